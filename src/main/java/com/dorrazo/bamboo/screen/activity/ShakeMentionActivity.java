/*
 * Builds a vibration-reminder settings screen with three one-row lists: order reports, fill
 * reports and cancel reports. Each row is bound to a SimpleMapAdapter under its own key. onCreate
 * registers with ActivityGuard, publishes this activity to BambooTradingService, sets up the title
 * bar and then calls setAdapter. onPause and onStop write each list's checked state back through
 * SimpleMapAdapter.saveCheckedState using the same three keys the adapters were built with.
 */
package com.dorrazo.bamboo.screen.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.support.lifecycle.ActivityGuard;
import com.dorrazo.bamboo.support.util.BitmapLoader;
import com.dorrazo.bamboo.screen.common.SimpleMapAdapter;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShakeMentionActivity extends BaseActivity {
	
	ListView lstOrderReturn;
	ListView lstChengjiaoReturn;
	ListView lstChedanReturn;
	
	private RelativeLayout layoutTop;
	private Button btn_title_left;

	/**
	 * Gives each list a single-row data set whose map holds the "text1" label and "text2"
	 * description, plus a one-element key array naming the setting behind that row. It must run
	 * after setContentView, because the lists come from findViewById.
	 */
	private void setAdapter() {
		lstOrderReturn = (ListView) findViewById(R.id.list_order_return);
		List<Map<String, String>> data = new ArrayList<Map<String, String>>(); 
		Map<String,String> item = new HashMap<String, String>(); 
		
		item.put( "text1", "委托回报") ;   
		item.put( "text2", "收到委托回报时震动提醒") ;     
		
		data.add(item) ;      
		// The key "weituo" is passed again to SimpleMapAdapter.saveCheckedState in onPause and
		// onStop. Keep the keys in step, or the state is saved under a different key than the row
		// uses.
		SimpleMapAdapter adapter = new SimpleMapAdapter(ShakeMentionActivity.this, data , 0, new String[]{"weituo"} , null);
		lstOrderReturn.setAdapter(adapter);
		lstOrderReturn.setOnItemClickListener(new ShakeItemClickListener());
		
		lstChengjiaoReturn = (ListView) findViewById(R.id.list_chenjiao_return);
		List<Map<String, String>> data1 = new ArrayList<Map<String, String>>(); 
		Map<String,String> item1 = new HashMap<String, String>(); 
		
		item1.put( "text1", "成交回报") ;   
		item1.put( "text2", "收到成交回报时震动提醒") ;     
		
		data1.add(item1) ;      
		// "chengjiao" must match the key saved for lstChengjiaoReturn in onPause and onStop.
		SimpleMapAdapter adapter1 = new SimpleMapAdapter(ShakeMentionActivity.this, data1 , 0, new String[]{"chengjiao"} , null);
		lstChengjiaoReturn.setAdapter(adapter1);
		lstChengjiaoReturn.setOnItemClickListener(new ShakeItemClickListener());
		
		lstChedanReturn = (ListView) findViewById(R.id.list_chedan_return);
		List<Map<String, String>> data2 = new ArrayList<Map<String, String>>(); 
		Map<String,String> item2 = new HashMap<String, String>(); 
		
		item2.put( "text1", "撤单回报") ;   
		item2.put( "text2", "收到撤单回报时震动提醒") ;     
		
		data2.add(item2) ;      
		// "chedan" must match the key saved for lstChedanReturn in onPause and onStop.
		SimpleMapAdapter adapter2 = new SimpleMapAdapter(ShakeMentionActivity.this, data2 , 0, new String[]{"chedan"} , null);
		lstChedanReturn.setAdapter(adapter2);
		lstChedanReturn.setOnItemClickListener(new ShakeItemClickListener());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registers before super.onCreate; onDestroy undoes this with ActivityGuard.unregister.
		ActivityGuard.register(this);
		// 将当前Activity变量注入BamBooTradingService中
		BambooTradingService.currentContext = this;
		super.onCreate(savedInstanceState);
		// Android requires requestWindowFeature to be called before setContentView, so this order
		// must stay.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_shake);

		// 取得顶部title
		final TextView tv = (TextView) findViewById(R.id.act_title);
		tv.setTextColor(Color.WHITE);
		tv.setText("振动提醒设置");
		layoutTop = (RelativeLayout) findViewById(R.id.title);
		layoutTop.setVisibility(View.VISIBLE);
		ImageView session_top_bg = (ImageView) layoutTop.findViewById(R.id.bg_image);
		session_top_bg.setImageBitmap(BitmapLoader.loadBitmap(ShakeMentionActivity.this, R.drawable.title_bg));

		btn_title_left = (Button) findViewById(R.id.act_title_left_btn);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_left.setTextColor(Color.WHITE);
		btn_title_left.setOnClickListener(new TitleLeftClickListener(this));
				
		// Runs last so the layout, and with it the three ListView ids, already exists.
		setAdapter();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in onCreate; it takes no argument, so it clears whatever
		// ActivityGuard holds.
		ActivityGuard.unregister();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The search key is consumed by returning true, so it has no effect on this screen; every
		// other key goes to the default handling.
		switch (keyCode) {
		case KeyEvent.KEYCODE_SEARCH:
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		// The list fields are only assigned in setAdapter, so this relies on onCreate having
		// completed.
		SimpleMapAdapter.saveCheckedState(lstOrderReturn, new String[]{"weituo"});
		SimpleMapAdapter.saveCheckedState(lstChengjiaoReturn, new String[]{"chengjiao"});
		SimpleMapAdapter.saveCheckedState(lstChedanReturn, new String[]{"chedan"});
		super.onPause();
	}
	
	@Override
	protected void onStop() {
		// Saves the same state again; onPause already ran before onStop, so the second write uses
		// the same keys and the same checked rows.
		SimpleMapAdapter.saveCheckedState(lstOrderReturn, new String[]{"weituo"});
		SimpleMapAdapter.saveCheckedState(lstChengjiaoReturn, new String[]{"chengjiao"});
		SimpleMapAdapter.saveCheckedState(lstChedanReturn, new String[]{"chedan"});
		super.onStop();
	}
}
