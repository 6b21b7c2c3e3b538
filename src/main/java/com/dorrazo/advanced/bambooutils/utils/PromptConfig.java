/*
 * Keeps the settings for limited hint prompts in ServerIpSelector.addressBackupPrefs, one string
 * per key in featureKeys such as "true,10,1700000000": an enabled flag, a threshold count and the
 * second the entry was first written. initConfig writes any missing entries from featureDefaults,
 * paired by array index. It then builds the lookup maps and, once, turns off prompts whose legacy
 * flags exist in appPrefs. recordPromptShown raises int counters per page and per tab.
 * shouldShowPrompt compares the counter that keyToPageMap assigns to a prompt against its
 * threshold. markPromptShown switches a prompt off, after a set number of calls for prompts listed
 * in promptKeyToCounterMap.
 */
package com.dorrazo.advanced.bambooutils.utils;

import android.content.SharedPreferences.Editor;

import app.draw.util.common.AppUtils;
import app.serverip.ServerIpSelector;

import java.util.HashMap;
import java.util.Map;

/**
 * 提示配置类
 * 主要功能：管理系统中提示项的配置、计数与查询
 */
public class PromptConfig {
	////////////////////////////////////////固定提示开关配置参数项//////////////////////////////////////////////////////
	/**
	 *各项配置参数默认值
	 */
	public static String warningSetDefault = "true,1,";
	public static String contractManageDefault = "true,1,";
	/**
	 * The format is enabled flag, threshold, then an empty third field. "true,100," lets the
	 * prompt appear once its mapped counter reaches 100, and the trailing comma is where
	 * initConfig appends the write time in seconds.
	 */
	public static String slideChangeContrDefault = "true,100,";
	public static String zoomKlineDefault = "true,50,"; 
	public static String klineDetailsDefault = "true,10,";
	public static String klineHistoryDefault = "true,10,";
	public static String cancelRequestDefault = "true,10,"; 
	public static String klineLandScapeDefault = "true,1,"; 
	public static String cycleButPortraitDefault = "true,10,";
	public static String priceLinkDefault = "true,1,";
	public static String changeCurrentContrDefault = "true,100,";  
	public static String marketListHeadDefault = "true,1,";
	public static String marketGlobalSearchDefault = "true,1,";  
	public static String optionGlobalSearchNewDefault = "true,1,"; 
	public static String marketNoIdentifyContractDefault = "true,1,";
	public static String conditionAddCondiDefault ="true,1,";
	public static String conditionListUseDefault="true,10,";
	public static String chartLandscapeDefault="true,1,";
	public static String tLineDetailsDefault="true,20,";
	public static String manageZixuanShortcutDefault="true,1,";
	public static String freshTradeInfoDefault="true,1,";
	public static String newsClassAllListDefault="true,1,";
	public static String takeOrderFanShouDefault="true,1,";
	public static String stopLossDefault="true,1,";
	public static String drawLineDraftDefault="true,1,";
	public static String drawLineStopLossDefault="true,1,";
	public static String stopLossNoPriceDefault="true,1,";
	public static String stopLossClosePCDefault="true,1,";
	public static String drawLineExitDefault="true,1,";
	public static String condiTouchListDefault="true,2,";
	public static String stopLossTouchListDefault="true,2,";
	public static String warningTouchListDefault="true,1,";
	public static String promptDrawLineAnalysis220Default = "true,1,";
	public static String swiftChangeAccountDefault = "true,1,";
	public static String promptDrawLineLockDelDefault = "true,1,";
	public static String tlineHistoyrsInKlineDefault = "true,1,";
	public static String tlineHistoyrsDefault = "true,1,";
	public static String accountRelatedInMenuDefault = "true,1,";
	public static String accountMandateInmenuDefault = "true,1,";
	public static String setMoreFunctionDefault="true,1,";
	public static String favouriteContractDefault="true,1,";
	public static String billReportDefault="true,1,";
	public static String tlineIndexDefault="true,1,";
	public static String openAndStopLossDefault="true,1,";
	public static String stopLossMarketPriceDefault="true,1,";
	public static String optionRightsDefault="true,1,";
	public static String dayHistoryTLineDefault="true,1,";
	public static String promptDrawLineUDMoveDefault="true,1,";
	public static String billReportFeedBackDefault="true,1,";
	public static String klineAddLineNewDefault="true,1,";
	/**
	 * initConfig stores this value for the OptionSort key, by position in featureDefaults. The
	 * legacy migration reads OptionSort with optionSortDefault as its fallback; both hold the same
	 * text.
	 */
	public static String optionSortInitial = "true,1,";
	public static String optionSortDefault = "true,1,";
	public static String optionFlatDefault = "true,1,";
	public static String isHideUnconcernedVarietyDefault = "true,1,";
	public static String isRealOrSimulationDefault = "true,1,";
	public static String historyReportDefault = "true,1,";
	public static String promptLockDrawLineUDMoveDefault="true,1,";
	public static String promptUnlockDrawLineUDMoveDefault="true,1,";
	public static String insideReplaceDefault="true,1,";
	public static String dorrazoCloudSynchronizationDefault="true,1,";
	public static String showFundsSumDefault="true,1,";
	public static String usePassWordLoginDefault="true,1,";
	public static String useFingerLoginDefault="true,1,";
	public static String drawLineWarningDefault="true,1,";
	public static String showSpotValuePopDefault="true,1,";
	public static String showVolatilityRangePopDefault="true,1,";
	public static String hsiReplaceDefault="true,1,";
	/**
	 * featureDefaults pairs OptionGlobalSearchNew with this Initial value, while the legacy
	 * migration uses optionGlobalSearchNewDefault as its fallback; both hold the same text.
	 */
	public static String optionGlobalSearchNewInitial="true,1,";
	public static String zixuanSelectDeleteDefault="true,1,";
	public static String zixuanIntoModuleDefault="true,2,";
	public static String zixuanPlateSelectDeleteDefault="true,1,";
	public static String drawLineSelectDeleteDefault="true,1,";
	public static String optionQuoteTitleSelectDeleteDefault="true,1,";	
	public static String activeCycleSelectDeleteDefault="true,1,";	
	public static String billShareDefault ="true,1,"; 	
	public static String promptSelectKLineStartTimeDefault = "true,1,";
	public static String condiSelectDeleteDefault = "true,1," ;
	public static String stopLossSelectDeleteDefault = "true,1," ;
	/**
	 * [配置]提示信息配置项Keys[用于对应限次弹框提示次数的Key]
	 */
	public static final String[] featureKeys = {
			"WarningSet","ContractManage","SlideChangeContr", 
			"ZoomKline","KlineDetails","KlineHistory",
			"CancelRequest","KlineLandScape","CycleButPortrait",
			"PriceLink","ChangeCurrentContr","MarketListHead", 
			"MarketGlobalSearch","MarketNoIdentifyContract","conditionAddCondi",
			"conditionListUse","ChartLandscape","TLineDetails",
			"manageZixuanShortcut","freshTradeInfo","newsClassAllList",
			"takeOrderFanShou","stopLoss","drawLineDraft",
			"drawLineStopLoss","stopLossNoPrice","stopLossClosePC",
			"drawLineExit","condiTouchList","stopLossTouchList",
			"warningTouchList","hsi_replace","OptionGlobalSearchNew",
			"PromptDrawLineAnalysis220","SwiftChangeAccount","PromptDrawLineLockDel",
			"TlineHistoyrs","TlineHistoyrsInKline","AccountRelatedInMenu",
			"AccountMandateInmenu","SetMoreFunction","FavouriteContract",
			"BillReport","TlineIndex","OpenAndStopLoss",
			"StopLossMarketPrice","OptionRights","DayHistoryTLine",
			"PromptDrawLineUDMove","BillReportFeedBack","KlineAddLineNew",
			"OptionSort","OptionFlat","IsMainContract","IsHideUnconcernedVariety",
			"IsRealOrSimulation","HistoryReport","PromptLockDrawLineUDMove",
			"PromptUnlockDrawLineUDMove","inside_replace","DorrazoCloudSynchronization",
			"ShowFundsSum","UsePassWordLogin","UseFingerLogin",
			"drawLineWarning","ShowSpotValuePop","ShowVolatilityRangePop",
			"condiSelectDelete","stopLossSelectDelete","zixuanSelectDelete",
			"zixuanIntoModule","drawLineSelectDelete","zixuanPlateSelectDelete",
			"optionQuoteTitleSelectDelete","activeCycleSelectDelete", "BillShare","PromptSelectKLineStartTime"
	};

