/*
 * Lets the user choose which column headers the option quote list shows. onCreate builds one
 * OptionQuoteListTitleBean per index of four parallel string arrays. It refreshes the widths of
 * the shared beans in AppConstants.optionQuoteTitles and marks a bean checked when its content key
 * appears among those shared beans. The beans are shown in a three-column GridView whose taps go
 * to SelectOptionTitleItemClickListener. Leaving by the back key or the title-bar button copies
 * selectedBeans back into AppConstants.optionQuoteTitles and finishes with result code 102.
 */
package com.dorrazo.bamboo.sets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrazo.advanced.communication.market.struct.OptionQuoteListTitleBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**期权报价列表中添加或移除拎头Item的界面
 */
public class SelectOptionTitleItemActivity extends BaseActivity{

	private GridView gridView;
	private TitleAdapter adapter;
	private FrameLayout contentFrame;
    String logTag = "SelectOptionTitleItemActivity";
    private CustomButtonWithAnimationBg leftButton;
    private String[] settingNames;
    private String[] settingKeys;
    /**
     * 持有所有的抬头实体以便绘制
     */
	private ArrayList<OptionQuoteListTitleBean> allBeans;
	/**
	 * One flag per entry of allBeans, at the same index. The same list object is handed to
	 * TitleAdapter, so toggling a flag in the adapter changes this list too.
	 */
	private ArrayList<Boolean> checkedStates;
	/**
	 * Starts as the contents of AppConstants.optionQuoteTitles and is the list onSaveData copies
	 * back.
	 */
	ArrayList<OptionQuoteListTitleBean> selectedBeans;
	/**
	 * Maps a content key to its width string from the resource array; with duplicate keys the
	 * later entry wins.
	 */
	private Map<String, String> widthByKey;
	private String[] widthValues;
	private String[] contentNames;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppUtils.logAppendString(AppUtils.newLoggedBuilder("GoPage|"), logTag);
        super.onCreate(savedInstanceState);
        // When isRestar() is true, setup stops right after super.onCreate, so every view and list
        // field stays null.
        if (isRestar())
            return;
        BambooTradingService.currentContext = SelectOptionTitleItemActivity.this;
        // 设置标题栏标题
        ((TextView) AppUtils.setLayoutAndFindView(SelectOptionTitleItemActivity.this, R.layout.act_select_option_title_item, this,
				R.id.act_title)).setText(MyApplication.getAppContext().getResources().getString(
				R.string.add_optionsPrice_title));
		contentFrame = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);
		contentFrame.setBackgroundColor(getResources().getColor(R.color.contract_bg_color));
        // 返回按钮图标
        leftButton = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
        // Ten density-independent pixels in screen pixels, truncated by the cast: density 1.5
        // gives 15, density 3.0 gives 30.
        int padding = (int) (10 * DeviceInfo2.displayMetrics.density);
        leftButton.setupIcon(true, R.drawable.ic_back, R.color.color_orange, padding, padding, padding,padding,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       // The button reuses the back-key path, so both save the selection the same
                       // way; the null event is never read in that branch.
                       onKeyDown(KeyEvent.KEYCODE_BACK,null);
                    }
                });
        // Theme value 1, also the default when none is stored, keeps the icon and colour set just
        // above; any other value swaps both.
        if (ThemePrefs.getIntValue("theme", 1) != 1) {
            leftButton.updateIcon(R.drawable.ic_back_light);
            leftButton.setColorRes(R.color.color_orange_fc7f4d);
        }
		try {
			// The four arrays are read by the same index in the loop below, so each needs at least
			// as many entries as settingNames. A shorter array or a non-integer width throws, and
			// the catch below then leaves the grid unbuilt.
			settingNames = getResources().getStringArray(R.array.option_title_setting_all);
			settingKeys = getResources().getStringArray(R.array.option_title_setting_key_all);
			//获取完整的抬头数组
			contentNames = getResources().getStringArray(R.array.option_title_name_all);
			widthValues = getResources().getStringArray(R.array.option_title_width_all);
			//将key和宽度值存入  key值不变
			widthByKey = new HashMap<>();
			//持有选中的Bean
			selectedBeans = new ArrayList<>();
			//持有所有的bean
			allBeans = new ArrayList<>();
			for (int i = 0; i < settingNames.length; i++) {
				OptionQuoteListTitleBean bean = new OptionQuoteListTitleBean();
				bean.setSettingContent(settingNames[i]);
				bean.setContent(contentNames[i]);
				bean.setContentKey(settingKeys[i]);
				// The width text is parsed as whole dips, so "80" becomes 80.
				bean.setWidthDip(Integer.parseInt(widthValues[i]));
				widthByKey.put(settingKeys[i], widthValues[i]);
				allBeans.add(bean);
			}
			// The shared beans in AppConstants.optionQuoteTitles are modified in place. Their
			// width is reset from the current resource array. A key missing from the array keeps
			// its stored width and stays in the selection.
			for (OptionQuoteListTitleBean bean:AppConstants.optionQuoteTitles){
				String width = widthByKey.get(bean.getContentKey());
				if (width != null) {
					bean.setWidthDip(Integer.parseInt(width));
				}
				// The order follows the stored selection, not the resource arrays.
				selectedBeans.add(bean);
			}
			//寻找被选中的哪些
			checkedStates = computeCheckedStates(selectedBeans,allBeans);
			// Both fields start null on a new instance, so the grid and adapter are built here. If
			// they already exist, the adapter only receives fresh flags and names.
			if (adapter == null || gridView == null) {
				gridView = (GridView) findViewById(R.id.gridViewForCustom);
				//将抬头进行分列展示
				adapter = new TitleAdapter(this, allBeans, checkedStates,3,true);
				gridView.setAdapter(adapter);
				// itemClickListener is assigned in its field initializer, which runs at
				// construction, so it is already set here.
				gridView.setOnItemClickListener(itemClickListener);
			}else{
				adapter.setCheckedStates(checkedStates);
				adapter.updateData(allBeans);
			}
		}catch (Exception e){
			AppUtils.logAppendException(new StringBuilder(),logTag,"_初始化数据错误:",e,false);
		}
    }

	/**
	 * ArrayList.clone copies the list but not the beans, so the saved list holds the same bean
	 * objects whose widths were reset in onCreate. If selectedBeans is null, the exception is
	 * logged and the stored titles stay as they were.
	 */
	protected void onSaveData() {
		try {
			AppConstants.optionQuoteTitles = (ArrayList<OptionQuoteListTitleBean>) selectedBeans.clone();
		}catch (Exception e){
			AppUtils.logAppendException(new StringBuilder(),logTag,"_保存数据错误",e,false);
		}
	}

	/**
	 * Saves before finishing so the caller sees the new selection. The result always reports
	 * dataChanged as true, whether or not anything was toggled.
	 */
	final void clickKeyBackOrKeyDown(){
		onSaveData();
		try {
			Intent intent = new Intent();
			intent.putExtra("dataChanged", true);
			setResult(102, intent);
			finishImpl();
			animationActivityGoBack();
		} catch (Exception e) {
			AppUtils.logAppendException(new StringBuilder(),logTag,"_点击返回处理错误",e,false);
		}
	}
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	// Returning true afterwards keeps the back key from reaching super.onKeyDown.
        	clickKeyBackOrKeyDown();
            AppUtils.appendAndLog(
                    AppUtils.appendAndLogDebug(new StringBuilder(), logTag, "_HB", "Command|"),
                    logTag, "_HB");
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    private AdapterView.OnItemClickListener itemClickListener = new SelectOptionTitleItemClickListener(this);
	@Override
	public void onResume(){
		super.onResume();
		BambooTradingService.currentContext = SelectOptionTitleItemActivity.this;
		// isThemeChanging comes from BaseActivity; the colours are re-read and the grid redrawn
		// only after a theme switch.
		if(isThemeChanging){
			if(adapter != null){
				adapter.refreshColors();
				adapter.notifyDataSetChanged();
			}
		}
		try{
			if(isThemeChanging){
				if(ThemePrefs.getIntValue("theme", 1) != 1) {
					leftButton.updateIcon(R.drawable.ic_back_light);
					leftButton.setColorRes(R.color.color_orange_fc7f4d);
				}else{
					leftButton.updateIcon(R.drawable.ic_back);
					leftButton.setColorRes(R.color.color_orange);
				}
			}
		}catch (Exception e) {
			AppLogger.logException("添加期权报价抬头界面切换皮肤后onResume时报错",e,false);
		}
		// Cleared even if updating the button threw, so the next resume skips the theme work.
		isThemeChanging = false;
	}

	/**
	 * Grid adapter whose cell list, names, holds the beans' setting labels padded with empty
	 * strings so the last row is full. The checked flags cover only the real beans.
	 */
	class TitleAdapter extends BaseAdapter {
        public LayoutInflater inflater;
		private Context context;
		private ArrayList<Boolean> checkedStates;
		private ArrayList<String> names;
		private int selectedTextColor;
		private int normalTextColor;
		private int disabledTextColor;
		private boolean disabled = false;
		private int columns;
		private boolean showLastRowDivider = true; //最后一行横向分隔线是否显示，默认为true
		private ArrayList<OptionQuoteListTitleBean> beans;
		public TitleAdapter(Activity context, ArrayList<OptionQuoteListTitleBean> beans, ArrayList<Boolean> checkedStates, int columns, boolean showLastRowDivider) {
			this.context = context;
			this.inflater = context.getLayoutInflater();
			this.checkedStates = checkedStates;
			this.columns = columns;
			this.showLastRowDivider = showLastRowDivider;
			this.beans = beans;
			refreshColors();
			// Blank cells needed to fill the last row: 10 beans and 3 columns give 3-1-(9%3)=2
			// blanks, making 12 cells. 9 beans give 0 blanks. 0 beans give 3-1-(-1)=3, because
			// Java's remainder of -1 by 3 is -1.
			int count = columns - 1 - (beans.size() - 1) % columns;
			names = new ArrayList<>();
			for (OptionQuoteListTitleBean bean:beans) {
				names.add(bean.getSettingContent());
			}
			for (int i = 0; i < count; i++) {
				names.add("");
			}
		}

		public void setCheckedStates(ArrayList<Boolean> checkedStates){
			this.checkedStates = checkedStates;
		}

		/**
		 * Positions past checkedStates, such as the blank padding cells, are ignored.
		 */
		public void toggleItem(int position) {
			if (position < checkedStates.size()) {
				checkedStates.set(position, !checkedStates.get(position));
				notifyDataSetChanged();
			}
		}
		
		/**
		 * Padding cells always read as unchecked.
		 */
		public boolean isChecked(int position) {
			if (position < checkedStates.size()) {
				return checkedStates.get(position).booleanValue();
			}else {
				return false;
			}
		}

		@Override
		public int getCount() {
			return names.size();
		}

		/**
		 * Only positions below beans.size() map to a bean; the blank padding cells have none.
		 */
		@Override
		public Object getItem(int position) {
			return beans.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Theme 1 (the default) and any other theme value each get their own selected, normal and
		 * disabled text colours. Call this again after a theme change.
		 */
		public void refreshColors(){
			if(ThemePrefs.getIntValue("theme", 1) == 1) {
				selectedTextColor = context.getResources().getColor(R.color.color_orange_e96300);
				normalTextColor = context.getResources().getColor(R.color.color_white_f0f0f0);
				disabledTextColor = context.getResources().getColor(R.color.color_dark_646363);
			}else{
				selectedTextColor = context.getResources().getColor(R.color.color_orange_fc7f4d);
				normalTextColor = context.getResources().getColor(R.color.color_dark_414141);
				disabledTextColor = context.getResources().getColor(R.color.color_dark_bebebe);
			}
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			try {
				ViewHolder viewHolder;
				// New cells inflate the layout and cache their child views in a ViewHolder stored
				// as the tag; recycled cells read it back.
				if (convertView == null) {
					viewHolder = new ViewHolder();
					convertView = inflater.inflate(R.layout.list_item_for_option_title_setting, null);
					viewHolder.verticalDivider = convertView.findViewById(R.id.vertical_divide);
					viewHolder.horizontalDivider = convertView.findViewById(R.id.horizontal_divide);
					LinearLayout linearLayout=(LinearLayout) convertView.findViewById(R.id.item_container);
					viewHolder.textView = (TextView) convertView.findViewById(R.id.item_text1);
					viewHolder.checkIcon = (ImageView) convertView.findViewById(R.id.item_choosing);
					convertView.setTag(viewHolder);
				}else{
					viewHolder = (ViewHolder) convertView.getTag();
				}
				//判断是否隐藏竖线
				if(columns - 1 == position % columns){
					viewHolder.verticalDivider.setVisibility(View.INVISIBLE);
				}else{
					viewHolder.verticalDivider.setVisibility(View.VISIBLE);
				}
				//判断是否隐藏横线
				if(!showLastRowDivider && position >= names.size() - columns) {
					viewHolder.horizontalDivider.setVisibility(View.INVISIBLE);
				}else {
					viewHolder.horizontalDivider.setVisibility(View.VISIBLE);
				}
				viewHolder.textView.setText(names.get(position));
				// Each branch sets both the text colour and the icon visibility, because recycled
				// cells keep whatever state an earlier position left.
				if (!disabled) {
					// Blank padding cells fall through to the unchecked look.
					if (position < checkedStates.size()) {
						if (checkedStates.get(position)) {
							viewHolder.textView.setTextColor(selectedTextColor);
							viewHolder.checkIcon.setVisibility(View.VISIBLE);
						}else {
							viewHolder.textView.setTextColor(normalTextColor);
							viewHolder.checkIcon.setVisibility(View.INVISIBLE);
						}
					}else {
						viewHolder.textView.setTextColor(normalTextColor);
						viewHolder.checkIcon.setVisibility(View.INVISIBLE);
					}
				}else {
					viewHolder.textView.setTextColor(disabledTextColor);
					viewHolder.checkIcon.setVisibility(View.INVISIBLE);
				}
			}catch (Exception e) {
				AppLogger.logException("adapter.getView错误：",e,false);
			}
			return convertView;
		}

		/**
		 * Rebuilds names with the same padding rule as the constructor and refreshes the grid. The
		 * checked flags are left as they are.
		 */
		public void updateData(ArrayList<OptionQuoteListTitleBean> beans) {
			int count = columns - 1 - (beans.size() - 1) % columns;
			if (names == null) {
				names = new ArrayList<>();
			}
			names.clear();
			for (OptionQuoteListTitleBean bean:beans) {
				names.add(bean.getSettingContent());
			}
			for (int i = 0; i < count; i++) {
				names.add("");
			}
			notifyDataSetChanged();
		}

		class ViewHolder {
			View verticalDivider;
			View horizontalDivider;
			TextView textView;
			ImageView checkIcon;
        }
    }

    @Override
	public void showMyCusttomToast(String string, int toastTime) {
		TradeUtils.showMinMessage(0, this, string, toastTime, 0);
	}

	/**寻找已经选中的位置列表
	 * @param selectedBeans
	 * @param allBeans
	 * @return
	 */
	public ArrayList<Boolean> computeCheckedStates(ArrayList<OptionQuoteListTitleBean> selectedBeans,ArrayList<OptionQuoteListTitleBean> allBeans){
		try {
			ArrayList<Boolean> bs = new ArrayList<>();
			//将被选中的Bean累加进一个map里面比对
			Map<String,Object> selectedBeansMap = new HashMap<>();
			for(OptionQuoteListTitleBean bean:selectedBeans){
				selectedBeansMap.put(bean.getContentKey(),null);
			}

			for(int i = 0;i<allBeans.size();i++){
				//如果选择的集合里面包含bean则记录为真
				if(selectedBeansMap.containsKey(allBeans.get(i).getContentKey())){
					bs.add(true);
				}else{
					bs.add(false);
				}
			}
			return bs;
		}catch (Exception e){
			AppLogger.logException(logTag+"_查找选中的列表抬头位置错误",e,false);
			// The capacity argument adds no elements, so the returned list is empty and isChecked
			// reports every cell as unchecked.
			return new ArrayList<>(allBeans.size());
		}
	}

}
