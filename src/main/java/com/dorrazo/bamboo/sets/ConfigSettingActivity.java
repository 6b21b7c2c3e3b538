/*
 * Drives the settings screen, a list of setting rows that open sub-screens, plus the fingerprint
 * login check. The constructor snapshots many stored settings, and onCreate builds the row list
 * from a comma-split string array resource. It filters rows by AppConstants flags and hands them
 * to SettingAdapter with an icon map keyed by row id. openSettingItem routes a clicked row to its
 * sub-activity. On the back key, finishWithChanges compares the snapshot with current values and
 * returns change flags in the result intent. Fingerprint sensing runs under a shared
 * CancellationSignal that onPause cancels and onResume restarts while the tip dialog is showing.
 */
package com.dorrazo.bamboo.sets;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrazo.advanced.common.constants.EnumClasses;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.MenuFunctionManager;
import com.dorrazo.bamboo.common.util.StringTriple;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.activity.CustomTitleBarActivity;
import com.dorrazo.bamboo.screen.activity.GlobalSearchActivity;
import com.dorrazo.bamboo.screen.activity.SettingForRadioActivity;
import com.dorrazo.bamboo.screen.activity.ThemeSettingActivity;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorListView;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.bambooutils.utils.PreferenceUtil;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import base.text.span.util.ResourceUtil;
import app.base.common.SettingsStore;
import app.serverip.ServerIpSelector;
import app.market.option.MabiaoManager;
import app.market.option.OptionManager;
import app.common.log.AppLogger;
import app.connect.handler.QuoteConnectionMonitor;
import app.trade.util.TradeConditionSync;
import c.h.c.b.fingerprint.FingerprintHandlerCallback;
import app.dialog.CustomDepthDialog;
import com.dorrazo.bamboo.screen.dialog.LoadingDialog;
import c.h.c.d.theme.ThemeViewCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/*
 * 系统设置界面
 */
public class ConfigSettingActivity extends BaseActivity {
	/** 设置界面前缀 */
	String pagePrefix = "E";
	
	/**
	 * Holds the rows. onActivityResult and onResume cast its adapter to SettingAdapter, so
	 * onCreate must have attached one before they run.
	 */
	ColorListView settingListView;
	private CustomButtonWithAnimationBg titleLeftButton;
	/**
	 * Each entry holds at least five comma-separated fields, read by index in onCreate: flag,
	 * hasToggle, name, nameId and saveKey.
	 */
	private String[] settingListNames;
	/**
	 * Created at field initialisation with this activity and attached to the list at the end of
	 * onCreate.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new ConfigSettingItemClickListener(this);
	/** 留作统计设置是否有变化的数据 */
	private boolean tradeOrNatureEnabled;
	private boolean querenEnabled;
	private boolean hangLineEnabled; 
	private boolean winLostLineEnabled;
	private boolean chartShowPositionEnabled;
	private boolean drawLineAnalysisEnabled;
	private boolean drawLineOrderEnabled;
	private boolean backNewsWarnEnabled;
	private boolean klineHighLowEnabled;//分时K线最新价上下xx%标范围
	/**
	 * Read from highLowPercentKey at construction, but at exit it is compared against
	 * AppConstants.highLowPercent rather than the stored key.
	 */
	private int highLowPercent;// 最新价上下xx%标
	/**
	 * Holds -1 when the theme is locked; finishWithChanges then skips the theme comparison
	 * entirely.
	 */
	private int themeType;
	private boolean positionQuickEnabled;//反手模式
	private boolean portraitDragKlineEnabled;
	private int cycleNumCount;//多周期时间数目
	private int klineDefaultCycle;//记录默认周期位置信息 用来判定设置前后是否发生了变化
	/**
	 * Snapshot of the news channel string; finishWithChanges calls equals on it, so it must be
	 * non-null by the time the screen closes.
	 */
	private String newsTheme;
	/**
	 * Together with downLineStyle, any difference from the stored value at exit raises
	 * isLineThemeChanged.
	 */
	private String upLineStyle;
	private String downLineStyle;
	/**
	 * Passed to FingerprintHandlerCallback in startFingerprintAuth, so fingerprint results are
	 * delivered through this handler.
	 */
	private Handler handler;
	/**
	 * Created lazily on the first manual table update and reused for later ones;
	 * cancelProgressDialog closes it without discarding it.
	 */
	private LoadingDialog progressDialog;
	
	/**
	 * Title bar container, found in onCreate and forced visible there.
	 */
	private View titleView;
	
	/**
	 * Theme callback installed on the list view at the end of onCreate.
	 */
	private ThemeViewCallback settingListListener;
	