	/**
	 * [配置]提示信息配置值Values[用于对应限次弹框提示次数的value]
	 */
	public static final String[] featureDefaults = {
			warningSetDefault,contractManageDefault,slideChangeContrDefault, 
			zoomKlineDefault,klineDetailsDefault,klineHistoryDefault,
			cancelRequestDefault,klineLandScapeDefault,cycleButPortraitDefault,
			priceLinkDefault,changeCurrentContrDefault,marketListHeadDefault, 
			marketGlobalSearchDefault,marketNoIdentifyContractDefault,conditionAddCondiDefault,
			conditionListUseDefault,chartLandscapeDefault,tLineDetailsDefault,
			manageZixuanShortcutDefault,freshTradeInfoDefault,newsClassAllListDefault,
			takeOrderFanShouDefault,stopLossDefault,drawLineDraftDefault,
			drawLineStopLossDefault,stopLossNoPriceDefault,stopLossClosePCDefault,
			drawLineExitDefault,condiTouchListDefault,stopLossTouchListDefault,
			warningTouchListDefault,hsiReplaceDefault,optionGlobalSearchNewInitial,
			promptDrawLineAnalysis220Default,swiftChangeAccountDefault,promptDrawLineLockDelDefault,
			tlineHistoyrsDefault,tlineHistoyrsInKlineDefault,accountRelatedInMenuDefault,
			accountMandateInmenuDefault,setMoreFunctionDefault,favouriteContractDefault,
			billReportDefault,tlineIndexDefault,openAndStopLossDefault,
			stopLossMarketPriceDefault,optionRightsDefault,dayHistoryTLineDefault,
			promptDrawLineUDMoveDefault,billReportFeedBackDefault,klineAddLineNewDefault,  
			optionSortInitial,optionSortDefault,optionFlatDefault,
			isHideUnconcernedVarietyDefault,isRealOrSimulationDefault, historyReportDefault,
			promptLockDrawLineUDMoveDefault,promptUnlockDrawLineUDMoveDefault,insideReplaceDefault,
			dorrazoCloudSynchronizationDefault,showFundsSumDefault,usePassWordLoginDefault,
			useFingerLoginDefault,drawLineWarningDefault,showSpotValuePopDefault,
			showVolatilityRangePopDefault,
			condiSelectDeleteDefault,stopLossSelectDeleteDefault,zixuanSelectDeleteDefault,
			zixuanIntoModuleDefault,drawLineSelectDeleteDefault,zixuanPlateSelectDeleteDefault,
			optionQuoteTitleSelectDeleteDefault,activeCycleSelectDeleteDefault, billShareDefault,promptSelectKLineStartTimeDefault
	};
	
