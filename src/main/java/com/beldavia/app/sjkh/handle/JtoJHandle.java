package com.beldavia.app.sjkh.handle;

import android.content.Context;
import android.webkit.JavascriptInterface;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 手机开户H5调用原生的桥接类（页面中名为 jtoJHandle），各调用转给 wvClientClickListener
 */
public class JtoJHandle {

    private wvClientClickListener listener;

    public JtoJHandle(Context context) {
    }

    public void setWvClientClickListener(wvClientClickListener listener) {
        this.listener = listener;
    }

    /**
     * H5调用的原生功能
     */
    public interface wvClientClickListener {
        void wvHasClickEnvent(int value);

        void wvHasClickEnvent(Map<String, String> params);

        void witeMobile(String value);

        void syncOpenInfo(String resultCode, String idNo, String clientName, String mobiletelephone,
                          String bankAccount, String source, String timestamp);

        void getUser(String callbackfun);

        void saveUser(String user, String password);

        void getRegistMobileNo();

        void checkAppVersion(String version);

        void getMacAddress();

        void closeBg();

        void getSysInfo();

        void clearCookie();

        void takePictures(String width, String callback);

        void takePictures(String kind, String width, String callback);

        void getNetInfo(String callback);

        void complete();

        void closeSJKH();

        void uploadLog();

        void QRCodeScanner();
    }

    /** 数字命令，由 wvHasClickEnvent(String) 转入 */
    public void wvHasClickEnvent(int value) {
        listener.wvHasClickEnvent(value);
    }

    /** H5命令，params 为 JSON 对象字符串或数字 */
    @JavascriptInterface
    public void wvHasClickEnvent(String params) {
        Map<String, String> map = new HashMap<String, String>();
        try {
            JSONObject json = new JSONObject(params);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, json.optString(key));
            }
        } catch (Exception e) {
            try {
                wvHasClickEnvent((int) Double.parseDouble(params.trim()));
            } catch (Exception ignored) {
            }
            return;
        }
        listener.wvHasClickEnvent(map);
    }

    @JavascriptInterface
    public void witeMobile(String value) {
        listener.witeMobile(value);
    }

    @JavascriptInterface
    public void syncOpenInfo(String resultCode, String idNo, String clientName, String mobiletelephone,
                             String bankAccount, String source, String timestamp) {
        listener.syncOpenInfo(resultCode, idNo, clientName, mobiletelephone, bankAccount, source, timestamp);
    }

    @JavascriptInterface
    public void getUser(String callbackfun) {
        listener.getUser(callbackfun);
    }

    @JavascriptInterface
    public void saveUser(String user, String password) {
        listener.saveUser(user, password);
    }

    @JavascriptInterface
    public void getRegistMobileNo() {
        listener.getRegistMobileNo();
    }

    @JavascriptInterface
    public void checkAppVersion(String version) {
        listener.checkAppVersion(version);
    }

    @JavascriptInterface
    public void getMacAddress() {
        listener.getMacAddress();
    }

    @JavascriptInterface
    public void closeBg() {
        listener.closeBg();
    }

    @JavascriptInterface
    public void getSysInfo() {
        listener.getSysInfo();
    }

    @JavascriptInterface
    public void clearCookie() {
        listener.clearCookie();
    }

    @JavascriptInterface
    public void takePictures(String width, String callback) {
        listener.takePictures(width, callback);
    }

    @JavascriptInterface
    public void takePictures(String kind, String width, String callback) {
        listener.takePictures(kind, width, callback);
    }

    @JavascriptInterface
    public void getNetInfo(String callback) {
        listener.getNetInfo(callback);
    }

    @JavascriptInterface
    public void complete() {
        listener.complete();
    }

    @JavascriptInterface
    public void closeSJKH() {
        listener.closeSJKH();
    }

    @JavascriptInterface
    public void uploadLog() {
        listener.uploadLog();
    }

    @JavascriptInterface
    public void QRCodeScanner() {
        listener.QRCodeScanner();
    }
}
