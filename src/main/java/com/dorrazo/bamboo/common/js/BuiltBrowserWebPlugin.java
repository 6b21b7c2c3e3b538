/*
 * Serves built-in browser pages through two working actions. "openBrowser" reads a JSON object
 * and, based on its "command" field, opens the url inside the app, launches another installed app,
 * or hands a link to an external viewer. "openAccountSDK" reads account details from the first
 * argument, builds a request naming "WHOpenAccount" and "openAccount", and passes it with the
 * activity to c_2.a. Four more actions are accepted and do nothing. No action answers its
 * callbackContext.
 */
package com.dorrazo.bamboo.common.js;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.spinytech.macore.MaApplication;
import com.spinytech.macore.router.c_2;
import com.spinytech.macore.router.f;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.activity.OpenAccountActivity;
import com.dorrazo.bamboo.common.util.AppForegroundUtil;
import app.common.log.AppLogger;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONException;
import org.json.JSONObject;

public class BuiltBrowserWebPlugin extends CordovaPlugin {
    /**
     * "url" is required: if it is missing, JSONException is caught below and nothing opens. The
     * other three keys are optional and become null when absent. A null json is ignored.
     */
    private void handleOpenBrowser(JSONObject json) {
        if (json != null) {
            try {
                String url = json.getString("url");
                String command = json.has("command") ? json.getString("command") : null;
                String appLink = json.has("appLink") ? json.getString("appLink") : null;
                String externalLink = json.has("externalLink") ? json.getString("externalLink") : null;
                AppLogger.enqueueLog("Web", "Other", "通过web页面中协议打开浏览器：url = " + url);
                // Either no command or an empty one opens url in-app. Commands are matched
                // ignoring case, so "COMMAND_OPENAPP" also launches an app. Any unmatched command
                // opens nothing and leaves only the url log entry.
                if (command == null || command.equals("")) {
                    Intent intent = new Intent(this.cordova.getContext(), OpenAccountActivity.class);
                    intent.putExtra("URL", url);
                    intent.putExtra("VIEW_FLAG", "news");
                    // The popup animation call that follows casts the context to BaseActivity, so
                    // the host must be one.
                    AppForegroundUtil.startActivitySafely(this.cordova.getContext(), intent, false);
                    ((BaseActivity) this.cordova.getContext()).animationPopupUp();
                    AppLogger.enqueueLog("Web", "Other", "_browse url = " + url);
                } else if ("command_OpenApp".equalsIgnoreCase(command)) {
                    // appLink is used as a package name.
                    if (appLink != null) {
                        // getLaunchIntentForPackage returns null when no such package is installed
                        // or it has no launch activity; in that case nothing happens and nothing
                        // is logged.
                        Intent launchIntent = this.cordova.getActivity().getPackageManager().getLaunchIntentForPackage(appLink);
                        if (launchIntent != null) {
                            this.cordova.getActivity().startActivity(launchIntent);
                            ((BaseActivity) this.cordova.getActivity()).animationPopupUp();
                        }
                    } else {
                        AppLogger.enqueueLog("Web", "Other", "通过web页面中协议打开浏览器为null：appLink = " + appLink);
                    }
                } else if ("command_OpenInExternalBrowser".equalsIgnoreCase(command)) {
                    if (externalLink != null) {
                        // If no installed activity handles the VIEW intent, startActivity throws
                        // ActivityNotFoundException, the catch below takes it, and the animation
                        // is skipped.
                        Uri uri = Uri.parse(externalLink);
                        Intent intent2 = new Intent("android.intent.action.VIEW", uri);
                        this.cordova.getActivity().startActivity(intent2);
                        ((BaseActivity) this.cordova.getActivity()).animationPopupUp();
                    } else {
                        AppLogger.enqueueLog("Web", "Other", "通过web页面中协议打开浏览器为null：externalLink = " + externalLink);
                    }
                }
            } catch (JSONException | ActivityNotFoundException e) {
                // Failures are printed only; the page receives no reply.
                e.printStackTrace();
            }
        }
    }

    /**
     * The "ready", "hardBack", "theme" and "quit" actions return true without acting, so the page
     * sees them as handled.
     */
    @Override
    public boolean execute(String callbackContext_ID, CordovaArgs args, CallbackContext callbackContext) throws JSONException {
        if (callbackContext_ID.equals("ready")) {
            return true;
        }
        if (callbackContext_ID.equals("hardBack")) {
            return true;
        }
        if (callbackContext_ID.equals("theme")) {
            return true;
        }
        if (callbackContext_ID.equals("quit")) {
            return true;
        }
        if (callbackContext_ID.equals("openBrowser")) {
            try {
                // A missing or non-object first argument is caught here, so "openBrowser" still
                // returns true.
                handleOpenBrowser(args.getJSONObject(0));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return true;
        } else if (callbackContext_ID.equals("openAccountSDK")) {
            try {
                JSONObject json = args.getJSONObject(0);
                String url = json.getString("url");
                // "url", "broker", "companyName" and "salesDepartment" are required; if any is
                // missing, JSONException jumps to the outer catch and no request is sent.
                String broker = json.getString("broker");
                String companyName = json.getString("companyName");
                String salesDepartment = json.getString("salesDepartment");
                // usingTarget stays empty when the key is absent, so the request always carries
                // it.
                String usingTarget = "";
                try {
                    usingTarget = json.getString("usingTarget");
                } catch (Exception e2) {
                    // usingTarget is optional
                }
                AppLogger.enqueueLog("Web", "Other", "通过内置浏览器协议跳转至开户云：期货公司 = " + companyName + ",broker=" + broker + ",url=" + url + ",营业部:" + salesDepartment + ",usingTarget=" + usingTarget);
                // companyName is logged but not put into the request. Any exception raised while
                // building or sending the request is logged and swallowed, and the action still
                // returns true.
                try {
                    c_2 router = c_2.a(MaApplication.a());
                    Activity activity = this.cordova.getActivity();
                    f request = f.b(this.cordova.getActivity());
                    request.b("WHOpenAccount");
                    request.a("openAccount");
                    request.a("url", url);
                    request.a("broker", broker);
                    request.a("usingTarget", usingTarget);
                    request.a("salesDepartment", salesDepartment);
                    router.a(activity, request);
                } catch (Exception e) {
                    AppLogger.enqueueLog("Web", "Other", "点击网页开户跳转到网页时异常");
                    e.printStackTrace();
                }
            } catch (JSONException e4) {
                e4.printStackTrace();
            }
            return true;
        } else {
            return false;
        }
    }
}
