/*
 * Shows the account's option positions and a second list of combination records in two tabs, and
 * keeps both in step with trading events. Rows are read from TradeCache, turned into maps of
 * "TextN" display columns plus "unique", "find" and sometimes "contractKey", and handed to an
 * OrderListPanel together with the matching position beans. The positions tab is sorted by a
 * column and direction held in fields, persisted as "column,type" strings and shown as an arrow
 * icon on the chosen header. Setup runs in a fixed order: onCreate calls initViews, which builds
 * both panels, then initSortParamas loads the sort state and wires the headers, and only then does
 * refreshList(2) fill the positions tab. EventBus subscribers then refresh one or both lists on
 * the main thread when order, trade or connection events arrive.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.draw.util.common.AppUtils;
import lib.common.tools.shared.CommonUtils;
import app.connect.handler.QuoteConnectionMonitor;
import app.serverip.ContractCache;
import app.quote.bean.BundleRequest;
import app.quote.bean.RequestBean;
import app.quote.bean.RequestState;
import app.common.log.AppLogger;
import app.trade.util.TradeConditionSync;
import app.channel.dialog.DialogUtil;
import app.dialog.OptionCombDialog;
import c.h.c.c.bridge.ThemeManager;
import c.h.c.d.theme.anim.StatusBarTheme;
import com.dorrazo.advanced.bambooutils.utils.ContractUtils;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.trade.response.FixLogoutResBean;
import com.dorrazo.advanced.communication.trade.response.FixOrderInsertResBean;
import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.advanced.communication.trade.response.FixReturnOrderDelResBean;
import com.dorrazo.advanced.communication.trade.response.FixReturnOrderResBean;
import com.dorrazo.advanced.communication.trade.response.FixReturnTraderResBean;
import com.dorrazo.advanced.communication.trade.response.QueryContractResTBean;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.advanced.trading.TradeHelper;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.ColumnValueComparator;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.CustomTabLayoutCommon;
import com.dorrazo.bamboo.screen.common.FixPositionComparator;
import com.dorrazo.bamboo.screen.common.OrderListPanel;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class OptionCombSplitActivity extends BaseActivity {

	/**
	 * Tag written into the page-entry and back-key log lines and passed when the option connection
	 * is started.
	 */
	String ACTIVITY_FLAG = "OCS";

	// 持仓列表类型
	private static final int COMMON_TYPE_HOLDING = 0;
	// 组合列表类型
	private static final int COMMON_TYPE_YDDW = 1;

	private View layoutTop;
	private TextView title;
	private CustomButtonWithAnimationBg btn_back;
	CustomTabLayoutCommon tabLayout;
	OrderListPanel tabHolderHand;
	OrderListPanel tabHolderHang;

	OptionCombDialog optionDialog;

	/**
	 * Each of these listeners is built with a reference to this activity so it can call back into
	 * it; their classes are not in this file.
	 */
	private View.OnClickListener titleLeftButtonListener = new OptionCombSplitBackClickListener(this);

	private OrderListPanel.OnColumnClickListener excuseTakeOrderTabCommand = new OptionCombSplitListener(this);

	private OrderListPanel.OnRowActionListener onTabHandListClickListener = new OptionCombSplitCallback(this);

	/**
	 * Maps a contract code to a "name,decimals" string, for example "ABC,3". getOptionShowHandMap
	 * reads it before asking TradeDataManager and TradeHelper, and the value must hold a comma
	 * with an integer after it.
	 */
	public Map<String, String> cNameAndDecimal = new HashMap<String, String>();

	/**
	 * 持仓排序字段
	 */
	String sortColumnHand = "";
	/**
	 * 持仓排序方式
	 */
	String sortTypeHand = "";

	/**
	 * 组合排序字段
	 */
	String sortColumnComb = "";
	/**
	 * 组合排序方式
	 */
	String sortTypeComb = "";

	/**
	 * Header views of the positions tab, index-aligned with DialogUtil.FieldKeys.columns, so
	 * listHeaderViews[i] sorts by columns[i]; refreshHeaderHand depends on this alignment.
	 */
	private View[] listHeaderViews = null;

	/**
	 * Header views of the combination tab, index-aligned with DialogUtil.FieldKeys.columnsShort.
	 */
	private View[] listHeaderCombViews = null;

	String preColumnFlag = "";
	String preColumnCombFlag = "";

	boolean IsAsc = false;
	boolean IsAscComb = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Logged before super.onCreate, so the page entry is recorded even when the restart check
		// below ends onCreate early.
		AppUtils.logAppendString(AppUtils.newLoggedBuilder("GoPage|"), ACTIVITY_FLAG);
		super.onCreate(savedInstanceState);
		// On a restart the method returns before setContentView, so no views are built and the
		// view fields stay null.
		if (isRestar()) {
			return;
		}
		// Set before the layout is inflated, so the trading service already points at this screen
		// while initViews runs.
		BambooTradingService.currentContext = OptionCombSplitActivity.this;
		setContentView(R.layout.act_option_etf_combsplit);
		StatusBarTheme.applyStatusBarStyle(this);
		initViews();
		OptionExerciseActivity.startOptionConnection(this, ACTIVITY_FLAG); // 组合的策略与持仓的类型按期权码表
		TradeConditionSync.logFuncTimes(205);
	}

	/**
	 * 处理主题切换
	 */
	private void dealThemeChanging() {
		/**
		 * 修改了背景色，刷新全部tab
		 */
		try {
			// Exceptions in this block are swallowed, so a failure part-way leaves the remaining
			// panels with their old colors.
			tabLayout.updateSelection();
			for (CustomTabLayoutCommon.TabItem tempTabView : tabLayout.getTabItems()) {
				((OrderListPanel) tempTabView).applyHeadColors();;
			}

			tabHolderHand.applyThemeColors();
			tabHolderHand.refreshViews();

			tabHolderHang.applyThemeColors();
			tabHolderHang.refreshViews();
		} catch (Exception e) {
		}

	}

	/**
	 * 将展示数据转化为Map形式
	 *
	 * @param tradeOrderList
	 * @return
	 */
	private ArrayList<Map<String, String>> getOptionShowHandMap(ArrayList<Parcelable> tradeOrderList) {
		// Builds one display map per position, in input order. Text5 is the open price with
		// (decimals + 1) places, and "find" is "noFind" only when the decimal count came back as
		// -1.
		ArrayList<Map<String, String>> handDataList = new ArrayList<Map<String, String>>();
		for (int i = 0; i < tradeOrderList.size(); i++) {
			FixPositionResBean item = (FixPositionResBean) tradeOrderList.get(i);
			String contractCode = item.getContractCode();
			int len = 0;
			String contractName = "";
			// The cached "name,decimals" entry is used first; otherwise the name and decimal count
			// come from TradeDataManager and TradeHelper.
			if (cNameAndDecimal != null && cNameAndDecimal.containsKey(contractCode)) {
				String cND = cNameAndDecimal.get(contractCode);
				contractName = cND.split(",")[0];
				// A cached value with no comma throws ArrayIndexOutOfBoundsException here, and it
				// is not caught in this method.
				len = (int) Integer.valueOf(cND.split(",")[1]);
				// 是否使用用契约名字
				if (AppConstants.useQueryContractName) {
					// 从缓存中获取契约名称
					if (TradeCache.getContractInfoMap().containsKey(item.getMarketId() + "," + item.getContractCode())) {
						contractName = ((QueryContractResTBean) TradeCache.getContractInfoMap().get(item.getMarketId() + "," + item.getContractCode())).getContractName();
					} else {
						contractName = item.getContractCode();
					}
				}
			} else {
				contractName = TradeDataManager.getContractName(item.getContractCode(), item.getMarketId());
				len = TradeHelper.getPositionDecimals(item.getMarketId(), item.getContractCode(), contractName);
				// 是否使用用契约名字
				if (AppConstants.useQueryContractName) {
					// 从缓存中获取契约名称
					if (TradeCache.getContractInfoMap().containsKey(item.getMarketId() + "," + item.getContractCode())) {
						contractName = ((QueryContractResTBean) TradeCache.getContractInfoMap().get(item.getMarketId() + "," + item.getContractCode())).getContractName();
					} else {
						contractName = item.getContractCode();
					}
				}
			}
			Map<String, String> map = new HashMap<String, String>();
			if (len == -1) {
				map.put("find", "noFind");
			} else {
				map.put("find", "isFind");
			}
			// contractKey uses the same "marketId,contractCode" format that sortListData matches
			// against to pair each map with its bean.
			map.put("contractKey", ((FixPositionResBean) tradeOrderList.get(i)).getMarketId() + "," + ((FixPositionResBean) tradeOrderList.get(i)).getContractCode());
			map.put("unique", item.getKeyString());
			map.put("Text1", contractName);
			try {
				// For stock option contracts Text1 is overwritten with the cached contract name.
				// If the lookup throws, for example because the key has no comma, the same
				// cache-or-code fallback runs in the catch block.
				String[] parts = TradeDataManager.findContractKey(item.getMarketId(), item.getContractCode()).split(",");
				// 符合条件时显示契约名称
				if (ContractCache.isStockOptionContract(parts[0], parts[1])) {
					if (TradeCache.getContractInfoMap().containsKey(item.getMarketId() + "," + item.getContractCode())) {
						map.put("Text1", ((QueryContractResTBean) TradeCache.getContractInfoMap().get(item.getMarketId() + "," + item.getContractCode())).getContractName());
					} else {
						map.put("Text1", item.getContractCode());
					}

				}
			} catch (Exception e) {
				AppLogger.logException("CustomTabLayout转化中文名出错！", e, false);
				if (TradeCache.getContractInfoMap().containsKey(item.getMarketId() + "," + item.getContractCode())) {
					map.put("Text1", ((QueryContractResTBean) TradeCache.getContractInfoMap().get(item.getMarketId() + "," + item.getContractCode())).getContractName());
				} else {
					map.put("Text1", item.getContractCode());
				}
			}
			map.put("Text2", ContractUtils.getDirectionText(item.getDirection()));
			map.put("Text3", item.getContractType());
			map.put("Text4", item.getRemark());
			double num = Float.parseFloat(item.getOpenPrice());
			// Display places are one more than the stored decimals, e.g. len 2 formats the price
			// with 3 places before trailing zeros are stripped; a missing contract (len -1) gives
			// 0 places.
			len = len + 1;
			map.put("Text5", TradeUtils.stripTrailingZeros2(MarketOptionActivity.format(num,len,0)));
			map.put("Text6", TradeUtils.getCoveredLabel(item.getHedgeFlag()));
			String lot = item.getQty();
			lot = CommonUtils.formatDecimalText(lot, 0);
			map.put("Text7", lot);
			handDataList.add(map);
		}
		return handDataList;
	}

	/**
	 * 将展示数据转化为Map形式
	 *
	 * @param tradeOrderList
	 * @return
	 */

	private ArrayList<Map<String, String>> getOptionShowOrderMap(ArrayList<Parcelable> tradeOrderList) {
		// Null beans are skipped, so the returned list can be shorter than the input. These maps
		// carry no contractKey entry.
		ArrayList<Map<String, String>> orderDataList = new ArrayList<Map<String, String>>();
		for (int i = 0; i < tradeOrderList.size(); i++) {
			FixPositionResBean item = (FixPositionResBean) tradeOrderList.get(i);
			if (item != null) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("unique", item.getKeyString());
				map.put("find", "isFind");
				map.put("Text1", item.getContractCode());
				if (item.getContractCode() != null) {
					// The raw code stays in Text1 when it is null; otherwise it is replaced with
					// the converted pair string.
					map.put("Text1", TradeUtils.convertPairString(item.getMarketId(), item.getContractCode(), true));
					// A code of the form "A&B" splits into two legs, and Text4 gets the status
					// label for that pair, or "" if there is none. Codes without exactly one "&"
					// get no Text4 at all.
					String[] k = item.getContractCode().split("&");
					if (k != null && k.length == 2) {
						String statusLabel = TradeUtils.getTypeName(TradeUtils.getOrderStatusCode(k[0], k[1], //
								item.getMarketId(), item.getDirection()));
						if (statusLabel != null) {
							map.put("Text4", statusLabel);
						} else {
							map.put("Text4", "");
						}
					}
				}
				map.put("Text2", item.getContractType());
				String lot = item.getQty();
				lot = CommonUtils.formatDecimalText(lot, 0);
				map.put("Text3", lot);
				orderDataList.add(map);
			}
		}
		return orderDataList;
	}

	/**
	 * 初始化表头排序控件监听事件
	 */
	private void initHeaderListener() {
		try {

			// The loop length comes from FieldKeys.columns, so listHeaderId needs at least that
			// many ids. Otherwise the out-of-bounds exception is caught and logged below, and
			// later headers are left without click listeners or arrows.
			int listLength = DialogUtil.FieldKeys.columns.length;
			listHeaderViews = new View[listLength];
			int[] listHeaderId = new int[] { R.id.txt_label1, R.id.txt_label6, R.id.txt_label7, };
			for (int index = 0; index < listLength; index++) {
				listHeaderViews[index] = tabHolderHand.view.findViewById(listHeaderId[index]);
				setOnListHeaderClick(listHeaderViews[index], DialogUtil.FieldKeys.columns[index], COMMON_TYPE_HOLDING);
			}

			int listCombLength = DialogUtil.FieldKeys.columnsShort.length;
			listHeaderCombViews = new View[listCombLength];
			int[] listCombHeaderId = new int[] { R.id.txt_label1, R.id.txt_label3, };
			for (int index = 0; index < listCombLength; index++) {
				listHeaderCombViews[index] = tabHolderHang.view.findViewById(listCombHeaderId[index]);
				setOnListHeaderClick(listHeaderCombViews[index], DialogUtil.FieldKeys.columnsShort[index], COMMON_TYPE_YDDW);
			}

			// Arrows are drawn only once the header arrays exist; both refresh methods index these
			// arrays without a null check.
			refreshHeaderHand();
			refreshHeaderComb();

		} catch (Exception e) {
			AppLogger.logException("初始化持仓表头排序View报错", e, true);
		}
	}

	private void initSortParamas() {
		boolean isHandNeedInit = false;
		boolean isYddwNeedInit = false;
		// Stored values have the form "column,type", as written by saveSortParaHand and
		// saveSortParaComb.
		String sortListHand = CommonUtils.getStringPref("optionCombSplitListSortHand", null);
		String sortListHang = CommonUtils.getStringPref("optionCombSplitListSortHang", null);
		if (sortListHand != null) {
			try {
				// A stored column that is not one of the known keys is reset to the first key and
				// re-saved, but the stored direction is kept. For example "xyz,asc" becomes
				// columns[0] with "asc".
				sortColumnHand = sortListHand.split(",")[0];
				sortTypeHand = sortListHand.split(",")[1];
				String[] columnsHand = DialogUtil.FieldKeys.columns;
				boolean findSortColumn = false;
				for (String column : columnsHand) {
					if (sortColumnHand.equals(column)) {
						findSortColumn = true;
						break;
					}
				}
				if (!findSortColumn) {
					sortColumnHand = DialogUtil.FieldKeys.columns[0];
					isHandNeedInit = true;
				}
			} catch (Exception e) {
				// A value without a comma fails at index 1 and falls back to the first column,
				// descending, which is then saved.
				sortColumnHand = DialogUtil.FieldKeys.columns[0];
				sortTypeHand = "desc";
				isHandNeedInit = true;
			}

		} else {
			// With nothing stored the default is the first column, descending. This default is not
			// written back until the user changes the sort.
			sortColumnHand = DialogUtil.FieldKeys.columns[0];
			sortTypeHand = "desc";// 初始化 排序信息
		}

		if (sortListHang != null) {
			try {
				sortColumnComb = sortListHang.split(",")[0];
				sortTypeComb = sortListHang.split(",")[1];
				String[] columnsHang = DialogUtil.FieldKeys.columnsShort;
				boolean findSortColumn = false;
				for (String column : columnsHang) {
					if (sortColumnComb.equals(column)) {
						findSortColumn = true;
						break;
					}
				}
				if (!findSortColumn) {
					sortColumnComb = DialogUtil.FieldKeys.columnsShort[0];
					isYddwNeedInit = true;
				}
			} catch (Exception e) {
				sortColumnComb = DialogUtil.FieldKeys.columnsShort[0];
				sortTypeComb = "desc";
				isYddwNeedInit = true;
			}

		} else {
			sortColumnComb = DialogUtil.FieldKeys.columnsShort[0];
			sortTypeComb = "desc";
		}
		if (isHandNeedInit) {
			saveSortParaHand();
		}
		if (isYddwNeedInit) {
			saveSortParaComb();
		}
		// Header wiring has to follow the parsing above, because it draws the arrows from the sort
		// fields just set.
		initHeaderListener();

	}

	private void initViews() {
		layoutTop = findViewById(R.id.title);
		layoutTop.setVisibility(View.VISIBLE);
		btn_back = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
		// Ten density-independent pixels of padding, e.g. 30 px at density 3.0.
		int paddinSize = (int) (DeviceInfo2.displayMetrics.density * 10f);
		btn_back.setupIcon(true, R.drawable.ic_back, R.color.color_orange, paddinSize, paddinSize, paddinSize, paddinSize, titleLeftButtonListener);
		// Theme value 1, which is also the default, keeps the regular icon; any other theme
		// switches to the light icon and its color.
		if (ThemePrefs.getIntValue("theme", 1) != 1) {
			btn_back.updateIcon(R.drawable.ic_back_light);
			btn_back.setColorRes(R.color.color_orange_fc7f4d);
		}
		title = (TextView) findViewById(R.id.act_title);
		title.setText(MyApplication.getAppContext().getResources().getString(R.string.options_combsplit));
		tabLayout = (CustomTabLayoutCommon) findViewById(R.id.optionExerciseList);
		tabLayout.setIndicatorHeight(2);

		LayoutInflater inflater = getLayoutInflater();
		String[] strArrayHand = getResources().getStringArray(R.array.option_combsplit_hand);
		int[] tabLayoutLabelViewIdsHand = { R.id.txt_label1, R.id.txt_label2, R.id.txt_label3,//
				R.id.txt_label4, R.id.txt_label5, R.id.txt_label6, R.id.txt_label7//
		};
		View tabHolderHandLayout = inflater.inflate(R.layout.layout_order_tabcontent_hand_option_combsplit, null);
		// The tags "combination" and "split" are what getCurrentTag returns and what refreshList
		// and updateTradeInfo compare against.
		tabHolderHand = new OrderListPanel("持仓", "combination", tabHolderHandLayout, this, strArrayHand,
				tabLayoutLabelViewIdsHand, excuseTakeOrderTabCommand, 2);
		tabHolderHand.setRowActionListener(onTabHandListClickListener);
		String[] strArrayHang = getResources().getStringArray(R.array.option_combsplit_comb);
		int[] tabLayoutLabelViewIdsHang = { R.id.txt_label1, R.id.txt_label2, R.id.txt_label3,
				R.id.txt_label4, };
		View tabHolderHangLayout = inflater.inflate(R.layout.layout_order_tabcontent_hang_option_combsplit, null);
		tabHolderHang = new OrderListPanel(AppUtils.getAppString(R.string.options_comb), "split", tabHolderHangLayout, this, strArrayHang,
				tabLayoutLabelViewIdsHang, excuseTakeOrderTabCommand, 2);
		TabSwitchListener tabSwitchListener = new TabSwitchListener(this);
		tabLayout.setTabItems(tabSwitchListener, DeviceInfo2.displayMetrics,
				new CustomTabLayoutCommon.TabItem[] { tabHolderHand, tabHolderHang });
		// Sort state must be loaded before the first refreshList(2), because sortListData reads
		// sortColumnHand and sortTypeHand.
		initSortParamas();
		refreshList(2);
	}

	private void onOptionContractConStatusChange(int currentStatus, int preStatus, Bundle b) {
		try {
			// 有请求，重连返回
			if (preStatus == 4 && currentStatus == 1) {
				refreshList(2);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 刷新持仓及组合列表
	 */
	@SuppressWarnings({ "unchecked", })
	final void refreshList(int requestCode) {
		// Request code 2 always rebuilds the positions tab. Code 104 rebuilds the combination tab
		// only while it is the selected tab. Any other code does nothing.
		String currentTag = tabLayout.getCurrentTag();
		ArrayList<Parcelable> listFixPositionResBean = new ArrayList<>();
		switch (requestCode) {
		case 2:
			// The cache list is cast through the raw ArrayList type, and the loop assumes every
			// element is a FixPositionResBean.
			ArrayList<FixPositionResBean> combSplitInfo = (ArrayList<FixPositionResBean>) (ArrayList) TradeCache.getPositions();
			for(FixPositionResBean item : combSplitInfo){
				listFixPositionResBean.add(item);
			}
			final ArrayList<Map<String, String>> handDataList = getOptionShowHandMap(listFixPositionResBean);
			// hand 持仓  handDataList ------ listFixPositionResBean
			sortListData(handDataList,listFixPositionResBean,0);
			break;
		case 104:
			if ("split".equals(currentTag)) {
				ArrayList<FixPositionResBean> combSplitHistory = (ArrayList<FixPositionResBean>) (ArrayList) TradeCache.getSecondaryList();
				for(FixPositionResBean item : combSplitHistory){
					listFixPositionResBean.add(item);
				}
				final ArrayList<Map<String, String>> combDataList = getOptionShowOrderMap(listFixPositionResBean);
				// hand 组合  combDataList ------ listFixPositionResBean
				tabHolderHang.setOrders(listFixPositionResBean);
				tabHolderHang.getAdapter().setItems(combDataList);
				tabHolderHang.refreshViews();
				// 滚动到最后一条
				tabHolderHang.headListView.setSelection(tabHolderHang.getAdapterCount() - 1);
			}
			break;
		}
	}

	private void resetButton() {
		try {
			// isThemeChanging is cleared on every call, even when nothing was changed or an
			// exception occurred, so the icon is reapplied at most once per theme switch.
			if (isThemeChanging) {
				if (ThemePrefs.getIntValue("theme", 1) != 1) {
					btn_back.updateIcon(R.drawable.ic_back_light);
					btn_back.setColorRes(R.color.color_orange_fc7f4d);
				} else {
					btn_back.updateIcon(R.drawable.ic_back);
					btn_back.setColorRes(R.color.color_orange);
				}
			}
			isThemeChanging = false;
		} catch (Exception e) {
			AppLogger.logException("期权行权界面切换皮肤后onResume时报错",  e, false);
			isThemeChanging = false;
		}
	}

	/**
	 * Puts the sort arrow on the active header and clears it from the others, then centers text
	 * plus arrow with padding. Example: width 200, text 80, drawable 24 gives (200 - 80 - 24 - 20)
	 * / 2 = 38 on each side. Before layout, when the width is 0, a padding of 5 is used.
	 */
	public void refreshHeaderComb() {
		int descResId = R.drawable.ic_condition_sort_desc;
		int ascResId = R.drawable.ic_condition_sort_asc;
		if (ThemePrefs.getIntValue("theme", 1) != 1) {
			descResId = R.drawable.ic_condition_sort_desc_light;
			ascResId = R.drawable.ic_condition_sort_asc_light;
		}

		int listLength = listHeaderCombViews.length;
		for (int index = 0; index < listLength; index++) {
			if (listHeaderCombViews[index] instanceof TextView) {
				TextView tv = (TextView) listHeaderCombViews[index];
				if (DialogUtil.FieldKeys.columnsShort[index].equals(sortColumnComb)) {
					Drawable sortDrawable = null;
					int mLeftPadding = 5;
					int mRightPadding = 5;
					if (sortTypeComb.equals("desc")) { // 降序
						sortDrawable = getResources().getDrawable(descResId);
					} else { // 增序
						sortDrawable = getResources().getDrawable(ascResId);
					}
					if (tv.getWidth() != 0) {
						int stringWidth = (int) tv.getPaint().measureText(tv.getText().toString());
						int totalPadding = tv.getWidth() - stringWidth - sortDrawable.getMinimumWidth() - 20;
						mLeftPadding = totalPadding / 2;
						mRightPadding = totalPadding / 2;
					}
					sortDrawable.setBounds(0, 0, sortDrawable.getMinimumWidth(), sortDrawable.getMinimumHeight());
					tv.setCompoundDrawables(null, null, sortDrawable, null);
					tv.setPadding(mLeftPadding, 0, mRightPadding, 0);
				} else {
					tv.setCompoundDrawables(null, null, null, null);
				}
			}
		}
	}

	/**
	 * Same procedure as refreshHeaderComb, applied to the positions headers and the sortColumnHand
	 * and sortTypeHand fields.
	 */
	public void refreshHeaderHand() {
		int descResId = R.drawable.ic_condition_sort_desc;
		int ascResId = R.drawable.ic_condition_sort_asc;
		if (ThemePrefs.getIntValue("theme", 1) != 1) {
			descResId = R.drawable.ic_condition_sort_desc_light;
			ascResId = R.drawable.ic_condition_sort_asc_light;
		}

		int listLength = listHeaderViews.length;
		for (int index = 0; index < listLength; index++) {
			if (listHeaderViews[index] instanceof TextView) {
				TextView tv = (TextView) listHeaderViews[index];
				if (DialogUtil.FieldKeys.columns[index].equals(sortColumnHand)) {
					Drawable sortDrawable = null;
					int mLeftPadding = 5;
					int mRightPadding = 5;
					// Any value other than "desc" gets the ascending arrow.
					if (sortTypeHand.equals("desc")) { // 降序
						sortDrawable = getResources().getDrawable(descResId);
					} else { // 增序
						sortDrawable = getResources().getDrawable(ascResId);
					}
					if (tv.getWidth() != 0) {
						int stringWidth = (int) tv.getPaint().measureText(tv.getText().toString());
						int totalPadding = tv.getWidth() - stringWidth - sortDrawable.getMinimumWidth() - 20;
						mLeftPadding = totalPadding / 2;
						mRightPadding = totalPadding / 2;
					}
					sortDrawable.setBounds(0, 0, sortDrawable.getMinimumWidth(), sortDrawable.getMinimumHeight());
					tv.setCompoundDrawables(null, null, sortDrawable, null);
					tv.setPadding(mLeftPadding, 0, mRightPadding, 0);
				} else {
					tv.setCompoundDrawables(null, null, null, null);
				}
			}
		}
	}

	/**
	 * Starts BambooTradingService with the request code as an int extra; only request 13 also adds
	 * moneyRequest=false.
	 */
	public void requestTakeOrder(int request) {
		Intent intent = AppUtils.createIntentWithInt(this, BambooTradingService.class, "request", request);
		Bundle b = new Bundle();
		if (request == 13) {
			b.putBoolean("moneyRequest", false);
		}
		intent.putExtras(b);
		startService(intent);
	}

	public void saveSortParaComb() {
		// Written as "column,type", the format initSortParamas splits on the first comma.
		CommonUtils.saveStringPref("optionCombSplitListSortHang", sortColumnComb + "," + sortTypeComb);
	}

	public void saveSortParaHand() {
		CommonUtils.saveStringPref("optionCombSplitListSortHand", sortColumnHand + "," + sortTypeHand);
	}

	/**
	 * Base click listener that binds a column key and a list type when it is created and passes
	 * both to onHeaderClick on each click.
	 */
	public abstract class OnListHeaderClick implements android.view.View.OnClickListener {

		private String mColumnFlag = "";
		private int mType = 0;

		public OnListHeaderClick(String columnFlag, int type) {
			mColumnFlag = columnFlag;
			mType = type;
		}

		@Override
		public void onClick(View v) {
			onHeaderClick(mColumnFlag, mType);
		}

		public abstract void onHeaderClick(String columnFlag, int type);
	}

	/**
	 * 表头排序
	 *
	 * @param view
	 * @param sortFlag
	 * @param type
	 */
	private void setOnListHeaderClick(View view, String sortFlag, int type) {
		// A new listener is set for each header, holding the column key and whether it belongs to
		// the positions or the combination list.
		view.setOnClickListener(new HeaderSortClickListener(this, sortFlag, type));
	}

	/**
	 * Sorts the display maps, then rebuilds the bean list in the same order. Each map is matched
	 * to the first bean whose "marketId,contractCode" equals contractKey and whose direction
	 * equals Text2. Only when every map finds a bean are the sorted maps used directly. Otherwise
	 * the beans are sorted with FixPositionComparator and the maps are rebuilt from them.
	 */
	final void sortListData(final ArrayList<Map<String, String>> showOptionHandMap,ArrayList<Parcelable> tradeOrderList,final int type) {
		if(type == COMMON_TYPE_HOLDING){
			// 组合持仓===================================================================
			ArrayList<Parcelable> newTradeOrderList = new ArrayList<>();
			Collections.sort(showOptionHandMap, new ColumnValueComparator(sortColumnHand, sortTypeHand));
			for (int i = 0; i < showOptionHandMap.size(); i++) {
				for (int j = 0; j < tradeOrderList.size(); j++) {
					FixPositionResBean temp = (FixPositionResBean) tradeOrderList.get(j);
					// Because break takes the first match, two maps with the same key and
					// direction both pair with the same bean; the counts still agree, so the
					// direct path is kept.
					if ((temp.getMarketId() + "," + temp.getContractCode()).equals(showOptionHandMap.get(i).get("contractKey")) && (temp.getDirection()).equals(showOptionHandMap.get(i).get("Text2"))) {
						newTradeOrderList.add(temp);
						break;
					}
				}
			}
			// Example: with 3 maps and only 2 matched beans, the counts differ and the fallback
			// re-sorts tradeOrderList in place, so the caller's list is reordered too.
			if (newTradeOrderList.size() == showOptionHandMap.size()) {
				tabHolderHand.setOrders(newTradeOrderList);
				tabHolderHand.getAdapter().setItems(showOptionHandMap);
			} else {			    	
				Collections.sort(tradeOrderList, new FixPositionComparator(sortColumnHand, sortTypeHand));
				ArrayList<Map<String, String>> showOptionHandMap1 = getOptionShowHandMap(tradeOrderList);
				tabHolderHand.setOrders(tradeOrderList);
				tabHolderHand.getAdapter().setItems(showOptionHandMap1);
			}
			tabHolderHand.refreshViews();
		}else{
			// 组合列表================================================================
			ArrayList<Parcelable> newTradeOrderList = new ArrayList<>();
			Collections.sort(showOptionHandMap, new ColumnValueComparator(sortColumnComb, sortTypeComb));
			for (int i = 0; i < showOptionHandMap.size(); i++) {
				for (int j = 0; j < tradeOrderList.size(); j++) {
					FixPositionResBean temp = (FixPositionResBean) tradeOrderList.get(j);
					// Maps from getOptionShowOrderMap hold no contractKey, so nothing matches here
					// and the fallback runs whenever the list is not empty.
					if ((temp.getMarketId() + "," + temp.getContractCode()).equals(showOptionHandMap.get(i).get("contractKey"))) {
						newTradeOrderList.add(temp);
						break;
					}
				}
			}
			if (newTradeOrderList.size() == showOptionHandMap.size()) {
				tabHolderHang.setOrders(newTradeOrderList);
				tabHolderHang.getAdapter().setItems(showOptionHandMap);
			} else {
				Collections.sort(tradeOrderList, new FixPositionComparator(sortColumnComb, sortTypeComb));
				ArrayList<Map<String, String>> showOptionComboMap1 = getOptionShowOrderMap(tradeOrderList);
				tabHolderHang.setOrders(tradeOrderList);
				tabHolderHang.getAdapter().setItems(showOptionComboMap1);
			}
			tabHolderHang.refreshViews();
		}
	}

	/**
	 * 根据当前标签刷新列表
	 */
	private void updateTradeInfo() {
		// Maps the selected tab tag to a refreshList request code; any other tag leads to no
		// refresh.
		String currentTag = tabLayout.getCurrentTag();
		if ("combination".equals(currentTag)) {
			refreshList(2);
		} else if ("split".equals(currentTag)) {
			refreshList(104);
		} else if ("order".equals(currentTag)) {
			refreshList(4);
		}
	}

	@Override
	public void showLogoutDialog(FixLogoutResBean fixLogoutResBean) throws Exception {
		super.showLogoutDialog(fixLogoutResBean);
		// The dismiss listener is attached only when the base class has just shown a logout
		// dialog.
		if (dialogLogout != null && dialogLogout.isShowing()) {
			dialogLogout.setOnDismissListener(new OptionCombSplitDismissListener(this));
		}

	}

	public void showOptionCombDialog(FixPositionResBean currentBundle, int requestCode) {
		// The dialog is created once and then reused: later calls only refresh it with the new
		// bean and request code.
		if (optionDialog == null) {
			LayoutInflater inflator = LayoutInflater.from(this);
			View body = inflator.inflate(R.layout.layout_option_comb_content, null);
			View content = inflator.inflate(R.layout.layout_custom_dialog_depth_margin0, null);
			LinearLayout container = (LinearLayout) content.findViewById(R.id.container);
			container.addView(body);
			optionDialog = new OptionCombDialog(this, content, currentBundle, requestCode);
			optionDialog.setWindowBounds(Gravity.TOP, 0, 0, -1, -1);
			optionDialog.setOnDismissListener(new OptionDialogDismissListener(this));
		} else {
			optionDialog.refresh(currentBundle, requestCode);
		}
		optionDialog.show();
		// Padding is applied after show on every call, converted from dp; at density 3.0 it is 60,
		// 120, 60 and 0 px.
		optionDialog.setContentPadding((int)(20f * DeviceInfo2.displayMetrics.density), (int)(40f * DeviceInfo2.displayMetrics.density), (int)(20f * DeviceInfo2.displayMetrics.density), 0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AppUtils.appendAndLog(AppUtils.appendAndLogDebug(new StringBuilder(), ACTIVITY_FLAG, "_HB", "Command|"), ACTIVITY_FLAG, "_HB");

			try {
				// The back key first closes an open combination dialog and keeps the screen open;
				// the next press leaves the screen with the back animation.
				if (optionDialog != null && optionDialog.isShowing()) {
					optionDialog.dismiss();
					return true;
				}
			} catch (Exception e) {
			}
			finishImpl();
			animationActivityGoBack();
			return true;

		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 接收推送消息方法
	 *
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onTradeRelatedEvent(RequestState event) {
		// Events with other names are ignored. For codes 10 to 13, the attached bean's success
		// flag must not be "N" (any case) before the current tab is refreshed, and each code casts
		// the bean to its own response type.
		if (event.getName().equals(AppConstants.tradeRelatedEvent)) {
			int opCode = event.getPriority();
			switch (opCode) {
			case 10:// 报单录入
				if (!"N".equalsIgnoreCase(((FixOrderInsertResBean) event.getParcelable()).getSuccessFlag())) {
					updateTradeInfo();
				}
				break;
			case 11:// 报单回报
				if (!"N".equalsIgnoreCase(((FixReturnOrderResBean) event.getParcelable()).getSuccessFlag())) {
					updateTradeInfo();
				}
				break;
			case 12:// 撤单
				if (!"N".equalsIgnoreCase(((FixReturnOrderDelResBean) event.getParcelable()).getSuccessFlag())) {
					updateTradeInfo();
				}
				break;
			case 13:// 成交回报
				if (!"N".equalsIgnoreCase(((FixReturnTraderResBean) event.getParcelable()).getSuccessFlag())) {
					updateTradeInfo();
				}
				break;
			case 9:
			case 31:
				updateTradeInfo();
				break;
			// Codes 2 and 39 ask for both lists, but the 104 request only takes effect while the
			// combination tab is selected.
			case 2:
				refreshList(2);
				refreshList(104);
				break;
			case 39:
				refreshList(2);
				refreshList(104);
				break;
			}
		}
	}

	/**
	 * 接收推送消息方法
	 *
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onProtocoleOthersEvent(BundleRequest event) {
		if (event.getName().equals(AppConstants.protocolOthersEvent)) {
			int opCode = event.getCode();
			switch (opCode) {
			// Only code 103 is handled; it reloads the positions list whatever tab is shown.
			case 103:
				refreshList(2);
				break;
			default:
				break;
			}
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Theme colors are reapplied on every resume; the back button icon is reset only after a
		// theme change.
		dealThemeChanging();
		if (isThemeChanging) {
			resetButton();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onConnectStatusEvent(RequestBean event) {
		if (event.getName().equals(QuoteConnectionMonitor.conStatusActionKey)) {
			int currentStatus = event.getBundle().getInt(QuoteConnectionMonitor.currentStatusKey, 0);
			int preStatus = event.getBundle().getInt(QuoteConnectionMonitor.preStatusKey, 0);
			// connectType defaults to -1 when it is missing; only type 1 is passed on, together
			// with the current and previous status.
			int connectType = event.getBundle().getInt(QuoteConnectionMonitor.connectTypeKey, -1);
			if (connectType != 0) {
				switch (connectType) {
				case 1:
					onOptionContractConStatusChange(currentStatus, preStatus, null);
					break;
				default:
					break;
				}
			}
		}
	}

	@Override
	protected void setCurViewType() {
		ThemeManager.setMode(2, "OptionExerciseActivity");
	}

}