	////////////////////////////////////////固定提示开关配置初始化方法项//////////////////////////////////////////////////////
	  /**
	   * [配置]初始化提示信息配置信息
	   */
	  public static void initConfig() {
			// Every missing default goes into one editor and is written by a single synchronous
			// commit, so reads later in this method already see the new entries.
			Editor ed = ServerIpSelector.addressBackupPrefs.edit();
			// This is seconds, not milliseconds. For example, with 1700000000 the default
			// "true,10," is stored as "true,10,1700000000".
			long timeStamp = System.currentTimeMillis()/1000;
			// i walks featureDefaults in step with the for-each over featureKeys, so the two
			// arrays must keep the same length and order. A shorter featureDefaults would throw
			// ArrayIndexOutOfBoundsException here.
			int i=0;
			for (String key : featureKeys) {
				// Existing entries are left alone. A prompt already set to "false,..." stays
				// disabled across restarts, and the stored timestamp stays the one from the first
				// write.
				if(!ServerIpSelector.addressBackupPrefs.contains(key)) {
					// featureDefaults took the ...Default strings when the class was initialized,
					// so assigning a new value to one of those public fields later does not change
					// what is written here.
					ed.putString(key, featureDefaults[i]+timeStamp);
				}
				i++;
			}
			ed.commit();		
			// This runs after the defaults commit. initMappings fills only the maps that are still
			// null, so repeated initConfig calls keep the first map instances.
			initMappings();
			try {
				//同步老版本配置
				if(!ServerIpSelector.addressBackupPrefs.getBoolean("hasSynchroOldConfig", false)) {
					// This one-time migration is guarded by the hasSynchroOldConfig flag. Each
					// legacy key found in appPrefs turns the matching prompt off by replacing
					// "true" with "false" in its stored text, so "true,1,1700000000" becomes
					// "false,1,1700000000".
					Editor addressBackupPrefsTemp = ServerIpSelector.addressBackupPrefs.edit();
					if(ServerIpSelector.appPrefs.contains("guideMarketOption")) {
						// The entry was written above if it was missing, so the stored text,
						// timestamp included, is what gets rewritten; the fallback default only
						// covers an absent key.
						String pConfValue = ServerIpSelector.addressBackupPrefs.getString("ContractManage", contractManageDefault);
						addressBackupPrefsTemp.putString("ContractManage", pConfValue.replace("true", "false"));
					}
					if(ServerIpSelector.appPrefs.contains("toggleForZFZD")) {
						String pConfValue = ServerIpSelector.addressBackupPrefs.getString("MarketListHead", marketListHeadDefault);
						addressBackupPrefsTemp.putString("MarketListHead", pConfValue.replace("true", "false"));
					}
					if(ServerIpSelector.appPrefs.contains("marketGlobalSearch")) {
						String pConfValue = ServerIpSelector.addressBackupPrefs.getString("MarketGlobalSearch", marketGlobalSearchDefault);
						addressBackupPrefsTemp.putString("MarketGlobalSearch", pConfValue.replace("true", "false"));
					}
					if(ServerIpSelector.appPrefs.contains("optionGlobalSearch")) {
						String pConfValue = ServerIpSelector.addressBackupPrefs.getString("OptionGlobalSearchNew", optionGlobalSearchNewDefault);
						addressBackupPrefsTemp.putString("OptionGlobalSearchNew", pConfValue.replace("true", "false"));
					}
					if(ServerIpSelector.appPrefs.contains("optionSort")) {
						String pConfValue = ServerIpSelector.addressBackupPrefs.getString("OptionSort", optionSortDefault);
						addressBackupPrefsTemp.putString("OptionSort", pConfValue.replace("true", "false"));
					}
					if(ServerIpSelector.appPrefs.contains("optionFlat")) {
						String pConfValue = ServerIpSelector.addressBackupPrefs.getString("OptionFlat", optionFlatDefault);
						addressBackupPrefsTemp.putString("OptionFlat", pConfValue.replace("true", "false"));
					}
					if(ServerIpSelector.appPrefs.contains("guideTline")) {
						String pConfValue = ServerIpSelector.addressBackupPrefs.getString("SlideChangeContr", slideChangeContrDefault);
						addressBackupPrefsTemp.putString("SlideChangeContr", pConfValue.replace("true", "false"));
					}
					if(ServerIpSelector.appPrefs.contains("guideKline")) {
						String pConfValue = ServerIpSelector.addressBackupPrefs.getString("ZoomKline", zoomKlineDefault);
						addressBackupPrefsTemp.putString("ZoomKline", pConfValue.replace("true", "false"));
					}
					if(ServerIpSelector.appPrefs.contains("guideKlineLandspace")) {
						String pConfValue = ServerIpSelector.addressBackupPrefs.getString("KlineHistory", klineHistoryDefault);
						addressBackupPrefsTemp.putString("KlineHistory", pConfValue.replace("true", "false"));
					}
					if(ServerIpSelector.appPrefs.contains("guideKlinePortrait")) {
						String pConfValue = ServerIpSelector.addressBackupPrefs.getString("KlineLandScape", klineLandScapeDefault);
						addressBackupPrefsTemp.putString("KlineLandScape", pConfValue.replace("true", "false"));
					}
					if(ServerIpSelector.appPrefs.contains("portraitKlineCycle")) {
						String pConfValue = ServerIpSelector.addressBackupPrefs.getString("CycleButPortrait", cycleButPortraitDefault);
						addressBackupPrefsTemp.putString("CycleButPortrait", pConfValue.replace("true", "false"));
					}
					if(ServerIpSelector.appPrefs.contains("guideTakeOrder")) {
						String pConfValue = ServerIpSelector.addressBackupPrefs.getString("CancelRequest", cancelRequestDefault);
						addressBackupPrefsTemp.putString("CancelRequest", pConfValue.replace("true", "false"));
					}
					if(ServerIpSelector.appPrefs.contains("duijiaLinkage")) {
						String pConfValue = ServerIpSelector.addressBackupPrefs.getString("PriceLink", priceLinkDefault);
						addressBackupPrefsTemp.putString("PriceLink", pConfValue.replace("true", "false"));
					}
					if(ServerIpSelector.appPrefs.contains("quickZixuan")) {
						String pConfValue = ServerIpSelector.addressBackupPrefs.getString("ChangeCurrentContr", changeCurrentContrDefault);
						addressBackupPrefsTemp.putString("ChangeCurrentContr", pConfValue.replace("true", "false"));
					}
					// The flag goes into the same editor as the migrated values, so they are saved
					// together. If anything throws before commit, the editor is dropped, nothing
					// is saved, and the migration runs again on the next initConfig call.
					addressBackupPrefsTemp.putBoolean("hasSynchroOldConfig", true);
					addressBackupPrefsTemp.commit(); 
				}
		   }catch (Exception e) {
			   // 同步失败时忽略
		   }

		}
	  
	  
	  ///////////////////////////////////////////////////固定提示开关配置数据管理的map配置项///////////////////////////////////////////////////////////////
	  public static Map<String, String> keyToPageMap;
	  /**
	   * Maps a prompt key to its own dismissal counter in addressBackupPrefs. Only the prompts
	   * listed here get the countdown in markPromptShown before they are disabled.
	   */
	  public static Map<String, String> promptKeyToCounterMap;
	  /**
	   * Holds the limit for each dismissal counter, keyed by the counter name rather than the
	   * prompt key.
	   */
	  public static Map<String, Integer> promptLimitMap;
	  /**
	   * Builds the maps lazily, and only when they are null, so shouldShowPrompt can call it on
	   * every query. It writes nothing to preferences.
	   */
	  private static void initMappings() {
		    // keyToPageMap maps a prompt key to the int counter that shouldShowPrompt tests.
		    // Several prompts share one counter; CancelRequest, ChangeCurrentContr, PriceLink and
		    // freshTradeInfo all read WatchChartTakeOrderActivityOrder, so one count moves them
		    // all. A prompt key with no entry here is never shown.
		    if (keyToPageMap == null) {
		        keyToPageMap = new HashMap<String, String>();
		        keyToPageMap.put("CancelRequest", "WatchChartTakeOrderActivityOrder");
		        keyToPageMap.put("ChangeCurrentContr", "WatchChartTakeOrderActivityOrder");
		        keyToPageMap.put("ContractManage", "MarketOptionActivityOptional");
		        keyToPageMap.put("CycleButPortrait", "WatchChartTakeOrderActivityKlinePortrait");
		        keyToPageMap.put("KlineDetails", "WatchChartTakeOrderActivityKlinePortrait");
		        keyToPageMap.put("KlineHistory", "WatchChartTakeOrderActivityKlineLandscape");
		        keyToPageMap.put("KlineLandScape", "WatchChartTakeOrderActivityKlinePortrait");
		        keyToPageMap.put("MarketListHead", "MarketOptionActivity");
		        keyToPageMap.put("MarketGlobalSearch", "MarketOptionActivitySearch");
		        keyToPageMap.put("OptionGlobalSearchNew", "MarketOptionActivitySearch");
		        keyToPageMap.put("OptionSort", "MarketOptionActivitySort");
		        keyToPageMap.put("OptionFlat", "MarketOptionActivityFlat");
		        keyToPageMap.put("MarketNoIdentifyContract", "MarketOptionActivityNoIdentify");
		        keyToPageMap.put("PriceLink", "WatchChartTakeOrderActivityOrder");
		        // This prompt reads the page-level WatchChartTakeOrderActivity counter.
		        // recordPromptShown raises that counter only when isRefuse is true, unlike the tab
		        // counters it selects from cycleTimes.
		        keyToPageMap.put("SlideChangeContr", "WatchChartTakeOrderActivity");
		        keyToPageMap.put("WarningSet", "MarketOptionActivityWarning");
		        keyToPageMap.put("ZoomKline", "WatchChartTakeOrderActivityKlinePortrait");
		        keyToPageMap.put("conditionAddCondi", "ConditionInsertAcitivity");
		        keyToPageMap.put("conditionListUse", "ConditionInsertAcitivity");
		        keyToPageMap.put("ChartLandscape", "WatchChartTakeOrderActivity");
		        keyToPageMap.put("TLineDetails", "WatchChartTakeOrderActivityTline");
		        keyToPageMap.put("manageZixuanShortcut", "MarketOptionActivityOptional");
		        keyToPageMap.put("freshTradeInfo", "WatchChartTakeOrderActivityOrder");
		        keyToPageMap.put("newsClassAllList", "WatchChartTakeOrderActivityNEWS");
		        keyToPageMap.put("takeOrderFanShou", "WatchChartTakeOrderActivityOrder");
		        keyToPageMap.put("stopLoss", "ConditionInsertAcitivity");
		        keyToPageMap.put("drawLineDraft", "WatchChartTakeOrderActivity");
		        keyToPageMap.put("drawLineStopLoss", "WatchChartTakeOrderActivity");
		        keyToPageMap.put("stopLossNoPrice", "ConditionInsertAcitivity");
		        keyToPageMap.put("stopLossClosePC", "ConditionInsertAcitivity");
		        keyToPageMap.put("drawLineExit", "WatchChartTakeOrderActivity");
		        keyToPageMap.put("condiTouchList", "ConditionInsertAcitivity");
		        keyToPageMap.put("stopLossTouchList", "StopLossOrderAcitivity");
		        keyToPageMap.put("warningTouchList", "MarketOptionActivityWarning");	
		        keyToPageMap.put("hsi_replace", "WatchChartTakeOrderActivityOrder");	
		        keyToPageMap.put("inside_replace", "WatchChartTakeOrderActivityOrder");
		        // Counters named Times... or after a screen are not among recordPromptShown's tab
		        // names. They rise only when recordPromptShown is called with that exact name as
		        // pageName and isRefuse set to true.
		        keyToPageMap.put("PromptDrawLineAnalysis220", "TimesDrawLineAnalysis");
		        keyToPageMap.put("SwiftChangeAccount", "TimesSwiftChangeAccount");
		        keyToPageMap.put("PromptDrawLineLockDel", "TimesDrawLineLockDel");
		        keyToPageMap.put("TlineHistoyrs", "TlineHistorys");
		        keyToPageMap.put("TlineHistoyrsInKline", "TlineHistorysInkline");
		        keyToPageMap.put("AccountRelatedInMenu", "AccountRelated");
		        keyToPageMap.put("AccountMandateInmenu", "AccountMandate");
		        keyToPageMap.put("SetMoreFunction", "MoreFunction");
		        keyToPageMap.put("FavouriteContract", "TimesFavouriteContract");
		        keyToPageMap.put("BillReport", "TimesBillReport");
		        keyToPageMap.put("TlineIndex", "TimesTlineIndex");
		        keyToPageMap.put("OpenAndStopLoss", "TimesOpenAndStopLoss");
		        keyToPageMap.put("StopLossMarketPrice", "TimesStopLossMarketPrice");
		        keyToPageMap.put("OptionRights", "TimesOptionRights");
		        keyToPageMap.put("DayHistoryTLine", "TlineHistorysSlide");
		        keyToPageMap.put("PromptDrawLineUDMove", "TimesDrawLineUDMove");
		        keyToPageMap.put("BillReportFeedBack", "TimesBillReportFeedBack");
		        keyToPageMap.put("BillShare", "TimesBillReportShare");
		        keyToPageMap.put("KlineAddLineNew", "TimesKlineAddLine");
		        keyToPageMap.put("IsMainContract", "TimesIsMainContract");
		        keyToPageMap.put("IsHideUnconcernedVariety", "TimesIsHideUnconcernedVariety");
		        keyToPageMap.put("IsRealOrSimulation","TimesIsRealOrSimulation");
		        keyToPageMap.put("PromptLockDrawLineUDMove", "TimesLockDrawlineUDMove");
				keyToPageMap.put("PromptUnlockDrawLineUDMove", "TimesUNLockDrawlineUDMove");
				keyToPageMap.put("DorrazoCloudSynchronization", "DorrazoCloudIndividuality");
				keyToPageMap.put("HistoryReport", "TimesHistoryReport");
				keyToPageMap.put("ShowFundsSum", "TimesFundsSum");
				keyToPageMap.put("UsePassWordLogin", "TimesUsePwdLogin");
				keyToPageMap.put("UseFingerLogin", "TimesUseFingerLogin");
				keyToPageMap.put("drawLineWarning", "TimesDrawlineWarning");
				keyToPageMap.put("ShowSpotValuePop", "TimesShowSpotValuePop");
				keyToPageMap.put("ShowVolatilityRangePop", "TimesShowVolatilityRangePop");
				
				keyToPageMap.put("condiSelectDelete", "ConditionInsertAcitivity");
				keyToPageMap.put("stopLossSelectDelete", "StopLossOrderAcitivity");
				keyToPageMap.put("zixuanSelectDelete", "ManageZiXuanContractsActivity");
				keyToPageMap.put("zixuanIntoModule", "ManageZiXuanContractsActivity");
				keyToPageMap.put("drawLineSelectDelete", "ManageDrawLineAnalysisActivity");
				keyToPageMap.put("zixuanPlateSelectDelete", "ManageZiXuanSelfPagesActivity");
				keyToPageMap.put("optionQuoteTitleSelectDelete", "OptionQuoteListTitleSettingActivity");
				keyToPageMap.put("activeCycleSelectDelete", "ActiveCycleSettingActivity");
				keyToPageMap.put("PromptSelectKLineStartTime", "TimesKLineStartTime");
		    }
		    // promptLimitMap is created in this same branch, so the two maps are either both null
		    // or both built; markPromptShown relies on that when it reads a limit.
		    if (promptKeyToCounterMap == null) {
		    	promptKeyToCounterMap = new HashMap<String, String>();
		    	promptLimitMap = new HashMap<String, Integer>();
		    	// 提示语key -> counter key   
		    	promptKeyToCounterMap.put("ChartLandscape", "ChartLandscapePromptTimes");
		    	// A limit of 2 means markPromptShown only counts the first call and disables
		    	// ChartLandscape on the second.
		    	promptLimitMap.put("ChartLandscapePromptTimes", 2);
		    	promptKeyToCounterMap.put("MarketNoIdentifyContract", "MarketNoIdentifyPromptTimes");
		    	promptLimitMap.put("MarketNoIdentifyPromptTimes", 2);
		    }
		}
		
