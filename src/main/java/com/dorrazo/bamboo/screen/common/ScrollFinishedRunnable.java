package com.dorrazo.bamboo.screen.common;

/**
 * 平滑滚动结束后把列表定位到目标行
 */
class ScrollFinishedRunnable implements Runnable {
    final ScrollToPositionRunnable owner;

    ScrollFinishedRunnable(ScrollToPositionRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.contractListView.setSelection(owner.position);
    }
}
