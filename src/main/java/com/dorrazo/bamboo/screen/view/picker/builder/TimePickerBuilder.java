package com.dorrazo.bamboo.screen.view.picker.builder;

import android.content.Context;
import android.view.ViewGroup;

import com.dorrazo.bamboo.screen.view.picker.listener.DatePickerListener;
import com.dorrazo.bamboo.screen.view.picker.listener.DateSelectedCallback;
import com.dorrazo.bamboo.screen.view.picker.listener.ViewReadyCallback;
import com.dorrazo.bamboo.screen.view.picker.view.TimePicker;

import java.util.Calendar;

/**
 * 日期选择器的参数，build 生成 TimePicker。type 与 label 依次为年、月、日、时、分、秒，选择器只有年月日三列。
 */
public class TimePickerBuilder {
    public final Context context;
    public final DateSelectedCallback selectCallback;
    public DatePickerListener changeListener;
    public int layoutRes;
    public ViewReadyCallback viewReadyCallback;
    public boolean[] type = new boolean[]{true, true, true, false, false, false};
    public String[] labels = new String[6];
    /** 字号，单位 sp；0 为控件默认 */
    public int textSize;
    public ViewGroup decorView;
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    /** 点选择器外的区域是否关闭 */
    public boolean cancelable;
    public int textColorCenter;
    public int bgColor;

    public TimePickerBuilder(Context context, DateSelectedCallback selectCallback) {
        this.context = context;
        this.selectCallback = selectCallback;
    }

    public TimePickerBuilder setDateChangedListener(DatePickerListener listener) {
        this.changeListener = listener;
        return this;
    }

    public TimePickerBuilder setLayoutRes(int layoutRes, ViewReadyCallback callback) {
        this.layoutRes = layoutRes;
        this.viewReadyCallback = callback;
        return this;
    }

    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        this.labels = new String[]{year, month, day, hours, mins, seconds};
        return this;
    }

    public TimePickerBuilder setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public TimePickerBuilder setDecorView(ViewGroup decorView) {
        this.decorView = decorView;
        return this;
    }

    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    public TimePickerBuilder setRangeDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    public TimePickerBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public TimePickerBuilder setTextColorCenter(int color) {
        this.textColorCenter = color;
        return this;
    }

    public TimePickerBuilder setBgColor(int color) {
        this.bgColor = color;
        return this;
    }

    public TimePicker build() {
        return new TimePicker(this);
    }
}
