/*
 * Click handler that dismisses the activity's popup window only when it exists and is showing;
 * otherwise the click does nothing, and the popup field is never cleared here.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;
import android.widget.PopupWindow;

/**
 *点击时关闭正在显示的弹出框
 */
class ConditionInsertPopupDismissListener implements View.OnClickListener {

    final ConditionInsertTouchActivity activity;

    ConditionInsertPopupDismissListener(ConditionInsertTouchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PopupWindow popupWindow = activity.popupWindow;
        if(popupWindow != null && popupWindow.isShowing()){
            activity.popupWindow.dismiss();
        }
    }
}
