/*
 * Click listener that resets the owner's selected flag, then reopens its input through showInput,
 * anchored at anchorView2 with fastOrderBankOtcHandNum.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final PanelHost owner;

    ReloadClickListener(PanelHost owner) {
       super();
       this.owner = owner;
    }

    @Override
    public void onClick(View view) {
       this.owner.selected = false;
       this.owner.showInput(1, this.owner.anchorView2, 80, this.owner.fastOrderBankOtcHandNum, null, null, null, 0, -100000, null, null);
    }
}
