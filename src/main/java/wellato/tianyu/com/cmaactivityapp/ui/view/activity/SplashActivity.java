/*
 * Launch gate that decides the first screen. onCreate drops duplicate launches, then either shows
 * the first-run consent dialog or goes straight to initData. initData chooses home or login from
 * the stored token and user name and posts that choice to mHandler after one second. When the
 * message arrives, the handler first compares a stored marker string and, if it differs, opens the
 * SplashActivitys guide instead, whatever the message was. onDestroy clears pending messages so a
 * delayed jump cannot fire after the activity is gone.
 */
package wellato.tianyu.com.cmaactivityapp.ui.view.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.context.ContextData;
import wellato.tianyu.com.cmaactivityapp.context.MyApplication;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.MainActivitysActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.NewLoginActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.customerview.OneDialog;
import wellato.tianyu.com.cmaactivityapp.utils.LoginRecordUtils;

import com.githang.statusbar.StatusBarCompat;

import org.xutils.view.annotation.ContentView;
import org.xutils.x;

@ContentView(R.layout.activity_splash)
public class SplashActivity extends AppCompatActivity {

    /**
     * Message codes posted by initData and read in handleMessage.
     */
    private static final int GO_LOGIN = 1001;

    private static final int GO_HOME = 1000;

    /**
     * Delay in milliseconds before the chosen message is delivered.
     */
    private static final long SPLASH_DELAY_MILLIS = 1000;

    /**
     * A Handler built without a looper argument binds to the thread that creates the activity, so
     * handleMessage runs on the main thread where startActivity is called.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SharedPreferences prefs = getSharedPreferences("CODE", MODE_PRIVATE);
            // A missing key reads as "", so a fresh install also takes this branch. Writing the
            // marker means the guide appears once, until the constant compared here changes.
            if (!prefs.getString("code", "").equals("2.7")) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("code", "2.7");
                // commit writes synchronously, so the marker is saved before the next screen
                // opens.
                editor.commit();
                startActivity(new Intent(SplashActivity.this, SplashActivitys.class));
                finish();
              } else {
                switch (msg.what) {
                    case GO_LOGIN:
                        startActivity(new Intent(SplashActivity.this, NewLoginActivity.class));
                        finish();
                        break;
                    case GO_HOME:
                        startActivity(new Intent(SplashActivity.this, MainActivitysActivity.class));
                        finish();
                        break;
                }
           }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If other activities already sit below this one in the task, finishing here returns the
        // user to them instead of restarting the launch flow.
        if(!isTaskRoot()){
            finish();
            return;
        }
        Intent mainIntent = getIntent();
        // Same guard for a launch that only brings an existing task to the front.
        if ((mainIntent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        x.view().inject(SplashActivity.this);
        // 设置状态栏颜色
        StatusBarCompat.setStatusBarColor(SplashActivity.this, getResources().getColor(R.color.app_orange1));
        SharedPreferences sp = getSharedPreferences("user_pref", MODE_PRIVATE);
        // "is" stays false until the user agrees, so a refusal brings the dialog back on the next
        // launch.
        final boolean isLoad = sp.getBoolean("is", false);

        if (!isLoad) {//第一次启动
            final OneDialog oneDialog = new OneDialog(this);
            oneDialog.show();
            oneDialog.getTongyi().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //数据是使用Editor保存的，别忘了提交。
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putBoolean("is", true);
                    editor.commit();
                    oneDialog.dismiss();
                    initData();
                }
            });
            oneDialog.getButongy().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //数据是使用Editor保存的，别忘了提交。
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putBoolean("is", false);
                    editor.commit();
                    oneDialog.dismiss();
                    // Refusing closes the splash without calling initData, so no navigation
                    // message is ever posted.
                    finish();
                }
            });
            oneDialog.show();
        } else {
            initData();
        }
    }
    private void initData() {
        ((MyApplication) getApplication()).setToLogin(false);
        SharedPreferences preferences = getSharedPreferences("user_pref", MODE_PRIVATE);
        //验证是否存在token以及username
        if (!TextUtils.isEmpty(ContextData.getToken()) && !TextUtils.isEmpty(preferences.getString("UserInfoModel_Name", ""))) {
            // Both a token and a stored user name lead home and record the login. If either is
            // empty, the login screen is chosen instead.
            mHandler.sendEmptyMessageDelayed(GO_HOME, SPLASH_DELAY_MILLIS);
            LoginRecordUtils.loginRecord();
        } else {
            mHandler.sendEmptyMessageDelayed(GO_LOGIN, SPLASH_DELAY_MILLIS);
        }
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback and message on this handler.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
