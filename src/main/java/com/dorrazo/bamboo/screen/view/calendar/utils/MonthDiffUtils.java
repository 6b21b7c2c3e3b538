package com.dorrazo.bamboo.screen.view.calendar.utils;

/**
 * 两个日期（yyyy-MM-dd）之间相差的月数
 */
public class MonthDiffUtils {

    public static int monthsBetween(String start, String end) {
        String[] a = start.split("-");
        String[] b = end.split("-");
        return (Integer.parseInt(b[0]) - Integer.parseInt(a[0])) * 12 + Integer.parseInt(b[1]) - Integer.parseInt(a[1]);
    }
}
