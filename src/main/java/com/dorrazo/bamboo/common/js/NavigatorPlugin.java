/*
 * Cordova plugin handling three navigation actions from web pages: login, registration and the
 * community comments page. Each action reads its first argument and opens a native activity
 * through AppForegroundUtil.startActivitySafely, mostly followed by the forward transition
 * animation of BaseActivity, so the hosting context must be a BaseActivity. Argument errors are
 * printed and the action still returns true; unknown actions return false, and the callback is
 * never answered.
 */
package com.dorrazo.bamboo.common.js;

import android.content.Intent;

import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.activity.FuturesRingActivity;
import com.dorrazo.bamboo.screen.activity.HalfScreenCloudLoginActivity;
import com.dorrazo.bamboo.screen.activity.DorraZoCloudWebViewAcitvity;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.common.util.AppForegroundUtil;

public class NavigatorPlugin extends CordovaPlugin {

    @Override
    public boolean execute(String action, CordovaArgs args, CallbackContext callbackContext) throws JSONException {

        if (action.equals("wh_login")) {
            try {
                JSONObject json = args.getJSONObject(0);
                String isHalf = json.getString("isHalf");
                // When the half-screen login flag is 0, full-screen is forced whatever the page
                // asks; e.g. flag 0 with isHalf "1" gives flag "0" and openLogin(0).
                boolean isBanHalfLogin = TradeUtils.getHalfLoginFlag() == 0;
                String flag = isBanHalfLogin ? "0" : isHalf;

                if ("1".equals(flag)) {
                    openLogin(1);
                } else {
                    openLogin(0);
                }
            } catch (JSONException e) {
                // A missing or malformed argument falls back to the full-screen login.
                e.printStackTrace();
                openLogin(0);
            }
        } else if (action.equals("wh_register")) {
            try {
                // The integer is passed through as login_return; a non-integer is only printed and
                // no screen opens.
                int v = args.getInt(0);
                openRegister(v);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (action.equals("community")) {
            try {
                String data = args.getString(0);
                openComments(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            return false;
        }


        return true;
    }

    public void openComments(String data) {
        AppLogger.enqueueLog("Web", "News", "进入更多评论");
        Intent intent = new Intent(cordova.getContext(), FuturesRingActivity.class);
        intent.putExtra("webviewType", 4);

        int returnResult = 1;
        intent.putExtra("login_return", returnResult);

        String url = "https://bridge.vendor.example/talk";
        // The data is appended with no separator, e.g. "?id=5" gives ".../talk?id=5", so the page
        // supplies everything after the base path.
        url += data;

        intent.putExtra("msg_url", url);
        AppForegroundUtil.startActivitySafely(cordova.getContext(), intent, false);
        ((BaseActivity) cordova.getContext()).animationActivityGoNext();
    }


    public void openRegister(int loginReturn) {
        AppLogger.enqueueLog("Web", "News", "进入注册界面");
        Intent intent = new Intent(cordova.getContext(), FuturesRingActivity.class);
        int webviewType = 2;
        intent.putExtra("webviewType", webviewType);

        intent.putExtra("login_return", loginReturn);

        // Origin 3 is the same value openLogin sends, so both login and register screens see the
        // same caller.
        intent.putExtra("login_from_where", 3);

        AppForegroundUtil.startActivitySafely(cordova.getContext(), intent, false);
        ((BaseActivity) cordova.getContext()).animationActivityGoNext();

    }

    public void openLogin(int halfScreen) {
        AppUtils.logInfoConcat("进入新闻登录：", halfScreen, "Web", "News");
        // halfScreen 1 opens the half-screen login without a transition animation; any other value
        // opens the full web-view login and animates.
        if (halfScreen == 1) {
            Intent intent = new Intent(cordova.getContext(), HalfScreenCloudLoginActivity.class);
            intent.putExtra("login_from_where", 3);
            intent.putExtra("backType", 2);
            AppForegroundUtil.startActivitySafely(cordova.getContext(), intent, false);
        } else {
            Intent intent = new Intent(cordova.getContext(), DorraZoCloudWebViewAcitvity.class);
            intent.putExtra("login_from_where", 3);
            intent.putExtra("WEBVIEWINTENT_enter_type", "DorrazoLogin");
            intent.putExtra("backType", 2);
            AppForegroundUtil.startActivitySafely(cordova.getContext(), intent, false);
            ((BaseActivity) cordova.getContext()).animationActivityGoNext();
        }
    }

}
