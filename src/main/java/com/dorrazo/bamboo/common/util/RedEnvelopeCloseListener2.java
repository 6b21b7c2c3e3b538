/*
 * Removes the clicked red envelope view from the decor view and, if envelope info is present,
 * opens the follow-up popup.
 */
package com.dorrazo.bamboo.common.util;

import android.view.View;

class RedEnvelopeCloseListener2 implements View.OnClickListener {
    final RedEnvelopeManager owner;

    RedEnvelopeCloseListener2(RedEnvelopeManager envelopeManager) {
        owner = envelopeManager;
    }

    // 关闭屏幕上显示的View
    @Override
    public void onClick(View v) {
        owner.mIsShow = false;
        // The clicked view itself is removed, so it must be a child that was added to decorView.
        owner.decorView.removeView(v);
        if (owner.mRedEnvelopeInfo != null) {
            owner.showOpenRedEnvelopePopup();
        }
    }
}
