/*
 * JavaScript callback that flags a form upload, stores the page's string as form server data and
 * opens the image picker.
 */
package com.dorrazo.bamboo.news;

import com.dorrazo.bamboo.common.js.JsBridge;

class NewsViewJsCallback
    implements JsBridge.JsCallback
{
    final NewsView view;

    NewsViewJsCallback(NewsView newsview)
    {
        view = newsview;
    }

    @Override
    public void execute(String s)
    {
        view.formUpload = true;
        view.formServerData = s;
        view.showImagePicker(true);
    }
}
