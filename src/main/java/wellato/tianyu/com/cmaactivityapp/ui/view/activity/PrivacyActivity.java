/*
 * Shows the privacy terms from a bundled HTML asset in a WebView and can offer an agree button.
 * The caller turns the button on by passing an int extra "type" of 101. Pressing the button
 * returns RESULT_OK, while the back icon only finishes, which leaves the default cancelled result.
 */
package wellato.tianyu.com.cmaactivityapp.ui.view.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.context.baseclasses.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

//隐私协议
@ContentView(R.layout.activity_privacy)
public class PrivacyActivity extends BaseActivity {

    @ViewInject(R.id.back_iv)
    ImageView back_iv;
    @ViewInject(R.id.top)
    ScrollView top;
    @ViewInject(R.id.data)
    WebView data;
    @ViewInject(R.id.activity_privacy_bt)
    Button activity_privacy_bt;
    @ViewInject(R.id.f_main_top_rl)
    RelativeLayout f_main_top_rl;
    @ViewInject(R.id.f_main_tv_title_tv)
    TextView f_main_tv_title_tv;
    @ViewInject(R.id.f_main_tv_name_tv)
    TextView f_main_tv_name_tv;


    @Override
    protected void initView(Bundle savedInstanceState) {
        data.setHorizontalScrollBarEnabled(false);
        data.setVerticalScrollBarEnabled(false);
        // The page is read from the app's assets folder, so no network is needed to show the text.
        data.loadUrl("file:///android_asset/webs.html");
    }

    @Override
    protected void initData() {
        // A missing extra reads as 0. The button is therefore hidden unless the caller explicitly
        // sent 101.
        if (101 == getIntent().getIntExtra("type", 0)) {
            activity_privacy_bt.setVisibility(View.VISIBLE);
        } else {
            activity_privacy_bt.setVisibility(View.GONE);
        }

    }

    @Override
    protected void setEvent() {

    }

    @Override
    protected boolean onBackPressedByBaseActivity() {
        return false;
    }

    @Event({R.id.back_iv, R.id.activity_privacy_bt})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.activity_privacy_bt:
                // The result is set before finish so the caller's result callback can tell
                // agreement apart from leaving through the back icon.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

}
