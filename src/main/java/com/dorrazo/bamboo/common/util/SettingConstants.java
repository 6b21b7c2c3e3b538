package com.dorrazo.bamboo.common.util;

/**
 * 财经日历设置菜单的新功能提示：菜单键值与分组名（同 MenuFunctionManager 的写法）
 */
public class SettingConstants {
    // 财经日历设置中的子项
    public static final String FINANCIAL_CALENDAR_HOLIDAY_VALUES = "NewFunctionFinancialCalendar";
    public static String[] FINANCIAL_CALENDAR_KEYS = { "financialCalendarHolidaySetting,0" };

    // 节假日安排中的子项
    public static final String FINANCIAL_HOLIDAY_VALUES = "NewFunctionFinancialHoliday";
    public static String[] FINANCIAL_HOLIDAY_KEYS = { "financialHolidaySetting,0" };
}
