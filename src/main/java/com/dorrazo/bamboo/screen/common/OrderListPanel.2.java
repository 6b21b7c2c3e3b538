package com.dorrazo.bamboo.screen.common;

import android.app.Activity;
import android.os.Build;
import android.os.Parcelable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;
import app.core.base.AppPreferences;
import app.common.log.AppLogger;
import app.trade.login.TraderManager;
import app.support.util.res.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.market.struct.ContractCache;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.bamboo.screen.view.MyHorizontalScrollView;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorTableLayout;

import java.util.ArrayList;

/**
 * Tab holder for an order list: headListView uses an ExpandAdapter, and most modes also put a
 * FixedOrderAdapter on contentListView; horizontal scroll listeners are attached per mode.
 */
public class OrderListPanel extends CustomTabLayoutCommon.TabHolder {
	/**
	 * Reports an action on a row with its item, selection state and position.
	 */
	public static interface OnRowActionListener {
		public void onAction(Parcelable data, boolean selected, int position,
				String action);
	}

	/**
	 * Reports an action on a single cell value by row position.
	 */
	public static interface CellActionListener {
		public void onCellAction(String action, int position, String value);
	}

	private static int dividerMargin;
	private LinearLayout container;
	private boolean expandEnabled = true;
	private boolean colorEnabled = true;
	private boolean stockHandMode = false;
	private boolean allowRefresh = true;
	private boolean buySellMode = false;

	private AbsListView.OnScrollListener scrollListener = new WatchChartScrollListener(
			OrderListPanel.this);

	public ListView headListView;
	public ListView contentListView;
	public MyHorizontalScrollView headScrollView = null;

	public MyHorizontalScrollView.ScrollListener headScrollListener = new HorizontalScrollListener(
			OrderListPanel.this);

	/**
	 * Mirrors a horizontal scroll onto another scroll view. Only a horizontal change marks
	 * hasScrolled and, in WatchChartTakeOrderActivity, calls setDownZero; smoothScrollTo runs for
	 * every event.
	 */
	class ScrollSyncListener implements
			MyHorizontalScrollView.ScrollListener {
		MyHorizontalScrollView scrollView;

		public ScrollSyncListener(MyHorizontalScrollView scrollView) {
			this.scrollView = scrollView;
		}

		@Override
		public void onScrolled(int l, int t, int oldl, int oldt, int x) {
			if (l != oldl) {
				hasScrolled = true;
				if (activity instanceof WatchChartTakeOrderActivity) {
					((WatchChartTakeOrderActivity) activity).setDownZero();
				}
			}
			scrollView.smoothScrollTo(l, t);
		}
	}

	/**
	 * Offsets the layout's content opposite to the scroll: l = 120 gives scrollTo(-120, 0). A null
	 * layout makes it a no-op.
	 */
	class ButtonsScrollListener implements
			MyHorizontalScrollView.ScrollListener {
		LinearLayout layout;

		public ButtonsScrollListener(LinearLayout layout) {
			this.layout = layout;
		}

		@Override
		public void onScrolled(int l, int t, int oldl, int oldt, int x) {
			if (null != layout) {
				layout.scrollTo(-l, 0);
			}
		}
	}

	/**
	 * Header click that reports the column key given at construction rather than the view's
	 * current text.
	 */
	public abstract class TextClickListener implements View.OnClickListener {
		private String text = "";

		public TextClickListener(String text) {
			this.text = text;
		}

		@Override
		public void onClick(View v) {
			onColumnClicked(text);

		}

		public abstract void onColumnClicked(String txt);
	}

	private String[] extendButtonLabels = null;
	private int[] extendButtonImages = { 0, 0 };
	private String[] cancelLabels = null;
	private String[] cancelLabels2 = null;
	private String[] closeLockLabels = null;
	private boolean takeOrderEnabled = true;

	private ArrayList<Parcelable> selectedItems = new ArrayList<Parcelable>();

