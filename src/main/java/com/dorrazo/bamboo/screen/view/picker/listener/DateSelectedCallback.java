package com.dorrazo.bamboo.screen.view.picker.listener;

import android.view.View;

import java.util.Date;

/** 选择器确认选中的日期 */
public interface DateSelectedCallback {
    void onDateSelected(Date date, View view);
}
