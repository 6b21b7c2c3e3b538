/*
 * Opens url with an ACTION_VIEW intent. If parsing or starting throws, it copies the text of
 * copyText to the clipboard, shows a copied toast and logs the exception. Usage counter 44 is
 * logged after either outcome.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import app.common.log.AppLogger;
import app.trade.util.TradeConditionSync;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;

/**
 * Click listener for website link.
 */
class WebsiteLinkClickListener implements View.OnClickListener {

    final DorrazoAboutActivity activity;
    final String url;
    final TextView copyText;

    WebsiteLinkClickListener(DorrazoAboutActivity activity, String url, TextView copyText) {
        this.activity = activity;
        this.url = url;
        this.copyText = copyText;
    }

    @Override
    public void onClick(View v) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // startActivity throws when no app can handle the intent, which sends control to the
            // copy fallback.
            activity.startActivity(intent);
        } catch (Exception e) {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService("clipboard");
            // Copies the displayed text of copyText rather than url, so the clipboard holds what
            // the user sees.
            clipboard.setText(copyText.getText().toString());
            activity.showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.copied_to_clipboard), 2000);
            AppLogger.logException("点击官方网站报错", e, true);
        }
        // Outside the try, so the counter is logged whether or not the page opened.
        TradeConditionSync.logFuncTimes(44);
    }
}
