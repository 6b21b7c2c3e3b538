package com.dorrazo.bamboo.common.js;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONException;

/**
 * The javascript plugin for communication between HTML and javascript  to news_content.
 */
public class NewsContentWebPlugin extends CordovaPlugin
{

    @Override
    public boolean execute(String action, CordovaArgs args, CallbackContext callbackContext) throws JSONException
    {
        // Known actions are accepted without further handling.
        if (action.equals("getNewsContent"))
        {
            return true;
        }
        else if (action.equals("getFontSize"))
        {
            return true;
        }
        else if (action.equals("close"))
        {
            return true;
        }
        return false;
    }
}
