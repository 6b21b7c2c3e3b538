package com.dorrazo.bamboo.common.util;

import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.text.TextUtils;
import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.selfeditedindex.CloudIndexManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.io.CloudSystemSettingBean;
import com.dorrazo.bamboo.bizlogic.io.CloudSystemSettingBean.ChartIndexParam;
import com.dorrazo.bamboo.bizlogic.io.CloudSystemSettingBean.KLineCycleSetting;
import com.dorrazo.bamboo.bizlogic.io.CloudSystemSettingBean.KLineCycleSetting.ActiveCycleSetting;
import com.dorrazo.bamboo.bizlogic.io.CloudSystemSettingBean.SystemSettingFun;
import java.util.ArrayList;

/**
 * 云端同步设置 单例 负责:
 * 1. 将本地设置读入云端同步设置对象; {@code CloudSystemSettingBean.SystemSettingFun}
 * 2. 将服务器返回的云端同步设置信息更新至本地Pref
 */
public class CloudSettingApplier {

	public static CloudSettingApplier instance;

	private boolean chartSettingChanged;

	private boolean cancelOrderSureChanged;

	private boolean futuresTitleSynced;

	private boolean cloudIndexSynced;

	/**
	 * 云端的 tradeOrNature 设置与本地不同时置为 true
	 */
	private boolean isThemeLoaded;

	/**
	 * 读取K线指标参数设置
	 */
	private void loadChartIndexParams(SystemSettingFun settingFun, Context context) {
		try {
			// 读取K线指标参数设置
			ArrayList<ChartIndexParam> chartIdxParams = new ArrayList<ChartIndexParam>();
			String[] chartIdxSetting = context.getResources().getStringArray(R.array.chartIndexParam);
			for (String string : chartIdxSetting) {
				// Each resource entry has the form indexKey|prefKey|default. An entry with fewer
				// than three parts throws and ends the whole read.
				String indexKey = string.split("\\|")[0];// 指标key
				String prefKey = string.split("\\|")[1];// 基本设置参数key
				String defalut = string.split("\\|")[2];// 基本设置默认参数
				// 基本设置里有对应指标参数 则读取操作结果存入ChartIndexParam
				// 没有对应数据则不处理
				if (AppUtils.hasPref(prefKey)) {// 设置过的才读取
					ChartIndexParam idxParam = new ChartIndexParam();
					String param = AppUtils.getStringPref(prefKey, defalut);// 基本设置参数值
					String[] paramTemp = param.split(",");
					int[] params = new int[paramTemp.length];// 基本设置参数
					for (int i = 0; i < paramTemp.length; i++) {
						// One non-numeric value throws and is caught below. No params are set at
						// all then, not even those already parsed.
						params[i] = Integer.parseInt(paramTemp[i]);
					}
					idxParam.setIndexKey(indexKey);// key
					idxParam.setIndexValue(params);// value
					chartIdxParams.add(idxParam);
				}
			}

			// An empty list leaves settingFun's chart params unset rather than setting them to an
			// empty list.
			if (chartIdxParams.size() > 0) {
				settingFun.setChartIndexParam(chartIdxParams);
			}
			AppLogger.enqueueLog("Other", "Other", "读取了--K线指标参数设置");
		} catch (Exception e) {
			AppLogger.logException("读取K线指标参数设置:", e, false);
		}
	}

