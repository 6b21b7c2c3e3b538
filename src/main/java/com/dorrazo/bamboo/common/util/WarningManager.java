/*
 * Keeps the app's price-warning state in static fields and moves it between a local file, the
 * preferences and the request pipeline. loadContractWarnings or reloadContractWarnings fills
 * contractBeans through WarningContractManager, and saveContractWarnings writes it back. The add,
 * modify, delete, list, push-register and acknowledge operations each put the warning's fields
 * into a Bundle on an Intent and pass it to OptionManager.handleRequest. Before sending, each of
 * them reads the same push-type and email preferences to decide which delivery channels to
 * include. LocalWarningLoadTask loads triggeredList in the background and sets triggeredLoading
 * while it runs. saveTriggeredWarnings refuses to write during that window.
 */
package com.dorrazo.bamboo.common.util;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import app.core.common.PrefUtils;
import app.serverip.ServerIpSelector;
import app.common.log.AppLogger;
import app.market.option.HiddenMarketFilter;
import app.market.option.OptionManager;
import app.dialog.CustomDepthDialog;
import app.dialog.DialogButtonListener;
import app.draw.util.common.AppUtils;

import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.advanced.bambooutils.utils.ExternalFileMigrator;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.bambooutils.utils.WarningContractBean;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.ParallelTask;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.io.PriceWarningHasDoneBean;
import com.dorrazo.bamboo.bizlogic.io.WarningContractPage;
import com.dorrazo.bamboo.trans.option.BambooUtil;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.option.PushConfig;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import com.dorrazo.push.PushManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Every member is static, so all callers share one warning list, one triggered list and the same
 * flags.
 */
public class WarningManager {
	/**
	 * Null until loadContractWarnings or reloadContractWarnings runs; each load replaces the list,
	 * and BambooUtil.rebuildWarningContractMap is called right after.
	 */
	public static ArrayList<WarningContractBean> contractBeans;
	public static int maxCount = 30;
    public static ArrayList<PriceWarningHasDoneBean> triggeredList = new ArrayList<PriceWarningHasDoneBean>();	// 触发的预警
	public static ArrayList<PriceWarningHasDoneBean> pendingTriggeredList = new ArrayList<PriceWarningHasDoneBean>();	// 触发列表加载完成后添加到触发列表中的预警
	public static ArrayList<String> contractIdsToKeep = new ArrayList<String>();	// 保存预警时需要保留的合约id
	/**
	 * Written on the main thread by LocalWarningLoadTask and read by saveTriggeredWarnings;
	 * volatile makes the latest value visible across threads.
	 */
	public static volatile boolean triggeredLoading = false;
	public static Map<String, WarningContractBean> contractMap;
	/**
	 * Stays null until the legacy-value cleanup in loadContractWarnings corrects its first
	 * warning; after that it collects the name of each corrected warning.
	 */
	public static ArrayList<String> changedWarningNames = null;		// 被修正过的预警

	/**
	 * Used as the cloud-user value when no cloud user is saved, in sendAllWarnings, modifyWarning,
	 * both delete methods and sendTriggerAck. addWarning, requestWarningList and registerPush do
	 * not fall back to it.
	 */
	public static String cloudId = "";	// 未登录云账号时使用的id
	public static int pendingCount;
	/**
	 * Set to the list size by sendAllWarnings and reset to 0 by addWarning.
	 */
	public static int sentWarningCount; // 发送的预警个数

	public static boolean warningReady = false;
	/**
	 * Becomes true only when saveContractWarnings reports a successful write, and nothing in this
	 * class sets it back to false.
	 */
	public static boolean warningUploaded = false; // 保存过预警

	static {
		new HashMap<>();
		new HashMap<>();
		pendingCount = 0;
		sentWarningCount = 0;
	}

	/**
	 * Only the first page returned by the loader is used. If no page comes back, contractBeans
	 * keeps its previous value, whereas reloadContractWarnings would reset it to empty. The map
	 * rebuild and the log line run in both cases.
	 */
	public static void loadContractWarnings(String context) {
		ArrayList<WarningContractPage> warningContractPages = WarningContractManager.instance.loadContracts(context);
		if(warningContractPages.size() > 0) {
			contractBeans = warningContractPages.get(0).getwContractBeans();
			//兼容之前版本设置错误的预警，把预警大于或者小于0去掉
			if (!ServerIpSelector.cachePrefs.getBoolean("changeOldWarning",false)) {
				// Becomes true only when a bean is removed outright; beans that are only corrected
				// stay in memory and are not written back here.
				boolean needResave = false;
					// Walks backwards so that removing index i does not shift any bean still to be
					// checked.
					for (int i = contractBeans.size() - 1; i >= 0; i--) {
						boolean iszhenghuajing = false;
						WarningContractBean contractBean = contractBeans.get(i);
						// The && short-circuits, so the percentage is parsed only when its flag is
						// "true". For example, a cap flag of "true" with a cap of "-2" clears both
						// the flag and the value.
						if (contractBean.getHasIncreasingCap().equals("true") && Float.valueOf(contractBean.getIncreasingCap()) < 0) {
							contractBean.setHasIncreasingCap("false");
							contractBean.setIncreasingCap("");
							iszhenghuajing = true;
						}

						// Same correction for the floor: a floor flag of "true" with a floor of
						// "3" is positive, so both are cleared.
						if (contractBean.getHasIncreasingFloor().equals("true") && Float.valueOf(contractBean.getIncreasingFloor()) > 0) {
							contractBean.setHasIncreasingFloor("false");
							contractBean.setIncreasingFloor("");
							iszhenghuajing = true;
						}
						// A bean counts as corrected when either the cap or the floor was cleared
						// in this pass.
						if (iszhenghuajing) {
							if (changedWarningNames == null){
								changedWarningNames = new ArrayList<String>();
							}
							changedWarningNames.add(contractBean.getcName());
							// After the correction, a bean is removed when none of the listed
							// price, percentage or traded-volume flags is still "true". Flags
							// outside this check, such as position or fast-change, do not keep the
							// bean.
							if (contractBean.getHasPriceCap().equals("false") && contractBean.getHasPriceFloor().equals("false")
									&& contractBean.getHasPriceCap2().equals("false") && contractBean.getHasPriceFloor2().equals("false")
									&& contractBean.getHasIncreasingCap().equals("false") && contractBean.getHasIncreasingFloor().equals("false")
									&& contractBean.getTradingVolumeHasDone().equals("false")) {
								contractBeans.remove(i);
								needResave = true;
							}
						}
					}
				// saveContractWarnings also clears every condition serial when mode 0 applies. If
				// contractIdsToKeep is non-empty, it also drops beans whose id is not listed.
				if (needResave)
					saveContractWarnings();
				// The flag is committed even when nothing changed, so the cleanup runs only until
				// the first time this block completes. commit() writes synchronously, so the flag
				// is on disk before the method returns.
				ServerIpSelector.cachePrefs.edit().putBoolean("changeOldWarning", true).commit();
			}
		}
		// Runs after any removal above, so the map is rebuilt from the final list.
		BambooUtil.rebuildWarningContractMap();
		AppLogger.enqueueLog("Quote", "Warning", "预警文件内容：\n" + WarningContractPage.warningContractListToString(warningContractPages));
	}

