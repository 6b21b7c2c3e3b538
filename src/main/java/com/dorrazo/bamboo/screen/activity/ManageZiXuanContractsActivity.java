/*
 * Lets the user reorder, sort and delete the contracts saved on each page of
 * MarketOptionActivity.quotePageList. A tab strip and a Gallery show one DynamicListView per page,
 * and each list is backed by an AdapterForZiXuanList whose rows are string maps built by
 * prepareZiXuanData. Contracts whose market is in HiddenMarketFilter are left out of the rows and
 * kept per page in hidePageBeanList, so that saveChange can put them back near their old
 * positions. Deletions set isDataChange; onPause then runs saveChange, which rebuilds the shown
 * page's bean list from the adapter rows, posts IntHolder(1) and persists every page. An
 * IntHolder(2) event rebuilds the tabs, adapters and Gallery from the shared page list.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.advanced.bambooutils.utils.PromptConfig;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.market.struct.ContractBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.io.QuotePage;
import com.dorrazo.bamboo.bizlogic.io.ZiXuanContractBean;
import com.dorrazo.bamboo.bizlogic.io.holder.IntHolder;
import com.dorrazo.bamboo.common.util.ColumnValueComparator;
import com.dorrazo.bamboo.common.util.QuotePageManager;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.ListExpandDeleDragSortItem;
import com.dorrazo.bamboo.screen.common.PopupManager;
import com.dorrazo.bamboo.screen.common.ScrollTabLayout;
import com.dorrazo.bamboo.screen.common.dynamiclistview.DynamicListAdapter;
import com.dorrazo.bamboo.screen.common.dynamiclistview.DynamicListView;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorImageView;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorLinearLayout;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorView;
import com.dorrazo.bamboo.trans.option.BambooUtil;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import lib.common.tools.shared.CommonUtils;
import app.common.log.AppLogger;
import app.core.ui.widget.dialog.CustomDialog;
import app.dialog.DialogButtonListener;
import app.draw.util.common.AppUtils;
import app.market.option.HiddenMarketFilter;
import app.market.option.MabiaoManager;
import app.serverip.ServerIpSelector;
import app.trade.util.TradeConditionSync;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class ManageZiXuanContractsActivity extends BaseActivity {

	TextView emptyText;
	DynamicListView mListView;
	LinearLayout layoutForDelete;
	Gallery gallery;
	private View layoutTop;
	private View header;
	private Button managerButton;
	private QuotePage mQuotePage;
	/**
	 * Used as the prefix in page-navigation and error log strings.
	 */
	String ACTIVITY_FLAG = "F";
	/**
	 * Row key for bean.getContractId(); getView splits this value on "," and uses parts 0 and 1 as
	 * the market id and name id, so the value must hold at least two comma-separated parts.
	 */
	String CONTRACT_ID_KEY = "idKey";
	/**表头标题lable*/
	private RelativeLayout contractNameLabel;
	/**合约名称排序依据*/
	boolean isAscSort ;
	/**是否全选*/
	private ColorLinearLayout btnSelectTextLayout;
	private ColorView btnSelectTextDivider;
	private ColorImageView btnSelectTextImage;
	/**多个分页对应多个adapter*/
	ArrayList<AdapterForZiXuanList> adapters;
	/**是否进入选择删除状态*/
	boolean isSelectDeleteOn = false;
	/**自选合约是否可以转订单页面*/
	public static final String IS_CONTRACT_CHANGEABLE = "isContractChangeable";
	/**自选合约来自管理自选*/
	public static final String FROM_MANAGE_ZIXUAN = "manageZiXuan";
	public static final String FROM_WHERE = "fromWhere";
	public static final String IS_MAIN_CONTRACT_KEY = "isMainContractKey";
    /**可以进入下单页**/
	public static final String CONTRACT_CHANGEABLE = "contractChangeable";
    /**不可进入下单页**/
	public static final String CONTRACT_CANT_CHANGE = "contractCantChange";
    /**是主力合约**/
	public static final String IS_MAIN_CONTRACT = "isMainContract";
    /**不是主力合约**/
	public static final String NOT_MAIN_CONTRACT = "notMainContract";
	/**自选合约手机不识别*/
	public static final String CONTRACT_IDENTIFY = "contractIdentify";
    /**正常**/
	public static final String CONTRACT_NORMAL = "normal";
	/**异常**/
	public static final String CONTRACT_ABNORMAL = "abnormal";;
	/**在创建adapter的时候需要关联数据*/
	String CONTRACT_CONTENT_KEY = "contractContent";
	/**数据是否发生变化*/
	boolean isDataChange = false;
	/**
	 * Index of the page on screen; clamped to 0 whenever it is past the end of the page list.
	 */
	int currentPosi = 0;

	/**
	 * The listener objects receive this activity and call back into it.
	 */
	ScrollTabLayout.TabSelectListener tabClickListener = new ZiXuanPageChangeListener(this);
	private View.OnClickListener titleRightButton1Listener = new ManageZiXuanContractsClickListener(this);
	private View.OnClickListener titleRightButton2Listener = new SelectDeleteClickListener3(this);

	private ScrollTabLayout scrollTab;

	/**记录别人改变显示隐藏的品种，给保存操作用**/
 	private ArrayList<ArrayList<ZiXuanContractBean>> hidePageBeanList = new ArrayList<>();
	/**
	 * Keeps the unidentified-contract toast to at most once for this activity instance, however
	 * many abnormal rows are bound.
	 */
	private boolean isShowToast = false;
	private static int height;
	private CustomButtonWithAnimationBg btn_title_left;
	private CustomButtonWithAnimationBg btn_title_right_1;
	private View btn_title_right_1_layout;
	private CustomButtonWithAnimationBg btn_title_right_2;
	private View btn_title_right_2_layout;
	private CustomDialog confirmSortDialog;
	/**
	 * Only the page-module prompt popup is stored here, so onStop can dismiss it.
	 */
	private PopupWindow currentPopup;
	/**删除所有项的弹窗**/
	public CustomDialog deleteAllItemsDialog;

	/**
	 * Theme value 1, which is also the default when the preference is unset, picks the plain
	 * drawables; any other value picks the _light variants.
	 */
	final void changeSelectAllButtonStatus(boolean isChoose) {
		if (isChoose) {
			if(btnSelectTextImage != null) {
				if (ThemePrefs.getIntValue("theme", 1) == 1) {
					btnSelectTextImage.setBackground(getDrawable(R.drawable.ic_select_all_on));
				} else {
					btnSelectTextImage.setBackground(getDrawable(R.drawable.ic_select_all_on_light));
				}
			}
		} else {
			if(btnSelectTextImage != null) {
				if (ThemePrefs.getIntValue("theme", 1) == 1) {
					btnSelectTextImage.setBackground(getDrawable(R.drawable.ic_select_all_off));
				} else {
					btnSelectTextImage.setBackground(getDrawable(R.drawable.ic_select_all_off_light));
				}
			}
		}
	}

	/**
	 * 设置选择删除按钮状态
	 */
	final void changeSelectDeleteButtonStatus(){
		// Besides the title icon, this toggles the select-all control and refreshes every page's
		// adapter, so getView shows or hides each row's check box.
		if (ThemePrefs.getIntValue("theme", 1) != 1){
			if (isSelectDeleteOn){
				btn_title_right_2.updateIcon(R.drawable.ic_select_delete_on_light);
			}else {
				btn_title_right_2.updateIcon(R.drawable.ic_select_delete_off_light);
			}
			btn_title_right_2.setColorRes(R.color.color_orange_fc7f4d);
		}else {
			if (isSelectDeleteOn){
				btn_title_right_2.updateIcon(R.drawable.ic_select_delete_on);
			}else {
				btn_title_right_2.updateIcon(R.drawable.ic_select_delete_off);
			}
			btn_title_right_2.setColorRes(R.color.color_orange);
		}
		if (isSelectDeleteOn) {
			btnSelectTextLayout.setVisibility(View.VISIBLE);
			btnSelectTextDivider.setVisibility(View.VISIBLE);
		} else {
			btnSelectTextLayout.setVisibility(View.GONE);
			btnSelectTextDivider.setVisibility(View.GONE);
		}
		for (int i = 0; i < adapters.size(); i++) {
			adapters.get(i).notifyDataSetChanged();
		}
	}

	/**
	 * Walks positions from last to first, so removing a row never shifts a position that has not
	 * been visited yet.
	 */
	final void deleteSelectItems(AdapterForZiXuanList adapter) {
		Collection checkedItems = adapter.getCheckedItems();
		for (int i = adapter.getCount() - 1; i >= 0; --i) {
			long itemId = adapter.getItemId(i);
			if (!checkedItems.contains(itemId))
				continue;
			// 因为有删除动画，所以需要先播放动画，layout中的也有 delete 函数，所以需要区分
			ListExpandDeleDragSortItem itemView = (ListExpandDeleDragSortItem) mListView
					.getViewByItemId(itemId);
			// A row that is on screen plays its delete animation through its own onDeleteClick;
			// rows with no live view are removed from the adapter directly.
			if (itemView != null) {
				itemView.onDeleteClick();
			} else {
				adapter.deleteZiXuanContract(itemId);
			}
		}
		// Clears the checked ids so they cannot match rows later; the delete bar is then slid out
		// and hidden.
		adapter.clearAllCheckedItems();
		Animation a = AnimationUtils.loadAnimation(this,
				R.anim.anim_popup_down_out);
		layoutForDelete.startAnimation(a);
		layoutForDelete.setVisibility(View.GONE);
	}
	public static int getHeight() {
		return height;
	}

	/**
	 * Tab labels follow quotePageList order: a page with flag 1 shows its folder name, any other
	 * page shows its page name.
	 */
	private ArrayList<String> getTabNames() {
		ArrayList<String> tabList = new ArrayList<String>();
		int count = MarketOptionActivity.quotePageList.size();
		for (int i = 0; i < count; i++) {
			QuotePage quotePage = MarketOptionActivity.quotePageList.get(i);
			if (quotePage.getPageFlag() == 1) {
				tabList.add(quotePage.getFolderName());
			} else {
				tabList.add(quotePage.getPageName());
			}
		}
		return tabList;
	}
	
	/**
	 * Animates the delete bar out only when it is shown, so a hidden bar is not animated again.
	 */
	final void hideLayout() {
		if (layoutForDelete != null)
		{
			if (layoutForDelete.isShown()) {
				Animation a = AnimationUtils.loadAnimation(ManageZiXuanContractsActivity.this, R.anim.anim_popup_down_out);
				layoutForDelete.startAnimation(a);
				layoutForDelete.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Compares against the Text1 value, which prepareZiXuanData fills with the contract's cName,
	 * and returns at the first equal row.
	 */
	final boolean isContractExistInZiXuan(String contractID, AdapterForZiXuanList adapter) {
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i).get("Text1").equals(contractID)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Returns true only when all of these hold: the contract found by name has a type that is a
	 * positive multiple of 100; TradeUtils.containsContractByNameId is false for it;
	 * TradeUtils.findContractInList finds a matching contract; and that contract is not already on
	 * the page. With a list it checks the list; with no list it checks the current page's adapter
	 * rows. If neither is available it returns false.
	 */
	private boolean itemBtnVisible(String cName, String marketId, String nameId, List<ZiXuanContractBean> ziXuanContractList) {


		AdapterForZiXuanList adapter = null;//页面上 listView的adapter

		if (ziXuanContractList == null) {
			adapter = adapters.get(currentPosi);
		}

		ContractBean contractBean = MabiaoManager.getContractByCName(cName,marketId);//行情数据
		// 只处理类型为100的整数倍的合约
		if(contractBean == null || (contractBean.getIType() < 100 || contractBean.getIType() % 100 != 0)) {
			return false;
		}

		if (TradeUtils.containsContractByNameId(contractBean.getMarketId(),contractBean.getNameId())) {
			return false;
		}

		ContractBean contract = TradeUtils.findContractInList(contractBean.getCName(),contractBean.getMarketId(), contractBean.getNameId());
		if (contract == null) {
			return false;
		}

		if(ziXuanContractList != null) {
			for(ZiXuanContractBean contractBean2 : ziXuanContractList) {
				if(contractBean2.getCName().equals(contract.getCName()) && contractBean2.getMarketID() == contract.getMarketId() && contractBean2.getNameID() == contract.getNameId()) {
					return false;
				}
			}

		} else if(adapter != null) {
			for (int i = 0; i < adapter.getCount(); i++) {
				HashMap<String, String> item = adapter.getItem(i);
				String idInList = item.get(CONTRACT_CONTENT_KEY);
				// The row must hold exactly this marketId,nameId|cName string under
				// CONTRACT_CONTENT_KEY to count as already present.
				String idToFind = contract.getMarketId() + "," + contract.getNameId() + "|" + contract.getCName();
				if (idInList.equals(idToFind)) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Built once and reused; onResume drops it after a theme change, so the next call builds it
	 * again.
	 */
	final void popConfirmSortDialog() {
		if (confirmSortDialog == null) {
			confirmSortDialog = CustomDialog.createTextDialogWithTwoButtons(this,
					"提示", "确定要根据合约名重新排序？", 1, "取消", "一键排序",
					new DialogDismissCallback2(this), new SortConfirmListener(this));
		}
		confirmSortDialog.setCancelable(true);
		confirmSortDialog.showWithDepth();
	}

	/**
	 * Recolours the title buttons only when isThemeChanging is set. The flag is cleared on both
	 * paths, so a failed redraw is logged once and not repeated on every resume.
	 */
	private void refreshBackBtn(){
		try {
			if (isThemeChanging){
				if (ThemePrefs.getIntValue("theme", 1) != 1){
					btn_title_left.updateIcon(R.drawable.ic_back_light);
					btn_title_left.setColorRes(R.color.color_orange_fc7f4d);
					btn_title_right_1.updateIcon(R.drawable.ic_moudle_light);
					btn_title_right_1.setColorRes(R.color.color_orange_fc7f4d);
				}else {
					btn_title_left.updateIcon(R.drawable.ic_back);
					btn_title_left.setColorRes(R.color.color_orange);
					btn_title_right_1.updateIcon(R.drawable.ic_moudle);
					btn_title_right_1.setColorRes(R.color.color_orange);
				}
				changeSelectDeleteButtonStatus();
			}
			isThemeChanging = false;
		} catch (Exception e) {
			AppLogger.logException("自选管理界面切换皮肤后onResume时报错", e, false);
			isThemeChanging = false;
		}
	}

	/**
	 * 弹出删除所有项的弹窗
	 * @param context
	 * @param title 题头
	 * @param msg 正文
	 * @param textGravity 正文位置
	 * @param leftButtonText 左按钮
	 * @param rightButtonText 右按钮
	 * @param leftButtonListener 左按钮回调
	 * @param rightButtonListener 右按钮回调
	 */
	final void showDeleteAllItemsDialog(Context context, String title, String msg, int textGravity, String leftButtonText,
			String rightButtonText, DialogButtonListener leftButtonListener, DialogButtonListener rightButtonListener){
		// A new dialog is built only when none is showing, so repeated taps cannot stack dialogs;
		// a dismissed dialog is replaced, not reshown.
		if (deleteAllItemsDialog == null || !deleteAllItemsDialog.isShowing()){
			deleteAllItemsDialog = CustomDialog.createTextDialogWithTwoButtons(context,title,msg,textGravity,leftButtonText,
					rightButtonText,leftButtonListener,rightButtonListener);
			deleteAllItemsDialog.setCanceledOnTouchOutside(false);
			deleteAllItemsDialog.showWithDepth();
		}
	}

	/**
	 * The hidden-market test here is the same one prepareZiXuanData uses to skip rows, so for each
	 * page the adapter rows plus its hideList together cover every bean on that page.
	 */
	public ArrayList<AdapterForZiXuanList> createListAdapters() {
		ArrayList<AdapterForZiXuanList> adapters = new ArrayList<>();
		hidePageBeanList.clear();
		for (int i = 0; i < MarketOptionActivity.quotePageList.size(); ++i) {
			QuotePage zxPage = MarketOptionActivity.quotePageList.get(i);
			ArrayList<ZiXuanContractBean> hideList = new ArrayList<>();
			for(ZiXuanContractBean contractBean : zxPage.getZiXuanContractList()){
				if(HiddenMarketFilter.getInstance(). getMarketIdList().contains(String.valueOf(contractBean.getMarketID()))){
					hideList.add(contractBean);
				}
			}
			hidePageBeanList.add(hideList);
			AdapterForZiXuanList adapter = new AdapterForZiXuanList(this, prepareZiXuanData(zxPage), R.layout.list_zixuanmanage_item_drag);
			adapters.add(adapter);
		}
		return adapters;
	}

	/**
	 * Wires the title buttons, tabs, Gallery, delete bar and sort header.
	 * AppUtils.setLayoutAndFindView returns the view with android.R.id.empty, which serves as the
	 * empty-page text.
	 */
	public void initViews() {
		View layout = AppUtils.setLayoutAndFindView(this, R.layout.act_manage_zixuan_drag, this, android.R.id.empty);
		emptyText = (TextView) layout;
		// 标题
		TextView titleTV = (TextView) findViewById(R.id.act_title);
		layoutTop = findViewById(R.id.title);
		layoutTop.setVisibility(View.VISIBLE);
		// 10dp in pixels; at density 3.0 this gives (int) 30.0 = 30 px on every side of each title
		// icon.
		int paddingValue = (int) (DeviceInfo2.displayMetrics.density * 10);
		btn_title_left = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_left.setupIcon(true,R.drawable.ic_back, R.color.color_orange, paddingValue,paddingValue,paddingValue,
				paddingValue,new ZiXuanDeleteClickListener(ManageZiXuanContractsActivity.this));
		if (ThemePrefs.getIntValue("theme", 1) != 1){
			btn_title_left.updateIcon(R.drawable.ic_back_light);
			btn_title_left.setColorRes(R.color.color_orange_fc7f4d);
		}
		btn_title_right_1 = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_right_btn_1);
		btn_title_right_1_layout = findViewById(R.id.act_title_right_btn_1_layout);
		btn_title_right_1_layout.setVisibility(View.VISIBLE);
		btn_title_right_1.setupIcon(true,R.drawable.ic_moudle, R.color.color_orange, paddingValue,paddingValue,paddingValue,
				paddingValue,titleRightButton1Listener);
		if (ThemePrefs.getIntValue("theme", 1) != 1){
			btn_title_right_1.updateIcon(R.drawable.ic_moudle_light);
			btn_title_right_1.setColorRes(R.color.color_orange_fc7f4d);
		}
		btn_title_right_2 = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_right_btn_2);
		btn_title_right_2_layout = findViewById(R.id.act_title_right_btn_2_layout);
		btn_title_right_2_layout.setVisibility(View.VISIBLE);
		btn_title_right_2.setupIcon(true,R.drawable.ic_select_delete_off, R.color.color_orange, paddingValue,paddingValue,paddingValue,
				paddingValue,titleRightButton2Listener);
		if (ThemePrefs.getIntValue("theme", 1) != 1){
			btn_title_right_2.updateIcon(R.drawable.ic_select_delete_off_light);
			btn_title_right_2.setColorRes(R.color.color_orange_fc7f4d);
		}
		AppUtils.appendString(AppUtils.newLoggedBuilder("GoPage|")
				,ACTIVITY_FLAG);
		emptyText.setText(getResources().getString(R.string.zi_xuan_contract_empty)); // 空数据显示
		titleTV.setText(getResources().getString(R.string.zi_xuan_contract_manage));
		ArrayList<String> tabNames = getTabNames();
		int tabCount = MarketOptionActivity.quotePageList.size();
		// The starting page comes from the "posi" extra and falls back to 0 when it is past the
		// last page.
		currentPosi = getIntent().getIntExtra(
				"posi", 0);
		if(currentPosi >= MarketOptionActivity.quotePageList.size()){
			currentPosi = 0;
		}
		scrollTab = (ScrollTabLayout) findViewById(R.id.scroll_tab);
		scrollTab.setup(tabClickListener, DeviceInfo2.getDisplayMetrics2(this),
				tabNames, 4);
		scrollTab.setSelectedIndex(currentPosi);
		// With a single page the whole tab bar is hidden.
		if (tabCount == 1) {
			findViewById(R.id.scrollTabLayout).setVisibility(View.GONE);
		}
		// The adapters must exist before the Gallery gets its adapter, because
		// GalleryAdapter.getView reads adapters by position.
		adapters = createListAdapters();
		gallery = (Gallery) findViewById(R.id.gallery);
		gallery.setCallbackDuringFling(false);
		gallery.setVerticalFadingEdgeEnabled(false);
		gallery.setAdapter(new GalleryAdapter());
		gallery.setSelection(currentPosi);
		gallery.setOnTouchListener(new NoTouchListener(this));
		QuotePage zxPage = MarketOptionActivity.quotePageList.get(currentPosi);
		List<ZiXuanContractBean> ziXuanContractList = zxPage.getZiXuanContractList();
		// Checks the raw bean list, which includes hidden-market contracts, so a page that has
		// only hidden contracts shows the Gallery with no rows instead of the empty text.
		if (ziXuanContractList == null || ziXuanContractList.size() == 0) {
			gallery.setVisibility(View.GONE);
			emptyText.setVisibility(View.VISIBLE);
		} else {
			gallery.setVisibility(View.VISIBLE);
			emptyText.setVisibility(View.GONE);
		}
// header foot
		header = findViewById(R.id.layout_header);
// for delete
		layoutForDelete = (LinearLayout) findViewById(R.id.layout_for_delete);
		RelativeLayout cancle = (RelativeLayout) findViewById(R.id.btn_esc);
		btnSelectTextLayout = (ColorLinearLayout) findViewById(R.id.btn_select_text_layout);
		btnSelectTextDivider = findViewById(R.id.btn_select_text_divider);
		btnSelectTextImage = (ColorImageView) findViewById(R.id.btn_select_text_image);
		cancle.setOnClickListener(new ManageZiXuanDeleteClickListener(this));
		btnSelectTextLayout.setOnClickListener(new ZiXuanSelectAllClickListener(this));
		((RelativeLayout) findViewById(R.id.btn_delete)).setOnClickListener(new DeleteSelectedClickListener(this));
//自选合约标题
		contractNameLabel = (RelativeLayout) findViewById(R.id.name_text_layout);
		contractNameLabel.setOnClickListener(new ManageContractsSortClickListener(this));
		// The sort direction is read from the "manageZiXuanSortKey" preference; false, the
		// default, gives descending order in sortCurrentData.
		isAscSort = CommonUtils.getBooleanPref("manageZiXuanSortKey", false);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Rebuilds the tabs with the current display metrics and keeps the selected tab.
		if (null != scrollTab) {
			ArrayList<String> tabNames = getTabNames();
			scrollTab.setup(tabClickListener,
					DeviceInfo2.getDisplayMetrics2(this), tabNames, 4);
			scrollTab.setSelectedIndex(currentPosi);
		}
	}

	/**
	 * The visit is logged before super. When isRestar() is true, setup stops before initViews, so
	 * no views or adapters are built.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		AppUtils.appendString(AppUtils.newLoggedBuilder("GoPage|")
				,ACTIVITY_FLAG);
		super.onCreate(savedInstanceState);
		if(isRestar()){
			return;
		}
		// 增加当前运行环境信息
		BambooTradingService.currentContext = this;
		initViews();
		TradeConditionSync.logFuncTimes(21);
		PromptConfig.recordPromptShown("ManageZiXuanContractsActivity",true,Integer.MIN_VALUE);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onIsZiXuanChangedEvent(IntHolder isZiXuanChangedEvent) {
		// Only value 2 triggers a rebuild. saveChange posts 1, so this screen's own saves do not
		// rebuild it.
		if(isZiXuanChangedEvent.getValue() == 2) {
			ArrayList<String> tabNames = getTabNames();
			int tabCount = MarketOptionActivity.quotePageList.size();
			// Pages may have been removed, so the index is pulled back to the first page when it
			// is out of range.
			if (currentPosi >= tabNames.size()) {
				currentPosi = 0;
			}
			scrollTab.clearTabs();
			scrollTab.resetTabState();
			scrollTab.setSelectedAndPrevious(currentPosi, currentPosi);
			scrollTab.setup(tabClickListener,
					DeviceInfo2.getDisplayMetrics2(this), tabNames, 4);
			scrollTab.setSelectedIndex(currentPosi);
			if (tabCount == 1) {
				findViewById(R.id.scrollTabLayout).setVisibility(View.GONE);
			} else {
				findViewById(R.id.scrollTabLayout).setVisibility(View.VISIBLE);
			}
			// New adapters discard all checked rows, and the delete bar is hidden below to match.
			adapters = createListAdapters();
			gallery.setAdapter(new GalleryAdapter());
			gallery.setSelection(currentPosi);
			gallery.setOnTouchListener(new ConsumeTouchListener2(this));
			QuotePage zxPage = MarketOptionActivity.quotePageList.get(currentPosi);
			List<ZiXuanContractBean> ziXuanContractList = zxPage
					.getZiXuanContractList();
			if (ziXuanContractList == null || ziXuanContractList.size() == 0) {
				gallery.setVisibility(View.GONE);
				emptyText.setVisibility(View.VISIBLE);
			} else {
				gallery.setVisibility(View.VISIBLE);
				emptyText.setVisibility(View.GONE);
			}
			if (layoutForDelete.getVisibility() == View.VISIBLE) {
				layoutForDelete.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 屏蔽搜索键
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first leaves select-delete mode and clears every page's checks, without closing
			// the screen.
			if (isSelectDeleteOn){
				isSelectDeleteOn = false;
				changeSelectDeleteButtonStatus();
				// The delete bar is slid out only when the current page had checked rows.
				if (adapters.get(currentPosi).hasItemChecked()) {
					Animation a = AnimationUtils.loadAnimation(
							ManageZiXuanContractsActivity.this,
							R.anim.anim_popup_down_out);
					layoutForDelete.startAnimation(a);
					layoutForDelete.setVisibility(View.GONE);
				}
				for (int i = 0; i < adapters.size(); i++) {
					adapters.get(i).clearAllCheckedItems();
				}
				changeSelectAllButtonStatus(false);
				return true;
			}
			// Otherwise the screen is finished with a log entry, and the key is still passed on to
			// super.
			AppUtils.finishActivityWithLog(AppUtils.appendFourStrings(new StringBuilder()
					,ACTIVITY_FLAG,"_HB","Command|")
					,ACTIVITY_FLAG,"_HB", ManageZiXuanContractsActivity.this);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Persists only the current page, and only after a deletion has marked data as changed.
		if (isDataChange) {
			saveChange();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// 增加当前运行环境信息
		BambooTradingService.currentContext = this;
		// After a theme change the tabs are rebuilt, rows are recoloured and the cached sort
		// dialog is dropped. The current page is saved before the Gallery re-inflates its lists.
		// This must run before refreshBackBtn, which still reads the theme flag and then clears
		// it.
		if (isThemeChanging) {
			ArrayList<String> tabNames = getTabNames();
			scrollTab.clearTabs();
			scrollTab.resetTabState();
			scrollTab.setSelectedAndPrevious(currentPosi, currentPosi);
			scrollTab.setup(tabClickListener,
					DeviceInfo2.getDisplayMetrics2(this), tabNames, 4);
			if (adapters != null && adapters.size() > 0) {
				for (AdapterForZiXuanList o : adapters){
					o.setThemeColor();
					o.notifyDataSetChanged();
				}
			}
			if (confirmSortDialog != null) {
				confirmSortDialog.dismiss();
				confirmSortDialog = null;
			}
			saveChange();
			gallery.setAdapter(new GalleryAdapter());
			gallery.setSelection(currentPosi);
		}
		refreshBackBtn();
	}
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Prevents the stored prompt popup from staying attached after the screen stops.
		if (currentPopup != null && currentPopup.isShowing()){
			currentPopup.dismiss();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// At most one prompt per focus gain: the select-delete prompt comes first, and the
		// page-module prompt appears only on a later focus gain once the first is marked shown.
		if (hasFocus && PromptConfig.shouldShowPrompt("zixuanSelectDelete")) {
			PopupManager popupManager = new PopupManager(this, null);
			int resId;
			if (ThemePrefs.getIntValue("theme", 1) == 1) {
				resId = R.drawable.ic_prompt_red_up_1;
			} else {
				resId = R.drawable.ic_prompt_red_up_1_light;
			}
			int padding = (int) (DeviceInfo2.displayMetrics.density * 4);
			// This TextView is only styled and measured for width; the popup itself is given the
			// string.
			TextView textWeiXin = new TextView(this);
			textWeiXin.setText(getResources().getString(R.string.zixuanSelectDelete));
			TradeUtils.setTextSize(textWeiXin, 15);
			textWeiXin.setGravity(Gravity.CENTER);
			textWeiXin.setTextColor(0xffffffff);
			textWeiXin.setPadding(padding, padding, padding, padding);
			TextPaint tp = textWeiXin.getPaint();
			// Centres the text over the delete button: (width − text width − 8dp) / 2. For
			// example, width 120, text 80 and density 2 give (120 − 80 − 16) / 2 = 12.
			int xOffset = (int) (btn_title_right_2_layout.getWidth() - tp
					.measureText(getResources().getString(R.string.zixuanSelectDelete))
					- (DeviceInfo2.displayMetrics.density * 8)) / 2;
			int yOffset = -CommonUtils.dpToPx(this, 4);
			popupManager.showPopup(0, -1,
					getResources().getString(R.string.zixuanSelectDelete), btn_title_right_2_layout,
					"zixuanSelectDelete", xOffset, yOffset,
					resId, true,0);
			PromptConfig.markPromptShown("zixuanSelectDelete");
		} else if (hasFocus && PromptConfig.shouldShowPrompt("zixuanIntoModule")) {
			PopupManager popupManager = new PopupManager(this, null);
			int resId;
			if (ThemePrefs.getIntValue("theme", 1) == 1) {
				resId = R.drawable.ic_prompt_red_up_2;
			} else {
				resId = R.drawable.ic_prompt_red_up_2_light;
			}
			int padding = (int) (DeviceInfo2.displayMetrics.density * 4);
			TextView textWeiXin = new TextView(this);
			textWeiXin.setText(getResources().getString(R.string.adjust_zixuan_pages));
			TradeUtils.setTextSize(textWeiXin, 15);
			textWeiXin.setGravity(Gravity.CENTER);
			textWeiXin.setTextColor(0xffffffff);
			textWeiXin.setPadding(padding, padding, padding, padding);
			TextPaint tp = textWeiXin.getPaint();
			// Half the button width minus the text width minus 8dp. For example, 120/2 − 80 − 16 =
			// −36, which shifts the popup left.
			int xOffset = (int) (btn_title_right_1_layout.getWidth()/2 - tp
					.measureText(getResources().getString(R.string.adjust_zixuan_pages))
					- (DeviceInfo2.displayMetrics.density * 8));
			int yOffset = -CommonUtils.dpToPx(this, 4);
			popupManager.showPopup(0, -1,
					getResources().getString(R.string.adjust_zixuan_pages), btn_title_right_1_layout,
					"zixuanIntoModule", xOffset, yOffset,
					resId, true,1);
			// Only this popup is kept, so onStop can dismiss it.
			currentPopup = popupManager.getPopupWindow();
			PromptConfig.markPromptShown("zixuanIntoModule");
		}
	}

	/**
	 * 把分页中的自选合约整理成列表要用的数据
	 * 
	 * @return 在这里 ListView 要用的 字典 准备好了。
	 */
	public ArrayList<HashMap<String, String>> prepareZiXuanData(QuotePage zxPage) {
		// Each row map holds Text1 (cName), CONTRACT_ID_KEY, CONTRACT_CONTENT_KEY (the bean's
		// toString, which saveChange parses), an identify flag, a main-contract flag and a
		// changeable flag. Rows for hidden markets are skipped.
		ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
		if (zxPage != null) {
			List<ZiXuanContractBean> ziXuanContractList = zxPage.getZiXuanContractList();
			if (ziXuanContractList != null) {
				for (int i = 0; i < ziXuanContractList.size(); i++) {
					HashMap<String, String> item = new HashMap<String, String>();
					ZiXuanContractBean zixuanContractBean = ziXuanContractList.get(i);
					if(HiddenMarketFilter.getInstance(). getMarketIdList().contains(String.valueOf(zixuanContractBean.getMarketID()))){
						//过滤市场
						continue;
					}
					// Text2 is set only when TradeUtils.isShanghaiBasicService accepts the market
					// id and the formatted value is not null; otherwise the key is absent or holds
					// null.
					if (TradeUtils.isShanghaiBasicService(zixuanContractBean.getMarketID())) {
						String sNameID = TradeUtils.formatWithDecimals(
								zixuanContractBean.getMarketID(),
								zixuanContractBean.getNameID());
						if (sNameID != null) {
							item.put("Text2", sNameID);
						}
					} else {
						item.put("Text2", null);
					}
					item.put(CONTRACT_ID_KEY,zixuanContractBean.getContractId());
					item.put("Text1", zixuanContractBean.getCName());
					item.put(CONTRACT_CONTENT_KEY,zixuanContractBean.toString());
					// A contract counts as normal when its name matches its ids or its
					// "marketID,nameID" key is in optionCodeMap; otherwise getView shows the
					// unidentified-contract toast.
					if (BambooUtil.isContractNameMatched(zixuanContractBean.getMarketID() + "",
							zixuanContractBean.getNameID() + "", zixuanContractBean.getCName())
							|| AppConstants.optionCodeMap.containsKey(zixuanContractBean.getMarketID() + "," + zixuanContractBean.getNameID())) {
						item.put(CONTRACT_IDENTIFY, CONTRACT_NORMAL);
					} else {
						item.put(CONTRACT_IDENTIFY, CONTRACT_ABNORMAL);//手机无法识别的合约处理
					}
					//主力合约标签数据在此处
					if (TradeUtils.containsContractByNameId(zixuanContractBean.getMarketID(),zixuanContractBean.getNameID())){

						item.put(IS_MAIN_CONTRACT_KEY,IS_MAIN_CONTRACT);
					}else {

						item.put(IS_MAIN_CONTRACT_KEY,NOT_MAIN_CONTRACT);
					}
					// Passes the page's full bean list, so the check covers hidden-market beans as
					// well as shown rows.
					if (itemBtnVisible(zixuanContractBean.getCName(),zixuanContractBean.getMarketID() + "",zixuanContractBean.getNameID() + "",ziXuanContractList)){
						item.put(IS_CONTRACT_CHANGEABLE,CONTRACT_CHANGEABLE);
						item.put(FROM_WHERE,FROM_MANAGE_ZIXUAN);
					}
					else {
						item.put(IS_CONTRACT_CHANGEABLE,CONTRACT_CANT_CHANGE);
					}
					data.add(item);
				}
			}
		}
		return data;

	}

	/**
	 * 保存自选合约
	 */
	public void saveChange() {
		// Rebuilds only the current page's bean list from its adapter rows, in their on-screen
		// order, then saves all pages.
		ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
		DynamicListAdapter adapter = adapters.get(currentPosi);
		ArrayList<ZiXuanContractBean> hideList = null;
		// A hidden list is looked up for the current index before any rows are read.
		if (currentPosi <= hidePageBeanList.size()){
			hideList = hidePageBeanList.get(currentPosi);
		}
		int length = adapter.getCount();
		for (int i = 0; i < length; i++) {
			data.add((HashMap<String, String>) adapter.getItem(i));
		}
		ZiXuanContractBean bean;
		List<QuotePage> quotePageList = MarketOptionActivity.quotePageList;
		if (quotePageList != null) {
			QuotePage qPage = quotePageList.get(currentPosi);
			List<ZiXuanContractBean> ziXuanContractList = qPage.getZiXuanContractList();
			// A snapshot of the old order is taken before clearing, so the original index of each
			// hidden bean can still be found.
			ZiXuanContractBean[] beanArr = ziXuanContractList.toArray(new ZiXuanContractBean[ziXuanContractList.size()]);
			ziXuanContractList.clear();
			for (int i = 0; i < data.size(); i++) {
				bean = new ZiXuanContractBean();
				String content = data.get(i).get(CONTRACT_CONTENT_KEY);
				try {
					// For content starting "8,1234|abc,…" this gives marketID 8, nameID 1234 and
					// cName "abc". New beans carry only these fields plus the option flag.
					int marketID = Integer.parseInt(content.split("\\|")[0]
							.split(",")[0]);
					int nameID = Integer.parseInt(content.split("\\|")[0]
							.split(",")[1]);
					String cName = content.split("\\|")[1].split(",")[0];
					bean.setMarketID(marketID);
					bean.setNameID(nameID);
					bean.setCName(cName);
					ziXuanContractList.add(bean);
					if (AppConstants.optionCodeMap.containsKey(marketID + "," + nameID)) {
						bean.setOption(true);
					}
				} catch (Exception e) {
					// A row whose content cannot be parsed is logged and left out of the saved
					// list.
					AppLogger.logException(AppUtils.appendThreeToBuilder(new StringBuilder()
							,ACTIVITY_FLAG,"_保存自选数据报错：",content)
							,e,false);
				}
			}
			if (hideList != null){
				for (ZiXuanContractBean hideContract : hideList) {
					int length1 = beanArr.length;
					int posi =  ziXuanContractList.size();
					for(int i = 0; i < length1; i++){
						ZiXuanContractBean o = beanArr[i];
						if(hideContract.getMarketID() == o.getMarketID() && hideContract.getNameID() ==  o.getNameID()){
							//看看有没有原来的位置，如果有，那用前面的小的位置，否则只能放后面了
							if(i < posi){
								posi = i;
							}
							break;
						}
					}
					// Each hidden bean goes back at the smaller of its old index and the current
					// size. For example, old [A,H,B] with rows [A,B] gives index 1 and restores
					// [A,H,B]. A bean not found in the snapshot is appended.
					ziXuanContractList.add(posi, hideContract);
				}
			}
			// Value 1 is ignored by this screen's own handler, which reacts only to 2.
			EventBus.getDefault().post(new IntHolder(1));
			String quotePageId = ""
					+ MarketOptionActivity.quotePageList.get(currentPosi).getPageId();
			// Records the page id as modified; the value stored is null.
			if (!MarketOptionActivity.modZixuanMap.containsKey(quotePageId)) {
				MarketOptionActivity.modZixuanMap.put(quotePageId, null);
			}
			QuotePageManager.instance.saveQuotePages(MarketOptionActivity.quotePageList, 1);
			CloudManager.setRemindFlag(1,true);
		}
		// Reset even when there is no page list, so onPause does not retry.
		isDataChange = false;
	}

	@Override
	public void showMyCusttomToast(String str , int duration) {
		TradeUtils.showMinMessage(0, this, str, duration, Toast.LENGTH_SHORT);
	}

	/**
	 * List adapter for one page; rows are string maps, and checked rows are tracked by their
	 * getItemId values.
	 */
	public class AdapterForZiXuanList extends DynamicListAdapter<HashMap<String, String>> {
		final ManageZiXuanContractsActivity activity = ManageZiXuanContractsActivity.this;

		private int mItemRes = 0;
		/**选中时的背景色*/
		private int mSelectedBgColor;
		/**没有选中时的背景色*/
		private int mUnSelectedBgColor;
		private Collection<Long> checkedItem;
		private ArrayList<HashMap<String, String>> mData;
		private LayoutInflater mInflater;
		public static final String KEY_SELECT = "selected";

		public AdapterForZiXuanList(Context context,ArrayList<HashMap<String,String>> data, int itemRes) {
			super(data);
			mData = data;
			mItemRes = itemRes;
			mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			setThemeColor();
			mUnSelectedBgColor = getResources().getColor(
					R.color.color_transparent);
		}

		/**
		 * Toggles one row's id in the checked list, creating the list on first use, then redraws.
		 */
		public void ChangeCheckStatus(int position) {
			if (checkedItem == null) {
				checkedItem = new ArrayList<Long>();
			}
			if (checkedItem.contains(getItemId(position))) {
				checkedItem.remove(getItemId(position));
			} else {
				checkedItem.add(getItemId(position));
			}
			notifyDataSetChanged();
		}

		/**
		 * Adds every row id not already checked, so calling it twice does not add duplicates.
		 */
		public void checkAllItems() {
			if (checkedItem == null) {
				checkedItem = new ArrayList<Long>();
			}
			int count = getCount();
			for (int i = 0; i < count; i++) {
				long itemId = getItemId(i);
				if (!checkedItem.contains(itemId)) {
					checkedItem.add(itemId);
				}
			}
			notifyDataSetChanged();
		}

		/**
		 * 清空所有被选择项
		 */
		public void clearAllCheckedItems() {
			if (checkedItem == null) {
				return;
			}
			checkedItem.clear();
			notifyDataSetChanged();
		}

		public void deleteAllZiXuanContract() {
			// Does nothing while ServerIpSelector.contractPrefs is null; otherwise it empties the
			// rows and marks data as changed, and the real save happens in saveChange.
			if (ServerIpSelector.contractPrefs == null) {
				return;
			}
			isDataChange = true;
			try {
				clear();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			notifyDataSetChanged();
		}

		/**
		 * 删除单个
		 * 
		 * @param itemId
		 */
		public void deleteZiXuanContract(long itemId) {
			// getPositionById returns −1 for an unknown id; the resulting failure from remove is
			// caught and printed, leaving the rows unchanged.
			if (MarketOptionActivity.quotePageList == null) {
				return;
			}
			isDataChange = true;
			try {

				remove(getPositionById(itemId));
				// Redraws the current page's adapter, which is this one when the deletion comes
				// from the page on screen.
				adapters.get(currentPosi).notifyDataSetChanged();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		public Collection getCheckedItems() {
			return checkedItem;
		}

		@Override
		public long getItemId(int position) {
			// The id is the row map's content hash, so it changes whenever a key or value in the
			// row changes, and two rows with identical contents share an id.
			return ((HashMap) getItem(position)).hashCode();
		}

		/**
		 * Linear search by id; returns the first match, or −1 when none exists.
		 */
		public int getPositionById(long id) {
			int count = getCount();
			for (int i = 0; i < count; i++) {
				long item = getItemId(i);
				if (id == item) {
					return i;
				}
			}
			return -1;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// With no item layout, the recycled view is returned untouched.
			if (mItemRes > 0) {
				if (convertView == null) {
					convertView = mInflater.inflate(mItemRes, null);
				}
				ListExpandDeleDragSortItem row = (ListExpandDeleDragSortItem) convertView;
				HashMap<String, String> tempMap = (HashMap<String, String>)
				getItem(position);
				String contractIdStr = tempMap.get(CONTRACT_ID_KEY);
				String[] contractIdArr = contractIdStr.split(",");
				String cName = tempMap.get("Text1");
				// The changeable flag is recomputed on every bind, against the current page's
				// adapter rows, and written back into the row with set.
				if (itemBtnVisible(cName,contractIdArr[0],contractIdArr[1], null)){
					tempMap.put(IS_CONTRACT_CHANGEABLE,CONTRACT_CHANGEABLE);
				}
				else {
					tempMap.put(IS_CONTRACT_CHANGEABLE,CONTRACT_CANT_CHANGE);
				}
				tempMap.put(FROM_WHERE,FROM_MANAGE_ZIXUAN);
				set(position,tempMap);
				// A recycled row that reports itself hidden is not reused; a fresh row is inflated
				// in its place.
				if (row.isHidden()) {
					convertView = mInflater.inflate(mItemRes, null);
					row = (ListExpandDeleDragSortItem) convertView;
				}
				row.setDeleteCallback(new ZiXuanReplaceItemListener(this,cName,contractIdArr,position));
				row.setListener(new ZiXuanListListener(this),this);
				row.position = position;
				// Read after the puts above, so the row holds the id of the map's current
				// contents.
				row.itemId = getItemId(position);
				row.bind((Map) getItem(position), this,"ziXuan");
				if ((checkedItem != null)
						&& checkedItem.contains(getItemId(position))) {
					row.setChecked(true);
					row.setBackgroundColor(mSelectedBgColor);
				} else {
					row.setChecked(false);
					row.setBackgroundColor(mUnSelectedBgColor);
				}
				String contractIdentify = (String) getItem(position).get(CONTRACT_IDENTIFY);
				// Only the first abnormal row bound in this activity raises the toast.
				if (contractIdentify != null &&contractIdentify.equals(CONTRACT_ABNORMAL) && !isShowToast){

					isShowToast = true;
					showMyCusttomToast(MyApplication.getAppContext().getResources()
							.getString(R.string.grayContract_phoneUnidentification),2000);
				}
				// Each row's check box area follows select-delete mode.
				if(isSelectDeleteOn){
					ColorLinearLayout checkContainer = (ColorLinearLayout) convertView
							.findViewById(R.id.item_checkb_layout);
					checkContainer.setVisibility(View.VISIBLE);
				} else {
					ColorLinearLayout checkContainer = (ColorLinearLayout) convertView
							.findViewById(R.id.item_checkb_layout);
					checkContainer.setVisibility(View.GONE);
				}
			}

			return convertView;
		}

		public boolean hasItemChecked() {
			if (checkedItem == null || checkedItem.size() <= 0) {
				return false;
			}
			return true;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		/**
		 * Compares counts only; it creates the list on first call and reports false.
		 */
		public boolean isAllItemsChecked() {
			if (checkedItem == null) {
				checkedItem = new ArrayList<Long>();
				return false;
			}
			return checkedItem.size() == getCount();
		}


		/**
		 * 设置是否选中的背景色
		 */
		public void setThemeColor() {
			// Theme 1 uses the darker selected colour; every other theme uses the alpha orange.
			if (ThemePrefs.getIntValue("theme", 1) == 1) {
				mSelectedBgColor = getResources().getColor(
						R.color.color_orange_6b503c);
			} else {
				mSelectedBgColor = getResources().getColor(
						R.color.color_orange_alpha_fc7f4d);
			}
		}

		/**
		 * 按照合约名升序降序
		 */
		public void sortCurrentData() {
			// Sorts by Text1 in the direction given by isAscSort, then hands the sorted list back
			// to the base adapter; it does not set isDataChange.
			String order = isAscSort ? "asc" : "desc";
			Collections.sort(mData, new ColumnValueComparator("Text1", order));
			super.setmItems(mData);
			notifyDataSetChanged();
		}
	}

	/**
	 * Gallery pages map one-to-one onto quotePageList, with the position used as the item id.
	 */
	public class GalleryAdapter extends BaseAdapter {
		final ManageZiXuanContractsActivity activity = ManageZiXuanContractsActivity.this;
		private ArrayList<QuotePage> quotePages = new ArrayList<QuotePage>();

		public GalleryAdapter() {
			super();
			// The cast keeps the same list object, so page changes made elsewhere change the
			// Gallery's count.
			quotePages = (ArrayList<QuotePage>) MarketOptionActivity.quotePageList;
		}

		@Override
		public int getCount() {
			return quotePages.size();
		}

		@Override
		public Object getItem(int position) {
			return quotePages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertViewold, ViewGroup parent) {
			// Inflates a new list on every call and ignores the recycled view. mListView is
			// overwritten each time, so it refers to whichever page the Gallery built last, and
			// deleteSelectItems looks row views up there.
			mListView = (DynamicListView) getLayoutInflater().inflate(
					R.layout.manager_zixuan_gallery_item, null);
			Gallery.LayoutParams lp = new Gallery.LayoutParams(
					Gallery.LayoutParams.MATCH_PARENT,
					Gallery.LayoutParams.MATCH_PARENT);
			mListView.setLayoutParams(lp);
			AdapterForZiXuanList adapter = adapters.get(position);
			mListView.setAdapter(adapter);
			mListView.setSwapListener(new GalleryItemSwapListener(this));
			mListView.setOnItemClickListener(new ZiXuanItemClickListener(this));
			return mListView;
		}

	}
}
