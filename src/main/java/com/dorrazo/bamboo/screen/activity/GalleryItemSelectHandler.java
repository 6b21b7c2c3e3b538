/*
 * Handles a page change in WatchChartTakeOrderActivity's chart-and-order gallery. The position is
 * mapped through VIEW_TAGS to a tag such as "order", "kline", "tline", "news" or "detail". The
 * handler then switches off what the old page used and moves the shared static marketId/nameId
 * between the real, locked and temporary contracts. It then shows or hides views and finishes with
 * a branch for the chosen page. Almost all state is activity fields or statics, so the step order
 * matters: the tags must be updated before anything compares them, and contract ids must be
 * assigned before changeContractAfter runs.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.draw.util.common.AppUtils;
import app.core.common.AppSettings;
import app.chart.tline.TLineContainer;
import app.chart.tline.TlineHistoryManager;
import app.fx.config.SpotDataManager;
import app.common.log.AppLogger;
import app.serverip.ServerIpSelector;
import app.trade.util.TradeConditionSync;
import app.trade.login.TraderManager;
import app.quote.spot.SpotDataDialog;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.drawchart.kline.KLineCalculator;
import com.dorrazo.advanced.drawchart.kline.KLineLayout;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.baseextend.BaseExtendGallery;
import com.dorrazo.bamboo.common.util.DrawLineVisibility;
import com.dorrazo.bamboo.news.TopNewsListTask;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.CustomTabLayoutCommon;
import com.dorrazo.bamboo.wenhuaservice.BambooDorrazoService;

class GalleryItemSelectHandler implements BaseExtendGallery.OnItemChangeListener {
	final WatchChartTakeOrderActivity activity;

	GalleryItemSelectHandler(final WatchChartTakeOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemChanged(final View view, final int position) {
		// A position past the end of VIEW_TAGS is logged, and the method returns before any
		// activity state changes.
		if (position >= WatchChartTakeOrderActivity.VIEW_TAGS.length) {
			AppLogger.logException("Watch..Activity.GallerySelect position > length", new Exception("Error"), false);
			return;
		}
		this.activity.kLineView.setPageChanged(true);
		this.activity.dismissCycleProgressPopup(0);
		this.activity.getOptionOfCurrentContract();
		// lastViewTag must be captured before currentViewTag is overwritten. The order-page
		// refresh and the contract swap below both compare the two tags.
		this.activity.lastViewTag = this.activity.currentViewTag;
		this.activity.currentViewTag = WatchChartTakeOrderActivity.VIEW_TAGS[position];
		this.activity.tabIndicator.selectByKey(this.activity.currentViewTag);
		if ("order".equals(this.activity.lastViewTag)) {
			this.activity.freshOptionRights();
		}
		if ("kline".equals(this.activity.currentViewTag)) {
			TradeConditionSync.logFuncTimes(126);
			// Entering the K-line page clears the spot-data overlay. The overlay is restored for
			// the current contract only when SpotDataDialog allows spot data for the activity's
			// cycle type.
			if (this.activity.spotDataImpl != null) {
				this.activity.spotDataImpl.exitAndClear();
				if (SpotDataDialog.isSpotDataEnabled(this.activity.getCycleType())) {
					this.activity.spotDataImpl.restoreState(WatchChartTakeOrderActivity.marketId, WatchChartTakeOrderActivity.nameId);
				}
			}
		}
		if ("news".equals(this.activity.currentViewTag)) {
			if (WatchChartTakeOrderActivity.fastOrderState) {
				this.activity.exitFastOrder();
			}
			this.activity.newsView.setVisible(true);
		} else {
			this.activity.newsView.setVisible(false);
		}
		this.activity.drawLineToolBarManager.dismissAllPopups();
		if (WatchChartTakeOrderActivity.isHaveRealContract) {
			// This runs only when the page really changed. Entering the order page switches the
			// static ids to the real contract, but only if its category equals the trade channel
			// of the current session. Leaving the order page puts back tempMarketId/tempNameId.
			// Both cases then reload through changeContractAfter(1).
			if (this.activity.lastViewTag != this.activity.currentViewTag) {
				if ("order".equals(this.activity.currentViewTag)) {
					if (TradeUtils.getContractCategory(WatchChartTakeOrderActivity.realContract.getMarketId(), WatchChartTakeOrderActivity.realContract.getNameId()).equals(ServerIpSelector.getTradeChannelId(TraderManager.sessionId))) {
						WatchChartTakeOrderActivity.marketId = WatchChartTakeOrderActivity.realContract.getMarketId();
						WatchChartTakeOrderActivity.nameId = WatchChartTakeOrderActivity.realContract.getNameId();
						this.activity.changeContractAfter(1);
					}
				} else if ("order".equals(this.activity.lastViewTag)) {
					WatchChartTakeOrderActivity.marketId = this.activity.tempMarketId;
					WatchChartTakeOrderActivity.nameId = this.activity.tempNameId;
					this.activity.changeContractAfter(1);
				}
			}
		}
		// In landscape, the title board is shown only on the K-line page, and it is hidden there
		// too while line-drawing analysis is active.
		if (!WatchChartTakeOrderActivity.isPortrait) {
			if (this.activity.titleBoard != null) {
				if (!"kline".equals(this.activity.currentViewTag) || WatchChartTakeOrderActivity.isDrawingLineAnalysis) {
					this.activity.titleBoard.setVisibility(8);
				} else {
					this.activity.titleBoard.setVisibility(0);
				}
			}
		}
		if ("news".equals(this.activity.currentViewTag)) {
			TradeConditionSync.logFuncTimes(38);
			// The news request (request 32 to BambooDorrazoService) is started only while
			// TopNewsListTask is not already loading, so a second fetch is not queued.
			if (!TopNewsListTask.loading) {
				final Intent serviceIntent2;
				(serviceIntent2 = new Intent(this.activity, BambooDorrazoService.class)).putExtra("request", 32);
				this.activity.startService(serviceIntent2);
			}
		} else {
			// On any page except news, the bottom divider is made visible when the theme
			// preference is not 1; this method never hides it.
			if (ThemePrefs.getIntValue("theme", 1) != 1) {
				this.activity.layoutBottomDividerLine.setVisibility(0);
			}
		}
		this.activity.setMyRequestedOrientationNew(this.activity.currentViewTag);
		final String viewTag = this.activity.currentViewTag;
		// Every chart or panel that is not the new page is switched off here; the new page's own
		// view is switched on in its branch further down.
		if (!"tline".equals(viewTag)) {
			this.activity.tLineView.setDrawEnabled(false, false);
		}
		if (!"kline".equals(viewTag)) {
			this.activity.kLineView.setKLineShowing(false, false);
		}
		if (!"detail".equals(viewTag)) {
			this.activity.tradeView.setVisibility(View.GONE);
		}
		// On the detail page the selected tab index is appended. For example, tab 1 gives
		// "detail,1", so the operation log reads ACTIVITY_FLAG + "_CCPE:detail,1".
		String tempCur = viewTag;
		if (viewTag.equals("detail")) {
			tempCur = AppUtils.newStringBuilderPair(tempCur, ",").append(String.valueOf(this.activity.tabLayoutDetaiOrTrader.getCurrentIndex())).toString();
		}
		final String commandLog = this.activity.ACTIVITY_FLAG + "_CCPE:" + tempCur;
		AppLogger.prepareLog();
		AppLogger.logOperate("Command|" + this.activity.ACTIVITY_FLAG + "_CCPE:" + tempCur);
		// Chart pages are wrapped in a LinearLayout; the chart itself is the first child
		if (view instanceof KLineLayout || view instanceof TLineContainer) {
			this.activity.curView = ((LinearLayout) view).getChildAt(0);
		} else {
			this.activity.curView = view;
		}
		this.activity.showDLFastLogin();
		// The lock button status is refreshed only when the "openChartScreenLandscape" setting,
		// which defaults to true, is off.
		if (!AppSettings.getBoolean("openChartScreenLandscape", true)) {
			this.activity.refreshLockButtonStatus(4);
		}
		// While fast order is on, the fast-order input popup is shown again at the bottom of the
		// content on pages other than order and news. In every other case the input method is
		// closed.
		if (WatchChartTakeOrderActivity.fastOrderState && !"order".equals(this.activity.currentViewTag) && !"news".equals(this.activity.currentViewTag)) {
			if (this.activity.inputPopup != null) {
				this.activity.inputPopup.showAtLocation(this.activity.actContent, Gravity.BOTTOM, 0, 0);
			}
		} else {
			this.activity.dismissInputMethod();
		}
		// isInContribution becomes true only on the detail page, for an index contract or a market
		// without market-price support, and only while the "tagContribution" tab is selected. If
		// tabLayoutDetaiOrTrader is null in that case, the flag keeps its old value.
		if (!"detail".equals(this.activity.currentViewTag)) {
			this.activity.isInContribution = false;
		} else if (!TradeUtils.isIndexContract(WatchChartTakeOrderActivity.marketId, WatchChartTakeOrderActivity.nameId) && TradeUtils.supportsMarketPrice(WatchChartTakeOrderActivity.marketId)) {
			this.activity.isInContribution = false;
		} else if (this.activity.tabLayoutDetaiOrTrader != null) {
			if (this.activity.tabLayoutDetaiOrTrader.getCurrentTag().equals("tagContribution")) {
				this.activity.isInContribution = true;
			} else {
				this.activity.isInContribution = false;
			}
		}
		// The news, detail, K-line and time-line branches share one pattern. When the contract is
		// locked and isNotorder is set (it is set on entering the order page), the ids saved in
		// lockNotOrderMarketId/NameId are restored and changeContractAfter(2) reloads. That path
		// replaces the normal refresh.
		if ("news".equals(this.activity.currentViewTag)) {
			this.activity.btn_title_right_1_layout.setVisibility(0);
			this.activity.refreshTradeIsCancel();
			if (WatchChartTakeOrderActivity.isConractLock && this.activity.isNotorder) {
				this.activity.isNotorder = false;
				WatchChartTakeOrderActivity.marketId = this.activity.lockNotOrderMarketId;
				WatchChartTakeOrderActivity.nameId = this.activity.lockNotOrderNameId;
				this.activity.changeContractAfter(2);
				AppUtils.logIntConcat(new StringBuilder().append("锁定合约时新闻界面marketId：").append(WatchChartTakeOrderActivity.marketId).append(" nameId:"), WatchChartTakeOrderActivity.nameId, "Trade", "News");
			} else {
				this.activity.changeTitleContent(this.activity.getResources().getString(R.string.watchchart_title_news), true, false);
			}
			// The news view is pointed at the current contract before its list is refreshed and
			// the view is entered, so it lists news for the contract now shown.
			this.activity.newsView.setContract("" + WatchChartTakeOrderActivity.marketId, "" + WatchChartTakeOrderActivity.nameId);
			this.activity.newsView.setupContractInfo();
			this.activity.newsView.refreshNewsList();
			this.activity.newsView.onNewsUpdate(0);
			this.activity.newsView.enter();
			this.activity.setOpenAndStoplossBtnDisClick(false);
			this.activity.newsView.setLayoutParams(new FrameLayout.LayoutParams(-1, (int) this.activity.centerHeight));
		} else if ("detail".equals(this.activity.currentViewTag)) {
			this.activity.refreshTradeIsCancel();
			this.activity.tradeView.setVisibility(View.VISIBLE);
			if (WatchChartTakeOrderActivity.isConractLock && this.activity.isNotorder) {
				this.activity.isNotorder = false;
				WatchChartTakeOrderActivity.marketId = this.activity.lockNotOrderMarketId;
				WatchChartTakeOrderActivity.nameId = this.activity.lockNotOrderNameId;
				this.activity.changeContractAfter(2);
				AppUtils.logIntConcat(new StringBuilder().append("锁定合约时报价界面marketId：").append(WatchChartTakeOrderActivity.marketId).append(" nameId:"), WatchChartTakeOrderActivity.nameId, "Trade", "Pankou");
			} else {
				// When no lock swap happens, the activity's shared service intent is rewritten
				// with request 24, optionSimpleFlag 1 and pageFlag 2, and reRequest is then
				// called.
				this.activity.serviceIntent.putExtra("request", 24);
				this.activity.serviceIntent.putExtra("optionSimpleFlag", (byte) 1);
				this.activity.serviceIntent.putExtra("pageFlag", 2);
				this.activity.reRequest();
				if (this.activity.tabLayoutDetaiOrTrader != null) {
					// When isFutrueZhiShu() holds, the tabs are detail and contribution. Otherwise
					// the traders are refreshed first and the tabs are detail and trader.
					if (this.activity.isFutrueZhiShu()) {
						this.activity.tabLayoutDetaiOrTrader.refreshTabs(this.activity.checkStockContract(), new CustomTabLayoutCommon.TabItem[]{this.activity.tabHolderDetail, this.activity.tabHolderContribution});
					} else {
						this.activity.refreshTraders();
						this.activity.tabLayoutDetaiOrTrader.refreshTabs(this.activity.checkStockContract(), new CustomTabLayoutCommon.TabItem[]{this.activity.tabHolderDetail, this.activity.tabHolderTrader});
					}
					this.activity.tabLayoutDetaiOrTrader.setLayoutParams(new FrameLayout.LayoutParams(-1, (int) this.activity.centerHeight));
				}
				if (WatchChartTakeOrderActivity.quoteBean != null) {
					this.activity.detailView.setQuoteBean(WatchChartTakeOrderActivity.quoteBean);
				}
				this.activity.changeTitleContent(this.activity.getResources().getString(R.string.detail_graph), true, false);
			}
		} else if ("kline".equals(this.activity.currentViewTag)) {
			this.activity.isFirstReqKline = true;
			this.activity.refreshTradeIsCancel();
			if (WatchChartTakeOrderActivity.isConractLock && this.activity.isNotorder) {
				this.activity.isNotorder = false;
				WatchChartTakeOrderActivity.marketId = this.activity.lockNotOrderMarketId;
				WatchChartTakeOrderActivity.nameId = this.activity.lockNotOrderNameId;
				this.activity.kLineView.setKLineShowing(true, true);
				this.activity.changeContractAfter(2);
				AppUtils.logIntConcat(new StringBuilder().append("锁定合约时K线界面marketId：").append(WatchChartTakeOrderActivity.marketId).append(" nameId:"), WatchChartTakeOrderActivity.nameId, "Trade", "Kline");
			} else {
				this.activity.kLineView.setKLineShowing(true, true);
				this.activity.changeTitleContent(this.activity.kLineView.getTitleText(), true, false);
				final CustomButtonWithAnimationBg b5 = this.activity.actTitleLayout.buttonFor(28);
				// setSpotDataBtnDisClick gets true when SpotDataManager has no variety for the
				// contract or the cycle type fails isNightSession. It gets false only when both
				// checks pass.
				if (SpotDataManager.getInstance().findVariety(WatchChartTakeOrderActivity.marketId, WatchChartTakeOrderActivity.nameId) == null || !KLineCalculator.isNightSession(this.activity.getCycleType())) {
					this.activity.setSpotDataBtnDisClick(b5, true);
				} else {
					this.activity.setSpotDataBtnDisClick(b5, false);
				}
			}
			// When a real contract exists, the K-line view receives its market id and both names,
			// whichever branch ran above.
			if (WatchChartTakeOrderActivity.isHaveRealContract) {
				this.activity.kLineView.setRealContract(WatchChartTakeOrderActivity.realContract.getMarketId(), WatchChartTakeOrderActivity.realContract.getEName(), WatchChartTakeOrderActivity.realContract.getCName());
			}
		} else if ("tline".equals(this.activity.currentViewTag)) {
			// TlineHistoryManager.enabled values above 1 are logged as the number of history days
			// being shown.
			if (TlineHistoryManager.enabled > 1) {
				AppUtils.logIntConcat(AppUtils.newStringBuilder("分时界面历史分时状态，当前历史分时天数："), TlineHistoryManager.enabled, "Trade", "Tline");
			}
			this.activity.isFirstReqTline = true;
			this.activity.refreshTradeIsCancel();
			if (WatchChartTakeOrderActivity.isConractLock && this.activity.isNotorder) {
				this.activity.isNotorder = false;
				WatchChartTakeOrderActivity.marketId = this.activity.lockNotOrderMarketId;
				WatchChartTakeOrderActivity.nameId = this.activity.lockNotOrderNameId;
				this.activity.tLineView.setDrawEnabled(true, false);
				this.activity.changeContractAfter(2);
				AppUtils.logIntConcat(new StringBuilder().append("锁定合约时分时界面marketId：").append(WatchChartTakeOrderActivity.marketId).append(" nameId:"), WatchChartTakeOrderActivity.nameId, "Trade", "Tline");
			} else {
				// isHaveData is set when the K-line view already holds chart data; this method
				// never clears it.
				if (this.activity.kLineView.getChartData() != null) {
					this.activity.isHaveData = true;
				}
				this.activity.tLineView.setDrawEnabled(true, true);
				String title = this.activity.getResources().getString(R.string.t_line_graph);
				this.activity.changeTitleContent(title, true, false);
			}
		} else if ("order".equals(this.activity.currentViewTag)) {
			// Entering the order page under a contract lock saves the shown contract into
			// lockNotOrderMarketId/NameId and sets isNotorder. It then switches to
			// lockMarketId/lockNameId. The other page branches read these values back on the way
			// out.
			if (WatchChartTakeOrderActivity.isConractLock) {
				this.activity.isNotorder = true;
				this.activity.lockNotOrderMarketId = WatchChartTakeOrderActivity.marketId;
				this.activity.lockNotOrderNameId = WatchChartTakeOrderActivity.nameId;
				WatchChartTakeOrderActivity.marketId = WatchChartTakeOrderActivity.lockMarketId;
				WatchChartTakeOrderActivity.nameId = WatchChartTakeOrderActivity.lockNameId;
				this.activity.changeContractAfter(1);
				this.activity.contractLockedHint();
				AppUtils.logIntConcat(AppUtils.newStringBuilder("下单界面锁定合约marketId：").append(WatchChartTakeOrderActivity.marketId).append(" nameId:"), WatchChartTakeOrderActivity.nameId, "Trade", "Order");
			} else {
				this.activity.requestTakeOrder(18, false, "OnItemSelectedListener");
				this.activity.getDepositCacheOrRequest();
				this.activity.updateTraderPrice(false, "切换到下单界面时", null);
				if (this.activity.horizontalToPriceTv.getTypeIndex() == 5) {
					this.activity.horizontalToInsertClose.setVisibility(8);
				} else {
					this.activity.horizontalToInsertClose.setVisibility(0);
				}
				this.activity.refreshMaxHandNum();
				this.activity.refreshTakeOrderView();
				String pointDouble = "0";
				// A saved order price type other than the default 5 is applied to the price field,
				// with the value "0".
				if (AppSettings.getInt(AppConstants.horizontalToPriceTvTypeKey, 5) != 5) {
					this.activity.horizontalToPriceTv.setValueInternal(pointDouble, AppSettings.getInt(AppConstants.horizontalToPriceTvTypeKey, 5));
				}
				this.activity.horizontalToPriceTv.requestLayout();
				this.activity.priceTv.requestLayout();
				this.activity.horizontalToPriceTv.setGravity(8388629);
				this.activity.horizontalToHandNumEv.setGravity(8388629);
				if (this.activity.takeOrderStockView != null) {
					this.activity.takeOrderStockView.setupInputGravity();
				}
				this.activity.handlerRefreshDelay.sendEmptyMessageDelayed(0, 100L);
				this.activity.changeTakeOrderType();
			}
			// isLoginToTakeOrder is used once. After an entry caused by login, it is cleared and
			// getIsCanGoTakeOrder is skipped this time only.
			if (this.activity.isLoginToTakeOrder) {
				this.activity.isLoginToTakeOrder = false;
			} else {
				this.activity.getIsCanGoTakeOrder();
			}
			if (TraderManager.currentTradingCode.equals("416")) {
				this.activity.zijinshiyonglvLL.setVisibility(8);
			}
			// The open and stop-loss buttons get true when the market supports market price or
			// isAccount601 holds.
			if (TradeUtils.supportsMarketPrice(WatchChartTakeOrderActivity.marketId) || TradeUtils.isAccount601()) {
				this.activity.setOpenAndStoplossBtnDisClick(true);
			} else {
				this.activity.setOpenAndStoplossBtnDisClick(false);
			}
			// Fast order is exited on the order page, as it is on the news page.
			if (WatchChartTakeOrderActivity.fastOrderState) {
				this.activity.exitFastOrder();
			}
			this.activity.changeTitleContent(TraderManager.serverAddress, false, false);
			this.activity.freshHangRedNotice();
			this.activity.refreshMarketPriceData(false, true);
		}
		// Shared ending for every position that passed the bounds check: the page time is
		// recorded, the note status is updated, the guide popup is shown once activityReady is
		// set, and all drawn lines are hidden.
		this.activity.recoderTimes(this.activity.currentViewTag, false, "OnItemSelected");
		this.activity.newNoteChangeStatus();
		if (this.activity.activityReady) {
			this.activity.showGidePopupNew("onItemSelectedListener");
		}
		DrawLineVisibility.getInstance().hideAllLines();
	}
}
