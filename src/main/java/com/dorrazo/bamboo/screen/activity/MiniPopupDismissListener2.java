/*
 * Closes the activity's mini red popup on click. The reference is cleared only after a showing
 * popup is dismissed; a popup that exists but is hidden keeps its reference.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

/**
 * 迷你弹窗点击监听器
 * <p>
 * 用户点击时如果弹窗正在显示则关闭弹窗并置空引用
 * </p>
 */
class MiniPopupDismissListener2 implements View.OnClickListener {

    /**
     * 保存外部类引用
     */
    final ConditionInsertActivity activity;

    MiniPopupDismissListener2(final ConditionInsertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        if (activity.miniRedPopup != null) {
            if (activity.miniRedPopup.isShowing()) {
                activity.miniRedPopup.dismiss();
                activity.miniRedPopup = null;
            }
        }
    }
}
