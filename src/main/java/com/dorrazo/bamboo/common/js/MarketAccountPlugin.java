/*
 * Cordova plugin that dispatches JavaScript actions for market account management, theme lookup,
 * preference storage, HTTP forwarding and string encoding. Every call first builds an ID from the
 * action name plus the callback ID and registers the callback context with the hosting activity,
 * which must implement AccountBridge. Several actions then hand that ID to the activity so it can
 * reply later, while the rest answer at once with an OK result whose callback is kept alive. HTTP
 * requests are handed to HttpPostTask or HttpGetTask, and page navigation is posted to the UI
 * thread. Unknown actions return false.
 */
package com.dorrazo.bamboo.common.js;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.apache.cordova.PluginResult.Status;
import org.json.JSONException;
import org.json.JSONObject;

import app.draw.util.common.AppUtils;
import app.connect.handler.QuoteConnectionMonitor;
import app.common.log.AppLogger;
import c.h.c.c.bridge.AccountBridge;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.Base64Util;
import com.dorrazo.advanced.common.utils.HttpConnector;

public class MarketAccountPlugin extends CordovaPlugin {
	@Override
	public boolean execute(String action, CordovaArgs args,
			CallbackContext callbackContext) throws JSONException {
		// Concatenating action and callback ID keeps entries distinct per action, e.g. action
		// "back" with callback ID "Plugin12" gives "backPlugin12".
		String callbackContextID = AppUtils.newStringBuilder(action)
				.append(callbackContext.getCallbackId()).toString();
		AppUtils.logConcatTags("MarketAccountPlugin callbackContextID = ",
				callbackContextID, "Web", "Other");

		((AccountBridge) cordova.getActivity()).setCallBackMap(
				callbackContextID, callbackContext);

		// Delegated actions pass callbackContextID so the activity can find the context registered
		// above and answer asynchronously.
		if (action.equals("didEnterView")) {
			((AccountBridge) cordova.getActivity())
					.didEnterView(callbackContextID);
		} else if (action.equals("didExitView")) {
			((AccountBridge) cordova.getActivity()).didExitView();

		} else if (action.equals("getTheme")) {
			((AccountBridge) cordova.getActivity()).setCallBackMap(action,
					callbackContext);
			try {
				// The stored theme defaults to 1; 1 maps to "black" and any other value, e.g. 2,
				// maps to "white".
				int theme = ThemePrefs.getIntValue("theme", 1);
				String color = (theme != 1 ? "white" : "black");
				// 获取主题颜色
				JSONObject colorJSON = new JSONObject();
				colorJSON.put("color", color);

				AppLogger.enqueueLog("Web", "Other", "MarketAccountPlugin_获取主题颜色："
						+ colorJSON);
				PluginResult pluginResult = new PluginResult(Status.OK,
						colorJSON);
				// Keeping the callback lets more results be sent on the same JavaScript callback;
				// every direct reply in this method does the same.
				pluginResult.setKeepCallback(true);
				callbackContext.sendPluginResult(pluginResult);
			} catch (JSONException e) {
				AppLogger.logException("获取主题颜色出错!", e, false);
			}
		} else if (action.equals("generalHttpRequest")) {
			// Read outside the try, so a missing or non-object argument escapes execute as a
			// JSONException instead of reaching callbackContext.error.
			JSONObject param = args.getJSONObject(0);
			try {

				JSONObject data = null;
				JSONObject headers = null;
				boolean isEncodeParam = true;

				AppLogger.enqueueLog("Web", "Other", "HTTP请求交互");
				String url = param.getString("url");
				String method = param.getString("method");
				if (param.has("data")) {
					data = param.getJSONObject("data");
				}
				if (param.has("headers")) {
					headers = param.getJSONObject("headers");
				}
				// Encoding defaults to on; once "encode" is present, only the exact string "1"
				// keeps it on, and "0" or "true" turn it off.
				if (param.has("encode")) {
					isEncodeParam = "1".equals(param.getString("encode")) ? true
							: false;
				}

				// The comparison is case-sensitive: only lowercase "post" builds a POST, while
				// "POST", "get" or anything else falls to GET, which ignores data and the encode
				// flag.
				if ("post".equals(method)) {
					if (param.has("id")) {
						param.getString("id");
					}
					// The body type defaults to "json" when the page gives no "dataType".
					String dataType = "json";
					if (param.has("dataType")) {
						dataType = param.getString("dataType");
					}

					HttpPostTask task = new HttpPostTask(this, url, dataType,
							data, headers, isEncodeParam, callbackContext);
					// The request is started here and execute returns true without waiting; the
					// task receives the callback context to report its own result.
					task.start();

				} else {
					HttpGetTask task = new HttpGetTask(this, url, headers,
							callbackContext);

					task.start();
				}

			} catch (JSONException e) {
				AppLogger.logException("获取主题颜色出错!", e, false);
				// A missing "url" or "method" is reported back to the page as an error carrying
				// the exception message.
				callbackContext.error(e.getMessage());
			}
		} else if (action.equals("gotoWebView")) {
			// Posted to the UI thread, so execute returns before GotoWebViewTask runs.
			cordova.getActivity().runOnUiThread(
					new GotoWebViewTask(this, args));
		} else if (action.equals("getSavedAccountInfo")) {
			// 获取已保存的行情账号列表
			((AccountBridge) cordova.getActivity()).getSavedAccountInfo(callbackContextID);
		} else if (action.equals("addAccountInfo")) {
			// 添加账号
			JSONObject json = args.getJSONObject(0);
			try {
				String account = json.getString("account");
				String optionaccount = TradeUtils.getOptionAccountName();
				// The account is stored only when it differs from the currently connected account
				// name, and "isDefault" counts as true only when it is exactly "1".
				if (!account.equals(optionaccount)) {
					// 如果新添加握手账号与正在连接的不同才存储此账号
					TradeUtils.saveMarketSetting(json.getString("account"),
							json.getString("pwd"),
							"1".equals(json.getString("isDefault")) ? true : false);
				}
				// 处理结果
				JSONObject result = new JSONObject();
				// Status "1" is returned whether or not the account was actually stored.
				result.put("status", "1");

				AppLogger.enqueueLog("Web", "Other", "MarketAccountPlugin_新增一个行情账号：" + result);
				PluginResult pluginResult = new PluginResult(Status.OK, result);
				pluginResult.setKeepCallback(true);
				callbackContext.sendPluginResult(pluginResult);
			} catch (JSONException e) {
				AppLogger.logException("新增一个行情账号出错!", e, false);
				callbackContext.error(e.getMessage());
			}
		} else if (action.equals("defaultAccountInfo")) {
			// 当前默认账号
			AppConstants.defaultAccountInfoFlag = false;
			((AccountBridge) cordova.getActivity()).defaultAccountInfo(args.getJSONObject(0), callbackContextID);
		} else if (action.equals("deleteAccountInfo")) {
			// 删除一个账号
			JSONObject json = args.getJSONObject(0);
			try {
				String toDeleteAccount = json.getString("account");
				JSONObject result = new JSONObject();
				String optionAccout = TradeUtils.getOptionAccountName();
				// isConnect "1" tells the page it removed the account currently in use; the
				// removal below happens in either case.
				if (toDeleteAccount.equals(optionAccout)) {
					result.put("isConnect", "1");
				} else {
					result.put("isConnect", "0");
				}
				TradeUtils.removeAccountSetting(toDeleteAccount,
						"1".equals(json.getString("isDefault")) ? true : false);
				AppConstants.deleteAccountInfoFlag = false;
				// 处理结果

				AppLogger.enqueueLog("Web", "Other", "MarketAccountPlugin_删除一个行情账号：" + result);
				PluginResult pluginResult = new PluginResult(Status.OK, result);
				pluginResult.setKeepCallback(true);
				callbackContext.sendPluginResult(pluginResult);
			} catch (JSONException e) {
				// Here, as in saveData, getData, getInfo, exitAdd and encrypt, a JSON failure is
				// only logged and the page gets no result.
				AppLogger.logException("删除一个行情账号出错!", e, false);
			}
		} else if (action.equals("back")) {
			((AccountBridge) cordova.getActivity()).back(callbackContextID);
		} else if (action.equals("saveData")) {
			JSONObject param = args.getJSONObject(0);
			try {
				String mdname = param.getString("key");
				String value = param.getString("value");
				// Success sends nothing to the callback.
				AppUtils.saveStringPref(mdname, value);
			} catch (JSONException e) {
				AppLogger.logException("保存数据出错!", e, false);
			}

		} else if (action.equals("getData")) {
			JSONObject param = args.getJSONObject(0);
			try {
				String mdname = param.getString("mdName");
				// An unset preference comes back as an empty string under "status".
				String result = AppUtils.getStringPref(mdname, "");
				JSONObject jsonStr = new JSONObject();
				jsonStr.put("status", result);
				AppLogger.enqueueLog("Web", "Other", "MarketAccountPlugin_取保存的数据：" + jsonStr);
				PluginResult pluginResult = new PluginResult(Status.OK, jsonStr);
				pluginResult.setKeepCallback(true);
				callbackContext.sendPluginResult(pluginResult);
			} catch (JSONException e) {
				AppLogger.logException("取保存的数据出错!", e, false);
			}
		} else if(action.equals("getInfo")) {
			try {
				String name = TradeUtils.getOptionAccountName();
				String signWithHeader = TradeUtils.buildTimestampToken(name);
				// The "?token=" prefix lets the page append the value to a URL as a query string.
				String token = "?token=" + signWithHeader;
				JSONObject jsonStr = new JSONObject();
				jsonStr.put("token", token);
				String mkey = HttpConnector.buildTimedMkey(false);
				jsonStr.put("mkey", mkey);
				// token 和 mkey 不写入日志
				AppLogger.enqueueLog("Web", "Other", "MarketAccountPlugin_获取手机信息");
				PluginResult pluginResult = new PluginResult(Status.OK, jsonStr);
				pluginResult.setKeepCallback(true);
				callbackContext.sendPluginResult(pluginResult);
			}catch (JSONException e) {
				AppLogger.logException("获取手机信息出错!", e, false);
			}
		} else if(action.equals("exitAdd")) {
			try {
				JSONObject result = new JSONObject();
				// Connection status 0 or 3 is reported as isConnect "1"; any other value, e.g. 1,
				// gives "0".
				if (QuoteConnectionMonitor.quoteConnStatus == 0
						|| QuoteConnectionMonitor.quoteConnStatus == 3) {
					result.put("isConnect", "1");
				} else {
					result.put("isConnect", "0");
				}
				AppLogger.enqueueLog("Web", "Other", "MarketAccountPlugin_退出账号验证界面交互：" + result);
				PluginResult pluginResult = new PluginResult(Status.OK, result);
				pluginResult.setKeepCallback(true);
				callbackContext.sendPluginResult(pluginResult);
			}catch (JSONException e) {
				AppLogger.logException("退出账号验证界面交互出错!", e, false);
			}
		} else if(action.equals("encrypt")){
			JSONObject param = args.getJSONObject(0);
			try {
				AppLogger.enqueueLog("Web", "Cloud", "加密交互");
				String string = param.getString("string");
				// string base64
				String encodeString = Base64Util.encodeString(string, "gb2312");
				// swap base64
				encodeString = TradeUtils.swapCharPairs(encodeString);
				// After GB2312 Base64 encoding and pair swapping, '+' and '/' become '-' and '_'
				// as in the URL-safe Base64 alphabet; '=' padding is kept.
				encodeString = encodeString.replace('+', '-');
				encodeString = encodeString.replace('/', '_');
				JSONObject jsonStr = new JSONObject();
				jsonStr.put("encryptString", encodeString);
				AppLogger.enqueueLog("Web", "Cloud", "加密交互结果");
				PluginResult pluginResult = new PluginResult(Status.OK, jsonStr);
				pluginResult.setKeepCallback(true);
				callbackContext.sendPluginResult(pluginResult);
			} catch (JSONException e) {
				AppLogger.logException("加密出错!", e, false);
			}
		} else {
			return false;
		}
		return true;
	}
}
