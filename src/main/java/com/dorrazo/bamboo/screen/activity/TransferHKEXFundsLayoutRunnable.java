/*
 * Adjusts a dialog's layout: sets 2dp of horizontal content padding on each side, resets the
 * window's vertical margin and reapplies the layout parameters. At density 2.75 the padding is 5.5
 * + 0.5 = 6 px.
 */
package com.dorrazo.bamboo.screen.activity;

import app.draw.util.common.AppUtils;

class TransferHKEXFundsLayoutRunnable implements Runnable {
    final PopupDismissListener4 dismissListener;

    TransferHKEXFundsLayoutRunnable(PopupDismissListener4 popupDismissListener4) {
        this.dismissListener = popupDismissListener4;
    }

    @Override
    public void run() {
        // 2dp converted to pixels, rounded to the nearest pixel
        this.dismissListener.host.activity.newDialogCustomDepth.setContentPadding((int) ((AppUtils.getWindowMetrics(this.dismissListener.host.activity).density * 2.0f) + 0.5f), 0, (int) ((AppUtils.getWindowMetrics(this.dismissListener.host.activity).density * 2.0f) + 0.5f), 0);
        // The height is multiplied by 0, so the vertical margin is always set to 0.
        this.dismissListener.params.verticalMargin = ((float) AppUtils.getWindowMetrics(this.dismissListener.host.activity).heightPixels) * 0;
        // The changed margin takes effect on the window only once the parameters are set again.
        this.dismissListener.window.setAttributes(this.dismissListener.params);
    }
}
