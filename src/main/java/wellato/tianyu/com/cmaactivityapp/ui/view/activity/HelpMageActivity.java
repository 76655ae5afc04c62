/*
 * Shows a single help topic chosen by the "type" extra. Types 0 through 2 show an image in layout
 * and hide layouts. Types 3 through 5 hide layout and show a title and answer text in layouts. The
 * back icon closes the screen.
 */
package wellato.tianyu.com.cmaactivityapp.ui.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.context.baseclasses.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_helpmage)
public class HelpMageActivity extends BaseActivity {


    @ViewInject(R.id.mage)
    ImageView mage;
    @ViewInject(R.id.f_statics_sign_back_iv)
    ImageView f_statics_sign_back_iv;
    @ViewInject(R.id.f_statics_sign_title_tv)
    TextView f_statics_sign_title_tv;
    @ViewInject(R.id.layout)
    LinearLayout layout;
    @ViewInject(R.id.layouts)
    LinearLayout layouts;
    @ViewInject(R.id.title)
    TextView title;
    @ViewInject(R.id.data)
    TextView data;
    /**
     * Selected topic. It defaults to 0 when the extra is missing.
     */
    int type = 0;

    @Override
    protected void setEvent() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // A missing "type" extra gives 0, the first image topic. A value outside 0 through 5
        // matches no case, so both layouts keep their visibility from the layout file and nothing
        // is filled in.
        type = getIntent().getIntExtra("type", 0);
        switch (type) {
            case 0:
                // Image topics show only the image container. Each case sets both containers, so
                // the displayed state does not depend on the XML default.
                layout.setVisibility(View.VISIBLE);
                layouts.setVisibility(View.GONE);
                mage.setImageResource(R.mipmap.cjhd);
                break;
            case 1:
                layout.setVisibility(View.VISIBLE);
                layouts.setVisibility(View.GONE);
                mage.setImageResource(R.mipmap.jrhd);
                break;

            case 2:
                layout.setVisibility(View.VISIBLE);
                layouts.setVisibility(View.GONE);
                mage.setImageResource(R.mipmap.qhhd);
                break;
            case 3:
                layout.setVisibility(View.GONE);
                layouts.setVisibility(View.VISIBLE);
                // Text topics reuse the same title and data views. Only the strings differ between
                // cases 3, 4 and 5.
                title.setText("如何延长活动时间？");
                data.setText("活动一旦创建，活动时间便不能修改了。");
                break;
            case 4:
                title.setText("操作失误导致活动内容出错，怎么办？");
                data.setText("若邀约数据不多，建议您在活动主页点击右上角“管理”，再点击右上角的【+】按钮，进行结束或删除活动。");
                layout.setVisibility(View.GONE);
                layouts.setVisibility(View.VISIBLE);
                break;
            case 5:
                title.setText("通话时长与实际不符怎么处理？");
                data.setText("因网络、异常操作、手机系统版本等原因，可能导致CSA无法获取到准确通话时长，为了保证数据准确，您可以提供凭证，让活动管理员修正数据。");
                layout.setVisibility(View.GONE);
                layouts.setVisibility(View.VISIBLE);
                break;
        }

    }

    @Event(value = {R.id.f_statics_sign_back_iv})
    private void onClick(View view) {
        finish();

    }

    @Override
    protected void initData() {

    }


    @Override
    protected boolean onBackPressedByBaseActivity() {
        return false;
    }
}
