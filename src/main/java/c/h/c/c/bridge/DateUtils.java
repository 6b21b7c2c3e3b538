/*
 * Static helpers that turn epoch times into strings and parse strings back into times. Most
 * formatters take seconds, widen them to long milliseconds and delegate to formatMillis, which
 * fixes the zone at GMT+08:00 and returns an empty string on any exception. formatChineseDate,
 * formatMillisWith, today and nowDateTime instead use the device's default zone. weekdayNames is
 * filled from app string resources through MyApplication.getAppContext() when the class
 * initialises, so that context is read on the first use of DateUtils.
 */
package c.h.c.c.bridge;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils {

    /**
     * 格式化时分秒，默认格式HH:mm:ss，参数是秒
     */
    public static String formatTime(int second) {
        // Multiplying by 1000L makes the product a long, so large second counts cannot overflow
        // int.
        return formatMillis(second * 1000L, "HH:mm:ss");
    }

    /**
     * 格式化日期 参数是毫秒
     */
    public static String formatMillis(long time, String pattern) {
        try {
            Date date = new Date(time);
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            // With the zone pinned, the same instant prints the same text whatever zone the device
            // is set to.
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            return sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An exception such as IllegalArgumentException from a malformed pattern ends here, so
        // callers get an empty string rather than an exception.
        return "";
    }

    /**
     * 格式化日期 参数是秒
     *
     * @return "2013年03月25日"
     */
    public static String formatChineseDate(int time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        try {
            // The cast comes before the multiply: 1364140800 * 1000 in int arithmetic would
            // overflow, but as a long it gives 1364140800000 ms.
            long format = ((long) time) * 1000;

            // format(Object) accepts a Number as milliseconds; no zone is set, so the device
            // default applies here.
            return sdf.format(format);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 格式化时间，只精确到分钟，格式yyyy-MM-dd HH:mm
     */
    public static String formatDateTimeMinute(int time) {
        return formatMillis(((long) time) * 1000, "yyyy-MM-dd HH:mm");
    }

    /**
     * 格式化时间为紧凑的格式，格式yyyyMMdd
     */
    public static String formatCompactDate(int nd) {
        // Casting 1000 to long promotes the whole product to long before it is multiplied.
        return formatMillis((nd * (long) 1000), "yyyyMMdd");
    }

    /**
     * 格式化时间，格式yyyy/MM/dd HH:mm
     */
    public static String formatSlashDateTime(int time) {
        return formatMillis(((long) time) * 1000, "yyyy/MM/dd HH:mm");
    }

    /**
     * 格式化时间，格式yyyy-MM-dd
     */
    public static String formatDate(int nd) {
        return formatMillis((nd * (long) 1000), "yyyy-MM-dd");
    }

    // 日期格式,如：time="1435453859000" pattern="yyyyMMdd HH:mm:ss"
    public static String formatMillisWith(long time, String pattern) {
        String dateString = "";
        try {
            Date d1 = new Date(time);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
            // No zone is set, so unlike formatMillis this uses the device default zone; on failure
            // the initial empty string is returned.
            dateString = simpleDateFormat.format(d1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dateString;

    }

    // 日期 yyyy-MM-dd
    public static String currentDate() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Pinned to GMT+08:00, unlike today(), which uses the default zone.
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        return sdf.format(c.getTime());
    }

    // 获得星期几：日一二三四五六，根据毫秒数获取
    public static String weekdayOf(long millis) {
        String week = "";
        try {
            Calendar calendar = Calendar.getInstance();
            Date date = new Date(millis);

            calendar.setTime(date);
            // Setting the zone after setTime makes the Calendar recompute its fields for GMT+08:00
            // on the next get, so the weekday is read in that zone.
            calendar.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 gives indexes 0 to 6 into
            // weekdayNames, which starts at Sunday.
            week = weekdayNames[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (Exception e) {
            e.printStackTrace();
        }

        return week;
    }

    /**
     * Produces the same yyyyMMdd output in GMT+08:00 as formatCompactDate.
     */
    public static String formatCompactDay(int nd) {
        return formatMillis((nd * (long) 1000), "yyyyMMdd");
    }

    // 获取今天日期
    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    }

    public static String yesterday(String pattern) {
        String yesterdayDateStr = "";
        try {
            Calendar calendar = Calendar.getInstance();
            // The day is subtracted in the Calendar's default zone, and the result is then
            // formatted in GMT+08:00.
            calendar.add(Calendar.DATE, -1);
            Date d = calendar.getTime();
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            yesterdayDateStr = sdf.format(d);
            return yesterdayDateStr;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return yesterdayDateStr;

    }

    public static String formatDateWith(Date date, String pattern) {

        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        return sdf.format(date);

    }

    /**
     * 获得当前时间精确到秒，格式：yyyy-MM-dd HH:mm:ss
     */
    public static String nowDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

    }

    public static long parseMillis(String datetime, String format) {
        // A ParseException leaves 0, so a failed parse cannot be told apart from the epoch; an
        // invalid pattern throws IllegalArgumentException, which is not caught.
        long millis = 0;
        Date date = null;
        try {

            SimpleDateFormat sdf = new SimpleDateFormat(format);
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));

            date = sdf.parse(datetime);
            millis = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();

        }
        return millis;
    }

    // 当前日期 格式可传
    public static String currentFormatted(String pattern) {
        String dateString = "";
        try {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            dateString = simpleDateFormat.format(calendar.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateString;
    }

    /**
     * 星期几的名称，从星期日开始
     */
    public static final String[] weekdayNames = {MyApplication.getAppContext().getString(R.string.day), MyApplication
            .getAppContext().getString(R.string.one), MyApplication.getAppContext().getString(R.string.two),
            MyApplication.getAppContext().getString(R.string.three), MyApplication.getAppContext()
            .getString(R.string.four), MyApplication
            .getAppContext().getString(R.string.five), MyApplication.getAppContext().getString(R.string.six)};

    public static Date parseDate(String datetime, String format) throws ParseException {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));

            return sdf.parse(datetime);
        } catch (ParseException e) {
            e.printStackTrace();
            // The exception is logged and rethrown, so unlike parseMillis the caller must handle a
            // parse failure.
            throw e;
        }
    }
}
