/*
 * Shows a mostly static screen whose two images each open full-size in BigPhotoActivity. When the
 * intent's type extra is 101, the back arrow is hidden, activity_privacy_bt is shown, and the
 * activityBaseModel extra is kept so that button can pass it on to MainActivityActivity. For other
 * types the back arrow stays and simply closes the screen.
 */
package wellato.tianyu.com.cmaactivityapp.ui.view.activity.free;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.context.baseclasses.BaseActivity;
import wellato.tianyu.com.cmaactivityapp.data.Image;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ActivityBaseModel;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.BigPhotoActivity;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_f_addcusmutiadd)
public class AddCusMutiAddActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.f_addcus_back_iv)
    private ImageView f_addcus_back_iv;
    @ViewInject(R.id.f_addcus_title_tv)
    TextView f_addcus_title_tv;//标题
    @ViewInject(R.id.mage1)
    ImageView mage1;
    @ViewInject(R.id.mage2)
    ImageView mage2;
    @ViewInject(R.id.activity_privacy_bt)
    Button activity_privacy_bt;

    private ActivityBaseModel activityBaseModel;

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected boolean onBackPressedByBaseActivity() {
        return false;
    }

    @Override
    protected void initData() {
        // A missing type extra reads as 0, which keeps the back arrow and leaves activityBaseModel
        // null.
        int num=getIntent().getIntExtra("type",0);
        if(num==101){
            f_addcus_back_iv.setVisibility(View.GONE);
            activity_privacy_bt.setVisibility(View.VISIBLE);
            // The model is read only when extras exist; otherwise a null model is bundled when the
            // button is pressed.
            if (getIntent().getExtras() != null)
            activityBaseModel = (ActivityBaseModel) getIntent().getExtras().getSerializable("activityBaseModel");
        }
    }

    @Override
    protected void setEvent() {
        f_addcus_back_iv.setOnClickListener(this);
        activity_privacy_bt.setOnClickListener(this);
        mage1.setOnClickListener(this);
        mage2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each click builds a one-image list, and BigPhotoActivity opens at position 0; the type
        // values and compress path are passed on exactly as written.
        ArrayList<Image> imagesList = new ArrayList<Image>();
        Image image = new Image();
        Intent intent = new Intent(AddCusMutiAddActivity.this,BigPhotoActivity.class);
        switch (v.getId()) {
            case R.id.f_addcus_back_iv:
                AddCusMutiAddActivity.this.finish();
                break;
            case R.id.mage1:
                image.setType_from(97);
                image.setType_which(18);
                image.setCompressPath("2131623972");
                imagesList.add(image);
                intent.putExtra("data_list",imagesList);
                intent.putExtra("position",0);
                startActivity(intent);
                break;
            case R.id.mage2:
                image.setType_from(97);
                image.setType_which(18);
                image.setCompressPath("2131623973");
                imagesList.add(image);
                intent.putExtra("data_list",imagesList);
                intent.putExtra("position",0);
                startActivity(intent);
                break;
            // Passes the model from initData on to MainActivityActivity, so the type 101 path is
            // the only one that supplies it.
            case R.id.activity_privacy_bt:
                Bundle bundle = new Bundle();
                bundle.putSerializable("activityBaseModel",activityBaseModel);
                this.openActivityAndCloseThis(MainActivityActivity.class,bundle);
                AddCusMutiAddActivity.this.finish();
                break;
            default:
                break;
        }
    }
}
