/*
 * Handles clicks on PanelHost's fast-order price field and its layout_deleteview control. Both
 * paths first check the selected contract with AppUtils.isContractInvalid. If the check fails,
 * they show the tas_function_price_toask message for 2000 ms and stop. Otherwise they set the
 * host's selected flag and open the input for fastOrderPrice, and the delete-view path also calls
 * updateReplacePriceView(true).
 */
package com.dorrazo.bamboo.screen.common;

import android.view.View;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.market.struct.ContractCache;
import com.dorrazo.bamboo.R;

import app.draw.util.common.AppUtils;

class OrderClickListener implements View.OnClickListener {
    final PanelHost owner;

    OrderClickListener(final PanelHost panelHost) {
        this.owner = panelHost;
    }

    @Override
    public void onClick(View v) {
        // This runs before the id check, so negative values are enabled on fastOrderPrice even
        // when the click is rejected or comes from an unhandled view.
        this.owner.fastOrderPrice.setAllowNegative(true, true);
        switch (v.getId()) {
            case R.id.editPriceFastOrder:
                // The contract key is the selected index followed by a comma; for example, index 3
                // becomes "3,".
                if (AppUtils.isContractInvalid(new StringBuilder().append(this.owner.selectedIndex).append(","), this.owner.marketType, ContractCache.getInstance())) {
                    TradeUtils.showMinMessage(0, this.owner.activity, this.owner.activity.getString(R.string.tas_function_price_toask), 2000, 0);
                    return;
                }
                this.owner.selected = true;
                this.owner.showInput(1, this.owner.anchorView2, 80, this.owner.fastOrderPrice, null, null, null, 0, -100000, null, null);
                return;
            case R.id.layout_deleteview:
                if (AppUtils.isContractInvalid(new StringBuilder().append(this.owner.selectedIndex).append(","), this.owner.marketType, ContractCache.getInstance())) {
                    TradeUtils.showMinMessage(0, this.owner.activity, this.owner.activity.getString(R.string.tas_function_price_toask), 2000, 0);
                    return;
                }
                this.owner.selected = true;
                this.owner.showInput(1, this.owner.anchorView2, 80, this.owner.fastOrderPrice, null, null, null, 0, -100000, null, null);
                this.owner.updateReplacePriceView(true);
                return;
            // Other view ids do nothing beyond the setAllowNegative call above.
            default:
                return;
        }
    }
}
