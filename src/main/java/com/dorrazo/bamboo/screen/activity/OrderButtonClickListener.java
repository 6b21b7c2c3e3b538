/*
 * Handles the order button on the option strategy screen. When TraderManager.isAutoRefresh is set,
 * it shows an unsupported-edition dialog under UpdateManager.installOnly and otherwise opens
 * trading login with the contract category. Otherwise it checks option permission and login, hands
 * the order to a confirmation dialog or calls takeOrder directly, and writes a description of the
 * click to the order log cache.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.struct.OrderListCacheJsonBean;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.BambooUtil;
import com.dorrazo.bamboo.trans.option.MyApplication;
import app.serverip.ServerIpSelector;
import app.trade.login.TraderManager;
import app.core.ui.widget.dialog.CustomDialog;
import app.update.UpdateManager;
import app.draw.util.common.AppUtils;

class OrderButtonClickListener implements View.OnClickListener {
    final OptionStrategyTakeOrderActivity activity;

    OrderButtonClickListener(OptionStrategyTakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (TraderManager.isAutoRefresh) {
            if (UpdateManager.installOnly) {
                CustomDialog.createTextDialog(this.activity, this.activity.getString(R.string.custom_dialog_commontitle),
                        this.activity.getString(R.string.theEditionUnsupportTrade), 1, null).showWithDepth();
            } else {
                Intent intent = new Intent(this.activity, TradingLoginActivity.class);
                intent.putExtra("rootFrom", "stragegyToLogin");
                // The contract category string must parse as an integer or parseInt throws
                // NumberFormatException.
                intent.putExtra("contractType", Integer.parseInt(TradeUtils.getContractCategory(this.activity.marketId, this.activity.nameId)));
                this.activity.startActivtyImpl(intent, false);
                this.activity.animationActivityGoNext();
            }
        } else {
            // With a non-zero session ID and option trading disabled, the click ends after a 2000
            // ms message.
            if (!TradeUtils.isCodeZero(TraderManager.sessionId) && !AppConstants.optionTradeEnabled) {
                TradeUtils.showMinMessage(0, this.activity, MyApplication.getAppContext().getString(R.string.theAccount_unsupportOptions), 2000, 0);
                return;
            }
            // The bundle marks the login tip as an option order with trade type 10; a false result
            // from showNeedLoginDorrazoDialog ends the click.
            Bundle _BundleFlag = new Bundle();
            _BundleFlag.putBoolean("AutoTipIsOption", true);
            _BundleFlag.putInt("AutoTipTradeType", 10);
            if (!BambooUtil.showNeedLoginDorrazoDialog(this.activity, _BundleFlag)) {
                return;
            }
            // With confirmation enabled the order goes to a dialog holding confirm and cancel
            // listeners; without it takeOrder runs at once.
            if (ServerIpSelector.isTakeOrderSureEnabled()) {
                // The message joins name, price, the buy/sell label with the open label looked up
                // by key "0", and the lot count, separated by full-width commas.
                String confirmMsg = this.activity.formatName + "，" + this.activity.orderPrice + "，" + TradeUtils.lookupPair(AppConstants.buySellOptions, this.activity.bidAsk) + TradeUtils.lookupPair(AppConstants.openCloseTodayOptions, "0") + "，" + (int) this.activity.handNumStrategy.getCurrentValue() + MyApplication.getAppContext().getString(R.string.hand);
                if (AppUtils.readBooleanFlag("openAutoStoplossTurnKey", false)) {
                    // With the auto stop-loss flag on, the activity's getConfirmMsg produces the
                    // message shown instead.
                    confirmMsg = this.activity.getConfirmMsg(confirmMsg);
                }
                AppUtils.logConcatTags("期权下单确认内容：\n", confirmMsg, "Trade", "Order");
                // The price is checked against perMinPrice, passed as a string, with argument
                // 1.0f; on failure a hint dialog is shown and the click returns before the log
                // entry below.
                if (TradeUtils.isDivisibleBy(this.activity.orderPrice, AppUtils.newStringBuilder("").append(this.activity.perMinPrice).toString(), 1.0f)) {
                    TakeOrderConfirmListener3 takeOrderConfirmListener = new TakeOrderConfirmListener3(this, confirmMsg);
                    CancelOptionConfirmListener cancelOptionConfirmListener = new CancelOptionConfirmListener(this, confirmMsg);
                    this.activity.showTakeOrderDialog(this.activity, "确定下单吗？", confirmMsg, 0, null, this.activity.getString(R.string.confirmTakeOrder), cancelOptionConfirmListener, takeOrderConfirmListener);
                    AppUtils.logAppendTags(new StringBuilder(), this.activity.ACTIVITY_FLAG, ":弹出期权下单前确认", "Trade", "Order");
                } else {
                    this.activity.showSimpleMessageDialog("提示", this.activity.getString(R.string.takeOrderPerMiniPrice), true);
                    return;
                }
            } else {
                this.activity.takeOrder();
            }
            // Only the confirmation path and the direct takeOrder path reach this point, and both
            // record the click as button text, contract, price with the edited price in brackets,
            // direction and lots.
            String _buyOrderSaleStr = TradeUtils.lookupPair(AppConstants.buySellOptions, this.activity.bidAsk) + TradeUtils.lookupPair(AppConstants.openCloseTodayOptions, "0");
            String _boundryTag = String.valueOf(this.activity.editPriceStrategy.getText());
            OrderListCacheJsonBean ce = new OrderListCacheJsonBean();
            StringBuilder builder = AppUtils.writeCurrentTime(ce, "策略下单：点击【");
            builder.append(this.activity.btnText);
            builder.append("】，");
            builder.append(this.activity.contractID);
            builder.append("，");
            AppUtils.appendFourToBuilder(builder, this.activity.orderPrice, "（", _boundryTag, "），");
            // The lot count is cast to int, so 2.0 is written as 2.
            ce.setMsg(builder.append(_buyOrderSaleStr).append((int) this.activity.handNumStrategy.getCurrentValue()).append("手").toString());
            ce.setReturnTime("0");
            StringBuilder logBuilder = AppUtils.writeIntValue(ce, 6);
            // The entry is stamped with the time, tagged with value 6 and the pending order count,
            // then submitted under its unique ID.
            AppUtils.appendTimeAndSubmit(ce.getTime(), TradeDataManager.pendingCount, logBuilder, "", ce).submit(ce, ce.getUniqueId(), false, 0, "", "");
        }
    }
}
