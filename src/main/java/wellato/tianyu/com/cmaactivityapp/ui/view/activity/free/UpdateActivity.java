/*
 * Edits a duration held as two numeric fields, prefilled from the "fen" and "miao" extras. On
 * confirm the two fields are combined as fen * 60 + miao and posted with the record id through
 * UpdateCallLong. The screen closes only when the server reports success.
 */
package wellato.tianyu.com.cmaactivityapp.ui.view.activity.free;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.context.ContextData;
import wellato.tianyu.com.cmaactivityapp.context.baseclasses.BaseActivity;
import wellato.tianyu.com.cmaactivityapp.ui.model.Return;
import wellato.tianyu.com.cmaactivityapp.utils.HttpLoadUtils;
import wellato.tianyu.com.cmaactivityapp.utils.JsonParser;
import wellato.tianyu.com.cmaactivityapp.utils.ToastUtils;
import wellato.tianyu.com.cmaactivityapp.utils.XhttpRequstParamsUtils;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_update)
public class UpdateActivity extends BaseActivity {
    @ViewInject(R.id.daigen_tv)
    TextView daigen_tv;
    @ViewInject(R.id.ok_bt)
    Button ok_bt;
    @ViewInject(R.id.fen_tv)
    EditText fen_tv;
    @ViewInject(R.id.miao_tv)
    EditText miao_tv;
    @ViewInject(R.id.back_iv)
    ImageView back_iv;
    /**
     * Prefill values and the record id, all read from the intent extras without defaults; id goes
     * into the update request unchanged.
     */
    private String fen;
    private String miao;
    private String id;

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void initData() {
        id = getIntent().getExtras().getString("id");
        fen = getIntent().getExtras().getString("fen");
        miao = getIntent().getExtras().getString("miao");

        fen_tv.setText(fen);
        miao_tv.setText(miao);
    }

    @Override
    protected boolean onBackPressedByBaseActivity() {
        return false;
    }

    @Override
    protected void setEvent() {
    }

    @Event({R.id.back_iv, R.id.ok_bt})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.ok_bt:
                // An empty field counts as 0, so 2 and 30 post 150, and an empty first field with
                // 45 posts 45.
                long f = (fen_tv.getText().toString().equals("")) ? 0l : Long.valueOf(fen_tv.getText().toString());
                long m = (miao_tv.getText().toString().equals("")) ? 0l : Long.valueOf(miao_tv.getText().toString());
                getdata((f * 60 + m));
                break;
        }
    }

    private void getdata(long s) {
        // Both fields empty sends 0. Otherwise the total passed in is sent as text, for example
        // "150".
        long m = (miao_tv.getText().toString().equals("") && fen_tv.getText().toString().equals("")) ? 0l : s;
        HttpLoadUtils.HttpPostLoad(this, XhttpRequstParamsUtils.UpdateCallLong(ContextData.getToken(), id, m + ""), new HttpLoadUtils.CallBack() {
            @Override
            public void onSuccess(String result) {
                Return jsonObject = JsonParser.getJSONObject(result, Return.class);
                // On success the screen closes. Otherwise the server message is shown and the
                // input stays for another try. Errors show a failure message; cancellation shows nothing.
                if (jsonObject.isSuccess()) {
                    ToastUtils.ShowToast(UpdateActivity.this, "修改成功");
                    finish();
                } else {
                    ToastUtils.ShowToast(UpdateActivity.this, jsonObject.getMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.ShowToast(UpdateActivity.this, "修改失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        });
    }
}
