/*
 * Saves a record for the "id" passed in the intent by posting it with the current token while a
 * loading overlay covers the screen. On success it shows the server message, sends an
 * "android.guestcount.choice.action" broadcast and finishes. Any failure opens a dialog whose
 * retry button runs the same upload again. The overlay is never hidden; the screen stays covered
 * until it finishes.
 */
package wellato.tianyu.com.cmaactivityapp.ui.view.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.context.ContextData;
import wellato.tianyu.com.cmaactivityapp.context.baseclasses.BaseActivity;
import wellato.tianyu.com.cmaactivityapp.ui.model.Return;
import wellato.tianyu.com.cmaactivityapp.utils.AlertViewHelpUtils;
import wellato.tianyu.com.cmaactivityapp.utils.HttpLoadUtils;
import wellato.tianyu.com.cmaactivityapp.utils.JsonParser;
import wellato.tianyu.com.cmaactivityapp.utils.ProgressDialogHelper;
import wellato.tianyu.com.cmaactivityapp.utils.ToastUtils;
import wellato.tianyu.com.cmaactivityapp.utils.XhttpRequstParamsUtils;

import com.bigkoo.alertview.OnItemClickListener;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.lodinglayout)
public class LoadingActivity extends BaseActivity {

    @ViewInject(R.id.loading_iv)
    ImageView loading_iv;
    @ViewInject(R.id.loading_v)
    RelativeLayout loading_v;
    private String id="";


    @Override
    protected void setEvent() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        // getStringExtra returns null when the extra is absent, which replaces the "" default
        // before the post.
        id=getIntent().getStringExtra("id");
       uploadData();
    }

    private void uploadData(){
        loading_v.setVisibility(View.VISIBLE);
        // If loading_iv has no drawable, the NullPointerException is swallowed and the upload
        // still runs. A drawable that is not an AnimationDrawable is not caught.
        try {
            ((AnimationDrawable) loading_iv.getDrawable()).start();
        } catch (NullPointerException e) {
        }
        HttpLoadUtils.HttpPostLoad(this, XhttpRequstParamsUtils.saveNoConnectLog_post(ContextData.getToken(), id),
                new HttpLoadUtils.CallBack() {
                    @Override
                    public void onSuccess(String result) {
                        Log.e("Tage",result);

                        Return model = JsonParser.getJSONObject(result, Return.class);
                        if (model.isSuccess()) {
                            // On success the server message is shown, any receiver registered for
                            // this action is notified, and the screen closes.
                            ToastUtils.ShowToast(LoadingActivity.this, model.getMsg());
                            Intent intent=new Intent();
                            intent.setAction("android.guestcount.choice.action");
                            sendBroadcast(intent);
                            finish();
                        } else {
                            // A failed save keeps the overlay and offers a retry with the server's
                            // message.
                            showRetryDialog( model.getMsg());

                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // An empty message makes showRetryDialog fall back to its network-check
                        // text.
                        showRetryDialog("");

                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        showRetryDialog("");
                    }

                    @Override
                    public void onFinished() {
                        // Dismisses the progress dialog from ProgressDialogHelper, not the overlay
                        // in this screen.
                        ProgressDialogHelper.dismissProgressDialog();

                    }
                });
    }

    private void showRetryDialog(String msg){
        // Keeps the overlay up behind the dialog. Retry calls uploadData, which shows the overlay
        // again, restarts the animation and posts a new request, so repeated failures chain one
        // dialog per attempt.
        loading_v.setVisibility(View.VISIBLE);
        AlertViewHelpUtils.showAlertViewWithCancel("保存失败",
                TextUtils.isEmpty(msg)?"请检查网络":msg, null, null, new String[]{"重试"}, LoadingActivity.this, null,  new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                uploadData();

            }
        });
    }


    @Override
    protected boolean onBackPressedByBaseActivity() {
        return false;
    }
}
