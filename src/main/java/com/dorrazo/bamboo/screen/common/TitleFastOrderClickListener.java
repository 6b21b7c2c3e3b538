/*
 * Dispatches taps in the fast-order title bar to the owning layout's input popup. Taps on the
 * price field or the delete view first check AppUtils.isPriceToAsk with the market id plus a comma
 * and the name id. If that check is true, a message is shown instead of the input. Hand-count taps
 * open the input in mode 1, and price taps open it in mode 2.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.View;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.market.struct.ContractCache;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;

class TitleFastOrderClickListener implements View.OnClickListener {

    final TitleFastOrderLayout owner;

    TitleFastOrderClickListener(TitleFastOrderLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.editPriceFastOrder:
                ContractCache cache = ContractCache.getInstance();
                if (AppUtils.isPriceToAsk(new StringBuilder().append(this.owner.marketId).append(","), this.owner.nameId, cache)) {
                    TradeUtils.showMinMessage(0, this.owner.context, this.owner.context.getString(R.string.tas_function_price_toask), 2000, 0);
                } else {
                    this.owner.showFastInput(this.owner.priceEdit, this.owner.fastOrderView, 2);
                }
                break;
            case R.id.handNumFastOrder:

                // The popup input is refreshed and the activity's keyboard deposit is set before
                // the input is shown. This cast requires the context to be a
                // WatchChartTakeOrderActivity.
                this.owner.updatePopupInput();
                ((WatchChartTakeOrderActivity)this.owner.context).setDepositOnKeyBoard();

                this.owner.showFastInput(this.owner.handNumEdit, this.owner.drawOrderView, 1);
                // The hand-count path passes false to updateDeleteView, while the delete-view path
                // passes true; dismissing the popup passes false again.
                owner.updateDeleteView(false);
                break;
            case R.id.handNumFastOrderBankOTC:
                this.owner.showFastInput(this.owner.bankHandNumEdit, this.owner.drawOrderView, 1);
                break;
            case R.id.layout_deleteview:
                ContractCache deleteCache = ContractCache.getInstance();

                if (AppUtils.isPriceToAsk(new StringBuilder().append(this.owner.marketId).append(","), this.owner.nameId, deleteCache)) {
                    TradeUtils.showMinMessage(0, this.owner.context, this.owner.context.getString(R.string.tas_function_price_toask), 2000, 0);
                } else {
                    this.owner.showFastInput(this.owner.priceEdit, this.owner.fastOrderView, 2);
                    this.owner.updateDeleteView(true);
                }
        }

    }
}
