/*
 * JavaScript bridge callback that stores the page's parameter string on NewsActivity, sets
 * uploadFromServer, then opens image selection.
 */
package com.dorrazo.bamboo.news;

import com.dorrazo.bamboo.common.js.JsBridge;

/**
 * 选择图片
 *
 */
class ImageSelectCallback implements JsBridge.JsCallback
{
    final NewsActivity activity;

    ImageSelectCallback(NewsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void execute(String paramString)
    {
        activity.uploadFromServer = true;
        activity.serverData = paramString;
        activity.selectImage(true);
    }
}
