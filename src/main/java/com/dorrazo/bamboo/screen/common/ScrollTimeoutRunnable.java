package com.dorrazo.bamboo.screen.common;

class ScrollTimeoutRunnable implements Runnable {
    final ScrollViewImpStartEnd scrollView;

    ScrollTimeoutRunnable(final ScrollViewImpStartEnd owner) {
        this.scrollView = owner;
    }

    @Override
    public void run() {
        // Polls every scrollDelayMs. Once more than scrollDelayMs has passed since lastScrollTime,
        // it sets that time to -1, calls onScrollStopped and stops polling.
        if (System.currentTimeMillis() - scrollView.lastScrollTime > scrollView.scrollDelayMs) {
            scrollView.lastScrollTime = -1L;
            scrollView.onScrollStopped();
            return;
        }
        scrollView.postDelayed(this, scrollView.scrollDelayMs);
    }
}
