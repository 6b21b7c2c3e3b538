/*
 * FileStorage completion callback that hands a RePlaceAllPagesRunnable, built with this listener,
 * to MarketOptionActivity's UI thread.
 */
package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.advanced.bambooutils.utils.FileStorage;

class MarketOptionRefreshListener implements FileStorage.StorageCallback {
    final MarketOptionActivity activity;

    MarketOptionRefreshListener(MarketOptionActivity activity) {
        this.activity = activity;
    }

    @Override // com.dorrazo.advanced.bambooutils.utils.FileStorage.StorageCallback
    public void onComplete() {
        // runOnUiThread runs the rebuild at once if already on the UI thread and otherwise posts
        // it, so onComplete may be called from any thread.
        this.activity.runOnUiThread(new RePlaceAllPagesRunnable(this));
    }
}
