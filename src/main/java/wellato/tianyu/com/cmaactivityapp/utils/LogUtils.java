/*
 * The three-argument LogofDebug reports only the Throwable to Bugly and ignores both strings; the
 * two-argument form has an empty body.
 */
package wellato.tianyu.com.cmaactivityapp.utils;

import com.tencent.bugly.crashreport.CrashReport;

public class LogUtils {
    public static void LogofDebug(String v,String v1, Throwable t){
        CrashReport.postCatchedException(t);
    }
    public static void LogofDebug(String v,String v1 ){
    }
}
