/*
 * Dialog button callback that first closes the dialog. Unless the fragment's static
 * ignoreAppNotFound flag is set, it then asks the fragment to open an app store. If that returns
 * false, it fills an HTML asset template with a red colour and a not-found message and loads the
 * result into the fragment's WebView.
 */
package com.dorrazo.bamboo.screen.fragment;

import android.app.Dialog;
import android.view.View;

import com.dorrazo.bamboo.R;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

class ErrorInfoDialogCallback implements DialogButtonListener {
    final WebViewFragment webViewFragment;

    ErrorInfoDialogCallback(WebViewFragment webViewFragment) {
        this.webViewFragment = webViewFragment;
    }

    @Override
    public void onButtonClick(View view, View view2, int i, Dialog dialog) {
        dialog.dismiss();
        // Because && stops at the first false operand, openAppStore is called only when the flag
        // is clear.
        if (!WebViewFragment.ignoreAppNotFound && !webViewFragment.openAppStore()) {
            StringBuffer stringBuffer = new StringBuffer();
            try {
                InputStream open = webViewFragment.getResources().getAssets().open("html/show_error_info.html");
                try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(open))) {
                    // readLine strips line ends, so the template's lines are joined with no
                    // separators between them.
                    while (true) {
                        String readLine = bufferedReader.readLine();
                        if (readLine == null) {
                            break;
                        }
                        stringBuffer.append(readLine);
                    }
                }
                String replaceAll = stringBuffer.toString().replaceAll("COLORSUFFIX", "red").replaceAll("CONTENT", webViewFragment.getResources().getString(R.string.find_notapp));
                if (webViewFragment.webView != null) {
                    // The asset path is the base URL, so relative references in the template
                    // resolve against android_asset/html.
                    webViewFragment.webView.loadDataWithBaseURL("file:///android_asset/html/show_error_info.html", replaceAll, "text/html", "utf-8", null);
                }
            } catch (Exception e) {
                // A failure while reading or loading the page is logged and not rethrown, so the
                // WebView keeps whatever it was showing.
                AppLogger.logException("打开未找到相关应用网页报错", e, false);
            }
        }
    }
}
