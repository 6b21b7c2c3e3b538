/*
 * Shows one of two contract lists, chosen by the "manageWhat" extra: warning contracts (0) or the
 * user's own contracts (1, with dragging enabled). Both lists are read from ContractCache
 * preferences into dataListForAdapter, a list of string maps that the list adapter is built on. In
 * warning mode the screen registers a quote receiver while started and sends a request for its
 * contracts; refresh then writes each matching contract's latest price, with a direction prefix,
 * into its row. In the user's list, saveChange runs on pause and rewrites the preferences from the
 * current row order.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.config.StatConfig;
import com.dorrazo.bamboo.support.lifecycle.ActivityGuard;
import com.dorrazo.bamboo.common.stat.StatLogger;
import com.dorrazo.bamboo.support.util.BitmapLoader;
import app.serverip.ContractCache;
import com.dorrazo.advanced.communication.market.struct.CommContractBean;
import com.dorrazo.advanced.communication.market.response.CommContractResBeanBox;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.bamboo.screen.dialog.NetworkBrokenDialog;
import com.dorrazo.bamboo.screen.common.BeanComparator;
import com.dorrazo.bamboo.screen.common.DragListView;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

public class ManageContractsActivity extends BaseListActivity {
	
	/**
	 * "G" for warning mode or "F" for the user's list; back-key statistics use it with "_HB"
	 * appended.
	 */
	String ACTIVITY_FLAG;
	
	/**
	 * Quotes from the latest refresh, flattened from every received box; null until the first
	 * refresh.
	 */
	ArrayList dataLst;
	/**
	 * Rows for the adapter. Each row is a map keyed by the key fields below, and CONTRACT_ID_KEY
	 * holds "type,id". The adapter keeps this list object, so refresh changes rows in place rather
	 * than replacing the list.
	 */
	ArrayList dataListForAdapter;

	String CONTRACT_ID_KEY = "idKey";
	String CONTRACT_NAME_KEY = "contractName";
	
	
	// 合约上下限，只有预警合约适用。
	String CONTRACT_MAX_VALUE_KEY = "maxValue";
	String CONTRACT_MIN_VALUE_KEY = "minValue";
	/**当前品种的最新价格，带涨跌标记前缀*/
	String CONTRACT_NEW_PRICE_KEY = "newPrice";
	
	private TextView emptyText;
	private Button btn_title_left, btn_title_right;
	private RelativeLayout layoutTop;
	protected NetworkBrokenDialog netBrokenDialog;
	private BroadcastReceiver receiver;
	private Intent receiveIntent;
	private String DISPLAY_MAX, DISPLAY_MIN, DISPLAY_NULL;								// 前面显示的文字。

	
	/**有效的自选合约数*/
	private int contractContor = 0;
	private String CONTRACT_CONTENT_KEY = "contractContent";

	// 标识数据是否改变
	boolean isDataChange = false;
	
	
	/**
	 * Builds one request bean per row by splitting its "type,id" key, so "3,1024" gives type 3 and
	 * id 1024. Returns null for no rows, and optionRequest then sends nothing.
	 */
	private ArrayList getRequestLst() {
		if (dataListForAdapter == null || dataListForAdapter.size() == 0)
			return null;

		ArrayList lst = new ArrayList();
		for (int i = 0; i < dataListForAdapter.size(); i++) {
			CommContractBean comContractBean = new CommContractBean();
			comContractBean.setType(Byte.parseByte(((String) ((HashMap) dataListForAdapter.get(i)).get(CONTRACT_ID_KEY)).split(",")[0]));
			comContractBean.setId(Integer.parseInt(((String) ((HashMap) dataListForAdapter.get(i)).get(CONTRACT_ID_KEY)).split(",")[1]));
			lst.add(comContractBean);
		}
		return lst;
	}
	
	/**
	 * Finds the quote with this type and id in dataLst and returns its settle price, using the
	 * previous settle price when the settle price is 0. Returns 0 if there is no data or no match.
	 */
	final float getSettelPreice(byte type, int id) {
		if (this.dataLst == null) {
			return 0.0F;
		}
		float settlePrice = 0.0F;
		Iterator iter = this.dataLst.iterator();
		while (iter.hasNext()) {
			QuoteBean data = (QuoteBean) iter.next();
			if (type == data.getType()
					&& id == data.getId()) {
				settlePrice = (data.getSettlePrice() == 0.0F) ? data
						.getPrevSettlePrice() : data.getSettlePrice();
				break;
			}
		}
		return settlePrice;
	}
	
	private void initReceiver() {
		// Registered in onStart and unregistered in onStop, and only in warning mode, so the two
		// calls stay paired.
		receiver = new QuoteBroadcastReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.tfsp.activity.market.hangqing");// 实时行情刷新
		registerReceiver(receiver, intentFilter);
	}
	
	/**
	 * Sends the quote request unless the network-broken dialog is currently showing.
	 */
	final void netBrokenNotify() {
		if (this.netBrokenDialog == null
				|| !this.netBrokenDialog.isShowing()) {
			optionRequest();
		}
	}
	
	private void optionRequest() {
		ArrayList requestList = getRequestLst();
		if (requestList != null) {
			MyApplication myApplication = (MyApplication) getApplication();
			Intent intent = new Intent();
			intent.putExtra("request", 11);
			intent.putParcelableArrayListExtra("requestList", requestList);
			// Request code 11 with the contract list is handed to the application, tagged with
			// this screen's name.
			myApplication.dispatchIntent(intent, "ManageContractsActivity");
		}
	}
	
	/**
	 * 初始化Views
	 */
	public void initViews(int manageWhat) {
		// 删除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature above has to run before setContentView, which Android requires for
		// window features.
		setContentView(R.layout.act_early_warning_contract);
		
		emptyText = (TextView) findViewById(android.R.id.empty);
		
		TextView act_title = (TextView) findViewById(R.id.act_title);
		act_title.setTextColor(Color.WHITE);
		layoutTop = (RelativeLayout) findViewById(R.id.title);
		layoutTop.setVisibility(View.VISIBLE);
		((ImageView)layoutTop.findViewById(R.id.bg_image)).setImageBitmap(BitmapLoader.loadBitmap(this, R.drawable.title_bg));
		btn_title_left = (Button) findViewById(R.id.act_title_left_btn);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_left.setTextColor(Color.WHITE);
		btn_title_left.setOnClickListener(new BackClickListener2(this));
		
		
		getListView().setVerticalFadingEdgeEnabled(false);
		getListView().setDividerHeight(0);
		
		switch (manageWhat) {
		case 0:
			//预警合约管理
		    
		    ACTIVITY_FLAG="G";
		    StatLogger.logEvent(ACTIVITY_FLAG);
		    StatLogger.logEvent(StatConfig.CATEGORY, StatConfig.ACTION, ACTIVITY_FLAG);
		    
			emptyText.setText(getResources().getString(R.string.early_contract_empty));
			findViewById(R.id.layout_header).setVisibility(View.VISIBLE);
			act_title.setText(R.string.early_contract_list);
			// Rows must exist before the adapter is built, because the adapter takes
			// dataListForAdapter as it is at construction.
			prepareWarningContractData();

			setListAdapter(new ContractListAdapter(this, this));
			// Sends the first quote request right away. onStart also requests through
			// netBrokenNotify.
			optionRequest();
			break;
		case 1:
			//管理自选
			
		    ACTIVITY_FLAG="F";
		    StatLogger.logEvent(ACTIVITY_FLAG);
		    StatLogger.logEvent(StatConfig.CATEGORY, StatConfig.ACTION, ACTIVITY_FLAG);
		    
			((DragListView)getListView()).setDragEnabled(true);
			emptyText.setText(getResources().getString(R.string.zi_xuan_contract_empty));
			act_title.setText(R.string.zi_xuan_contract_manage);
			prepareZiXuanData();
			setListAdapter(new ZiXuanListAdapter(this, this));
			break;
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityGuard.register(this);
		super.onCreate(savedInstanceState);
		// Publishes this instance in a static field on the service. onDestroy clears it only if it
		// still points here.
		BambooTradingService.manageActivity = this;
		receiveIntent = getIntent();
		// Mode defaults to 0 (warning contracts) when the extra is absent. onStart and onStop read
		// the same extra again from receiveIntent.
		initViews(receiveIntent.getIntExtra("manageWhat", 0));
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 拦截搜索键
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			// Returning true consumes the search key, so it does nothing here.
			return true;
		}
		if(keyCode == KeyEvent.KEYCODE_BACK){
			StatLogger.logEvent(ACTIVITY_FLAG+"_HB");
		    StatLogger.logEvent(StatConfig.CATEGORY, StatConfig.ACTION, ACTIVITY_FLAG+"_HB");
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// isDataChange is reset by saveChange, so unchanged lists are not rewritten on every
		// pause.
		if(isDataChange){
			saveChange();
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		if (receiveIntent.getIntExtra("manageWhat", 0) == 0) {
			initReceiver();
			netBrokenNotify();
		}
	}


	@Override
	protected void onStop() {
		super.onStop();
		if (receiveIntent.getIntExtra("manageWhat", 0) == 0) {
			unregisterReceiver(receiver);
		}
	}

	@Override
	protected void onDestroy() {
		// A newer instance may already have replaced the reference, and it is left in place.
		if (BambooTradingService.manageActivity == this) {
			BambooTradingService.manageActivity = null;
		}
		super.onDestroy();
	}
	
	
	
	/**
	 * 预警合约。
	 */
	public void prepareWarningContractData() {
		// 通过SharedPreferences类，在本地进行数据的存储和读取。
		// 本地数据包括：已经预警过的合约，合约上限，合约下限
		dataListForAdapter = new ArrayList();
		
		// With no stored warnings the list stays empty, and the empty text set in initViews is
		// shown.
		if(ContractCache.warningPrefs == null || ContractCache.warningPrefs.getAll().isEmpty()) {
			return ;
		}
		
		
		DISPLAY_MAX = "";
		DISPLAY_MIN = "";
		DISPLAY_NULL = this.getResources().getString(R.string.early_waring_noValue);
		
		HashMap<String, ?> hashMap = (HashMap<String, ?>) ContractCache.warningPrefs.getAll();
		
		// Keys are "type,id" strings, parsed and ordered by BeanComparator so the rows follow that
		// order.
		ArrayList<QuoteBean> list = sortBeans(hashMap.keySet().iterator());
		
		
		for (QuoteBean bean : list) {
			String key = bean.getType() +","+ bean.getId();
			// The stored value is "name,maxSet,max,minSet,min". For example "X,true,3500,false,0"
			// shows a maximum of "3500" and the no-value text as the minimum, since DISPLAY_MAX
			// and DISPLAY_MIN are empty.
			String[] single = ((String) hashMap.get(key)).split(",");
			HashMap singleMap = new HashMap();
			singleMap.put(CONTRACT_ID_KEY, key);
			singleMap.put(CONTRACT_NAME_KEY, single[0]);														// 合约名称

			if (single[1].equals("true")) { 																								// 上限是否已设置
				singleMap.put(CONTRACT_MAX_VALUE_KEY, DISPLAY_MAX + single[2]); 				// 上限数值
			} else {
				singleMap.put(CONTRACT_MAX_VALUE_KEY, DISPLAY_MAX + DISPLAY_NULL);
			}

			if (single[3].equals("true")) {
				singleMap.put(CONTRACT_MIN_VALUE_KEY, DISPLAY_MIN + single[4]);				// 下限数值
			} else {
				singleMap.put(CONTRACT_MIN_VALUE_KEY, DISPLAY_MIN + DISPLAY_NULL);
			}

			// "--" has no '*' at index 1, so the adapter shows it unchanged until refresh writes a
			// price.
			singleMap.put(CONTRACT_NEW_PRICE_KEY, "--");												// 当前价格处占位字符

			dataListForAdapter.add(singleMap);
		}
	}

	/**
	 * 自选合约
	 */
	public void prepareZiXuanData() {
		dataListForAdapter = new ArrayList();
		
		if(ContractCache.ziXuanPrefs == null || ContractCache.ziXuanPrefs.getAll().isEmpty()) {
			return ;
		}
		/** 填充自选合约数据 */
		HashMap hashMap = (HashMap<String, ?>) ContractCache.ziXuanPrefs.getAll();
		// Entries are stored under keys "0", "1", and so on, in list order. The value is
		// "type,id|name,...". Keys that are missing or empty within 0..size-1 are skipped.
		for (int i = 0; i < hashMap.size(); i++) {
			String contractStr = (String) hashMap.get("" + i);
			if(contractStr != null && !contractStr.equals("")) {
				
				HashMap singleMap = new HashMap();
				singleMap.put(CONTRACT_ID_KEY, contractStr.split("\\|")[0]);														// 合约id
				singleMap.put(CONTRACT_NAME_KEY, contractStr.split("\\|")[1].split(",")[0]);		// 合约名称
				
				singleMap.put(CONTRACT_CONTENT_KEY, contractStr);
				dataListForAdapter.add(singleMap);
			}

		}

		// Counts only the rows actually added, not the number of stored entries.
		contractContor = dataListForAdapter.size(); // 有效的合约数
	}

	public void refresh(ArrayList recBoxList) {
		dataLst = new ArrayList(); // 合同行情数据表
		for (Parcelable recBox : (ArrayList<Parcelable>) recBoxList) {
			CommContractResBeanBox realTimeBox = (CommContractResBeanBox) recBox;
			dataLst.addAll(realTimeBox.getQuotes());
		}
		boolean needUpDate  = false;
		Iterator iter = dataLst.iterator();

		while(iter.hasNext()) {
			QuoteBean bean = (QuoteBean) iter.next();
			// Quotes with id 0 are not matched against any row.
			if(bean.getId() != 0)
			for (int j = 0; j < dataListForAdapter.size(); j++) {
				if (((String) ((HashMap) dataListForAdapter.get(j)).get(CONTRACT_ID_KEY)).split(",")[0].equals("" + bean.getType())
						&& ((String) ((HashMap) dataListForAdapter.get(j)).get(CONTRACT_ID_KEY)).split(",")[1].equals("" + bean.getId())) {
					// The second element of the contract info is parsed and passed to the
					// formatter along with the last price.
					String lastPriceStr = MarketOptionActivity.format(bean.getLastPrice(), Integer.parseInt(TradeUtils.getContractInfo(bean.getType(), bean.getId())[1]), 0);
					// Direction is measured against the settle price, or the previous settle price
					// when settle is 0. Last 101 against settle 100 gives diff +1 and the prefix
					// "**" (shown red). Last 99 gives "0*" (green). Equal gives "1*" (gray). A
					// delta price of 0 overrides all of these with "1*--".
					float settleFloat =  (bean.getSettlePrice() != 0.0F)? bean.getSettlePrice() : bean.getPrevSettlePrice();
					float diffPrice = bean.getLastPrice() - settleFloat ;
					if (bean.getDeltaPrice() == 0) {
						((HashMap) dataListForAdapter.get(j)).put(CONTRACT_NEW_PRICE_KEY, "1*--");	// 无价格
					} else if(diffPrice < 0){
						((HashMap) dataListForAdapter.get(j)).put(CONTRACT_NEW_PRICE_KEY, "0*"  + lastPriceStr);	// 跌	
					} else if(diffPrice > 0){
						((HashMap) dataListForAdapter.get(j)).put(CONTRACT_NEW_PRICE_KEY, "**" + lastPriceStr);		// 涨
					}else {
						((HashMap) dataListForAdapter.get(j)).put(CONTRACT_NEW_PRICE_KEY, "1*" + lastPriceStr);		// 平
					}
					needUpDate  = true;
					// Stops at the first row with the same type and id, so a duplicated contract
					// updates only its first row.
					break;
				}

			}
		}
		
		// Redraws only when at least one quote matched a row.
		if(needUpDate )
			((ContractListAdapter) this.getListAdapter()).notifyDataSetChanged(); // 刷新列表

	}
	
	
	/**
	 * 保存改变
	 */
	public void saveChange(){
		// Rewrites the whole store. The commit after clear() removes the old entries, then each
		// row's original stored string goes back under its current index, so "0" is always the top
		// row.
		if(ContractCache.ziXuanPrefs != null && dataListForAdapter != null) {
			SharedPreferences.Editor edit = ContractCache.ziXuanPrefs.edit();

			 edit.putString("test", "test");
			 edit.commit();
			 edit.clear();
			 // 提交清除。
			 edit.commit();
			 
			for(int i = 0; i < dataListForAdapter.size(); i++){
				edit.putString("" + i, (String) ((HashMap)dataListForAdapter.get(i)).get(CONTRACT_CONTENT_KEY));
				// 立即提交。
				edit.commit();
			}
		}
		isDataChange = false;
	}

	/**
	 * Every key must be "type,id". Any other key makes the parse throw.
	 */
	public ArrayList sortBeans(Iterator iterator) {
		ArrayList beans = new ArrayList();
		while(iterator.hasNext()) {
			String key = (String) iterator.next();
			QuoteBean bean = new QuoteBean();
			bean.setType(Byte.parseByte(key.split(",")[0]));
			bean.setId(Integer.parseInt(key.split(",")[1]));
			
			beans.add(bean);
		}
		Collections.sort(beans, new BeanComparator());
		return beans;
	}


	/**
	 * The warning contracts' rows: name, latest price, upper and lower limit. The price's two-character
	 * prefix from refresh picks its colour ("**" up, "0*" down, "1*" flat or none) and is not shown.
	 * (A nested class: this package's ContractListAdapter file is the trade-parameter screen's.)
	 */
	static class ContractListAdapter extends SimpleAdapter {
		ContractListAdapter(Context context, ManageContractsActivity activity) {
			super(context, activity.dataListForAdapter, R.layout.list_item_early_warning_contract,
					new String[] {activity.CONTRACT_NAME_KEY, activity.CONTRACT_NEW_PRICE_KEY,
							activity.CONTRACT_MAX_VALUE_KEY, activity.CONTRACT_MIN_VALUE_KEY},
					new int[] {R.id.name, R.id.newPrice, R.id.maxPrice, R.id.minPrice});
		}

		@Override
		public void setViewText(TextView v, String text) {
			// Only the price view is recoloured and stripped. Other views and the "--" placeholder
			// keep the text as is.
			if (v.getId() == R.id.newPrice && text.length() > 1 && text.charAt(1) == '*') {
				v.setTextColor(text.startsWith("**") ? Color.RED : text.startsWith("0*") ? Color.GREEN : Color.GRAY);
				text = text.substring(2);
			}
			super.setViewText(v, text);
		}
	}
}
