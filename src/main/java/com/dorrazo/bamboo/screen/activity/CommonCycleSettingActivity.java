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

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.ToggleButtonDepth;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.util.HashMap;

/**
 *	@className		CommonCycleSettingActivity.java
 *	@description	常用周期设置
 * 
 */
public class CommonCycleSettingActivity extends BaseActivity{
	String ACTIVITY_FLAG = "W";
	private View layoutTop;
	private CustomButtonWithAnimationBg btn_title_left;
	ToggleButtonDepth toggle;
	private GridView gridView;
	com.dorrazo.bamboo.screen.common.ae adapter;
	TextView promptTextView;
	String[] allCycle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ACTIVITY_FLAG = ACTIVITY_FLAG;
		com.dorrazo.bamboo.common.b.a.k();
		com.dorrazo.bamboo.common.b.a.a(com.dorrazo.bamboo.common.a.d.a, com.dorrazo.bamboo.common.a.d.g, ACTIVITY_FLAG);
		super.onCreate(savedInstanceState);
		// When isRestar() is true the method returns before any view or field is set up.
		if(isRestar()){
			return;
		}
		com.dorrazo.bamboo.common.exception.a.a(this);
		BambooTradingService.y = this;//此语句请放在onCreate中onResume的前面
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_config_active_cycle);
		((TextView)findViewById(R.id.act_title)).setText(R.string.setActiveCycleTitle);
		
		layoutTop = findViewById(R.id.title);
		layoutTop.setVisibility(View.VISIBLE);
		btn_title_left = (CustomButtonWithAnimationBg)findViewById(R.id.act_title_left_btn);
		// 10 dp in pixels. At density 3.0 this gives 30.
		int padding = (int)((com.dorrazo.bamboo.common.b.a.a.density)*10f);
		btn_title_left.a(R.drawable.ic_back, padding, padding, padding, padding,new r(this));
		if(com.dorrazo.bamboo.theme.colorUi.ThemeUi.ThemePreference.getInt("theme", 1) != 1){
			btn_title_left.b(R.drawable.ic_back_light);
			btn_title_left.a(R.color.color_orange_fc7f4d);
		}
		
		toggle = (ToggleButtonDepth)findViewById(R.id.toggle);
		gridView  = (GridView)findViewById(R.id.gridView);
		promptTextView = (TextView)findViewById(R.id.promptTextView);
		// Each entry must contain a comma, because the part after the first comma is used as the
		// cycle key throughout this class.
		allCycle = getResources().getStringArray(R.array.watch_kline_period_index);
		init();
	}
	
	public void onResume() {
		super.onResume();
		BambooTradingService.y = this;//此语句请放在onCreate中onResume的后面
	}
	
	private void init(){
		boolean open = false;
		if(com.dorrazo.bamboo.bizlogic.io.b.a_3 != null){
			open = com.dorrazo.bamboo.bizlogic.io.b.a_3.getBoolean("isActiveCycleOpen", false);
		}
		// When open, the grid checks the saved active cycles. When closed, every cycle is checked.
		if(open){
			toggle.a(true);
			promptTextView.setText(R.string.setActiveCyclePromptOpen);
			adapter = new com.dorrazo.bamboo.screen.common.ae(this,allCycle,getCheckedArray(com.dorrazo.bamboo.common.a.a.y, allCycle),true);
		}else{
			toggle.a(false);
			promptTextView.setText(R.string.setActiveCyclePromptClose);
			adapter = new com.dorrazo.bamboo.screen.common.ae(this,allCycle,getCheckedArray(allCycle, allCycle),true);
		}
		adapter.a(open?false:true);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(onItemClickListener);
		
		toggle.a(new s(this,"",""));
	}
	
	public static String getCycycUseState(){
		String s = "";
		boolean bb = com.dorrazo.bamboo.bizlogic.io.b.a_3 != null
				&& com.dorrazo.bamboo.bizlogic.io.b.a_3.getBoolean("isActiveCycleOpen", false);
		if(bb){
			 s = s+"是否开启快速周期true"+",";
			 s = s+com.dorrazo.bamboo.bizlogic.io.b.a_3.getString("activeCycle", "");
		}else{
			s = s+"是否开启快速周期false";
		}
		return s;
	}
	
	public boolean[] getCheckedArray(String[] s,String[] allCycle){
		boolean[] b = new boolean[allCycle.length];;
		HashMap<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < s.length; i++) {
			// Entries are matched only on the field after the comma. For s=["a,3"] and
			// allCycle=["x,1","y,3"] the result is [false,true], and its length always equals
			// allCycle's.
			map.put(s[i].split(",")[1], s[i].split(",")[1]);
		}
		for (int i = 0; i < b.length; i++) {
			if(map.containsKey(allCycle[i].split(",")[1])){
				b[i] = true;
			}
		}
		return b;
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isPass = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			//统计返回按钮点击次数
        	String value = ACTIVITY_FLAG + "_HB";
        	com.dorrazo.bamboo.common.b.a.k();
        	com.dorrazo.bamboo.common.b.a.a(com.dorrazo.bamboo.common.a.d.a, com.dorrazo.bamboo.common.a.d.g, value);
        	
        	// A closed toggle always passes. An open one needs 1 to 6 active cycles.
        	if(!toggle.b())//如果是关闭状态，不用验证，直接走以前流程
			{
        		isPass=true;
			}else if(toggle.b() && com.dorrazo.bamboo.common.a.a.y.length>0 && com.dorrazo.bamboo.common.a.a.y.length<=6)//OPEN状态，至少选1个，最多6个
			{
				isPass=true;
			}
				
			if(isPass)
			{
				if(com.dorrazo.bamboo.bizlogic.io.b.a_3 != null && toggle.b()){
					int klineDefaultCycle_id_id = com.dorrazo.bamboo.bizlogic.io.b.a_3.getInt("klineDefaultCycle", 6);
					String defaultCycleindexCycle = String.valueOf(klineDefaultCycle_id_id);
					boolean isHave = false;
					// 默认周期不在常用周期中时，改用第一个常用周期
					for(int i=0;i<=com.dorrazo.bamboo.common.a.a.y.length;i++)
					{
						if(i==com.dorrazo.bamboo.common.a.a.y.length)
						{
							// When the default (6 if unset) is not active, the first active
							// cycle's key replaces it. Default 6 with ["a,2","b,9"] becomes 2.
							// That key must be numeric for Integer.valueOf.
							if(!isHave){
								if (i != 0)
								{
									if(com.dorrazo.bamboo.common.a.a.y[0].split(",").length>1){
										defaultCycleindexCycle = com.dorrazo.bamboo.common.a.a.y[0].split(",")[1];
									}else{
										break;
									}
								}
								else
								{
									// With no active cycles nothing is written and no result is
									// set.
									break;
								}
							}
							SharedPreferences.Editor editor = com.dorrazo.bamboo.bizlogic.io.b.a_3.edit();
							editor.putInt("klineDefaultCycle", Integer.valueOf(defaultCycleindexCycle));
							editor.commit();
							setResult(4); 
							break;
						}
						String[] cycleParts = com.dorrazo.bamboo.common.a.a.y[i].split(",");
						if(cycleParts.length > 1 && defaultCycleindexCycle.equals(cycleParts[1]))
						{
							isHave = true;
							break;
						}
					}
				}
				
				com.dorrazo.bamboo.common.b.a.a(com.dorrazo.bamboo.common.a.d.a, com.dorrazo.bamboo.common.a.d.e,"退出快速周期设置："+getCycycUseState());
				finish();
				animationActivityGoBack();
			}else{
				// The back key is still consumed, so the screen stays open while the 2000 ms
				// prompt shows.
				com.dorrazo.bamboo.common.c.j.a(0, this, "请设置1-6个常用指标", 2000, 0);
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
		
		SharedPreferences mSharedPreferencesOld = com.dorrazo.bamboo.bizlogic.io.b.a_3;
		try{
			if(mSharedPreferencesOld!=null)
			{
			SharedPreferences.Editor mEditOld = com.dorrazo.bamboo.bizlogic.io.b.a_3.edit();	
			StringBuffer mStoredStr = new StringBuffer();
			String historyActiveCycles = com.dorrazo.bamboo.bizlogic.io.b.a_3.getString("activeCycle", null);//获取记录的快速周期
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
				// split takes a regex, so the "|" must be escaped or it would split between every
				// character.
				com.dorrazo.bamboo.common.a.a.y = mStoredStr.toString().split("\\|");
			}else if(!"".equals(historyActiveCycles)&& historyActiveCycles != null){

				com.dorrazo.bamboo.common.a.a.y = historyActiveCycles.split("\\|");
				
			}
			mEditOld.commit();
		}
		}catch (Exception ee)
		{
			// If anything fails, the defaults passed in become the active cycles.
			com.dorrazo.bamboo.common.a.a.y = mSelect;
		}
		
		
	}
	
	protected boolean isDisableToChange(AdapterView arg0,int position) {
		boolean disable = false;
		com.dorrazo.bamboo.screen.common.ae areaAdapter = (com.dorrazo.bamboo.screen.common.ae)arg0.getAdapter();
		String item = (String)areaAdapter.getItem(position);
		// Below 6 active cycles any item may be toggled. At 6, only items that are already active
		// may be tapped, so a seventh cannot be added.
		if(com.dorrazo.bamboo.common.a.a.y.length<6||position>=allCycle.length)
			return disable;
		
		disable = true;
		try {
			for(int i=0;i<com.dorrazo.bamboo.common.a.a.y.length;i++){
				if(item.split(",")[1].equals(com.dorrazo.bamboo.common.a.a.y[i].split(",")[1])){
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
			// The check state lives in the view tag, and a null tag counts as unchecked.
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

	protected void onSaveData() {
		if(com.dorrazo.bamboo.bizlogic.io.b.a_3 != null){
			SharedPreferences.Editor editor = com.dorrazo.bamboo.bizlogic.io.b.a_3.edit();
			String selectCycles = adapter.a();
			// An empty selection becomes an empty array rather than a one-element array holding an
			// empty string, so the length checks in onKeyDown see 0.
			if(selectCycles.equals("")){
				com.dorrazo.bamboo.common.a.a.y = new String[0];
			}else{
				com.dorrazo.bamboo.common.a.a.y = selectCycles.split("\\|");
			}
			editor.putString("activeCycle", selectCycles);
			editor.commit();
		}
	}
	
}
