/*
 * JsBridge callback that stores the given server data on FuturesRingActivity, sets its
 * isNewUploiadFile flag and then calls selectImage(true), so both values are in place before image
 * selection starts.
 */
package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.bamboo.common.js.JsBridge;

class FuturesRingUploadListener implements JsBridge.JsCallback {
    final FuturesRingActivity activity;

    FuturesRingUploadListener(FuturesRingActivity activity) {
        this.activity = activity;
    }

    @Override // com.dorrazo.bamboo.common.js.JsBridge.JsCallback
    public void execute(String serverData) {
        this.activity.isNewUploiadFile = true;
        this.activity.fromServerData = serverData;
        this.activity.selectImage(true);
    }
}
