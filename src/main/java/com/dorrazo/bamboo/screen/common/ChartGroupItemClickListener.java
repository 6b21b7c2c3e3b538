/*
 * Handles item clicks in the drawing-line toolbar's toggle groups and acts only for the group at
 * position 2, whose three items map to selected index 0, 1 or 2. A click that changes the
 * selection refreshes the group. If the chart's selected drawing rule has a tick mode other than
 * -1, the key from drawLineView becomes its tick mode. The rule is then time-stamped, saved
 * through saveStyle, logged, and the chart is redrawn.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.View;

import app.common.log.AppLogger;
import com.dorrazo.advanced.drawchart.kline.analysisrule.DrawRule;
import com.dorrazo.bamboo.R;

class ChartGroupItemClickListener implements ToggleGroup.OnItemClickListener {
    final DrawLineToolBar host;

    ChartGroupItemClickListener(DrawLineToolBar drawLineStylePanel) {
        this.host = drawLineStylePanel;
    }

    @Override
    public void onItemClick(View view, int position, ToggleGroup toggleGroup) {
        if(position==2) {
            switch(view.getId()) {
                case R.id.ralative_1_o:
                    // Clicking the item that is already selected returns at once, so nothing is
                    // refreshed, saved or logged.
                    if(toggleGroup.getSelectedIndex() != 0) {
                        toggleGroup.setSelectedIndex(0);
                    } else {
                        return;
                    }
                    break;
                case R.id.ralative_2_o:
                    if(toggleGroup.getSelectedIndex() != 1) {
                        toggleGroup.setSelectedIndex(1);
                    } else {
                        return;
                    }
                    break;
                case R.id.ralative_3_o:
                    if(toggleGroup.getSelectedIndex() != 2) {
                        toggleGroup.setSelectedIndex(2);
                    } else {
                        return;
                    }
                    break;
                // An unlisted view id keeps the current selection but still runs the refresh and
                // save below.
                default: break;
            }
            toggleGroup.refreshItems();
            // Rules whose tick mode is -1 are left unchanged. The selected key must parse as an
            // integer, or Integer.parseInt throws.
            if(host.selectedKline !=null && host.selectedKline.getSelectedGroup()!=null && ((DrawRule)host.selectedKline.getSelectedGroup().getModel()).getTickMode() != -1) {
                String group = host.drawLineView.getSelectedKey();
                ((DrawRule)host.selectedKline.getSelectedGroup().getModel()).setTickMode(Integer.parseInt(group));
                ((DrawRule)host.selectedKline.getSelectedGroup().getModel()).setLastUpdateTime((int)(System.currentTimeMillis()/1000));
                // By this point the rule already holds the new tick mode and an update time in
                // whole seconds (milliseconds divided by 1000).
                host.saveStyle(4, ((DrawRule)host.selectedKline.getSelectedGroup().getModel()).getLabelSpacing(), Integer.parseInt(group), "");
                AppLogger.enqueueLog("Other", "Lines", "DrawingLine change group price tagging:" + group+" ruleType="+((DrawRule)host.selectedKline.getSelectedGroup().getModel()).getTitle());
                // styleSaved is set only on this path, after saveStyle has run.
                host.styleSaved = true;
                host.selectedKline.refresh();
            }
        }
    }
}