		/**
		 * [动作]提示信息计数器
		 */
		public static void recordPromptShown(String pageName,boolean isRefuse,int cycleTimes) {
			// pageName names the counter to raise, and isRefuse decides whether that counter
			// moves. cycleTimes only picks an extra tab counter for the two multi-tab pages below.
			// All writes share one editor and one commit.
			try{
				Editor addressBackupPrefsTemp = ServerIpSelector.addressBackupPrefs.edit();
				// A page never counted reads as 0 here, whereas shouldShowPrompt reads a missing
				// counter as 1.
				int markCount = ServerIpSelector.addressBackupPrefs.getInt(pageName, 0);
				if(isRefuse) {//仅在该标志为真时为页面本身计数
					// The count is capped so it cannot overflow int: 9,999,999 becomes 10,000,000,
					// and 10,000,000 stays as it is.
					addressBackupPrefsTemp.putInt(pageName, markCount < 10000000 ? (markCount+1) : 10000000);
				}
				/*
				 * 保存所有单个页面的提示次数，一个tab之间的所有子页面加起来的总提示次数
				 */
				String tabName = "";
				// Only these two pages also raise a tab counter. Any other pageName leaves tabName
				// empty and skips the second increment.
				if("MarketOptionActivity".equals(pageName)) {
					// For the market page, cycleTimes -3 picks the warning tab and any value of -5
					// or below picks the optional tab. -4, -2, -1 and all non-negative values pick
					// no tab.
					if(cycleTimes==-3) {
						tabName = "MarketOptionActivityWarning";
					}else if(cycleTimes<=-5) {
						tabName = "MarketOptionActivityOptional";
					}
				}else if("WatchChartTakeOrderActivity".equals(pageName)) {
					// Values 2 to 6 select the chart sub-tab counters; any other value adds no tab
					// count.
					switch(cycleTimes) {
					case 2://分时
						tabName = "WatchChartTakeOrderActivityTline";
						break;
					case 3://k线竖屏
						tabName = "WatchChartTakeOrderActivityKlinePortrait";
						break;
					case 4://k线横屏
						tabName = "WatchChartTakeOrderActivityKlineLandscape";
						break;	
					case 5://下单
						tabName = "WatchChartTakeOrderActivityOrder";
						break;	
					case 6://资讯
						tabName = "WatchChartTakeOrderActivityNEWS";
						break;		
					}
				}
				// The tab counter is raised even when isRefuse is false, with the same cap. For
				// example, ("WatchChartTakeOrderActivity", false, 3) adds one to
				// WatchChartTakeOrderActivityKlinePortrait only.
				if(!"".equals(tabName)) {
					int markCountForTab = ServerIpSelector.addressBackupPrefs.getInt(tabName, 0);
					addressBackupPrefsTemp.putInt(tabName, markCountForTab < 10000000 ? (markCountForTab+1) : 10000000);
				}
				addressBackupPrefsTemp.commit();
			}catch(Exception e){
				// An exception before commit discards both increments, and the stack trace is only
				// printed.
				e.printStackTrace();
			}
		}
		
		

