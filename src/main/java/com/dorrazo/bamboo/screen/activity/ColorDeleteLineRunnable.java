/*
 * When run, turns on the delete line of the activity's colour text view, passing fixed style
 * arguments.
 */
package com.dorrazo.bamboo.screen.activity;

class ColorDeleteLineRunnable implements Runnable {

    final WatchChartTakeOrderActivity activity;

    ColorDeleteLineRunnable(WatchChartTakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.colorDeleteLineTextView.setDeleteLine(true, 1, 10.0F, 8.0F);

    }
}
