/*
 * On a long press, opens trading for the standing contract stored in preferences. The handler
 * parses that contract's market and name ids and checks that the contract exists in
 * MabiaoManager's table. It then goes either to TradingLoginActivity or straight to
 * WatchChartTakeOrderActivity, depending on TraderManager's flags and whether the contract's
 * category matches the current session's trade channel. A contract missing from the table opens
 * contract search instead.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.view.View;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.io.GridCell;
import com.dorrazo.bamboo.trans.option.BambooUtil;

import java.util.LinkedHashMap;

import app.core.common.AppPrefs;
import app.market.option.MabiaoManager;
import app.trade.login.TraderManager;
import app.common.log.AppLogger;
import app.serverip.ServerIpSelector;
import app.update.UpdateManager;
import app.draw.util.common.AppUtils;

class MarketOptionLongClickListener implements View.OnLongClickListener {
    final MarketOptionActivity activity;

    MarketOptionLongClickListener(MarketOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        // Writes the first-use flag once; on later presses the flag is already true and the write
        // is skipped.
        if (!AppPrefs.readBooleanFlag("longPressIsUsedBefore", false)) {
            AppPrefs.saveBooleanFlag("longPressIsUsedBefore", true);
        }
        // The status bar height is cached globally and measured only while it is still 0.
        if (AppConstants.statusBarHeight == 0) {
            AppConstants.statusBarHeight = BambooUtil.getStatusBarHeight(this.activity);
        }
        TradeUtils.initScreenSize(this.activity);
        // The preference holds "marketId,nameId", so the default gives marketId 6 and nameId
        // 33955. A malformed value throws NumberFormatException or ArrayIndexOutOfBoundsException
        // here, outside the try block.
        String standingContract = AppPrefs.readStringPref("standingContract", "6,33955");
        int marketId = Integer.valueOf(standingContract.split(",")[0]).intValue();
        int nameId = Integer.valueOf(standingContract.split(",")[1]).intValue();
        LinkedHashMap contracts = MabiaoManager.getContractsOfMarket("" + marketId);
        // Both the market's contract map and the entry for nameId must exist; both lookups use the
        // ids as strings.
        if (contracts != null && contracts.get("" + nameId) != null) {
            try {
                String contractChannel = TradeUtils.getContractCategory(marketId, nameId);
                // If either flag is set, the press leads to login, unless
                // UpdateManager.installOnly is set; in that case the no-trade-support dialog is
                // shown and the press is still consumed.
                if (TraderManager.isAutoRefresh || TraderManager.isLoggingOut) {
                    if (UpdateManager.installOnly) {
                        this.activity.showNoSupportTradeDlg();
                        return true;
                    }
                    Intent intent = new Intent(this.activity.context, TradingLoginActivity.class);
                    intent.putExtra("marketId", marketId);
                    intent.putExtra("nameId", nameId);
                    // The current view's tag is a GridCell whose width holds the page id.
                    intent.putExtra("pageId", ((GridCell) this.activity.curView.getTag()).getWidth());
                    intent.putExtra("rootTo", "loginTOorder");
                    intent.putExtra("rootFrom", "marketTologin");
                    // The category string is parsed as an int, so a non-numeric category throws
                    // NumberFormatException, which is not caught.
                    intent.putExtra("contractType", Integer.parseInt(contractChannel));
                    AppLogger.enqueueLog("App", "Other", "未登录交易，长按青禾商品进入登录界面");
                    this.activity.startActivtyImpl(intent, false);
                    this.activity.animationActivityGoNext();
                } else if (contractChannel.equals(ServerIpSelector.getTradeChannelId(TraderManager.sessionId))) {
                    Intent intent = new Intent(this.activity.context, WatchChartTakeOrderActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.putExtra("goNext", true);
                    intent.putExtra("marketId", marketId);
                    intent.putExtra("nameId", nameId);
                    intent.putExtra("pageId", ((GridCell) this.activity.curView.getTag()).getWidth());
                    intent.putExtra("rootTo", "loginTOorder");
                    AppLogger.enqueueLog("App", "Other", "长按青禾商品进入下单界面");
                    this.activity.startActivtyImpl(intent, false);
                    this.activity.animationActivityGoNext();
                } else {
                    if (UpdateManager.installOnly) {
                        this.activity.showNoSupportTradeDlg();
                        return true;
                    }
                    Intent intent = new Intent(this.activity.context, TradingLoginActivity.class);
                    intent.putExtra("marketId", marketId);
                    intent.putExtra("nameId", nameId);
                    intent.putExtra("pageId", ((GridCell) this.activity.curView.getTag()).getWidth());
                    intent.putExtra("rootTo", "loginTOorder");
                    intent.putExtra("rootFrom", "marketTologin");
                    intent.putExtra("contractType", Integer.parseInt(contractChannel));
                    AppLogger.enqueueLog("App", "Other", "登录非当前合约类型的交易，长按青禾商品进入登录界面");
                    this.activity.startActivtyImpl(intent, false);
                    this.activity.animationActivityGoNext();
                }
            } catch (NullPointerException e) {
                this.activity.showMyCusttomToast(this.activity.getResources().getString(R.string.please_wait_list), 2000);
            }
        } else {
            // When the standing contract is missing, the handler logs both ids and opens contract
            // search for the current page under the "standingContract" key.
            AppLogger.enqueueLog("Quote", "Market", AppUtils.concatStringIntStringInt("长按青禾商品时，由于常驻合约在码表中找不到，不响应点击：", marketId, ",", nameId));
            MarketOptionActivity.goToSearchContract(this.activity.context, MarketOptionActivity.curPageId, "standingContract", "", false, null);
        }
        // Every return consumes the long press, so no click follows it.
        return true;
    }
}
