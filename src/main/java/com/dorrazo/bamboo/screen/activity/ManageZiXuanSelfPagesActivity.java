/*
 * Lists the quote pages held in MarketOptionActivity.quotePageList and lets the user reorder them
 * by dragging, rename them through a dialog, and delete several at once in a select mode. The list
 * shows copies of the pages as string maps built by prepareZiXuanData, so edits only touch the
 * adapter rows and set isDataChange. The shared page list is rebuilt to match the rows only when
 * onPause calls saveChange. saveChange also saves the pages, updates modZixuanMap and posts an
 * event. A theme switch is applied in onResume through refreshBackBtn, and a one-time tip is shown
 * over the select-delete button once the window gains focus.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.io.QuotePage;
import com.dorrazo.bamboo.bizlogic.io.holder.IntHolder;
import com.dorrazo.bamboo.common.util.QuotePageManager;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.ListExpandDeleDragSortItem;
import com.dorrazo.bamboo.screen.common.PopupManager;
import com.dorrazo.bamboo.screen.common.dynamiclistview.DynamicListAdapter;
import com.dorrazo.bamboo.screen.common.dynamiclistview.DynamicListView;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorCheckedBox;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorEditText;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorLinearLayout;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorTextView;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorView;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.advanced.bambooutils.utils.PromptConfig;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.utils.DeviceInfo2;

import app.support.text.outline.OutlineHelper;
import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import app.trade.util.TradeConditionSync;
import app.dialog.CustomDepthDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * 自选板块管理界面
 */
public class ManageZiXuanSelfPagesActivity extends BaseActivity {
	/**
	 * Tag passed to every OutlineHelper logging call here, including the log written when the back
	 * key finishes the screen.
	 */
	String ACTIVITY_FLAG="SelfPages";
	Button addbtn;
	DynamicListView mListView;
	LinearLayout zixuanLayout;
	ColorEditText editText;
	private CustomButtonWithAnimationBg btn_kline_title_right,btn_title_left,btn_title_right_2;
	private TextView emptyText;
	private ColorTextView headerSelectText;
	private ColorView headerSelectDivider;
	private View header,layoutTop,btn_title_right_1_layout,btn_title_right_2_layout;
	LinearLayout layoutForDelete;

