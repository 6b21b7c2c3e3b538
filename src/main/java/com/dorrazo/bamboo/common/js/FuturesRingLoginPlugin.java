/*
 * Gives a Cordova web page native login, account, device-info and cloud-index operations, chosen
 * by the action string passed to execute. Every call first stores its CallbackContext in the
 * hosting activity under the action plus callback id. The activity must implement LoginBridge, and
 * it and the Runnables posted to the UI thread use that key to answer later. Simple queries answer
 * at once with keep-callback results. Cloud-index actions match only while
 * AppConstants.cloudIndexEnabled is set; they edit the JSON under "cloudIndexJson" and the
 * pipe-joined active lists, then reload CloudIndexManager.
 */
package com.dorrazo.bamboo.common.js;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import app.common.base.AppPreferences;
import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import app.serverip.ServerIpSelector;
import app.trade.util.TradeConditionSync;
import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.Base64Util;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.common.utils.HttpConnector;
import com.dorrazo.advanced.communication.selfeditedindex.CloudIndexManager;
import com.dorrazo.advanced.communication.selfeditedindex.SelfEditedIndexManager;
import com.dorrazo.bamboo.common.util.AppForegroundUtil;
import com.dorrazo.bamboo.common.util.IndexSettingsUtil;
import com.dorrazo.bamboo.common.util.WarningManager;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.activity.MarketAccountWebViewActivity;
import com.dorrazo.bamboo.trans.option.CloudIndexPermissionManager;
import com.dorrazo.bamboo.trans.option.CloudPermissionManager;
import com.dorrazo.bamboo.wenhuaservice.BambooDorrazoService;
import com.dorrazo.bamboo.wenhuaservice.FuturesSocketThread;
import com.dorrazo.bamboo.wenhuaservice.UserInfoHelper;

import java.util.ArrayList;