		/**
		 * [动作]提示信息查询：页面计数达到配置的次数时返回true
		 */
	public static boolean shouldShowPrompt(String pageName) {
			// pageName is a prompt key from featureKeys here. A key with no stored entry reads as
			// empty and the prompt is not shown.
			String config = ServerIpSelector.addressBackupPrefs.getString(pageName, "");
			if(config.equals(""))
				return false;
			// Prompts disabled by markPromptShown or by the legacy migration hold "false", so any
			// text without "true" stops here.
			if(!config.contains("true"))
				return false;

			// For "true,50,1700000000" the split gives "true", "50" and "1700000000", so
			// limitCount is 50. Text with fewer than two fields, or a non-numeric second field,
			// throws from this method because nothing here catches it.
			String[] configs = config.split(",");
			long limitCount = Integer.parseInt(configs[1]);//限定次数
			// The maps may still be null if initConfig never ran, so they are built before the
			// lookup.
			initMappings();
			String tabName = keyToPageMap.get(pageName);
			if(tabName==null||"".equals(tabName)) {
				return false;
			}
			// A counter never written reads as 1, so a limit of 1 passes at once. ZoomKline has
			// limit 50 on WatchChartTakeOrderActivityKlinePortrait: counts up to 49 return false,
			// and 50 or more return true.
			int curCount = ServerIpSelector.addressBackupPrefs.getInt(tabName, 1);
			if(curCount >= limitCount)
				return true;

			return false;

		}
		
		
		
