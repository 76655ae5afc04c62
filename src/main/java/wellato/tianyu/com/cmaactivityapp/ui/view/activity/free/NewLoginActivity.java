/*
 * Runs the login screen. It refills the phone and password fields from the "user_pref" preferences
 * and requests a set of runtime permissions unless it already did so less than two days ago. It
 * fires a version check on every resume and every login tap. A login POST stores the returned User
 * in ContextData and saves the credentials, then a second GET caches the profile and opens either
 * the name-setup screen or the main screen. isLoginLoading and the button's loading drawable are
 * shared by attemptLogin and the request callbacks. Most network failures open a dialog whose
 * retry button re-issues the same request.
 */
package wellato.tianyu.com.cmaactivityapp.ui.view.activity.free;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.context.ContextData;
import wellato.tianyu.com.cmaactivityapp.context.MyApplication;
import wellato.tianyu.com.cmaactivityapp.context.baseclasses.BaseActivity;
import wellato.tianyu.com.cmaactivityapp.service.UpVersonService;
import wellato.tianyu.com.cmaactivityapp.ui.model.Return;
import wellato.tianyu.com.cmaactivityapp.ui.model.User;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ResultOfUserInfoModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.UserInfoModel;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.Enums.LoginBaseViewType;
import wellato.tianyu.com.cmaactivityapp.utils.AlertViewHelpUtils;
import wellato.tianyu.com.cmaactivityapp.utils.AndPermissionUtilsHelper;
import wellato.tianyu.com.cmaactivityapp.utils.HttpNetUtils;
import wellato.tianyu.com.cmaactivityapp.utils.JsonParser;
import wellato.tianyu.com.cmaactivityapp.utils.LogUtils;
import wellato.tianyu.com.cmaactivityapp.utils.ToastUtils;
import wellato.tianyu.com.cmaactivityapp.utils.VersionUtils;
import wellato.tianyu.com.cmaactivityapp.utils.XhttpRequstParamsUtils;

import com.bigkoo.alertview.OnItemClickListener;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.common.Callback;
import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 登录页面
 */
