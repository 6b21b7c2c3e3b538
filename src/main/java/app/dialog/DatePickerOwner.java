package app.dialog;

/**
 * 带日期选择的对话框内容：CustomDepthDialog 创建后用 listener 当前的日期通知一次。
 */
class DatePickerOwner implements CustomDepthDialog.DatePickerHost {
	DateChangeHandler listener;
}
