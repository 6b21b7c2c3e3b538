/*
 * Background task that downloads the risk disclaimer JSON and opens the page whose URL matches the
 * current theme. onPreExecute shows the host activity's progress dialog, and doInBackground reads
 * the whole response into one string. onPostExecute cancels the dialog before any parsing, so the
 * dialog closes even when the download or parse fails. With a null host, no dialog is shown or
 * cancelled.
 */
package com.dorrazo.bamboo.sets;

import android.app.Activity;
import android.content.Intent;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.common.utils.HttpConnector;
import com.dorrazo.advanced.common.utils.ParallelTask;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.AppForegroundUtil;
import com.dorrazo.bamboo.screen.activity.OpenAccountActivity;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

import app.base.support.outline.StringLogUtils;

class RiskDisclaimerFetchTask extends ParallelTask {
    // null when started from CloudWarningPushSettingActivity, which shows no progress dialog
    final DisclaimerTaskClickListener host;

    RiskDisclaimerFetchTask(DisclaimerTaskClickListener host) {
        this.host = host;
    }

    @Override
    protected Object doInBackground(Object[] voids) {
        String urlString = "https://disclaimer.quotes.example/m/Risk/Get?fromWhere=204";
        String result = "";
        // The stream is declared outside the try so the finally block can close it whether reading
        // succeeds or throws.
        InputStream is = null;
        try {
            is = new HttpConnector(urlString).openConnection(15000, null, true).getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            StringBuilder builder = new StringBuilder();
            String line;
            // readLine strips line endings, so the lines are joined with nothing between them; for
            // JSON this only drops whitespace.
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            result = builder.toString();
        } catch (Exception e2) {
            // Any failure yields an empty result
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ignored) {
                }
            }
        }
        // The result is empty when the connection or the read fails, and also when the body is
        // empty.
        return result;
    }

    @Override
    protected void onPostExecute(Object result) {
        String resultStr = (String) result;
        StringLogUtils.logConcatTags("财经日历推送注意事项界面返回：", resultStr, "App", "Other");
        if (host != null) {
            host.activity.cancelProgressDialog();
        }
        // An empty result skips parsing, so a failed download only closes the dialog. A body
        // without urlWhite or urlBlack throws JSONException, the stack trace is printed, and no
        // page opens.
        if (resultStr != null && !resultStr.equals("")) {
            try {
                JSONObject jb = new JSONObject(resultStr);
                String url_white = jb.getString("urlWhite");
                String url_black = jb.getString("urlBlack");
                // Theme 1, the default, picks urlBlack; any other value picks urlWhite.
                if (ThemePrefs.getIntValue("theme", 1) == 1) {
                    Intent intent = new Intent(BambooTradingService.currentContext, OpenAccountActivity.class);
                    intent.putExtra("URL", url_black);
                    AppForegroundUtil.startActivitySafely(BambooTradingService.currentContext, intent, false);
                } else {
                    Intent intent = new Intent(BambooTradingService.currentContext, OpenAccountActivity.class);
                    intent.putExtra("URL", url_white);
                    AppForegroundUtil.startActivitySafely(BambooTradingService.currentContext, intent, false);
                }
                ((Activity) BambooTradingService.currentContext).overridePendingTransition(R.anim.anim_popup_up_in, R.anim.anim_webview);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPreExecute() {
        if (host != null) {
            host.activity.showProgressDialog();
        }
    }
}
