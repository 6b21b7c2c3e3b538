/*
 * Tracks edits to a group-rate field. In state 1 the field's current value is remembered in the
 * toolbar's pendingText. In state 0 the value is reformatted and compared with that remembered
 * text, and only a difference stamps the selected group's rule, logs the change and saves the
 * rates.
 */
package com.dorrazo.bamboo.screen.common;

import com.dorrazo.advanced.drawchart.kline.analysisrule.DrawRule;

import app.common.log.AppLogger;

class GroupRateSelectListener implements InputUseTextView.OnStateChangeListener {
    final DrawLineToolBar panel;

    GroupRateSelectListener(DrawLineToolBar panel) {
        this.panel = panel;
    }

    @Override
    public void onStateChanged(InputUseTextView tv, int status) {
        if (status == 1) {
            panel.pendingText = tv.getValue();
        } else if (status == 0) {
            tv.setValueInternal(tv.getValue(), 5);
            // pendingText must already be set by an earlier state 1, or this comparison throws.
            if (!panel.pendingText.equals(tv.getValue())) {
                ((DrawRule) panel.selectedKline.getSelectedGroup().getModel())
                        .setLastUpdateTime((int) (System.currentTimeMillis() / 1000));
                AppLogger.enqueueLog("Other", "Lines",
                        "DrawingLine change group rates:" + tv.getValue() + " ruleType=" +
                                ((DrawRule) panel.selectedKline.getSelectedGroup().getModel()).getTitle());
                // Saving happens only on a real change, so leaving the field unedited writes
                // nothing.
                DrawLineToolBar.saveRateSettings(panel);
            }
        }
    }
}
