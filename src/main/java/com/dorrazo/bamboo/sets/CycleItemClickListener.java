/*
 * Handles taps on the cycle grid of the select-cycle screen. The last position is the "+" entry,
 * which saves current data and opens the input popup for a new custom cycle. Any other position
 * toggles that cycle in the grid and mirrors the new state in originalCycles, the list of chosen
 * cycles. Cycle strings are comma-separated, and two cycles count as the same when their second
 * fields match.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;
import android.widget.AdapterView;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;

import app.helper.text.util.TextBuildUtils;

class CycleItemClickListener implements AdapterView.OnItemClickListener {
    final SelectActiveCycleActivity activity;

    CycleItemClickListener(SelectActiveCycleActivity activity) { this.activity = activity; }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            //点击+号对话框跳转
            if (position == activity.periodItems.size() - 1) {
                activity.onSaveData();
                SelectActiveCycleActivity.showInputPopup(activity, activity.rootFrame,
                        11, null, null);
            } else {
                String key = (String) parent.getAdapter().getItem(position);
                // An empty key returns early, before split(",")[1] is read below.
                if (key.isEmpty()) {
                    return;
                }
                //在重新选择点击最后一个item时，如果点击的item不能被取消，直接返回
                if (activity.originalCycles.size() == 1
                        && activity.originalCycles.get(0).split(",")[1].equals(key.split(",")[1])) {
                    // Example: originalCycles holds only "a,5" and the tap is on "b,5"; the second
                    // fields match, so the toast shows for 2000 ms and nothing is toggled, keeping
                    // at least one cycle chosen.
                    activity.showMyCusttomToast(
                            MyApplication.getAppContext().getResources().getString(R.string.please_atLeast_saveATime),
                            2000);
                    return;
                }
                // check操作
                ((SelectActiveCycleActivity.CycleGridAdapter) parent.getAdapter()).toggle(position);
                // The state is read after toggle, so isChecked is the new state of the tapped
                // cell.
                boolean isChecked = ((SelectActiveCycleActivity.CycleGridAdapter) parent.getAdapter()).isChecked(
                        position);
                // With no chosen cycles the loop below would not run at all, so the first checked
                // cycle is added here.
                if (activity.originalCycles.size() == 0 && isChecked) {
                    activity.originalCycles.add(key);
                    return;
                }
                // A checked key is appended on the first pass, and the method returns. An
                // unchecked key removes the first chosen entry whose second field matches it.
                for (int i = 0; i < activity.originalCycles.size(); i++) {
                    if (isChecked) {
                        activity.originalCycles.add(key);
                        return;
                    } else {
                        String timeString = activity.originalCycles.get(i);
                        if (timeString.split(",")[1].equals(key.split(",")[1])) {
                            activity.originalCycles.remove(i);
                            return;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, for example a key with no comma, is logged with the activity tag and
            // does not propagate out of the click.
            TextBuildUtils.logAppendException(new StringBuilder(), activity.tag, "_item点击事件错误", e, false);
        }
    }
}
