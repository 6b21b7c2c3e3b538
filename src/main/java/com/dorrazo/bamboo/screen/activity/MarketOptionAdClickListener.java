/*
 * Click handler for the ad image on the market option screen. When an ad is loaded, it marks the
 * ad as checked, builds the click URL, and routes it. Command URLs may open in the system browser,
 * ad 1090 opens in the system browser, and other ads open in the in-app web view. Any exception
 * along the way is logged and the click is dropped.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import app.common.log.AppLogger;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.utils.DeviceInfo2;

class MarketOptionAdClickListener implements android.view.View.OnClickListener {
  final MarketOptionActivity activity;

  MarketOptionAdClickListener(final MarketOptionActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // With no current ad the click does nothing, not even logging.
    if (activity.currentADInfo != null) {
      AppLogger.enqueueLog("Other", "Other", "点击广告图片：跳转到浏览器");
      activity.hasCheckAD = true;
      try {
        String clickurl = activity.currentADInfo.getClickUrl();
        // 自有广告，链接后追加设备信息参数
        if (activity.currentADInfo.getIsDorrazo() == 1) {
          String data = "type=" + "android" +
                  "&version=" + TradeUtils.getFullVersion() +
                  "&uuid=" + TradeUtils.getDeviceInfo(activity) +
                  "&accType=" + "" +
                  "&futureType=" + "" +
                  "&mac=" + DeviceInfo2.getMacAddress3(activity) +
                  "&imei=" + DeviceInfo2.getImei(activity) +
                  "&androidid=" + DeviceInfo2.getAndroidId();
          // Every + becomes - and every / becomes _ across the whole query string, including the
          // version and device values.
          String temp = data.replace("+", "-");
          data = temp.replace("/", "_");
          // The parameters are joined with & if the URL already has a query; otherwise they start
          // one with ?.
          if (clickurl.contains("?")) {
            clickurl += "&" + data;
          } else {
            clickurl += "?" + data;
          }
        }
        activity.isShowCloseBtn = false;
        String lowerCaseUrl = clickurl.toLowerCase();
        // The prefix test and the verb match use the lowercased URL, but the payload comes from
        // the original so its case is kept. For example, command_OpenInExternalBrowser_A$b_c opens
        // A_b and drops the trailing _c segment. Other verbs, or fewer than three parts, do
        // nothing.
        if (lowerCaseUrl.startsWith("command")) {
          String[] items = lowerCaseUrl.split("_");
          if (items.length >= 3) {
            if (items[1].equals("openinexternalbrowser")) {
              String dataStr1 = clickurl.split("_")[2].replace("$", "_");
              activity.openBySystemWeb(dataStr1);
              AppLogger.enqueueLog("Other", "Other", "调用系统浏览器打开广告链接");
            }
          }
        } else {
          if (activity.currentADInfo.getAdID() == 1090) {
            activity.openBySystemWeb(clickurl);
          } else {
            activity.visibleWebView(true, clickurl);
            AppLogger.enqueueLog("Other", "Other", "调用内置浏览器打开广告链接");
          }
        }
      } catch (Exception e) {
        AppLogger.logException("点击飞屏广告，跳转浏览器报错\nERROR:", e, false);
      }
    }
  }
}
