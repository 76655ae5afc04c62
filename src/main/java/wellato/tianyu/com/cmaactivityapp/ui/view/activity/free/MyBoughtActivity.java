/*
 * Shows the signed-in user's purchase status and lets them apply a new activation code. initData
 * calls getOrderInfoByUser, which requests the order by token. When data comes back it hides
 * noboughtLl and fills the remaining-count and end-date texts according to the limits type. When
 * data is null it shows noboughtLl instead. Tapping jihuo opens a warning dialog, and its OK
 * button opens the code input dialog. getCheckCode posts the entered code and, on success, reloads
 * the order and closes the input dialog. mInputDialog and ts are set when the input dialog is
 * built and are read by getCheckCode's callback, so that dialog must exist before a failure
 * message can be shown.
 */
package wellato.tianyu.com.cmaactivityapp.ui.view.activity.free;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.context.ContextData;
import wellato.tianyu.com.cmaactivityapp.context.baseclasses.BaseActivity;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.AppOrderManagerListModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.OrderEmpModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ResultOfOrderEmpModel;
import wellato.tianyu.com.cmaactivityapp.utils.DateUtils;
import wellato.tianyu.com.cmaactivityapp.utils.DialoUts;
import wellato.tianyu.com.cmaactivityapp.utils.HttpLoadUtils;
import wellato.tianyu.com.cmaactivityapp.utils.JsonParser;
import wellato.tianyu.com.cmaactivityapp.utils.LogUtils;
import wellato.tianyu.com.cmaactivityapp.utils.ToastUtils;
import wellato.tianyu.com.cmaactivityapp.utils.XhttpRequstParamsUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_f_mybought)
public class MyBoughtActivity extends BaseActivity {

    @ViewInject(R.id.back_iv)
    ImageView backIv;
    @ViewInject(R.id.nobought_phone_tv)
    TextView noboughtPhoneTv;
    @ViewInject(R.id.nobought_ll)
    LinearLayout noboughtLl;
    @ViewInject(R.id.bought_ll)
    LinearLayout boughtLl;
    /**
     * Holds the order from the most recent successful getOrderInfoByUser response; each refresh
     * replaces it.
     */
    private OrderEmpModel orderEmpModel_dingdan;
    @ViewInject(R.id.data_v)
    LinearLayout data_v;
    private List<AppOrderManagerListModel> mList_v;
    private String OrderId = "";

    @ViewInject(R.id.num_z)
    TextView num_z;
    @ViewInject(R.id.date_c)
    TextView date_c;
    @ViewInject(R.id.phones)
    TextView phones;

    @ViewInject(R.id.num_c)
    TextView num_c;
    @ViewInject(R.id.jihuo)
    Button jihuo;
    /**
     * Holds the last activation response so its message can be shown in the input dialog on
     * failure.
     */
    private ResultOfOrderEmpModel resultOfOrderEmpModel;
    @ViewInject(R.id.loading_v)
    RelativeLayout loading_v;

    @ViewInject(R.id.loading_iv)
    ImageView loading_iv;

    @Override
    protected boolean onBackPressedByBaseActivity() {
        return false;
    }

    @Override
    protected void setEvent() {

    }


    @Override
    protected void initView(Bundle savedInstanceState) {


        data_v = findViewById(R.id.data_v);

        loading_v = findViewById(R.id.loading_v);
        loading_iv = findViewById(R.id.loading_iv);
        // The cast starts the frame animation of the loading image; if the view has no drawable,
        // the NullPointerException is caught and the image stays still.
        try {
            ((AnimationDrawable) loading_iv.getDrawable()).start();
        } catch (NullPointerException e) {
        }
        mList_v = new ArrayList<>();


    }

    @Override
    protected void initData() {
        // The first order load starts here; later loads come only from a successful activation.
        getOrderInfoByUser();

    }


    /**
     * Reassigned each time the input dialog is built, so it always points at the message line of
     * the newest dialog; it is null until the first dialog.
     */
    private TextView ts;

