/*
 * Converts between Date, Calendar and text in several fixed patterns, and computes whole-day
 * differences between two dates. Each method builds its own SimpleDateFormat, so no formatter
 * instance is shared between calls or threads. Most parsing and formatting methods catch their
 * failures and return null, the current time or an empty string instead of throwing.
 */
package wellato.tianyu.com.cmaactivityapp.utils;

import android.util.Log;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Description: 时间工具类
 */
public class DateUtils {

    //获取当前时间字符串
    public static String getNowData() {
        Date currentTime = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = simpleDateFormat.format(currentTime);
        return date;
    }

    /**
     * 字符串转日期2017-06-09
     **/
    public static Date getDateYMD(String str) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        java.util.Date date = null;
        try {
            // A string not in yyyy-MM-dd form makes parse throw; the exception is swallowed and
            // null is returned, so callers must check for null.
            date = format.parse(str);
        } catch (Exception e) {
        }
        return date;
    }

    /**
     * 字符串转日期2017-06-09 00:00:00
     **/
    public static Date getDateYMDHMS(String str) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        java.util.Date date = null;
        try {
            date = format.parse(str);
        } catch (Exception e) {
        }
        return date;
    }

    public static Date strToDate(String strDate) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd");
        ParsePosition pos = new ParsePosition(0);
        // The ParsePosition overload returns null instead of throwing on a mismatch. It stops
        // after the day field, so a trailing 日 or any other text after the day is ignored.
        Date strtodate = formatter.parse(strDate, pos);
        return strtodate;
    }

    /**
     * 两个时间相差天数（前推后）
     * 类似网页调查，至少是一天
     * 开始和结束时间同一天为 1天
     * 同理：4.27-4.30 获取的是 4天
     */
    public static long getDaySub(Date beginDateStr, Date endDateStr) {
        Log.d("getDaySub", beginDateStr.toString() + "——" + endDateStr.toString());
        long day = 0;
        try {
            // Divides the elapsed milliseconds by one day and truncates toward zero. For example,
            // 20:00 one day to 08:00 the next is 12 hours, which gives 0 and a result of 1, even
            // though the calendar dates differ.
            day = (endDateStr.getTime() - beginDateStr.getTime()) / (24 * 60 * 60 * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the subtraction throws, day stays 0 and the method still returns 1.
        return day + 1;
    }

    /**
     * 两个时间相差天数（前推后）
     * 类似订单,实际天数
     * 4.27-4.30 获取的是 3天
     */
    public static long getDaySubAccurate(Date beginDateStr, Date endDateStr) {
        Log.d("getDaySub", beginDateStr.toString() + "——" + endDateStr.toString());
        long day = 0;
        try {
            day = (endDateStr.getTime() - beginDateStr.getTime()) / (24 * 60 * 60 * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Same truncation without the added one, so the 20:00-to-08:00 case gives 0; an end
        // earlier than the begin gives zero or a negative count.
        return day;
    }

    //Calendar转化成String
    public static String CalendarToStringYYMM(Calendar calendar) {
        // Writes year and month with no separator: six digits with the month zero-padded.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMM");
        String saveDate = format.format(calendar.getTime());
        return saveDate;
    }

    //Calendar转化成String
    public static String CalendarToStringYYMMDD(Calendar calendar) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String saveDate = format.format(calendar.getTime());
        return saveDate;
    }

    //String转化成Calendar
    //2017-07-13
    public static Calendar StringToCalendar(String time) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date dd = format.parse(time);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dd);
            return calendar;
        } catch (Exception e) {
            // An unparsable string yields a Calendar set to the current moment rather than null,
            // so callers cannot tell a parse failure from the present time.
            return Calendar.getInstance();
        }
    }

    //Date转化成String
    public static String StringToCalendar(Date data) {
        // This overload goes the other way and formats a Date as yyyy-MM-dd; a null date makes
        // format throw, and an empty string is returned.
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String date = format.format(data);
            return date;
        } catch (Exception e) {
            return "";
        }
    }

    public static String StringToCalendars(Date data) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
            String dataString = format.format(data);
            return dataString;
        } catch (Exception e) {
            return "";
        }
    }

    public static String StringToCalendarsss(Date data) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm");
            String dataString = format.format(data);
            return dataString;
        } catch (Exception e) {
            return "";
        }
    }

    public static String StringToCalendarssz(Date data) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
            String dataString = format.format(data);
            return dataString;
        } catch (Exception e) {
            return "";
        }
    }

    public static String StringToCalendarss(Date data) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
            String dataString = format.format(data);
            return dataString;
        } catch (Exception e) {
            return "";
        }
    }


}
