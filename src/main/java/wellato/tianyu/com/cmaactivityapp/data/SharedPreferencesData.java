/*
 * Holds the constant keys and the preferences file name that other code uses to store and read the
 * logged-in user's details in SharedPreferences; it has no state or logic of its own.
 */
package wellato.tianyu.com.cmaactivityapp.data;

/**
 * SharedPreferences   XML存储名
 */

public class SharedPreferencesData {
    //保存用户基本信息到SharedPreferences的键
    public static final String CODE = "CODE";
    /**
     * Name of the preferences file; the other constants are keys inside it.
     */
    public static final String SHAREDPREFERENCES_NAME_USER = "user_pref";
    public static final String UserInfoModel_id = "UserInfoModel_id";

    public static final String USER_NAME = "USER_NAME";
    public static final String USER_PASSWORD = "USER_PASSWORD";


    /**
     * The stored key is "userId", not the constant's name, so existing saved data only matches
     * this exact string.
     */
    public static final String USER_USEID = "userId";

    public static final String UserInfoModel_Name = "UserInfoModel_Name";
    public static final String UserInfoModel_LoginName = "UserInfoModel_LoginName";
    public static final String UserInfoModel_Type = "UserInfoModel_Type";
    public static final String UserInfoModel_CreateTime = "UserInfoModel_CreateTime";
    public static final String UserInfoModel_UniqeId = "UserInfoModel_UniqeId";
    public static final String UserInfoModel_NEW_CUS_MSG = "UserInfoModel_NEW_CUS_MSG";




}
