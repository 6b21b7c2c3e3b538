/*
 * Wraps showing a fixed message as the activity's custom toast, with a duration argument of 5000,
 * in a Runnable so it can be posted or run later.
 */
package com.dorrazo.bamboo.screen.activity;

class TransferHKEXToastRunnable implements Runnable {
    final TransferHKEXFundsActivity activity;
    final String message;

    TransferHKEXToastRunnable(TransferHKEXFundsActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        this.activity.showMyCusttomToast(this.message, 5000);
    }
}
