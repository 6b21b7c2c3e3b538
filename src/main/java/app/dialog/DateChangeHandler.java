package app.dialog;

import android.widget.DatePicker;

/**
 * 日期选择控件及其日期变化的处理，由具体的对话框内容实现。
 */
abstract class DateChangeHandler implements DatePicker.OnDateChangedListener {
	DatePicker datePicker;
}