@ContentView(R.layout.activity_f_login)
public class NewLoginActivity extends BaseActivity implements
        View.OnClickListener {


    @ViewInject(R.id.f_login_phone_et)
    private EditText f_login_phone_et;

    @ViewInject(R.id.f_login_password_et)
    private EditText f_login_password_et;

    @ViewInject(R.id.f_login_bt)
    private Button f_login_bt;

    @ViewInject(R.id.f_login_register_tv)
    private TextView f_login_register_tv;

    @ViewInject(R.id.f_login_forgetpassword_tv)
    private TextView f_login_forgetpassword_tv;

    @ViewInject(R.id.f_login_title_tv)
    TextView f_login_title_tv;

    private ProgressDialog dialog;

    /**
     * Opened in initData and written by both the login and the user-info callbacks, so initData
     * must run before either request can complete.
     */
    private SharedPreferences sp;

    /**
     * Blocks overlapping logins. It is set just before the POST. The login error and cancel
     * callbacks clear it, and so does getUserInfo's onFinished. A successful login therefore stays
     * locked until the profile request also ends.
     */
    private boolean isLoginLoading=false;

    /**
     * True for 2000 ms after the first back press when type is 1. A Timer thread resets it.
     */
    private boolean mBackKeyPressed = false;

    /**
     * Taken from the "type" intent extra, defaulting to 0. Only the value 1 turns on
     * double-back-to-exit in onBackPressedByBaseActivity.
     */
    private int type =0;

    private boolean checkedUpgradeStatus=false;

    /**
     * URL of the new build. The second request in getUrlPackageCode fills it and startSendService
     * reads it. It stays empty until that request succeeds.
     */
    private String appDownLoadPath="";

    /**
     * While true, tapping the login button only shows an "updating" toast and no login is
     * attempted.
     */
    private boolean iss=false;

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    /**
     * Handles the three views that setEvent registers with this listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.f_login_bt:
                // Each login tap also starts a version check. The check runs alongside the login
                // and the login does not wait for it.
                getUrlPackageCode(0);
                if (iss==false){
                    // check() reports only the first empty field, then login starts.
                    if (check()==true){
                        attemptLogin();
                    }
                }else{
                    Toast.makeText(this,"正在更新app中请稍后",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.f_login_register_tv://注册
                // Register and forgot-password open the same SetPhoneActivity. Only the
                // LoginBaseViewType value under "viewType" tells the two flows apart.
                Intent intent_rend=new Intent(this,SetPhoneActivity.class);
                intent_rend.putExtra("viewType",LoginBaseViewType.注册);
                startActivity(intent_rend);
                break;
            case R.id.f_login_forgetpassword_tv://忘记密码
                Intent intent=new Intent(this,SetPhoneActivity.class);
                intent.putExtra("viewType", LoginBaseViewType.忘记密码);
                startActivity(intent);
                break;
        }

    }

    /**
     * 登录检测
     * @return
     */
    private boolean check(){
        // The phone field is checked first, so at most one toast appears per tap.
        // TextUtils.isEmpty also treats null as empty.
        if (TextUtils.isEmpty(f_login_phone_et.getText()) ){
            Toast.makeText(getApplicationContext(),"请输入登录电话号码",Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(f_login_password_et.getText())){
            Toast.makeText(getApplicationContext(),"请输入密码",Toast.LENGTH_SHORT).show();
            return false;
        }
        return  true;
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-reads "type" from getIntent(), defaulting to 0. The result decides how the back key
        // is handled.
        type =getIntent().getIntExtra("type",0);
    }

    @Override
    protected void initData() {
        type =getIntent().getIntExtra("type",0);
        // Saved credentials default to an empty string. Each setSelection call puts the cursor
        // after the refilled text.
        sp = getSharedPreferences("user_pref", MODE_PRIVATE);
        f_login_phone_et.setText(sp.getString("USER_NAME", ""));
        f_login_phone_et.setSelection(f_login_phone_et.getText().length());
        f_login_password_et.setText(sp.getString("USER_PASSWORD", ""));
        f_login_password_et.setSelection(f_login_password_et.getText().length());

        //初始化权限
        initCheckPermission();
    }

    /**
     * 初始化权限
     */
    private void initCheckPermission(){
        //权限管理
        final SharedPreferences sp = getSharedPreferences("user_pref", MODE_PRIVATE);
        // A "qxdate" of 0 means no prompt time has been stored yet. Both the ok and the diss
        // callback store the current time, so either outcome holds off the next prompt for two
        // days.
        if (sp.getLong("qxdate",0)==0){
            AndPermissionUtilsHelper.requestPermissions(this, "打开相关权限，否则app无法使用", new AndPermissionUtilsHelper.Oncli() {
                @Override
                public void ok() {
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putLong("qxdate", new Date().getTime());
                    editor.commit();
                }

                @Override
                public void diss() {
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putLong("qxdate", new Date().getTime());
                    editor.commit();
                }
            }, "android.permission.CALL_PHONE","android.permission.WRITE_EXTERNAL_STORAGE","android.permission.RECORD_AUDIO",
                    "android.permission.READ_CONTACTS","android.permission.WRITE_CONTACTS","android.permission.REQUEST_INSTALL_PACKAGES");
        }else{
            new Date().setTime(sp.getLong("qxdate",0));
            // Milliseconds since the last stored prompt time.
            long s = new Date().getTime() - sp.getLong("qxdate",0);
            // 1000*60*60*24*2 = 172,800,000 ms, which is two days and fits in an int. Example: a
            // prompt stored 50 hours ago gives 180,000,000, so the user is asked again. One stored
            // 47 hours ago gives 169,200,000, so nothing happens.
            if (s>=1000*60*60*24*2){
                AndPermissionUtilsHelper.requestPermissions(this, "打开相关权限，否则app无法使用", new AndPermissionUtilsHelper.Oncli() {
                    @Override
                    public void ok() {
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putLong("qxdate", new Date().getTime());
                        editor.commit();
                    }

                    @Override
                    public void diss() {
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putLong("qxdate", new Date().getTime());
                        editor.commit();
                    }
                },"android.permission.CALL_PHONE","android.permission.WRITE_EXTERNAL_STORAGE","android.permission.RECORD_AUDIO",
                        "android.permission.READ_CONTACTS","android.permission.WRITE_CONTACTS","android.permission.REQUEST_INSTALL_PACKAGES");
            }

        }
    }

    /**
     * @param old 当前
     */
    private int checkVerState(String old,String now){
        String [] s_old=old.split("\\.");
        String [] s_now=now.split("\\.");
        if (s_now.length==4){
            if (Integer.valueOf(s_old[0])<Integer.valueOf(s_now[0])){
                return 1;
            }else if (Integer.valueOf(s_old[0])>Integer.valueOf(s_now[0])){
                return 2;
            }else{
                if (Integer.valueOf(s_old[1])<Integer.valueOf(s_now[1])){
                    return 1;
                }else if (Integer.valueOf(s_old[1])>Integer.valueOf(s_now[1])){
                    return 2;
                }else{
                    if (Integer.valueOf(s_old[2])<Integer.valueOf(s_now[2])){
                        return 1;
                    }else if (Integer.valueOf(s_old[2])>Integer.valueOf(s_now[2])){
                        return 2;
                    }else{
                        if (Integer.valueOf(s_old[3])<Integer.valueOf(s_now[3])){
                            return 1;
                        }else if (Integer.valueOf(s_old[3])>Integer.valueOf(s_now[3])){
                            return 2;
                        }else{
                            return 0;
                        }
                    }
                }
            }
        }else{
            return 1;
        }
    }

    private void sendEnterDialog(){
        // This confirmation dialog cannot be cancelled, so the user has to pick one of the two
        // buttons. "继续" starts the download. "稍后更新" closes the login screen with finish().
        AlertDialog.Builder builder = new AlertDialog.Builder(NewLoginActivity.this);
        builder.setTitle("是否下载?");
        builder.setCancelable(false);
        builder.setMessage("当前不是WIFI网络，继续后将使用流量哦，建议连接wifi后继续下载！");
        builder.setPositiveButton("继续", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startSendService();
            }
        });
        builder.setNegativeButton("稍后更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
       /* 获取对话框*/
        android.app.AlertDialog alertDialog = builder.create();
        //显示对话框
        alertDialog.show();
    }

    /**
     * Passes the download URL to UpVersonService, along with a file name taken after the last "/".
     * For example, "a/b/app.apk" gives "app.apk". With no "/", lastIndexOf returns -1, so the
     * substring starts at 0 and the name is the whole string.
     */
    private void startSendService(){
        Intent intent=new Intent();
        intent.putExtra("url",appDownLoadPath);
        intent.putExtra("appname",appDownLoadPath.substring(appDownLoadPath.lastIndexOf("/")+1));
        intent.setClass(NewLoginActivity.this, UpVersonService.class);
        startService(intent);
    }

    private void checkWifiState(){
        // Routes on HttpNetUtils.getAPNType. -1 shows a toast asking the user to check the
        // network. 1 downloads at once. 2, 3 and 4 ask first through sendEnterDialog. Any other
        // value does nothing.
        switch (HttpNetUtils.getAPNType(NewLoginActivity.this)){
            case -1:
                Toast.makeText(getApplicationContext(),"请检查你的网络",Toast.LENGTH_SHORT).show();
                break;
            case 1://wifi网络
                startSendService();
                break;
            case 2:
                sendEnterDialog();
                break;
            case 3:
                sendEnterDialog();
                break;
            case 4:
                sendEnterDialog();
                break;
        }
    }

    private void checkStorPer(){
        // Asks for storage and install permissions before downloading. The ok callback moves on to
        // the network-type check, and the diss callback closes the screen.
        AndPermissionUtilsHelper.requestPermissions(NewLoginActivity.this, "打开相关权限，否则app无法使用",
                new AndPermissionUtilsHelper.Oncli() {
                    @Override
                    public void ok() {
                        checkWifiState();
                    }

                    @Override
                    public void diss() {
                        finish();
                    }
                }, "android.permission.WRITE_EXTERNAL_STORAGE","android.permission.REQUEST_INSTALL_PACKAGES");
    }

    /**
     * 获取最新版本号和下载地址并检查更新
     */
    private void getUrlPackageCode(final int type){
        // Makes two chained GETs, first for the latest version and then for the download path.
        // VersionUtils.checkVer runs only when both report success. The type argument is used only
        // to pass along on a retry.
        x.http().get(XhttpRequstParamsUtils.getVerCodeParams(),
                new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Return versionResult = JsonParser.getJSONObject(result, Return.class);
                        if (versionResult.isSuccess()) {
                            try {
                                String.valueOf(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
                                final String appVersion = versionResult.getData();
                                x.http().get(XhttpRequstParamsUtils.getAPPpathParams(),
                                        new Callback.CommonCallback<String>() {
                                            @Override
                                            public void onSuccess(String pathResult) {
                                                Return pathReturn = JsonParser.getJSONObject(pathResult, Return.class);
                                                if (pathReturn.isSuccess()) {
                                                    appDownLoadPath = pathReturn.getData();
                                                    VersionUtils.checkVer(NewLoginActivity.this, appVersion, appVersion, appDownLoadPath);
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable ex, boolean isOnCallback) {
                                                // Failures of the second request are only reported
                                                // to Bugly through CrashReport. No dialog is shown
                                                // and appDownLoadPath keeps its old value.
                                                CrashReport.postCatchedException(ex);
                                            }

                                            @Override
                                            public void onCancelled(Callback.CancelledException cex) {
                                                CrashReport.postCatchedException(cex);
                                            }

                                            @Override
                                            public void onFinished() {
                                            }
                                        });
                            } catch (Exception e) {
                                // An exception raised in the try block, such as getPackageInfo's
                                // NameNotFoundException, is only printed and the check stops
                                // there.
                                e.printStackTrace();
                            }
                        } else {
                            // If the server reports failure on the version request, its message is
                            // shown as a toast.
                            ToastUtils.ShowToast(getApplication(), versionResult.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        CrashReport.postCatchedException(ex);
                        // Position 0, the single extra button, dismisses the dialog and repeats
                        // the whole check with the same type. Position -1, the cancel button, only
                        // dismisses. Retries have no limit.
                        AlertViewHelpUtils.showAlertViewWithCancel("网络错误", "网络连接失败，请检查您的网络配置", "取消", new String[]{"重新加载"}, null, context, null, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                if (position != -1) {
                                    switch (position) {
                                        case 0:
                                            // 重新加载
                                            AlertViewHelpUtils.dismissAlertView();
                                            getUrlPackageCode(type);
                                            break;
                                    }
                                } else {
                                    AlertViewHelpUtils.dismissAlertView();
                                }
                            }
                        });
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        CrashReport.postCatchedException(cex);
                        // A cancelled version request gets the same retry dialog as a failed one.
                        AlertViewHelpUtils.showAlertViewWithCancel("网络错误", "网络连接失败，请检查您的网络配置", "取消", new String[]{"重新加载"}, null, context, null, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                if (position != -1) {
                                    switch (position) {
                                        case 0:
                                            // 重新加载
                                            AlertViewHelpUtils.dismissAlertView();
                                            getUrlPackageCode(type);
                                            break;
                                    }
                                } else {
                                    AlertViewHelpUtils.dismissAlertView();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFinished() {
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen returns to the foreground, so coming back from another screen
        // checks the version again.
        getUrlPackageCode(0);

    }

    @Override
    protected void setEvent() {
        // All three clickable views share this activity's onClick.
        f_login_register_tv.setOnClickListener(this);
        f_login_bt.setOnClickListener(this);
        f_login_forgetpassword_tv.setOnClickListener(this);


        // All three watcher callbacks are empty, so typing in the phone field triggers nothing.
        f_login_phone_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    /**
     * 登录
     */
    private void attemptLogin() {
        // Returns at once while a login is in flight, so repeated taps or retries cannot send a
        // second POST.
        if (isLoginLoading) return;

        // The empty checks are repeated here without toasts because the retry dialogs call
        // attemptLogin directly and skip check(); the fields may have been cleared since.
        if (TextUtils.isEmpty(f_login_phone_et.getText().toString())) {
            return;
        }
        if (TextUtils.isEmpty(f_login_password_et.getText().toString())) {
            return;
        }

        //显示Loading图标在按钮上
        Drawable loadingDrawable = getResources().getDrawable(R.drawable.loading_button);
        // Sizes the drawable to a 44dp square in pixels and puts it above the empty text, so the
        // button shows only the spinner.
        loadingDrawable.setBounds(0, 0, DensityUtil.dip2px(44), DensityUtil.dip2px(44));
        f_login_bt.setCompoundDrawables(null, loadingDrawable, null, null);
        f_login_bt.setCompoundDrawablePadding(0);
        f_login_bt.setText("");

        // Starts the frame animation. A NullPointerException from this call is swallowed, so the
        // login still goes ahead.
        try {
            ((AnimationDrawable) loadingDrawable).start();
        } catch (NullPointerException e) {

        }

        // Set before the request is sent, so the re-entry guard above already holds while the POST
        // is pending.
        isLoginLoading = true;

        // The phone and password are read from the fields at the moment of the call.
        x.http().post(XhttpRequstParamsUtils.post_Login(f_login_phone_et.getText().toString(), f_login_password_et.getText().toString()),
                new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {

                        // No success flag is checked on this response. Its body is parsed as a
                        // User and stored, and the credentials are saved from the current field
                        // text. isLoginLoading stays true.
                        LogUtils.LogofDebug("_login_result", result);
                        User user = JsonParser.getJSONObject(result, User.class);
                        ContextData.setUser(user);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("USER_NAME", f_login_phone_et.getText().toString());
                        editor.putString("USER_PASSWORD", f_login_password_et.getText().toString());
                        editor.commit();
                        // Runs after ContextData.setUser; getUserInfo builds its request from
                        // ContextData.getToken().
                        getUserInfo();

                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // Clears the lock and the spinner before classifying the error, so every
                        // branch leaves the button usable again.
                        isLoginLoading = false;
                        f_login_bt.setCompoundDrawables(null, null, null, null);
                        f_login_bt.setText("登录");

                        // Errors are matched on ex.toString(). A message needs both "400" and one
                        // of the known server texts, otherwise it falls through to the generic
                        // retry dialog.
                        if (ex.toString().contains("400") && ex.toString().contains("登录名或密码错误")) {
                            ToastUtils.ShowSystemToast(Toast.makeText(context.getApplicationContext(), "账号或密码错误！", Toast.LENGTH_SHORT));
                        } else if (ex.toString().contains("400") && ex.toString().contains("该账号已被禁用")) {
                            ToastUtils.ShowSystemToast(Toast.makeText(context.getApplicationContext(), "该账号已被禁用,请更换账号！", Toast.LENGTH_SHORT));
                        } else if (ex.toString().contains("400") && ex.toString().contains("当前版本过低")) {
                            ToastUtils.ShowSystemToast(Toast.makeText(context, "当前版本过低，请搜索公众号“示例科技”下载最新版CSA", Toast.LENGTH_SHORT));
                            // For the version-too-low reply, checkedUpgradeStatus is cleared and a
                            // fresh version check is started right away.
                            checkedUpgradeStatus = false;
                            getUrlPackageCode(0);//检查更新
                        } else {
                            CrashReport.postCatchedException(ex);
                            AlertViewHelpUtils.showAlertViewWithCancel("网络错误", "网络连接失败，请检查您的网络配置", "取消", new String[]{"重新加载"}, null, context, null, new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    if (position != -1) {
                                        switch (position) {
                                            case 0:
                                                // 重新加载
                                                AlertViewHelpUtils.dismissAlertView();
                                                // The retry goes through attemptLogin again, so it
                                                // re-reads both fields and re-checks isLoginLoading,
                                                // which was already cleared above.
                                                attemptLogin();
                                                break;
                                        }
                                    } else {
                                        AlertViewHelpUtils.dismissAlertView();
                                    }
                                }
                            });
                        }


                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        // A cancelled login skips the message matching. It reports to Bugly,
                        // resets the button and offers the same retry.
                        CrashReport.postCatchedException(cex);
                        isLoginLoading = false;
                        f_login_bt.setCompoundDrawables(null, null, null, null);
                        f_login_bt.setText("登录");
                        AlertViewHelpUtils.showAlertViewWithCancel("网络错误", "网络连接失败，请检查您的网络配置", "取消", new String[]{"重新加载"}, null, context, null, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                if (position != -1) {
                                    switch (position) {
                                        case 0:
                                            // 重新加载
                                            AlertViewHelpUtils.dismissAlertView();

                                            attemptLogin();
                                            break;
                                    }
                                } else {
                                    AlertViewHelpUtils.dismissAlertView();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFinished() {
                    }
                }
        );
    }

    /**
     * 获取登录用户信息
     */
    private void getUserInfo() {
        // Fetches the signed-in user's profile. It caches the fields under "UserInfoModel_*" keys
        // in the same preferences and then chooses the next screen from them.
        x.http().get(XhttpRequstParamsUtils.get_userinfo(ContextData.getToken()),
                new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        ResultOfUserInfoModel resultOfUserInfoModel = JsonParser.getJSONObject(result, ResultOfUserInfoModel.class);
                        if (resultOfUserInfoModel.isSuccess()) {
                            UserInfoModel userInfoModel = resultOfUserInfoModel.getData();
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putString("UserInfoModel_id", userInfoModel.getId());
                            editor.putString("UserInfoModel_LoginName", userInfoModel.getLoginName());
                            editor.putString("UserInfoModel_Name", userInfoModel.getName());
                            editor.putString("UserInfoModel_UniqeId", userInfoModel.getUniqeId());
                            editor.putString("UserInfoModel_CreateTime", userInfoModel.getCreateTime());
                            // Stores the enum constant's name() rather than its ordinal.
                            editor.putString("UserInfoModel_Type", userInfoModel.getType().name());
                            editor.commit();
                            // An empty or null profile name sends the user to SetNameActivity, and
                            // any other name goes to MainActivitysActivity. In both cases
                            // NEW_TASK|CLEAR_TASK clears the back stack, setToLogin(false) is
                            // called and this screen finishes.
                            if (TextUtils.isEmpty(userInfoModel.getName())) {
                                Intent intent = new Intent(NewLoginActivity.this, SetNameActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                finish();
                                ((MyApplication) getApplication()).setToLogin(false);
                            } else {
                                Intent intent = new Intent(NewLoginActivity.this, MainActivitysActivity.class);

                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                ((MyApplication) getApplication()).setToLogin(false);
                                finish();
                            }

                        } else {
                            // If the server reports failure, only a toast appears and the user
                            // stays on the login screen with the stored credentials already saved.
                            ToastUtils.ShowToast(getApplication(), resultOfUserInfoModel.getMsg());
                        }


                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        CrashReport.postCatchedException(ex);
                        // The retry here calls getUserInfo rather than attemptLogin, so it reuses
                        // the stored token and does not log in again.
                        AlertViewHelpUtils.showAlertViewWithCancel("网络错误", "网络连接失败，请检查您的网络配置", "取消", new String[]{"重新加载"}, null, context, null, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                if (position != -1) {
                                    switch (position) {
                                        case 0:
                                            // 重新加载
                                            AlertViewHelpUtils.dismissAlertView();
                                            getUserInfo();
                                            break;
                                    }
                                } else {
                                    AlertViewHelpUtils.dismissAlertView();
                                }
                            }
                        });

                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        CrashReport.postCatchedException(cex);
                        AlertViewHelpUtils.showAlertViewWithCancel("网络错误", "网络连接失败，请检查您的网络配置", "取消", new String[]{"重新加载"}, null, context, null, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                if (position != -1) {
                                    switch (position) {
                                        case 0:
                                            // 重新加载
                                            AlertViewHelpUtils.dismissAlertView();
                                            getUserInfo();
                                            break;
                                    }
                                } else {
                                    AlertViewHelpUtils.dismissAlertView();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFinished() {
                        // onFinished runs for success, error and cancellation alike. That makes it
                        // the one place that releases the login lock started by a successful login
                        // and resets the button.
                        isLoginLoading = false;
                        f_login_bt.setCompoundDrawables(null, null, null, null);
                        f_login_bt.setText("登录");
                    }
                });


    }
    @Override
    protected boolean onBackPressedByBaseActivity() {
        // Only type 1 consumes the back key. Example: a press at 0 ms shows the toast, a press at
        // 1500 ms calls exitLogic, and a press at 2500 ms finds the flag reset and shows the toast
        // again. Other types return false, leaving the key unhandled here.
        if(type ==1){
            if (!mBackKeyPressed) {
                Toast.makeText(getApplicationContext(), getText(R.string.double_press_back_to_exit), Toast.LENGTH_SHORT).show();
                mBackKeyPressed = true;
                // The Timer task runs on its own thread and clears the flag 2000 ms after the
                // first press.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        mBackKeyPressed = false;
                    }
                }, 2000);
            }else {
                exitLogic();
            }
            return true;
        }
        return false;
    }
}
