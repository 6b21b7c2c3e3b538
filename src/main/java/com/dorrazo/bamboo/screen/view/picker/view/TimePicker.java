package com.dorrazo.bamboo.screen.view.picker.view;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.dorrazo.bamboo.screen.view.picker.builder.TimePickerBuilder;
import com.dorrazo.bamboo.screen.view.widget.listener.OnResultListener;

import java.util.Calendar;

/**
 * 年、月、日三列的日期选择器，显示哪几列由 builder 的 type 前三项决定。内容是 builder 的布局加三列
 * NumberPicker，以铺满的遮罩层加到 decorView 上、内容贴底；可取消时点遮罩关闭。可选范围为
 * builder 的 rangeDate。滚动时通知 changeListener，applySelection 把当前日期交给 selectCallback，
 * dismiss 后回调 resultCallback。
 */
public class TimePicker implements NumberPicker.OnValueChangeListener, View.OnClickListener {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH};

    private final TimePickerBuilder builder;
    private final FrameLayout overlay;
    private final View contentView;
    private final NumberPicker[] columns = new NumberPicker[3];
    private final Calendar calendar;
    private OnResultListener resultCallback;

    public TimePicker(TimePickerBuilder builder) {
        this.builder = builder;
        Context context = builder.context;
        this.calendar = (Calendar) (builder.date != null ? builder.date : Calendar.getInstance()).clone();
        this.overlay = new FrameLayout(context);
        this.overlay.setOnClickListener(this);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(builder.bgColor);
        // 内容区自己接住点击，不会传到遮罩上关闭选择器
        content.setClickable(true);
        if (builder.layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(builder.layoutRes, content, false);
            content.addView(custom);
            if (builder.viewReadyCallback != null) {
                builder.viewReadyCallback.onViewReady(custom);
            }
        }
        LinearLayout wheels = new LinearLayout(context);
        content.addView(wheels);
        for (int i = 0; i < columns.length; i++) {
            NumberPicker column = new NumberPicker(context);
            column.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            column.setWrapSelectorWheel(false);
            if (Build.VERSION.SDK_INT >= 29) {
                if (builder.textSize > 0) {
                    column.setTextSize(builder.textSize * context.getResources().getDisplayMetrics().scaledDensity);
                }
                if (builder.textColorCenter != 0) {
                    column.setTextColor(builder.textColorCenter);
                }
            }
            column.setVisibility(builder.type[i] ? View.VISIBLE : View.GONE);
            column.setOnValueChangedListener(this);
            wheels.addView(column, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            columns[i] = column;
        }
        this.contentView = content;
        this.overlay.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        updateColumns();
    }

    /** 把日期限制在可选范围内，再按年、月重算各列的范围和显示文字 */
    private void updateColumns() {
        Calendar start = builder.startDate;
        Calendar end = builder.endDate;
        if (start != null && calendar.before(start)) {
            calendar.setTimeInMillis(start.getTimeInMillis());
        }
        if (end != null && calendar.after(end)) {
            calendar.setTimeInMillis(end.getTimeInMillis());
        }
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        boolean startYear = start != null && year == start.get(Calendar.YEAR);
        boolean endYear = end != null && year == end.get(Calendar.YEAR);
        boolean startMonth = startYear && month == start.get(Calendar.MONTH);
        boolean endMonth = endYear && month == end.get(Calendar.MONTH);
        setColumn(0, start != null ? start.get(Calendar.YEAR) : 1900, end != null ? end.get(Calendar.YEAR) : 2100, year, 0);
        setColumn(1, startYear ? start.get(Calendar.MONTH) : 0, endYear ? end.get(Calendar.MONTH) : 11, month, 1);
        setColumn(2, startMonth ? start.get(Calendar.DAY_OF_MONTH) : 1,
                endMonth ? end.get(Calendar.DAY_OF_MONTH) : calendar.getActualMaximum(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), 0);
    }

    /** shownOffset 为显示值与取值之差（月份取值从 0 开始，显示从 1 开始） */
    private void setColumn(int index, int min, int max, int value, int shownOffset) {
        NumberPicker column = columns[index];
        String label = builder.labels[index] == null ? "" : builder.labels[index];
        String[] texts = new String[max - min + 1];
        for (int v = min; v <= max; v++) {
            texts[v - min] = (v + shownOffset) + label;
        }
        // 先清掉旧的显示文字，否则改范围时旧数组长度不够会越界
        column.setDisplayedValues(null);
        column.setMinValue(min);
        column.setMaxValue(max);
        column.setDisplayedValues(texts);
        column.setValue(value);
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        int index = picker == columns[0] ? 0 : (picker == columns[1] ? 1 : 2);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        if (index < 2) {
            // 换年月时先落到 1 日，再取回原日期（不超过新月份的天数），避免 31 日跳到下个月
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(FIELDS[index], newVal);
            calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            calendar.set(Calendar.DAY_OF_MONTH, newVal);
        }
        updateColumns();
        if (builder.changeListener != null) {
            builder.changeListener.onDateChanged(calendar.getTime());
        }
    }

    @Override
    public void onClick(View view) {
        if (builder.cancelable) {
            dismiss();
        }
    }

    public void setDate(Calendar date) {
        calendar.setTimeInMillis(date.getTimeInMillis());
        updateColumns();
    }

    public void show() {
        if (overlay.getParent() == null && builder.decorView != null) {
            builder.decorView.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void dismiss() {
        if (overlay.getParent() != null) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
            if (resultCallback != null) {
                resultCallback.onResult(this);
            }
        }
    }

    /** 把当前日期交给 selectCallback */
    public void applySelection() {
        if (builder.selectCallback != null) {
            builder.selectCallback.onDateSelected(calendar.getTime(), contentView);
        }
    }

    public void setResultCallback(OnResultListener callback) {
        this.resultCallback = callback;
    }
}
