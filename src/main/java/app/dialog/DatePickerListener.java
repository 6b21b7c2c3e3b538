package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.DatePicker;

/**
 * 账单查询的日期选择框：年、月、日三列滚轮，按月查询时隐藏日一列。点确定后把选中的日期交给 OnDateSetListener，
 * 月份从 0 开始。
 */
public class DatePickerListener implements DialogInterface.OnClickListener {

    public interface OnDateSetListener {
        void onDateSet(DatePicker view, int year, int month, int dayOfMonth);
    }

    private final OnDateSetListener listener;
    private DatePicker picker;
    private AlertDialog dialog;
    private boolean dayVisible;

    public DatePickerListener(Context context, OnDateSetListener listener, int year, int month, int day, boolean dayVisible) {
        this.listener = listener;
        this.dayVisible = dayVisible;
        picker = new DatePicker(context);
        picker.setCalendarViewShown(false);
        picker.updateDate(year, month, day);
        dialog = new AlertDialog.Builder(context).setView(picker)
                .setPositiveButton(android.R.string.ok, this)
                .setNegativeButton(android.R.string.cancel, null).create();
    }

    /** 日一列隐藏时按当月 1 日返回 */
    public void setDayPickerVisible(boolean visible) {
        dayVisible = visible;
    }

    /** index 为滚轮列：0 年、1 月、2 日 */
    public void setPickerVisibility(int index, int visibility) {
        ViewGroup spinners = (ViewGroup) ((ViewGroup) picker.getChildAt(0)).getChildAt(0);
        if (index < spinners.getChildCount()) {
            spinners.getChildAt(index).setVisibility(visibility);
        }
    }

    public void showPicker() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** {年, 月, 日} */
    public int[] getPickedDate() {
        return new int[] {picker.getYear(), picker.getMonth(), dayVisible ? picker.getDayOfMonth() : 1};
    }

    public void recycle() {
        dialog = null;
        picker = null;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        int[] date = getPickedDate();
        listener.onDateSet(picker, date[0], date[1], date[2]);
    }
}
