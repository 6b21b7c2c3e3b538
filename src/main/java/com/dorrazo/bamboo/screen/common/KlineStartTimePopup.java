/*
 * Shows a bottom popup with a year, month and day picker for choosing a K-line start time, and
 * posts the chosen time on the EventBus. show builds the PopupWindow and the picker on its first
 * call and reuses them afterwards, only moving the picker to the given date. dismiss drops the
 * PopupWindow but keeps the picker and the inflated content, so the next show wraps the same
 * content in a new window. The picker's callbacks are separate classes constructed with this
 * instance.
 */
package com.dorrazo.bamboo.screen.common;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.view.picker.builder.TimePickerBuilder;
import com.dorrazo.bamboo.screen.view.picker.view.TimePicker;

import app.draw.util.common.AppUtils;
import app.quote.bean.BundleRequest;
import app.common.log.AppLogger;
import c.h.c.c.bridge.DateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 市场-指定k线起始时间的选择器窗口。
 */
public class KlineStartTimePopup {
    private Context context;
    private ViewGroup parentView;

    private ViewGroup contentView;
    private PopupWindow popupWindow;
    /**
     * Built during the first show and kept across dismiss.
     */
    TimePicker timePicker;
    /**
     * Set by each show to the exact millisecond being shown, including the time of day.
     */
    Date selectedDate; // 用于存储选择的时间

    TextView timeText;
    Button confirmButton;
    ImageButton iconButton;

    View.OnClickListener clickListener = new TimePickerClickListener(this);

    public KlineStartTimePopup(Context context, ViewGroup parentView, LayoutInflater inflater) {
        this.context = context;
        this.parentView = parentView;
        // Inflated without a parent, so the root's own layout attributes are not applied. The
        // PopupWindow sizes it as match-parent by wrap-content.
        contentView = (ViewGroup) inflater.inflate(R.layout.layout_input_kline_start_popup, null);
    }

    public boolean isShowing() {
        if (popupWindow != null) {
            return popupWindow.isShowing();
        }
        return false;
    }

    /**
     * Returns the date text, then " 星期", then the weekday text DateUtils gives for the same
     * millis.
     */
    final String formatDateWithWeek(long time) {
        String week;
        week = DateUtils.weekdayOf(time);
        String dataString = DateUtils.formatMillis(time, "yyyy年MM月dd日");
        return AppUtils.concatThreeStr(dataString, " 星期", week);
    }

