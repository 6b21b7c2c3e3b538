/*
 * Keeps the selected text mark on the chart in step with the edit box: after every change, the new
 * text goes into the selected group's model, its update time is stamped, and the chart is redrawn.
 */
package com.dorrazo.bamboo.screen.common;

import android.text.Editable;
import android.text.TextWatcher;

import com.dorrazo.advanced.drawchart.kline.analysisrule.DrawRule;
import com.dorrazo.advanced.drawchart.kline.analysisrule.TextMarkRule;

class PriceTextWatcher implements TextWatcher {
    final DrawLineClickListener panel;

    PriceTextWatcher(DrawLineClickListener listener) {
        this.panel = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        ((TextMarkRule) this.panel.owner.selectedKline.getSelectedGroup().getModel())
                .setText(s.toString());
        ((DrawRule) this.panel.owner.selectedKline.getSelectedGroup().getModel()).setLastUpdateTime((int) (System.currentTimeMillis() / 1000L));
        // The selected group's model must be a TextMarkRule; the stamp is whole seconds since the
        // epoch cast to int, and refresh runs last so the redraw sees both updates.
        this.panel.owner.selectedKline.refresh();
    }
}
