/*
 * Obtains OSS access in two steps. getOssToken asks the server for STS credentials using the
 * logged-in user's token and reports the parsed result, or an error text, through
 * OssTokenCallBack. getOSS turns those credentials into an OSS client by running OSSCallable on a
 * new thread.
 */
package wellato.tianyu.com.cmaactivityapp.utils;

import android.content.Context;
import android.util.Log;

import wellato.tianyu.com.cmaactivityapp.context.ContextData;
import wellato.tianyu.com.cmaactivityapp.ui.model.ReturnStsResult;
import wellato.tianyu.com.cmaactivityapp.ui.model.StsResult;

import com.alibaba.sdk.android.oss.OSS;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import org.xutils.common.Callback;
import org.xutils.x;

public class OssUtils {
    public static void getOssToken(OssTokenCallBack ossTokenCallBack) {
        Log.d("appComeStoreModel_il", "getOssToken");
        x.http().get(XhttpRequstParamsUtils.getOssTokenParams(ContextData.getToken()), new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("appComeStoreModel_il", "getOssTokenonSuccess"+result);
                // Parsing goes through JsonParser so the enum adapters apply. Success is decided
                // by the response's own flag rather than by the HTTP call alone, so an
                // unsuccessful body reaches onFailCallBack with the raw response text.
                ReturnStsResult returnStsResult =JsonParser.getJSONObject(result,ReturnStsResult.class);
                if (returnStsResult.isSuccess()){
                    if (ossTokenCallBack!=null){
                        ossTokenCallBack.onSuccessCallBack(returnStsResult);
                    }
                }else {
                    ossTokenCallBack.onFailCallBack(result);
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network errors and cancellation both reach onFailCallBack with the exception
                // text and are also reported to Bugly.
                ossTokenCallBack.onFailCallBack(ex.toString());
                CrashReport.postCatchedException(ex);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

                CrashReport.postCatchedException(cex);
                ossTokenCallBack.onFailCallBack(cex.toString());
            }

            @Override
            public void onFinished() {
            }
        });
    }
    public static OSS getOSS(StsResult stsResult,Context context){
        Log.d("appComeStoreModel_il", "getOSS");
            OSSCallable runnable = new OSSCallable(stsResult, context);
            FutureTask future = new FutureTask<OSS>(runnable);
            // future.get blocks the calling thread until the client is built, so the extra thread
            // does not make this call asynchronous; on interruption or a failure inside
            // OSSCallable, the error is reported and null is returned.
            new Thread(future).start();
            try {
                Log.d("appComeStoreModel_il", "getOSS001");
                return (OSS)(future.get());
            }  catch (InterruptedException | ExecutionException e) {
                Log.d("appComeStoreModel_il", "getOSS002");
                CrashReport.postCatchedException(e);
            }
            return null;
    }
    public interface OssTokenCallBack{
        void onSuccessCallBack(ReturnStsResult returnStsResult);
        void onFailCallBack(String errmsg);
    }


}
