/*
 * Cordova plugin that answers the "view" action by opening ShowWebImageActivity with a list of
 * image URLs and a starting index, both taken from a JSON string argument. Any other action
 * returns false, so Cordova treats it as unknown; the callback is never answered.
 */
package com.dorrazo.bamboo.common.js;

import android.content.Context;
import android.content.Intent;

import com.dorrazo.bamboo.screen.activity.ShowWebImageActivity;

import java.util.ArrayList;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImagePlugin extends CordovaPlugin {

    /**
     * 查看大图
     *
     * @param context 上下文
     * @param args     参数
     *
     * @throws org.json.JSONException
     */
    public void showImages(Context context, JSONObject args) throws JSONException {
        final ArrayList<String> data = new ArrayList<String>();
        JSONArray dataJsonArray = args.getJSONArray("list");
        // Each entry goes through toString, so a number or nested object in "list" is passed on as
        // its JSON text rather than rejected.
        for (int i = 0; i < dataJsonArray.length(); i++) {
            data.add(dataJsonArray.get(i).toString());
        }
        Intent intent = new Intent();
        // "current" must be present and integer-like, or a JSONException propagates out of execute
        // before the activity starts.
        intent.putExtra("index", args.getInt("current"));
        intent.putExtra("list", data);
        intent.setClass(context, ShowWebImageActivity.class);
        intent.putExtra("ACTIVITY_FLAG", "P");
        context.startActivity(intent);
    }

    @Override
    public boolean execute(String action, CordovaArgs args, CallbackContext callbackContext) throws JSONException {

        if (action.equals("view")) {
            // The first argument arrives as a JSON string rather than an object, so it is parsed
            // again here.
            JSONObject params = new JSONObject(args.getString(0));
            showImages(cordova.getActivity(), params);
            return true;
        }
        return false;
    }
}
