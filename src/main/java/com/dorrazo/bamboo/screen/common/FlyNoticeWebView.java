/*
 * Extends WebView to set up a page viewer and to tell a single ScrollListener when the user
 * reaches the bottom of the content. The owner must call initSettings to apply the zoom, script,
 * storage, user agent and theme background settings. Two paths report the bottom. onDraw reports
 * once, when the scaled content height comes within 10 px of the view height. onOverScrolled
 * reports on every vertical overscroll whose position is not the top.
 */
package com.dorrazo.bamboo.screen.common;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dorrazo.advanced.bambooutils.utils.PreferenceUtil;
import com.dorrazo.bamboo.R;

public class FlyNoticeWebView extends WebView {

    public FlyNoticeWebView(Context context) {
        super(context);
    }


    public void initSettings() {
        WebSettings settings = this.getSettings();
        settings.setSupportZoom(true);
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        // Appends a semicolon and a fixed tag to the platform user agent rather than replacing it.
        String userAgent = settings.getUserAgentString() + ";";
        userAgent += "WH-android";
        settings.setUserAgentString(userAgent);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setDomStorageEnabled(true);
        settings.setDisplayZoomControls(false);
        this.setBackgroundColor(0);
        // Theme value 1, also the default when the preference is unset, picks the dark background;
        // any other value picks white.
        if (PreferenceUtil.getInt("theme", 1) == 1) {
            this.setBackgroundResource(R.color.color_dark_414141);
        } else {
            this.setBackgroundResource(R.color.color_white);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!notified) {
            int i = getHeight();
            float contentHeight = getContentHeight();
            float scale = getScale();
            // getContentHeight is unscaled, so it is multiplied by the zoom scale to compare with
            // getHeight(). For example, height 800 with content 795 at scale 1.0 gives -5, which
            // is within the 10 px margin; content 2000 gives 1200, which is not.
            float webHeight = contentHeight * scale;
            if (i != 0 && webHeight != 0
                    && (int) webHeight - i <= 10) {
                // 在底端
                if (listener != null) {
                    listener.onBottomReached(true);
                    // Set only after a listener has received the call, so frames drawn with no
                    // listener keep checking; once set, onDraw never reports again.
                    notified = true;
                }
            }
        }
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX,
                                  boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // A scroll position of 0 is skipped, so overscroll at the top edge is not reported;
        // elsewhere clampedY is passed as is, so the listener can also receive false.
        if (scrollY != 0) {
            if (listener != null)
                listener.onBottomReached(clampedY);
        }
    }

    private boolean notified = false;

    public FlyNoticeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlyNoticeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public interface ScrollListener {

        void onBottomReached(boolean reached);
    }

    private ScrollListener listener;

    public void setListener(ScrollListener listener) {
        this.listener = listener;
    }
}
