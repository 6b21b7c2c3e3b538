/*
 * Button handler that logs the tap, dismisses its dialog, and then starts one of two activities
 * from the context stored in BambooTradingService.currentContext. The market account web view is
 * chosen only when CloudManager.loginInProgress and CloudManager.YearCardCache.loaded are both
 * true; otherwise a plain intent opens the other activity.
 */
package app.quote.spot;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;
import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.bamboo.common.util.AppForegroundUtil;
import com.dorrazo.bamboo.screen.activity.MarketAccountWebViewActivity;
import com.dorrazo.bamboo.screen.activity.DorrazoCloudActivity;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

final class BuyDerivativeAction implements DialogButtonListener {
    @Override
    public void onButtonClick(View btnView, View dialogView, int type, Dialog dialog) {
        AppLogger.enqueueLog("Quote", "SpotData", "点击点击购买");
        // Dismissing first means the dialog closes on every branch, including the one that starts
        // nothing.
        dialog.dismiss();
        if (CloudManager.loginInProgress && CloudManager.YearCardCache.loaded) {
            Context context = BambooTradingService.currentContext;
            // When the current context already is the web view activity, nothing is launched, so a
            // second copy is not stacked on top of it; otherwise the string extra fromWhere is set
            // to buyDerFun.
            if (!(context instanceof MarketAccountWebViewActivity)) {
                Intent intent = AppUtils.createIntentWithString(context, MarketAccountWebViewActivity.class, "fromWhere", "buyDerFun");
                AppForegroundUtil.startActivitySafely(BambooTradingService.currentContext, intent, false);
            }
        } else {
            Intent intent = new Intent(BambooTradingService.currentContext, DorrazoCloudActivity.class);
            AppForegroundUtil.startActivitySafely(BambooTradingService.currentContext, intent, false);
        }
    }
}
