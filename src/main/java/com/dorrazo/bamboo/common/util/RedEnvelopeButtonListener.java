/*
 * Logs the red envelope manager's display flags, then dismisses its popup window if one exists.
 */
package com.dorrazo.bamboo.common.util;

import android.view.View;

import app.support.text.log.LogStrings;

class RedEnvelopeButtonListener implements View.OnClickListener {
    final RedEnvelopeManager owner;

    RedEnvelopeButtonListener(RedEnvelopeManager envelopeManager) {
        owner = envelopeManager;
    }

    @Override
    public void onClick(View v) {
        // Logging happens before the dismiss, so the entry records the flags as they were at the
        // click.
        LogStrings.logBooleanConcat(LogStrings.newStringBuilder("click close open red envelope button 各状态值：").append(owner.useDecorView)
                .append("  ").append(owner.mIsShow).append("  ").append(owner.mIsShowGuideView).append("  ")
                .append(owner.mIsHideOnBackground).append("  "), owner.mIsForeground, "Trade", "Other");
        if (owner.mPopupWindow != null) {
            owner.mPopupWindow.dismiss();
        }
    }
}
