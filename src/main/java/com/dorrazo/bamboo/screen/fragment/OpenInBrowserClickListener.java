/*
 * Click handler that opens the fragment's stored URL in an external app through a VIEW intent and
 * logs it. A null or empty URL does nothing.
 */
package com.dorrazo.bamboo.screen.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;

import com.dorrazo.bamboo.R;

/**
 * 使用外部浏览器打开交易收费相关网页的监听
 */
class OpenInBrowserClickListener implements View.OnClickListener {

    final WebViewFragment fragment;

    OpenInBrowserClickListener(WebViewFragment webViewFragment) {
        this.fragment = webViewFragment;
    }

    @Override
    public void onClick(View v) {
        if (this.fragment.url != null) {
            try {
                if (!this.fragment.url.equals("")) {
                    Uri u = Uri.parse(this.fragment.url);

                    Intent i = new Intent("android.intent.action.VIEW", u);

                    this.fragment.startActivity(i);
                    AppLogger.enqueueLog("Web", "Other", "使用外部浏览器打开交易收费相关网页");
                }
            } catch (Exception e) {
                // If parsing or starting the activity throws, for example when no app can handle
                // the URL, an illegal-URL toast is shown for 2000 ms.
                this.fragment.showToast(AppUtils.getAppString(R.string.illegalURL), 2000, this.fragment.getActivity());
            }
        }
    }
}
