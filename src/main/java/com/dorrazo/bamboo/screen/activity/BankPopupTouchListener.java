/*
 * Closes the activity's bank popup when a touch lands outside it. It also clears the activity's
 * reference, so later checks see no popup.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.MotionEvent;
import android.view.View;

class BankPopupTouchListener implements View.OnTouchListener {
    final TransferMoneyActivity activity;
    BankPopupTouchListener(TransferMoneyActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //只有在点击其他空白点时，才会执行。
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE && activity.bankPopup != null && activity.bankPopup.isShowing()) {
            activity.bankPopup.dismiss(); // 关闭窗口
            activity.bankPopup = null;
        }
        // Returning false leaves the event unconsumed.
        return false;
    }
}
