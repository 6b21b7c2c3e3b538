/*
 * Closes the OptionVolatilityActivity's mini popup on click and clears the activity's reference to
 * it, so a second click does nothing; a null or hidden popup is left as it is.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 点击时关闭迷你弹出框的监听器
 */
class MiniPopupDismissListener implements android.view.View.OnClickListener {
    final OptionVolatilityActivity activity;

    MiniPopupDismissListener(OptionVolatilityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 如果弹出框显示，则关闭
        PopupWindow miniPopup = activity.miniPopup;
        if (miniPopup != null && miniPopup.isShowing()) {
            activity.miniPopup.dismiss();
            activity.miniPopup = null;
        }
    }
}
