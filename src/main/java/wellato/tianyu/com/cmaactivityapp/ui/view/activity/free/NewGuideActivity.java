/*
 * Shows a scrolling guide page with a card image that toggles between an expanded and a collapsed
 * picture. setEvent registers this activity as the click listener for the back image and the card
 * image. onClick either finishes the activity or flips isBigPic. Each flip swaps the top and card
 * images to the matching pair and scrolls back to the top.
 */
package wellato.tianyu.com.cmaactivityapp.ui.view.activity.free;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.context.baseclasses.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_f_newguide)
public class NewGuideActivity extends BaseActivity implements View.OnClickListener {


    @ViewInject(R.id.f_newguide_back_iv)
    private ImageView f_newguide_back_iv;
    //    滚动试图
    @ViewInject(R.id.f_newguide_sv)
    private ScrollView f_newguide_sv;


    //top图片
    @ViewInject(R.id.f_newguide0_iv)
    private ImageView f_newguide0_iv;

    // 卡片展开图片
    @ViewInject(R.id.f_newguide1_iv)
    private ImageView f_newguide1_iv;

    //中间图片
    @ViewInject(R.id.f_newguide2_iv)
    private ImageView f_newguide2_iv;


    /**
     * Records which image pair is showing. While it is false, a tap on the card shows the expanded
     * top image and the collapse card image.
     */
    private boolean isBigPic = false;


    @Override
    protected boolean onBackPressedByBaseActivity() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.f_newguide_back_iv:
                finish();
                break;
            case R.id.f_newguide1_iv:
                if (isBigPic) {
                    // Both branches scroll to the top, so after a swap the new top image is seen
                    // from its start.
                    f_newguide_sv.scrollTo(0, 0);
                    isBigPic = false;
                    f_newguide0_iv.setImageResource(R.mipmap.shouqitop_newguide);
                    f_newguide1_iv.setImageResource(R.mipmap.zhankai_newguide);
                } else {
                    f_newguide_sv.scrollTo(0, 0);
                    isBigPic = true;
                    f_newguide0_iv.setImageResource(R.mipmap.zhankaitop_newguide);
                    f_newguide1_iv.setImageResource(R.mipmap.shouqi_newguide);
                }
                break;
        }
    }

    @Override
    protected void setEvent() {
        // Only these two views get listeners, so onClick handles just their ids.
        f_newguide_back_iv.setOnClickListener(this);
        f_newguide1_iv.setOnClickListener(this);
    }


}
