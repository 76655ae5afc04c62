/*
 * Shows the activity_lstb screen. Its only behavior is closing when the back icon is tapped, and
 * its BaseActivity hooks are left empty, so the injected text views and list are not filled here.
 */
package wellato.tianyu.com.cmaactivityapp.ui.view.activity.free;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.context.baseclasses.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_lstb)
public class TbLsActivity extends BaseActivity {
    @ViewInject(R.id.daigen_tv)
    TextView daigen_tv;
    @ViewInject(R.id.ls)
    TextView ls;
    @ViewInject(R.id.left)
    RecyclerView left;
    @ViewInject(R.id.back_iv)
    ImageView back_iv;

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    /**
     * The only click handler; it simply finishes the screen.
     */
    @Event({R.id.back_iv})
    private void onClick(View v) {
        finish();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean onBackPressedByBaseActivity() {
        return false;
    }

    @Override
    protected void setEvent() {

    }
}
