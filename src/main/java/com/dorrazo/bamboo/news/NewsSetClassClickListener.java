/*
 * Close handler for the class settings page. It passes the activity's pageTag through the AppUtils
 * string helpers, then leaves the page through the static goBack.
 */
package com.dorrazo.bamboo.news;

import android.view.View;

import app.draw.util.common.AppUtils;

class NewsSetClassClickListener
    implements android.view.View.OnClickListener
{
    final NewsSetClassActivity activity;

    NewsSetClassClickListener(NewsSetClassActivity newssetclassactivity)
    {
        activity = newssetclassactivity;
    }

    @Override
    public void onClick(View view)
    {
        // The built string's return value is discarded, and the page closes regardless.
        AppUtils.concatThreeStrings(AppUtils.appendAndLogDebug(new StringBuilder(), activity.pageTag, "_SB", "Command|"), activity.pageTag, "_SB");
        // goBack is static and takes the activity as its argument, which is why the listener keeps
        // the reference.
        NewsSetClassActivity.goBack(activity);
    }
}
