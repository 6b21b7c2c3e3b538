/*
 * When FileStorage reports completion, posts a RefreshListRunnable through runOnUiThread, so the
 * list refresh always runs on the main thread whichever thread signals completion.
 */
package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.advanced.bambooutils.utils.FileStorage;

class MarketOptionUpdateCallback implements FileStorage.StorageCallback {
    final MarketOptionActivity activity;

    MarketOptionUpdateCallback(MarketOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.runOnUiThread(new RefreshListRunnable(this));
    }
}
