package com.dorrazo.bamboo.screen.view.picker.listener;

import java.util.Date;

/** 选择器滚动中日期变化 */
public interface DatePickerListener {
    void onDateChanged(Date date);
}
