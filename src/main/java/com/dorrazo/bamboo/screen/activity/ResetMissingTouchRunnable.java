/*
 * A task that, when run, clears the activity's isMissingByOutsideTouch flag, reached through the
 * long-click menu touch listener.
 */
package com.dorrazo.bamboo.screen.activity;

class ResetMissingTouchRunnable implements Runnable{
    final LongClickMenuTouchListener owner;

    ResetMissingTouchRunnable(LongClickMenuTouchListener owner){
        super();
        this.owner=owner;

    }

    @Override
    public void run() {
        owner.activity.isMissingByOutsideTouch = false;
    }
}
