package com.dorrazo.bamboo.screen.view.calendar.utils;

/**
 * 两个日期（yyyy-MM-dd）之间相差的月数
 */
public class MonthDiffUtils {

    public static int monthsBetween(String start, String end) {
        String[] startParts = start.split("-");
        String[] endParts = end.split("-");
        return (Integer.parseInt(endParts[0]) - Integer.parseInt(startParts[0])) * 12 + Integer.parseInt(endParts[1]) - Integer.parseInt(startParts[1]);
    }
}
