/*
 * Logs the red envelope manager's display flags, then dismisses its popup window when the field is
 * not null.
 */
package com.dorrazo.bamboo.common.util;

import android.view.View;

import app.support.text.log.LogStrings;

class RedEnvelopeButtonLogListener implements View.OnClickListener {
    final RedEnvelopeManager owner;

    RedEnvelopeButtonLogListener(RedEnvelopeManager envelopeManager) {
        owner = envelopeManager;
    }

    @Override
    public void onClick(View v) {
        // Logging comes first, so the entry shows the flags before the popup closes.
        LogStrings.logBooleanConcat(LogStrings.newStringBuilder("click close open red envelope button 各状态值：").append(owner.useDecorView)
                .append("  ").append(owner.mIsShow).append("  ").append(owner.mIsShowGuideView).append("  ")
                .append(owner.mIsHideOnBackground).append("  "), owner.mIsForeground, "Trade", "Other");
        if (owner.mPopupWindow != null) {
            owner.mPopupWindow.dismiss();
        }
    }
}
