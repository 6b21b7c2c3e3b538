package com.dorrazo.bamboo.screen.activity;


import com.dorrazo.advanced.common.utils.HttpConnector;
import com.dorrazo.advanced.common.utils.ParallelTask;
import com.dorrazo.bamboo.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

import org.json.JSONObject;

import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import shared.outline.text.helper.OutlinedCalls;

/**
 * Fetches the FAQ version and shows the FAQ note when it is newer than the stored one.
 */
class DorrazoAboutVersionTask extends ParallelTask<Void, Void, String> {
    final DorrazoAboutActivity activity;

    DorrazoAboutVersionTask(DorrazoAboutActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(Void... params) {
        // Stays empty on any failure; onPostExecute then cannot parse it, so no pref or view
        // changes.
        String result_data = "";

        try {
            String mkey = HttpConnector.buildMkey(true);
            String url = "https://m-risk.example/api/ver" + mkey;
            HttpConnector gateway = new HttpConnector(url);
            // 20000 ms timeout argument, with no Range header.
            HttpURLConnection conn = gateway.openConnection(20000, null, true);
            InputStream inStream = conn.getInputStream();
            // Uses the default charset, which is UTF-8 on Android.
            BufferedReader in = new BufferedReader(new InputStreamReader(inStream));
            StringBuffer buffer = new StringBuffer();

            String line;
            // Newlines are dropped; JSON parsing does not need them.
            while((line = in.readLine()) != null) {
                buffer.append(line);
            }

            result_data = buffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result_data;
    }

    @Override
    protected void onPostExecute(String result) {
        AppLogger.enqueueLog("App", "Other", OutlinedCalls.appendAsString(new StringBuilder(), this.activity.ACTIVITY_FLAG, "_运行机制和常见问题版本号返回：", result));

        try {
            JSONObject jsonObject = new JSONObject(result);
            // A missing verFaq throws here, skipping all pref and view updates.
            String faqVersion = jsonObject.getString("verFaq");
            // A newer FAQ version than the stored one marks the FAQ as unread
            if (AppUtils.hasPrefKey("key_faq_version")) {
                if (!AppUtils.getStringPref("key_faq_version", "").equals("")) {
                    // Compared as floats, e.g. stored 1.2 against fetched 1.3 marks unread; a
                    // non-numeric value throws.
                    if (Float.parseFloat(AppUtils.getStringPref("key_faq_version", "")) < Float.parseFloat(faqVersion)) {
                        AppUtils.saveBooleanPref("key_faq_show", false);
                    }
                } else {
                    // An empty stored version also counts as unread.
                    AppUtils.saveBooleanPref("key_faq_show", false);
                }
            } else {
                AppUtils.saveBooleanPref("key_faq_show", false);
            }

            // The fetched version goes to key_mid_faq_version, so key_faq_version, the comparison
            // baseline, is not advanced here.
            AppUtils.saveStringPref("key_mid_faq_version", faqVersion);
            // key_faq_show false or absent shows the note; 0 is VISIBLE and 8 is GONE.
            if (!AppUtils.getBooleanPref("key_faq_show", false)) {
                this.activity.findViewById(R.id.faq_note).setVisibility(0);
            } else {
                this.activity.findViewById(R.id.faq_note).setVisibility(8);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
