/*
 * Reacts when the market gallery selects a page. Each page view is tagged with a GridCell: width
 * is the page id, height the special id, label the title, and row index the page kind (row 1 is
 * the option page, row 0 a MarketQuoteListView). After guard checks, it stores the selection in
 * MarketOptionActivity's static fields and restyles the header. It then shows either the option or
 * the market layout and refreshes adapters and list data. Finally it fires option, statistics and
 * mabiao requests plus one-off prompts. Exceptions are logged and not rethrown.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;

import com.dorrazo.advanced.bambooutils.utils.PromptConfig;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.io.GridCell;
import com.dorrazo.bamboo.bizlogic.io.QuotePage;
import com.dorrazo.bamboo.screen.common.ContractListAdapter;
import com.dorrazo.bamboo.screen.view.MarketQuoteListView;
import com.dorrazo.bamboo.trans.option.MyApplication;

import app.core.common.AppPrefs;
import app.connect.handler.QuoteConnectionMonitor;
import app.serverip.ContractCache;
import app.common.log.AppLogger;
import app.market.option.MabiaoManager;
import app.market.option.OptionManager;
import app.trade.util.TradeConditionSync;

class MarketOptionItemSelectedListener implements AdapterView.OnItemSelectedListener {

    final MarketOptionActivity activity;

    MarketOptionItemSelectedListener(MarketOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Runs before the null-view guard, so any open long-press menu closes even when
            // nothing else happens.
            activity.dismissLongClickMenuPop();
            if (view == null) {
                return;
            }
            // Reselecting the same position is ignored, except for the first and last positions,
            // which are always reprocessed. With 6 pages, selecting 3 twice stops here the second
            // time, while 0 or 5 run again.
            if (position == activity.oldPosition && position != parent.getCount() - 1 && position != 0) {
                return;
            }
            activity.oldPosition = position;
            // selectionChanged is consumed once. When it is set, it is only cleared; when it is
            // clear, usage counter 28 is bumped.
            if (!activity.gallery.selectionChanged) {
                TradeConditionSync.logFuncTimes(28);
            } else {
                activity.gallery.selectionChanged = false;
            }
            String cmd = null;

            cmd = activity.ACTIVITY_FLAG + "_OCPE:" + position;
            AppLogger.flush();
            AppLogger.logOperate("Command|" + activity.ACTIVITY_FLAG + "_OCPE:" + position);
            // A pending nextView makes the gallery jump there and is reset to -1 so the jump
            // happens once. This position's work is skipped, but oldPosition has already been
            // updated.
            if (MarketOptionActivity.nextView != -1) {
                int it = MarketOptionActivity.nextView;
                activity.gallery.setSelection(MarketOptionActivity.nextView);
                MarketOptionActivity.nextView = -1;
                return;
            }
            activity.curView = view;
            MarketOptionActivity.curIndex = position;
            MarketOptionActivity.curPageId = (((GridCell) activity.curView.getTag()).getWidth());
            MarketOptionActivity.curSpecialId = (((GridCell) activity.curView.getTag()).getHeight());
            final String title = (((GridCell) activity.curView.getTag()).getLabel());
            activity.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19f);
            activity.tvTitle.setText(title);

            // Header labels and sizes are chosen by special id, and only for row-0 pages. Id 30
            // gets the sell label with smaller text, conditional-order ids get the bid volume
            // label, and everything else gets the newest-price label at 18dip.
            if (((GridCell) activity.curView.getTag()).getRowIndex() == 0) {
                if (((GridCell) activity.curView.getTag()).getHeight() == 30) {
                    activity.btn_newest.setText(activity.getString(R.string.bank_sell));
                    activity.btn_contract.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    activity.btn_newest.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    activity.btn_zd_zf_toggle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    activity.btn_zengcang.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                } else if (TradeUtils.isConditionalOrder(((GridCell) activity.curView.getTag()).getHeight())) {
                    activity.btn_newest.setText(activity.getString(R.string.bid_vol));
                    activity.btn_contract.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    activity.btn_newest.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    activity.btn_zd_zf_toggle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    activity.btn_zengcang.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                } else {
                    activity.btn_newest.setText(activity.getString(R.string.newest));
                    activity.btn_contract.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    activity.btn_newest.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    activity.btn_zd_zf_toggle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    activity.btn_zengcang.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                }
            }
            MarketOptionActivity.isZixuanWithOption = false;
            if (((GridCell) activity.curView.getTag()).getRowIndex() == 1) {
                // 如果期权请求行情
                activity.marketLayout.setVisibility(View.GONE);
                activity.layout_status_all.setVisibility(View.GONE);
                activity.actContent.findViewById(R.id.table_bottom_line).setVisibility(View.GONE);
                // Without a futures handler, and with a contract connection status other than 4,
                // an intent to start the option connection is dispatched and the option login flag
                // is set. Otherwise option quotes load directly.
                if (!OptionManager.getInstance().hasFuturesHandler() && QuoteConnectionMonitor.getContractConnStatus() != 4) {
                    Intent intent = new Intent();
                    intent.putExtra("isOptionRequest", 1);
                    intent.putExtra("optionConnFrom", 0);
                    QuoteConnectionMonitor.setOptionLoggedIn(true);
                    activity.application.dispatchIntent(intent, "init option conn from quote");
                } else {
                    activity.initOptionQuoteData(true);
                }
            } else {
                activity.marketLayout.setVisibility(View.VISIBLE);
                activity.layout_status_all.setVisibility(View.VISIBLE);
                // Theme 1, which is also the default when unset, hides the bottom line; other
                // themes show it.
                if (ThemePrefs.getIntValue("theme", 1) == 1) {
                    activity.findViewById(R.id.table_bottom_line).setVisibility(View.GONE);
                } else {
                    activity.findViewById(R.id.table_bottom_line).setVisibility(View.VISIBLE);
                }
            }
            activity.setQuoteHeadTextBg();
            // For a row-0 list that already has quotes, columns are rebuilt only when the
            // adapter's stored header or footer height differs from the activity's current column
            // choice.
            if (((GridCell) activity.curView.getTag()).getRowIndex() == 0 && ((MarketQuoteListView) activity.curView).hasQuotes()) {
                ContractListAdapter adpater = (ContractListAdapter) ((MarketQuoteListView) activity.curView).getAdapter();
                if (adpater.getHeaderHeight() != activity.getShowWhichColume()) {
                    activity.changeAdapter(1, activity.getShowWhichColume());
                }
                if (adpater.getFooterHeight() != activity.getShowWhichColumeChengJiao()) {
                    activity.changeChengJiaoAdapter(1, activity.getShowWhichColumeChengJiao());
                }
                activity.changeZixuanAdpter((MarketQuoteListView) activity.curView);
            }

            // The guide popup is offered when the page changed since the last selection or is the
            // first page, but not while the update notice is showing.
            if (MarketOptionActivity.memoryTag != position || position == 0) {
                if (activity.updateNoticePop == null || !activity.updateNoticePop.isShowing()) {
                    activity.showGidePopupNew("onItemSelected");
                }
            }
            MarketOptionActivity.memoryTag = position;
            // A page id in ContractCache.tradeKeys marks a row-0 page for one reload. An empty
            // list loads anyway and drops its key; a filled list resets its filter, is marked for
            // rebuild, reloads, and then drops its key.
            if (((GridCell) activity.curView.getTag()).getRowIndex() == 0 && !((MarketQuoteListView) activity.curView).hasQuotes()) {
                activity.initListData((MarketQuoteListView) activity.curView);
                String pageIdStr = String.valueOf(((GridCell) activity.curView.getTag()).getWidth());
                if (ContractCache.tradeKeys.size() > 0 && ContractCache.tradeKeys.contains(pageIdStr)) {
                    ContractCache.tradeKeys.remove(pageIdStr);
                }
            } else {
                String pageIdStr = String.valueOf(((GridCell) activity.curView.getTag()).getWidth());
                if (((GridCell) activity.curView.getTag()).getRowIndex() == 0 && ContractCache.tradeKeys.size() > 0
                        && ContractCache.tradeKeys.contains(pageIdStr)) {
                    ((MarketQuoteListView) activity.curView).setFilterMode(0);
                    ((MarketQuoteListView) activity.curView).setNeedsRebuild(true);
                    activity.initListData((MarketQuoteListView) activity.curView);
                    ContractCache.tradeKeys.remove(pageIdStr);
                }
            }

            activity.setToolBarGalleryAdapter();
            activity.optionRequest();
            // 点击导航图统计请求
            activity.statisticRequest(((GridCell) activity.curView.getTag()).getWidth(), ((GridCell) activity.curView.getTag()).getHeight());
            activity.setCurViewType();
            if (TradeUtils.isLeverageContract(((GridCell) activity.curView.getTag()).getHeight()) && activity.isTimeToQequestStockMaBiao()) {
                MabiaoManager.getInstance().requestPageType("B", false);
            }

            // Page ids of -5 or below, and -3, are recorded in PromptConfig under
            // MarketOptionActivity.
            if (MarketOptionActivity.curPageId <= -5 || MarketOptionActivity.curPageId == -3) {
                PromptConfig.recordPromptShown("MarketOptionActivity", false, MarketOptionActivity.curPageId);
            }
            // For page ids of -5 or below, the first QuotePage with a matching id is checked. If
            // its recognised favorites count differs from its full favorites count, a 2-second
            // toast is shown and the prompt is marked so it does not show again. The loop stops at
            // the first match.
            if (MarketOptionActivity.curPageId <= -5 && MarketOptionActivity.quotePageList != null) {
                if (PromptConfig.shouldShowPrompt("MarketNoIdentifyContract")) {
                    for (int i = 0; i < MarketOptionActivity.quotePageList.size(); i++) {
                        final QuotePage quotePage = MarketOptionActivity.quotePageList.get(i);
                        if (MarketOptionActivity.curPageId == quotePage.getPageId()) {
                            // 比较自选中的合约个数和被识别出来的合约个数
                            if (quotePage.getCorrectZiXuanList().size() != quotePage.getZiXuanContractList().size()) {
                                activity.showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.thePageHaveUnidentificalContract), 2000,
                                        0);
                                PromptConfig.markPromptShown("MarketNoIdentifyContract");
                            }
                            break;
                        }
                    }
                }

            }
            // Special id 5 shows a clickable 5-second tip unless the noMoreRepeatShanghaiGoadToast
            // flag is stored as true.
            if (((GridCell) activity.curView.getTag()).getHeight() == 5) {
                final boolean noMore = AppPrefs.readBooleanFlag("noMoreRepeatShanghaiGoadToast", false);
                if (!noMore) {
                    String tips = activity.getResources().getString(R.string.shanghai_goad_float_toast);
                    String highlight = activity.getResources().getString(R.string.shanghai_goad_float_toast_highlight);
                    TradeUtils.showClickableMinMessage(0, activity.context, tips, 5000, 0, highlight, 2, 1005, -1);
                }
            }
            // Remembers the last page with id -5 or below after all other handling.
            if (MarketOptionActivity.curPageId <= -5) {
                MarketOptionActivity.lastZixuanPageId = MarketOptionActivity.curPageId;
            }
        } catch (Exception e) {
            AppLogger.logException("MarketOptinActivity Galley.onItemSelected 报错：", e, false);
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
