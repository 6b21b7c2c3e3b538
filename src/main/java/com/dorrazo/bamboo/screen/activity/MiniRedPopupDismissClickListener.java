/*
 * Reads the activity's miniRedPopup field and, only when that popup is showing, dismisses it and
 * clears the field.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;
import android.widget.PopupWindow;

/** 点击关闭正在显示的 miniRedPopup 弹窗 */
class MiniRedPopupDismissClickListener implements View.OnClickListener {
    final CondiLoseModActivity activity;

    MiniRedPopupDismissClickListener(CondiLoseModActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PopupWindow miniRedPopup = this.activity.miniRedPopup;
        if (miniRedPopup != null && miniRedPopup.isShowing()) {
            this.activity.miniRedPopup.dismiss();
            // Setting the field to null marks that no popup is open. A popup that exists but is
            // not showing keeps its reference.
            this.activity.miniRedPopup = null;
        }
    }
}
