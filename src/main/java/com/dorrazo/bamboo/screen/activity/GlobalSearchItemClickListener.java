/*
 * Routes a tapped global-search result to the target chosen by the activity's fromWhere string.
 * Results already in SearchItemHolder's saved list are first looked up in the GreenDao contract
 * store, and stale ones are removed. Results not in that list skip the lookup. Both halves then
 * pick from the same targets: hand the contract back to an order or condition screen, post it to
 * warning settings, store it as the standing contract, or open the chart screen. A one-time usage
 * count is recorded at the end unless a path returned early.
 */
package com.dorrazo.bamboo.screen.activity;

import app.market.option.MabiaoManager;
import lib.common.tools.shared.CommonUtils;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import app.core.common.PrefUtils;
import app.quote.bean.BundleRequest;
import app.common.log.AppLogger;
import app.trade.util.TradeConditionSync;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.struct.ContractCache;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.io.SearchItem;
import com.dorrazo.bamboo.common.util.SearchItemHolder;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.base.greendao.GreenDaoManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

class GlobalSearchItemClickListener implements AdapterView.OnItemClickListener {
    final GlobalSearchActivity activity;

    GlobalSearchItemClickListener(GlobalSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped row must hold a SearchItem, or the cast fails.
        SearchItem newitem = (SearchItem) this.activity.searchList.getItemAtPosition(position);
        // For markets without market-price support, a usage count is logged when the typed text is
        // non-empty and appears in the item's code; for example, typing "12" and tapping code
        // "ab12" counts. An empty search box never counts.
        if (!TradeUtils.supportsMarketPrice(newitem.getMarketId())) {
            String key = newitem.getfCode();
            String searchword = this.activity.searchText.getText().toString();
            if (!searchword.equals("") && key.contains(searchword)) {
                TradeConditionSync.logFuncTimes(172);
            }
        }
        // Saved picks may point at contracts that no longer exist in the database, so they are
        // checked by marketId and nameId before use.
        if (SearchItemHolder.searchItems.contains(newitem)) {
            if (GreenDaoManager.getSearchItemContractByMarketIdAndNameId(newitem.getMarketId(), newitem.getNameId()) != null) {
                // Order and condition callers get the pick back as an activity result with code 8
                // carrying marketId, nameId and cName, and the search screen then closes with its
                // back animation.
                if (this.activity.fromWhere != null && ("order".equals(this.activity.fromWhere) || "condition".equals(this.activity.fromWhere))) {
                    AppLogger.logOperate(AppUtils.appendAndLogDebug(new StringBuilder(), this.activity.ACTIVITY_FLAG, "_CWCS", "Command|用户选择合约的中文名：").append(newitem.getcName()).toString());
                    this.activity.saveSearchItem(newitem);
                    Intent intent = new Intent();
                    intent.putExtra("marketId", newitem.getMarketId());
                    intent.putExtra("nameId", newitem.getNameId());
                    intent.putExtra("cName", newitem.getcName());
                    this.activity.setResult(8, intent);
                    this.activity.finishImpl();
                    this.activity.animationActivityGoBack();
                } else if (this.activity.fromWhere != null && this.activity.fromWhere.equals("warningSetting")) {
                    AppLogger.logOperate(AppUtils.appendAndLogDebug(new StringBuilder(), this.activity.ACTIVITY_FLAG, "_CWCS", "Command|用户选择合约的中文名：").append(newitem.getcName()).toString());
                    // A contract whose "marketId,nameId" key, such as "3,12", is in ContractCache
                    // is refused with a long toast. Nothing is saved, and the return also skips
                    // the usage count at the end.
                    if (ContractCache.getInstance().hasPair(newitem.getMarketId() + "," + newitem.getNameId())) {
                        Toast.makeText(this.activity, this.activity.getString(R.string.tas_function_toask), Toast.LENGTH_LONG).show();
                        return;
                    }
                    this.activity.saveSearchItem(newitem);
                    // Warning settings are not started for a result. The choice reaches them as a
                    // BundleRequest posted on the default EventBus, so a subscriber must already
                    // be registered to receive it.
                    BundleRequest request = new BundleRequest(AppConstants.WARNING_CONTRACT_SELECTED, 10);
                    Bundle bundle = new Bundle();
                    bundle.putInt("marketId", newitem.getMarketId());
                    bundle.putInt("nameId", newitem.getNameId());
                    bundle.putString("cName", newitem.getcName());
                    request.setBundle(bundle);
                    EventBus.getDefault().post(request);
                    this.activity.finishImpl();
                    this.activity.animationActivityGoBack();
                } else if (this.activity.fromWhere != null && this.activity.fromWhere.equals("standingContract")) {
                    AppLogger.logOperate(AppUtils.appendAndLogDebug(new StringBuilder(), this.activity.ACTIVITY_FLAG, "_CWCS", "Command|用户选择合约的中文名：").append(newitem.getcName()).toString());
                    if (ContractCache.getInstance().hasPair(newitem.getMarketId() + "," + newitem.getNameId())) {
                        Toast.makeText(this.activity, this.activity.getString(R.string.tas_function_toask), Toast.LENGTH_LONG).show();
                        return;
                    }
                    this.activity.saveSearchItem(newitem);
                    // The standing contract is stored as the same "marketId,nameId" string used
                    // for the cache check. Unlike the matching branch for unsaved items, this path
                    // does not call CloudManager.setRemindFlag.
                    PrefUtils.saveStringPref("standingContract", newitem.getMarketId() + "," + newitem.getNameId());
                    TradeConditionSync.logFuncTimes(110);
                    this.activity.finishImpl();
                    this.activity.animationActivityGoBack();
                } else {
                    // Any other caller, including a null fromWhere, opens the chart screen, but
                    // only if CommonUtils can resolve the contract. Otherwise the tap does nothing
                    // and the count below is skipped.
                    if (CommonUtils.findContract(newitem.getMarketId(), newitem.getNameId()) == null) {
                        return;
                    }
                    Intent intent2 = new Intent(this.activity, WatchChartTakeOrderActivity.class);
                    intent2.setFlags(131072);
                    intent2.putExtra("goNext", true);
                    intent2.putExtra("marketId", newitem.getMarketId());
                    intent2.putExtra("nameId", newitem.getNameId());
                    // pageId is the search screen's own page, while globalSearchPageId comes from
                    // the tapped item, so the chart screen receives both.
                    intent2.putExtra("pageId", this.activity.pageId);
                    intent2.putExtra("globalSearchPageId", newitem.getPageId());
                    // rootTo is set only for kline and detail callers. A tline caller or any other
                    // caller sends no rootTo.
                    if (this.activity.fromWhere != null && this.activity.fromWhere.equals("kline")) {
                        intent2.putExtra("rootTo", "searchToKline");
                    } else if (this.activity.fromWhere != null && this.activity.fromWhere.equals("detail")) {
                        intent2.putExtra("rootTo", "searchToDetail");
                    }
                    AppLogger.logOperate(AppUtils.appendAndLogDebug(new StringBuilder(), this.activity.ACTIVITY_FLAG, "_CWCS", "Command|用户选择合约的中文名：").append(newitem.getcName()).toString());
                    this.activity.saveSearchItem(newitem);
                    this.activity.startActivity(intent2);
                    // Callers from kline, tline or detail just close the search screen after
                    // starting the chart. Every other caller goes through backToMarket(true).
                    if (this.activity.fromWhere != null && (this.activity.fromWhere.equals("kline") || this.activity.fromWhere.equals("tline") || this.activity.fromWhere.equals("detail"))) {
                        this.activity.finishImpl();
                        this.activity.animationActivityGoBack();
                    } else {
                        this.activity.backToMarket(true);
                    }
                }
            } else {
                // the saved item's contract no longer exists, so it is dropped from the list
                this.activity.showMyCusttomToast(MyApplication.getInstance().getResources().getString(R.string.theChooseContract_loseEfficacy), 2000);
                // Removal uses the same equality that contains used above to find the item.
                SearchItemHolder.searchItems.remove(newitem);
                // When the last saved item is gone, the adapter is given a new empty list before
                // the refresh.
                if (SearchItemHolder.searchItems.size() == 0) {
                    this.activity.searchListAdapter.updateItems(new ArrayList());
                }
                this.activity.searchListAdapter.notifyDataSetChanged();
            }
        } else if (this.activity.fromWhere != null && ("order".equals(this.activity.fromWhere) || "condition".equals(this.activity.fromWhere))) {
            AppLogger.logOperate(AppUtils.appendAndLogDebug(new StringBuilder(), this.activity.ACTIVITY_FLAG, "_CWCS", "Command|用户选择合约的中文名：").append(newitem.getcName()).toString());
            this.activity.saveSearchItem(newitem);
            Intent intent3 = new Intent();
            intent3.putExtra("marketId", newitem.getMarketId());
            intent3.putExtra("nameId", newitem.getNameId());
            intent3.putExtra("cName", newitem.getcName());
            this.activity.setResult(8, intent3);
            this.activity.finishImpl();
            this.activity.animationActivityGoBack();
        } else if (this.activity.fromWhere != null && this.activity.fromWhere.equals("warningSetting")) {
            AppLogger.logOperate(AppUtils.appendAndLogDebug(new StringBuilder(), this.activity.ACTIVITY_FLAG, "_CWCS", "Command|用户选择合约的中文名：").append(newitem.getcName()).toString());
            if (ContractCache.getInstance().hasPair(newitem.getMarketId() + "," + newitem.getNameId())) {
                Toast.makeText(this.activity, this.activity.getString(R.string.tas_function_toask), Toast.LENGTH_LONG).show();
                return;
            }
            this.activity.saveSearchItem(newitem);
            BundleRequest request2 = new BundleRequest(AppConstants.WARNING_CONTRACT_SELECTED, 10);
            Bundle bundle2 = new Bundle();
            bundle2.putInt("marketId", newitem.getMarketId());
            bundle2.putInt("nameId", newitem.getNameId());
            bundle2.putString("cName", newitem.getcName());
            request2.setBundle(bundle2);
            EventBus.getDefault().post(request2);
            this.activity.finishImpl();
            this.activity.animationActivityGoBack();
        } else if (this.activity.fromWhere != null && this.activity.fromWhere.equals("standingContract")) {
            AppLogger.logOperate(AppUtils.appendAndLogDebug(new StringBuilder(), this.activity.ACTIVITY_FLAG, "_CWCS", "Command|用户选择合约的中文名：").append(newitem.getcName()).toString());
            if (ContractCache.getInstance().hasPair(newitem.getMarketId() + "," + newitem.getNameId())) {
                Toast.makeText(this.activity, this.activity.getString(R.string.tas_function_toask), Toast.LENGTH_LONG).show();
                return;
            }
            this.activity.saveSearchItem(newitem);
            PrefUtils.saveStringPref("standingContract", newitem.getMarketId() + "," + newitem.getNameId());
            // Only this branch sets remind flag 2 alongside the standing contract preference.
            CloudManager.setRemindFlag(2, true);
            TradeConditionSync.logFuncTimes(110);
            this.activity.finishImpl();
            this.activity.animationActivityGoBack();
        } else {
            // As in the saved-item branch, a contract that CommonUtils cannot find ends the tap
            // silently.
            if (CommonUtils.findContract(newitem.getMarketId(), newitem.getNameId()) == null) {
                return;
            }
            Intent intent4 = new Intent(this.activity, WatchChartTakeOrderActivity.class);
            intent4.setFlags(131072);
            intent4.putExtra("goNext", true);
            intent4.putExtra("marketId", newitem.getMarketId());
            intent4.putExtra("nameId", newitem.getNameId());
            intent4.putExtra("pageId", this.activity.pageId);
            intent4.putExtra("globalSearchPageId", newitem.getPageId());
            if (this.activity.fromWhere != null && this.activity.fromWhere.equals("kline")) {
                intent4.putExtra("rootTo", "searchToKline");
            } else if (this.activity.fromWhere != null && this.activity.fromWhere.equals("detail")) {
                intent4.putExtra("rootTo", "searchToDetail");
            }
            AppLogger.logOperate(AppUtils.appendAndLogDebug(new StringBuilder(), this.activity.ACTIVITY_FLAG, "_CWCS", "Command|用户选择合约的中文名：").append(newitem.getcName()).toString());
            this.activity.saveSearchItem(newitem);
            this.activity.startActivity(intent4);
            if (this.activity.fromWhere != null && (this.activity.fromWhere.equals("kline") || this.activity.fromWhere.equals("tline") || this.activity.fromWhere.equals("detail"))) {
                this.activity.finishImpl();
                this.activity.animationActivityGoBack();
            } else {
                this.activity.backToMarket(true);
            }
        }
        // The count fires only on the first tap that reaches this point while the flag is false.
        // Early returns leave the flag unset, so a later tap can still record it.
        if (!this.activity.hasRecordFuncTimes) {
            TradeConditionSync.logFuncTimes(31);
            this.activity.hasRecordFuncTimes = true;
        }
    }
}
