package com.dorrazo.bamboo.screen.common;

/**
 * Posted to clear the pendingRefresh flag on the TouchLockListener's drawLineLayout.
 */
class ResetFlagRunnable implements Runnable {
    final TouchLockListener owner;

    ResetFlagRunnable(TouchLockListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.drawLineLayout.pendingRefresh = false;
    }
}
