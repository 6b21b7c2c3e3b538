/*
 * Receives bundles from the tools bar of ConfigSetTradeParam and, only when "what" is 9, scrolls
 * the breed list so the "pinPosition" row sits at the top. A bundle without "what" reads as 0 and
 * is ignored.
 */
package com.dorrazo.bamboo.sets;

import android.os.Bundle;

import com.dorrazo.bamboo.screen.common.ToolsBarLayout;

class ToolsBarPinScrollListener implements ToolsBarLayout.BundleListener {
    final ConfigSetTradeParam activity;

    ToolsBarPinScrollListener(ConfigSetTradeParam activity) {
        this.activity = activity;
    }

    public void onBundleReady(Bundle bundle) {
        int msgWhat = bundle.getInt("what", 0);
        if (msgWhat == 9) {
            int selection = bundle.getInt("pinPosition");
            activity.breedListView.setSelectionFromTop(selection, 0);
        }
    }

}
