/*
 * Marks startup as done, then fetches the disclaimer version again.
 */
package com.dorrazo.bamboo.common.util;

final class DisclaimerRetryRunnable implements Runnable {
    @Override
    public void run() {
        AppStartupTasks.startupDone = true;
        AppStartupTasks.fetchDisclaimerVersion();
    }
}
