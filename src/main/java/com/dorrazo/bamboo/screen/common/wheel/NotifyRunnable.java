/*
 * Refreshes the warning-contract list by calling the adapter's notifyDataSetChanged whenever it
 * runs.
 */
package com.dorrazo.bamboo.screen.common.wheel;

// 刷新列表
class NotifyRunnable implements Runnable {

    final WarningContractAdapter wheel;

    NotifyRunnable(WarningContractAdapter warningContractAdapter) {
        this.wheel=warningContractAdapter;
    }

    @Override
    public void run() {
        wheel.notifyDataSetChanged();
    }
}
