/*
 * Shared click handler for the input fields of the watch-chart order screen, dispatching on the
 * clicked view's id. Hand-number fields first request the maximum hand number and then open the
 * custom input method on their field. Futures price fields open it with the last flag true unless
 * containsContract matches the current contract, in which case only a short hint appears.
 * Search-text views open the ZiXuan list unless the contract lock is set. Stock and US views share
 * branches and take their inputs from takeOrderStockView.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Context;
import android.view.View;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.market.struct.ContractCache;
import com.dorrazo.bamboo.R;

class WatchChartTakeOrderClickListener2 implements View.OnClickListener {
    final WatchChartTakeOrderActivity activity;

    WatchChartTakeOrderClickListener2(WatchChartTakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Unknown ids fall to default and do nothing, so this listener can be set on views that
        // are not listed here.
        switch (view.getId()) {
            case R.id.handNum: {
                // The max-hand-number request is sent before the input method opens on the field.
                this.activity.sendRequestSearchMaxHandNum();
                this.activity.showInputMethod(this.activity.actContent, 1, this.activity.handNumEv, null, false);
                break;
            }
            case R.id.horiTakeOrderHandNum: {
                this.activity.sendRequestSearchMaxHandNum();
                this.activity.showInputMethod(this.activity.actContent, 1, this.activity.horizontalToHandNumEv, null, false);
                break;
            }
            case R.id.horiTakeOrderPrice: {
                // containsContract gets a builder holding marketId plus a comma, the static nameId
                // and the contract cache; marketId "X" starts the builder as "X,". A true result
                // returns early with a 2000 ms hint, so the price input never opens.
                ContractCache cache = ContractCache.getInstance();
                // price input is not available for this contract, only a hint is shown
                if (AppUtils.containsContract(new StringBuilder().append(WatchChartTakeOrderActivity.marketId).append(","),
                        WatchChartTakeOrderActivity.nameId, cache)) {
                    Context context = this.activity.context;
                    TradeUtils.showMinMessage(0, context, context.getString(R.string.tas_function_price_toask), 2000, 0);
                    return;
                }
                this.activity.showInputMethod(this.activity.actContent, 1, this.activity.horizontalToPriceTv, null, true);
                break;
            }
            case R.id.horiTakeOrderSearchZiXuan_text: {
                // While isConractLock is set, the search is refused with a 2000 ms toast, and
                // break leaves the switch without opening the list.
                if (WatchChartTakeOrderActivity.isConractLock) {
                    AppUtils.showToast(R.string.contract_locking, this.activity, 2000);
                    break;
                }
                this.activity.showZiXuanData(this.activity.horizontalToTitle4);
                break;
            }
            case R.id.layout_deleteview: {
                // This is the same contract check as on the price fields; when it passes, market
                // prices are refreshed with the first flag true before the price input opens on
                // horizontalToPriceTv.
                ContractCache cache = ContractCache.getInstance();
                // price input is not available for this contract, only a hint is shown
                if (AppUtils.containsContract(new StringBuilder().append(WatchChartTakeOrderActivity.marketId).append(","),
                        WatchChartTakeOrderActivity.nameId, cache)) {
                    Context context = this.activity.context;
                    TradeUtils.showMinMessage(0, context, context.getString(R.string.tas_function_price_toask), 2000, 0);
                    return;
                }
                this.activity.refreshMarketPriceData(true, false);
                this.activity.showInputMethod(this.activity.actContent, 1, this.activity.horizontalToPriceTv, null, true);
                break;
            }
            case R.id.price: {
                ContractCache cache = ContractCache.getInstance();
                // price input is not available for this contract, only a hint is shown
                if (AppUtils.containsContract(new StringBuilder().append(WatchChartTakeOrderActivity.marketId).append(","),
                        WatchChartTakeOrderActivity.nameId, cache)) {
                    Context context = this.activity.context;
                    TradeUtils.showMinMessage(0, context, context.getString(R.string.tas_function_price_toask), 2000, 0);
                    return;
                }
                this.activity.showInputMethod(this.activity.actContent, 1, this.activity.priceTv, null, true);
                break;
            }
            case R.id.searchZiXuan_text: {
                if (WatchChartTakeOrderActivity.isConractLock) {
                    AppUtils.showToast(R.string.contract_locking, this.activity, 2000);
                    break;
                }
                this.activity.showZiXuanData(this.activity.title4);
                break;
            }
            // Stock and US search views share one branch that reads the search input from
            // takeOrderStockView, so that view has to exist whenever these ids can be clicked.
            case R.id.stockSearchZiXuan_text:
            case R.id.usSearchZiXuan_text: {
                if (WatchChartTakeOrderActivity.isConractLock) {
                    AppUtils.showToast(R.string.contract_locking, this.activity, 2000);
                    break;
                }
                this.activity.showZiXuanData(this.activity.takeOrderStockView.getSearchInput());
                break;
            }
            case R.id.stockTakeOrderHandNum:
            case R.id.usTakeOrderHandNum: {
                // The stock view's hand number is reset before the input opens; the futures
                // hand-number cases don't reset anything.
                this.activity.sendRequestSearchMaxHandNum();
                this.activity.takeOrderStockView.resetHandNumValue();
                this.activity.showInputMethod(this.activity.actContent, 1, this.activity.takeOrderStockView.getHandNumInput(), null, false);
                break;
            }
            case R.id.stockTakeOrderPrice:
            case R.id.usTakeOrderPrice: {
                // Stock and US price fields skip the contract check and pass false as the last
                // flag, unlike the futures price fields, which pass true.
                this.activity.showInputMethod(this.activity.actContent, 1, this.activity.takeOrderStockView.getPriceInput(), null, false);
                break;
            }
            case R.id.takeOrderSearchZiXuan_PFBankOtc_text: {
                // When TradeUtils.isAccount601() holds and the view exists, its popup is closed
                // first, even if the contract lock then refuses the search.
                if (TradeUtils.isAccount601() && this.activity.takeOrderPFBankOTCView != null) {
                    this.activity.takeOrderPFBankOTCView.closePopup();
                }
                if (WatchChartTakeOrderActivity.isConractLock) {
                    AppUtils.showToast(R.string.contract_locking, this.activity, 2000);
                    break;
                }
                this.activity.showZiXuanData(this.activity.takeOrderPFBankOTCView.getTitleView());
                break;
            }
            default:
                break;
        }
    }
}