    /**
     * longDateInSec is in seconds, and zero or a negative value means now.
     */
    public void show(boolean canFeature, int longDateInSec) {
        long dateInMs = System.currentTimeMillis(); // 当前系统时间
        boolean hasInitialTime = (longDateInSec > 0); // 是否有输入的时间
        if (hasInitialTime) { // 将输入的时间转换成ms
            // The cast to long happens before the multiplication, so values above about 2.1
            // million seconds do not overflow int. For example, 86400 becomes 86,400,000 ms.
            dateInMs = (long) longDateInSec * 1000L;
        }
        // The window is created only when none exists, which is on the first show and again after
        // each dismiss.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setAnimationStyle(R.style.AnimationMagnifierPopup);
            AppUtils.setPopupBackgroundColor(0, popupWindow);
            popupWindow.setFocusable(true);//使PopupWindow里面的View能够接收到触屏事件。
            popupWindow.setOutsideTouchable(true);//设置能够在PopupWindow外面被触摸。
        }
        popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);

        // Only the day is kept. The picker is given this text parsed back to millis, so the time
        // of day is dropped.
        String formattedDate = DateUtils.formatMillis(dateInMs, "yyyy-MM-dd");
        selectedDate = new Date(dateInMs); // 初始化Date对象
        AppLogger.logOperate("Command|指定K线起始时间：初始化时间选择器的时间：" + formattedDate);
        // Colours, range, labels and outside-cancel are applied only when the picker is first
        // built (it has no title bar or dividers of its own: the custom layout is its header).
        // Later theme or canFeature changes do not reach it.
        if (timePicker == null) {
            // 深色和浅色主题下时间选择器的各项颜色
            int timePickerBgColor = 0;
            int timePickerTextColor = 0;
            if (ThemePrefs.getIntValue("theme", 1) != 1) {
                timePickerBgColor = context.getResources().getColor(R.color.color_dark_303030);
                timePickerTextColor = context.getResources().getColor(R.color.color_orange_fc7f4d);
            } else {
                timePickerBgColor = context.getResources().getColor(R.color.color_dark_202020);
                timePickerTextColor = context.getResources().getColor(R.color.color_orange_e96300);
            }
            // The calendars use the GMT+08:00 zone. endDate is the time of this first build, so
            // days after it cannot be chosen.
            Calendar selectedDate = Calendar.getInstance();
            selectedDate.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            selectedDate.setTime(new Date(DateUtils.parseMillis(formattedDate, "yyyy-MM-dd")));
            Calendar startDate = Calendar.getInstance();
            startDate.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            startDate.set(1970, 0, 1); // 1970/1/1
            Calendar endDate = Calendar.getInstance();
            endDate.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            TimePickerBuilder timePickerBuilder = new TimePickerBuilder(context, new DatePickedListener(this) );
            timePickerBuilder.setDateChangedListener(new DateSelectListener(this));
            timePickerBuilder.setLayoutRes(R.layout.layout_input_kline_start_time, new DialogViewBinder(this));
            // Shows the year, month and day columns and hides the hour, minute and second columns.
            timePickerBuilder.setType(new boolean[]{true, true, true, false, false, false});
            // Only year and month get a label; the day column has none.
            timePickerBuilder.setLabel("年", "月", "", "", "", "");
            timePickerBuilder.setTextSize(22);
            // The picker is drawn inside this popup's content view rather than in a window of its
            // own.
            timePickerBuilder.setDecorView(contentView);
            timePickerBuilder.setDate(selectedDate); // 设置默认选择时间
            timePickerBuilder.setRangeDate(startDate, endDate); // 设置时间起始范围，小于起始时间的日期不可选，大于结束时间的日期不可选
            timePickerBuilder.setBgColor(timePickerBgColor);
            timePickerBuilder.setTextColorCenter(timePickerTextColor);
            // When canFeature is true, the picker cannot be cancelled.
            timePickerBuilder.setCancelable(!canFeature);
            timePicker = timePickerBuilder.build();
            timePicker.setResultCallback(new ResultCallback(this));
            timePicker.show();
            AppLogger.enqueueLog("Trade", "Analysis", "弹出时间选择器，默认时间：" + formattedDate);
        } else {
            // Reuse only moves the selection to the new day and shows the picker again.
            Calendar selectedDate = Calendar.getInstance();
            selectedDate.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            selectedDate.setTime(new Date(DateUtils.parseMillis(formattedDate, "yyyy-MM-dd")));
            timePicker.setDate(selectedDate);
            timePicker.show();
        }
        // timeText is filled outside this method, so it is updated only once it has been set.
        if(timeText != null){
            timeText.setText(formatDateWithWeek(dateInMs));
        }
    }

    /**
     * 关闭当前窗口。
     */
    public void dismiss() {
        // The picker and content view are kept, so the next show reuses them.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * 通过事件总线发送所选的K线起始时间
     */
    public void postStartTime(long startTimeInMs) {
        Bundle dataBundle = new Bundle();
        // The start time goes in as milliseconds under KLINE_S_UTC_KEY, inside a request with type
        // TRADE_EVENT_TYPE and code 57.
        dataBundle.putLong(AppConstants.KLINE_S_UTC_KEY, startTimeInMs);
        BundleRequest request = new BundleRequest(AppConstants.TRADE_EVENT_TYPE, 57);
        request.setBundle(dataBundle);
        org.greenrobot.eventbus.EventBus.getDefault().post(request);
    }
}
