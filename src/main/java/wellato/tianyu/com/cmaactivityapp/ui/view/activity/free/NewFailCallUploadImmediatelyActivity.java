/*
 * Tells the user that a call did not connect and that its record will be saved automatically. The
 * only way out is to acknowledge the notice, which starts LoadingActivity with the same "id" extra
 * and then finishes this activity.
 */
package wellato.tianyu.com.cmaactivityapp.ui.view.activity.free;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.LoadingActivity;
import wellato.tianyu.com.cmaactivityapp.utils.DialoUts;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_f_newfailcallupload_immediately)
public class NewFailCallUploadImmediatelyActivity extends Activity {
    private String id="";

    @ViewInject(R.id.title_tv)
    TextView titleTv;

    @ViewInject(R.id.data_v)
    RelativeLayout data_v;

    @ViewInject(R.id.loading_v)
    RelativeLayout loading_v;

    @ViewInject(R.id.loading_iv)
    ImageView loading_iv;
    DialoUts dialoUts;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The launching intent must carry extras; with none, getExtras() returns null and this
        // line throws.
        id = getIntent().getExtras().getString("id");
        dialoUts = new DialoUts(NewFailCallUploadImmediatelyActivity.this);

        // With the second button hidden and cancel disabled, the OK button is the only way to
        // close the notice.
        dialoUts.getDiss().setVisibility(View.GONE);
        dialoUts.setCancelable(false);
        dialoUts.getData().setText("电话未接通，\n系统将自动保存本次拨打记录");
        dialoUts.getOk().setText("知道了");

        dialoUts.show();


        dialoUts.getOk().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialoUts.dismiss();
                Intent intent = new Intent(NewFailCallUploadImmediatelyActivity.this,LoadingActivity.class);
                intent.putExtra("id",id);
                startActivity(intent);
                // Finishing here keeps this notice off the back stack once LoadingActivity is
                // showing.
                finish();
            }
        });
    }






    @Override
    protected void onResume() {
        super.onResume();


    }

    /**
     * Not calling super swallows the back key, so the activity can only be left through the OK
     * button.
     */
    @Override
    public void onBackPressed() {

    }
}
