/*
 * Lets the user pick news sub-items to follow, using a row of category tabs above a three-column
 * grid of the current category's items. onCreate loads the stored selections into
 * mNewsClassSelected, fills each shared category's items and marks the selected ones, then builds
 * the tabs and shows the first tab's grid. Each toggle updates a per-key selection string of the
 * form |v1|v2|. addMap and delMap record which keys were added or removed compared with the set
 * loaded at start, and tab highlighting and selection marks are redrawn from the categories after
 * every change.
 */
package com.dorrazo.bamboo.screen.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.io.PreferenceStore;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.common.cache.LogConstants;
import com.dorrazo.bamboo.common.EncodingHelper.NewsClass;
import com.dorrazo.bamboo.common.EncodingHelper.NewsItem;
import com.dorrazo.bamboo.common.baseextend.CrashHandler;
import com.dorrazo.bamboo.common.log.LogUtil;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.theme.colorUi.ThemeUi.ThemeApplier;
import com.dorrazo.bamboo.theme.colorUi.ThemeUi.ThemePreference;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class NewsSetClassActivity extends BaseActivity {
	String ACTIVITY_FLAG = "L";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LogUtil.init();
		LogUtil.logEvent(LogConstants.EVENT_CATEGORY, LogConstants.EVENT_NAME,ACTIVITY_FLAG);
		super.onCreate(savedInstanceState);
		// Stops here, without inflating the layout or loading data, when isRestar reports true.
		if (isRestar()) {
			return;
		}
		setContentView(R.layout.act_news_setclass);
		ThemeApplier.apply(this); // 设置相应的主题

		CrashHandler.register(this);
		layoutTop = findViewById(R.id.title);
		layoutTop.setVisibility(View.VISIBLE);

		// Converts 10 density-independent pixels to pixels for the back icon padding, so a density
		// of 3 gives 30 px.
		int padding = (int) (10 * LogUtil.displayMetrics.density);

		btn_kline_title_left = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
		btn_kline_title_left.setIcon(R.drawable.ic_back, padding, padding, padding, padding, titleLeftButtonListener);
		// Any theme other than 1 gets the alternative pressed icon and orange text.
		if (ThemePreference.getInt("theme", 1) != 1) {
			btn_kline_title_left.setPressedIcon(R.drawable.ic_back_light);
			btn_kline_title_left.setTextColorRes(R.color.color_orange_fc7f4d);
		}

		tvTitle = (TextView) findViewById(R.id.act_title);
		tvTitle.setText("订阅资讯");

		tabChildsLayout = (LinearLayout) findViewById(R.id.myTabsLinearLayout);
		tabContentGrid = (GridView) findViewById(R.id.myTabContentGridView);
		

		mSelectedColor = getResources().getColor(R.color.color_orange);
		mUnSelectedColor = getResources().getColor(R.color.color_dark_aaaaaa);
		
		// The order matters: prepareData reads the selections that tempOldData loads, and
		// setadapter needs the prepared items.
		tempOldData();
		prepareData();
		setadapter();
	}
	
	


	private View.OnClickListener titleLeftButtonListener = new View.OnClickListener() {
		public void onClick(View v) {
			exitSettingPage();
		}
	};
	
	private View layoutTop;
	private TextView tvTitle;
	private CustomButtonWithAnimationBg btn_kline_title_left;
	
	private LinearLayout tabChildsLayout = null;
	private GridView tabContentGrid = null;
	private final int mShowTabCount = 4;
	private int currentTabIndex = 0;
	/**
	 * Indexed like AppConstants.newsClasses, with one holder per tab.
	 */
	private NewsSetClassActivity$ItemViewHolder[] mClassItemViews = null;
	private int mSelectedColor = 0;
	private int mUnSelectedColor = 0;
	
	/**
	 * Maps a key to its selected values joined as |v1|v2|; a key with no selected value is
	 * removed, never stored empty.
	 */
	private Map<String, String> mNewsClassSelected = new LinkedHashMap<String, String>();
	/**
	 * Holds the keys present when the screen opened, with unused values, or null if nothing was
	 * stored.
	 */
	private Map<String, String> mNewsClassSelectedOld = null;
	/**
	 * Holds keys newly added since opening, while delMap holds keys removed since opening; values
	 * are always null.
	 */
	Map<String,String> addMap = new HashMap<String, String>();
	Map<String,String> delMap = new HashMap<String, String>();
	/**
	 * The grid adapter sets this on any toggle, and onPause saves only when it is true.
	 */
	boolean isDataChange = false;
	
	public void prepareData() {
		int len = AppConstants.newsClasses.size();
		// The first pass fills each category once from the shared allNews list, taking from every
		// source class the value findValue returns for this category's keys. It then marks the
		// category initialized so later visits skip it.
		for (int i = 0; i < len; i++) {
			NewsClass tmpClass = AppConstants.newsClasses.get(i);
			if (!tmpClass.isInitialized()) {
				String[] keys = tmpClass.getKeys();
				int count = AppConstants.allNews.size();
				for (int j = 0; j < count; j++) {
					NewsClass tmpAllClass = AppConstants.allNews.get(j);
					String suiable = tmpAllClass.findValue(keys);

					if (suiable != null)
						tmpClass.putValue(tmpAllClass.getKey(), suiable);
				}
				tmpClass.markInitialized();
			}
		}

		// The second pass marks an item selected only if its value appears between pipes in the
		// string stored for its key, for example value 3 under "|1|3|".
		for (int i = 0; i < len; i++) {
			NewsClass tmpClass = AppConstants.newsClasses.get(i);
			tmpClass.refreshItems();
			Map<String, String> selectedGroup = mNewsClassSelected;
			if (tmpClass.items == null) {
				continue;
			}
			for (NewsItem newsItem : tmpClass.items) {
				// Grid padding nulls sit at the end of the list, so the first null ends the items.
				if (newsItem == null) {
					break;
				}
				if (selectedGroup.containsKey(newsItem.key)) {
					String allValues = selectedGroup.get(newsItem.key);
					if (allValues != null && allValues.contains("|" + newsItem.value() + "|")) {
						newsItem.selected = true;
					} else {
						newsItem.selected = false;
					}
				} else {
					newsItem.selected = false;
				}
			}
		}
	}
	public void tempOldData() {
		if(AppConstants.oldNewsSelected==null){
			mNewsClassSelectedOld=null;
			mNewsClassSelected.clear();
		}else{
			mNewsClassSelectedOld = new HashMap<String, String>();
			mNewsClassSelected.clear();
			// Only the text before the first comma of each stored entry is used as the key, and
			// its selection string comes from the newsAttentionsMARK preference for that key, or
			// is null.
			for (String key : AppConstants.oldNewsSelected) {
				String tmpkeys=key.split(",")[0];
				mNewsClassSelectedOld.put(tmpkeys, null);
				mNewsClassSelected.put(tmpkeys, PreferenceStore.sharedPreferences.getString("newsAttentionsMARK" + tmpkeys, null));
			}
		}
		// Starts with no differences from the loaded set.
		addMap.clear();
		delMap.clear();


	}
	/**
	 * addOrdel true means the key lost its last selection, and false means it gained its first.
	 * The two maps hold only net change from the opening set: with an old set {A}, clearing A puts
	 * A in delMap, and selecting A again takes it out without touching addMap.
	 */
	public void changeAddOrDele(String key,boolean addOrdel){
		if(addOrdel){
			if(mNewsClassSelectedOld!=null){
				if(mNewsClassSelectedOld.containsKey(key)){
					delMap.put(key,null);
				}
			}
			addMap.remove(key);
		}else{
			if(mNewsClassSelectedOld!=null){
				if(!mNewsClassSelectedOld.containsKey(key)){
					addMap.put(key,null);
				}
			}else {
				addMap.put(key,null);
			}
			delMap.remove(key);
		}

	}
	public void setadapter() {
		mClassItemViews = new NewsSetClassActivity$ItemViewHolder[AppConstants.newsClasses.size()];
		// Each tab is a quarter of the screen wide, for example 270 px on a 1080 px screen, and
		// all tabs share one params object.
		int Itemwidth=LogUtil.displayMetrics.widthPixels/mShowTabCount;
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(Itemwidth, LinearLayout.LayoutParams.MATCH_PARENT);
		for (int i = 0; i < AppConstants.newsClasses.size(); i++) {
			View tp = getLayoutInflater().inflate(R.layout.layout_newssetclass_tab, null);
			tp.setOnClickListener(new TabClickListener(i));
			tp.setLayoutParams(params);
			NewsSetClassActivity$ItemViewHolder holder=new NewsSetClassActivity$ItemViewHolder(this);
			holder.text=(TextView) tp.findViewById(R.id.className);
			holder.text.setTextColor(mUnSelectedColor);
			holder.text.setText(AppConstants.newsClasses.get(i).getTitle());
			holder.viewSelectflag=tp.findViewById(R.id.classSlectFlag);
			holder.imagSelecteMark=(ImageView) tp.findViewById(R.id.selectedNotice);
			// The mark shows whether the category has any selection.
			if(AppConstants.newsClasses.get(i).hasSelection()){
				holder.imagSelecteMark.setVisibility(View.VISIBLE);
			}else{
				holder.imagSelecteMark.setVisibility(View.INVISIBLE);
			}
			mClassItemViews[i]=holder;
			tabChildsLayout.addView(tp);
		}
		// Needs at least one category, because index 0 is read here before any tab click.
		mClassItemViews[currentTabIndex].viewSelectflag.setVisibility(View.VISIBLE);
		mClassItemViews[currentTabIndex].text.setTextColor(mSelectedColor);
		onTabClick(currentTabIndex);
	}

	/**
	 * Updates the selection string for a key. Adding "5" to a missing entry gives "|5|" and
	 * records the key as added, and adding "7" then gives "|5|7|". Removing "5" leaves "|7|", and
	 * removing "7" leaves "|", which drops the key and records it as removed. Adding a value
	 * already present, or removing from a missing key, leaves the map unchanged.
	 */
	public void checkNewsClassNeedAttention(String key, String keyvalue,
			boolean isAdd) {
		String allvalues = mNewsClassSelected.get(key);
		if (allvalues == null) {// 不存在当前对象
			if (isAdd) {// 如果是添加
				allvalues = "|" + keyvalue + "|";
				changeAddOrDele(key,false);
			}
		} else {
			if (isAdd) {// 添加当前关注对象
				if (!allvalues.contains("|" + keyvalue + "|")) {
					allvalues = allvalues + keyvalue + "|";
				}
			} else {// 移除当前关注的对象
				allvalues = allvalues.replace("|" + keyvalue + "|", "|");
				// 查询是否所有的对象都没有了。
				if (("|".equals(allvalues)) || ("".equals(allvalues))) {
					allvalues = null;
					changeAddOrDele(key,true);
				} 
			}
		}
		// Null means the key has no selection left, so the key is removed instead of stored.
		if(allvalues==null){
			mNewsClassSelected.remove(key);
		}else{
			mNewsClassSelected.put(key, allvalues);
		}

	}
	public void onTabClick(int i){
		currentTabIndex=i;
		refrshTabView();
		// A fresh three-column adapter is built each time, and a list padded earlier gets no extra
		// cells.
		NewsSetClassActivity$MultiSeletAdapter adapter = new NewsSetClassActivity$MultiSeletAdapter(this,
				AppConstants.newsClasses.get(currentTabIndex).items,
				3, true);
		tabContentGrid.setAdapter(adapter);
		tabContentGrid.setOnItemClickListener(new ClassItemClickListener());
	}
	public void refrshTabView(){
		int i=0;
		// i moves in step with the holders, which share their indexes with newsClasses.
		for (NewsSetClassActivity$ItemViewHolder holder : mClassItemViews) {
			holder.viewSelectflag.setVisibility(View.GONE);
			holder.text.setTextColor(mUnSelectedColor);
			if(AppConstants.newsClasses.get(i).hasSelection()){
				holder.imagSelecteMark.setVisibility(View.VISIBLE);
			}else{
				holder.imagSelecteMark.setVisibility(View.INVISIBLE);
			}
			i++;
		}
		mClassItemViews[currentTabIndex].viewSelectflag.setVisibility(View.VISIBLE);
		mClassItemViews[currentTabIndex].text.setTextColor(mSelectedColor);
	}
	private class TabClickListener extends NewsSetClassActivity$OnClassItemClick{

		public TabClickListener(int position) {
			super(NewsSetClassActivity.this, position);
		}

		@Override
		public void onClick(View v) {
			// Clicking the tab already shown does nothing.
			if (currentTabIndex != mPosition) {
				onTabClick(mPosition);
			}
		}
	}
	/**
	 * 二级分类被点击
	 */
	private class ClassItemClickListener implements AdapterView.OnItemClickListener {

		/**
		 * Passes the clicked grid position to the adapter, which ignores padding cells.
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			((NewsSetClassActivity$MultiSeletAdapter) parent.getAdapter()).mSetChangeStatus(position);
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		if(isDataChange){
			saveResult();
		}
	}
	final void exitSettingPage(){
		// Returns result code 3 to the starting activity before finishing.
		setResult(3);
		finish();
		animationActivityGoBack();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is logged with an "_HB" suffix on ACTIVITY_FLAG, then handled like the title back
		// button and consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			LogUtil.init();
			LogUtil.logEvent(LogConstants.EVENT_CATEGORY, LogConstants.EVENT_NAME,
					ACTIVITY_FLAG + "_HB");
			exitSettingPage();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	public void saveResult(){
	}
}