import com.dorrazo.bamboo.bizlogic.io.PreferenceStore;
import c.h.c.c.bridge.LoginBridge;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FuturesRingLoginPlugin extends CordovaPlugin {

	/**
	 * Caught JSONExceptions are logged and true is still returned, with no result sent;
	 * args.getJSONObject(0) outside a try lets JSONException reach Cordova instead.
	 */
	@Override
	public boolean execute(String action, CordovaArgs args, CallbackContext callbackContext) throws JSONException {
		// 回调键：动作名加回调id
		String cbContext = action + callbackContext.getCallbackId();
		((LoginBridge) cordova.getActivity()).setCallBackMap(cbContext, callbackContext);

		if(action.equals("didEnterView")) {
			// UI-thread work is handed to a Runnable with cbContext so it can look up the callback
			// registered above.
			cordova.getActivity().runOnUiThread(new FuturesLoginEnterRunnable(this, args, cbContext));
			return true;
		} else if(action.equals("didExitView")) {
			//断开长链接交互
			Context context = cordova.getActivity();
			Intent mIntent = null;
			AppLogger.enqueueLog("Web", "Cloud", "断开长连接交互");
			// Request 18 with isExitAbsolutely is the same intent logout sends below; the page
			// gets no result here.
			mIntent = new Intent(context, BambooDorrazoService.class);
			mIntent.putExtra("request", 18);
			mIntent.putExtra("isExitAbsolutely", true);
			context.startService(mIntent);
			return true;
		} else if(action.equals("getSavedAccountInfo")) {
			((LoginBridge) cordova.getActivity()).getSavedAccountInfo(cbContext);
			return true;
		} else if(action.equals("saveAccountInfo")) {
			cordova.getActivity().runOnUiThread(new FuturesLoginSaveAccountRunnable(this, args, cbContext));
			return true;
		} else if(action.equals("deleteAccountInfo")) {
			cordova.getActivity().runOnUiThread(new FuturesLoginDeleteAccountRunnable(this, args));
			return true;
		} else if(action.equals("getInfo")) {
			try {
				JSONObject dictionary = new JSONObject();
				dictionary.put("mkey", UserInfoHelper.getUserInfo());
				dictionary.put("basicInfo", HttpConnector.buildParams(0, false));
				dictionary.put("appVer", TradeUtils.getFullVersion());
				dictionary.put("localVersionCode", TradeUtils.getVersionCode());
				dictionary.put("os", "android");
				// Both device identifiers go through TradeUtils.buildTimestampToken before being
				// sent.
				dictionary.put("uuid", TradeUtils.buildTimestampToken(TradeUtils.getDeviceInfo(cordova.getActivity())));
				dictionary.put("androidid", TradeUtils.buildTimestampToken(DeviceInfo2.getHardwareId()));
				AppLogger.enqueueLog("Web", "Cloud", "获取手机硬件信息交互：" + dictionary);
				PluginResult innerMsg = new PluginResult(PluginResult.Status.OK, dictionary);
				// Keeping the callback lets the JS callback stay registered for further results;
				// every immediate reply in this class does the same.
				innerMsg.setKeepCallback(true);
				callbackContext.sendPluginResult(innerMsg);
			} catch(JSONException e) {
				AppLogger.logException("获取硬件信息出错!", e, false);
			}
			return true;
		} else if(action.equals("encrypt")) {
			// 加密
			JSONObject data = args.getJSONObject(0);
			try {
				AppLogger.enqueueLog("Web", "Cloud", "加密交互");
				String code = data.getString("string");
				JSONObject dictionary = new JSONObject();
				// The string is Base64-encoded from its gb2312 bytes, then '+' and '/' are swapped
				// for '-' and '_' (the URL-safe alphabet), e.g. "ab+/" becomes "ab-_"; '=' padding
				// is kept.
				String nEnCode = Base64Util.encodeString(code, "gb2312");
				nEnCode = nEnCode.replace('+', '-');
				nEnCode = nEnCode.replace('/', '_');
				dictionary.put("encryptString", nEnCode);
				AppLogger.enqueueLog("Web", "Cloud", "加密交互结果");
				PluginResult innerMsg = new PluginResult(PluginResult.Status.OK, dictionary);
				innerMsg.setKeepCallback(true);
				callbackContext.sendPluginResult(innerMsg);
			} catch(JSONException e) {
				AppLogger.logException("加密出错!", e, false);
			}
			return true;
		} else if(action.equals("getTheme")) {
			((LoginBridge) cordova.getActivity()).setCallBackMap(action, callbackContext);
			try {
				// 返回格式为 String
				int theme = ThemePrefs.getInt("theme", 1);
				String inThemeStr = "black";
				if(theme != 1) {
					inThemeStr = "white";
				}
				JSONObject dictionary = new JSONObject();
				dictionary.put("color", inThemeStr);
				AppLogger.enqueueLog("Web", "Cloud", "获取主题颜色交互结果：" + dictionary);
				PluginResult innerMsg = new PluginResult(PluginResult.Status.OK, dictionary);
				innerMsg.setKeepCallback(true);
				callbackContext.sendPluginResult(innerMsg);
			} catch(JSONException e) {
				AppLogger.logException("获取主题颜色出错!", e, false);
			}
			return true;
		} else if(action.equals("generalHttpRequest")) {
			cordova.getActivity().runOnUiThread(new FuturesLoginHttpRequestRunnable(this, args, cbContext));
			return true;
		} else if(action.equals("interruptRequest")) {
			cordova.getActivity().runOnUiThread(new FuturesLoginInterruptRunnable(this, args));
			return true;
		} else if(action.equals("socketIOConnect")) {
			cordova.getActivity().runOnUiThread(new FuturesLoginSocketConnectRunnable(this, args, cbContext));
			return true;
		} else if(action.equals("gotoWebView")) {
			cordova.getActivity().runOnUiThread(new FuturesLoginGotoWebRunnable(this, args));
			return true;
		} else if(action.equals("enterWeb")) {
			((LoginBridge) cordova.getActivity()).enterWeb(cbContext);
			return true;
		} else if(action.equals("exitWeb")) {
			cordova.getActivity().runOnUiThread(new FuturesLoginExitWebRunnable(this, args));
			return true;
		} else if(action.equals("getBaseParameter")) {
			// 获取基础参数
			try {
				JSONObject object = new JSONObject();
				// Same encoding as the encrypt action, applied to the joined "whid=...&pwd=..."
				// string.
				String mInfo = "whid=" + CloudManager.getSavedUser() + "&pwd=" + CloudManager.getSavedPassword();
				String nEnCode = Base64Util.encodeString(mInfo, "gb2312"); // 加密
				nEnCode = nEnCode.replace('+', '-');
				nEnCode = nEnCode.replace('/', '_');
				object.put("userInfo", UserInfoHelper.getUserInfo());// 用户信息
				object.put("whid", nEnCode);// 加密的信息
				object.put("userid", CloudManager.getSavedUser());
				object.put("pwd", CloudManager.getSavedPassword());
				object.put("phone", CloudManager.phoneNumber);
				object.put("hardid", DeviceInfo2.getHardwareId());
				object.put("os", "Android");
				AppLogger.enqueueLog("Web", "Cloud", "getBaseParameter交互结果");
				PluginResult innerMsg = new PluginResult(PluginResult.Status.OK, object);
				innerMsg.setKeepCallback(true);
				callbackContext.sendPluginResult(innerMsg);
			} catch(JSONException e) {
				AppLogger.logException("getBaseParameter交互出错!", e, false);
			}
			return true;
		} else if(action.equals("queryPermission")) {
			JSONObject data = args.getJSONObject(0);
			try {
				// For type "transform" only permission query 5 is sent and the method returns
				// before the query 2 calls; neither branch sends a result.
				if(data.has("type") && "transform".equals(data.getString("type"))) {
					CloudPermissionManager.getInstance().queryPermission(5);
					AppLogger.enqueueLog("Web", "Cloud", "流量转换成功");
					return true;
				}
				CloudPermissionManager.getInstance().queryPermission(2);
				if(AppConstants.cloudIndexEnabled) {
					CloudIndexPermissionManager.getInstance().queryPermission(2);
				}
			} catch(JSONException e) {
				AppLogger.logException("queryPermission交互出错!", e, false);
			}
			return true;
		} else if(action.equals("back")) {
			((LoginBridge) cordova.getActivity()).back(cbContext);
			return true;
		} else if(action.equals("funTimes")) {
			JSONObject data = args.getJSONObject(0);
			try {
				int funcName = data.getInt("funcName");
				TradeConditionSync.logFuncTimes(funcName);
			} catch(JSONException e) {
				AppLogger.logException("funTimes交互出错!", e, false);
			}
			return true;
		} else if(action.equals("changePassword")) {
			cordova.getActivity().runOnUiThread(new ChangePasswordTask(this, args, cbContext));
			return true;
		} else if(action.equals("logout")) {
			Context context = cordova.getActivity();
			Intent mIntent = null;
			// Logout sends the same service request 18 as didExitView, then resets connection
			// flags and stored login data.
			mIntent = new Intent(context, BambooDorrazoService.class);
			mIntent.putExtra("request", 18);
			mIntent.putExtra("isExitAbsolutely", true);
			context.startService(mIntent);

			FuturesSocketThread.messageHandled = false;
			BambooDorrazoService.autoConnect = false;
			PreferenceStore.saveBoolean("logout_by_user", true);
			// In warning mode 1 the contract list is emptied and cloudId is read here, before
			// clearLoginState runs below.
			if(WarningManager.getWarningMode() == 1) {
				WarningManager.contractBeans = new ArrayList<>();
				WarningManager.cloudId = CloudManager.getSavedUser();
			}
			CloudManager.clearLoginState();
			CloudManager.retryCount = 0;
			SharedPreferences sp = ServerIpSelector.loginPrefs;
			if(sp != null) {
				Editor mEditor = sp.edit();
				// getString reads the stored prefs, not this editor, so the decoded last user is
				// copied to "futuresRingLastUser_2" even though the original key is removed in the
				// same edit; an absent key is decoded from "".
				mEditor.putString("futuresRingLastUser_2", TradeUtils.decryptAccountInfo(ServerIpSelector.loginPrefs.getString("futuresRingLastUser", "")));
				mEditor.remove("futuresRingLastUser");
				mEditor.remove("futuresrRingNickName");
				mEditor.remove("headName");
				mEditor.remove("accountListID");
				mEditor.apply();
			}
			CloudManager.instance.deleteHeadPortrait();
			BambooDorrazoService.stopWorker();
			CloudPermissionManager.getInstance().queryPermission(9);
			return true;
		} else if(action.equals("saveData")) {
			JSONObject data = args.getJSONObject(0);
			try {
				String key = data.getString("key");
				String nString = data.getString("value");
				// When the shared preferences are not set up yet the value is dropped without a
				// result.
				if(AppPreferences.sharedPreferences != null) {
					Editor mEditor = AppPreferences.sharedPreferences.edit();
					mEditor.putString(key, nString);
					mEditor.apply();
				}
			} catch(JSONException e) {
				AppLogger.logException("保存数据出错!", e, false);
			}
			return true;
		} else if(action.equals("getData")) {
			JSONObject data = args.getJSONObject(0);
			try {
				String mdName = data.getString("mdName");
				String statusJsonStr = "";
				// A missing key yields "" as the "status" value.
				statusJsonStr = AppPreferences.sharedPreferences.getString(mdName, "");
				JSONObject nJson = new JSONObject();
				nJson.put("status", statusJsonStr);
				AppLogger.enqueueLog("Web", "Other", "FuturesRingLoginPlugin_取保存的数据：" + nJson);
				PluginResult innerMsg = new PluginResult(PluginResult.Status.OK, nJson);
				innerMsg.setKeepCallback(true);
				callbackContext.sendPluginResult(innerMsg);
			} catch(JSONException e) {
				AppLogger.logException("取保存的数据出错!", e, false);
			}
			return true;
		} else if(action.equals("gotoMarketAccount")) {
			JSONObject data = args.getJSONObject(0);
			try {
				AppLogger.enqueueLog("Web", "Cloud", "跳转至行情相关界面交互" + data);
				Intent intent = new Intent(cordova.getActivity(), MarketAccountWebViewActivity.class);
				intent.putExtra("fromWhere", data.getString("fromWhere"));
				AppForegroundUtil.startActivitySafely(cordova.getActivity(), intent, false);
				((BaseActivity) cordova.getContext()).animationActivityGoNext();
			} catch(JSONException e) {
				AppLogger.logException("跳转至行情相关界面出错!", e, false);
			}
			return true;
		} else if(action.equals("updataUserInfo")) {
			AppLogger.enqueueLog("Web", "Cloud", "刷新头像昵称交互" + "updataUserInfo");
			CloudManager.instance.startHeadDownload("0");
			return true;
		} else if(AppConstants.cloudIndexEnabled && action.equals("downloadCloudIndex")) {
			JSONObject data = args.getJSONObject(0);
			AppLogger.enqueueLog("Web", "Cloud", "downloadIndex交互：" + data);
			AppLogger.enqueueLog("Web", "Cloud", "insertionCloudIndex交互：" + data);
			String cloudJson = AppUtils.getString("cloudIndexJson", "");
			// Set when the incoming id is already stored; then nothing is appended and type
			// becomes -1 so no active list changes.
			boolean isNews = false;
			try {
				JSONObject cloudIndexJson = null;
				JSONArray dataJsonArr = null;
				// An empty stored string starts a new object with an empty "data" array.
				if(!"".equals(cloudJson)) {
					cloudIndexJson = new JSONObject(cloudJson);
					dataJsonArr = cloudIndexJson.getJSONArray("data");
					for(int i = 0; i < dataJsonArr.length(); i++) {
						JSONObject nJsonObj = dataJsonArr.getJSONObject(i);
						if(data.getString("id").equals(nJsonObj.getString("id"))) {
							isNews = true;
							break;
						}
					}
				} else {
					cloudIndexJson = new JSONObject();
					dataJsonArr = new JSONArray();
				}
				if(!isNews) {
					// The new entry is appended, saved, and both managers are refreshed so they
					// see it.
					dataJsonArr.put(data);
					cloudIndexJson.put("data", dataJsonArr);
					AppUtils.putString("cloudIndexJson", String.valueOf(cloudIndexJson));
					CloudIndexManager.getInstance().reload();
					SelfEditedIndexManager.getInstance().clearVersionCache();
				}
			} catch(JSONException e) {
				AppLogger.logException("插入云端指标公式出错!", e, false);
			}

			try {
				String indexCode = "cloudIndex," + data.getString("id");
				/**
				 * 在这里分开存走势 形态 震荡 活动指标
				 * 根据公式类型添加
				 */
				int type = isNews ? -1 : data.getInt("type");
				if(1 == type) {
					String cloudActiveTrend = AppUtils.getString("indexActiveTrend", "");
					if("".equals(cloudActiveTrend)) {
						AppUtils.putString("indexActiveTrend", indexCode);
					} else {
						AppUtils.putString("indexActiveTrend", cloudActiveTrend + "|" + indexCode);
					}
				} else if(type == 0) {
					String cloudActiveSwing = AppUtils.getString("indexActiveSwing", "");
					if("".equals(cloudActiveSwing)) {
						AppUtils.putString("indexActiveSwing", indexCode);
					} else {
						AppUtils.putString("indexActiveSwing", cloudActiveSwing + "|" + indexCode);
					}
				} else if(3 == type) {
					//持仓量类型
					String cloudActiveOpivol = AppUtils.getString("indexActiveOpivol", "");
					if("".equals(cloudActiveOpivol)) {
						AppUtils.putString("indexActiveOpivol", indexCode);
					} else {
						AppUtils.putString("indexActiveOpivol", cloudActiveOpivol + "|" + indexCode);
					}
				} else if (2 == type){
					String cloudActiveShape = AppUtils.getString("indexActiveShape", "");
					if("".equals(cloudActiveShape)) {
						AppUtils.putString("indexActiveShape", indexCode);
					} else {
						AppUtils.putString("indexActiveShape", cloudActiveShape + "|" + indexCode);
					}
				}

			} catch(JSONException e) {
				AppLogger.logException("下载云端指标公式出错!", e, false);
			}
			// The remind flag, list-changed flag, permission query and OK reply run even when the
			// id already existed or parsing failed.
			CloudManager.setRemindFlag(2, true);
			IndexSettingsUtil.indexListChanged = true;
			if(AppConstants.cloudIndexEnabled) {
				CloudIndexPermissionManager.getInstance().queryPermission(1);
			}
			PluginResult innerMsg = new PluginResult(PluginResult.Status.OK, new JSONObject());
			innerMsg.setKeepCallback(true);
			callbackContext.sendPluginResult(innerMsg);
			return true;
		} else if(AppConstants.cloudIndexEnabled && action.equals("getCloudIndex")) {
			String cloudJson = AppUtils.getString("cloudIndexJson", "");
			// With nothing stored the page gets {"data":[]}.
			JSONObject dictionary = "".equals(cloudJson) ? new JSONObject().put("data", new JSONArray()) : new JSONObject(cloudJson);
			AppLogger.enqueueLog("Web", "Cloud", "getCloudIndex交互：" + dictionary);
			PluginResult innerMsg = new PluginResult(PluginResult.Status.OK, dictionary);
			innerMsg.setKeepCallback(true);
			callbackContext.sendPluginResult(innerMsg);
			return true;
		} else if(AppConstants.cloudIndexEnabled && action.equals("refreshCloudIndex")) {
			JSONObject data = args.getJSONObject(0);
			refreshCloudIndex(data, callbackContext);
			return true;
		} else if(AppConstants.cloudIndexEnabled && action.equals("cancelCloudIndex")) {
			JSONObject data = args.getJSONObject(0);
			// deleteCloudIndex logs its own failures, so OK is always sent.
			deleteCloudIndex(data.getString("id"));
			PluginResult innerMsg = new PluginResult(PluginResult.Status.OK, new JSONObject());
			innerMsg.setKeepCallback(true);
			callbackContext.sendPluginResult(innerMsg);
			return true;
		} else if(action.equals("copyClipboard")) {
			ClipboardManager cm = (ClipboardManager) cordova.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
			JSONObject data = args.getJSONObject(0);
			String maString = data.getString("text");
			// A null label is passed; only the text matters for pasting.
			ClipData mClip = ClipData.newPlainText(null, maString);
			cm.setPrimaryClip(mClip);
			PluginResult innerMsg = new PluginResult(PluginResult.Status.OK, new JSONObject());
			innerMsg.setKeepCallback(true);
			callbackContext.sendPluginResult(innerMsg);
			AppLogger.enqueueLog("Web", "Cloud", "copyClipboard交互：" + maString);
			return true;
		}

		// These separate checks run only when no branch of the chain above matched.
		if(action.equals("gotoEnterWeb")) {
			JSONObject jsonString = args.getJSONObject(0);
			((LoginBridge) cordova.getContext()).gotoEnterWeb(jsonString, cbContext);
			return true;
		}

		if(action.equals("loginSuccess")) {
			((LoginBridge) cordova.getContext()).loginSuccess(cbContext);
			return true;
		}

		if(action.equals("whLoading")) {
			((LoginBridge) cordova.getContext()).whLoading(args.getJSONObject(0), cbContext);
			return true;
		}

		if(action.equals("whAlert")) {
			((LoginBridge) cordova.getContext()).whAlert(args.getJSONObject(0), cbContext);
			return true;
		}

		if(action.equals("loginClick")) {
			((LoginBridge) cordova.getContext()).loginClick(cbContext);
			return true;
		}

		// The base CordovaPlugin result is ignored; returning false tells Cordova the action is
		// not handled.
		super.execute(action, args, callbackContext);

		return false;
	}

	// 刷新云端指标公式
	private void refreshCloudIndex(JSONObject data, CallbackContext callbackContext) {
		// Stores the incoming server list per user, then overwrites matching local entries; OK is
		// replied even when the merge fails.
		try {
			AppLogger.enqueueLog("Web", "Cloud", "refreshCloudIndex交互cloudjson：" + data);
			AppUtils.putString("cloudNewIndexJson" + CloudManager.getSavedUser(), String.valueOf(data));

			String localCloudIndexJsonStr = AppUtils.getString("cloudIndexJson", "");
			// An empty stored "cloudIndexJson" makes this throw JSONException, skipping the merge.
			JSONObject localCloudIndexObj = new JSONObject(localCloudIndexJsonStr);
			JSONArray cloudIndexDataArray = data.getJSONArray("data");
			JSONArray localCloudIndexDataArray = localCloudIndexObj.getJSONArray("data");
			// Each local entry whose id appears in the incoming array is replaced by the incoming
			// object. Local entries without a match stay, and incoming ones with no local match
			// are not added. Example: local [{id 7, otherName "A"}] and incoming [{id 7}, {id 8}]
			// gives [{id 7, otherName "A"}].
			for(int i = 0; i < localCloudIndexDataArray.length(); i++) {
				JSONObject nLocalCloudObj = (JSONObject) localCloudIndexDataArray.get(i);
				String id = nLocalCloudObj.getString("id");
				String otherName = "";
				if(nLocalCloudObj.has("otherName")){
					otherName = nLocalCloudObj.getString("otherName");
				}
				for(int j = 0; j < cloudIndexDataArray.length(); j++) {
					JSONObject nDataObj = (JSONObject) cloudIndexDataArray.get(j);
					String nID = nDataObj.getString("id");
					if(id.equals(nID)) {
						// The local otherName, or "" when absent, is carried onto the incoming
						// object so a server refresh keeps it.
						nDataObj.put("otherName", otherName);
						localCloudIndexDataArray.put(i, nDataObj);
						break;
					}
				}
			}
			localCloudIndexObj.put("data", localCloudIndexDataArray);
			AppLogger.enqueueLog("Web", "Cloud", "refreshCloudIndex交互localjson：" + localCloudIndexObj);
			AppUtils.putString("cloudIndexJson", String.valueOf(localCloudIndexObj));
			CloudIndexManager.getInstance().reload();
			SelfEditedIndexManager.getInstance().clearVersionCache();
		} catch(JSONException e) {
			AppLogger.logException("刷新本地指标公式出错!", e, false);
		}
		PluginResult innerMsg = new PluginResult(PluginResult.Status.OK, new JSONObject());
		innerMsg.setKeepCallback(true);
		callbackContext.sendPluginResult(innerMsg);
	}

	/**
	 * 删除云端指标公式
	 */
	private void deleteCloudIndex(String id) {
		// Removes the id from its type's active list first, then from the stored JSON, and reloads
		// CloudIndexManager last. Any exception, including from the type lookup, is logged and
		// skips all later steps.
		try {
			AppLogger.enqueueLog("Web", "Cloud", "delCloudIndex交互：" + id);

			IndexSettingsUtil.indexListChanged = true;

			String shockShapeStr = AppUtils.getString("indexActiveShape", "");
			String trendActiveStr = AppUtils.getString("indexActiveTrend", "");
			String swingActiveStr = AppUtils.getString("indexActiveSwing", "");
			String oplviolActiveStr = AppUtils.getString("indexActiveOpivol", "");

			String activeStr = "";
			/**
			 * 根据id找出这个指标是属于哪个类型
			 */
			int type = CloudIndexManager.getInstance().getIndex(id).getType();
			if(1 == type) {
				activeStr = trendActiveStr;
			} else if(type == 0) {
				activeStr = swingActiveStr;
			} else if(2 == type){
				activeStr = shockShapeStr;
			}else if (3 == type){
				activeStr = oplviolActiveStr;
			}
			// Example: "cloudIndex,7|cloudIndex,9" with id "9" rebuilds as "cloudIndex,7";
			// removing the only entry leaves "".
			if(!"".equals(activeStr)) {
				StringBuffer tempStr = new StringBuffer();
				String[] strings = activeStr.split("\\|");
				for(String nStr : strings) {
					// Entries have the "cloudIndex,<id>" form written by downloadCloudIndex, so
					// element 1 is the id; an entry without a comma throws and aborts the delete.
					if(!id.equals(nStr.split(",")[1])) {
						if(tempStr.length() > 0) {
							tempStr.append("|");
							tempStr.append(nStr);
						} else {
							tempStr.append(nStr);
						}
					}
				}

				if(1 == type) {
					trendActiveStr = String.valueOf(tempStr);
				} else if(type == 0) {
					swingActiveStr = String.valueOf(tempStr);
				} else if(2 == type){
					shockShapeStr = String.valueOf(tempStr);
				} else if(3 == type){
					oplviolActiveStr = String.valueOf(tempStr);
				}
			}
			// All four lists are saved, but only the one for this type may have changed; for a
			// type outside 0-3 all are saved unchanged.
			IndexSettingsUtil.saveActiveIndexes(shockShapeStr, trendActiveStr, swingActiveStr, oplviolActiveStr);
			CloudManager.setRemindFlag(2, true);

			// 删除
			String cloudJson = AppUtils.getString("cloudIndexJson", "");
			JSONObject mCloudJson = new JSONObject(cloudJson);
			JSONArray mCloudJsonArr = mCloudJson.getJSONArray("data");

			// Only the first entry with this id is removed.
			for(int i = 0; i < mCloudJsonArr.length(); i++) {
				JSONObject mJson = mCloudJsonArr.getJSONObject(i);
				if(id.equals(mJson.getString("id"))) {
					mCloudJsonArr.remove(i);
					break;
				}
			}
			mCloudJson.put("data", mCloudJsonArr);
			AppUtils.putString("cloudIndexJson", String.valueOf(mCloudJson));

			CloudIndexManager.getInstance().reload();
		} catch(Exception e) {
			AppLogger.logException("删除云端指标公式出错!", e, false);
		}
	}
}
