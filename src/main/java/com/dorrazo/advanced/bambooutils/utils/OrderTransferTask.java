/*
 * Background task that calls ExternalFileMigrator's transferNetworkStatus; the cache passed to the
 * constructor is not kept.
 */
package com.dorrazo.advanced.bambooutils.utils;

import com.dorrazo.advanced.common.utils.ParallelTask;

class OrderTransferTask extends ParallelTask<Void, Void, Void> {
    OrderTransferTask(NetworkStatisticCache cache) {
    }

    @Override
    protected Void doInBackground(Void... params) {
        ExternalFileMigrator.getInstance().transferNetworkStatus();
        return null;
    }
}