		/**
		 * [动作]关闭提示：有限次计数的提示在未达上限前只计数，否则将配置中的true置为false
		 */
	public static void markPromptShown(String webType) {
		// This runs the full initConfig, not just initMappings, when the maps are missing, so
		// defaults and the legacy migration may be written to preferences as a side effect.
		if(promptKeyToCounterMap == null) {
			initConfig();
		}
		// A prompt with a dismissal counter stays enabled until the counter would reach its limit.
		// For ChartLandscape (limit 2), the first call stores 1 and returns; on the second, 1+1 <
		// 2 fails and the prompt is disabled. The counter is not advanced on that final call.
		if(promptKeyToCounterMap.containsKey(webType)) {
			String singleWeType = promptKeyToCounterMap.get(webType);
			int singleCurCount = ServerIpSelector.addressBackupPrefs.getInt(singleWeType, 0);
			//累计次数未达到上限时仅计数
			if(singleCurCount+1 < promptLimitMap.get(singleWeType)) {
				Editor edit = ServerIpSelector.addressBackupPrefs.edit();
				edit.putInt(singleWeType, singleCurCount + 1);
				// commit is synchronous, so the next call reads the raised count.
				edit.commit();
				return;
			}
		}
		// Every "true" in the stored text becomes "false", and the threshold and timestamp are
		// kept. A key with no stored entry stays empty, and nothing is written.
		String config = ServerIpSelector.addressBackupPrefs.getString(webType, "");
		config = config.replace("true", "false");
		if(!config.equals("")) {
			AppUtils.savePreference(ServerIpSelector.addressBackupPrefs, webType, config);
		}
	}
}
