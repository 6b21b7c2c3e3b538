/*
 * Maps a selection in the price panel of WatchChartTakeOrderActivity to a price mode stored in
 * preferences, and only when the target view is an AdjustPriceEditText. Each preset position
 * writes both the current mode key and the default mode key, so the choice persists. The
 * free-entry positions write only the current key, leaving the default for
 * WatchChartTakeOrderResultListener to restore.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import com.dorrazo.advanced.bambooutils.utils.MarketOrderSupportCache;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.AdjustPriceEditText;
import com.dorrazo.bamboo.screen.common.PanelHost;
import com.dorrazo.bamboo.trans.option.MyApplication;
import app.draw.util.common.AppUtils;
import app.util.text.outline.StringBuilderUtils;

class WatchChartTakeOrderAdjustPriceListener implements PanelHost.OnViewSelectedListener {

    final WatchChartTakeOrderActivity activity;

    WatchChartTakeOrderAdjustPriceListener(WatchChartTakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewSelected(View view, int position) {
        if (view instanceof AdjustPriceEditText) {
            // Positions 0 to 15, 20 and 28 set mode 5 only when the field accepts input and never
            // touch the default; 21, 23 to 27 and any other value are ignored.
            switch (position) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 20:
                case 28:
                    if (((AdjustPriceEditText) view).isInputAllowed()) {
                        AppUtils.saveIntPref(AppConstants.priceModeKey, 5);
                    }
                    break;
                case 22://超价
                    AppUtils.saveIntPref(AppConstants.priceModeKey, 3);
                    AppUtils.saveIntPref(AppConstants.priceModeDefaultKey, 3);
                    // getOverParam runs before bidOver is read for the message, which is shown for
                    // 2000 ms with the upper price base label on its second line.
                    activity.getOverParam();
                    final String upperBase = TradeUtils.getUpperPriceBaseLabel();
                    StringBuilder builder = new StringBuilder();
                    StringBuilderUtils.appendAppRes(R.string.currentSuperPricePosition, builder);
                    TradeUtils.showMinMessage(-1, activity, builder
                            .append(activity.bidOver).append("\n")
                            .append(MyApplication.getAppContext().getResources().getString(R.string.currentSuperPriceType)).append(upperBase)
                            .toString(), 2000, 0);
                    break;
                case 16:
                    // For example, position 16 sets both keys to 0, and position 17 sets both to
                    // 1.
                    AppUtils.saveIntPref(AppConstants.priceModeKey, 0);
                    AppUtils.saveIntPref(AppConstants.priceModeDefaultKey, 0);
                    break;
                case 17:
                    AppUtils.saveIntPref(AppConstants.priceModeKey, 1);
                    AppUtils.saveIntPref(AppConstants.priceModeDefaultKey, 1);
                    break;
                case 18:
                    // Mode 4 is saved first; the extra toast appears only when
                    // MarketOrderSupportCache supports the contract, looked up by marketId as a
                    // string and contractID.
                    AppUtils.saveIntPref(AppConstants.priceModeKey, 4);
                    AppUtils.saveIntPref(AppConstants.priceModeDefaultKey, 4);
                    if (MarketOrderSupportCache.isSupported(
                            StringBuilderUtils.appendIntAndSuffix(new StringBuilder(), WatchChartTakeOrderActivity.marketId, ""),
                            activity.contractID)) {
                        activity.showHsiReplaceToast();
                    }
                    break;
                case 19:
                    AppUtils.saveIntPref(AppConstants.priceModeKey, 6);
                    AppUtils.saveIntPref(AppConstants.priceModeDefaultKey, 6);
                    break;
                default:
                    break;
            }
        }
    }
}
