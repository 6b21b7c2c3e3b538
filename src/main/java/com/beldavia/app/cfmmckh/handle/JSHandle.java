/*
 * Bridge object for a WebView: each @JavascriptInterface method can be called from page scripts
 * and passes its arguments on to the host. The certificate and video calls pack their strings into
 * a map with fixed keys, with the command always under "status" and the callback under "callback",
 * and hand it to one shared host method. The remaining calls forward their arguments unchanged.
 * Every call casts the stored host to BeldaviaMainActivity.WebJsCallback, so the object given to
 * the constructor must implement that type, or each call throws ClassCastException. WebView runs
 * these methods on its own background thread, not on the UI thread.
 */
package com.beldavia.app.cfmmckh.handle;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.beldavia.app.cfmmckh.activity.BeldaviaMainActivity;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class JSHandle {

  /**
   * Set once in the constructor; every bridge method depends on it being non-null.
   */
  private WebHost host;
  public JSHandle(WebHost webHost) {
    host =webHost;
  }

  @JavascriptInterface
  public void certCheck(String command,String callback,String certSN) {
    // For the certificate check the serial number goes under "sn", the same key that certSave and
    // certSign use.
    Map<String,String> map=new HashMap<>();
    map.put("status",command);
    map.put("callback",callback);
    map.put("sn",certSN);
    ((BeldaviaMainActivity.WebJsCallback)host).certOperation(map);
  }

  @JavascriptInterface
  public void certPassword(String command,String callback,String password) {
    Map<String,String> map=new HashMap<>();
    map.put("status",command);
    map.put("callback",callback);
    // The password is sent under "password", the same key certSign uses for its certificate
    // password.
    map.put("password",password);
    ((BeldaviaMainActivity.WebJsCallback)host).certOperation(map);
  }

  @JavascriptInterface
  public void certSave(String command,String callback,String certSn,String certFile) {
    Map<String,String> map=new HashMap<>();
    map.put("status",command);
    map.put("callback",callback);
    map.put("sn",certSn);
    // The certificate content is passed as it is under "cert"; nothing here decodes it.
    map.put("cert",certFile);
    ((BeldaviaMainActivity.WebJsCallback)host).certOperation(map);
  }

  @JavascriptInterface
  public void certSign(String command,String callback,String sn,String signTxt,String certPassword) {
    Map<String,String> map=new HashMap<>();
    map.put("status",command);
    map.put("callback",callback);
    map.put("sn",sn);
    // All four certificate calls reach the host through certOperation. The status value and which
    // extra keys are present are the only things that set them apart.
    map.put("text",signTxt);
    map.put("password",certPassword);
    ((BeldaviaMainActivity.WebJsCallback)host).certOperation(map);
  }

  @JavascriptInterface
  public void checkNet(String jsCallback) {
    ((BeldaviaMainActivity.WebJsCallback)host).checkNetwork(jsCallback);
  }

  @JavascriptInterface
  public void clearCache() {
    ((BeldaviaMainActivity.WebJsCallback)host).clearCacheAndReload();
  }

  @JavascriptInterface
  public void exitAndCall(String callbackFuncName) {
    ((BeldaviaMainActivity.WebJsCallback)host).backWithMessage(callbackFuncName);
  }

  @JavascriptInterface
  public void getAppSystemInfo(String callbackFuncName) {
    ((BeldaviaMainActivity.WebJsCallback)host).getDeviceInfo(callbackFuncName);
  }

  @JavascriptInterface
  public void getAppVersion(String callbackFuncName) {
    ((BeldaviaMainActivity.WebJsCallback)host).sendVersionInfo(callbackFuncName);
  }

  @JavascriptInterface
  public void getPrivatePolicy(String appID, String callback) {
    ((BeldaviaMainActivity.WebJsCallback)host).readSecretFlag(appID,callback);
  }

  @JavascriptInterface
  public void initAPP() {
    ((BeldaviaMainActivity.WebJsCallback)host).reserved();
  }

  @JavascriptInterface
  public void logout() {
    ((BeldaviaMainActivity.WebJsCallback)host).goBack();
  }

  @JavascriptInterface
  public void logoutRelease() {
    ((BeldaviaMainActivity.WebJsCallback)host).exit();
  }

  @JavascriptInterface
  public void qrCode(String str) {
    ((BeldaviaMainActivity.WebJsCallback)host).scanQrCode(str);
  }

  @JavascriptInterface
  public void refresh() {
    ((BeldaviaMainActivity.WebJsCallback)host).reloadIfConnected();
  }

  @JavascriptInterface
  public void saveFile(String base64Str,String fileName,String method) {
    ((BeldaviaMainActivity.WebJsCallback)host).saveBase64File(base64Str,fileName,method);
  }

  @JavascriptInterface
  public void savePrivatePolicy(String appID, String privatePolicyDoc) {
    ((BeldaviaMainActivity.WebJsCallback)host).saveSecretFlag(appID,privatePolicyDoc);
  }

  @JavascriptInterface
  public void skipIntent() {
    ((BeldaviaMainActivity.WebJsCallback)host).openFileManager();
  }

  @JavascriptInterface
  public  void takePic(String picNo, String widthText, String heightText, String callback) {
    // Width and height arrive as text; they are parsed as doubles and truncated toward zero, so
    // "320.9" gives 320 and "-1.5" gives -1. Null or non-numeric text throws before the host is
    // called.
    Double width=Double.parseDouble(widthText);
    Double height=Double.parseDouble(heightText);
    ((BeldaviaMainActivity.WebJsCallback)host).takePhoto(picNo,width.intValue(),height.intValue(),callback);
  }

  @JavascriptInterface
  public void updateApp(String url, String callback){
    ((BeldaviaMainActivity.WebJsCallback)host).openUrl(url,callback);
  }

  @JavascriptInterface
  public void video(String status ,String callback,String queueId){
    Map<String,String> map=new HashMap<>();
    map.put("status",status);
    map.put("callback",callback);
    // Besides status and callback, this call carries only the queue id.
    map.put("queueId",queueId);
    ((BeldaviaMainActivity.WebJsCallback)host).videoOperation(map);
  }

  @JavascriptInterface
  public void videoConnect(String status, String callback, String serverIp, String serverPort, String agentName,
      String hallbuinessNum, String appId, String timeStamp, String signStr,String priority){
    // Each connection parameter goes under a key that matches its argument name. All values stay
    // strings, including the port, the timestamp and the priority.
    Map<String,String> map=new HashMap<>();
    map.put("status",status);
    map.put("callback",callback);
    map.put("serverIp",serverIp);
    map.put("serverPort",serverPort);
    map.put("agentName",agentName);
    map.put("hallbuinessNum",hallbuinessNum);
    map.put("appId",appId);
    map.put("timeStamp",timeStamp);
    map.put("signStr",signStr);
    map.put("priority",priority);
    ((BeldaviaMainActivity.WebJsCallback)host).videoOperation(map);
  }

  @JavascriptInterface
  public void videoConnectEx(String params) {
    // Receives all video parameters as one JSON object instead of as separate arguments.
    Map<String,String> map= null;
    try {
      // Gson builds a raw map, so JSON numbers arrive in it as Double values. The try block also
      // covers videoOperation, so an exception from parsing or from the host is only logged, and
      // the page gets no reply from here.
      map = new Gson().fromJson(params,Map.class);
      ((BeldaviaMainActivity.WebJsCallback)host).videoOperation(map);
    }catch (Exception e){
      Log.e("api", "videoConnectEx: json转换异常", e);
    }
  }

  /**
   * Lists the host operations, with names that match the ones JSHandle forwards to. The bridge
   * itself calls them through the WebJsCallback cast, not through this interface.
   */
  public interface WebHost  {
    void certOperation(Map<String, String> map);

    void scanQrCode(String method);

    void videoOperation(Map<String, String> map);

    void reloadIfConnected();

    void goBack();

    void clearCacheAndReload();

    void openUrl(String email, String url);

    void exit();

    void reserved();

    void openFileManager();

    void takePhoto(String picNo, int width, int height, String method);

    void backWithMessage(String method);

    void readSecretFlag(String key, String method);

    void saveSecretFlag(String key, String method);

    void getDeviceInfo(String method);

    void saveBase64File(String data, String fileName, String method);

    void sendVersionInfo(String method);

    void checkNetwork(String callbackName);
  }

}
