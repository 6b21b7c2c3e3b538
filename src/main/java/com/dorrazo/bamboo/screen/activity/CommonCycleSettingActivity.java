/*
 * Settings screen for frequently used chart periods. A toggle turns the feature on or off, and a
 * grid shows every period from the watch_kline_period_index array with a check mark. Period
 * strings are comma-separated and are always matched by their second field. The selection lives in
 * AppConstants.activeCycleList and, joined with "|", in the "activeCycle" preference;
 * readActiveCycles loads it and onSaveData writes the grid's choice. On back with the toggle on, 1
 * to 6 entries are required, and the default chart cycle moves to the first entry if it is not
 * among them.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.io.PreferenceStore;
import com.dorrazo.bamboo.common.baseextend.CrashHandler;
import com.dorrazo.bamboo.common.cache.LogConstants;
import com.dorrazo.bamboo.common.log.LogUtil;
import com.dorrazo.bamboo.screen.common.CycleCheckGridAdapter;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.ToggleButtonDepth;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.util.Collections;
import java.util.HashMap;

/**
 *	@className		CommonCycleSettingActivity.java
 *	@description	常用周期设置
 * 
 */
public class CommonCycleSettingActivity extends BaseActivity{
	/**
	 * Page-flow log tag; onKeyDown appends "_HB" to it to log back presses.
	 */
	String ACTIVITY_FLAG = "W";
	private View layoutTop;
	private CustomButtonWithAnimationBg btn_title_left;
	ToggleButtonDepth toggle;
	private GridView gridView;
	CycleCheckGridAdapter adapter;
	TextView promptTextView;
	String[] allCycle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ACTIVITY_FLAG = ACTIVITY_FLAG;
		LogUtil.prepareLog();
		LogUtil.log(LogConstants.MODULE, LogConstants.PAGE_FLOW, ACTIVITY_FLAG);
		super.onCreate(savedInstanceState);
		// A restarted instance skips all setup, so the views and allCycle stay null.
		if(isRestar()){
			return;
		}
		CrashHandler.register(this);
		BambooTradingService.currentContext = this;//此语句请放在onCreate中onResume的前面
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_config_active_cycle);
		((TextView)findViewById(R.id.act_title)).setText(R.string.setActiveCycleTitle);
		
		layoutTop = findViewById(R.id.title);
		layoutTop.setVisibility(View.VISIBLE);
		btn_title_left = (CustomButtonWithAnimationBg)findViewById(R.id.act_title_left_btn);
		int padding = (int)((DeviceInfo2.displayMetrics.density)*10f);
		btn_title_left.setupIcon(true, R.drawable.ic_back, R.color.color_orange, padding, padding, padding, padding,new CommonCycleBackClickListener(this));
		if(ThemePrefs.getIntValue("theme", 1) != 1){
			btn_title_left.updateIcon(R.drawable.ic_back_light);
			btn_title_left.setColorRes(R.color.color_orange_fc7f4d);
		}
		
		toggle = (ToggleButtonDepth)findViewById(R.id.toggle);
		gridView  = (GridView)findViewById(R.id.gridView);
		promptTextView = (TextView)findViewById(R.id.promptTextView);
		// Every entry must contain a comma, because getCheckedArray and isDisableToChange read
		// split(",")[1].
		allCycle = getResources().getStringArray(R.array.watch_kline_period_index);
		init();
	}
	
	public void onResume() {
		super.onResume();
		BambooTradingService.currentContext = this;//此语句请放在onCreate中onResume的后面
	}
	
	/**
	 * The toggle starts from "isActiveCycleOpen" (false when preferences are null or the key is
	 * missing). When on, checks follow activeCycleList; when off, every cell is checked and the
	 * grid is disabled.
	 */
	private void init(){
		boolean open = false;
		if(PreferenceStore.preferences != null){
			open = PreferenceStore.preferences.getBoolean("isActiveCycleOpen", false);
		}
		if(open){
			toggle.setChecked(true);
			promptTextView.setText(R.string.setActiveCyclePromptOpen);
			adapter = new CycleCheckGridAdapter(this,allCycle,getCheckedArray(AppConstants.activeCycleList.toArray(new String[0]), allCycle),true);
		}else{
			toggle.setChecked(false);
			promptTextView.setText(R.string.setActiveCyclePromptClose);
			adapter = new CycleCheckGridAdapter(this,allCycle,getCheckedArray(allCycle, allCycle),true);
		}
		adapter.setDisabled(open?false:true);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(onItemClickListener);
		
		toggle.setSwitchListener(new CommonCycleSwitchCallback(this,"",""));
	}
	
	/**
	 * Builds a text for logging. When on with "a,1|b,5" stored, the result is
	 * "是否开启快速周期true,a,1|b,5".
	 */
	public static String getCycycUseState(){
		String s = "";
		boolean activeCycleOpen = PreferenceStore.preferences != null
				&& PreferenceStore.preferences.getBoolean("isActiveCycleOpen", false);
		if(activeCycleOpen){
			 s = s+"是否开启快速周期true"+",";
			 s = s+PreferenceStore.preferences.getString("activeCycle", "");
		}else{
			s = s+"是否开启快速周期false";
		}
		return s;
	}
	
	/**
	 * Marks allCycle[i] when its second field equals the second field of any entry in s. With s =
	 * {"x,5"} and allCycle = {"a,1", "b,5"} the result is {false, true}. Repeated values in s are
	 * harmless because the map keeps one key each.
	 */
	public boolean[] getCheckedArray(String[] s,String[] allCycle){
		boolean[] b = new boolean[allCycle.length];;
		HashMap<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < s.length; i++) {
			map.put(s[i].split(",")[1], s[i].split(",")[1]);
		}
		for (int i = 0; i < b.length; i++) {
			if(map.containsKey(allCycle[i].split(",")[1])){
				b[i] = true;
			}
		}
		return b;
	}
	
	/**
	 * A back press returns true whether or not the screen closes; all other keys go to the
	 * superclass.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isPass = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			//统计返回按钮点击次数
        	String value = ACTIVITY_FLAG + "_HB";
        	LogUtil.prepareLog();
        	LogUtil.log(LogConstants.MODULE, LogConstants.PAGE_FLOW, value);
        	
        	// With the toggle off the list is not checked, and the screen closes.
        	if(!toggle.isChecked())//如果是关闭状态，不用验证，直接走以前流程
			{
        		isPass=true;
			}else if(toggle.isChecked() && AppConstants.activeCycleList.size()>0 && AppConstants.activeCycleList.size()<=6)//OPEN状态，至少选1个，最多6个
			{
				isPass=true;
			}
				
			if(isPass)
			{
				// The default cycle is checked only when the toggle is on; it reads as 6 when it
				// was never stored.
				if(PreferenceStore.preferences != null && toggle.isChecked()){
					int klineDefaultCycle_id_id = PreferenceStore.preferences.getInt("klineDefaultCycle", 6);
					String defaultCycleindexCycle = String.valueOf(klineDefaultCycle_id_id);
					boolean isHave = false;
					// 默认周期不在常用周期中时，改用第一个常用周期
					for(int i=0;i<=AppConstants.activeCycleList.size();i++)
					{
						if(i==AppConstants.activeCycleList.size())
						{
							if(!isHave){
								if (i != 0)
								{
									if(AppConstants.activeCycleList.get(0).split(",").length>1){
										defaultCycleindexCycle = AppConstants.activeCycleList.get(0).split(",")[1];
									}else{
										break;
									}
								}
								else
								{
									break;
								}
							}
							SharedPreferences.Editor editor = PreferenceStore.preferences.edit();
							// The chosen second field must parse as an integer, or Integer.valueOf
							// throws NumberFormatException.
							editor.putInt("klineDefaultCycle", Integer.valueOf(defaultCycleindexCycle));
							editor.commit();
							setResult(4); 
							break;
						}
						String[] cycleParts = AppConstants.activeCycleList.get(i).split(",");
						if(cycleParts.length > 1 && defaultCycleindexCycle.equals(cycleParts[1]))
						{
							isHave = true;
							break;
						}
					}
				}
				
				LogUtil.log(LogConstants.MODULE, LogConstants.OPERATION,"退出快速周期设置："+getCycycUseState());
				finish();
				animationActivityGoBack();
			}else{
				// The screen stays open and the toast shows for 2000 ms; the key is still
				// consumed.
				TradeUtils.showMinMessage(0, this, "请设置1-6个常用指标", 2000, 0);
			}
			return true;
		} else {
			isPass = super.onKeyDown(keyCode, event);
		}
		return isPass;
	}
	
	/**
	 * 读取一下，现在选中的数据。
	 */
	public static void readActiveCycles(Activity activity,String[] mSelect) {
		
		SharedPreferences mSharedPreferencesOld = PreferenceStore.preferences;
		try{
			if(mSharedPreferencesOld!=null)
			{
			SharedPreferences.Editor mEditOld = PreferenceStore.preferences.edit();	
			StringBuffer mStoredStr = new StringBuffer();
			String historyActiveCycles = PreferenceStore.preferences.getString("activeCycle", null);//获取记录的快速周期
			 //如果没有值，就将mSelect的值全部存入SharedPreferences数据存储。
			if(historyActiveCycles == null){
				for(int i=0;i<mSelect.length;i++)
				{
					if(i==0)
						mStoredStr.append(mSelect[i]);
					else
						mStoredStr.append("|"+mSelect[i]);
				}
				//存储
				mEditOld.putString("activeCycle",mStoredStr.toString());	
				AppConstants.activeCycleList.clear();
				Collections.addAll(AppConstants.activeCycleList, mStoredStr.toString().split("\\|"));
			}else if(!"".equals(historyActiveCycles)&& historyActiveCycles != null){

				AppConstants.activeCycleList.clear();
				Collections.addAll(AppConstants.activeCycleList, historyActiveCycles.split("\\|"));
				
			}
			mEditOld.commit();
		}
		}catch (Exception ee)
		{
			AppConstants.activeCycleList.clear();
			Collections.addAll(AppConstants.activeCycleList, mSelect);
		}
		
		
	}
	
	protected boolean isDisableToChange(AdapterView arg0,int position) {
		boolean disable = false;
		CycleCheckGridAdapter areaAdapter = (CycleCheckGridAdapter)arg0.getAdapter();
		String item = (String)areaAdapter.getItem(position);
		// Below 6 checked cells any item may be toggled. At 6, only items that are already checked
		// may be tapped, so a seventh cannot be added. Taps change only the cells until saved.
		String[] selected = areaAdapter.getSelectedValues().split("\\|");
		if(selected.length<6||position>=allCycle.length)
			return disable;
		
		// An item whose text has no comma throws inside the loop; the exception is swallowed and
		// the tap stays blocked.
		disable = true;
		try {
			for(int i=0;i<selected.length;i++){
				if(item.split(",")[1].equals(selected[i].split(",")[1])){
					return false;
				}
			}
		} catch (Exception e) {
		}
		return disable;
	}
	
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			
			if(isDisableToChange(parent, position))
				return;
			// Each cell keeps its checked state in its view tag, and a missing tag counts as
			// unchecked. A tap flips the tag and shows or hides the check icon.
			boolean checked = view.getTag()==null?false:(Boolean)view.getTag();
			ImageView selIc = (ImageView)view.findViewById(R.id.ic_selected);
			if(checked){
				view.setTag(false);
				selIc.setVisibility(View.GONE);
			}else{
				view.setTag(true);
				selIc.setVisibility(View.VISIBLE);
			}
		}
	};

	/**
	 * An empty selection clears activeCycleList; otherwise the list is replaced by the
	 * "|"-separated values. The same string is stored as "activeCycle". Nothing happens when
	 * preferences are null.
	 */
	protected void onSaveData() {
		if(PreferenceStore.preferences != null){
			SharedPreferences.Editor editor = PreferenceStore.preferences.edit();
			String selectCycles = adapter.getSelectedValues();
			if(selectCycles.equals("")){
				AppConstants.activeCycleList.clear();
			}else{
				AppConstants.activeCycleList.clear();
				Collections.addAll(AppConstants.activeCycleList, selectCycles.split("\\|"));
			}
			editor.putString("activeCycle", selectCycles);
			editor.commit();
		}
	}
	
}