    /**
     * Sends the code with the current token. On a failure reply, the server message is written
     * into the open dialog. Network errors and cancellations are only logged, so the dialog stays
     * open with no message.
     */
    private void getCheckCode(String nums) {
        HttpLoadUtils.HttpGetLoad(true, MyBoughtActivity.this, XhttpRequstParamsUtils
                .post_ActivatedUser(ContextData.getToken(), nums), new HttpLoadUtils.CallBack() {
            @Override
            public void onSuccess(String result) {
                resultOfOrderEmpModel = JsonParser.getJSONObject(result, ResultOfOrderEmpModel.class);
                if (resultOfOrderEmpModel.isSuccess()) {
                    // Reloading after success makes the count and date texts show the state the
                    // new code set.
                    getOrderInfoByUser();


                    Log.d("resultOfOrderEmpModel", resultOfOrderEmpModel.toString());
                    getOrderInfoByUser();
                    ToastUtils.ShowToast(MyBoughtActivity.this, "激活码使用成功");
                    if (mInputDialog != null) {
                        mInputDialog.dismiss();
                    }
                } else {
                    // The guard matters because ts is only assigned once a dialog has been built.
                    if (mInputDialog != null) {
                        ts.setText(resultOfOrderEmpModel.getMsg());
                    }
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.LogofDebug("getOrderInfoByUser", ex.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                LogUtils.LogofDebug("getOrderInfoByUser", cex.toString());
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Replaced by each call to showInputDialog; the cancel and phone handlers dismiss whichever
     * dialog is current.
     */
    private Dialog mInputDialog;

    private void showInputDialog() {


        showInputDialog(new MainActivitysActivity.CustomInputDialogInterface() {
            @Override
            public void onPositiveClick(View v, Editable s) {
                // TextUtils.isEmpty is true for null and for an empty string, so only those are
                // rejected; a code of "  " (spaces only) is still sent.
                if (TextUtils.isEmpty(s)) {
                    if(ts!=null){
                        ts.setText("请输入激活码");
                    }
                } else {

                    getCheckCode(s.toString());

                }
            }

            @Override
            public void onNegativeClick(View v) {
                mInputDialog.dismiss();
            }
        });
    }

    /**
     * Builds a bottom-styled dialog with no title. It is not cancelable, so the back key does not
     * close it; only cancel, the phone line or a successful activation dismisses it.
     */
    public void showInputDialog(final MainActivitysActivity.CustomInputDialogInterface customInputDialogInterface) {
        mInputDialog = new Dialog(MyBoughtActivity.this, R.style.custom_bottom_dialog);
        mInputDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(MyBoughtActivity.this).inflate(R.layout.dialog_chuangjianhuodong_jihuoma, null);
        mInputDialog.setContentView(view);
        // Asks for the soft keyboard to be shown when the dialog window gains focus, so the user
        // can type the code at once.
        mInputDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mInputDialog.show();
        mInputDialog.setCancelable(false);
        final EditText et = view.findViewById(R.id.et);
        TextView titleTv = view.findViewById(R.id.title_tv);
        final TextView cancel_tv = view.findViewById(R.id.cancel_tv);
        final TextView confirm_tv = view.findViewById(R.id.confirm_tv);
        TextView phoneTv = view.findViewById(R.id.phone_tv);
        // Pointing ts at this dialog's view lets getCheckCode's failure message appear inside the
        // open dialog.
        ts = view.findViewById(R.id.ts);



        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Clearing the message before any edit removes a stale error as soon as the user
                // starts retyping.
                ts.setText("");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //激活
        confirm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the live Editable, so the text is read at the moment of the click.
                customInputDialogInterface.onPositiveClick(confirm_tv, et.getText());
            }
        });
        //取消
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customInputDialogInterface.onNegativeClick(cancel_tv);
            }
        });
        //拨打客服
        phoneTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("tel:" + "12345678900");
                // ACTION_DIAL opens the dialer with the number filled in and needs no
                // permission.
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                context.startActivity(intent);
                // The dialog is dismissed after the dialer intent is started, which leaves the
                // activity without an open input dialog.
                mInputDialog.dismiss();
            }
        });
    }


    /**
     * A failure reply shows the server message as a toast and leaves the layout unchanged; errors
     * and cancellations are only logged.
     */
    private void getOrderInfoByUser() {
        HttpLoadUtils.HttpGetLoad(true, MyBoughtActivity.this, XhttpRequstParamsUtils
                .get_GetOrderInfoByUser(ContextData.getToken()), new HttpLoadUtils.CallBack() {
            @Override
            public void onSuccess(String result) {
                ResultOfOrderEmpModel r = JsonParser.getJSONObject(result, ResultOfOrderEmpModel.class);
                if (r.isSuccess()) {
                    if (r.getData() != null) {
                        Log.d("resultOfOrderEmpModel", r.toString());
                        orderEmpModel_dingdan = r.getData();
                        noboughtLl.setVisibility(View.GONE);
                        // Type 1 shows the stored count with no end date. Types 2 and 3 show an
                        // unlimited count and the formatted end date. Any other value leaves the
                        // texts as they were, although noboughtLl has already been hidden.
                        switch (orderEmpModel_dingdan.getLimitsType()) {
                            case 1://次数
                                num_c.setText("剩余次数");
                                // Appending "" makes a String, so the CharSequence overload of
                                // setText is used instead of the int resource-id overload. For
                                // example, a getManagerNum() of 5 shows as "5".
                                num_z.setText(orderEmpModel_dingdan.getManagerNum() + "");
                                date_c.setText("有效截止日期：" + "不限");
                                break;
                            case 2://期限
                            case 3://无限
                                num_c.setText("剩余次数");
                                num_z.setText("不限");
                                date_c.setText("有效截止日期：" + DateUtils.StringToCalendars(DateUtils.getDateYMD(orderEmpModel_dingdan.getEndDate())));
                                break;
                            default:
                                break;
                        }
                    } else {
                        // Null data means the user has no order, so the no-purchase layout is
                        // shown; boughtLl is not toggled here.
                        noboughtLl.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtils.ShowToast(MyBoughtActivity.this, r.getMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.LogofDebug("getOrderInfoByUser", ex.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                LogUtils.LogofDebug("getOrderInfoByUser", cex.toString());
            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * xUtils binds this method as the click handler for all four ids, so it may stay private.
     */
    @Event({R.id.back_iv, R.id.nobought_phone_tv, R.id.phones, R.id.jihuo})
    private void onViewClicked(View view) {


        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.nobought_phone_tv:
            case R.id.phones:
                // Both phone views open the dialer with the same number.
                Uri uri = Uri.parse("tel:" + "12345678900");
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                context.startActivity(intent);
                break;
            case R.id.jihuo:
                // Warns that a new code replaces the current activation. OK opens the input dialog
                // and then closes the warning; the other button only closes it.
                DialoUts dialoUts = new DialoUts(MyBoughtActivity.this);
                dialoUts.getData().setText("使用新激活码会覆盖之前的激活\n状态，是否继续使用？");


                dialoUts.getOk().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showInputDialog();
                        dialoUts.dismiss();
                    }
                });
                dialoUts.getDiss().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        dialoUts.dismiss();

                    }
                });
                dialoUts.show();

                break;

        }
    }
}
