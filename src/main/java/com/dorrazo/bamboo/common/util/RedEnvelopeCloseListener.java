/*
 * Removes the clicked red envelope view from the window manager and, if envelope info is present,
 * opens the follow-up popup.
 */
package com.dorrazo.bamboo.common.util;

import android.view.View;

class RedEnvelopeCloseListener implements View.OnClickListener {
    final RedEnvelopeManager owner;

    RedEnvelopeCloseListener(RedEnvelopeManager envelopeManager) {
        owner = envelopeManager;
    }

    // 关闭屏幕上显示的View
    @Override
    public void onClick(View v) {
        owner.mIsShow = false;
        // The clicked view itself is removed, so it must be one that was added through
        // mWindowManager.
        owner.mWindowManager.removeView(v);
        if (owner.mRedEnvelopeInfo != null) {
            owner.showOpenRedEnvelopePopup();
        }
    }
}
