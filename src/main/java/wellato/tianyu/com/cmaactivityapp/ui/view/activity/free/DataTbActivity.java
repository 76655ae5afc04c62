/*
 * Form for reporting four counts for one activity: invited arrivals, natural arrivals, new orders
 * and new deliveries. It also has a link to a history screen. initView reads the "model" and "is"
 * extras, and initData then uses "is" to show or hide the submit area and sets the header to
 * today's date followed by "数据提报". Clicks are bound through the @Event annotation on onClick
 * rather than in setEvent. Submitting checks that no field is empty, asks for confirmation, parses
 * the fields as integers and posts them with the user token. On success the submit area is hidden.
 */
package wellato.tianyu.com.cmaactivityapp.ui.view.activity.free;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.context.ContextData;
import wellato.tianyu.com.cmaactivityapp.context.baseclasses.BaseActivity;
import wellato.tianyu.com.cmaactivityapp.ui.model.Return;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ActivityBaseModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.RequestEmployeeSubmitModel;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.TbsjActivity;
import wellato.tianyu.com.cmaactivityapp.utils.DateUtils;
import wellato.tianyu.com.cmaactivityapp.utils.DialoUts;
import wellato.tianyu.com.cmaactivityapp.utils.HttpLoadUtils;
import wellato.tianyu.com.cmaactivityapp.utils.JsonParser;
import wellato.tianyu.com.cmaactivityapp.utils.ToastUtils;
import wellato.tianyu.com.cmaactivityapp.utils.XhttpRequstParamsUtils;

import java.util.Calendar;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_tb)
public class DataTbActivity extends BaseActivity {
    @Override
    protected boolean onBackPressedByBaseActivity() {
        return false;
    }

    /**
     * Submit button; its click passes the emptiness checks and then opens the confirmation dialog.
     */
    @ViewInject(R.id.tj_bt)
    Button tj_bt;

    @ViewInject(R.id.back_iv)
    ImageView back_iv;

    /**
     * Header showing today's date, filled in initData.
     */
    @ViewInject(R.id.daigen_tv)
    TextView daigen_tv;

    @ViewInject(R.id.ls)
    //历史记录
            TextView ls;
    //邀约到店
    @ViewInject(R.id.yy_tv)
    EditText yy_tv;
    //新增订单
    @ViewInject(R.id.xz_tv)
    EditText xz_tv;
    //自然到店
    @ViewInject(R.id.zr_tv)
    EditText zr_tv;
    @ViewInject(R.id.xzjz_tv)
    //新增交车
            EditText xzjz_tv;

    /**
     * Submit area; it is hidden when "is" is true or after a successful submit.
     */
    @ViewInject(R.id.lin_vis)
    LinearLayout lin_vis;

    private ActivityBaseModel model;//首页列表传递过来的列表实体类
    private boolean is;//为true时隐藏提交区域

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Both extras are read here, and initData depends on "is" being set before it runs.
        model = (ActivityBaseModel) getIntent().getExtras().getSerializable("model");
        is = getIntent().getExtras().getBoolean("is", false);
    }

    @Override
    protected void initData() {

        if (is) {
            lin_vis.setVisibility(View.GONE);
        } else {
            lin_vis.setVisibility(View.VISIBLE);
        }

        // Uses the current date; DateUtils decides the format of the header prefix.
        Calendar calendar = Calendar.getInstance();
        daigen_tv.setText(DateUtils.StringToCalendarss(calendar.getTime()) + "数据提报");
    }

    @Override
    protected void setEvent() {

    }

    /**
     * Binds the back, submit and history views to this private method.
     */
    @Event(value = {R.id.back_iv, R.id.tj_bt, R.id.ls})
    private void onClick(View v) {
        switch (v.getId()) {
            //返回键
            case R.id.back_iv:
                finish();
                break;
            case R.id.ls:
                // Opens the history screen for this activity, passing the activity id under "id".
                Intent intent = new Intent(this, TbsjActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("id", model.getId());
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            //提交
            case R.id.tj_bt:

                // Fields are checked in this order, and the first empty one shows its toast and
                // stops; only emptiness is checked here, and the texts are parsed once the user
                // confirms.
                if (yy_tv.getText().toString().equals("")) {
                    ToastUtils.ShowToast(this, "请填写邀约到店");
                    return;
                }

                if (zr_tv.getText().toString().equals("")) {
                    ToastUtils.ShowToast(this, "请填写自然到店");
                    return;
                }

                if (xz_tv.getText().toString().equals("")) {
                    ToastUtils.ShowToast(this, "请填写新增订单");
                    return;
                }

                if (xzjz_tv.getText().toString().equals("")) {
                    ToastUtils.ShowToast(this, "请填新增交车");
                    return;
                }

                // The confirmation dialog hides its title and explains that submitted data cannot
                // be changed.
                final DialoUts dialoUts = new DialoUts(this);
                dialoUts.show();
                dialoUts.getTitle().setVisibility(View.GONE);
                dialoUts.getData().setText("提交后数据不可更改，确认提交吗？");
                dialoUts.getOk().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is closed before the request is sent.
                        dialoUts.dismiss();
                        RequestEmployeeSubmitModel request = new RequestEmployeeSubmitModel();
                        request.setActivityId(model.getId());
                        // Each text is parsed with Integer.valueOf, e.g. "3" becomes 3.
                        request.setCallComeStoreNum(Integer.valueOf(yy_tv.getText().toString()));
                        request.setComeStoreNum(Integer.valueOf(zr_tv.getText().toString()));
                        request.setOrderNum(Integer.valueOf(xz_tv.getText().toString()));
                        request.setGiveCarNum(Integer.valueOf(xzjz_tv.getText().toString()));

                        // Posts the counts for this activity id together with the user token.
                        HttpLoadUtils.HttpPostLoad(DataTbActivity.this, XhttpRequstParamsUtils.post_EmpSubmitData(ContextData.getToken(), request), new HttpLoadUtils.CallBack() {
                            @Override
                            public void onSuccess(String result) {
                                Return r = JsonParser.getJSONObject(result, Return.class);
                                // On success the screen stays open, shows a toast and hides the form. On
                                // failure the server's message is shown.
                                if (r.isSuccess()) {
                                    ToastUtils.ShowToast(DataTbActivity.this, "提交成功");
                                    lin_vis.setVisibility(View.GONE);
                                } else {
                                    ToastUtils.ShowToast(DataTbActivity.this, r.getMsg());
                                }
                            }

                            @Override
                            public void onCancelled(Callback.CancelledException cex) {

                            }

                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {

                            }

                            @Override
                            public void onFinished() {

                            }
                        });
                    }
                });
                // Cancel only closes the dialog; nothing is submitted.
                dialoUts.getDiss().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialoUts.dismiss();
                    }
                });

                break;
        }
    }
}
