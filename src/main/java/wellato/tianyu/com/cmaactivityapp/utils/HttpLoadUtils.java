/*
 * Wraps xUtils GET and POST calls so screens share the same loading-view handling, failure dialogs
 * and session-expiry redirect, then passes each outcome to the caller's CallBack. Each entry point
 * checks the activity, starts the asynchronous request, and its CommonCallback sorts errors into
 * two cases. An expired or disabled login opens the login screen, guarded by a MyApplication flag.
 * Any other failure is logged, sent to Bugly and shown in a dialog offering a reload. The four
 * overloads differ in whether a loading view is toggled, when the caller's onError fires relative
 * to the dialog, and what reload does.
 */
package wellato.tianyu.com.cmaactivityapp.utils;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import wellato.tianyu.com.cmaactivityapp.context.MyApplication;
import wellato.tianyu.com.cmaactivityapp.context.baseclasses.BaseActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.NewLoginActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.fragment.free.CustomerFragment;

import com.bigkoo.alertview.OnItemClickListener;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.EOFException;
import java.net.BindException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class HttpLoadUtils {
    public static int TOLOGIN = 140862534;
    /**
     * Dialog title picked in each non-session onError: network error for HttpException and socket,
     * EOF, connect, bind or timeout exceptions, and data error for anything else. It is static and
     * shared by every request, and each branch writes it just before building the dialog that
     * reads it.
     */
    private static String cus = "";

    /* 请求网络_GET */
    public static void HttpGetLoad(final boolean needLoadingView, final BaseActivity context,
                                   final RequestParams requestParams, final CallBack callBack) {
        // With a null activity nothing is sent and no CallBack method ever fires, not even
        // onFinished. The activity is captured by every listener below and later used for toasts,
        // dialogs and the login redirect.
        if (context != null) {
            //开始加载
            if (needLoadingView) {
                // Swaps the data view for the loading view held in the BaseActivity fields;
                // onFinished swaps them back whatever needLoadingView was.
                LoadingUIUtils.showLoading(context.data_v, context.loading_v);
            }
            // The request runs asynchronously through xUtils, so this method returns at once and
            // every result reaches the caller only through callBack.
            x.http().get(requestParams, new Callback.CommonCallback<String>() {

                @Override
                public void onSuccess(String result) {
                    // The raw response body goes to the caller unparsed.
                    callBack.onSuccess(result);
                }

                @Override
                public void onError(Throwable ex, final boolean isOnCallback) {
                    /* 两种情况 */
                    if ((ex.toString().contains("401") && ex.toString().contains("已拒绝为此请求授权")) || ex.toString().contains("该账号已被禁用")) {
                        // Session failure is detected purely from the exception text: a 401
                        // together with the authorization-denied message, or the account-disabled
                        // message on its own. This path never calls callBack.onError, so the
                        // caller sees only onFinished.
                        LogUtils.LogofDebug("fatal_Get", context.getClass().getName() + "——就是这个类——" + requestParams.getUri());
                        /* 防止重复操作,除去一切可能其他Activity抛出的异常 */
                        if (!((MyApplication) context.getApplication()).isToLogin()) {
                            // Unlike the POST overloads, the toast here appears only when no
                            // redirect is already pending, so while the flag stays set, further
                            // failed GETs add no toast.
                            Toast.makeText(context.getApplicationContext(), "当前登录状态已失效，请重新登录", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(context, NewLoginActivity.class);
                            intent.putExtra("type", 1);
                            /* 登录页已在栈顶时不再重复创建，通过onNewIntent接收新的Intent */
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            // The MyApplication flag is set only after the login screen is
                            // launched. While it stays true, every later session failure from any
                            // of these methods skips the redirect, so only the first failing
                            // request opens login.
                            context.startActivity(intent);
                            ((MyApplication) context.getApplication()).setToLogin(true);
                        }
                    } else {
                        //添加判定条件
                        if (ex instanceof HttpException | ex instanceof SocketException | ex instanceof EOFException | ex instanceof
                                ConnectException | ex instanceof BindException | ex instanceof SocketTimeoutException) {
                            // Example: a SocketTimeoutException gives the title network error,
                            // while an IllegalStateException or any other type outside the list
                            // gives data error; the dialog message is the same in both cases.
                            cus = "网络错误";
                        } else {
                            cus = "数据错误";
                        }
                        // Logs the exception, the activity class and the request URI under the
                        // fatal_Get1 tag, which the CustomerFragment overload also uses.
                        LogUtils.LogofDebug("fatal_Get1", "" + ex.toString() + "——" + context.getClass().getName() + "——就是这个类——" + requestParams.getUri());
                        // Reported to Bugly as a handled exception before the finishing check, so
                        // the report is sent even when no dialog can be shown.
                        CrashReport.postCatchedException(ex);
                        // A finishing activity cannot host the dialog; in that case the caller's
                        // onError is skipped as well, leaving only onFinished.
                        if (!context.isFinishing()) {
                            // Dialog with the chosen title, a fixed network-failure message, a
                            // cancel option and a single reload button.
                            AlertViewHelpUtils.showAlertViewWithCancel(cus, "网络连接失败，请检查您的网络配置", null, new String[]{
                                    "重新加载"}, null, context, null, new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object obj, int position) {
                                    // Position 0 is the single reload button.
                                    switch (position) {
                                        case 0:
                                            AlertViewHelpUtils.dismissAlertView();
                                            // Reload repeats the whole call with the same
                                            // arguments. That starts a new request, shows the
                                            // loading view again if needLoadingView is set, and
                                            // gives the same callBack a second round of callbacks.
                                            HttpGetLoad(needLoadingView, context, requestParams, callBack);
                                            break;
                                        case 1:
                                            AlertViewHelpUtils.dismissAlertView();
                                            break;
                                    }
                                }
                            });
                            // In the GET overloads the caller's onError runs after the dialog is
                            // built, and isOnCallback is passed through as received.
                            callBack.onError(ex, isOnCallback);
                        }
                    }
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                    // A cancelled request is logged and reported like an error. The caller's
                    // onCancelled fires before the dialog, and only while the activity is not
                    // finishing.
                    LogUtils.LogofDebug("fatal_Get2", "" + cex.toString() + "——" + context.getClass().getName() + "——就是这个类——" + requestParams.getUri());
                    CrashReport.postCatchedException(cex);
                    if (!context.isFinishing()) {
                        /* cancelled */
                        callBack.onCancelled(cex);
                        // Cancellation always uses the fixed exception-error title instead of cus,
                        // since no classification is done here.
                        AlertViewHelpUtils.showAlertViewWithCancel("异常错误", "网络连接失败，请检查您的网络配置", null, new String[]{
                                "重新加载"}, null, context, null, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object obj, int position) {
                                switch (position) {
                                    case 0:
                                        AlertViewHelpUtils.dismissAlertView();
                                        HttpGetLoad(needLoadingView, context, requestParams, callBack);
                                        break;
                                    case 1:
                                        AlertViewHelpUtils.dismissAlertView();
                                        break;
                                }
                            }
                        });
                    }

                }

                @Override
                public void onFinished() {
                    /* 1. Complete or Error or Cancelled */
                    LoadingUIUtils.showData(((BaseActivity) context).data_v, ((BaseActivity) context).loading_v);
                    // The data view is restored after every outcome, including session failures
                    // and the finishing-activity case, and only then is the caller notified. Apart
                    // from onSuccess, onFinished is the only CallBack method these listeners call
                    // without a condition.
                    callBack.onFinished();
                }
            });
        }
    }

    /* 请求网络_POST */
    public static void HttpPostLoad(final BaseActivity context, final RequestParams requestParams, final CallBack callBack) {
        // POST variant that always shows the loading view; a null activity again means no request
        // and no callbacks.
        if (context != null) {
            //开始加载
            LoadingUIUtils.showLoading(context.data_v, context.loading_v);
            x.http().post(requestParams, new Callback.CommonCallback<String>() {

                @Override
                public void onSuccess(String result) {
                    callBack.onSuccess(result);
                }

                @Override
                public void onError(Throwable ex, final boolean isOnCallback) {
                    /* 两种情况 */
                    if ((ex.toString().contains("401") && ex.toString().contains("已拒绝为此请求授权")) || ex.toString().contains("该账号已被禁用")) {
                        LogUtils.LogofDebug("fatal_Post", context.getClass().getName() + "——就是这个类——" + requestParams.getUri());
                        // Here the toast comes before the login-flag check, so it appears on every
                        // session failure, even when the redirect is skipped.
                        Toast.makeText(context.getApplicationContext(), "当前登录状态已失效，请重新登录", Toast.LENGTH_SHORT).show();
                        /* 防止重复操作,除去一切可能其他Activity抛出的异常 */
                        if (!((MyApplication) context.getApplication()).isToLogin()) {
                            Intent intent = new Intent(context, NewLoginActivity.class);
                            intent.putExtra("type", 1);
                            /* 登录页已在栈顶时不再重复创建，通过onNewIntent接收新的Intent */
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            context.startActivity(intent);
                            ((MyApplication) context.getApplication()).setToLogin(true);
                        }
                    } else {
                        // Logging and Bugly reporting happen whatever the finishing state;
                        // classification and the caller's onError run only inside the check below.
                        LogUtils.LogofDebug("fatal_Post1", "" + ex.toString() + "——" + context.getClass().getName() + "——就是这个类——" + requestParams.getUri());
                        CrashReport.postCatchedException(ex);
                        if (!context.isFinishing()) {
                            // In the POST overloads the caller's onError fires before the dialog
                            // is built, the reverse of the GET overloads.
                            callBack.onError(ex, isOnCallback);
                            //添加判定条件
                            if (ex instanceof HttpException | ex instanceof SocketException | ex instanceof EOFException | ex instanceof
                                    ConnectException | ex instanceof BindException | ex instanceof SocketTimeoutException) {
                                cus = "网络错误";
                            } else {
                                cus = "数据错误";

                            }
                            AlertViewHelpUtils.showAlertViewWithCancel(cus, "网络连接失败，请检查您的网络配置", null, new String[]{
                                    "重新加载"}, null, context, null, new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object obj, int position) {
                                    switch (position) {
                                        case 0:
                                            AlertViewHelpUtils.dismissAlertView();
                                            // context is statically a BaseActivity, so retry
                                            // resolves to this same overload and shows the loading
                                            // view again.
                                            HttpPostLoad(context, requestParams, callBack);
                                            break;
                                        case 1:
                                            AlertViewHelpUtils.dismissAlertView();
                                            break;
                                    }
                                }
                            });
                        }
                    }
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                    LogUtils.LogofDebug("fatal_Post2", "" + cex.toString() + "——" + context.getClass().getName() + "——就是这个类——" + requestParams.getUri());
                    CrashReport.postCatchedException(cex);
                    if (!context.isFinishing()) {
                        /* cancelled */
                        callBack.onCancelled(cex);
                        AlertViewHelpUtils.showAlertViewWithCancel("异常错误", "网络连接失败，请检查您的网络配置", null, new String[]{
                                "重新加载"}, null, context, null, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object obj, int position) {
                                switch (position) {
                                    case 0:
                                        AlertViewHelpUtils.dismissAlertView();
                                        HttpPostLoad(context, requestParams, callBack);
                                        break;
                                    case 1:
                                        AlertViewHelpUtils.dismissAlertView();
                                        break;
                                }
                            }
                        });
                    }

                }

                @Override
                public void onFinished() {
                    /* 1. Complete or Error or Cancelled */
                    LoadingUIUtils.showData(((BaseActivity) context).data_v, ((BaseActivity) context).loading_v);
                    // Same restore-then-notify order as the GET overload.
                    callBack.onFinished();
                }
            });
        }
    }

    /* 请求网络_POST，不显示加载视图 */
    public static void HttpPostLoad(final Activity context, final RequestParams requestParams, final CallBack callBack) {
        // POST for any Activity with no loading view at all. Overload resolution picks by static
        // type, so a caller holding a BaseActivity reference reaches the loading-view overload
        // above instead.
        if (context != null) {
            x.http().post(requestParams, new Callback.CommonCallback<String>() {

                @Override
                public void onSuccess(String result) {
                    callBack.onSuccess(result);
                }

                @Override
                public void onError(Throwable ex, final boolean isOnCallback) {
                    /* 两种情况 */
                    if ((ex.toString().contains("401") && ex.toString().contains("已拒绝为此请求授权")) || ex.toString().contains("该账号已被禁用")) {
                        // Shares the fatal_Post tag with the BaseActivity overload, so log lines
                        // alone do not tell the two POST variants apart.
                        LogUtils.LogofDebug("fatal_Post", context.getClass().getName() + "——就是这个类——" + requestParams.getUri());
                        Toast.makeText(context.getApplicationContext(), "当前登录状态已失效，请重新登录", Toast.LENGTH_SHORT).show();
                        /* 防止重复操作,除去一切可能其他Activity抛出的异常 */
                        if (!((MyApplication) context.getApplication()).isToLogin()) {
                            Intent intent = new Intent(context, NewLoginActivity.class);
                            intent.putExtra("type", 1);
                            /* 登录页已在栈顶时不再重复创建，通过onNewIntent接收新的Intent */
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            context.startActivity(intent);
                            ((MyApplication) context.getApplication()).setToLogin(true);
                        }
                    } else {
                        // Classification runs before the finishing check here, unlike in the
                        // BaseActivity POST overload; the result is used only if the dialog is
                        // shown.
                        if (ex instanceof HttpException | ex instanceof SocketException | ex instanceof EOFException | ex instanceof
                                ConnectException | ex instanceof BindException | ex instanceof SocketTimeoutException) {
                            cus = "网络错误";
                        } else {
                            cus = "数据错误";
                        }
                        LogUtils.LogofDebug("fatal_Post1", "" + ex.toString() + "——" + context.getClass().getName() + "——就是这个类——" + requestParams.getUri());
                        CrashReport.postCatchedException(ex);
                        if (!context.isFinishing()) {
                            callBack.onError(ex, isOnCallback);
                            AlertViewHelpUtils.showAlertViewWithCancel(cus, "网络连接失败，请检查您的网络配置", null, new String[]{
                                    "重新加载"}, null, context, null, new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object obj, int position) {
                                    switch (position) {
                                        case 0:
                                            AlertViewHelpUtils.dismissAlertView();
                                            // With context typed as Activity, retry calls this
                                            // same overload, so no loading view appears on reload
                                            // either.
                                            HttpPostLoad(context, requestParams, callBack);
                                            break;
                                        case 1:
                                            AlertViewHelpUtils.dismissAlertView();
                                            break;
                                    }
                                }
                            });
                        }
                    }
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                    LogUtils.LogofDebug("fatal_Post2", "" + cex.toString() + "——" + context.getClass().getName() + "——就是这个类——" + requestParams.getUri());
                    CrashReport.postCatchedException(cex);
                    if (!context.isFinishing()) {
                        /* cancelled */
                        callBack.onCancelled(cex);
                        AlertViewHelpUtils.showAlertViewWithCancel("异常错误", "网络连接失败，请检查您的网络配置", null, new String[]{
                                "重新加载"}, null, context, null, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object obj, int position) {
                                switch (position) {
                                    case 0:
                                        AlertViewHelpUtils.dismissAlertView();
                                        HttpPostLoad(context, requestParams, callBack);
                                        break;
                                    case 1:
                                        AlertViewHelpUtils.dismissAlertView();
                                        break;
                                }
                            }
                        });
                    }
                }

                // No view is restored because none was hidden; the caller is just notified.
                @Override
                public void onFinished() {
                    /* 1. Complete or Error or Cancelled */
                    callBack.onFinished();
                }
            });
        }
    }

    /* 请求网络_GET CustomFragment专属*/
    public static void HttpGetLoad(final CustomerFragment fragment, final BaseActivity context,
                                   final RequestParams requestParams, final CallBack callBack) {
        // GET for CustomerFragment that always shows the loading view. Its reload buttons call
        // fragment.refreshAll() rather than repeating this request, so the fragment decides what
        // is fetched again.
        if (context != null) {
            //开始加载
            LoadingUIUtils.showLoading(context.data_v, context.loading_v);
            x.http().get(requestParams, new Callback.CommonCallback<String>() {

                @Override
                public void onSuccess(String result) {
                    callBack.onSuccess(result);
                }

                @Override
                public void onError(Throwable ex, final boolean isOnCallback) {
                    /* 两种情况 */
                    if ((ex.toString().contains("401") && ex.toString().contains("已拒绝为此请求授权")) || ex.toString().contains("该账号已被禁用")) {
                        LogUtils.LogofDebug("fatal_Get", context.getClass().getName() + "——就是这个类——" + requestParams.getUri());
                        /* 防止重复操作,除去一切可能其他Activity抛出的异常 */
                        if (!((MyApplication) context.getApplication()).isToLogin()) {
                            Toast.makeText(context.getApplicationContext(), "当前登录状态已失效，请重新登录", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(context, NewLoginActivity.class);
                            intent.putExtra("type", 1);
                            /* 登录页已在栈顶时不再重复创建，通过onNewIntent接收新的Intent */
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            context.startActivity(intent);
                            ((MyApplication) context.getApplication()).setToLogin(true);
                        }
                    } else {
                        // Unlike the other overloads, logging and the Bugly report also sit inside
                        // this check, so error failures on a finishing activity are neither logged
                        // nor reported.
                        if (!context.isFinishing()) {
                            //添加判定条件
                            if (ex instanceof HttpException | ex instanceof SocketException | ex instanceof EOFException | ex instanceof
                                    ConnectException | ex instanceof BindException | ex instanceof SocketTimeoutException) {
                                cus = "网络错误";
                            } else {
                                cus = "数据错误";

                            }
                            LogUtils.LogofDebug("fatal_Get1", "" + ex.toString() + "——" + context.getClass().getName() + "——就是这个类——" + requestParams.getUri());
                            CrashReport.postCatchedException(ex);
                            AlertViewHelpUtils.showAlertViewWithCancel(cus, "网络连接失败，请检查您的网络配置", null, new String[]{
                                    "重新加载"}, null, context, null, new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object obj, int position) {
                                    switch (position) {
                                        case 0:
                                            AlertViewHelpUtils.dismissAlertView();
                                            // Reload delegates to the fragment instead of reusing
                                            // requestParams.
                                            fragment.refreshAll();
                                            break;
                                        case 1:
                                            AlertViewHelpUtils.dismissAlertView();
                                            break;
                                    }
                                }
                            });
                            callBack.onError(ex, isOnCallback);
                        }
                    }
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                    LogUtils.LogofDebug("fatal_Get2", "" + cex.toString() + "——" + context.getClass().getName() + "——就是这个类——" + requestParams.getUri());
                    CrashReport.postCatchedException(cex);
                    if (!context.isFinishing()) {
                        /* cancelled */
                        callBack.onCancelled(cex);
                        AlertViewHelpUtils.showAlertViewWithCancel("异常错误", "网络连接失败，请检查您的网络配置", null, new String[]{
                                "重新加载"}, null, context, null, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object obj, int position) {
                                switch (position) {
                                    case 0:
                                        AlertViewHelpUtils.dismissAlertView();
                                        fragment.refreshAll();
                                        break;
                                }
                            }
                        });
                    }

                }

                @Override
                public void onFinished() {
                    /* 1. Complete or Error or Cancelled */
                    LoadingUIUtils.showData(((BaseActivity) context).data_v, ((BaseActivity) context).loading_v);
                    callBack.onFinished();
                }
            });
        }
    }

    /**
     * Caller hooks fed by every method above. onSuccess gets the raw body. onError arrives only
     * for non-session failures and only while the activity is not finishing. onCancelled likewise
     * needs an activity that is not finishing. onFinished closes each request after the others.
     */
    public interface CallBack {
        void onSuccess(String result);

        void onCancelled(Callback.CancelledException cex);

        void onError(Throwable ex, boolean isOnCallback);

        void onFinished();

    }
}
