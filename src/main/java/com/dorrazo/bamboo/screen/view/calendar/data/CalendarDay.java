package com.dorrazo.bamboo.screen.view.calendar.data;

/**
 * 日历中的一天，日期为 "yyyy-MM-dd"。
 */
public class CalendarDay {
	private final String date;

	public CalendarDay(String date) {
		this.date = date;
	}

	public String getDate() {
		return date;
	}
}
