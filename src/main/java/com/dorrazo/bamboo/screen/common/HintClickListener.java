/*
 * Handles a tap on the hint area of the drawing toolbar. If the chart has selected text, that text
 * is shown as a short message. Otherwise an open complete popup is dismissed and its reference
 * cleared, so later checks see no popup.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.View;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;

class HintClickListener implements android.view.View.OnClickListener {

    final DrawLineToolBar panel;

    HintClickListener(DrawLineToolBar drawLineStylePanel) {
        panel = drawLineStylePanel;
    }

    @Override
    public void onClick(View view) {
        String text = panel.selectedKline.getSelectedText();
        if (text == null) {
            if (panel.completePopup != null && panel.completePopup.isShowing()) {
                panel.completePopup.dismiss();
                panel.completePopup = null;
            }
        } else {
            TradeUtils.showMinMessage(0, panel.context, text, 2000, 0);
        }
    }
}
