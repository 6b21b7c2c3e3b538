/*
 * Runs later for the dialog window of PopupDismissListener2's owner, setting the put-password
 * dialog's horizontal content padding and then reapplying the window's layout params.
 */
package com.dorrazo.bamboo.screen.activity;

import app.draw.util.common.AppUtils;

class PopupMarginRunnable implements Runnable {
    final PopupDismissListener2 holder;

    PopupMarginRunnable(PopupDismissListener2 holder) {
        this.holder = holder;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Left and right padding are 2 density units rounded to pixels: density 3.0 gives 6.5,
        // which casts to 6.
        this.holder.owner.activity.putPwdDialog.setContentPadding((int) ((AppUtils.getWindowMetrics(this.holder.owner.activity).density * 2.0f) + 0.5f), 0, (int) ((AppUtils.getWindowMetrics(this.holder.owner.activity).density * 2.0f) + 0.5f), 0);
        // heightPixels times 0 is always 0, so the vertical margin becomes zero. setAttributes has
        // to follow for the params to take effect.
        this.holder.owner.params.verticalMargin = AppUtils.getWindowMetrics(this.holder.owner.activity).heightPixels * 0;
        this.holder.owner.window.setAttributes(this.holder.owner.params);
    }
}
