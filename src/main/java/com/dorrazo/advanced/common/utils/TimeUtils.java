/*
 * Date helpers that work on Unix time in whole seconds held as int, with calendar fields set and
 * read in the fixed zone GMT+08:00. buildRanges cuts an ordered list of ints into "start,end"
 * strings, and formatLabel turns a time code into a display label. The year-boundary methods set
 * calendar fields, then format and reparse through yyyy-MM-dd to cut off the time of day.
 * formatLabel keeps its result in the public static lastLabel, which every caller shares.
 */
package com.dorrazo.advanced.common.utils;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.common.constants.AppConstants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class TimeUtils {
    public static String lastLabel = "";

    /**
     * When isLast is false, ranges span everyRow + 1 items and overlap at their ends; when it is
     * true, they span everyRow items and do not overlap. A final short part ends at the value
     * AppUtils.getFromEnd(list, 1) gives.
     */
    public static ArrayList<String> buildRanges(int everyRow, ArrayList<Integer> batchesList, boolean isLast) {
        int add = everyRow;
        if (!isLast)
            add++;
        ArrayList<String> times = new ArrayList<String>();
        int outerLoopCount = 0;
        int endNum = 0;
        if (add <= batchesList.size()) {
            endNum = add;
            outerLoopCount = batchesList.size();
        } else {
            endNum = batchesList.size();
            outerLoopCount = 1;
        }

        // Works on a clone because items are removed. Each pass takes add items off the front,
        // keeping the first and reading the last before it goes. Example: everyRow 2 on [1, 2, 3,
        // 4, 5] gives "1,2" and "3,4"; then only 5 remains, no more than add, so one tail range
        // from 5 is added and the method returns. An empty list returns no ranges.
        if (isLast) {
            ArrayList<Integer> list = (ArrayList<Integer>) batchesList.clone();
            int outer = 0;
            do {
                int inner = 0;
                if (add >= list.size()) {
                    int lastRange = 0;
                    if (list.size() > 0) {
                        lastRange = list.get(inner);
                        inner = (Integer) AppUtils.getFromEnd(list, 1);
                        times.add(lastRange + "," + inner);
                    }
                    return times;
                }
                while (inner < add) {
                    if (inner == 0) {
                        outer = list.get(0);
                    }
                    int currentOut = 0;
                    if (inner == add - 1) {
                        currentOut = list.get(0);
                        times.add(outer + "," + currentOut);
                    }
                    list.remove(0);
                    inner++;
                }
            } while (list.size() != 0);

        } else {
            int previousEnd = 0;
            // Each range starts at the index where the previous one ended. Example: everyRow 2 on
            // [1, 2, 3, 4, 5, 6] gives add 3, so "1,3" covers indexes 0 to 2 and "3,5" covers 2 to
            // 4; the next end index, 6, is past the list, so a tail range from 5 is added and the
            // loop stops.
            for (int i = 0; i < outerLoopCount; i++) {
                int start;
                int end;
                int endIndex;
                if (i == 0) {
                    start = batchesList.get(0);
                    endIndex = endNum - 1;
                    end = batchesList.get(endIndex);
                } else {
                    endIndex = endNum - 1 + previousEnd;
                    if (endIndex > batchesList.size() - 1) {
                        start = batchesList.get(previousEnd);
                        end = (Integer) AppUtils.getFromEnd(batchesList, 1);
                        times.add(start + "," + end);
                        break;
                    }
                    start = batchesList.get(previousEnd);
                    end = batchesList.get(endIndex);
                }

                times.add(start + "," + end);
                previousEnd = endIndex;
            }
        }

        return times;
    }


    public static int getYearEnd(int t) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));

        Date df = new Date((long) t * 1000);
        Date beforYearStart = new Date((long) t * 1000);
        Calendar ca1 = Calendar.getInstance();
        ca1.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        ca1.setTime(df);
        // 月份 12 溢出为次年一月
        ca1.set(ca1.get(Calendar.YEAR), 12, 1);

        Date yearEnd = null;
        try {
            // Formatting to yyyy-MM-dd and parsing back in the same zone drops the time of day,
            // which leaves midnight of January 1 of the next year. Example: any t in 2023 gives
            // 2024-01-01 00:00 GMT+08:00.
            yearEnd = sdf.parse(sdf.format(ca1.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int endMilliTime = (int) (Long.parseLong(String.valueOf(yearEnd.getTime())) / 1000);
        return endMilliTime;
    }

    /**
     * 获取当年的第一天
     */
    public static int getYearStart(int year) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, Calendar.JANUARY);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);

        // Milliseconds are never cleared and keep the current clock's value; the division by 1000
        // drops them.
        int firstDay = (int) (cal.getTimeInMillis() / 1000);
        return firstDay;
    }


    public static int getMonthIndex(int ms) {
        Calendar ca1 = Calendar.getInstance();
        ca1.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        ca1.setTime(new Date((long) ms * 1000));
        // Zero-based: January is 0.
        int month = ca1.get(Calendar.MONTH);

        return month;
    }


    public static int getLastYearEnd(int t) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));

        Date df = new Date((long) t * 1000);
        Date beforYearStart = new Date((long) t * 1000);
        Calendar ca1 = Calendar.getInstance();
        ca1.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        ca1.setTime(df);
        // Year minus one with month 12 overflows to January 1 of t's own year, so after the round
        // trip below the result is the midnight that starts t's year.
        ca1.set(ca1.get(Calendar.YEAR) - 1, 12, 1);

        Date yearEnd = null;
        try {
            yearEnd = sdf.parse(sdf.format(ca1.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int endMilliTime = (int) (Long.parseLong(String.valueOf(yearEnd.getTime())) / 1000);
        return endMilliTime;
    }


    public static int getDayOfWeek(int ms) {
        Calendar ca1 = Calendar.getInstance();
        ca1.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        ca1.setTime(new Date((long) ms * 1000));
        // Calendar numbers Sunday as 1, so this gives Sunday 0 through Saturday 6.
        int dayOfWeek = ca1.get(Calendar.DAY_OF_WEEK) - 1;


        return dayOfWeek;
    }

    /**
     * 获取某年某月最后一天的最晚时间
     */
    public static int getMonthEnd(int year, int month) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);
        // Day 1 is set before the maximum is read, so a current day such as 31 cannot carry over
        // into the next month. Example: year 2024 with month 2, which is 1-based, gives February
        // 29 at 23:59:59.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        int lastDay = (int) (cal.getTimeInMillis() / 1000);
        return lastDay;
    }

    public static String formatLabel(int time) {
        String timeTag = "";
        String value = "";

        // A time equal to the number after the comma in an AppConstants.periodList entry returns
        // that entry whole.
        for (String period : AppConstants.periodList) {
            if (time == Integer.parseInt(period.split(",")[1])) {
                timeTag = period;
                break;
            }
        }
        // Otherwise the label is the digits after the first two, then a unit picked by the
        // two-digit code from AppUtils.parseSubstringInt, then a comma and the time. A code other
        // than 23, 24, 25, 27 or 28 leaves the unit empty. Example: for 2530 the digits part is
        // "30" and the label ends ",2530".
        if (timeTag.isEmpty()) {
            String otherTimeParts = "";
            int prefixLength = 2;
            int timeUnitLabel = AppUtils.parseSubstringInt(time, 0, prefixLength);
            otherTimeParts = String.valueOf(time).substring(prefixLength);

            switch (timeUnitLabel) {
                case 25:
                    value = "日";
                    break;
                case 24:
                    value = "小时";
                    break;
                case 23:
                    value = "分钟";
                    break;
                case 27:
                    value = "月";
                    break;
                case 28:
                    value = "年";
                    break;
            }
            timeTag = otherTimeParts + value + "," + time;
        }


        // Every call leaves lastLabel equal to the label it returns.
        if (lastLabel.isEmpty()) {
            lastLabel = timeTag;
        } else {
            if (timeTag.isEmpty()) {
                return lastLabel;
            }
            lastLabel = timeTag;
            return timeTag;
        }

        return timeTag;
    }


    public static Date getDayStart(Date d) {
        GregorianCalendar gcd = new GregorianCalendar();
        gcd.setTime(d);
        // setTimeZone after setTime keeps the instant and recomputes the fields, so hours, minutes
        // and seconds are read in GMT+08:00.
        gcd.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        if (gcd.get(GregorianCalendar.HOUR_OF_DAY) == 0
                && gcd.get(GregorianCalendar.MINUTE) == 0
                && gcd.get(GregorianCalendar.SECOND) == 0) {
            return new Date(d.getTime() - 3600 * 24 * 1000L);
        }

        // Both branches give midnight of the day before d; the milliseconds of d are not removed.
        // Example: 15:20:05 minus 15:20:05 and 24 hours is 00:00:00 of the previous day, and at
        // 00:00:00 only the 24 hours are taken off.
        return new Date(d.getTime() - gcd.get(GregorianCalendar.HOUR_OF_DAY) * 60
                * 60
                * 1000
                - gcd.get(GregorianCalendar.MINUTE)
                * 60 * 1000
                - gcd.get(GregorianCalendar.SECOND)
                * 1000
                - 3600 * 24 * 1000L);
    }


}