	/**
	 * @return 当前预警运行方式
	 * 不使用预警：nouse ；本地预警：local ；云端预警：cloud ；本地和云端混合使用：both
	 */
	public static String getWarningOperateMode() {
		// Each branch calls getWarningUsageHabit again, and each call rereads the preferences and
		// logs. The 0 returned on an exception maps to "nouse" through the final else.
		if (getWarningUsageHabit() == 1) {
			return "nouse";
		}else if (getWarningUsageHabit() == 2) {
			return "local";
		}else if (getWarningUsageHabit() == 3) {
			return "cloud";
		}else if (getWarningUsageHabit() == 4) {
			return "both";
		}else {
			return "nouse";
		}
	}

	/**
	 * @return 当前预警推送设置状态
	 * "Close" 关闭
	 * "UnSupport" 手机不支持推送
	 * "Open" 开启
	 */
	public static String getWarningPushStatus() {
		// Maps warning_push_type as follows. Type 0 gives "Open" if key_detection_new is set,
		// otherwise "UnSupport" or "Close" depending on push support. Types 1 and 3 give "Open",
		// and type 2 gives "UnSupport" or "Close". Any other value leaves the empty string.
		String tradePushStatus = "";
		if (PrefUtils.readIntPref("warning_push_type", 0) == 0) {
			if (PrefUtils.readBooleanPref("key_detection_new", false)) {
				tradePushStatus = "Open";
			}else {
				if (!PushConfig.checkPushSupport()){
					tradePushStatus = "UnSupport";
				}else {
					tradePushStatus = "Close";
				}
			}
		}else if (PrefUtils.readIntPref("warning_push_type", 0) != 1) {
			if (PrefUtils.readIntPref("warning_push_type", 0) == 3) {
				tradePushStatus = "Open";
			}else if (PrefUtils.readIntPref("warning_push_type", 0) == 2) {
				if (!PushConfig.checkPushSupport()){
					tradePushStatus = "UnSupport";
				}else {
					tradePushStatus = "Close";
				}
			}
		}else {
			tradePushStatus = "Open";
		}
		return tradePushStatus;
	}

	/**
	 * The text is read from resources on each call, so it follows the app's current locale.
	 */
	public static String getPriceWarningTriggerText() {
		return MyApplication.getAppContext().getString(R.string.priceWarningTrigger);
	}

	/**
	 * Returns the stored habit value, 1 to 4, with 1 as the default. It returns 1 when the last
	 * recorded operation is 365 or more days old, and 0 if reading the preferences throws.
	 */
	public static int getWarningUsageHabit() {
		try {
			long nowTimeInMSSince1970 = System.currentTimeMillis();
			// A missing timestamp defaults to the current time, which gives 0 elapsed days, so a
			// fresh install keeps its stored habit.
			long lastWarningOperateTime = ServerIpSelector.loginPrefs.getLong("warning_operate_time_save_key", System.currentTimeMillis());
			int warningUseHabitValue = ServerIpSelector.loginPrefs.getInt("warning_operate_save_key", 1);
			//计算上次预警操作时间到当前的天数
			int usedNum = (int)((nowTimeInMSSince1970 - lastWarningOperateTime) / (24*60*60*1000));
			//大于一年
			if (usedNum >= 365) {
				// The expired case rewrites the preference only when it is not already 1. For
				// example, 400 days since the last operation with a stored 3 writes 1 and returns
				// 1.
				if (warningUseHabitValue != 1) {
					SharedPreferences.Editor warningUseHabit = ServerIpSelector.loginPrefs.edit();
					warningUseHabit.putInt("warning_operate_save_key",1);
					warningUseHabit.apply();
				}
				AppLogger.enqueueLog("Other","Warning","获取预警使用习惯，超过1个月没有进行过预警操作，重置为没有使用过预警的状态（1） ");
				return 1;
			}else {
				AppLogger.enqueueLog("Other","Warning","获取预警使用习惯 （" + warningUseHabitValue + "）");
				return warningUseHabitValue;
			}
		}catch(Exception e) {
			AppUtils.logException("获取预警月内使用习惯异常 ", e, "Other", "Warning");
			return 0;
		}
	}

	/**
	 * The dialog is only shown, not awaited. The method returns false at once, and the two
	 * listeners handle whichever button the user presses.
	 */
	public static boolean checkCloudLogin() {
		boolean isRegistered = true;
		// Reports not logged in only when no login is in progress and retryCount is anything other
		// than 1.
		if (!CloudManager.loginInProgress && CloudManager.retryCount != 1) {
			isRegistered = false;
			AppLogger.enqueueLog("Quote", "Warning", "当前预警运行方式为云端，但未登录云账号，不能进行云预警操作，弹出对话框提示。");
			// The right-button listener here is CloudWarningDialogListener2, while addWarning
			// builds the same dialog with CloudWarningDialogListener.
			CustomDepthDialog mDialog = CustomDepthDialog.createTextDialogWithTwoButtons(BambooTradingService.currentContext,
					AppUtils.getAppString(R.string.custom_dialog_commontitle),
					(CharSequence) "未登录云账号不能进行云预警操作，请登录云账号或将预警运行方式切换为本地",
					1,
					AppUtils.getAppString(R.string.warningSetting_goToLogin),
					AppUtils.getAppString(R.string.warningSetting_goToSet),
					(DialogButtonListener) new CloudLoginDialogListener(),
					(DialogButtonListener) new CloudWarningDialogListener2());
			mDialog.showRightButton = true;
			mDialog.setCanceledOnTouchOutside(false);
			// setCanceledOnTouchOutside(false) means a tap outside the dialog does not close it,
			// so one of the two buttons has to be pressed.
			mDialog.showWithDepth();
		}
		return isRegistered;
	}

	/**
	 * Any stored value other than 1, including a missing key, is reported as mode 0.
	 */
	public static int getWarningMode() {
		if (PrefUtils.readIntPref("warningModeKey", 0) == 1) {
			return 1;
		}else {
			return 0;
		}
	}

