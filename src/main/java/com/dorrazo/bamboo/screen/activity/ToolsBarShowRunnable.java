package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.bamboo.bizlogic.io.GridCell;

/**
 * Shows the tools bar when the current view's cell is in the first row.
 */
class ToolsBarShowRunnable implements Runnable {
    private final MarketOptionActivity activity;
    ToolsBarShowRunnable(MarketOptionActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        if (null != activity.curView && ((GridCell)activity.curView.getTag()).getRowIndex() == 0) {
            activity.toolsBarLayout.selectItem(0, true);
        }
    }
};
