/*
 * Smoothly scrolls the cycle grid so its last item sits at top offset 0, over 500 ms.
 */
package com.dorrazo.bamboo.sets;

class ScrollToLastItemRunnable implements Runnable {

    final SelectActiveCycleActivity activity;

    ScrollToLastItemRunnable(SelectActiveCycleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.gridView.smoothScrollToPositionFromTop(activity.cycleAdapter.getCount() - 1, 0, 500);
    }

}