	/**
	 * 读取常用指标设置
	 */
	private void loadCommonIndexSettings(SystemSettingFun settingFun) {
		try {
			ArrayList<String> kLineIndexList = new ArrayList<String>();
			for (String string : AppConstants.activeShapeIndexes) {
				String indexKey = string.split(",")[1];
				// With cloud indexes on, a cloud entry is kept whole as "cloudIndex,<id>" so
				// applyCommonIndexes can recognise it and file it by type. Built-in entries keep
				// only the key.
				if (AppConstants.cloudIndexEnabled && "cloudIndex".equals((string.split(",")[0]))) {
					kLineIndexList.add(string);
				} else if (!"NOTREND".equals(indexKey)) {
					kLineIndexList.add(indexKey);
				}
			}

			// Unlike the other three groups, trend indexes are not filtered for NOTREND.
			for (String string : AppConstants.activeTrendIndexes) {
				String indexKey = string.split(",")[1];
				if (AppConstants.cloudIndexEnabled && "cloudIndex".equals((string.split(",")[0]))) {
					kLineIndexList.add(string);
				} else {
					kLineIndexList.add(indexKey);
				}
			}

			for (String string : AppConstants.activeSwingIndexes) {
				String indexKey = string.split(",")[1];
				if (AppConstants.cloudIndexEnabled && "cloudIndex".equals((string.split(",")[0]))) {
					kLineIndexList.add(string);
				} else if (!"NOTREND".equals(indexKey)) {
					kLineIndexList.add(indexKey);
				}
			}

			for (String string : AppConstants.activeOpivolIndexes) {
				String indexKey = string.split(",")[1];
				if (AppConstants.cloudIndexEnabled && "cloudIndex".equals((string.split(",")[0]))) {
					kLineIndexList.add(string);
				} else if (!"NOTREND".equals(indexKey)) {
					kLineIndexList.add(indexKey);
				}
			}

			settingFun.setChartIndexActive(kLineIndexList);// K线常用指标

			ArrayList<String> tLineIndexList = new ArrayList<String>();
			for (String string : AppConstants.activeTLineIndexes) {
				// T-line entries keep only the key, with no NOTREND filter and no cloud index
				// handling.
				tLineIndexList.add(string.split(",")[1]);
			}

			settingFun.setTlineIndexActive(tLineIndexList);// 分时线常用指标
			AppLogger.enqueueLog("Other", "Other", "读取了--常用指标设置");
		} catch (Exception e) {
			AppLogger.logException("读取常用指标设置:", e, false);
		}
	}

