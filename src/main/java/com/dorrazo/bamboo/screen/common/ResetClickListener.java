package com.dorrazo.bamboo.screen.common;

import android.view.View;

/**
 * Clears the selection, passes false to updateReplacePriceView, and opens the input for the hand-number
 * field. There is no contract check here, unlike OrderClickListener.
 */
class ResetClickListener implements View.OnClickListener {
    final PanelHost owner;

    ResetClickListener(PanelHost panelHost) {
        this.owner = panelHost;
    }

    @Override
    public void onClick(View v) {
        this.owner.selected = false;
        this.owner.updateReplacePriceView(false);
        this.owner.showInput(1, this.owner.anchorView2, 80, this.owner.handNumEdit, null, null, null, 0, -100000, null, null);
    }
}
