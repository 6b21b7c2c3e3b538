/*
 * Turns a selection from the price-type panel into a numeric price type stored on the order
 * activity. Only selections made on an AdjustPriceEditText count; a selection on any other view
 * leaves userSetPriceType unchanged. Item 22 also shows a short message about the current
 * over-price setting.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.AdjustPriceEditText;
import com.dorrazo.bamboo.screen.common.PanelHost;
import com.dorrazo.bamboo.trans.option.MyApplication;

// Listener for price type selection on the adjust price input
class AdjustPriceTypeListener implements PanelHost.OnViewSelectedListener {
    /**
     * Activity whose userSetPriceType and bidOver fields this listener reads and writes.
     */
    private final OptionStrategyTakeOrderActivity activity;
    AdjustPriceTypeListener(OptionStrategyTakeOrderActivity activity) { this.activity = activity; }
    @Override public void onViewSelected(View view, int itemIndex) {
        String priceTypeLabel;
        if (view instanceof AdjustPriceEditText) {
            switch (itemIndex) {
            // Items 0 to 15 and item 20 all map to price type 5. Item 21, and any item above 22,
            // falls to default and changes nothing.
            case 0: case 1: case 2: case 3: case 4: case 5: case 6: case 7:
            case 8: case 9: case 10: case 11: case 12: case 13: case 14: case 15:
            case 20:
                activity.userSetPriceType = 5;
                break;
            case 16:
                activity.userSetPriceType = 0;
                break;
            case 17:
                activity.userSetPriceType = 1;
                break;
            case 18:
                activity.userSetPriceType = 4;
                break;
            case 19:
                activity.userSetPriceType = 6;
                break;
            case 22:
                activity.userSetPriceType = 3;
                // getOverParam runs before the message below reads activity.bidOver.
                activity.getOverParam();
                priceTypeLabel = TradeUtils.getUpperPriceBaseLabel();
                StringBuilder builder = new StringBuilder();
                AppUtils.appendAppRes(R.string.currentSuperPricePosition, builder);
                // The text is the currentSuperPricePosition string, then bidOver, a newline, the
                // currentSuperPriceType string and the label from TradeUtils, shown with a
                // duration argument of 2000.
                TradeUtils.showMinMessage(-1, activity, builder.append(activity.bidOver).append("\n")
                        .append(MyApplication.getAppContext().getResources().getString(R.string.currentSuperPriceType))
                        .append(priceTypeLabel).toString(), 2000, 0);
                break;
            default: break;
            }
        }
    }
}
