/*
 * Long-press handler for quote list rows that builds and shows a popup menu with watchlist,
 * early-warning and order entries for the pressed contract. Presses are ignored while the list is
 * fetching or has a refresh pending; otherwise the row is marked selected, first use of long press
 * is recorded, and the list's refresh is stopped. Icons and labels follow the theme, the reconnect
 * state and watchlist membership. The popup's dismiss listener clears the selection, and any
 * exception is logged with the press still consumed.
 */
package com.dorrazo.bamboo.screen.view;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.common.base.AppPreferences;
import app.common.log.AppLogger;
import app.trade.login.TraderManager;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.MarketOptionActivity;
import com.dorrazo.bamboo.screen.common.ContractListAdapter;
import com.dorrazo.bamboo.trans.option.BambooUtil;
import com.dorrazo.bamboo.trans.option.MyApplication;

/**
 * 报价选项卡行项目的长按事件
 */
final class ItemLongClickListener3 implements AdapterView.OnItemLongClickListener {
	ItemLongClickListener3(MarketQuoteListView MarketQuoteListView) {
		this.owner = MarketQuoteListView;
	}

	final MarketQuoteListView owner;

	@Override
	public boolean onItemLongClick(final AdapterView<?> parent,
			final View view, final int position, final long id) {
		try {
			// Returning true consumes the press without showing any menu; each of the early exits
			// below behaves the same way.
			if (owner.fetchPending) {
				return true;
			}
			if (owner.pendingRefresh) {
				return true;
			}

			// A negative position is logged with the list's prefix and page id and is otherwise
			// ignored.
			if (position < 0) {
				AppLogger
						.enqueueLog("Trade", "Market", owner.logPrefix
								+ "报价列表长按合约的位置小于0，不响应长按" + owner.pageId);

				return true;
			}

			((ContractListAdapter) owner.getAdapter())
					.setSelectedPosition(position);

			// The flag is written the first time any long press reaches this point and is not
			// cleared in this method.
			boolean isUsed = AppPreferences.getBoolean("longPressIsUsedBefore",
					false);
			if (!isUsed) {// 从来没使用过长按
				AppPreferences.putBoolean("longPressIsUsedBefore",
						true);
			}

			// The status bar height is cached in a shared constant where zero means not yet
			// measured, so it is computed from the hosting activity only once.
			if (AppConstants.statusBarHeight == 0) {
				AppConstants.statusBarHeight = BambooUtil
						.getStatusBarHeight((Activity) owner.context);
			}
			// Clearing loaded and cancelling the refresh task happen before the data checks, so
			// even a press that later finds no contract leaves refresh stopped.
			owner.loaded = false;
			owner.cancelRefreshTask();
			TradeUtils.initScreenSize((Activity) owner.context);

			// Without a list or an adapter there is nothing to show, so the press is consumed with
			// no popup.
			if (owner.quoteList == null || owner.quoteAdapter == null) {
				return true;
			}
			// A position at or past the data size falls through and still returns true with no
			// popup.
			if (owner.quoteList.size() > position) {
				QuoteBean quoteBean = (QuoteBean) owner.quoteList
						.get(position);
				int nameID = quoteBean.getNameId();
				// A name id of 0 marks an entry with no contract, so no menu is offered for it.
				if (0 == nameID) {
					return true;
				}
				View popView = ((Activity) owner.context).getLayoutInflater()
						.inflate(R.layout.layout_long_click_menu_pop, null);
				LinearLayout addZixuanLayout = (LinearLayout) popView
						.findViewById(R.id.addZixuanLayout);
				LinearLayout warningLayout = (LinearLayout) popView
						.findViewById(R.id.warningLayout);
				LinearLayout takeOrderLayout = (LinearLayout) popView
						.findViewById(R.id.takeOrderLayout);

				// All three entries share the owner's menu listener, which must tell them apart by
				// the clicked view.
				addZixuanLayout.setOnClickListener(owner.menuClickListener);
				takeOrderLayout.setOnClickListener(owner.menuClickListener);
				warningLayout.setOnClickListener(owner.menuClickListener);
				((TextView) popView.findViewById(R.id.warning))
						.setText(owner.getResources().getString(
								R.string.early_warning));
				ImageView zixuanImg = (ImageView) popView
						.findViewById(R.id.zixuanImg);
				ImageView takeOrderImage = (ImageView) popView
						.findViewById(R.id.takeOrderImage);
				TextView addZixuanText = (TextView) popView
						.findViewById(R.id.addZixuan);
				int addNotifyZXDrawable = R.drawable.ic_menu_zixuan_add;
				int delNotifyZXDrawable = R.drawable.ic_menu_zixuan_del;
				int orderDrawable = R.drawable.ic_bar_order_sel_hollow;
				int orderDrawable2 = R.drawable.ic_bar_order_sel;
				// With no stored theme the default 1 keeps the first icon set; any other value
				// switches all four drawables to their light variants.
				int zxTheme = ThemePrefs.getIntValue("theme",
						1);
				if (zxTheme != 1 ) {
					addNotifyZXDrawable = R.drawable.ic_menu_zixuan_add_light;
					delNotifyZXDrawable = R.drawable.ic_menu_zixuan_del_light;
					orderDrawable2=R.drawable.ic_bar_order_nor_light;
					orderDrawable=R.drawable.ic_bar_order_nor_hollow_light;
				}
				// While the trader connection is reconnecting the solid order icon is used,
				// otherwise the hollow variant.
				if (TraderManager.isReconnecting) {
					takeOrderImage.setImageResource(orderDrawable2);
				}else {
					takeOrderImage.setImageResource(orderDrawable);
				}
				// Page ids of -5 and below, such as -5 or -7, always get the delete icon and label
				// without a membership check.
				if (owner.pageId <= -5) {
					zixuanImg.setImageResource(delNotifyZXDrawable);
					addZixuanText.setText(MyApplication.getAppContext()
							.getString(R.string.delete_ziXuan));
				} else {
					// With exactly one quote page, membership is checked on that page and the
					// label names the action; with several pages, membership is checked across
					// watchlists and the label stays generic.
					if (MarketOptionActivity.quotePageList.size() == 1) {
						boolean containsFlag = MarketOptionActivity.quotePageList
								.get(0).isContainsZixuan(quoteBean.getMarketId(),
										quoteBean.getNameId());
						if (containsFlag) {

							zixuanImg.setImageResource(delNotifyZXDrawable);
							addZixuanText.setText(MyApplication.getAppContext()
									.getString(R.string.delete_ziXuan));
						} else {
							zixuanImg.setImageResource(addNotifyZXDrawable);
							addZixuanText.setText(MyApplication.getAppContext()
									.getString(R.string.add_ziXuan));
						}
					} else {

						// 查找合约是否在自选中
						if (BambooUtil.isContractInZixuan(quoteBean.getMarketId(),
								quoteBean.getNameId())) {
							zixuanImg.setImageResource(delNotifyZXDrawable);

						} else {
							zixuanImg.setImageResource(addNotifyZXDrawable);
						}
						addZixuanText.setText(R.string.ziXuan);

					}
				}

				// The popup is anchored under the pressed row: position minus the first visible
				// position gives the child index, e.g. position 12 with first visible 9 is child
				// 3, and the y offset is that child's top plus its height.
				owner.selectedPosition = position;
				int first = owner.getFirstVisiblePosition();
				View v = owner.getChildAt(position - first);
				int startX = 0;
				int endY = (int) v.getY() + v.getHeight();
				// The context must be a MarketOptionActivity, which shows the popup; the x offset
				// is always 0.
				PopupWindow pop = ((MarketOptionActivity) owner.context)
						.showLongClickMenuPop(popView, v, startX, endY, true);
				// The dismiss listener keeps this handler so it can reach the list and clear the
				// row selection when the popup closes.
				pop.setOnDismissListener(new PopupDismissListener(this));
				((ContractListAdapter) owner.getAdapter())
						.notifyDataSetChanged();
			}
		} catch (Exception e) {
			// Failures are logged and the press is still reported as consumed.
			AppLogger.logException("报价响应长按事件失败", e, true);
		}

		return true;
	}

}
