/*
 * Fetches a version record over HTTP on a background thread, then on the UI thread compares its
 * verFaq value with the one stored under key_faq_version. The comparison sets the key_faq_show
 * flag, and the fetched version is saved under key_mid_faq_version. A settingFlagChanged
 * BundleRequest is posted on the EventBus only when a non-empty stored version was compared.
 * doInBackground returns an empty string on any failure. The JSON parse in onPostExecute then
 * throws, so nothing is saved and nothing is posted.
 */
package com.dorrazo.bamboo.common.util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.HttpConnector;
import com.dorrazo.advanced.common.utils.ParallelTask;

import app.draw.util.common.AppUtils;
import app.quote.bean.BundleRequest;
import app.support.text.log.LogStrings;

final class FaqVersionFetchTask extends ParallelTask<Void, Void, String> {

    @Override
    protected String doInBackground(Void... params) {
        String responseData = "";
        try {
            String mkey = HttpConnector.buildMkey(true);
            String url = "https://risk-api.example/api/ver" + mkey;
            HttpConnector connector = new HttpConnector(url);
            // Lines are joined with no separator, which suits a single JSON object reply. Any
            // exception here leaves responseData empty.
            InputStream responseStream = connector.openConnection(20000, null, true).getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(responseStream));
            StringBuffer resultBuffer = new StringBuffer();
            String line;
            while ((line = reader.readLine()) != null) {
                resultBuffer.append(line);
            }
            reader.close();
            responseData = resultBuffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseData;
    }

    @Override
    protected void onPostExecute(String result) {
        LogStrings.logConcatTags(
                "InitApplicationUtil_运行机制和常见问题版本号返回：",
                result, "App", "Other");

        // Stays false unless a stored version was found and both versions parsed. An exception
        // before the assignment therefore suppresses the event.
        boolean shouldShowPopup = false;

        try {
            JSONObject json = new JSONObject(result);
            String versionStr = json.getString("verFaq");

            if (AppUtils.hasPref("key_faq_version")) {
                String prefVersion = AppUtils.getStringPref("key_faq_version", "");
                if (!prefVersion.equals("")) {
                    // The versions are compared as floats. For example, stored "1.2" and fetched
                    // "1.5" give 1.2 < 1.5 and key_faq_show false, while equal versions give true;
                    // the event is posted in both cases. A non-numeric version throws
                    // NumberFormatException here and skips the save below.
                    if (Float.parseFloat(prefVersion) < Float.parseFloat(versionStr)) {
                        AppUtils.setBooleanPref("key_faq_show", false);
                        shouldShowPopup = true;
                    } else {
                        AppUtils.setBooleanPref("key_faq_show", true);
                        shouldShowPopup = true;
                    }
                } else {
                    AppUtils.setBooleanPref("key_faq_show", false);
                }
            } else {
                AppUtils.setBooleanPref("key_faq_show", false);
            }

            // Reached only when getString and any float parse above succeeded, even if no version
            // was stored before.
            AppUtils.saveStringPref("key_mid_faq_version", versionStr);

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (shouldShowPopup) {
            EventBus.getDefault().post(new BundleRequest(AppConstants.settingFlagChanged, 0));
        }
    }
}
