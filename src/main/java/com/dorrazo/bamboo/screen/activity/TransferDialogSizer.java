/*
 * Runnable that sizes the transfer activity's dialog: it sets horizontal content padding of 2 dp
 * rounded to pixels and a zero vertical margin, then applies the updated layout parameters to the
 * window.
 */
package com.dorrazo.bamboo.screen.activity;

import app.draw.util.common.AppUtils;

class TransferDialogSizer implements Runnable {
    final PopupDismissRestoreListener outer;

    TransferDialogSizer(PopupDismissRestoreListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        TransferMoneyActivity transferMoneyActivity = this.outer.owner.activity;
        // Example: density 3.0 gives (int)(6.0 + 0.5) = 6 pixels on the left and on the right.
        transferMoneyActivity.newDialogCustomDepth.setContentPadding((int) ((AppUtils.getWindowMetrics(transferMoneyActivity).density * 2.0f) + 0.5f), 0,
                (int) ((AppUtils.getWindowMetrics(this.outer.owner.activity).density * 2.0f) + 0.5f), 0);
        this.outer.layoutParams.verticalMargin = ((float) AppUtils.getWindowMetrics(this.outer.owner.activity).heightPixels) * 0.0f;
        this.outer.window.setAttributes(this.outer.layoutParams);
    }
}
