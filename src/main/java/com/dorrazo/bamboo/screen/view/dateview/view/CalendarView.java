package com.dorrazo.bamboo.screen.view.dateview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.view.calendar.data.CalendarDay;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 一个月的日历：首行为星期，其下按周排列日期，点击某天即选中并通知监听器。
 */
public class CalendarView extends View {

	public interface CalendarDateListener {
		/**
		 * @param criticalNow 0 为今天，负数为今天以前，正数为今天以后
		 */
		void onDateSelected(CalendarDay day, int criticalNow);
	}

	private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};

	private final Calendar month = Calendar.getInstance();
	private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private String selectedDate;
	private CalendarDateListener listener;

	/**
	 * @param firstDay 当月第一天，"yyyy-MM-01"
	 * @param selectedDate 选中的日期，不在本月时本月无选中
	 */
	public CalendarView(Context context, String firstDay, String selectedDate) {
		super(context);
		try {
			month.setTime(format.parse(firstDay));
		} catch (Exception e) {
			month.set(Calendar.DAY_OF_MONTH, 1);
		}
		this.selectedDate = selectedDate;
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setOnDateSelectedListener(CalendarDateListener listener) {
		this.listener = listener;
	}

	public void setSelectedDate(String date) {
		this.selectedDate = date;
		invalidate();
	}

	public void clearSelection() {
		setSelectedDate(null);
	}

	private String dateOf(int day) {
		Calendar c = (Calendar) month.clone();
		c.set(Calendar.DAY_OF_MONTH, day);
		return format.format(c.getTime());
	}

	/** 1 号之前空出的格数 */
	private int leadingCells() {
		return month.get(Calendar.DAY_OF_WEEK) - 1;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cellWidth = getWidth() / 7f;
		float cellHeight = getHeight() / 7f;
		paint.setTextSize(cellHeight / 2.5f);
		boolean dark = ThemePrefs.getIntValue("theme", 1) == 1;
		int textColor = getResources().getColor(dark ? R.color.color_white_dcdcdc : R.color.color_dark_555555);
		int selectedColor = getResources().getColor(dark ? R.color.color_orange : R.color.color_orange_fc7f4d);
		float baseline = cellHeight / 2 - (paint.descent() + paint.ascent()) / 2;
		paint.setColor(textColor);
		for (int i = 0; i < 7; i++) {
			canvas.drawText(WEEK_NAMES[i], cellWidth * (i + 0.5f), baseline, paint);
		}
		int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
		for (int day = 1; day <= days; day++) {
			int cell = leadingCells() + day - 1;
			float cx = cellWidth * (cell % 7 + 0.5f);
			float top = cellHeight * (cell / 7 + 1);
			boolean selected = dateOf(day).equals(selectedDate);
			if (selected) {
				paint.setColor(selectedColor);
				canvas.drawCircle(cx, top + cellHeight / 2, Math.min(cellWidth, cellHeight) / 2.2f, paint);
			}
			paint.setColor(selected ? getResources().getColor(R.color.color_white) : textColor);
			canvas.drawText(String.valueOf(day), cx, top + baseline, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			int column = (int) (event.getX() / (getWidth() / 7f));
			int row = (int) (event.getY() / (getHeight() / 7f));
			int day = (row - 1) * 7 + column - leadingCells() + 1;
			if (row >= 1 && column < 7 && day >= 1 && day <= month.getActualMaximum(Calendar.DAY_OF_MONTH)) {
				setSelectedDate(dateOf(day));
				if (listener != null) {
					listener.onDateSelected(new CalendarDay(selectedDate), Integer.signum(selectedDate.compareTo(format.format(new Date()))));
				}
			}
			return true;
		}
		return super.onTouchEvent(event);
	}
}