	// 自选板块名称
	String PAGE_NAME = "page_name";
	/**
	 * Stores the page flag as a string; getView treats a row as system reserved only when this is
	 * "1" and REAL_PAGE_NAME is "z061".
	 */
	String PAGE_FLAG = "page_flag";
	// 板块真实名称
	String REAL_PAGE_NAME = "real_page_name";
	// 自选板块数据
	AdapterForZiXuanList adapter;
	/**
	 * Holds the same instance as adapter, because createListAdapter stores and returns one object;
	 * adapter code reads mItems through this field.
	 */
	AdapterForZiXuanList adapterForZiXuanList;
	/**
	 * True while the select-delete mode is on; getView shows row checkboxes only then, and the
	 * back key leaves this mode before it can finish the screen.
	 */
	boolean isSelectDeleteOn=false;
	/**
	 * Set by deleteZiXuanContract and cleared by saveChange; onPause saves only while it is true,
	 * so a screen with no edits never rewrites the pages.
	 */
	boolean isDataChange = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		OutlineHelper.appendAndLog(OutlineHelper.builderWith("GoPage|"), ACTIVITY_FLAG);
		super.onCreate(savedInstanceState);
		// When isRestar reports true, onCreate returns here, before currentContext is set and
		// before any view exists.
		if(isRestar())
			return;
		BambooTradingService.currentContext = this;
		PromptConfig.recordPromptShown("ManageZiXuanSelfPagesActivity", true, Integer.MIN_VALUE);
		this.initViews();
	}

	/**
	 * Field initializers run when the activity is constructed, before onCreate, so this listener
	 * and titleRightButton2Listener already exist when initViews passes them to the title buttons.
	 */
	private View.OnClickListener titleRightButton1Listener = new ZiXuanToggleClickListener(this);
	public void initViews() {
		// Sets the content view first; every findViewById below depends on that layout, and the
		// returned android.R.id.empty view later serves as the list's empty view.
		emptyText = (TextView) OutlineHelper.setLayoutAndFindView(this, R.layout.act_manage_zixuan_self_pages, this, android.R.id.empty);
		TextView tv=(TextView)findViewById(R.id.act_title);
		zixuanLayout = (LinearLayout) findViewById(R.id.addZixuanLayout);
		addbtn = (Button) zixuanLayout.findViewById(R.id.add);
		addbtn.setOnClickListener(new AddZiXuanPageListener(this));
		editText = (ColorEditText)zixuanLayout.findViewById(R.id.page_name);
		layoutTop=findViewById(R.id.title);
		layoutTop.setVisibility(View.VISIBLE);
		// Converts 10 dp to pixels for the icon padding, e.g. 30 px at density 3.0.
		int btnPadding = (int)(10 * DeviceInfo2.displayMetrics.density);
		btn_kline_title_right = (CustomButtonWithAnimationBg)findViewById(R.id.act_title_right_btn_1);
		btn_title_right_1_layout=findViewById(R.id.act_title_right_btn_1_layout);
		btn_title_right_1_layout.setVisibility(View.VISIBLE);
		btn_kline_title_right.setupIcon(true, R.drawable.ic_condition_add,R.color.color_orange,btnPadding,btnPadding,btnPadding,btnPadding,titleRightButton1Listener);
		// Theme 1, which is also the default when nothing is stored, keeps the default icons; any
		// other value switches to the light icon and color.
		if (ThemePrefs.getIntValue("theme", 1)!=1) {
			btn_kline_title_right.updateIcon(R.drawable.ic_condition_add_light);
			btn_kline_title_right.setColorRes(R.color.color_orange_fc7f4d);
		}
		btn_title_left = (CustomButtonWithAnimationBg)findViewById(R.id.act_title_left_btn);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_left.setupIcon(true, R.drawable.ic_back,R.color.color_orange,btnPadding,btnPadding,btnPadding,btnPadding,new SelectDeleteClickListener(this));
		if (ThemePrefs.getIntValue("theme", 1)!=1) {
			btn_title_left.updateIcon(R.drawable.ic_back_light);
			btn_title_left.setColorRes(R.color.color_orange_fc7f4d);
		}
		btn_title_right_2_layout = findViewById(R.id.act_title_right_btn_2_layout);
		btn_title_right_2_layout.setVisibility(View.VISIBLE);
		btn_title_right_2 = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_right_btn_2);
		btn_title_right_2.setupIcon(true, R.drawable.ic_select_delete_off,R.color.color_orange,btnPadding,btnPadding,btnPadding,btnPadding,titleRightButton2Listener);
		if (ThemePrefs.getIntValue("theme", 1)!=1) {
			btn_title_right_2.updateIcon(R.drawable.ic_select_delete_off_light);
			btn_title_right_2.setColorRes(R.color.color_orange_fc7f4d);
		}
		headerSelectText = (ColorTextView) findViewById(R.id.header_select_text);
		headerSelectDivider = (ColorView) findViewById(R.id.header_select_divider);

		OutlineHelper.appendAndLog(OutlineHelper.builderWith("GoPage|"), ACTIVITY_FLAG);
		emptyText.setText(getResources().getString(R.string.zi_xuan_self_page_empty));
		tv.setText(R.string.manage_zi_xuan_self_pages);
		header = findViewById(R.id.layout_header);
		TextView headerName = (TextView) header.findViewById(R.id.name);
		headerName.setText(R.string.manage_zi_xuan_header_name);
		// The adapter has to exist before setAdapter below; it is filled once from the shared page
		// list at this point.
		adapter = createListAdapter();
		layoutForDelete = (LinearLayout) findViewById(R.id.layout_for_delete);
		((RelativeLayout)findViewById(R.id.btn_esc)).setOnClickListener(new ClearSelectionListener(this));
		((RelativeLayout)findViewById(R.id.btn_delete)).setOnClickListener(new DeleteCheckedClickListener(this));
		mListView = (DynamicListView) findViewById(R.id.mzspa_listView);
		mListView.setVerticalFadingEdgeEnabled(false);
		mListView.setAdapter(adapter);
		// Shown instead of the list when prepareZiXuanData produced no rows, including when the
		// shared page list is null.
		mListView.setEmptyView(emptyText);
		mListView.setSwapListener(new ZiXuanSwapListener(this));
		mListView.setOnItemClickListener(new SelfPagesItemClickListener(this));
	}
	public AdapterForZiXuanList createListAdapter() {
		adapterForZiXuanList = new AdapterForZiXuanList(this, prepareZiXuanData(), R.layout.list_zixuanmanage_item_drag);
		return adapterForZiXuanList;
	}

	/**
	 * Builds one map per QuotePage in list order, keyed by the show name under Text1, Text3, Text4
	 * and PAGE_NAME, plus the flag and the real page name; a null page list gives an empty list.
	 */
	public ArrayList<HashMap<String, String>> prepareZiXuanData() {
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		if (MarketOptionActivity.quotePageList != null) {
			for (int i = 0; i < MarketOptionActivity.quotePageList.size(); i++) {
				HashMap<String, String> map = new HashMap<String, String>();
				QuotePage qp = MarketOptionActivity.quotePageList.get(i);
				map.put("Text1", qp.getShowName());
				map.put(PAGE_NAME, qp.getShowName());
				// Turns the numeric flag into text, e.g. a flag of 1 becomes "1", the form getView
				// compares against.
				map.put(PAGE_FLAG, OutlineHelper.newStringBuilder("").append(qp.getPageFlag()).toString());
				map.put(REAL_PAGE_NAME, qp.getPageName());
				map.put("Text3", qp.getShowName());
				map.put("Text4", qp.getShowName());
				list.add(map);
			}
		}
		return list;
	}

	// 按列表当前的顺序重排并保存板块数据
	public void saveChange() {
		// Takes the rows in their current on-screen order, so drag moves and removed rows both
		// carry into the rebuilt page list.
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		int zixuanCount = adapterForZiXuanList.getCount();
		// 按列表当前顺序取出各项
		for (int i = 0; i < zixuanCount; i++) {
			list.add(adapterForZiXuanList.getItem(i));
		}
		if (MarketOptionActivity.quotePageList != null) {
			ArrayList<QuotePage> newZixuanList = new ArrayList<QuotePage>();
			int count = MarketOptionActivity.quotePageList.size();
			for (int j = 0; j < list.size(); j++) {
				// Each row is matched to the first page whose show name equals the row's
				// PAGE_NAME; rows with no match are dropped, and pages with no row are left out.
				String key = list.get(j).get(PAGE_NAME);
				boolean isExist = false;
				QuotePage currentPage=null;
				for (int pos = 0; pos < count; pos++) {
					// 如果存在
					if (MarketOptionActivity.quotePageList.get(pos).getShowName().equals(key)) {
						isExist = true;
						currentPage = MarketOptionActivity.quotePageList.get(pos);
						break;
					}
				}
				if (isExist) {
					newZixuanList.add(currentPage);
				}
			}
			// Clears and refills the same list object instead of assigning a new one, so anything
			// else that holds this list sees the new order.
			MarketOptionActivity.quotePageList.clear();
			MarketOptionActivity.quotePageList.addAll(newZixuanList);
			QuotePageManager.instance.saveQuotePages(MarketOptionActivity.quotePageList, 1);
			CloudManager.setRemindFlag(1, true);
			// 更新自选数据
			for(int i=0;i<MarketOptionActivity.quotePageList.size();i++){
				QuotePage qp=MarketOptionActivity.quotePageList.get(i);
				if(qp.getPageId()<=-5){
					String serverKey=qp.getPageId()+"";
					if(!MarketOptionActivity.modZixuanMap.containsKey(serverKey)){
						MarketOptionActivity.modZixuanMap.put(serverKey, null);
					}
				}
			}
			EventBus.getDefault().post(new IntHolder(2));
		}
		// Cleared even when the page list is null, so onPause does not retry the save.
		isDataChange = false;
	}

	/**
	 * Set once a theme switch has been applied; getView then invalidates the checkbox of checked
	 * rows so it is redrawn.
	 */
	private boolean themeHasChanged = false;
	private View.OnClickListener titleRightButton2Listener = new SelectDeleteClickListener2(this);
	/**
	 * Makes onPause log function 92 at most once for this activity, however many times it saves.
	 */
	private boolean hasRecord = false;
	@Override
	public void onResume() {
		super.onResume();
		BambooTradingService.currentContext = this;
		refreshBackBtn();
	}
	/**
	 * Does the work only while isThemeChanging is set: it applies the icons and colors for the
	 * current theme, closes the add panel, and redraws the rows and the select-delete button. The
	 * flag is cleared on every path, including after an exception.
	 */
	private void refreshBackBtn() {
		try {
			if(isThemeChanging) {
				if (ThemePrefs.getIntValue("theme", 1)!=1) {
					btn_title_left.updateIcon(R.drawable.ic_back_light);
					btn_title_left.setColorRes(R.color.color_orange_fc7f4d);

					btn_kline_title_right.updateIcon(R.drawable.ic_condition_add_light);
					btn_kline_title_right.setColorRes(R.color.color_orange_fc7f4d);
					if(addbtn != null){
						addbtn.setTextColor(getResources().getColor(R.color.color_dark_414141));
					}
					if(editText!=null){
						editText.setTheme(getTheme());
						editText.setHintTextColor(getResources().getColor(R.color.color_dark_646363));
					}
				}else{
					btn_title_left.updateIcon(R.drawable.ic_back);
					btn_title_left.setColorRes(R.color.color_orange);

					btn_kline_title_right.updateIcon(R.drawable.ic_condition_add);
					btn_kline_title_right.setColorRes(R.color.color_orange);
					if(addbtn != null){
						addbtn.setTextColor(getResources().getColor(R.color.color_dark_414141));
					}
					if(editText!=null){
						editText.setTheme(getTheme());
						editText.setHintTextColor(getResources().getColor(R.color.color_white_dcdcdc));
					}
				}
				// Hides the keyboard while the panel is still visible, since its window token
				// comes from zixuanLayout.
				if(zixuanLayout.getVisibility()==View.VISIBLE){
					hideSystemKeyBoard(zixuanLayout);
					zixuanLayout.setVisibility(View.GONE);
				}
				((AdapterForZiXuanList)mListView.getAdapter()).resetColor();
				((AdapterForZiXuanList)mListView.getAdapter()).notifyDataSetChanged();
				changeSelectDeleteButtonStatus();
				themeHasChanged = true;
			}
			isThemeChanging = false;
		} catch (Exception e) {
			AppLogger.logException("管理自选板块界面切换皮肤后onResume时报错", e, false);
			isThemeChanging = false;
		}
	}
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Saving here covers leaving the screen by back key or by any other route.
		if (isDataChange) {
			if (!hasRecord) {
				TradeConditionSync.logFuncTimes(92);
				hasRecord = true;
			}
			saveChange();
		}
	}
	@Override
	protected void onStop() {
		super.onStop();
	}

	// 修改板块名称
	final void showModPageNameDialog(final int pos) {
		// Uses the row's show name as the starting text; the rename listener receives the same
		// name and the row position.
		final String originalName = (String) adapterForZiXuanList.getItem(pos).get(PAGE_NAME);
		CustomDepthDialog dialog = CustomDepthDialog.createEditTextDialog(this, "修改板块名称", "板块名称", originalName,
				ThemePrefs.getIntValue("theme", 1) == 1 ?
						R.drawable.ic_zixuan_pagename_mod : R.drawable.ic_zixuan_pagename_mod_light,
				getString(R.string.lossDialogBtnLeft),
				getString(R.string.conditionLstMenuModify),
				new ManageZiXuanPagesConfirmListener(this),
				new RenamePageDialogListener(this, originalName, pos)
		);
		dialog.showWithDepth();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Consumes the search key so it does nothing here.
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			// In select-delete mode, back only leaves the mode: it swaps the icon, hides the
			// checkboxes and clears every check. The delete bar slides out only when some row was
			// checked.
			if(isSelectDeleteOn){
				isSelectDeleteOn=!isSelectDeleteOn;
				changeSelectDeleteButtonStatus();
				if(adapter.hasItemChecked()){
					Animation anim = AnimationUtils.loadAnimation(this,R.anim.anim_popup_down_out);
					layoutForDelete.startAnimation(anim);
					layoutForDelete.setVisibility(View.GONE);
				}
				adapter.clearAllCheckedItems();
				return true;

			}
			// Outside select-delete mode, back logs and finishes the screen, then still passes the
			// key on to the superclass.
			OutlineHelper.finishActivityWithLog(OutlineHelper.appendAll(new StringBuilder(),
					ACTIVITY_FLAG, "_HB", "Command|"), ACTIVITY_FLAG, "_HB", this);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Picks the on or off icon for the current theme, shows the header select text and divider
	 * only in select mode, and refreshes rows so their checkboxes follow the mode.
	 */
	final void changeSelectDeleteButtonStatus(){
		if (ThemePrefs.getIntValue("theme", 1)!=1) {
			if (isSelectDeleteOn) {
				btn_title_right_2.updateIcon(R.drawable.ic_select_delete_on_light);
			} else {
				btn_title_right_2.updateIcon(R.drawable.ic_select_delete_off_light);
			}
			btn_title_right_2.setColorRes(R.color.color_orange_fc7f4d);
		} else {
			if (isSelectDeleteOn) {
				btn_title_right_2.updateIcon(R.drawable.ic_select_delete_on);
			} else {
				btn_title_right_2.updateIcon(R.drawable.ic_select_delete_off);
			}
			btn_title_right_2.setColorRes(R.color.color_orange);
		}

		if (isSelectDeleteOn) {
			headerSelectText.setVisibility(View.VISIBLE);
			headerSelectDivider.setVisibility(View.VISIBLE);
		} else {
			headerSelectText.setVisibility(View.GONE);
			headerSelectDivider.setVisibility(View.GONE);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Any failure while hiding the keyboard is logged and does not stop the caller.
	 */
	public void hideSystemKeyBoard(View v) {
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		} catch (Exception e) {
			AppLogger.logException("隐藏系统输入法出错:", e, false);
		}
	}

	/**
	 * Binds the page maps to draggable rows and keeps the set of checked row ids used by
	 * select-delete.
	 */
	public class AdapterForZiXuanList extends DynamicListAdapter<HashMap<String, String>> {
		final ManageZiXuanSelfPagesActivity activity = ManageZiXuanSelfPagesActivity.this;
		private LayoutInflater mInflater;

		private int mItemRes = 0;

		private int mSelectedBgColor;
		private int mUnSelectedBgColor;

		public static final String KEY_SELECT = "selected";

		public AdapterForZiXuanList(Context context, ArrayList<HashMap<String, String>> mapList, int view) {
			super(mapList);
			mItemRes = view;
			mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The checked-row color depends on the theme and is set again by resetColor after a
			// switch; unchecked rows stay transparent.
			this.resetColor();
			mUnSelectedBgColor = ManageZiXuanSelfPagesActivity.this.getResources().getColor(R.color.color_transparent);
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public long getItemId(int position) {
			// The id is the map's hash code, so it comes from the row's contents; two rows with
			// equal contents share an id, and getPositionById then returns the first.
			return getItem(position).hashCode();
		}

		/**
		 * Linear search over the current rows; returns -1 when no row has the id.
		 */
		public int getPositionById(long id) {
			for (int i = 0, count = getCount(); i < count; i++) {
				if (id == getItemId(i)) {
					return i;
				}
			}
			return (-1);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// With no item layout set, the recycled view is returned untouched.
			if (mItemRes > 0) {
				if (convertView == null) {
					convertView = (View) mInflater.inflate(mItemRes, null);
				}

				String pageFlag = adapterForZiXuanList.mItems.get(position).get(PAGE_FLAG);
				String pageRealName = adapterForZiXuanList.mItems.get(position).get(REAL_PAGE_NAME);
				// Only a row whose flag is "1" and whose real page name is "z061" counts as system
				// reserved.
				boolean systemReserved = "1".equals(pageFlag) && "z061".equals(pageRealName);

				ListExpandDeleDragSortItem rtv = (ListExpandDeleDragSortItem) convertView;
				// A recycled row that is hidden is replaced by a freshly inflated one, so its
				// hidden state does not carry over to another page.
				if (rtv.isHidden()) {
					convertView = (View) mInflater.inflate(mItemRes, null);
					rtv = (ListExpandDeleDragSortItem) convertView;
				}
				final ImageView modBtn = (ImageView) rtv.findViewById(R.id.btn_imageview_mod);
				View modDivider = rtv.findViewById(R.id.btn_imageview_mod_divider);
				modBtn.setVisibility(View.VISIBLE);
				modDivider.setVisibility(View.VISIBLE);
				// 自选页面的行给修改按钮显示文字（同一行布局的其他列表不显示；置顶的文字各列表都有），点文字同点按钮
				View modWord = rtv.findViewById(R.id.btn_imageview_mod_word);
				modWord.setVisibility(View.VISIBLE);
				// Tapping the text beside the modify button does the same as tapping the button.
				modWord.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { modBtn.performClick(); } });
				rtv.setModCallback(new  ModifyPageNameListener(this,position));

				ColorLinearLayout layout=(ColorLinearLayout)convertView.findViewById(R.id.item_checkb_layout);
				// Checkboxes appear only in select-delete mode and only when the row layout has
				// the checkbox container.
				if (isSelectDeleteOn&&layout!=null) {
					((ListExpandDeleDragSortItem)convertView).setCheckBoxVisible(true);
				}else {
					((ListExpandDeleDragSortItem)convertView).setCheckBoxVisible(false);
				}

				rtv.setListener(new ZiXuanPageListListener(this), this);
				rtv.position = position;
				// Position and id are reset on each bind because recycled views move between rows.
				rtv.itemId = getItemId(position);
				rtv.bind(getItem(position), this, "ziXuan");

				// The checked look comes from the id set, not from the view, so it survives
				// recycling and reordering.
				if (checkedItem != null && checkedItem.contains(getItemId(position))) {
					rtv.setChecked(true);
					rtv.setBackgroundColor(mSelectedBgColor);
					if(themeHasChanged){
						ColorCheckedBox checkBox=(ColorCheckedBox)rtv.findViewById(R.id.item_checkb);
						checkBox.invalidate();
					}
				} else {
					rtv.setChecked(false);
					rtv.setBackgroundColor(mUnSelectedBgColor);
				}

				if (systemReserved) {
					rtv.setSystemReserved(adapterForZiXuanList.mItems.get(position).get(PAGE_NAME));
				} else {
					rtv.showModifyButton();
				}
			}
			return convertView;
		}

		/**
		 * Ids of the checked rows; it stays null until the first toggle, and null is treated as
		 * nothing checked.
		 */
		private Collection<Long> checkedItem;

		/**
		 * Toggles one row: a checked row's id is removed, any other row's id is added, so two
		 * calls on the same row leave it unchecked.
		 */
		public void ChangeCheckStatus(int position) {
			if (checkedItem == null) {
				checkedItem = new ArrayList<>();
			}

			if (checkedItem.contains(getItemId(position))) {
				checkedItem.remove(getItemId(position));
			} else {
				checkedItem.add(getItemId(position));
			}
			notifyDataSetChanged();
		}

		public void clearAllCheckedItems() {
			if (checkedItem == null) {
				return;
			} else {
				checkedItem.clear();
				notifyDataSetChanged();
			}
		}

		/**
		 * Marks the matching page's id in modZixuanMap, flags the screen as changed and removes
		 * the row. The shared page list keeps the page until saveChange rebuilds it. Nothing
		 * happens when the page list is null.
		 */
		public void deleteZiXuanContract(long id) {
			if (MarketOptionActivity.quotePageList != null) {
				try {
					// This looks the row's real page name up against each page's real page name. An
					// unknown id gives position -1, and the resulting exception is ignored here.
					String pageName = adapterForZiXuanList.mItems.get(getPositionById(id)).get(REAL_PAGE_NAME);
					if (pageName != null) {
						for (QuotePage qp : MarketOptionActivity.quotePageList) {
							if (pageName.equals(qp.getPageName())) {
								String serverKey=qp.getPageId()+"";
								if(!MarketOptionActivity.modZixuanMap.containsKey(serverKey)){
									MarketOptionActivity.modZixuanMap.put(serverKey, null);
								}
								break;
							}
						}
					}
				} catch (Exception e) {
				}
				// Set before the removal, so onPause saves even if removing the row fails.
				isDataChange = true;
				try {
					remove(getPositionById(id));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		/**
		 * Returns the live set itself, or null when nothing has been toggled yet.
		 */
		public Collection getCheckedItems() {
			return checkedItem;
		}

		public boolean hasItemChecked() {
			if (checkedItem == null) {
				return false;
			}
			return checkedItem.size() > 0;
		}

		/**
		 * Reads the theme again on each call; theme 1 gets the darker orange, any other theme the
		 * translucent one.
		 */
		public void resetColor() {
			if (ThemePrefs.getIntValue("theme", 1)==1) {
				mSelectedBgColor = ManageZiXuanSelfPagesActivity.this.getResources().getColor(R.color.color_orange_6b503c);
			}else {
				mSelectedBgColor = ManageZiXuanSelfPagesActivity.this.getResources().getColor(R.color.color_orange_alpha_fc7f4d);
			}
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The prompt runs here because the button's width is known once the window has focus;
		// marking it shown keeps shouldShowPrompt from allowing it again.
		if (hasFocus && PromptConfig.shouldShowPrompt("zixuanPlateSelectDelete")) {
			PopupManager popupManager = new PopupManager(this, null);
			final int resId =
					(ThemePrefs.getIntValue("theme", 1) == 1) ?
							R.drawable.ic_prompt_red_up_1 :
							R.drawable.ic_prompt_red_up_1_light;
			int paddingRect = (int) (4 * DeviceInfo2.displayMetrics.density);
			TextView view = new TextView(this);
			view.setText(getResources().getString(R.string.zixuanModuleSelectDelete));
			TradeUtils.setTextSize(view, 15);
			view.setGravity(Gravity.CENTER);
			view.setTextColor(Color.WHITE);
			view.setPadding(paddingRect, paddingRect, paddingRect, paddingRect);
			TextPaint paint = view.getPaint();
			// Centers the text over the button: (button width − text width − 8 dp) / 2, the 8 dp
			// being the 4 dp padding on each side; e.g. 150 px wide, 100 px text, density 2 gives
			// (150 − 100 − 16) / 2 = 17.
			int popOffX = (int)(btn_title_right_2_layout.getWidth() - paint.measureText(getResources().getString(R.string.zixuanModuleSelectDelete)) - 8 * DeviceInfo2.displayMetrics.density)/2;
			// Moves the popup up by 4 dp.
			int offY = -AppUtils.dipToPx(this, 4);
			popupManager.showPopup(0, -1, getResources().getString(R.string.zixuanModuleSelectDelete),btn_title_right_2_layout,"zixuanPlateSelectDelete",popOffX, offY, resId, true,0);
			PromptConfig.markPromptShown("zixuanPlateSelectDelete");
		}
	}

	@Override
	public void showMyCusttomToast(String s,int duration){
		TradeUtils.showMinMessage(Color.WHITE, this, s, duration,0);
	}
}
