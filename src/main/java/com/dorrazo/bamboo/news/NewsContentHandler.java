/*
 * Dispatches three message codes held as fields on NewsContentActivity. Init loads the content.
 * Content-ready pushes the content into the web view, then swaps the no-connection image for the
 * web view. Text-size sets the touch state of the right title button.
 */
package com.dorrazo.bamboo.news;

import android.os.Handler;
import android.os.Message;

class NewsContentHandler
    extends Handler
{
    final NewsContentActivity activity;

    NewsContentHandler(NewsContentActivity newscontentactivity)
    {
        super();
        activity = newscontentactivity;
    }

    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        // Codes are compared with activity fields rather than constants; a code matching none of
        // them is ignored.
        if(message.what == activity.msgInit)
            activity.loadNewsContent();
        else
        if(message.what == activity.msgContentReady)
        {
            activity.sendContentToWeb();
            // 8 is View.GONE and 0 is View.VISIBLE, so arriving content replaces the no-connection
            // image with the web view.
            if(activity.contentWebView.getVisibility() == 8)
                activity.contentWebView.setVisibility(0);
            if(activity.noConnectImage.getVisibility() == 0)
                activity.noConnectImage.setVisibility(8);
        } else
        if(message.what == activity.msgTextSize)
            activity.titleRightButton.setTouchState(Boolean.valueOf(true), Boolean.valueOf(true));
    }
}
