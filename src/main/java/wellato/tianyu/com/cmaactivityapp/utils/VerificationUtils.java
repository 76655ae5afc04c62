package wellato.tianyu.com.cmaactivityapp.utils;

/**
 * 格式校验
 */
public class VerificationUtils {

    /**
     * A mainland mobile number: 11 digits starting with 1, optionally after +86 or 86. Spaces and
     * dashes are ignored, as CallUtils strips them before dialling.
     */
    public static boolean isMoblePhone(String phone) {
        if (phone == null) {
            return false;
        }
        return phone.replace(" ", "").replace("-", "").matches("(\\+?86)?1\\d{10}");
    }

    /**
     * 6 to 20 digits or letters, with at least one digit and one letter.
     */
    public static boolean isPassword(String password) {
        if (password == null) {
            return false;
        }
        return password.matches("(?=.*\\d)(?=.*[A-Za-z])[A-Za-z\\d]{6,20}");
    }
}
