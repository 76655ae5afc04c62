/*
 * Normalizes strings in which null, the empty string and the literal text "null" all mean no
 * value. The last method also treats "0" as empty, so "0" gives true there but false in
 * GetRidOfNull_b.
 */
package wellato.tianyu.com.cmaactivityapp.utils;

import android.text.TextUtils;

public class NullInString {
    /**
     * 消除null值
     */
    public static String GetRidOfNull(String s) {
        if (TextUtils.isEmpty(s) || "null".equals(s)){
            return "";
        }
        return s;
    }
    /**
     *判断是空
     */
    public static boolean GetRidOfNull_b(String s) {
        if (TextUtils.isEmpty(s) || "null".equals(s)){
            return true;
        }
        return false;
    }
    /**
     *判断是空或"0"
     */
    public static boolean GetRidOfNullZero_b(String s) {
        if (TextUtils.isEmpty(s) || "null".equals(s) || "0".equals(s)){
            return true;
        }
        return false;
    }
}