	ExpandAdapter orderAdapter = null;
	FixedOrderAdapter adapter = null;

	private View[] handHeadViews = null;
	private View[] doneHeadViews = null;
	private boolean showBidAsk = false;
	private int savedPosition = 0;
	TextView directionLabel = null;
	private boolean selectionLocked = false;
	Activity activity;

	/**
	 * 初始化列表题头、列表适配器和扩展按钮文字
	 */
	public void setupList(String modeValue, String[] titles, int[] ids) {
		// Recomputed on each setup; it picks the direction label text below and which header
		// columns are hidden or renamed.
		if (TradeUtils.isSpecialMarket()) {
			buySellMode = true;
		} else {
			buySellMode = false;
		}
		// Every mode-two tab reads rows from orderList_fix; only the order tab walks its headers,
		// and a failing lookup skips just that header.
		if (isModeTwo()) {
			if (mode.equals("hand")) {
				contentListView = (ListView) rootView
						.findViewById(R.id.orderList_fix);
			} else if (mode.equals("hang")) {
				contentListView = (ListView) rootView
						.findViewById(R.id.orderList_fix);
			} else if (mode.equals("combination")) {
				contentListView = (ListView) rootView
						.findViewById(R.id.orderList_fix);
			} else if (mode.equals("split")) {
				contentListView = (ListView) rootView
						.findViewById(R.id.orderList_fix);
			} else if (mode.equals("order")) {
				contentListView = (ListView) rootView
						.findViewById(R.id.orderList_fix);
				// In mode two the status header is checked at index 6; outside mode two the same
				// check uses index 9.
				for (int i = 0; i < ids.length; i++) {
					final int index = i;
					try {
						TextView txt = (TextView) rootView
								.findViewById(ids[index]);
						if (mode.equals("order") && index == 6) {
							if (txt.getText().equals(
									activity.getResources().getString(
											R.string.status_msg))) {
								if (!showBidAsk) {
									txt.setVisibility(View.GONE);
								} else {
									txt.setVisibility(View.VISIBLE);
								}
							}
						}
					} catch (Exception exception) {
					}
				}
			}
		} else {
			// 题头点击排序用的列名
			String[] columnKeys;
			// handHeadViews is sized by ids, while doneHeadViews below is sized by the column
			// keys.
			if (mode.equals("hand")) {
				handHeadViews = new View[ids.length];
				if (isModeOne()) {
					columnKeys = AppConstants.ColumnNames.stockColumns;
				} else if (isModeThree()) {
					columnKeys = AppConstants.ColumnNames.bankOtcColumns;
					contentListView = (ListView) rootView
							.findViewById(R.id.orderList1);
				} else {
					if (AppConstants.hasPoundage) {
						columnKeys = AppConstants.ColumnNames.poundageColumns;
					} else {
						columnKeys = AppConstants.ColumnNames.defaultColumns;
					}
					contentListView = (ListView) rootView
							.findViewById(R.id.orderList1);
				}
				// The saved sort rule is loaded before the headers are bound and the sort icons
				// updated.
				loadSortRule();
			} else if (mode.equals("done")) {
				if (isModeOne()) {
					columnKeys = AppConstants.DoneColumnNames.stockColumns;
					doneHeadViews = new View[columnKeys.length];
				} else if (isModeThree()) {
					columnKeys = AppConstants.DoneColumnNames.bankOtcColumns;
					doneHeadViews = new View[columnKeys.length];
					contentListView = (ListView) rootView
							.findViewById(R.id.orderList1);
				} else {
					columnKeys = AppConstants.DoneColumnNames.defaultColumns;
					doneHeadViews = new View[columnKeys.length];
					contentListView = (ListView) rootView
							.findViewById(R.id.orderList1);
				}
				loadSortRule();
			} else {
				if (mode.equals("hang")) {
					if (isModeThree()) {
						contentListView = (ListView) rootView
								.findViewById(R.id.orderList_fix);
					}
				} else if (mode.equals("order")) {
					contentListView = (ListView) rootView
							.findViewById(R.id.orderList1);
				} else if (mode.equals("securities_holdings")) {
					contentListView = (ListView) rootView
							.findViewById(R.id.orderList_fix);
				} else if (mode.equals("lock_entrust")) {
					contentListView = (ListView) rootView
							.findViewById(R.id.orderList_fix);
				}
				// Other modes have no sort keys, so no header click is bound.
				columnKeys = null;
			}
			for (int i = 0; i < ids.length; i++) {
				final int index = i;
				TextView txt = null;
				// The try covers the view lookup and the title; a title array shorter than ids is
				// swallowed and that column keeps its layout text. The visibility rules below run
				// outside this try.
				try {
					txt = (TextView) rootView.findViewById(ids[index]);
					if (mode.equals("hand")) {
						handHeadViews[index] = txt;
						if (txt != null) {
							txt.setText(titles[index]);
							// Sort clicks are bound only when there is one column key per header
							// id; a count mismatch binds nothing for this header and is only
							// logged.
							if (null != columnKeys && columnKeys.length == ids.length) {
								bindClickListener(txt, columnKeys[index]);
							} else {
								AppLogger.enqueueLog("Trade", "Order",
										"初始化持仓列表题头点击事件错误：应该的标题数量："
												+ columnKeys.length + ",初始化的数量："
												+ ids.length);
							}
						}
					} else if (mode.equals("done")) {
						if (!isModeOne()) {
							// Only label1 and label5 take sort clicks here. A view is stored at
							// the slot of its id in this small array, not at its header index, so
							// columnKeys[0] pairs with label1 and columnKeys[1] with label5 when
							// clicks are bound below; other slots stay null.
							final int[] sortableIds = { R.id.txt_label1,
									R.id.txt_label5 };
							for (int j = 0; j < sortableIds.length; j++) {
								if (sortableIds[j] == ids[index]) {
									doneHeadViews[j] = txt;
								}
							}
						}
						if (txt != null) {
							txt.setText(titles[index]);
						}
					} else {
						if (txt != null) {
							txt.setText(titles[index]);
						}
					}
				} catch (Exception exception) {
				}
				// The position column shows only once ContractCache is initialized, and
				// selectionLocked follows that state on every setup.
				if (txt != null && mode.equals("hand")
						&& (ids[index] == R.id.txt_tasPosi)) {
					if (ContractCache.initialized) {
						selectionLocked = true;
						txt.setVisibility(View.VISIBLE);
						((LinearLayout) txt.getParent())
								.setVisibility(View.VISIBLE);
					} else {
						selectionLocked = false;
						txt.setVisibility(View.GONE);
						((LinearLayout) txt.getParent())
								.setVisibility(View.GONE);
					}
				}

				// Columns are matched by their displayed resource text rather than by position,
				// except where an index is also checked, so changing a string resource or the
				// header order changes which column is hidden. In hand mode the parent
				// LinearLayout is hidden with the TextView, which casts each header cell's parent
				// to LinearLayout.
				if (!buySellMode
						&& index == 7
						&& mode.equals("hand")
						&& AppUtils.equalsResString(activity,
								R.string.currency, txt.getText())) {
					txt.setVisibility(View.GONE);
					((LinearLayout) txt.getParent()).setVisibility(View.GONE);

				}
				if (buySellMode
						&& mode.equals("hand")
						&& AppUtils.equalsResString(activity,
								R.string.market_gain_loss, txt.getText())) {
					txt.setVisibility(View.GONE);
					((LinearLayout) txt.getParent()).setVisibility(View.GONE);
				}
				if ((AppConstants.isFloatingMode || buySellMode)
						&& mode.equals("hand")
						&& AppUtils.equalsResString(activity,
								R.string.column_value, txt.getText())) {
					txt.setVisibility(View.GONE);
					((LinearLayout) txt.getParent()).setVisibility(View.GONE);
				}

				// In done mode only the TextView is hidden; its parent stays visible.
				if (buySellMode
						&& mode.equals("done")
						&& AppUtils.equalsResString(activity,
								R.string.royalty_water, txt.getText())) {
					txt.setVisibility(View.GONE);
				}
				if (AppConstants.hasPoundage) {
					if (!AppConstants.isFloatingMode) {
						if (mode.equals("hand")
								&& AppUtils.equalsResString(activity,
										R.string.covered, txt.getText())) {
							txt.setVisibility(View.GONE);
							((LinearLayout) txt.getParent())
									.setVisibility(View.GONE);
						}
						if (mode.equals("done")
								&& AppUtils.equalsResString(activity,
										R.string.covered, txt.getText())) {
							txt.setVisibility(View.GONE);
						}
					}
					if (TradeUtils.hasSecondaryAccount()) {
						if (mode.equals("done")) {
							if (AppUtils.equalsResString(activity,
									R.string.flat_gain_loss_list, txt.getText())) {
								txt.setVisibility(View.GONE);
							} else if ((AppUtils.equalsResString(activity,
									R.string.handing_charge, txt.getText()))) {
								txt.setVisibility(View.GONE);
							}
						}
					}

					if (AppConstants.isFloatingMode) {
						if (mode.equals("hand")
								&& AppUtils.equalsResString(activity, R.string.floating_tatio,
										txt.getText())) {
							txt.setVisibility(View.GONE);
							((LinearLayout) txt.getParent())
									.setVisibility(View.GONE);
						}
						if (mode.equals("done")
								&& AppUtils.equalsResString(activity,
										R.string.flat_gain_loss_list,
										txt.getText())) {
							txt.setVisibility(View.GONE);
						}
						if (mode.equals("done")
								&& AppUtils.equalsResString(activity,
										R.string.handing_charge,
										txt.getText())) {
							txt.setVisibility(View.GONE);
						}

					}
				} else {
					if (!AppConstants.isFloatingMode) {
						if (mode.equals("hand")
								&& AppUtils.equalsResString(activity,
										R.string.covered, txt.getText())) {
							txt.setVisibility(View.GONE);
							((LinearLayout) txt.getParent())
									.setVisibility(View.GONE);
						}
						if (mode.equals("done")
								&& AppUtils.equalsResString(activity,
										R.string.covered, txt.getText())) {
							txt.setVisibility(View.GONE);
						}
					}
				}

				if (AppConstants.isFloatingMode) {
					if (mode.equals("hand")
							&& AppUtils.equalsResString(activity,
									R.string.floatspread, txt.getText())) {
						txt.setVisibility(View.GONE);
						((LinearLayout) txt.getParent())
								.setVisibility(View.GONE);
					}
				}
				if (AppConstants.isFloatingMode
						&& mode.equals("hand")
						&& AppUtils.equalsResString(activity,
								R.string.market_gain_loss, txt.getText())) {
					txt.setVisibility(View.GONE);
					((LinearLayout) txt.getParent()).setVisibility(View.GONE);

				}
				if (mode.equals("order") && index == 9) {

					if (AppUtils.equalsResString(activity,
							R.string.status_msg, txt.getText())) {
						if (!showBidAsk) {
							txt.setVisibility(View.GONE);
						} else {
							txt.setVisibility(View.VISIBLE);
						}
					}

				}
				if (!AppConstants.isFloatingMode) {

					if (index == 8
							&& mode.equals("order")
							&& AppUtils.equalsResString(activity,
									R.string.covered, txt.getText())) {
						txt.setVisibility(View.GONE);
					}

				}
				// With trading code "1" in floating mode, the lockNum header at index 4 is
				// relabelled as unLockNum.
				if ("1".equals(TraderManager.currentTradingCode)
						&& AppConstants.isFloatingMode) {
					if (index == 4
							&& mode.equals("securities_holdings")
							&& AppUtils.equalsResString(activity,
									R.string.lockNum, txt.getText())) {
						AppUtils.setTextFromActivityRes(activity, R.string.unLockNum, txt);
					}
				}
				// Relabels the done profit header: buy-sell markets show profitAndLoss, otherwise
				// trading code "6" shows flat_gain_loss_mtm_list.
				if (AppConstants.hasPoundage) {
					if (buySellMode && mode.equals("done")) {
						if (AppUtils.equalsResString(activity,
								R.string.flat_gain_loss_list, txt.getText())) {
							AppUtils.setTextFromActivityRes(activity, R.string.profitAndLoss, txt);
						}
					} else if (TraderManager.currentTradingCode.equals("6")) {
						if (mode.equals("done")) {
							if (AppUtils.equalsResString(activity,
									R.string.flat_gain_loss_list, txt.getText())) {
								AppUtils.setTextFromActivityRes(activity,
										R.string.flat_gain_loss_mtm_list, txt);
							}
						}
					}
				}
			}
			if (mode.equals("hand")) {
				// Sort icons are refreshed only under the same count condition that bound the
				// clicks.
				if (null != columnKeys && columnKeys.length == ids.length) {
					updateSortIcons();
				}
			} else if (mode.equals("done")) {
				if (!isModeOne()) {
					if (null != columnKeys && null != doneHeadViews
							&& doneHeadViews.length > 0) {
						// Binds doneHeadViews[i] to columnKeys[i], so the order of the done column
						// keys must follow the order of sortableIds above; null slots are skipped.
						for (int i = 0; i < doneHeadViews.length; i++) {
							TextView txt = (TextView) doneHeadViews[i];
							if (txt != null) {
								bindClickListener(txt, columnKeys[i]);
							}
						}

					}
					else {
						AppUtils.appendAndLog(AppUtils.newBuilder(
								"初始化成交列表题头点击事件错误：应该的标题数量：")
								.append(columnKeys.length).append(",初始化的数量："),
								doneHeadViews.length, "Trade", "Order");
					}
					if (null != columnKeys
							&& doneHeadViews.length == columnKeys.length) {
						updateSortIcons();
					}
				}
			}
		}

		// The header list and scroll view are shared by every mode. rowLayoutId stays 0 when mode
		// matches none of the branches below, and that value still reaches ExpandAdapter.
		headListView = (ListView) rootView.findViewById(R.id.orderList);
		headScrollView = (MyHorizontalScrollView) rootView
				.findViewById(R.id.tabOrderListScroll);
		int rowLayoutId = 0;
		if (mode.equals("done")) {
			if (isModeOne()) {
				rowLayoutId = R.layout.list_item_orders_done_stock;
				headScrollView.addScrollListener(headScrollListener);
				headListView.setOnScrollListener(scrollListener);
				colorEnabled = true;
			} else {
				if (AppConstants.hasPoundage) {
					if (isModeThree()) {
						rowLayoutId = R.layout.list_item_orders_done_bankotc;
						adapter = new FixedOrderAdapter(activity,
								new ArrayList<>(),
								R.layout.list_item_orders_done_fix_bankotc,
								contentListView, isModeOne());
					} else {
						rowLayoutId = R.layout.list_item_orders_done;
						adapter = new FixedOrderAdapter(activity,
								new ArrayList<>(),
								R.layout.list_item_orders_done_fix,
								contentListView, isModeOne());
					}
					headScrollView.addScrollListener(headScrollListener);
					headListView.setOnScrollListener(scrollListener);
				} else {
					// Without poundage the done tab builds no fixed adapter and adds no head
					// scroll listener.
					rowLayoutId = R.layout.list_item_orders_done_nopoundage;
				}
				directionLabel = (TextView) rootView
						.findViewById(R.id.txt_label2);
				colorEnabled = false;
				contentListView.setAdapter(adapter);
				bindScrollListeners();
			}
			// Done rows cannot start an order, and allowRefresh is cleared only in this mode.
			takeOrderEnabled = false;
			allowRefresh = false;
		} else if (mode.equals("hand")) {

			// MI 5 上让题头滚动视图同步列表
			if ("MI 5".equals(android.os.Build.MODEL)
					&& DeviceInfo2.getSdkVersion() == Build.VERSION_CODES.M) {
				if (!TradeUtils.isSpecialMarket()) {
					headScrollView.setListView(headListView);
				}
			}
			if (isModeOne()) {
				colorEnabled = false;
				stockHandMode = true;
				cancelLabels = activity.getResources().getStringArray(
						R.array.extendButtonLoss);
				headScrollView.addScrollListener(headScrollListener);
				headListView.setOnScrollListener(scrollListener);
				((SelfAdaptionTextView) rootView.findViewById(R.id.txt_label3))
						.setAdaptConfig(true, 1, 16f, 10f);
				rowLayoutId = R.layout.list_item_orders_hand_stock;
			} else if (isModeThree()) {
				extendButtonLabels = activity.getResources().getStringArray(
						R.array.extendButtonFanShou);
				headScrollView.addScrollListener(headScrollListener);
				headListView.setOnScrollListener(scrollListener);
				adapter = new FixedOrderAdapter(activity,
						new ArrayList<>(),
						R.layout.list_item_orders_hand_bankotc_fix,
						contentListView, isModeOne());
				contentListView.setAdapter(adapter);
				bindScrollListeners();
				rowLayoutId = R.layout.list_item_orders_hand_bankotc;
			} else {
				colorEnabled = true;
				if (isModeTwo()) {
					rowLayoutId = R.layout.list_item_orders_hand_option;
					extendButtonLabels = activity.getResources()
							.getStringArray(R.array.extendButtonOptionGiveUp);
					cancelLabels = activity.getResources().getStringArray(
							R.array.extendButtonOptionExercise);
					adapter = new FixedOrderAdapter(activity,
							new ArrayList<>(),
							R.layout.list_item_orders_hand_option_fix,
							contentListView, isModeOne());
					contentListView.setAdapter(adapter);
					bindScrollListeners();
				} else {
					if (AppConstants.hasPoundage) {
						rowLayoutId = R.layout.list_item_orders_hand;
						adapter = new FixedOrderAdapter(activity,
								new ArrayList<>(),
								R.layout.list_item_orders_hand_fix,
								contentListView, isModeOne());
						contentListView.setAdapter(adapter);
						bindScrollListeners();


					} else {
						rowLayoutId = R.layout.list_item_orders_hand_nodeposti;
						adapter = new FixedOrderAdapter(activity,
								new ArrayList<>(),
								R.layout.list_item_orders_hand_nodeposti_fix,
								contentListView, isModeOne());
						contentListView.setAdapter(adapter);
						bindScrollListeners();
					}
					extendButtonLabels = activity.getResources()
							.getStringArray(R.array.extendButtonFanShou);
					cancelLabels = activity.getResources().getStringArray(
							R.array.extendButtonLoss);
					cancelLabels2 = activity.getResources().getStringArray(
							R.array.extendButtonOptionExercise_list);
					closeLockLabels = activity.getResources().getStringArray(
							R.array.extendButtonOption_close_locked_position);
				}
				headScrollView.addScrollListener(headScrollListener);
				TableLayout table = ((ColorTableLayout) rootView
						.findViewById(R.id.head_table));
				// Columns 0 and 5 of the header table keep their full width.
				table.setColumnShrinkable(0, false);
				table.setColumnShrinkable(5, false);
			}
		} else if (mode.equals("hang")) {
			colorEnabled = false;
			if (isModeOne()) {
				rowLayoutId = R.layout.list_item_orders_hang_stock;
				headScrollView.addScrollListener(headScrollListener);
				headListView.setOnScrollListener(scrollListener);
				colorEnabled = true;
			} else {
				if (isModeTwo()) {
					adapter = new FixedOrderAdapter(activity,
							new ArrayList<>(),
							R.layout.list_item_orders_hang_option_fix,
							contentListView, isModeOne());
					contentListView.setAdapter(adapter);
					bindScrollListeners();
					rowLayoutId = R.layout.list_item_orders_hang_option;
				} else if (isModeThree()) {
					adapter = new FixedOrderAdapter(activity,
							new ArrayList<>(),
							R.layout.list_item_orders_hang_bankotc_fix,
							contentListView, isModeOne());
					contentListView.setAdapter(adapter);
					bindScrollListeners();
					rowLayoutId = R.layout.list_item_orders_hang_bankotc;
				} else {
					rowLayoutId = R.layout.list_item_orders_hang;
					directionLabel = (TextView) rootView
							.findViewById(R.id.txt_label2);
					container = (LinearLayout) rootView
							.findViewById(R.id.list_header);
				}
				if (null != headScrollView) {
					headScrollView.addScrollListener(headScrollListener);
				}

			}
			// 撤单确认设置决定撤单按钮的文字
			if (AppPreferences.getBoolean("cancelOrderSureKey", true) || isModeTwo()) {
				if (isModeTwo() || isModeOne()) {
					extendButtonLabels = activity.getResources()
							.getStringArray(R.array.extendButtonCheDan);
				} else {
					cancelLabels = activity.getResources().getStringArray(
							R.array.extendButtonChangePrice);
					cancelLabels2 = activity.getResources().getStringArray(
							R.array.extendButtonDuiJiaGenJin);
					extendButtonLabels = activity.getResources()
							.getStringArray(R.array.extendButtonCheDan);
					// Accounts for which isAccount601 holds get no stop-loss labels.
					if (!TradeUtils.isAccount601())
						closeLockLabels = activity.getResources()
								.getStringArray(R.array.extendButtonStopLossPre);
				}
			} else {
				if (isModeTwo() || isModeOne()) {
					extendButtonLabels = activity.getResources()
							.getStringArray(R.array.noExtendButtonCheDan);
				} else {
					extendButtonLabels = activity.getResources()
							.getStringArray(R.array.noExtendButtonCheDan);
					cancelLabels = activity.getResources().getStringArray(
							R.array.extendButtonChangePrice);

					// Without confirmation, such accounts also get no cancelLabels2.
					if (!TradeUtils.isAccount601()) {
						cancelLabels2 = activity.getResources().getStringArray(
								R.array.extendButtonDuiJiaGenJin);
						closeLockLabels = activity.getResources()
								.getStringArray(R.array.extendButtonStopLossPre);
					}
				}
			}
		} else if (mode.equals("order")) {
			headScrollView.addScrollListener(headScrollListener);
			if (isModeOne()) {
				rowLayoutId = R.layout.list_item_orders_order_stock;
				colorEnabled = true;
			} else {
				if (isModeTwo()) {
					adapter = new FixedOrderAdapter(activity,
							new ArrayList<>(),
							R.layout.list_item_orders_order_option_fix,
							contentListView, isModeOne());
					contentListView.setAdapter(adapter);
					bindScrollListeners();
					rowLayoutId = R.layout.list_item_orders_order_option;
				} else if (isModeThree()) {
					adapter = new FixedOrderAdapter(activity,
							new ArrayList<>(),
							R.layout.list_item_orders_order_fix, contentListView,
							isModeOne());
					contentListView.setAdapter(adapter);
					bindScrollListeners();
					rowLayoutId = R.layout.list_item_orders_order_bankotc;
				} else {
					directionLabel = (TextView) rootView
							.findViewById(R.id.txt_label2);
					adapter = new FixedOrderAdapter(activity,
							new ArrayList<>(),
							R.layout.list_item_orders_order_fix, contentListView,
							isModeOne());
					contentListView.setAdapter(adapter);
					bindScrollListeners();
					rowLayoutId = R.layout.list_item_orders_order;
				}
				colorEnabled = false;
			}
			takeOrderEnabled = false;
		} else if (mode.equals("delivery")) {
			headScrollView.addScrollListener(headScrollListener);
			colorEnabled = false;
			takeOrderEnabled = false;
			rowLayoutId = R.layout.list_item_orders_delivery;
		} else if (mode.equals("receipt")) {
			headScrollView.addScrollListener(headScrollListener);
			colorEnabled = false;
			takeOrderEnabled = false;
			rowLayoutId = R.layout.list_item_orders_receipt;
		} else if (mode.equals("combination")) {
			headScrollView.addScrollListener(headScrollListener);
			colorEnabled = true;
			takeOrderEnabled = false;
			// Unlike the other tabs, combination and split pass isModeTwo() as the adapter's last
			// argument.
			adapter = new FixedOrderAdapter(activity, new ArrayList<>(),
					R.layout.list_item_orders_hand_option_combsplit_fix,
					contentListView, isModeTwo());
			contentListView.setAdapter(adapter);
			bindScrollListeners();
			extendButtonLabels = activity.getResources().getStringArray(
					R.array.extendButtonComb);
			cancelLabels = activity.getResources().getStringArray(
					R.array.extendButtonCoveredChange);
			rowLayoutId = R.layout.list_item_orders_hand_option_combsplit;
		} else if (mode.equals("split")) {
			headScrollView.addScrollListener(headScrollListener);
			colorEnabled = false;
			takeOrderEnabled = false;
			adapter = new FixedOrderAdapter(activity, new ArrayList<>(),
					R.layout.list_item_orders_hang_option_combsplit_fix,
					contentListView, isModeTwo());
			contentListView.setAdapter(adapter);
			bindScrollListeners();
			extendButtonLabels = activity.getResources().getStringArray(
					R.array.extendButtonStopSplit);
			rowLayoutId = R.layout.list_item_orders_hang_option_combsplit;
		} else if (mode.equals("securities_holdings")) {
			headScrollView.addScrollListener(headScrollListener);
			headListView.setOnScrollListener(scrollListener);
			colorEnabled = false;
			takeOrderEnabled = false;
			adapter = new FixedOrderAdapter(activity, new ArrayList<>(),
					R.layout.list_item_lock_covered_layout_fix,
					contentListView, isModeOne());
			contentListView.setAdapter(adapter);
			bindScrollListeners();
			rowLayoutId = R.layout.list_item_lock_covered_layout;
		} else if (mode.equals("lock_entrust")) {
			headScrollView.addScrollListener(headScrollListener);
			headListView.setOnScrollListener(scrollListener);
			colorEnabled = false;
			takeOrderEnabled = true;
			adapter = new FixedOrderAdapter(activity, new ArrayList<>(),
					R.layout.list_item_lock_entrust_layout_fix,
					contentListView, isModeOne());
			contentListView.setAdapter(adapter);
			bindScrollListeners();
			rowLayoutId = R.layout.list_item_lock_entrust_layout;
		}
		// directionLabel is assigned only in the done, hang and order branches; mode two keeps the
		// layout text. The field is not cleared between calls, so a label found in an earlier
		// setup is still updated here.
		if (!isModeTwo() && directionLabel != null) {
			if (buySellMode) {
				directionLabel.setText("买卖");
			} else {
				directionLabel.setText("开平");
			}
		}
		// The expandable adapter is always created last and attached to headListView, after any
		// fixed adapter is set on contentListView.
		orderAdapter = new ExpandAdapter(activity, new ArrayList<>(),
				rowLayoutId, headListView, isModeOne());
		headListView.setAdapter(orderAdapter);
	}

}
