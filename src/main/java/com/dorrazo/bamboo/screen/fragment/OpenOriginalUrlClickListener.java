/*
 * Click handler that opens the web view's original URL in another browser, unless the host
 * listener vetoes code 3. When an error page is showing, the fragment's recorded error URL is
 * opened instead.
 */
package com.dorrazo.bamboo.screen.fragment;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import app.draw.util.common.AppUtils;

import com.dorrazo.bamboo.R;

/**
 * 使用其他浏览器打开按钮点击监听
 */
class OpenOriginalUrlClickListener implements View.OnClickListener {

    final WebViewFragment fragment;

    OpenOriginalUrlClickListener(WebViewFragment webViewFragment) {
        this.fragment = webViewFragment;
    }

    @Override
    public void onClick(View v) {
        if ((this.fragment.getActivity() instanceof WebViewFragment.WebViewListener) && !this.fragment.listener.btnClickListener(3)) { return; }
        String url = this.fragment.webView.getOriginalUrl();
        // The error URL replaces the original only when the original is itself non-null and
        // non-empty; otherwise nothing opens.
        if (url != null) {
            try {
                if (!url.equals("")) {
                    if (this.fragment.errorPageShown) {
                        //出现错误页面时，优先使用我们自身记录的errorUrl
                        if (!TextUtils.isEmpty(this.fragment.errorUrl)) {
                            url = this.fragment.errorUrl;
                        }
                    }

                    Uri u = Uri.parse(url);

                    Intent i = new Intent("android.intent.action.VIEW", u);

                    this.fragment.startActivity(i);
                }
            } catch (Exception e) {
                // Exceptions from parsing or starting the intent show an illegal-URL toast for
                // 2000 ms.
                this.fragment.showToast(AppUtils.getAppString(R.string.illegalURL), 2000, this.fragment.getActivity());
            }
        }
    }
}
