/*
 * Classifies the device's active connection into one of five integer codes: Wi-Fi, 2G, 3G, 4G or
 * none. It uses the connectivity service for the connection type and the telephony service for the
 * mobile subtype and roaming state.
 */
package wellato.tianyu.com.cmaactivityapp.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 网络工具类
 */
public class HttpNetUtils {
    public static int WIFI= 0x00000001;
    public static int NETWORK_2G= 0x00000002;
    public static int NETWORK_3G= 0x00000003;
    public static int NETWORK_4G= 0x00000004;
    /**
     * 0xFFFFFFFF is -1 as a Java int, so callers comparing against -1 match NO_NETWORK.
     */
    public static int NO_NETWORK= 0xFFFFFFFF;

    /**
     * @return 0xffffffff = "NO_NETWORK" <br>
     *         0x00000001 = "WIFI" <br>
     *         0x00000002 = "NETWORK_2G" <br>
     *         0x00000003 = "NETWORK_3G" <br>
     *         0x00000004 = "NETWORK_4G" <br>
     */
    public static int getAPNType(Context context) {
        int netType = NO_NETWORK;
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network the method stops here with NO_NETWORK.
        if (networkInfo == null) {
            return netType;
        }
        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_MOBILE) {
            //判断移动网络的类型
            int nSubType = networkInfo.getSubtype();
            // The telephony service is needed only for the roaming checks on the 3G and 2G
            // branches.
            TelephonyManager mTelephony = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // LTE counts as NETWORK_4G whether or not the device is roaming.
            if (nSubType == TelephonyManager.NETWORK_TYPE_LTE) {
                netType = NETWORK_4G;
            } else if (nSubType == TelephonyManager.NETWORK_TYPE_UMTS
                    || nSubType == TelephonyManager.NETWORK_TYPE_HSDPA
                    || nSubType == TelephonyManager.NETWORK_TYPE_HSPA
                    || nSubType == TelephonyManager.NETWORK_TYPE_HSPAP
                    || nSubType == TelephonyManager.NETWORK_TYPE_EVDO_A
                    || nSubType == TelephonyManager.NETWORK_TYPE_EVDO_0
                    && !mTelephony.isNetworkRoaming()) {
                netType = NETWORK_3G;
            } else if (nSubType == TelephonyManager.NETWORK_TYPE_GPRS
                    || nSubType == TelephonyManager.NETWORK_TYPE_EDGE
                    || nSubType == TelephonyManager.NETWORK_TYPE_CDMA
                    && !mTelephony.isNetworkRoaming()) {
                netType = NETWORK_2G;
            } else {
                // Any mobile subtype not listed above also ends as NETWORK_2G, so a mobile
                // connection never yields NO_NETWORK.
                netType = NETWORK_2G;
            }
        } else if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = WIFI;
        }
        // Types other than mobile and Wi-Fi, such as Ethernet, fall through with netType still
        // NO_NETWORK although a network is active.
        return netType;
    }
}
