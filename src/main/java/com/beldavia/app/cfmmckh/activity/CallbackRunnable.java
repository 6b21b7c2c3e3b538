/*
 * Runs after the user confirms exit, passing the activity's backStatus and backMessage to the host
 * callback taken from the launching intent.
 */
package com.beldavia.app.cfmmckh.activity;

class CallbackRunnable implements Runnable {
    final ExitClickListener exitListener;

    CallbackRunnable(ExitClickListener exitListener) {
        this.exitListener = exitListener;
    }

    @Override
    public void run() {
        // With no host callback in the intent, nothing is reported.
        if (exitListener.activity.beldaviaCallback != null) {
            exitListener.activity.beldaviaCallback.beldaviaBack(exitListener.activity.backStatus,
                    exitListener.activity.backMessage);
        }
    }
}
