/*
 * Click handler that moves the toolbar's popup and then opens the input panel centred in the
 * activity's content view, anchored to the clicked view.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.Gravity;
import android.view.View;

import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;

class ChartOrderClickListener implements View.OnClickListener {
    final DrawLineToolBar panel;

    ChartOrderClickListener(DrawLineToolBar panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        // The offsets are 5 and 255 dp converted to pixels. At density 3.0 they become 15 and 765.
        panel.updatePopupPosition(
                (int) (5 * DeviceInfo2.displayMetrics.density),
                (int) (255 * DeviceInfo2.displayMetrics.density));
        // panel.context must be a WatchChartTakeOrderActivity, or the cast throws.
        DrawLineToolBar.openInputPanel(panel,
                ((WatchChartTakeOrderActivity) panel.context).getActContent(),
                Gravity.CENTER,
                view,
                null);
    }
}
