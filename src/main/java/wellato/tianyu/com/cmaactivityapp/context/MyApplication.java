/*
 * Sets up the process on creation: it initializes xUtils, enables scoped storage in the permission
 * library, starts Bugly crash reporting and loads the cached user through ContextData.newInstance,
 * so ContextData.user is filled before any activity runs. isToLogin is a plain flag kept for the
 * process lifetime.
 */
package wellato.tianyu.com.cmaactivityapp.context;

import androidx.multidex.MultiDexApplication;

import wellato.tianyu.com.cmaactivityapp.ui.model.f.CarBrandModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.IdNameModel;

import com.hjq.permissions.XXPermissions;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;

import org.xutils.BuildConfig;
import org.xutils.x;

public class MyApplication extends MultiDexApplication {

    private ArrayList<CarBrandModel> list_carbrand_all;

    private ArrayList<IdNameModel> list_carbrand_activity;

    private boolean isToLogin = false;

    public boolean isToLogin() {
        return isToLogin;
    }

    public void setToLogin(boolean toLogin) {
        isToLogin = toLogin;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
        // BuildConfig here is the imported xUtils class, not the app's own, so its DEBUG drives
        // both xUtils logging and Bugly's debug mode.
        x.Ext.setDebug(BuildConfig.DEBUG);
        //分区存储
        XXPermissions.setScopedStorage(true);
        //bugly
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", BuildConfig.DEBUG);

        ContextData.newInstance();
    }

}