	/**
	 * Snapshots run at construction, before onCreate, so they hold the values as they were on
	 * entry to the screen. Each read uses the same default as the unavailable-store branch, so an
	 * absent key and an unavailable store give the same snapshot, for example 15 for the percent
	 * and 6 for the cycle.
	 */
	public ConfigSettingActivity() {
		int[] darkIcons = {0, R.drawable.ic_accountsetting_ofmarket, R.drawable.ic_up_down, R.drawable.ic_setting_option_title,
				R.drawable.ic_standing_contract, R.drawable.ic_hide_variety, 0, R.drawable.ic_chart_landscape,
				R.drawable.ic_kline_deputy, R.drawable.ic_menu_portrait_drag_kline, R.drawable.ic_menu_show_posi,
				R.drawable.ic_menu_show_posi, R.drawable.ic_menu_kline_count_down, R.drawable.ic_menu_kline_upper_lower,
				R.drawable.ic_menu_cycle, R.drawable.ic_kine_highlow, R.drawable.ic_chart_quote,
				R.drawable.ic_common_index, R.drawable.ic_index_modify, 0, R.drawable.ic_order_confirm,
				R.drawable.ic_return_msg, R.drawable.ic_takeorder_style, R.drawable.ic_position_quick,
				R.drawable.ic_add_to_zixuan, R.drawable.ic_show_stop_lose, R.drawable.ic_order_split,
				R.drawable.ic_fingerprint, R.drawable.ic_fanshou, R.drawable.ic_clear_positions,
				R.drawable.ic_menu_draw_order, R.drawable.ic_upper_hsi, R.drawable.ic_upper_price,
				R.drawable.ic_upper_priority_today, R.drawable.ic_default_order_num, 0, R.drawable.ic_news_waring, 0,
				R.drawable.ic_warning_setting, R.drawable.ic_theme, R.drawable.ic_screen_sleep,
				R.drawable.ic_setting_list_run_backstage, R.drawable.ic_setting_list_update_mabiao, R.drawable.ic_log};
		int[] lightIcons = {0, R.drawable.ic_accountsetting_ofmarket_light, R.drawable.ic_up_down_light,
				R.drawable.ic_setting_option_title_light, R.drawable.ic_standing_contract_light,
				R.drawable.ic_hide_variety_light, 0, R.drawable.ic_chart_landscape_light,
				R.drawable.ic_kline_deputy_light, R.drawable.ic_menu_portrait_drag_kline_light,
				R.drawable.ic_menu_show_posi_light, R.drawable.ic_menu_show_posi_light,
				R.drawable.ic_menu_kline_count_down_light, R.drawable.ic_menu_kline_upper_lower_light,
				R.drawable.ic_menu_cycle_light, R.drawable.ic_kine_highlow_light, R.drawable.ic_chart_quote_light,
				R.drawable.ic_common_index_light, R.drawable.ic_index_modify_light, 0,
				R.drawable.ic_order_confirm_light, R.drawable.ic_return_msg_light, R.drawable.ic_takeorder_style_light,
				R.drawable.ic_position_quick_light, R.drawable.ic_add_to_zixuan_light,
				R.drawable.ic_show_stop_lose_light, R.drawable.ic_order_split_light, R.drawable.ic_fingerprint_light,
				R.drawable.ic_fanshou_light, R.drawable.ic_clear_positions_light, R.drawable.ic_menu_draw_order_light,
				R.drawable.ic_upper_hsi_light, R.drawable.ic_upper_price_light,
				R.drawable.ic_upper_priority_today_light, R.drawable.ic_default_order_num_light, 0,
				R.drawable.ic_news_waring_light, 0, R.drawable.ic_warning_setting_light, R.drawable.ic_theme_light,
				R.drawable.ic_screen_sleep_light, R.drawable.ic_setting_list_run_backstage_light,
				R.drawable.ic_setting_list_update_mabiao_light, R.drawable.ic_log_light};
		settingListListener = new ConfigSettingRefreshListener2(this);
		// Each ternary skips the store when SettingsStore.isAvailable() is false and uses the
		// default directly.
		tradeOrNatureEnabled = (!SettingsStore.isAvailable()) ? true : SettingsStore.getBoolean("tradeOrNature", true);
		klineHighLowEnabled = (!SettingsStore.isAvailable()) ? true : SettingsStore.getBoolean("klineHighLowKey", true);
		// A locked theme yields -1, a value no real theme read is compared against, because
		// finishWithChanges only compares when the theme is unlocked.
		themeType = PreferenceUtil.isThemeLocked() ? -1 : PreferenceUtil.getInt("theme", 1);
		highLowPercent = (!SettingsStore.isAvailable()) ? 15 : SettingsStore.getInt("highLowPercentKey", 15);
		positionQuickEnabled = (!SettingsStore.isAvailable()) ? true : SettingsStore.getBoolean("positionQuick", true);
		klineDefaultCycle = (!SettingsStore.isAvailable()) ? 6 : SettingsStore.getInt("klineDefaultCycle", 6);
		// Number of active cycles on entry; finishWithChanges only reports a change when this
		// count moves to or from 1.
		cycleNumCount = AppConstants.activeCycleList.size();
		backNewsWarnEnabled = (!SettingsStore.isAvailable()) ? true : SettingsStore.getBoolean("backNewsWarn", true);
		querenEnabled = (!SettingsStore.isAvailable()) ? true : SettingsStore.getBoolean("queren", true);
		drawLineAnalysisEnabled = (!SettingsStore.isAvailable()) ? true : SettingsStore.getBoolean("chartShowDrawLineAnalysisKey", true);
		drawLineOrderEnabled = (!SettingsStore.isAvailable()) ? true : SettingsStore.getBoolean("chartShowDrawLineOrderKey", true);
		chartShowPositionEnabled = (!SettingsStore.isAvailable()) ? true : SettingsStore.getBoolean("chartShowPositionKey", true);
		hangLineEnabled = (!SettingsStore.isAvailable()) ? true : SettingsStore.getBoolean("chartShowHangLineKey", true);
		winLostLineEnabled = (!SettingsStore.isAvailable()) ? true : SettingsStore.getBoolean("chartShowWinLostLineKeyNew", true);
		portraitDragKlineEnabled = (!SettingsStore.isAvailable()) ? true : SettingsStore.getBoolean("portraitDragKlineKey", true);
		// These three preference strings are read without a default, unlike the SettingsStore
		// values above.
		newsTheme = PreferenceUtil.getString("newsThemeKey");
		upLineStyle = PreferenceUtil.getString("upLineStyleKey");
		downLineStyle = PreferenceUtil.getString("downLineStyleKey");
		// Must exist before startFingerprintAuth, which hands it to the fingerprint callback.
		handler=new ConfigSettingMessageHandler(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Logs entry to the page as "GoPage|" followed by the page prefix.
		AppLogger.logAction(ResourceUtil.newBuilder("GoPage|").append(pagePrefix).toString());
		TradeConditionSync.countFuncTimes(127);
		super.onCreate(savedInstanceState);
		// When isRestar() reports true, the method returns before any layout, adapter or listener
		// is set up.
		if (isRestar()) return;
		// Registers this activity as the service's current context. onResume repeats this so it is
		// restored after returning from a sub-screen.
		BambooTradingService.currentContext=this;
		// Inflates act_configuration as the content and returns its act_title text view in a
		// single call.
		TextView titleText = (TextView) ResourceUtil.inflateAndFind(this, R.layout.act_configuration, this, R.id.act_title);
		titleText.setText(R.string.shezhi);
		titleView = this.findViewById(R.id.title);
		titleView.setVisibility(View.VISIBLE);
		titleLeftButton = (CustomButtonWithAnimationBg)findViewById(R.id.act_title_left_btn);
		// Converts 10 dp to pixels for each corner radius; at density 3.0 each value is 30.
		int topLeftNum = (int) (10 * DeviceInfo2.displayMetrics.density);
		int topRightNum = (int) (10 * DeviceInfo2.displayMetrics.density);
		int bottomRightNum = (int) (10 * DeviceInfo2.displayMetrics.density);
		int bottomLeftNum = (int) (10 * DeviceInfo2.displayMetrics.density);
		// Back button with rounded corners; its click listener receives this activity.
		titleLeftButton.setupIcon(true,R.drawable.ic_back, R.color.color_orange, topLeftNum, topRightNum, bottomRightNum, bottomLeftNum, new ConfigSettingRefreshListener(this));
		// Theme value 1, which is also the default, keeps the icon and colour set above. Any other
		// value swaps in the light back icon and the fc7f4d orange, which is the same test
		// updateBackButtonTheme uses.
		if (PreferenceUtil.getInt("theme", 1) != 1) {
			titleLeftButton.updateIcon(R.drawable.ic_back_light);
			titleLeftButton.setColorRes(R.color.color_orange_fc7f4d);
		}

		settingListView = (ColorListView)findViewById(R.id.settingList);
		settingListNames = ResourceUtil.loadListNames(settingListView,false,this,R.array.setting_list_names);
		
		// Keys of this map are the nameId values, the fourth field of each entry.
		HashMap<String, Integer> imgMap = buildNameIconMap();
		
		ArrayList<Map<String,String>> data = new ArrayList<Map<String,String>>();
		int length = settingListNames.length;
		for (int i=0 ; i<length ; i++) {
			// An entry with fewer than five fields makes the index reads below throw
			// ArrayIndexOutOfBoundsException.
			String temp[] = settingListNames[i].split(",");
			// 如果是启用状态,选择隐藏了红包功能则不显示.否则添加
			boolean redpacketVisible = !"redEnvelope".equalsIgnoreCase(temp[3]) || AppConstants.redEnvelopeEnabled && AppConstants.redEnvelopeVisible;
			// Reduces to this: when hideAccountFunctions is set, the redEnvelope and customTitle
			// rows are dropped, compared case-insensitively.
			if((!AppConstants.hideAccountFunctions) || (AppConstants.hideAccountFunctions && !("redEnvelope".equalsIgnoreCase(temp[3]) || "customTitle".equalsIgnoreCase(temp[3])))){
				if (redpacketVisible) {
					Map<String,String> item = new HashMap<String,String>();
					item.put("flag", temp[0]);
					item.put("hasToggle", temp[1]);
					item.put("name", temp[2]);
					item.put("nameId", temp[3]);
					item.put("saveKey", temp[4]);
					"cloudInfoPush".equals(temp[4]);
					//未启用时隐藏【OTC专用】功能
					if("pfOTCTradeSetting".equals(temp[3]) && !AppConstants.pfOtcTradeEnabled)
					{
						continue;
					}
					data.add(item);
				}
			}
		}//end for
		//新建适配器
		SettingAdapter settingadapter = new SettingAdapter(this,this, data,imgMap);
		// setFilter receives these item names together with the map below, which pairs a row id
		// with a StringTriple. The first element of the triple differs from the row id for some
		// rows, for example themes maps to t and upperPriceSet to upperPriceBase.
		String optionConfigTypeNames[] = MenuFunctionManager.settingItems;		
		HashMap<String, StringTriple> optionConfigTypeInfos = new HashMap<String, StringTriple>();
		optionConfigTypeInfos.put("drawLineParameter" , new StringTriple("drawLineParameter", MenuFunctionManager.settingGroup,"",""));
		optionConfigTypeInfos.put("hideUnconcernedVariety" , new StringTriple("hideUnconcernedVariety", MenuFunctionManager.settingGroup,"",""));
		optionConfigTypeInfos.put("customTitle" , new StringTriple("customTitle", MenuFunctionManager.settingGroup,MenuFunctionManager.customTitleKey,""));
		optionConfigTypeInfos.put("upperPriceSet" , new StringTriple("upperPriceBase", MenuFunctionManager.settingGroup,MenuFunctionManager.upperPriceBaseKey,""));
		optionConfigTypeInfos.put("marketPriceValueReplace" , new StringTriple("marketPriceValueReplace", MenuFunctionManager.settingGroup,MenuFunctionManager.marketPriceReplaceKey,""));
		optionConfigTypeInfos.put("themes" , new StringTriple("t", MenuFunctionManager.settingGroup,MenuFunctionManager.themeKey,""));
		optionConfigTypeInfos.put("cloudWarningPushSetting" , new StringTriple("cloudWarningPushSetting", MenuFunctionManager.settingGroup,"",""));
		optionConfigTypeInfos.put("chartIndexActive" , new StringTriple("newIndexSetting", MenuFunctionManager.settingGroup,MenuFunctionManager.indexSettingKey,""));
		settingadapter.setFilter(optionConfigTypeNames, optionConfigTypeInfos);
		// The listener and handler both receive this activity.
		settingadapter.setListener(new SettingListCallback(this));
		settingadapter.setHandler(new WakeLockHandler(this));
		settingListView.setAdapter(settingadapter);//给listView设置适配器
		settingListView.setOnItemClickListener(itemClickListener);
		settingListView.setThemeViewCallback(settingListListener);		
		
	}
	
	public void cancelProgressDialog(){
		// Only a visible dialog is cancelled. The object is kept so the next update reuses it.
		if (progressDialog!=null && progressDialog.isShowing()) {
			progressDialog.cancel();
		}
	}	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 7 comes from the stoplossParameter row. Any other code, including 1 from
		// customTitle, falls to the default branch and does nothing.
		switch (requestCode) {
		case 5:
			// Result 5 sets fingerprintFlag on the adapter and redraws the rows; any exception
			// from the cast or the refresh is ignored.
			if(resultCode == 5) 
			{//同意指纹服务协议,刷新界面
				try{
					SettingAdapter listAdapter = (SettingAdapter)settingListView.getAdapter();
					listAdapter.fingerprintFlag = true;
					listAdapter.notifyDataSetChanged();
				}catch(Exception e){}
			}
			else if (resultCode == 6) 
			{
				AppLogger.log("App", "Setting", "设置界面, 用户未同意指纹服务协议");
			}
			break;
		case 7:
			// Result 8 with showNotHavePriceTip set shows a two-second toast. A null intent or a
			// false extra shows nothing.
			if(resultCode == 8)
			{
				if(data != null)
				{
					boolean isShowNotHavePriceTip = data.getBooleanExtra("showNotHavePriceTip", false);
					if(isShowNotHavePriceTip)
					{
						showMyCusttomToast(getResources().getString(R.string.setOpenAutoStopLossNoSetPrice), 2000);
					}
				}
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The search key is consumed and has no effect on this screen.
		if(keyCode == KeyEvent.KEYCODE_SEARCH){
			return true;
		}
		// Logs a command built from the page prefix and _HB, then sets the result and finishes.
		// The event still falls through to the superclass afterwards.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			ResourceUtil.logCommand(ResourceUtil.appendParts(new StringBuilder(), pagePrefix, "_HB", "Command|"), pagePrefix, "_HB");
			finishWithChanges();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Sensing is cancelled only while the tip dialog is visible; onResume restarts it under
		// the same condition.
		if(fingerprintTipDialog != null && fingerprintTipDialog.isShowing())
		{
			cancelFingerprint();
		}
	}
	
	/**
	 * Checks run in a fixed order and return false at the first failure: API level below 23, no
	 * fingerprint manager or hardware, no keyguard or an insecure lock screen, then no enrolled
	 * fingerprints. isNeedMsg decides whether the user sees a toast or dialog for a failure. With
	 * isNeedShowDialog false, passing returns true without any dialog. With it true, the tip
	 * dialog is shown first and then true is returned. Any exception from the checks returns
	 * false.
	 */
	public boolean checkFingerprintAvailable(boolean isNeedMsg, boolean isNeedShowDialog)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) 
		{
			KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
			FingerprintManager fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
			try {
				if (fingerprintManager == null || !fingerprintManager.isHardwareDetected()) 
				{//设备不支持指纹识别
					if(fingerprintManager == null)
					{
						AppLogger.log("App", "Setting", "系统设置界面，设备不支持指纹识别 fingerprintManager == null");						
					}
					else
					{
						AppLogger.log("App", "Setting", getResources().getString(R.string.havenot_finger_insetting));					
					}
					if(isNeedMsg)
					TradeUtils.showMinMessage(0, this, getResources().getString(R.string.havenot_finger), 2000, 0);
					return false;
				} 
				else if (keyguardManager == null ||!keyguardManager.isKeyguardSecure()) 
				{
					if(keyguardManager == null)
					{
						AppLogger.log("App", "Setting", getResources().getString(R.string.not_turnon_insetting)+"  keyguardManager == null");						
					}
					else
					{
						AppLogger.log("App", "Setting", getResources().getString(R.string.not_turnon_insetting));					
					}
					//设备未开启屏幕锁
					if(isNeedMsg)
					showFingerprintLoginDialog(getResources().getString(R.string.please_turnon_screelock),getResources().getString(R.string.finger_cancle), getResources().getString(R.string.finger_gosetting));
					return false;
				}else if (!fingerprintManager.hasEnrolledFingerprints()) 
				{//设备未注册指纹
					AppLogger.log("App", "Setting", getResources().getString(R.string.not_discoverfinger_insetting));
					if(isNeedMsg)
					showFingerprintLoginDialog(getResources().getString(R.string.please_add_finger),getResources().getString(R.string.finger_cancle),getResources().getString(R.string.finger_addfingers));
					return false;
				}
				else if(!isNeedShowDialog)
				{
					return true;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			AppLogger.log("App", "Setting", getResources().getString(R.string.check_finger_insetting));					
			// The tip dialog is built once per activity and reshown afterwards, so its dismiss
			// listener and settings are set only once.
			if(fingerprintTipDialog != null)
			{
				if(!fingerprintTipDialog.isShowing())
				{
					fingerprintTipDialog.showDialog();
				}
			}
			else
			{
				// Theme value 1 picks the default fingerprint icon, and any other value picks the
				// light one.
				int nFigerPrintIcon = PreferenceUtil.getInt("theme", 1) == 1 ? R.drawable.ic_fingerprint : R.drawable.ic_fingerprint_light;
				View contentView = getLayoutInflater().inflate(R.layout.layout_fingerpringttip_dialog, null);
				fingerprintTipDialog = new CustomDepthDialog(this, contentView, null, getResources().getString(R.string.check_finger), nFigerPrintIcon);
				fingerprintTipDialog.showRightButton=true;
				fingerprintTipDialog.setOnDismissListener(new ConfigSettingDismissListener(this));
				//点击外部区域不能取消Dialog,必须点击取消按钮方可取消
				fingerprintTipDialog.setCanceledOnTouchOutside(false);
				fingerprintTipDialog.showDialog();	
			}
		}
		else
		{//系统版本不支持指纹识别
			AppLogger.log("App", "Setting", getResources().getString(R.string.version6_finger_insetting));			
			if(isNeedMsg)
			TradeUtils.showMinMessage(0, this, getResources().getString(R.string.havenot_finger), 2000, 0);
			return false;
		}
		return true;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		BambooTradingService.currentContext=this;
		
		// isThemeChanging is read from outside this class; when it is set, the back button is
		// re-themed to match the current theme.
		if(isThemeChanging)
		{
			updateBackButtonTheme();
		}
		
		// Restarts sensing that onPause cancelled, provided the tip dialog is still on screen.
		if(fingerprintTipDialog != null && fingerprintTipDialog.isShowing())
		{
			startFingerprintAuth();
		}
		
		//刷新界面,实时更新开关的状态
		SettingAdapter settingListAdapter = (SettingAdapter) settingListView.getAdapter();
		settingListAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void showMyCusttomToast(String msg,int time)
	{
		TradeUtils.showMinMessage(0, this, msg, time, 0);
	}
	
	/**
	 * Compares each constructor snapshot with the value now stored, writes boolean flags into a
	 * Bundle, and returns it with result code 1. Some keys are always written: tradeOrNature,
	 * chartShowChanged, portriatDragKline, isCycleTypeChanged, isCycleNumChanged,
	 * isNewsThemeChanged and isLineThemeChanged. Others appear only when true: querenOrder,
	 * FanShouOpenSetChanged, NewsFreshSetChanged, highLowAnyChanged and colorTypeChange. A
	 * receiver reading one of the latter with Bundle.getBoolean therefore gets false when it is
	 * absent.
	 */
	final void finishWithChanges() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		boolean nowValue = true;
		boolean newValue=true;
		
		// The values here are read from SettingsStore directly, without the isAvailable() check
		// the constructor applies.
		nowValue = SettingsStore.getBoolean("tradeOrNature", true);
		if (tradeOrNatureEnabled == nowValue) {
			//系统设置的自然仓交易开关打开状态没有变化
			bundle.putBoolean("tradeOrNature", false);
		}else {
			//系统设置的自然仓交易开关打开状态有变化
			bundle.putBoolean("tradeOrNature", true);
		}
		
		newValue= SettingsStore.getBoolean("queren", true);
		if (querenEnabled != newValue) {
			//系统设置的确认开关打开状态有变化
			bundle.putBoolean("querenOrder", true);
		}
		
		newValue= SettingsStore.getBoolean("positionQuick", true);
		if (positionQuickEnabled != newValue) {
			bundle.putBoolean("FanShouOpenSetChanged", true);
		}

		newValue= SettingsStore.getBoolean("backNewsWarn", true);
		if (backNewsWarnEnabled != newValue) {
			bundle.putBoolean("NewsFreshSetChanged", true);
		}
		
		// When the news warning toggle changed, the inverse of its new value goes to the
		// subscription request; turning it off passes true.
		if (backNewsWarnEnabled != newValue) {
			AppLogger.log("App","Setting","用户离开设置界面时新闻时时提醒功能有变化,是否打开订阅:"+newValue);
			ServerIpSelector.requestNewsSubscription(!newValue);
		}
		
		
		newValue = SettingsStore.getBoolean("klineHighLowKey", true);
		// The flag is raised when the toggle flipped. It is also raised when the toggle is on and
		// the percent read at construction differs from AppConstants.highLowPercent, for
		// example 15 then 20.
		if (klineHighLowEnabled != newValue || (SettingsStore.getBoolean("klineHighLowKey", true) && 
				highLowPercent != AppConstants.highLowPercent)) {
			bundle.putBoolean("highLowAnyChanged", true);
			
			// The log text defaults to the close message. When the toggle is on, it becomes the
			// open-percent text followed by the current percent, for example the text then 20.
			String settingDes = MyApplication.getInstance().getResources().getString(R.string.bandHighAndLowPrice_close);
			if (newValue) {
				StringBuilder tempHighBuilder = new StringBuilder();
				ResourceUtil.appendString(R.string.bandHighAndLowPriceOpen_drawPercent, tempHighBuilder);
				tempHighBuilder.append(AppConstants.highLowPercent);
				settingDes = tempHighBuilder.toString();
			}
			AppLogger.log("App","Setting", settingDes);
		}
		
		//判断皮肤是否首改变了
		if(!PreferenceUtil.isThemeLocked())
		{
			// Compared only when unlocked, which matches the constructor storing -1 for a locked
			// theme.
			int i= PreferenceUtil.getInt("theme", 1);
			if (themeType != i) {
				bundle.putBoolean("colorTypeChange",true);
			}
		}
		

		// The five chart line toggles are each compared with their snapshot and folded into the
		// single chartShowChanged flag.
		boolean isDrawLineAnalysisChanged = false;
		boolean isDrawLineOrderChanged = false;
		boolean isShowPositionPriceChanged = false;
		boolean isShowHangLinePriceChanged = false;
		boolean isShowWinLostLineChanged = false;
		
		newValue= SettingsStore.getBoolean("chartShowDrawLineAnalysisKey", true);
		isDrawLineAnalysisChanged = drawLineAnalysisEnabled != newValue;

		newValue= SettingsStore.getBoolean("chartShowDrawLineOrderKey", true);
		isDrawLineOrderChanged = drawLineOrderEnabled != newValue;
		
		newValue= SettingsStore.getBoolean("chartShowPositionKey", true);
		isShowPositionPriceChanged = (chartShowPositionEnabled != newValue) ? true : false;
		
		newValue= SettingsStore.getBoolean("chartShowHangLineKey", true);
		isShowHangLinePriceChanged = (hangLineEnabled != newValue) ? true : false;
		
		newValue= SettingsStore.getBoolean("chartShowWinLostLineKeyNew", true);
		isShowWinLostLineChanged = (winLostLineEnabled != newValue) ? true : false;
		
		if(isShowPositionPriceChanged||isShowHangLinePriceChanged||isShowWinLostLineChanged||isDrawLineAnalysisChanged||isDrawLineOrderChanged){
			bundle.putBoolean("chartShowChanged", true);
		}else{
			bundle.putBoolean("chartShowChanged", false);
		}
		
		nowValue= SettingsStore.getBoolean("portraitDragKlineKey", true);
		newValue= nowValue;
		if (portraitDragKlineEnabled == newValue) {
			//系统设置的竖屏是否启用拖拽开关没有变化
			bundle.putBoolean("portriatDragKline", false);
		}else {
			//系统设置的竖屏是否启用拖拽开关有变化
			bundle.putBoolean("portriatDragKline", true);
		}
		
		int cycleValue = SettingsStore.getInt("klineDefaultCycle", 6);
		if (klineDefaultCycle == cycleValue) {
			//默认周期没有变化
			bundle.putBoolean("isCycleTypeChanged", false);
		}else {
			//默认周期有变化
			bundle.putBoolean("isCycleTypeChanged", true);
			
		}
		// Only a move to or from a single cycle counts: 3 to 1 gives true, 1 to 4 gives true, and
		// 3 to 5 gives false, as does an unchanged count.
		int countC = AppConstants.activeCycleList.size();
		if (cycleNumCount == countC) {
			//多周期个数没有变化
			bundle.putBoolean("isCycleNumChanged", false);
		}else if(cycleNumCount != countC&&countC == 1){
			//多周期个数有变化,切换为单周期
			bundle.putBoolean("isCycleNumChanged", true);
		}else if(cycleNumCount != countC&&cycleNumCount == 1){
			//多周期个数有变化,切换为多周期
			bundle.putBoolean("isCycleNumChanged", true);
		}else{
			//多周期个数在多周期之间变化
			bundle.putBoolean("isCycleNumChanged", false);
		}
		
		String newsTheme_new = PreferenceUtil.getString("newsThemeKey");
		if (this.newsTheme.equals(newsTheme_new)) {
			//新闻频道分类没有改变
			bundle.putBoolean("isNewsThemeChanged", false);
		}else{
			//新闻频道分类改变
			bundle.putBoolean("isNewsThemeChanged", true);
		}
		
		
		String upLineStyle_new = PreferenceUtil.getString("upLineStyleKey");
		String downLineStyle_new = PreferenceUtil.getString("downLineStyleKey");
		// A change in either the up style or the down style raises isLineThemeChanged.
		if (upLineStyle.equals(upLineStyle_new) && downLineStyle.equals(downLineStyle_new)) {
			//涨跌颜色风格没有改变
			bundle.putBoolean("isLineThemeChanged", false);
		}else{
			//涨跌颜色风格改变
			bundle.putBoolean("isLineThemeChanged", true);
		}
		
		intent.putExtras(bundle);
		// The result is set before finishImpl so the caller receives the bundle.
		setResult(1, intent);

		finishImpl();
		animationActivityGoBack();
	}
	
	/**
	 * 设置列表内容所用到图片<br>
	 * 图片与name标示一一对应
	 * @return HashMap<String, Integer>
	 */
	final HashMap<String,Integer> buildNameIconMap()
	{
		HashMap<String, Integer> imgMap = new HashMap<String, Integer>();
		int drakLight = PreferenceUtil.getInt("theme", 1);
		// Boxed zero shared by every section header entry.
		Integer zero =0;
		if (drakLight != 1) {
			imgMap.put("option", zero);
			imgMap.put("isSettleOrClose", R.drawable.ic_up_down_light);
			imgMap.put("quoteHeadSetting", R.drawable.ic_setting_option_title_light);
			imgMap.put("hideUnconcernedVariety", R.drawable.ic_hide_variety_light);
			imgMap.put("cloudWarningPushSetting", R.drawable.ic_menu_cloud_warning_light);
		
			imgMap.put("chart", zero);
			imgMap.put("chartLandscape", R.drawable.ic_chart_landscape_light);
			imgMap.put("chartKlineLandDeputy", R.drawable.ic_kline_deputy_light);
			imgMap.put("portraitDragKline", R.drawable.ic_menu_portrait_drag_kline_light);
			imgMap.put("chartShowPosition", R.drawable.ic_menu_show_posi_light);
			imgMap.put("kLineCountDown", R.drawable.ic_menu_kline_count_down_light);
			imgMap.put("kLineUpperLower", R.drawable.ic_menu_kline_upper_lower_light);
			imgMap.put("chartZhouQiSet", R.drawable.ic_menu_cycle_light);
			imgMap.put("klineHighLow", R.drawable.ic_kine_highlow_light);
			imgMap.put("chartQuoteContent", R.drawable.ic_chart_quote_light);
			imgMap.put("chartIndexParam", R.drawable.ic_common_index_light);
			imgMap.put("chartIndexActive", R.drawable.ic_index_modify_light);
			
			imgMap.put("trade", zero);
			imgMap.put("orderConfirm", R.drawable.ic_order_confirm_light);
			imgMap.put("showReturnMsg", R.drawable.ic_return_msg_light);
			imgMap.put("takeOrderStyle", R.drawable.ic_takeorder_style_light);
			imgMap.put("positionQuickOperation",R.drawable.ic_position_quick_light);
			imgMap.put("isAddPositionToZiXuan",R.drawable.ic_add_to_zixuan_light);
			imgMap.put("pfOTCTradeSetting",R.drawable.ic_pf_trade_setting_light);
			imgMap.put("fingerprintLoginTurn", R.drawable.ic_fingerprint_light);
			imgMap.put("stoplossParameter", R.drawable.ic_stoploss_prcietype_light);
			imgMap.put("drawLineParameter", R.drawable.ic_menu_draw_order_light);
			imgMap.put("fanshouOrderType", R.drawable.ic_fanshou_light);
			imgMap.put("clearPositionsOrderType", R.drawable.ic_clear_positions_light);
			imgMap.put("marketPriceValueReplace", R.drawable.ic_market_rel_light);
			imgMap.put("upperPriceSet", R.drawable.ic_upper_price_light);
			imgMap.put("prioritySaleTodaySet", R.drawable.ic_upper_priority_today_light);
			imgMap.put("orderNumSet", R.drawable.ic_default_order_num_light);

			imgMap.put("news", zero);
			imgMap.put("newsWarn", R.drawable.ic_news_waring_light);
			imgMap.put("importantNewsPush", R.drawable.ic_important_news_waring_light);
			
			imgMap.put("system", zero);
			imgMap.put("warningWaySet", R.drawable.ic_warning_setting_light);
			imgMap.put("cloudInfoPush", R.drawable.ic_menu_push_light);
			imgMap.put("themes", R.drawable.ic_theme_light);
			imgMap.put("customTitle", R.drawable.ic_custom_title_bar_light);
			imgMap.put("screenSleep", R.drawable.ic_screen_sleep_light);
			imgMap.put("runBackstage", R.drawable.ic_setting_list_run_backstage_light);
			
			// The redEnvelope icon is added under the same two flags that onCreate uses to show
			// its row.
			if ( AppConstants.redEnvelopeEnabled && AppConstants.redEnvelopeVisible) {
				imgMap.put("redEnvelope", R.drawable.ic_setting_red_envelope_light);
		}
			imgMap.put("updateMabiaoManual", R.drawable.ic_setting_list_update_mabiao_light);
			imgMap.put("uploadLog", R.drawable.ic_log_light);
			imgMap.put("standingContract", R.drawable.ic_standing_contract_light);//增加自选合约添加入口
			imgMap.put("orderAutoSplit", R.drawable.ic_order_split_light);
			imgMap.put("chartShowLinesSet", R.drawable.ic_menu_show_posi_light);
		}else{
			imgMap.put("option", zero);
			imgMap.put("isSettleOrClose", R.drawable.ic_up_down);
			imgMap.put("quoteHeadSetting", R.drawable.ic_setting_option_title);
			imgMap.put("hideUnconcernedVariety", R.drawable.ic_hide_variety);
			imgMap.put("cloudWarningPushSetting", R.drawable.ic_menu_cloud_warning);
		
			imgMap.put("chart", zero);
			imgMap.put("chartLandscape", R.drawable.ic_chart_landscape);
			imgMap.put("chartKlineLandDeputy", R.drawable.ic_kline_deputy);
			imgMap.put("portraitDragKline", R.drawable.ic_menu_portrait_drag_kline);
			imgMap.put("chartShowPosition", R.drawable.ic_menu_show_posi);
			imgMap.put("kLineCountDown", R.drawable.ic_menu_kline_count_down);
			imgMap.put("kLineUpperLower", R.drawable.ic_menu_kline_upper_lower);
			imgMap.put("chartZhouQiSet", R.drawable.ic_menu_cycle);
			imgMap.put("klineHighLow", R.drawable.ic_kine_highlow);
			imgMap.put("chartQuoteContent", R.drawable.ic_chart_quote);
			imgMap.put("chartIndexParam", R.drawable.ic_common_index);
			imgMap.put("chartIndexActive", R.drawable.ic_index_modify);
			
			imgMap.put("trade", zero);
			imgMap.put("orderConfirm", R.drawable.ic_order_confirm);
			imgMap.put("showReturnMsg", R.drawable.ic_return_msg);
			imgMap.put("takeOrderStyle", R.drawable.ic_takeorder_style);
			imgMap.put("positionQuickOperation",R.drawable.ic_position_quick);
			imgMap.put("isAddPositionToZiXuan",R.drawable.ic_add_to_zixuan);
			imgMap.put("pfOTCTradeSetting",R.drawable.ic_pf_trade_setting);
			imgMap.put("fingerprintLoginTurn", R.drawable.ic_fingerprint);
			imgMap.put("stoplossParameter", R.drawable.ic_stoploss_prcietype);
			imgMap.put("drawLineParameter", R.drawable.ic_menu_draw_order);
			imgMap.put("fanshouOrderType", R.drawable.ic_fanshou);
			imgMap.put("clearPositionsOrderType", R.drawable.ic_clear_positions);
			imgMap.put("marketPriceValueReplace", R.drawable.ic_market_rel);
			imgMap.put("upperPriceSet", R.drawable.ic_upper_price);
			imgMap.put("prioritySaleTodaySet", R.drawable.ic_upper_priority_today);
			imgMap.put("orderNumSet", R.drawable.ic_default_order_num);

			imgMap.put("news", zero);
			imgMap.put("newsWarn", R.drawable.ic_news_waring);
			imgMap.put("importantNewsPush", R.drawable.ic_important_news_waring);
			
			imgMap.put("system", zero);
			imgMap.put("warningWaySet", R.drawable.ic_warning_setting);
			imgMap.put("cloudInfoPush", R.drawable.ic_menu_push);
			imgMap.put("themes", R.drawable.ic_theme);
			imgMap.put("customTitle", R.drawable.ic_custom_title_bar);
			imgMap.put("screenSleep", R.drawable.ic_screen_sleep);
			imgMap.put("runBackstage", R.drawable.ic_setting_list_run_backstage);
			
			if ( AppConstants.redEnvelopeEnabled && AppConstants.redEnvelopeVisible) {
				imgMap.put("redEnvelope", R.drawable.ic_setting_red_envelope);
		}
			imgMap.put("updateMabiaoManual", R.drawable.ic_setting_list_update_mabiao);
			imgMap.put("uploadLog", R.drawable.ic_log);
			imgMap.put("standingContract", R.drawable.ic_standing_contract);//增加自选合约添加入口
			imgMap.put("orderAutoSplit", R.drawable.ic_order_split);
			imgMap.put("chartShowLinesSet", R.drawable.ic_menu_show_posi);
		
		}
		return imgMap;
	}
	
	@SuppressWarnings("deprecation")
	public void openSettingItem(HashMap<String, String> hashMap, int position) {
		String id  = hashMap.get("nameId");
			// Four row ids share one single-choice screen, told which setting it edits through
			// nameFlag and which key to save under through saveConfigKey.
			if (id.equals("chartQuoteContent") || id.equals("fanshouOrderType") ||id.equals("drawLinePrice") || id.equals("clearPositionsOrderType")) {
			String key = hashMap.get("saveKey");
			Intent intent = new Intent(this, SettingSingleSelectActivity.class);
			intent.putExtra("nameFlag", id);
			intent.putExtra("saveConfigKey", key);
			startActivtyImpl(intent, false);
			animationActivityGoNext();
		} else if (id.equals("isSettleOrClose")) {
			
			// buildPageIntent receives the page prefix and a per-page suffix such as _RF together
			// with the target class.
			startActivtyImpl(ResourceUtil.buildPageIntent(new StringBuilder(), pagePrefix, "_RF", (Context)this, SetRiseAndFallActivity.class), false);
			animationActivityGoNext();
		} else if(id.equals("quoteHeadSetting")) { {
			//行情表头设置
			
			startActivtyImpl( ResourceUtil.buildPageIntent(new StringBuilder(), pagePrefix, "QHS", (Context)this, QuoteHeadSettingActivity.class), false);
			animationActivityGoNext();}
		} else if(id.equals("cloudWarningPushSetting")) { {
			//云行情推送预警设置
			startActivtyImpl(ResourceUtil.buildPageIntent(new StringBuilder(), pagePrefix, "_CWS", this, (Class<?>)CloudWarningPushSettingActivity.class), false);
			animationActivityGoNext();}
		} else if(id.equals("warningWaySet")) { {
			//新版预警设置
			startActivtyImpl(ResourceUtil.buildPageIntent(new StringBuilder(), pagePrefix, "_WS", this, (Class<?>)WarningSettingActivity.class), false);
			animationActivityGoNext();}
		} else if(id.equals("cloudInfoPush")) { {
			//云推送通知设置
			startActivtyImpl(new Intent(this, CloudPushSettingActivity.class), false);
			animationActivityGoNext();}
		} else if(id.equals("themes")) { {
			startActivtyImpl(ResourceUtil.buildPageIntent(new StringBuilder(), pagePrefix, "_TS", (Context)this, ThemeSettingActivity.class), false);
			animationActivityGoNext();}
		} else if(id.equals("customTitle")) {
			//自定义标题
			startActivityForResultImpl(ResourceUtil.buildPageIntent(new StringBuilder(), pagePrefix, "_CTB", (Context)this, (Class<?>)CustomTitleBarActivity.class), 1);
			animationActivityGoNext();
		} else if (id.equals("uploadLog")) {
			// The log screen opens only when searchLogs returns SUCCESSS; any other result leaves
			// the user on this screen.
			if (AppLogger.searchLogs() == EnumClasses.SEARCH_LOG_RESULT.SUCCESSS) {
				startActivtyImpl(new Intent(this, SettingForRadioActivity.class), false);
				animationActivityGoNext();
			}
		} else if (id.equals("chartIndexParam")) { {
			//图表参数设置
			AppLogger.logAction(ResourceUtil.appendParts(new StringBuilder(), pagePrefix, "_MPI", "Command|").append(pagePrefix).append("_MPI").toString());
			startActivtyImpl(new Intent(this, ConfigIndexParamActitiy.class), false);
			animationActivityGoNext();}
		} else if (id.equals("chartIndexActive")) { {
			//图表指标设置
			startActivtyImpl(new Intent(this, ConfigActiveIndexActivity.class), false);
			animationActivityGoNext();}
		} else if (id.equals("chartZhouQiSet")) { {
			//周期设置
			startActivtyImpl(new Intent(this, CycleAboutSettingActivity.class), false);
			animationActivityGoNext();}
		}
		else if(id.equals("orderConfirm")) {
			//下单、撤单、反手确认
			startActivtyImpl(new Intent(this, TradeOrderSureSettingActivity.class), false);
			animationActivityGoNext();
		}
		else if(id.equals("newsWarn")) {
			//资讯预警提醒设置项点击时不做处理
		} else if(id.equals("hideUnconcernedVariety")){ {
			//隐藏不关心品种
			Intent i = new Intent(this, ConfigSetHideVarietyActivity.class);
			i.putExtra("title", getResources().getString(R.string.setHideUnconcernVariety));
			startActivtyImpl(i, false);
			
			animationActivityGoNext();
		}
		} else if(id.equals("upperPriceSet")){
			//最小跳动方式
			
			Intent i = new Intent(this, ConfigSetUpperPriceActivity.class);
			startActivtyImpl(i, false);
			
			animationActivityGoNext();
		} else if(id.equals("orderNumSet")){
			//默认委托手数
			
			Intent i = new Intent(this, ConfigSetTradeParam.class);
			i.putExtra("titleBreedContract", getResources().getString(R.string.setDefaultOrderNumMainTitle));
			i.putExtra("titleContract",  getResources().getString(R.string.setTradeParamContractTitle));
			i.putExtra("activityFlag", "orderNum");
			startActivtyImpl(i, false);
			
			animationActivityGoNext();
		} else if(id.equals("pfOTCTradeSetting")){
			//OTC专用
			startActivtyImpl(new Intent(this, PFTradeSettingActivity.class), false);
			
			animationActivityGoNext();
		}
		else if(id.equals("stoplossParameter")){
			//止损止盈方式
			
			startActivityForResultImpl(new Intent(this, ConfigSetStopLossParameterActivity.class), 7);
			
			animationActivityGoNext();
		} else if(id.equals("drawLineParameter")){
			//画线设置
			startActivtyImpl(new Intent(this, ConfigSetDrawLineParameterActivity.class), false);
			
			animationActivityGoNext();
		} else if(id.equals("prioritySaleTodaySet")){
			//平今方式
			
			Intent i = new Intent(this, ConfigPrioritySaleTodayActivity.class);
			startActivtyImpl(i, false);
			
			animationActivityGoNext();
		} else if(id.equals("klineHighLow")) { {
			//分时图最新价上下xx%
			Intent intent = new Intent(this,SettingWaveRangActivity.class);
			Bundle bundle = new Bundle();
			// The wave range screen receives both the save key and the row id of the clicked row.
			bundle.putString("settingWaverangKey", hashMap.get("saveKey"));
			bundle.putString("settingWaverangKeyID", hashMap.get("nameId"));
	    	intent.putExtras(bundle);
			startActivtyImpl(intent, false);
			animationActivityGoNext();}
		} else if(id.equals("standingContract")) { {
			//增加自选合约添加入口
			Intent intent = new Intent(this,GlobalSearchActivity.class);
			// Opens the global search screen marked as coming from standingContract, with its
			// add-to-watchlist option turned off.
			intent.putExtra("fromWhere", "standingContract");
			intent.putExtra("isShowAddZiXuan", false);
			startActivtyImpl(intent, false);
			animationActivityGoNext();}
		} else if(id.equals("updateMabiaoManual")) { {
			// 手动更新码表
			boolean isLogin = MabiaoManager.getInstance().requestPageType("C", true);
			
			AppLogger.log("App","Setting","点击了手动更新码表，是否开始申请："+isLogin);
			if (isLogin) {
				TradeConditionSync.countFuncTimes(103);
				// The listener is registered before either request is sent.
				MaBiaoUpdateListener now = new MaBiaoUpdateListener(this);
				MabiaoManager.getInstance().addListener(now);
				try {
					// 当前有行情连接，则强制申请期权合约码表
					if (OptionManager.getInstance().hasFuturesHandler() || QuoteConnectionMonitor.getContractConnStatus() == 4) {
						Intent requestIntent = new Intent();
						requestIntent.putExtra("isOptionRequest", 1);
						requestIntent.putExtra("request", 72);
						OptionManager.getInstance().handleRequest(requestIntent,"强制申请期权合约码表");
					} else {// 否则初始化期权连接申请码表
						AppConstants.forceFullMabiao = true;
						Intent requestIntent = new Intent();
						requestIntent.putExtra("isOptionRequest", 1);
						requestIntent.putExtra("optionConnFrom", 0);//申请码表
						QuoteConnectionMonitor.setOptionLoggedIn(true);
						OptionManager.getInstance().handleRequest(requestIntent, "init option conn from quote");
					}
				} catch (Exception e) {

				}
				String tips = ResourceUtil.getResString(R.string.updatingTable_mayLongTime);
				try {
					// A visible dialog is cancelled first and then shown again with the new tip.
					// An empty resource string falls back to the built-in text.
					cancelProgressDialog();
					if (progressDialog == null) {
						progressDialog = new LoadingDialog(this, null, true, true, true);
					}
					if (TextUtils.isEmpty(tips)) {
						progressDialog.setTip("正在请求数据");	
					} else {
						AppLogger.log("App","Setting",tips);
						progressDialog.setTip(tips);
					}
					progressDialog.show();
				} catch (Exception e) {
					ResourceUtil.logError("showProgressDialog显示提示框时出错:",
							tips, e, false);
				}
			} else {
				TradeUtils.showMinMessage(0, this, getString(R.string.update_mabiao_manual_is_running), 2000, 0);
			}
			}
		} else if(id.equals("chartShowLinesSet")) { {
			startActivtyImpl(new Intent(this, SetShowLinesActivity.class), false);
			
			animationActivityGoNext();}
		} else if(id.equals("marketPriceValueReplace")) { {
			// 市价委托值替换
			
			startActivtyImpl(ResourceUtil.buildPageIntent(new StringBuilder(), pagePrefix, "_MPR", (Context)this, ConfigSetMarketPriceReplaceActivity.class), false);
			animationActivityGoNext();}
		}
	
	}
	
	
	/**
	 * Uses the same theme test as onCreate, so calling it after a theme switch restores whichever
	 * back icon and colour fit the current theme.
	 */
	public void updateBackButtonTheme() {
		if (PreferenceUtil.getInt("theme", 1) == 1) {
			titleLeftButton.updateIcon(R.drawable.ic_back);
			titleLeftButton.setColorRes(R.color.color_orange);
		}else {
			titleLeftButton.updateIcon(R.drawable.ic_back_light);
			titleLeftButton.setColorRes(R.color.color_orange_fc7f4d);
		}
	}	
	
	/**
	 * Package-private so that objects given this activity can read it. onPause and onResume test
	 * its visibility to decide whether sensing should run.
	 */
	CustomDepthDialog fingerprintTipDialog;
	/**
	 * Created on demand and set to null after cancel, because a cancelled CancellationSignal stays
	 * cancelled and cannot start a new authentication.
	 */
	private CancellationSignal cancellationSignal;
	private FingerprintManager fingerprintManager;

	@TargetApi(Build.VERSION_CODES.M)
	public void startFingerprintAuth()
	{
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			// A missing USE_FINGERPRINT permission only shows a toast; the flow still goes on to
			// the availability check.
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.USE_FINGERPRINT)!= PackageManager.PERMISSION_GRANTED) 
			{
				Toast.makeText(this, getResources().getString(R.string.no_finger_permission), Toast.LENGTH_SHORT).show();
			}
			
			// Passing true for both arguments shows failure messages and the tip dialog before
			// sensing starts.
			if(checkFingerprintAvailable(true, true))
			{
				FingerprintHandlerCallback AppFingerprintAuthCallback = new FingerprintHandlerCallback(handler);
				fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
				try
				{
					if(cancellationSignal == null)
					{
						cancellationSignal = new CancellationSignal();
					}
					
					// Authenticates with no crypto object and flags 0. Passing a null handler
					// delivers callbacks on the main looper, and the callback forwards them to the
					// message handler.
					fingerprintManager.authenticate(null,cancellationSignal, 0, AppFingerprintAuthCallback, null);
					TradeConditionSync.countFuncTimes(75);
					
				}catch(Exception e)
				{
					AppLogger.log("App","Setting",getResources().getString(R.string.exception_finger_insetting)+e);
				}
			}
		}
	}
	/**
	 * Five error codes show the generic failure toast; any other code is ignored here.
	 */
	final void handleFingerprintError(int errMsgId)
	{
		if(errMsgId == FingerprintManager.FINGERPRINT_ERROR_HW_UNAVAILABLE ||
			errMsgId == FingerprintManager.FINGERPRINT_ERROR_UNABLE_TO_PROCESS ||
			errMsgId == FingerprintManager.FINGERPRINT_ERROR_TIMEOUT ||
			errMsgId == FingerprintManager.FINGERPRINT_ERROR_NO_SPACE ||
			errMsgId == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT
			){
			AppLogger.log("App","Setting",getResources().getString(R.string.unknowerror_finger_insetting));
			showMyCusttomToast(getResources().getString(R.string.unknowerror_finger), 2000);
		}
	}
	
	/**
	 * Codes 1 to 5 each log a resource string, in a crossed order: 1 logs error3, 2 logs error2, 3
	 * logs error1, 4 logs error5 and 5 logs error4. Other codes log nothing.
	 */
	final void logFingerprintError(int errMsgId)
	{
		switch(errMsgId)
		{
			case 1:
				AppLogger.log("App","Setting",getResources().getString(R.string.finger_error3_insetting));
				break;
			case 2:
				AppLogger.log("App","Setting",getResources().getString(R.string.finger_error2_insetting));
				break;
			case 3:
				AppLogger.log("App","Setting",getResources().getString(R.string.finger_error1_insetting));
				break;
			case 4:
				AppLogger.log("App","Setting",getResources().getString(R.string.finger_error5_insetting));
				break;
			case 5:
				AppLogger.log("App","Setting",getResources().getString(R.string.finger_error4_insetting));
				break;
		}
	}

	/**
	 * Builds a two-button dialog titled with the fingerprint login text; its two listeners both
	 * receive this activity.
	 */
	public void showFingerprintLoginDialog(String title, String leftText, String rightText)
	{
		AppLogger.log("App","Setting",getResources().getString(R.string.login_finger_insetting)+title);
		int nFigerPrintIcon = PreferenceUtil.getInt("theme", 1) == 1 ? R.drawable.ic_fingerprint : R.drawable.ic_fingerprint_light;
		CustomDepthDialog dialog =  CustomDepthDialog
				.createDialog(this, getResources().getString(R.string.check_finger_login),title,nFigerPrintIcon,leftText, rightText
					,new ConfigSettingDialogListener(this),new OpenSystemSettingsListener(this));
		dialog.showDialog();
	}
	
	@TargetApi(Build.VERSION_CODES.M)
	void cancelFingerprint()
	{
		// A null signal means nothing is being sensed, so calling this twice is harmless.
		if(cancellationSignal != null)
		{
			cancellationSignal.cancel();
			cancellationSignal = null;
		}
	}
}
