/*
 * Help menu screen. Each of six topic rows opens HelpMageActivity with a "type" extra from 0 to 5,
 * matching layout1 through layout6 in order. The feedback button opens FeedBackActivity and the
 * back icon closes this screen.
 */
package wellato.tianyu.com.cmaactivityapp.ui.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.context.baseclasses.BaseActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.FeedBackActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_help)
public class HelpActivity extends BaseActivity {


    @ViewInject(R.id.f_statics_sign_back_iv)
    ImageView f_statics_sign_back_iv;
    @ViewInject(R.id.f_statics_sign_title_tv)
    TextView f_statics_sign_title_tv;
    @ViewInject(R.id.fk_bt)
    TextView fk_bt;
    @ViewInject(R.id.layout1)
    LinearLayout layout1;
    @ViewInject(R.id.layout2)
    LinearLayout layout2;
    @ViewInject(R.id.layout3)
    LinearLayout layout3;
    @ViewInject(R.id.layout4)
    LinearLayout layout4;
    @ViewInject(R.id.layout5)
    LinearLayout layout5;
    @ViewInject(R.id.layout6)
    LinearLayout layout6;
    @Override
    protected void setEvent() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {

    }

    /**
     * Only the ids listed here reach onClick. A new id also needs a case in the switch below, or
     * its click does nothing.
     */
    @Event(value = {R.id.f_statics_sign_back_iv,R.id.fk_bt,R.id.layout1,R.id.layout2,R.id.layout3,R.id.layout4,R.id.layout5,R.id.layout6})
    private void onClick(View view) {
        // Built for every click but used only by the six topic cases. The feedback case creates
        // its own intent and the back case needs none.
        Intent intent =new Intent(this,HelpMageActivity.class);
        switch (view.getId()) {
            case R.id.layout1:
                // This number selects the topic in HelpMageActivity: 0 through 2 show an image and
                // 3 through 5 show a title and answer text.
                intent.putExtra("type",0);
                startActivity(intent);
                break;
            case R.id.layout2:
                intent.putExtra("type",1);
                startActivity(intent);
                break;
            case R.id.layout3:
                intent.putExtra("type",2);
                startActivity(intent);
                break;
            case R.id.layout4:
                intent.putExtra("type",3);
                startActivity(intent);
                break;
            case R.id.layout5:
                intent.putExtra("type",4);
                startActivity(intent);
                break;
            case R.id.layout6:
                intent.putExtra("type",5);
                startActivity(intent);
                break;
            case R.id.fk_bt:
                startActivity(new Intent(this,FeedBackActivity.class));
                break;
            case R.id.f_statics_sign_back_iv:
                finish();
                break;
        }

    }


    @Override
    protected boolean onBackPressedByBaseActivity() {
        return false;
    }
}