	public static boolean hasUnregisteredWarning() {
		if (contractBeans != null) {
			for (WarningContractBean bean : contractBeans) {
				// A warning counts as unregistered when its market is not hidden and it has no
				// condition serial.
				if (!HiddenMarketFilter.getInstance().getHiddenMarketIds().contains(String.valueOf(bean.getMarketID()))) {
					if (bean.getCondiSerial().equals("")) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Unlike loadContractWarnings, this passes a null context and skips the legacy cleanup. It
	 * also leaves an empty list, rather than the old one, when the loader returns no page.
	 */
	public static void reloadContractWarnings() {
		ArrayList<WarningContractPage> warningContractPages = WarningContractManager.instance.loadContracts(null);
		contractBeans = new ArrayList<WarningContractBean>();
		if (warningContractPages.size() > 0) {
			contractBeans = warningContractPages.get(0).getwContractBeans();
		}
		BambooUtil.rebuildWarningContractMap();
	}

	/**
	 * Returns whatever WarningContractManager reports for the write.
	 */
	public static boolean saveContractWarnings() {
		WarningContractPage warningContractPage = new WarningContractPage();
		// Mode 0 iterates contractBeans directly, so the list must have been loaded first.
		if(WarningManager.getWarningMode() == 0) {
			// The id filter is one-shot. For example, with ids [A,B,C] and only B kept, A is
			// removed at i=0, i drops back so index 0 is checked again, B stays, and C is removed
			// next.
			if (contractIdsToKeep.size() > 0) {
				// 只保留合约id记录在contractIdsToKeep中的预警
				for (int i = 0; i < contractBeans.size(); i++) {
					WarningContractBean bean = contractBeans.get(i);
					if (!contractIdsToKeep.contains(bean.getContractId())) {
						contractBeans.remove(i);
						// Stepping i back after a removal re-examines the element that slid into
						// the same index.
						i--;
					}
				}
				// 清除预警的条件序号
				for (WarningContractBean bean : contractBeans) {
					if (!bean.getCondiSerial().equals("")) {
						bean.setCondiSerial("");
					}
				}
				// Clearing here means the next save keeps all warnings again unless new ids are
				// added.
				contractIdsToKeep.clear();
			} else {
				// Every warning written in mode 0 has an empty condition serial, which is the
				// state hasUnregisteredWarning treats as unregistered.
				for (WarningContractBean bean : contractBeans) {
					if (!bean.getCondiSerial().equals("")) {
						bean.setCondiSerial("");
					}
				}
			}
			warningContractPage.setwContractBeans(contractBeans);
		}else {
			// Mode 1 writes an empty list and leaves the in-memory contractBeans untouched.
			warningContractPage.setwContractBeans(new ArrayList<WarningContractBean>());
		}
		// The manager stores a list of pages, so the single page is wrapped in a one-element list.
		ArrayList<WarningContractPage> warningContractPages = AppUtils.newSingletonList(warningContractPage);
		boolean result = WarningContractManager.instance.saveContracts(warningContractPages);
		if(result) warningUploaded = true;
		return result;
	}

	/**
	 * Only triggered entries with an empty sub-serial are persisted; all other entries exist only
	 * in memory.
	 */
	public static boolean saveTriggeredWarnings() {
		ArrayList<PriceWarningHasDoneBean> selectTriggeredList = new ArrayList<PriceWarningHasDoneBean>();
		for (PriceWarningHasDoneBean bean : triggeredList) {
			if (bean.getCondiSubSerial().equals("")) {
				selectTriggeredList.add(bean);
			}
		}
		// The && short-circuits, so while LocalWarningLoadTask is loading the method returns false
		// without writing. The filtered list is still built but is discarded.
		return !triggeredLoading && WarningContractManager.instance.saveTriggeredWarnings(selectTriggeredList);
	}

	/**
	 * Sends one add request per warning in list order, with no progress dialog or timeout. An
	 * exception while sending one warning is swallowed, and the loop goes on with the next.
	 */
	public static void sendAllWarnings() {
		if (contractBeans != null && contractBeans.size() > 0) {
			// Records how many requests this batch will send before any of them goes out.
			sentWarningCount = contractBeans.size();
			for (int i = 0; i < contractBeans.size(); i++) {
				WarningContractBean bean = contractBeans.get(i);
				Intent intent = AppUtils.newIntentWithInt("request", 77);
				Bundle bundle = new Bundle();

				int marketId = bean.getMarketID();
				int nameId = bean.getNameID();
				// The option display code is preferred as the contract id; an empty code falls
				// back to the bean's own contract id.
				String productId = TradeUtils.getOptionDisplayCode(marketId, nameId);
				if (productId.equals("")) {
					productId = bean.getContractId();
				}
				int contract_type = 0;
				// contract_type is 1 when the key "marketId,nameId" is present in optionCodeMap,
				// and 0 otherwise.
				if (AppUtils.containsConcatKey(marketId, ",", nameId, AppConstants.optionCodeMap)) {
					contract_type = 1;
				}
				// This method defaults the token to "", while the other request builders default
				// it to null.
				String pushToken = PushConfig.getString("key_token", "");
				String email = TradeUtils.getSavedEmail();
				// Channel filtering by warning_push_type. Type 0 keeps the token only if
				// key_detection_new is set and push is supported, and keeps the email only if
				// isEmailWarningNew is set. Type 1 drops the email, type 2 drops the token, and
				// other types keep both.
				if (PrefUtils.readIntPref("warning_push_type", 0) == 0) {
					boolean result = PrefUtils.readBooleanPref("key_detection_new", false);
					if (!result || !PushConfig.checkPushSupport()) {
						pushToken = "";
					}
					result = PrefUtils.readBooleanPref("isEmailWarningNew", false);
					if (!result) {
						email = "";
					}
				} else if (PrefUtils.readIntPref("warning_push_type", 0) == 1) {
					email = "";
				} else if (PrefUtils.readIntPref("warning_push_type", 0) == 2) {
					pushToken = "";
				}
				// The compare-price choice is read from a per-category preference, and each
				// category has its own default.
				int calCompPrice = 0;
				if (TradeUtils.getContractCategory(marketId, nameId).equals(String.valueOf(0))) {
					calCompPrice = PrefUtils.readIntPref("neipan_isSettleOrCloseOrOpenKey", 1);
				} else if (TradeUtils.getContractCategory(marketId, nameId).equals(String.valueOf(1)) ||
						TradeUtils.getContractCategory(marketId, nameId).equals(String.valueOf(8))) {

					// For categories "1" and "8", a stored 1 is folded into 0 before the
					// increment, so both values are sent as 1.
					calCompPrice = ServerIpSelector.appPrefs.getInt("shares_isSettleOrCloseOrOpenKey", 0);
					if (calCompPrice == 1) {
						calCompPrice = 0;
					}
				} else if (TradeUtils.getContractCategory(marketId, nameId).equals(String.valueOf(6))) {
					calCompPrice = ServerIpSelector.appPrefs.getInt("spot_isSettleOrCloseOrOpenKey", 0);
				} else if (TradeUtils.getContractCategory(marketId, nameId).equals(String.valueOf(2))) {
					calCompPrice = ServerIpSelector.appPrefs.getInt("waipan_isSettleOrCloseOrOpenKey", 1);
				} else if (TradeUtils.getContractCategory(marketId, nameId).equals(String.valueOf(10))) {
					calCompPrice = ServerIpSelector.appPrefs.getInt("pf_isSettleOrCloseOrOpenKey", 0);
				} else {
					calCompPrice = ServerIpSelector.appPrefs.getInt("other_isSettleOrCloseOrOpenKey", 1);
				}
				// The value sent is the stored setting plus one. For example, category "2" with
				// nothing stored reads the default 1 and sends 2, and category "1" with a stored 1
				// becomes 0 and sends 1.
				calCompPrice += 1;
				bundle.putString("warning_req_token", pushToken);
				bundle.putInt("warning_req_marketId", marketId);
				bundle.putInt("warning_req_nameId", nameId);
				bundle.putString("warning_req_limitValueUp", bean.getPriceCap());
				bundle.putString("warning_req_limitValueDown", bean.getPriceFloor());
				bundle.putString("warning_req_limitValueUp2", bean.getPriceCap2());
				bundle.putString("warning_req_limitValueDown2", bean.getPriceFloor2());
				bundle.putInt("warning_req_alarmCondType", getAlarmCondType(bean));
				bundle.putInt("warning_req_calCompPrice", calCompPrice);
				bundle.putString("warning_req_upperLimitPercent", bean.getIncreasingCap());
				bundle.putString("warning_req_lowerLimitPercent", bean.getIncreasingFloor());
				bundle.putString("warning_req_remarks", bean.getRemarksText());
				bundle.putString("warning_req_tradeVol", bean.getTradingVolume());
				bundle.putString("warning_req_positionUp", bean.getPositionCap());
				bundle.putString("warning_req_positionDown", bean.getPositionFloor());
				bundle.putString("warning_req_fastUpperLimitPercent", bean.getFastIncreasingCap());
				bundle.putString("warning_req_fastLowerLimitPercent", bean.getFastIncreasingFloor());
				bundle.putString("warning_req_pushProvider", PushManager.provider);
				bundle.putInt("warning_req_contract_type", contract_type);
				bundle.putString("warning_req_contract_id", productId);
				bundle.putInt("warning_req_set_type", bean.getSetType());
				// getSavedUser is called twice, so the value tested and the value sent come from
				// separate reads.
				if (!CloudManager.getSavedUser().equals("")) {
					bundle.putString("warning_req_dorrazo_cloud", CloudManager.getSavedUser());
				} else {
					bundle.putString("warning_req_dorrazo_cloud", cloudId);
				}
				bundle.putString("warning_req_email", email);

				intent.putExtras(bundle);
				// refreshUsageHabit(0) runs only when handleRequest returns without throwing.
				try {
					OptionManager.getInstance().handleRequest(intent, "添加预警请求");
					//刷新预警使用习惯
					refreshUsageHabit(0);
				} catch (Exception ignored) {

				}
			}
		}
	}

	public static void setWarningMode(int mode) {
		PrefUtils.writeIntPref("warningModeKey", mode);
	}

	/**
	 * 根据合约标识查找该合约的预警
	 * @param marketId 市场id
	 * @param nameId 合约id
	 * @return ArrayList 找到的该合约的第一个预警，未找到时为空列表
	 */
	public static ArrayList<WarningContractBean> findWarningsByContract(int marketId, int nameId) {
		// At most one bean is returned, because the search stops at the first match.
		ArrayList<WarningContractBean> result = new ArrayList<WarningContractBean>();
		// Builds the same "marketId,nameId" form that the contract ids in contractBeans are
		// compared against.
		String id = AppUtils.concatIntStringInt(marketId, ",", nameId);
		if ((contractBeans != null) && (contractBeans.size() > 0)) {
			for (int i = 0; i < contractBeans.size(); i++) {
				if (contractBeans.get(i).getContractId().equals(id)) {
					String seialNum = contractBeans.get(i).getCondiSerial();
					// Both branches add the first match and stop. Since result is empty at that
					// point, inserting at index 0 and appending give the same one-element list.
					if ((seialNum != null) && (!seialNum.equals(""))) {
						result.add(contractBeans.get(i));
						break;
					}
					result.add(0, contractBeans.get(i));
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Unlike sendAllWarnings, this sends only when a cloud user is saved and never uses cloudId.
	 * Without a saved user, no request is built, and the login-or-switch dialog is shown instead.
	 */
	public static void addWarning(WarningContractBean bean) {
		// Resets the batch counter because this single add does not belong to a sendAllWarnings
		// run.
		sentWarningCount = 0;
		Intent intent = AppUtils.newIntentWithInt("request", 77);
		Bundle bundle = new Bundle();

		int marketId = bean.getMarketID();
		int nameId = bean.getNameID();
		String productId = TradeUtils.getOptionDisplayCode(marketId, nameId);
		if (productId.equals("")) {
			productId = bean.getContractId();
		}
		int contract_type = 0;
		if (AppUtils.containsConcatKey(marketId, ",", nameId, AppConstants.optionCodeMap)) {
			contract_type = 1;
		}
		// The default here is null, so with no stored token and a push type that does not clear
		// it, null goes into the bundle.
		String pushToken = PushConfig.getString("key_token", null);
		String email = TradeUtils.getSavedEmail();
		if (PrefUtils.readIntPref("warning_push_type", 0) == 0) {
			boolean result = PrefUtils.readBooleanPref("key_detection_new", false);
			if (!result || !PushConfig.checkPushSupport()) {
				pushToken = "";
			}
			result = PrefUtils.readBooleanPref("isEmailWarningNew", false);
			if (!result) {
				email = "";
			}
		} else if (PrefUtils.readIntPref("warning_push_type", 0) == 1) {
			email = "";
		} else if (PrefUtils.readIntPref("warning_push_type", 0) == 2) {
			pushToken = "";
		}
		int calCompPrice = 0;
		if (TradeUtils.getContractCategory(marketId, nameId).equals(String.valueOf(0))) {
			calCompPrice = PrefUtils.readIntPref("neipan_isSettleOrCloseOrOpenKey", 1);
		} else if (TradeUtils.getContractCategory(marketId, nameId).equals(String.valueOf(1))
				|| TradeUtils.getContractCategory(marketId, nameId).equals(String.valueOf(8))) {

			calCompPrice = ServerIpSelector.appPrefs.getInt("shares_isSettleOrCloseOrOpenKey", 0);
			if (calCompPrice == 1) {
				calCompPrice = 0;
			}
		} else if (TradeUtils.getContractCategory(marketId, nameId).equals(String.valueOf(6))) {
			calCompPrice = ServerIpSelector.appPrefs.getInt("spot_isSettleOrCloseOrOpenKey", 0);
		} else if (TradeUtils.getContractCategory(marketId, nameId).equals(String.valueOf(2))) {
			calCompPrice = ServerIpSelector.appPrefs.getInt("waipan_isSettleOrCloseOrOpenKey", 1);
		} else if (TradeUtils.getContractCategory(marketId, nameId).equals(String.valueOf(10))) {
			calCompPrice = ServerIpSelector.appPrefs.getInt("pf_isSettleOrCloseOrOpenKey", 0);
		} else {
			calCompPrice = ServerIpSelector.appPrefs.getInt("other_isSettleOrCloseOrOpenKey", 1);
		}
		calCompPrice += 1;
		bundle.putString("warning_req_token", pushToken);
		bundle.putInt("warning_req_marketId", marketId);
		bundle.putInt("warning_req_nameId", nameId);
		bundle.putString("warning_req_limitValueUp", bean.getPriceCap());
		bundle.putString("warning_req_limitValueDown", bean.getPriceFloor());
		bundle.putString("warning_req_limitValueUp2", bean.getPriceCap2());
		bundle.putString("warning_req_limitValueDown2", bean.getPriceFloor2());
		bundle.putInt("warning_req_alarmCondType", getAlarmCondType(bean));
		bundle.putInt("warning_req_calCompPrice", calCompPrice);
		bundle.putString("warning_req_upperLimitPercent", bean.getIncreasingCap());
		bundle.putString("warning_req_lowerLimitPercent", bean.getIncreasingFloor());
		bundle.putString("warning_req_remarks", bean.getRemarksText());
		bundle.putString("warning_req_tradeVol", bean.getTradingVolume());
		bundle.putString("warning_req_positionUp", bean.getPositionCap());
		bundle.putString("warning_req_positionDown", bean.getPositionFloor());
		bundle.putString("warning_req_fastUpperLimitPercent", bean.getFastIncreasingCap());
		bundle.putString("warning_req_fastLowerLimitPercent", bean.getFastIncreasingFloor());
		bundle.putString("warning_req_pushProvider", PushManager.provider);
		bundle.putInt("warning_req_contract_type", contract_type);
		bundle.putString("warning_req_contract_id", productId);
		bundle.putInt("warning_req_set_type", bean.getSetType());
		// Everything after this block runs only when no cloud user is saved, because the block
		// ends with return.
		if (!CloudManager.getSavedUser().equals("")) {
			bundle.putString("warning_req_dorrazo_cloud", CloudManager.getSavedUser());
			bundle.putString("warning_req_email", email);

			intent.putExtras(bundle);
			try {
				OptionManager.getInstance().handleRequest(intent, "添加预警请求");
				//刷新预警使用习惯
				refreshUsageHabit(0);
				BambooTradingService.getInstance().showProgressDialog();
				//设置请求超时处理
				BambooTradingService.getInstance().startRequestTimeout();

			} catch (Exception ignored) {

			}
			// Returns even when handleRequest throws, so a failed send never falls through to the
			// dialog.
			return;
		}
		// 未登录云账号时提示登录或切换预警运行方式
		CustomDepthDialog mDialog = CustomDepthDialog.createTextDialogWithTwoButtons(BambooTradingService.currentContext,
				AppUtils.getAppString(R.string.custom_dialog_commontitle),
				(CharSequence) "未登录云账号不能进行云预警操作，请登录云账号或将预警运行方式切换为本地",
				1,
				AppUtils.getAppString(R.string.warningSetting_goToLogin),
				AppUtils.getAppString(R.string.warningSetting_goToSet),
				(DialogButtonListener) new CloudLoginDialogListener(),
				(DialogButtonListener) new CloudWarningDialogListener());
		// showRightButton is turned on so the second button, the one that opens settings, is
		// displayed.
		mDialog.showRightButton = true;
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.showWithDepth();
	}

	/**
	 * oldBean supplies only the condition serial and the previous condition mask. All the new
	 * values and the contract identity come from newBean.
	 */
	public static void modifyWarning(WarningContractBean oldBean, WarningContractBean newBean) {
		Intent intent = AppUtils.newIntentWithInt("request", 78);
		Bundle bundle = new Bundle();

		int marketId = newBean.getMarketID();
		int nameId = newBean.getNameID();
		String productId = TradeUtils.getOptionDisplayCode(marketId, nameId);
		if (productId.equals("")) {
			productId = newBean.getContractId();
		}
		int contract_type = 0;
		if (AppUtils.containsConcatKey(marketId, ",", nameId, AppConstants.optionCodeMap)) {
			contract_type = 1;
		}
		String pushToken = PushConfig.getString("key_token", null);
		String email = TradeUtils.getSavedEmail();
		if (PrefUtils.readIntPref("warning_push_type", 0) == 0) {
			boolean result = PrefUtils.readBooleanPref("key_detection_new", false);
			if (!result || !PushConfig.checkPushSupport()) {
				pushToken = "";
			}
			result = PrefUtils.readBooleanPref("isEmailWarningNew", false);
			if (!result) {
				email = "";
			}
		} else if (PrefUtils.readIntPref("warning_push_type", 0) == 1) {
			email = "";
		} else if (PrefUtils.readIntPref("warning_push_type", 0) == 2) {
			pushToken = "";
		}
		int calCompPrice = 0;
		if (TradeUtils.getContractCategory(marketId, nameId).equals(String.valueOf(0))) {
			calCompPrice = PrefUtils.readIntPref("neipan_isSettleOrCloseOrOpenKey", 1);
		} else if (TradeUtils.getContractCategory(marketId, nameId).equals(String.valueOf(1))
				|| TradeUtils.getContractCategory(marketId, nameId).equals(String.valueOf(8))) {
			calCompPrice = ServerIpSelector.appPrefs.getInt("shares_isSettleOrCloseOrOpenKey", 0);
			if (calCompPrice == 1) {
				calCompPrice = 0;
			}
		} else if (TradeUtils.getContractCategory(marketId, nameId).equals(String.valueOf(6))) {
			calCompPrice = ServerIpSelector.appPrefs.getInt("spot_isSettleOrCloseOrOpenKey", 0);
		} else if (TradeUtils.getContractCategory(marketId, nameId).equals(String.valueOf(2))) {
			calCompPrice = ServerIpSelector.appPrefs.getInt("waipan_isSettleOrCloseOrOpenKey", 1);
		} else if (TradeUtils.getContractCategory(marketId, nameId).equals(String.valueOf(10))) {
			calCompPrice = ServerIpSelector.appPrefs.getInt("pf_isSettleOrCloseOrOpenKey", 0);
		} else {
			calCompPrice = ServerIpSelector.appPrefs.getInt("other_isSettleOrCloseOrOpenKey", 1);
		}
		calCompPrice += 1;
		bundle.putString("warning_req_token", pushToken);
		// The old serial identifies which stored warning the request replaces.
		bundle.putString("warning_req_condiSerial", oldBean.getCondiSerial());
		bundle.putInt("warning_req_marketId", marketId);
		bundle.putInt("warning_req_nameId", nameId);
		bundle.putString("warning_req_limitValueUp", newBean.getPriceCap());
		bundle.putString("warning_req_limitValueDown", newBean.getPriceFloor());
		bundle.putString("warning_req_limitValueUp2", newBean.getPriceCap2());
		bundle.putString("warning_req_limitValueDown2", newBean.getPriceFloor2());
		bundle.putInt("warning_req_alarmCondType", getAlarmCondType(newBean));
		bundle.putInt("warning_req_exalarmCondType", getAlarmCondType(oldBean));
		bundle.putInt("warning_req_calCompPrice", calCompPrice);
		bundle.putString("warning_req_upperLimitPercent", newBean.getIncreasingCap());
		bundle.putString("warning_req_lowerLimitPercent", newBean.getIncreasingFloor());
		bundle.putString("warning_req_remarks", newBean.getRemarksText());
		bundle.putString("warning_req_tradeVol", newBean.getTradingVolume());
		bundle.putString("warning_req_positionUp", newBean.getPositionCap());
		bundle.putString("warning_req_positionDown", newBean.getPositionFloor());
		bundle.putString("warning_req_fastUpperLimitPercent", newBean.getFastIncreasingCap());
		bundle.putString("warning_req_fastLowerLimitPercent", newBean.getFastIncreasingFloor());
		bundle.putString("warning_req_pushProvider", PushManager.provider);
		bundle.putInt("warning_req_set_type", newBean.getSetType());
		if (!CloudManager.getSavedUser().equals("")) {
			bundle.putString("warning_req_dorrazo_cloud", CloudManager.getSavedUser());
		} else {
			bundle.putString("warning_req_dorrazo_cloud", cloudId);
		}
		bundle.putString("warning_req_email", email);
		bundle.putInt("warning_req_contract_type", contract_type);
		bundle.putString("warning_req_contract_id", productId);

		intent.putExtras(bundle);
		try {
			OptionManager.getInstance().handleRequest(intent, "修改预警请求");
			refreshUsageHabit(0);
			BambooTradingService.getInstance().showProgressDialog();
			//设置请求超时处理
			BambooTradingService.getInstance().startRequestTimeout();
		} catch (Exception ignored) {

		}
	}

	/**
	 * triggerType 0 sends the bean's serials and condition mask. triggerType 2 sends empty serials
	 * and mask 0, and any other value omits those three keys. The bean is dereferenced only when
	 * triggerType is 0.
	 */
	public static void deleteWarning(WarningContractBean bean, int triggerType) {
		Intent intent = AppUtils.newIntentWithInt("request", 79);
		Bundle bundle = new Bundle();
		String pushToken = PushConfig.getString("key_token", null);
		String email = TradeUtils.getSavedEmail();
		if (PrefUtils.readIntPref("warning_push_type", 0) == 0) {
			boolean result = PrefUtils.readBooleanPref("key_detection_new", false);
			if (!result || !PushConfig.checkPushSupport()) {
				pushToken = "";
			}
			result = PrefUtils.readBooleanPref("isEmailWarningNew", false);
			if (!result) {
				email = "";
			}
		} else if (PrefUtils.readIntPref("warning_push_type", 0) == 1) {
			email = "";
		} else if (PrefUtils.readIntPref("warning_push_type", 0) == 2) {
			pushToken = "";
		}
		bundle.putString("warning_req_token", pushToken);
		if (triggerType == 0) {
			bundle.putString("warning_req_condiSerial", bean.getCondiSerial());
			bundle.putString("warning_req_condiSubSerial", bean.getCondiSubSerial());
			bundle.putInt("warning_req_exalarmCondType", getAlarmCondType(bean));
		} else if (triggerType == 2) {
			bundle.putString("warning_req_condiSerial", "");
			bundle.putString("warning_req_condiSubSerial", "");
			bundle.putInt("warning_req_exalarmCondType", 0);
		}
		// The deletion type is always 3 here, whatever triggerType is.
		bundle.putInt("warning_req_triggerType", triggerType);
		bundle.putInt("warning_req_deleteType", 3);

		bundle.putString("warning_req_pushProvider", PushManager.provider);
		if (!CloudManager.getSavedUser().equals("")) {
			bundle.putString("warning_req_dorrazo_cloud", CloudManager.getSavedUser());
		} else {
			bundle.putString("warning_req_dorrazo_cloud", cloudId);
		}
		bundle.putString("warning_req_email", email);
		intent.putExtras(bundle);

		try {
			OptionManager.getInstance().handleRequest(intent, "删除预警请求");
			refreshUsageHabit(0);
			// With triggerType 2 the request is sent without the progress dialog and timeout;
			// every other type shows both.
			if(triggerType != 2) {
				BambooTradingService.getInstance().showProgressDialog();
				//设置请求超时处理
				BambooTradingService.getInstance().startRequestTimeout();
			}
			AppLogger.enqueueLog("Quote", "Warning", "发送删除预警请求");
		} catch (Exception ignored) {

		}
	}

	/**
	 * Builds the same delete request as deleteWarning with triggerType 0. The mask is the one
	 * stored on the triggered entry rather than one recomputed from flags.
	 */
	public static void deleteTriggeredWarning(PriceWarningHasDoneBean bean) {
		Intent intent = AppUtils.newIntentWithInt("request", 79);
		Bundle bundle = new Bundle();
		String pushToken = PushConfig.getString("key_token", null);
		String email = TradeUtils.getSavedEmail();
		if (PrefUtils.readIntPref("warning_push_type", 0) == 0) {
			boolean result = PrefUtils.readBooleanPref("key_detection_new", false);
			if (!result || !PushConfig.checkPushSupport()) {
				pushToken = "";
			}
			result = PrefUtils.readBooleanPref("isEmailWarningNew", false);
			if (!result) {
				email = "";
			}
		} else if (PrefUtils.readIntPref("warning_push_type", 0) == 1) {
			email = "";
		} else if (PrefUtils.readIntPref("warning_push_type", 0) == 2) {
			pushToken = "";
		}
		bundle.putString("warning_req_token", pushToken);
		bundle.putString("warning_req_condiSerial", bean.getCondiSerial());
		bundle.putString("warning_req_condiSubSerial", bean.getCondiSubSerial());
		// The triggered bean carries its own condition mask, so getAlarmCondType is not used.
		bundle.putInt("warning_req_exalarmCondType", bean.getAlarmCondType());

		bundle.putInt("warning_req_triggerType", 0);
		bundle.putInt("warning_req_deleteType", 3);
		bundle.putString("warning_req_pushProvider", PushManager.provider);

		if (!CloudManager.getSavedUser().equals("")) {
			bundle.putString("warning_req_dorrazo_cloud", CloudManager.getSavedUser());
		} else {
			bundle.putString("warning_req_dorrazo_cloud", cloudId);
		}
		bundle.putString("warning_req_email", email);
		intent.putExtras(bundle);

		try {
			OptionManager.getInstance().handleRequest(intent, "删除预警请求");
			refreshUsageHabit(0);
			BambooTradingService.getInstance().showProgressDialog();
			//设置请求超时处理
			BambooTradingService.getInstance().startRequestTimeout();
		} catch (Exception ignored) {

		}
	}

	/**
	 * Sends only when a cloud user is saved; otherwise it logs and returns without using cloudId.
	 */
	public static void requestWarningList(boolean isRegistered) {
		Intent intent = AppUtils.newIntentWithInt("request", 80);
		Bundle bundle = new Bundle();
		String pushToken = PushConfig.getString("key_token", null);
		String email = TradeUtils.getSavedEmail();
		// An unregistered caller has both channels cleared before the push-type rules run, and
		// those rules never restore a channel.
		if (!isRegistered) {
			pushToken = "";
			email = "";
		}
		if (PrefUtils.readIntPref("warning_push_type", 0) == 0) {
			boolean result = PrefUtils.readBooleanPref("key_detection_new", false);
			if (!result || !PushConfig.checkPushSupport()) {
				pushToken = "";
			}
			result = PrefUtils.readBooleanPref("isEmailWarningNew", false);
			if (!result) {
				email = "";
			}
		} else if (PrefUtils.readIntPref("warning_push_type", 0) == 1) {
			email = "";
		} else if (PrefUtils.readIntPref("warning_push_type", 0) == 2) {
			pushToken = "";
		}
		bundle.putString("warning_req_token", pushToken);
		bundle.putString("warning_req_pushProvider", PushManager.provider);
		// The check comes after the bundle is partly filled, so the early return simply discards
		// the bundle.
		if (!CloudManager.getSavedUser().equals("")) {
			bundle.putString("warning_req_dorrazo_cloud", CloudManager.getSavedUser());
		} else {
			AppLogger.enqueueLog("Quote","Warning","未登录云账号 return 取消发送请求");
			return;
		}
		bundle.putString("warning_req_email", email);
		intent.putExtras(bundle);
		try {
			OptionManager.getInstance().handleRequest(intent, "预警列表请求");
		} catch (Exception ignored) {

		}
	}

	/**
	 * The token is sent as stored, without the push-type filtering the other requests apply.
	 * Nothing is sent unless a cloud user is saved.
	 */
	public static void registerPush (int isRegister) {
		Intent intent = AppUtils.newIntentWithInt("request", 81);
		Bundle bundle = new Bundle();
		bundle.putString("warning_req_token", PushConfig.getString("key_token", null));
		if (!CloudManager.getSavedUser().equals("")) {
			bundle.putString("warning_req_dorrazo_cloud", CloudManager.getSavedUser());
		} else {
			AppLogger.enqueueLog("Quote","Warning","未登录云账号 return 取消发送请求");
			return;
		}
		// The flag is sent as a string; for example, 1 becomes "1".
		bundle.putString("warning_req_push_regester", "" + isRegister);
		bundle.putString("warning_req_pushProvider", PushManager.provider);
		intent.putExtras(bundle);
		try {
			OptionManager.getInstance().handleRequest(intent, "系统推送注册请求");
		} catch (Exception ignored) {

		}
	}

	/**
	 * Matches on the sub-serial alone, so two entries with the same sub-serial count as
	 * duplicates. An empty list gives false.
	 */
	public static boolean containsTriggered(PriceWarningHasDoneBean b) {
		boolean result = false;
		if ((triggeredList != null) && (triggeredList.size() > 0)) {
			for (int i = 0; i < triggeredList.size(); i++) {
				String subSN = triggeredList.get(i).getCondiSubSerial();
				if (subSN.equals(b.getCondiSubSerial())) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * beginAccount 0 stamps the cloud timestamp and any other value stamps the local one. The
	 * general timestamp is always reset to now, which restarts the 365-day window checked by
	 * getWarningUsageHabit.
	 */
	public static void refreshUsageHabit(int beginAccount) {
		try {
			//获得当前的时间
			long nowTimeInMSSince1970 = System.currentTimeMillis();
			// 0 means no timestamp has expired, 1 means the local one has, and 2 means the cloud
			// one has. The cloud check runs second, so it wins when both have expired.
			int expiredType = 0;
			//上次操作本地和云端预警的时间
			long lastOperateTimeLocal = ServerIpSelector.loginPrefs.getLong("warning_local_operate_time_save_key", System.currentTimeMillis());
			long lastOperateTimeCloud = ServerIpSelector.loginPrefs.getLong("warning_cloud_operate_time_save_key", System.currentTimeMillis());
			// Integer division by 86,400,000 ms counts whole days; for example, 47 hours counts as
			// 1.
			int usedNumLocal = (int)((nowTimeInMSSince1970 - lastOperateTimeLocal) / (24*60*60*1000));
			int usedNumCloud = (int)((nowTimeInMSSince1970 - lastOperateTimeCloud) / (24*60*60*1000));
			//判断本地和云端预警的上次操作是否超过1年
			if (usedNumLocal >= 365) {
				expiredType = 1;
			}
			if (usedNumCloud >= 365) {
				expiredType = 2;
			}
			// Expiry was computed from the timestamps read before this edit, so the stamps written
			// below do not affect it.
			SharedPreferences.Editor warningUseHabit = ServerIpSelector.loginPrefs.edit();
			//更新上次操作预警的时间
			warningUseHabit.putLong("warning_operate_time_save_key",System.currentTimeMillis());
			//更新本地和云端预警使用习惯的最近一次操作时间
			if (beginAccount == 0) {
				warningUseHabit.putLong("warning_cloud_operate_time_save_key",System.currentTimeMillis());
			}else {
				warningUseHabit.putLong("warning_local_operate_time_save_key",System.currentTimeMillis());
			}
			//刷新使用习惯，值1--没有使用过预警；2--本地预警；3--云端预警；4--本地和云端混合预警；
			int localUseHabitValue = ServerIpSelector.loginPrefs.getInt("warning_operate_save_key", 1);
			// The transitions are 1 to 3 or 2, 2 to 3 on a cloud operation, and 3 to 2 or 3 on a
			// local one. Every other pair leaves the value unchanged, and 4 is never written here.
			if (localUseHabitValue == 1 && beginAccount == 0) {
				warningUseHabit.putInt("warning_operate_save_key",3);
			}else if (localUseHabitValue == 1 && beginAccount == 1) {
				warningUseHabit.putInt("warning_operate_save_key",2);
			}else if (localUseHabitValue == 2 && beginAccount == 0) {
				warningUseHabit.putInt("warning_operate_save_key",3);
			}else if (localUseHabitValue == 3 && beginAccount == 1) {
				//云端预警超过1年未操作则改为本地预警
				if (expiredType == 2) {
					warningUseHabit.putInt("warning_operate_save_key",2);
				}else {
					warningUseHabit.putInt("warning_operate_save_key",3);
				}
			}
			// apply() writes in the background, so a read right after may still see the old values
			// in memory.
			warningUseHabit.apply();
			AppLogger.enqueueLog("Other","Warning","刷新预警使用习惯");
		}catch(Exception e) {
			AppUtils.logException("刷新预警使用习惯异常 = ", e, "Other", "Warning");
		}
	}

	/**
	 * Acknowledges one triggered alert by its sub-serial, using cloudId when no cloud user is
	 * saved.
	 */
	public static void sendTriggerAck(String subSerialNum) {
		Intent intent = AppUtils.newIntentWithInt("request", 84);
		Bundle bundle = new Bundle();
		if (!CloudManager.getSavedUser().equals("")) {
			bundle.putString("warning_req_dorrazo_cloud", CloudManager.getSavedUser());
		} else {
			bundle.putString("warning_req_dorrazo_cloud", cloudId);
		}
		bundle.putString("warning_req_condiSubSerial", subSerialNum);
		intent.putExtras(bundle);
		try {
			OptionManager.getInstance().handleRequest(intent, "发送预警触发回执");
		} catch (Exception ignored) {

		}
	}

	/**
	 * Each flag that equals exactly "true" adds one power of two, so the result is a bit mask. For
	 * example, price cap plus percentage floor gives 1 + 8 = 9, and all thirteen flags give 8191.
	 * Comparison is case-sensitive, so "TRUE" does not count.
	 */
	public static int getAlarmCondType(WarningContractBean contract) {
		int condType = 0;
		if(contract.getHasPriceCap().equals("true")) {
			condType = condType + 1;
		}
		if(contract.getHasPriceFloor().equals("true")) {
			condType = condType + 2;
		}
		if(contract.getHasIncreasingCap().equals("true")) {
			condType = condType + 4;
		}
		if(contract.getHasIncreasingFloor().equals("true")) {
			condType = condType + 8;
		}
		if(contract.getHasPriceCap2().equals("true")) {
			condType = condType + 16;
		}
		if(contract.getHasPriceFloor2().equals("true")) {
			condType = condType + 32;
		}
		if(contract.getHastradingVolume().equals("true")) {
			condType = condType + 64;
		}
		if(contract.getHasPositionCap().equals("true")) {
			condType = condType + 128;
		}
		if(contract.getHasPositionFloor().equals("true")) {
			condType = condType + 256;
		}
		if(contract.getHasFastIncreasingCap().equals("true")) {
			condType = condType + 512;
		}
		if(contract.getHasFastIncreasingFloor().equals("true")) {
			condType = condType + 1024;
		}
		if (contract.getHasPriceUpperLimit().equals("true")) {
			condType += 2048;
		}
		if (contract.getHasPriceLowerLimit().equals("true")) {
			condType += 4096;
		}
		return condType;
	}

	/**
	 * A new bean with an empty serial matches any stored bean whose serial is also empty, which is
	 * the state saveContractWarnings leaves behind.
	 */
	public static boolean hasSameCondiSerial(WarningContractBean newContract) {
		boolean result = false;
		if ((contractBeans != null) && (contractBeans.size() > 0)) {
			for (int i = 0; i < contractBeans.size(); i++) {
				String oldCondiSerial = contractBeans.get(i).getCondiSerial();
				// Assumes each stored serial is non-null, since equals is called on the stored
				// value.
				if (oldCondiSerial.equals(newContract.getCondiSerial())) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * @return 当前邮件预警推送设置状态
	 * "CloseButSet" 关闭邮件预警，但已设置邮箱
	 * "CloseNotSet" 未开启邮件预警或未设置邮箱
	 * "Open" 开启
	 */
	public static String getEmailWarningState() {
		String emailWarningStatus = "";
		// Type 0 is "Open" only when email warnings are enabled and an address is saved; otherwise
		// it is "CloseNotSet". Type 1 depends only on whether an address is saved.
		if (PrefUtils.readIntPref("warning_push_type", 0) == 0) {
			if (PrefUtils.readBooleanPref("isEmailWarningNew", false) && !TradeUtils.getSavedEmail().equals("")) {
				emailWarningStatus = "Open";
			}else {
				emailWarningStatus = "CloseNotSet";
			}
		}else if (PrefUtils.readIntPref("warning_push_type", 0) == 1) {
			if (TradeUtils.getSavedEmail().equals("")) {
				emailWarningStatus = "CloseNotSet";
			}else {
				emailWarningStatus = "CloseButSet";
			}
		}else if (PrefUtils.readIntPref("warning_push_type", 0) == 2 || PrefUtils.readIntPref("warning_push_type", 0) == 3) {
			// Types 2 and 3 report "Open" without checking whether an address is saved. Any other
			// type leaves the empty string.
			emailWarningStatus = "Open";
		}
		return emailWarningStatus;
	}

	/**
	 * Run it from the main thread, so that the pre and post hooks frame the background load.
	 * Entries triggered during the load are kept in pendingTriggeredList until it finishes.
	 */
	public static class LocalWarningLoadTask extends ParallelTask<Void, Void, Boolean> {
		@Override
		protected void onPreExecute() {
			// Set before the background thread starts and cleared in onPostExecute.
			// saveTriggeredWarnings writes nothing while it is true.
			triggeredLoading = true;
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			AppLogger.enqueueLog("Quote", "Warning", "异步读取预警触发列表的本地文件！");
			// Runs the one-time file migration before reading, so the loader sees the transferred
			// data.
			if (!PrefUtils.readBooleanPref("transferredWarning", false)) {
				ExternalFileMigrator.getInstance().transferWarnings();
			}
			// Replaces the whole list reference, so any entries added to the old list while this
			// task ran are not carried into the new one.
			triggeredList = WarningContractManager.instance.loadTriggeredList();
			return true;
		}

		@Override
		protected void onPostExecute(Boolean aBoolean) {
			// Cleared before the pending merge, so a save can run as soon as this method returns.
			triggeredLoading = false;
			if(pendingTriggeredList != null && pendingTriggeredList.size() > 0) {
				for(PriceWarningHasDoneBean bean : pendingTriggeredList) {
					// Inserting each entry at index 0 reverses the order. For example, pending [A,
					// B] puts B first, then A, then the loaded entries.
					triggeredList.add(0, bean);
				}
			}
		}
	}
}
