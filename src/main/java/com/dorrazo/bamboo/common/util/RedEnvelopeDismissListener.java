/*
 * Resets the owning RedEnvelopeManager's popup state when the red envelope popup closes. It logs
 * the flags, releases the images held by imageView and clears the popup, its view and the total
 * amount.
 */
package com.dorrazo.bamboo.common.util;

import android.widget.ImageView;
import android.widget.PopupWindow;

import com.dorrazo.advanced.common.utils.AesEcryption;

import app.draw.util.common.AppUtils;

class RedEnvelopeDismissListener implements PopupWindow.OnDismissListener {

    final ImageView imageView;
    final RedEnvelopeManager owner;

    RedEnvelopeDismissListener(RedEnvelopeManager manager, ImageView view) {
        this.owner = manager;
        this.imageView = view;
    }

    public void onDismiss() {
        // Cleared before logging, so the log already shows the guide view as hidden.
        this.owner.mIsShowGuideView = false;
        StringBuilder builder = AppUtils.newStringBuilder("open red envelope pop on dismiss 各状态值：").append(this.owner.useDecorView).append("  ").append(this.owner.mIsShow).append("  ").append(this.owner.mIsShowGuideView).append("  ").append(this.owner.mIsHideOnBackground).append("  ");
        AppUtils.appendAndLogDebug(builder, this.owner.mIsForeground, "Trade", "Other");
        AesEcryption.recycleViewImages(this.imageView);
        this.owner.mPopupWindow = null;
        this.owner.mPopupView = null;
        this.owner.mTotalAmount = 0;
    }
}
