package com.dorrazo.bamboo.screen.common;

/**
 * Posted to clear the downClickListener flag on the TouchLockListener's owner.
 */
class ResetFlagRunnable implements Runnable {
    final TouchLockListener owner;

    ResetFlagRunnable(TouchLockListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.owner.downClickListener = false;
    }
}
