/*
 * Displays a static about page. initData fills two text views with fixed Chinese text describing
 * the company and how to reach it, and setEvent makes the back image close the screen through the
 * activity's own onClick.
 */
package wellato.tianyu.com.cmaactivityapp.ui.view.activity.free;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.context.baseclasses.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_f_aboutus)
public class AboutUsActivity extends BaseActivity implements View.OnClickListener{

    @ViewInject(R.id.f_aboutus_back)
    private ImageView f_aboutus_back;
    @ViewInject(R.id.f_aboutus_tv0)
    private TextView f_aboutus_tv0;
    @ViewInject(R.id.f_aboutus_tv1)
    private TextView f_aboutus_tv1;


    @Override
    public void onClick(View view) {
        // Only the back image is registered with this listener, so any other id is ignored.
        if (view.getId() == R.id.f_aboutus_back) {
            finish();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        // Each paragraph starts with two full-width spaces as an indent, and the newline separates
        // the paragraphs.
        f_aboutus_tv0.setText("　　示例公司成立于2008年，秉承“不断超越，才是满足”的企业文化，" +
                "以“系统＋咨询”为业务主线，专业从事信息化数据整合研究，" +
                "打造现代化的汽车经销商数据运营体系，为经销商提供优质服务。\n" +
                "　　示例公司致力于汽车行业信息化数据分析和研究，在数据分析领域引进国内外先进的技术理念，" +
                "已发展成为国内汽车经销商优选的科技公司。");
        f_aboutus_tv1.setText("微信咨询，请扫码加好友\n" +
                "电话咨询:12345678900");

    }

    @Override
    protected void setEvent() {
        f_aboutus_back.setOnClickListener(this);
    }

    @Override
    protected boolean onBackPressedByBaseActivity() {
        return false;
    }
}
