/*
 * Shows a short message with the current super-price setting and its base type for the owner's
 * market and contract, when the panel reports flag 22.
 */
package app.dialog;

import android.content.res.Resources;
import android.view.View;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.PanelHost;
import com.dorrazo.bamboo.trans.option.MyApplication;

class SuperPriceInfoListener implements PanelHost.OnViewSelectedListener {
    SuperPriceInfoListener(ChangePriceDialog ctx0) {
        this.owner = ctx0;
    }

    final ChangePriceDialog owner;

    @Override
    public void onViewSelected(View v, int flags) {
        // Any other flag value is ignored.
        if (flags == 22) {

            String bidSuperPrice = TradeUtils.getBidSuperPrice(this.owner.marketId, this.owner.contractId);
            String upperPriceBaseLabel = TradeUtils.getUpperPriceBaseLabel();

            Resources resource = MyApplication.getAppContext().getResources();
            String setBidSuperPrice = resource.getString(R.string.currentSuperPricePosition) + bidSuperPrice;
            String baseLabel = resource.getString(R.string.currentSuperPriceType) + upperPriceBaseLabel;

            String text = setBidSuperPrice + "\n" + baseLabel;
            // The two labelled lines, joined by a newline, are shown for 2000 with type -1.
            TradeUtils.showMinMessage(-1, this.owner.context, text, 2000, 0);
        }
    }
}
