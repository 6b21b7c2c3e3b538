/*
 * Runnable that polls until more than reportDelay ms have passed since lastReportTime, then sets
 * that time to -1 and reports idle; until then it re-posts itself after reportDelay.
 */
package com.dorrazo.bamboo.screen.view;

class ScrollIdleChecker implements Runnable {
    final OptionScrollView scrollView;
    ScrollIdleChecker(OptionScrollView sv) {
        scrollView = sv;
    }

    @Override
    public void run() {
        if (System.currentTimeMillis() - scrollView.lastReportTime > scrollView.reportDelay) {
            scrollView.lastReportTime = -1;
            OptionScrollView.notifyScrollIdle(scrollView);
        } else {
            scrollView.postDelayed(this, scrollView.reportDelay);
        }
    }
}
