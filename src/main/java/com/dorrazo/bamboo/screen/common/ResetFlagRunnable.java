package com.dorrazo.bamboo.screen.common;

/**
 * Posted to clear the refreshPending flag on the TouchLockListener's drawLineLayout.
 */
class ResetFlagRunnable implements Runnable {
    final TouchLockListener owner;

    ResetFlagRunnable(TouchLockListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.drawLineLayout.refreshPending = false;
    }
}
