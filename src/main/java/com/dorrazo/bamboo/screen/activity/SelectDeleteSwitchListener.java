/*
 * Flips the activity's batch-select flag each time the tab reports check mode on; an off event
 * does nothing.
 */
package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.bamboo.screen.common.CustomTabLayout;

/** 批量按钮(多选/取消多选)的监听者 */
class SelectDeleteSwitchListener implements CustomTabLayout.OnCheckModeListener {
    private final ConditionInsertActivity activity;
    SelectDeleteSwitchListener(ConditionInsertActivity activity) { this.activity = activity; }
    @Override
    public void onCheckModeChanged(boolean isOn) {
        if (isOn) {
            activity.isSelectDeleteOn = !activity.isSelectDeleteOn;
            if (activity.isSelectDeleteOn) {//批量打开
                // Both branches call the same method, and it runs after the flag has already
                // flipped.
                activity.changeSelectDeleteButtonStatus();//显示批量
            } else {//批量关闭
                activity.changeSelectDeleteButtonStatus();
            }
        }
    }
}
