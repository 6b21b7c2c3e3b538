/*
 * When run, selects the stored position on the host's toolsBar, passing false as the second
 * argument.
 */
package com.dorrazo.bamboo.screen.common;

class TabDelayedRefreshRunnable implements Runnable {

    final PanelHost tradeLog;
    final int position;


    TabDelayedRefreshRunnable(PanelHost context, int pos) {
        tradeLog = context;
        position = pos;
    }

    @Override
    public void run() {
        tradeLog.toolsBar.selectItem(position, false);
    }

}
