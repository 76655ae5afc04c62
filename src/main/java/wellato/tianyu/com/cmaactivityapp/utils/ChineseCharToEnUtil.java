package wellato.tianyu.com.cmaactivityapp.utils;

import java.nio.charset.Charset;

/**
 * 汉字转拼音首字母. The 3755 first-level characters of GB2312 are ordered by pinyin, so a
 * character's GB code tells its initial through the table of where each letter starts.
 */
public class ChineseCharToEnUtil {

    private static final Charset GBK = Charset.forName("GBK");

    /**
     * GB codes where the characters of each initial in INITIALS begin (啊, 芭, 擦, ... 匝).
     */
    private static final int[] REGION_START = {
            0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE,
            0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA,
            0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1};

    private static final char[] INITIALS = "abcdefghjklmnopqrstwxyz".toCharArray();

    /**
     * First code after the first-level characters.
     */
    private static final int REGION_END = 0xD7FA;

    /**
     * Lower-case pinyin initials of the text, e.g. "张三" gives "zs" and "Jeep" gives "jeep".
     * ASCII characters are kept (lower-cased); other characters outside the table are left out.
     * Never null: null or empty text gives "".
     */
    public String getFirstLetter(String text) {
        StringBuilder letters = new StringBuilder();
        if (text == null) {
            return "";
        }
        for (char c : text.toCharArray()) {
            if (c < 0x80) {
                letters.append(Character.toLowerCase(c));
            } else {
                char initial = initialOf(c);
                if (initial != 0) {
                    letters.append(initial);
                }
            }
        }
        return letters.toString();
    }

    /**
     * The initial of one character, or 0 when it is not a first-level GB2312 character.
     */
    private static char initialOf(char c) {
        byte[] bytes = String.valueOf(c).getBytes(GBK);
        if (bytes.length != 2) {
            return 0;
        }
        int code = ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
        if (code < REGION_START[0] || code >= REGION_END) {
            return 0;
        }
        int i = REGION_START.length - 1;
        while (code < REGION_START[i]) {
            i--;
        }
        return INITIALS[i];
    }
}
