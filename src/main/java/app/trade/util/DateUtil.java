/*
 * Formats, parses and compares timestamps, mostly in the fixed GMT+08:00 zone. Methods taking an
 * int treat it as seconds since the epoch and widen it to long before multiplying by 1000. They
 * then pass the millisecond value to formatTimeGmt8 or to a Calendar. Methods taking a long take
 * milliseconds, except the one-argument getDateParts, which takes seconds. isWeekend,
 * formatChineseDate, getWeekStartTimestamp, daysBetween, getWeekFridayTimestamp,
 * getMonthStartTimestamp, getNowDateTime and addDaysFormatted use the device's default zone
 * instead. Every call builds its own SimpleDateFormat or Calendar, so no formatter state is shared
 * between calls.
 */
package app.trade.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtil {
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so index 0 is Sunday and index 6 is Saturday.
     */
    public static final String[] WEEKDAY_NAMES = {"日", "一", "二", "三", "四", "五", "六"};
    /**
     * Formats a millisecond timestamp in the default zone. Any exception, such as one from an
     * invalid pattern, is printed and becomes an empty string instead of reaching the caller.
     */
    public static String formatTime(long timestamp, String pattern) {
        try {
            Date date = new Date(timestamp);
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            return format.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String formatTimeGmt8(long timestamp, String pattern) {
        try {
            Date date = new Date(timestamp);
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            // Fixing the zone makes the output independent of the device zone. For example,
            // timestamp 0 with "HH:mm" gives "08:00".
            format.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            return format.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getWeekdayName(long timestamp) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(timestamp));
            // Setting the zone after the time keeps the instant and recomputes the fields, so
            // DAY_OF_WEEK is read in GMT+08:00.
            calendar.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one gives indexes 0
            // to 6. For example, a Wednesday (4) maps to index 3.
            return WEEKDAY_NAMES[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Takes seconds. The long cast before multiplying by 1000 keeps the product from overflowing
     * int. The weekday is judged in the default zone, while isWeekendMillis uses GMT+08:00.
     */
    public static boolean isWeekend(int timestamp) {
        Date date = new Date((long) timestamp * 1000);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY
                || calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY;
    }

    public static String formatHourMinute(int timestamp) {
        // Like the other int wrappers below, this converts seconds to milliseconds as a long and
        // inherits the empty-string result when formatting fails.
        return formatTimeGmt8((long) timestamp * 1000, "HH:mm");
    }

    public static String formatMonthDay(int timestamp) {
        return formatTimeGmt8((long) timestamp * 1000, "MM/dd");
    }

    public static String formatCompactDate(int timestamp) {
        return formatTimeGmt8((long) timestamp * 1000, "yyyyMMdd");
    }

    public static String formatChineseDate(int timestamp) {
        // Uses the default zone, unlike its neighbours. DateFormat.format(Object) accepts the
        // boxed long milliseconds directly as a Number.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        long millis = (long) timestamp * 1000;
        try {
            return format.format(millis);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String formatDateTimeMinute(int timestamp) {
        return formatTimeGmt8((long) timestamp * 1000, "yyyy-MM-dd HH:mm");
    }

    /**
     * Uses the same pattern and zone as formatCompactDate, so both return identical strings for
     * any input.
     */
    public static String formatCompactDateAlt(int timestamp) {
        return formatTimeGmt8((long) timestamp * 1000, "yyyyMMdd");
    }

    public static String formatSlashDateTime(int timestamp) {
        return formatTimeGmt8((long) timestamp * 1000, "yyyy/MM/dd HH:mm");
    }

    public static String formatSlashDateTimeSeconds(int timestamp) {
        return formatTimeGmt8((long) timestamp * 1000, "yyyy/MM/dd HH:mm:ss");
    }

    public static String formatYearMonth(int timestamp) {
        return formatTimeGmt8((long) timestamp * 1000, "yyyy/MM");
    }

    public static String formatDashDate(int timestamp) {
        return formatTimeGmt8((long) timestamp * 1000, "yyyy-MM-dd");
    }

    /**
     * Has no catch, unlike the other formatters, so an invalid pattern throws
     * IllegalArgumentException to the caller.
     */
    public static String formatDate(Date date,String dateFormat) {

        SimpleDateFormat format = new SimpleDateFormat(dateFormat);
        format.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        return format.format(date);
    }
    /**
     * Takes milliseconds and judges the weekday in GMT+08:00. Near midnight it can therefore
     * disagree with isWeekend, which uses the default zone.
     */
    public static boolean isWeekendMillis(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(timestamp));
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        return dayOfWeek == Calendar.SUNDAY || dayOfWeek == Calendar.SATURDAY;
    }

    /**
     * Returns, in seconds, the Monday of the timestamp's week at the same time of day, computed in
     * the default zone.
     */
    public static int getWeekStartTimestamp(int timestamp) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date((long) timestamp * 1000);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // Sunday (1) is treated as 8 so that it belongs to the week that began six days earlier.
        // Sunday gives 2 - 8 = -6 days, and Wednesday gives 2 - 4 = -2 days.
        if (dayOfWeek == Calendar.SUNDAY) {
            dayOfWeek = 8;
        }
        calendar.add(Calendar.DAY_OF_MONTH, calendar.getFirstDayOfWeek() - dayOfWeek);
        // getTime returns a new Date fixed at this instant, so the later add on the calendar does
        // not move the returned value.
        Date weekStart = calendar.getTime();
        format.format(weekStart);
        calendar.add(Calendar.DAY_OF_MONTH, calendar.getFirstDayOfWeek() + 4);
        format.format(calendar.getTime());
        return (int) (weekStart.getTime() / 1000);
    }

    /**
     * Takes seconds and converts them to milliseconds for the GMT+08:00 overload.
     */
    public static int[] getDateParts(long timestamp) {
        return getDateParts(timestamp * 1000L, TimeZone.getTimeZone("GMT+08:00"));
    }

    public static int[] getDateParts(long timestampMs, TimeZone timeZone) {
        int[] parts = new int[3];
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(timestampMs));
        calendar.setTimeZone(timeZone);
        // Fills {weekday with 0 = Sunday through 6 = Saturday, day of month, number of days in
        // that month}. For example, any day of a leap-year February gives 29 in the last slot.
        parts[0] = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        parts[1] = calendar.get(Calendar.DAY_OF_MONTH);
        parts[2] = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        return parts;
    }

    /**
     * Parses in GMT+08:00 and returns milliseconds. A ParseException is printed and yields 0.
     */
    public static long parseTimeGmt8(String value, String pattern) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            format.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            return format.parse(value).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Counts calendar days in GMT+8 from start to end using day-of-year numbers, so the time of
     * day of either date does not affect the result. The result is negative when end comes before
     * start.
     */
    public static int getDayOfYearDiff(Date startDate, Date endDate) {
        Calendar startCal = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        startCal.setTime(startDate);
        startCal.set(Calendar.HOUR_OF_DAY, 0);
        startCal.set(Calendar.MINUTE, 0);
        startCal.set(Calendar.SECOND, 0);
        startCal.set(Calendar.MILLISECOND, 0);

        Calendar endCal = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        endCal.setTime(endDate);

        int startDay = startCal.get(Calendar.DAY_OF_YEAR);
        int endDay = endCal.get(Calendar.DAY_OF_YEAR);
        int startYear = startCal.get(Calendar.YEAR);
        int endYear = endCal.get(Calendar.YEAR);

        // Across years, this adds the length of each whole year from startYear up to but excluding
        // endYear, using the Gregorian leap rule. For example, day 365 of a common year to day 1
        // of the next year gives (1 - 365) + 365 = 1.
        if (startYear != endYear) {
            int diff = 0;
            for (int year = startYear; year < endYear; year++) {
                if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
                    diff += 366;
                } else {
                    diff += 365;
                }
            }
            return (endDay - startDay) + diff;
        }
        return endDay - startDay;
    }

    public static String getNowDateTime() {
        // Uses the default zone, unlike formatNowGmt8.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat.format(new Date());
    }

    public static String formatNowGmt8(String pattern) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            format.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            return format.format(Calendar.getInstance().getTime());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    /**
     * Parses in GMT+08:00. On failure the exception is printed and then rethrown, so callers still
     * receive it.
     */
    public static Date parseDate(String value, String pattern) throws ParseException {
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            format.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            return format.parse(value);
        } catch (ParseException e) {
            e.printStackTrace();
            throw e;
        }
    }
    /**
     * Round-trips both dates through "yyyy-MM-dd" in the default zone to drop the time of day. It
     * then divides the millisecond gap by 86,400,000, and integer division truncates toward zero.
     */
    public static int daysBetween(Date startDate, Date endDate) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date start = format.parse(format.format(startDate));
        Date end = format.parse(format.format(endDate));
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(start);
        long startMillis = calendar.getTimeInMillis();
        calendar.setTime(end);
        long endMillis = calendar.getTimeInMillis();
        // The long quotient is turned into an int through its string form, so a quotient outside
        // int range throws NumberFormatException.
        return Integer.parseInt(String.valueOf((endMillis - startMillis) / (24 * 60 * 60 * 1000)));
    }

    public static boolean isSameWeek(int timestamp1, int timestamp2) {
        Date date1 = new Date((long) timestamp1 * 1000);
        Date date2 = new Date((long) timestamp2 * 1000);
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        cal2.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        // Both calendars get the zone and Monday as first day before the time is set, so
        // WEEK_OF_YEAR is computed under those settings.
        cal1.setFirstDayOfWeek(Calendar.MONDAY);
        cal2.setFirstDayOfWeek(Calendar.MONDAY);
        cal1.setTime(date1);
        cal2.setTime(date2);
        int yearDiff = cal1.get(Calendar.YEAR) - cal2.get(Calendar.YEAR);
        if (yearDiff == 0) {
            return cal1.get(Calendar.WEEK_OF_YEAR) == cal2.get(Calendar.WEEK_OF_YEAR);
        }
        // Across a year boundary, week numbers are compared only when the earlier date is in
        // December and the later one is in January, because late December days can carry week 1 of
        // the next year. Any other year gap returns false.
        if (yearDiff == 1 && cal2.get(Calendar.MONTH) == Calendar.DECEMBER
                && cal1.get(Calendar.MONTH) == Calendar.JANUARY) {
            return cal1.get(Calendar.WEEK_OF_YEAR) == cal2.get(Calendar.WEEK_OF_YEAR);
        }
        if (yearDiff == -1 && cal1.get(Calendar.MONTH) == Calendar.DECEMBER
                && cal2.get(Calendar.MONTH) == Calendar.JANUARY) {
            return cal1.get(Calendar.WEEK_OF_YEAR) == cal2.get(Calendar.WEEK_OF_YEAR);
        }
        return false;
    }

    public static String addDaysFormatted(int days, String dateStr) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Multiplying by 24L widens the product to long so large day counts do not overflow. Each
        // day counts as a fixed 86,400,000 ms. Parsing and formatting both use yyyyMMdd in the
        // default zone, so for example days = -1 gives the previous date string.
        long addedDays = days * 24L*60*60*1000;
        long time = format.parse(dateStr).getTime() + addedDays;
        Date result = new Date(time);
        return format.format(result);
    }

    public static boolean isSameMonth(int timestamp1, int timestamp2) {
        Date date1 = new Date((long) timestamp1 * 1000);
        Date date2 = new Date((long) timestamp2 * 1000);
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        cal2.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        cal1.setTime(date1);
        cal2.setTime(date2);
        // Year is compared as well as month, since MONTH alone would match the same month in
        // different years.
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
                && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH);
    }

    /**
     * Maps a weekend day to the preceding Friday at midnight, and a weekday to midnight of that
     * same day. The result is in seconds in the default zone.
     */
    public static int getWeekFridayTimestamp(int timestamp) {
        long result;
        if (isWeekend(timestamp)) {
            Date date = new Date((long) timestamp * 1000);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Stepping Sunday back to Saturday gives both weekend days one offset: Saturday is 7,
            // so 2 - 7 + 4 = -1 day lands on Friday.
            if (Calendar.SUNDAY == calendar.get(Calendar.DAY_OF_WEEK)) {
                calendar.add(Calendar.DAY_OF_MONTH, -1);
            }
            calendar.setFirstDayOfWeek(Calendar.MONDAY);
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            calendar.add(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek() - dayOfWeek + 4);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            result = calendar.getTime().getTime() / 1000;
        } else {
            Date date = new Date((long) timestamp * 1000);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            result = calendar.getTime().getTime() / 1000;
        }
        return (int) result;
    }

    public static int getMonthStartTimestamp(int timestamp) {
        Date date = new Date((long) timestamp * 1000);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Keeps the time of day of the input and only moves to the first of the month, in the
        // default zone.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, 0);
        int result = (int) (calendar.getTime().getTime() / 1000);
        // If the first of the month is a weekend day, getWeekStartTimestamp moves it back to the
        // Monday of that week, which lies in the previous month. For example, a first that falls
        // on Sunday goes back six days.
        if (isWeekend(result)) {
            result = getWeekStartTimestamp(result);
        }
        return result;
    }
}
