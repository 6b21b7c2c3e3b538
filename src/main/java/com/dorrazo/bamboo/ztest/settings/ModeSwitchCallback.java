/*
 * Links a toggle row of TestListFragment.TestListAdapter to the shared Preferences store and to
 * the fragment's toast and URL dialog. It reaches the fragment through the adapter's fragment
 * field, so that field must be set before any toggle fires.
 */
package com.dorrazo.bamboo.ztest.settings;

import android.content.SharedPreferences;

import app.draw.util.common.AppUtils;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.ActionCallback;
import com.dorrazo.bamboo.ztest.update.Preferences;

/**
 * Toggle callback. On stores 1 under key and shows a toast. Off stores 0 and asks for a
 * test URL for text.
 */
class ModeSwitchCallback extends ActionCallback {
    final TestListFragment.TestListAdapter host;

    ModeSwitchCallback(TestListFragment.TestListAdapter adapter, String aValue, String aText) {
        super(aValue, aText);
        this.host = adapter;
    }

    @Override
    public void onBoolResult(boolean value, String key, String text) {
        if (value) {
            SharedPreferences prefs = Preferences.prefs;
            // Nothing is written when the store is not set up or the key is null, but the toast
            // still follows.
            if (prefs != null && key != null) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt(key, 1);
                editor.commit();
            }
            TestListFragment testListFragment2 = host.fragment;
            testListFragment2.showToast(testListFragment2.getResources().
                    getString(R.string.test_change_into_shipan), 2000);
        } else {
            SharedPreferences prefs = Preferences.prefs;
            // The same guard applies here; the URL dialog opens even when nothing could be stored.
            if (prefs != null && key != null) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt(key, 0);
                editor.commit();
            }
            TestListFragment.showUrlInputDialog(host.fragment, text);
        }
        // This checks text, not key, and runs in both states, so cloud URLs are re-initialised
        // after every switch of that row.
        if ("cloudUrl".equals(text)) {
            AppUtils.initCloudUrls();
        }
    }

    @Override
    public void onIntResult(int value, String key, String text) {
    }
}
