package com.dorrazo.bamboo.screen.fragment;

/**
 * 显示密码提示的runnable
 */
class DeferredActionRunnable implements Runnable {

    final FingerprintLoginFragment fragment;

    DeferredActionRunnable(FingerprintLoginFragment fingerprintLoginFragment) {
        this.fragment = fingerprintLoginFragment;
    }

    @Override
    public void run() {
        // Wraps showPopupHint so it can run later from a message queue.
        this.fragment.showPopupHint();
    }
}
