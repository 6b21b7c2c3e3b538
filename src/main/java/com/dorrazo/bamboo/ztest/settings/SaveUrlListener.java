/*
 * Saves a test URL from the input dialog into the shared Preferences store under key plus "Test",
 * then closes the dialog. Empty input stores defaultValue instead, so clearing the field resets
 * the entry to the default rather than saving an empty string.
 */
package com.dorrazo.bamboo.ztest.settings;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import app.draw.util.common.AppUtils;
import app.dialog.CustomDepthDialog;
import app.dialog.DialogButtonListener;

import com.dorrazo.bamboo.ztest.update.Preferences;

class SaveUrlListener implements DialogButtonListener {
    final EditText edittext;
    final String key;
    final String defaultValue;
    final CustomDepthDialog customDialog;

    SaveUrlListener(TestListFragment owner, EditText edittext, String key, 
            String defaultValue, CustomDepthDialog customDialog) {
        this.edittext = edittext;
        this.key = key;
        this.defaultValue = defaultValue;
        this.customDialog = customDialog;
    }

    @Override
    public void onButtonClick(View v, View CustomDepthDialogView, int btnType, Dialog aDialog) {
        if (edittext.getText().toString().equals("")) {
            // Example: key "cloudUrl" writes "cloudUrlTest". The built string is never null, so
            // only the store check can skip the write.
            String prefKey = new StringBuilder().append(key).append("Test").toString();
            SharedPreferences prefs = Preferences.prefs;
            if (prefs != null && prefKey != null) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(prefKey, defaultValue);
                editor.commit();
            }
        } else {
            String prefKey = new StringBuilder().append(key).append("Test").toString();
            String value = edittext.getText().toString();
            SharedPreferences prefs = Preferences.prefs;
            if (prefs != null && prefKey != null) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(prefKey, value);
                editor.commit();
            }
        }
        // Only the cloudUrl key triggers re-initialisation, and it runs after the preference
        // write.
        if ("cloudUrl".equals(key)) {
            AppUtils.initCloudUrls();
        }
        // Dismissed last, even when the store was unavailable and nothing was saved.
        customDialog.dismiss();
    }
}
