/*
 * loginRecord has an empty body, so calling it changes nothing.
 */
package wellato.tianyu.com.cmaactivityapp.utils;

public class LoginRecordUtils {
    public static void loginRecord(){
    }
}
