/*
 * Builds a random relative file path under mp3/ with an .mp3 extension.
 */
package wellato.tianyu.com.cmaactivityapp.utils;

import java.util.UUID;

/**
 * Description: 生成文件名随机不重复
 */
public class GuidUtilsHelper {

    public static String getGuid() {
        return "mp3/" + UUID.randomUUID().toString() + ".mp3";
    }
}