	/**
	 * 生成声音文件名称列表
	 */
	private ArrayList<String> listRingtoneNames(Context context, RingtoneManager mRingtoneManager) {
		ArrayList<String> ringNames = new ArrayList<String>();
		try {
			String[] ringNumsDefault = context.getAssets().list("ring");
			// Built-in ringtones are named by the ringPrefix string plus a 1-based number, not by
			// their asset file names: three assets give prefix1, prefix2 and prefix3. System
			// ringtone titles follow them.
			int i = 0;
			for (String ring : ringNumsDefault) {
				i++;
				ringNames.add(context.getString(R.string.ringPrefix) + i);
			}

			Cursor cursor = mRingtoneManager.getCursor();
			if (cursor.moveToFirst()) {
				do {
					ringNames.add(cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX));
				} while (cursor.moveToNext());
			}

		} catch (Exception e) {
			// On failure, the names gathered so far are still returned.
			AppLogger.logException("生成声音文件列表:", e, false);
		}
		return ringNames;
	}

	/**
	 * 应用本地涨跌比较价格设置
	 */
	private void applyPriceCompareSetting(String prefKey, int price) {
		try {
			// Only 0, 1 and 2 are saved; any other value leaves the pref as it was.
			if (price == 0) {
				AppUtils.saveIntPref(prefKey, 0);
			} else if (1 == price) {
				AppUtils.saveIntPref(prefKey, 1);
			} else if (2 == price) {
				AppUtils.saveIntPref(prefKey, 2);
			}
		} catch (Exception e) {
			AppLogger.logException("将同步下来的设置覆盖本地 本地涨跌比较价格设置: 设置价格", e, false);
		}
	}

	/**
	 * 应用K线周期设置
	 */
	private void applyKLineCycleSettings(KLineCycleSetting kLineCycleSetting, Context context) {
		try {
			if (null != kLineCycleSetting) {

				// 判断云端的 tradeOrNature 是否与本地不同
				if (AppUtils.getBoolPref("tradeOrNature", true)) {
					if (kLineCycleSetting.getTradeOrNature() != null && kLineCycleSetting.getTradeOrNature() == 0) {
						isThemeLoaded = true;
					}
				} else {
					if (kLineCycleSetting.getTradeOrNature() != null && kLineCycleSetting.getTradeOrNature() == 1) {
						isThemeLoaded = true;
					}
				}

				// 将服务器的周期设置更新至本地

				if (kLineCycleSetting.getTradeOrNature() != null) {
					// Any value other than 1 is saved as false.
					if (kLineCycleSetting.getTradeOrNature() == 1) {
						AppUtils.saveBoolPref("tradeOrNature", true);
					} else {
						AppUtils.saveBoolPref("tradeOrNature", false);
					}
				}

				if (kLineCycleSetting.getTapCycleBtnChangeCycle() != null) {
					if (kLineCycleSetting.getTapCycleBtnChangeCycle() == 1) {
						AppUtils.saveBoolPref("clickCycleBtnKey", true);
					} else {
						AppUtils.saveBoolPref("clickCycleBtnKey", false);
					}
				}

				if (kLineCycleSetting.getTapCycleBtnPosition() != null) {
					if (kLineCycleSetting.getTapCycleBtnPosition() == 1) {
						AppUtils.saveBoolPref("isCycleLocatedTop", true);
					} else {
						AppUtils.saveBoolPref("isCycleLocatedTop", false);
					}
				}

				if (kLineCycleSetting.getActiveCyclePopStyle() != null) {
					if (kLineCycleSetting.getActiveCyclePopStyle() == 1) {
						AppUtils.saveBoolPref("isActiveCycleOpen", true);
						// Turning on the active cycle popup also forces isCycleLocatedTop to
						// false, overriding what the position block above just saved. This block
						// must stay after that one.
						AppUtils.saveBoolPref("isCycleLocatedTop", false);
					} else {
						AppUtils.saveBoolPref("isActiveCycleOpen", false);
					}
				}

				if (kLineCycleSetting.getQuickChangeCycle() != null) {
					if (kLineCycleSetting.getQuickChangeCycle() == 1) {
						AppUtils.saveBoolPref("kLineChangeTimeKey", true);
					} else {
						AppUtils.saveBoolPref("kLineChangeTimeKey", false);
					}
				}

				// 常用周期
				if (kLineCycleSetting.getActiveCycleSetting() != null && kLineCycleSetting.getActiveCycleSetting().size() > 0) {
					// Local cycles and customCycle are cleared only when the cloud sends at least
					// one cycle. A null or empty list leaves the local cycles as they are.
					AppConstants.activeCycles.clear();
					AppUtils.removePref("customCycle");
					for (ActiveCycleSetting activeCycle : kLineCycleSetting.getActiveCycleSetting()) {
						addActiveCycle(activeCycle, context);
					}

					StringBuilder cycleSettingStrBuilder = new StringBuilder();
					StringBuilder cycleCustomSettingStrBuilder = new StringBuilder();
					for (String settingCycle : AppConstants.activeCycles) {
						// Every entry is followed by "|", so two cycles are saved as "a,1|b,14|"
						// with a trailing separator.
						cycleSettingStrBuilder.append(settingCycle).append("|");
						// 周期值大于230的为自定义周期
						if (Integer.parseInt(settingCycle.split(",")[1]) > 230) {
							cycleCustomSettingStrBuilder.append(settingCycle).append("|");
						}
					}

					// customCycle is written only when at least one custom cycle exists. Otherwise
					// it stays removed by the removePref call above.
					if (!TextUtils.isEmpty(cycleCustomSettingStrBuilder.toString())) {
						AppUtils.saveString("customCycle", cycleCustomSettingStrBuilder.toString());
					}
					AppUtils.saveString("activeCycle", cycleSettingStrBuilder.toString());
				}
			}
			AppLogger.enqueueLog("Other", "Other", "将同步下来的设置覆盖本地--K线周期");

		} catch (Exception e) {
			AppLogger.logException("将同步下来的设置覆盖本地 K线周期", e, false);
		}
	}

	/**
	 * 应用K线周期 添加设置 管理常用设置使用
	 */
	private void addActiveCycle(ActiveCycleSetting activeCycle, Context context) {
		// A null entry is skipped. A failure in one entry is logged here, and the caller goes on
		// with the next entry.
		if (null != activeCycle) {
			int stepValue = -1;
			String stepName = null;
			try {
				// Classify 0 means a fixed cycle mapped through the table below. Any other value
				// is treated as a custom cycle.
				if (activeCycle.getClassify() == 0) {// 固定周期

					// 5秒 50
					// 10秒 51
					// 15秒 41
					// 30秒 42
					// 分钟 1
					// 五分钟 2
					// 三分钟 14
					// 10分钟 15
					// 十五分钟 3
					// 三十分钟 4
					// 小时 5
					// 2小时 17
					// 3小时 13
					// 4小时 18
					// 日线 6
					// 周线 7
					// 月线 8
					// 季线 9
					// 年线 10

					switch (activeCycle.getUnit()) {
					case 1:// 分钟
							// 1,3,5,10,15,30
						switch (activeCycle.getStepLength()) {
						case 1:
							stepName = context.getResources().getString(R.string.TA_ONE_MINITE);
							stepValue = 1;
							break;
						case 3:
							stepValue = 14;
							stepName = context.getResources().getString(R.string.TA_THREE_MINITES);
							break;
						case 5:
							stepName = context.getResources().getString(R.string.TA_FIVE_MINITES);
							stepValue = 2;
							break;
						case 10:
							stepName = context.getResources().getString(R.string.TA_TEN_MINITES);
							stepValue = 15;
							break;
						case 15:
							stepName = context.getResources().getString(R.string.TA_FIFTEEN_MINITES);
							stepValue = 3;
							break;
						case 30:
							stepName = context.getResources().getString(R.string.TA_THITRTY_MINITES);
							stepValue = 4;
							break;
						}
						break;
					case 2:// 小时
						switch (activeCycle.getStepLength()) {
						case 1:
							stepName = context.getResources().getString(R.string.TA_ONE_HOUR);
							stepValue = 5;
							break;
						case 2:
							stepName = context.getResources().getString(R.string.TA_TWO_HOURS);
							stepValue = 17;
							break;
						case 3:
							stepValue = 13;
							stepName = context.getResources().getString(R.string.TA_THREE_HOURS);
							break;
						case 4:
							stepName = context.getResources().getString(R.string.TA_FOUR_HOURS);
							stepValue = 18;
							break;
						}
						break;
					case 3:// 天 1
						stepName = context.getResources().getString(R.string.TA_ONE_DAY);
						stepValue = 6;
						break;
					case 4:// 周 1
						stepName = context.getResources().getString(R.string.TA_ONE_WEEK);
						stepValue = 7;
						break;
					case 5:// 月 1
						stepValue = 8;
						stepName = context.getResources().getString(R.string.TA_ONE_MONTH);
						break;
					case 6:// 季
						stepValue = 9;
						stepName = context.getResources().getString(R.string.TA_ONE_QUARTER);
						break;
					case 7:// 年 1
						stepName = context.getResources().getString(R.string.TA_ONE_YEAR);
						stepValue = 10;
						break;
					case 8:// 秒钟
						switch (activeCycle.getStepLength()) {
						case 5:
							stepValue = 50;
							stepName = context.getResources().getString(R.string.TA_FIVE_SECOND);
							break;
						case 10:
							stepValue = 51;
							stepName = context.getResources().getString(R.string.TA_TEN_SECOND);
							break;
						case 15:
							stepValue = 41;
							stepName = context.getResources().getString(R.string.TA_FIFTEEN_SECOND);
							break;
						case 30:
							stepValue = 42;
							stepName = context.getResources().getString(R.string.TA_THIRTY_SECOND);
							break;
						}
						break;
					}
				} else {// 自定义周期: 周期值为 类型值 + 步长
					int stepTypeValue = 0;
					switch (activeCycle.getUnit()) {
					case 1:
						stepTypeValue = 23;
						stepName = activeCycle.getStepLength() + context.getResources().getString(R.string.kLine_cycle_unit_minute);
						break;
					case 2:
						stepTypeValue = 24;
						stepName = activeCycle.getStepLength() + context.getResources().getString(R.string.kLine_cycle_unit_hour);
						break;
					case 3:
						stepTypeValue = 25;
						stepName = activeCycle.getStepLength() + context.getResources().getString(R.string.kLine_cycle_unit_day);
						break;
					case 5:
						stepTypeValue = 27;
						stepName = activeCycle.getStepLength() + context.getResources().getString(R.string.kLine_cycle_unit_month);
						break;
					case 7:
						stepTypeValue = 28;
						stepName = activeCycle.getStepLength() + context.getResources().getString(R.string.kLine_cycle_unit_year);
						break;
					}

					// The custom cycle value joins the type value and the step length as digits
					// rather than adding them. For example, minutes (23) with step 7 gives "237",
					// which is 237, and hours (24) with step 12 gives 2412.
					stepValue = Integer.parseInt(stepTypeValue + "" + activeCycle.getStepLength());

				}

				AppConstants.activeCycles.add(stepName + "," + stepValue);
				AppLogger.enqueueLog("Other", "Other", "将同步下来的设置覆盖本地--设置常用周期:" + stepName + "," + stepValue);
			} catch (Exception e) {
				AppLogger.logException("将同步下来的设置覆盖本地 设置常用周期", e, false);
			}

		}

	}

	/**
	 * 应用图表报价内容
	 */
	private void applyChartQuoteContent(CloudSystemSettingBean bean) {
		try {
			// A null value leaves chartViewKey as it is.
			if (null != bean.getSystemSettingFun().getChartQuoteContent()) {
				if (bean.getSystemSettingFun().getChartQuoteContent() == 1) {
					AppUtils.saveIntPref("chartViewKey", 1);
				} else if (bean.getSystemSettingFun().getChartQuoteContent() == 0) {
					AppUtils.saveIntPref("chartViewKey", 0);
				} else if (bean.getSystemSettingFun().getChartQuoteContent() == 2) {
					AppUtils.saveIntPref("chartViewKey", 2);
				} else if (bean.getSystemSettingFun().getChartQuoteContent() == 3) {
					// Cloud values 3 and 4 are stored swapped, as local 4 and 3. Values 0, 1, 2
					// and 5 are kept as they are, and any other value leaves the pref untouched.
					AppUtils.saveIntPref("chartViewKey", 4);
				} else if (bean.getSystemSettingFun().getChartQuoteContent() == 4) {
					AppUtils.saveIntPref("chartViewKey", 3);
				} else if (bean.getSystemSettingFun().getChartQuoteContent() == 5) {
					AppUtils.saveIntPref("chartViewKey", 5);
				}
			}
			AppLogger.enqueueLog("Other", "Other", "将同步下来的设置覆盖本地--图表报价内容");

		} catch (Exception e) {
			AppLogger.logException("将同步下来的设置覆盖本地 图表报价内容", e, false);
		}
	}

	/**
	 * 应用K线指标设置
	 */
	private void applyChartIndexParams(ArrayList<CloudSystemSettingBean.ChartIndexParam> chartIndexParams, Context context) {
		try {
			// All local params are first reset to their defaults, so any index the cloud does not
			// list ends up at its default. The cloud values below then override them; swapping the
			// two passes would wipe the synced values.
			String[] chartIdxSettings = context.getResources().getStringArray(R.array.chartIndexParam);
			for (String indexStr : chartIdxSettings) {
				String indexKey = indexStr.split("\\|")[0];
				String indexPrefKey = indexStr.split("\\|")[1];
				String indexDefaultValue = indexStr.split("\\|")[2];
				// 本地已有的指标参数设置删除 并恢复默认参数
				if (AppUtils.hasPref(indexPrefKey)) {
					AppUtils.removePref(indexPrefKey);
					applyIndexParams(indexKey, indexDefaultValue);
				}
			}

			// 云端同步改变K线指标参数
			if (chartIndexParams != null && chartIndexParams.size() > 0) {
				for (ChartIndexParam indexParam : chartIndexParams) {
					for (String indexStr : chartIdxSettings) {
						String indexKey = indexStr.split("\\|")[0];
						String indexPrefKey = indexStr.split("\\|")[1];
						if (indexParam.getIndexKey().equals(indexKey)) {
							StringBuilder spb = new StringBuilder();
							int[] memories = indexParam.getIndexValue();
							for (int memory : memories) {
								// Each value gets a trailing comma, so {12, 26, 9} is saved as
								// "12,26,9,". String.split drops the trailing empty piece, so
								// loadChartIndexParams parses it back to three ints.
								spb.append(memory);
								spb.append(",");
							}
							AppUtils.saveString(indexPrefKey, spb.toString());
							applyIndexParams(indexKey, spb.toString());
							// Only the first resource entry with a matching key is updated.
							break;
						}
					}
				}
			}
			AppLogger.enqueueLog("Other", "Other", "将同步下来的设置覆盖本地--K线指标参数");
		} catch (Exception e) {
			AppLogger.logException("将同步下来的设置覆盖本地 K线指标参数", e, false);
		}
	}

	/**
	 * 将字符串数组里的第 index 个字符串解析为 int
	 */
	private int parseIntAt(String[] s, int index) {
		// Returns 0 when the index is past the end of the array or the text is not an integer. For
		// example, ["5","x"] gives 5 at index 0 and 0 at indexes 1 and 2.
		int v = 0;
		try {
			if (s.length > index) {
				v = Integer.parseInt(s[index]);
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return v;
	}

	/**
	 * 应用K线常用指标（形态类、趋势类，摆动类、能量类） 和分时常用指标（分时）
	 */
	private void applyCommonIndexes(ArrayList<String> kIdxSettings, ArrayList<String> tIdxSettings, Context context) {
		try {
			// All local lists are removed first. If kIdxSettings is null the K-line prefs stay
			// removed, while an empty list saves empty strings. A null or empty tIdxSettings
			// leaves the T-line pref removed.
			AppUtils.removePref("indexActiveShape");// 删除本地k线形态类指标
			AppUtils.removePref("indexActiveTrend");// 删除本地k线趋势类指标
			AppUtils.removePref("indexActiveSwing");// 删除本地k线摆动类指标
			AppUtils.removePref("indexActiveOpivol");// 删除本地k线能量类指标
			AppUtils.removePref(AppConstants.tLineIndexPrefKey);// 分时常用指标

			String[] shapeIdxSettings = context.getResources().getStringArray(R.array.watch_kline_index_shape);// 形态类
			String[] trendIdxSettings = context.getResources().getStringArray(R.array.watch_kline_index_trend);// 趋势类
			String[] swingIdxSettings = context.getResources().getStringArray(R.array.watch_kline_index_swing);// 摆动类
			String[] opivolIdxSettings = context.getResources().getStringArray(R.array.watch_kline_index_opivol);// 能量类

			if (kIdxSettings != null && kIdxSettings.size() > 0) {
				StringBuilder shapeIdxSaveStrBuilder = new StringBuilder();
				StringBuilder trendIdxSaveStrBuilder = new StringBuilder();
				StringBuilder swingIdxSaveStrBuilder = new StringBuilder();
				StringBuilder opivolIdxSaveStrBuilder = new StringBuilder();

				// The output order follows the resource array, not the cloud list, and each
				// resource entry is added at most once. Entries are joined by "|" with no trailing
				// separator.
				for (String shapeIdxStr : shapeIdxSettings) {
					for (String idxSetting : kIdxSettings) {
						if (shapeIdxStr.split(",")[1].equals(idxSetting)) {
							if (shapeIdxSaveStrBuilder.length() > 0) {
								shapeIdxSaveStrBuilder.append("|");
								shapeIdxSaveStrBuilder.append(shapeIdxStr);
							} else {
								shapeIdxSaveStrBuilder.append(shapeIdxStr);
							}
							break;
						}
					}
				}
				for (String trendIdxStr : trendIdxSettings) {
					for (String idxSetting : kIdxSettings) {
						if (trendIdxStr.split(",")[1].equals(idxSetting)) {
							if (trendIdxSaveStrBuilder.length() > 0) {
								trendIdxSaveStrBuilder.append("|");
								trendIdxSaveStrBuilder.append(trendIdxStr);
							} else {
								trendIdxSaveStrBuilder.append(trendIdxStr);
							}
							break;
						}
					}
				}

				for (String swingIdxStr : swingIdxSettings) {
					for (String idxSetting : kIdxSettings) {
						if (swingIdxStr.split(",")[1].equals(idxSetting)) {
							if (swingIdxSaveStrBuilder.length() > 0) {
								swingIdxSaveStrBuilder.append("|");
								swingIdxSaveStrBuilder.append(swingIdxStr);
							} else {
								swingIdxSaveStrBuilder.append(swingIdxStr);
							}
							break;
						}
					}
				}
				for (String opivolIdxStr : opivolIdxSettings) {
					for (String idxSetting : kIdxSettings) {
						if (opivolIdxStr.split(",")[1].equals(idxSetting)) {
							if (opivolIdxSaveStrBuilder.length() > 0) {
								opivolIdxSaveStrBuilder.append("|");
								opivolIdxSaveStrBuilder.append(opivolIdxStr);
							} else {
								opivolIdxSaveStrBuilder.append(opivolIdxStr);
							}
							break;
						}
					}
				}

				// 按云指标的类型归入对应分类
				for (String idxSetting : kIdxSettings) {
					if (AppConstants.cloudIndexEnabled) {
						String[] mStrings = idxSetting.split(",");
						if (mStrings.length > 1 && "cloudIndex".equals(mStrings[0])) {
							int type = CloudIndexManager.getInstance().getIndex(mStrings[1]).getType();
							if (type == 1) {
								if (trendIdxSaveStrBuilder.length() > 0) {
									trendIdxSaveStrBuilder.append("|");
									trendIdxSaveStrBuilder.append(idxSetting);
								} else {
									trendIdxSaveStrBuilder.append(idxSetting);
								}
							} else if (type == 0) {
								if (swingIdxSaveStrBuilder.length() > 0) {
									swingIdxSaveStrBuilder.append("|");
									swingIdxSaveStrBuilder.append(idxSetting);
								} else {
									swingIdxSaveStrBuilder.append(idxSetting);
								}
							} else if (type == 2) {
								if (shapeIdxSaveStrBuilder.length() > 0) {
									shapeIdxSaveStrBuilder.append("|");
									shapeIdxSaveStrBuilder.append(idxSetting);
								} else {
									shapeIdxSaveStrBuilder.append(idxSetting);
								}
							} else if (type == 3) {
								if (opivolIdxSaveStrBuilder.length() > 0) {
									opivolIdxSaveStrBuilder.append("|");
									opivolIdxSaveStrBuilder.append(idxSetting);
								} else {
									opivolIdxSaveStrBuilder.append(idxSetting);
								}
							}
						}
					}
				}
				// 保存生成的指标
				AppUtils.saveString("indexActiveShape", shapeIdxSaveStrBuilder.toString());
				AppUtils.saveString("indexActiveTrend", trendIdxSaveStrBuilder.toString());
				AppUtils.saveString("indexActiveSwing", swingIdxSaveStrBuilder.toString());
				AppUtils.saveString("indexActiveOpivol", opivolIdxSaveStrBuilder.toString());
			} else if ((kIdxSettings != null) && (kIdxSettings.size() <= 0)){
				AppUtils.saveStringPref("indexActiveShape", "");
				AppUtils.saveStringPref("indexActiveTrend", "");
				AppUtils.saveStringPref("indexActiveSwing", "");
				AppUtils.saveStringPref("indexActiveOpivol", "");
			}

			String[] tlineIdxSettings = context.getResources().getStringArray(R.array.watch_tline_index);
			// 分时常用指标
			if (tIdxSettings != null && tIdxSettings.size() > 0) {
				StringBuilder saveStrBuilder = new StringBuilder();
				// Here the order follows the cloud list, and each entry gets a trailing "|",
				// unlike the K-line groups.
				for (String idxSetting : tIdxSettings) {
					for (String t : tlineIdxSettings) {
						if (t.split(",")[1].equals(idxSetting)) {
							saveStrBuilder.append(t);
							saveStrBuilder.append("|");
							break;
						}
					}
				}
				AppUtils.saveString(AppConstants.tLineIndexPrefKey, saveStrBuilder.toString());
			}
			IndexSettingsUtil.syncActiveIndexes(true);
			IndexSettingsUtil.indexListChanged = true;
			AppLogger.enqueueLog("Other", "Other", "将同步下来的设置覆盖本地--常用指标");
		} catch (Exception e) {
			AppLogger.logException("将同步下来的设置覆盖本地 常用指标", e, false);
		}
	}

}
