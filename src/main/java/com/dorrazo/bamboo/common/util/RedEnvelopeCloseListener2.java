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
        owner.viewShown = false;
        owner.rootView.removeView(v);
        if (owner.envelopeInfo != null) {
            owner.showOpenRedEnvelopePopup();
        }
    }
}
