/*
 * Handles a tap in the early-warning dialog: it logs the tap, then opens either a cloud login page
 * or the cloud-run settings page, and starts each one through the trading service instance.
 */
package app.dialog;

import android.content.Intent;
import android.view.View;

import app.common.log.AppLogger;
import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.screen.activity.HalfScreenCloudLoginActivity;
import com.dorrazo.bamboo.screen.activity.DorraZoCloudWebViewAcitvity;
import com.dorrazo.bamboo.sets.OfflinePushSettingDetailActivity;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

class CloudLoginClickListener implements View.OnClickListener {

   /**
    * The dialog argument is not stored, and the click reads no dialog state.
    */
   CloudLoginClickListener(EarlyWarningDialog dialog) {}

   @Override
   public void onClick(View view) {
      AppLogger.logEvent("Quote", "Warning", "点击开启预警云端运行文字");
      // The login page opens only when CloudManager.loginInProgress is false and retryCount is not
      // 1. If either check fails, the settings page opens with fromwhere 0 instead.
      if(!CloudManager.loginInProgress && CloudManager.retryCount != 1) {
         // A half-login flag of 1 picks the half-screen activity; any other value picks the web
         // view with enter type DorrazoLogin. Both pass login_from_where 2 and backType 4, and
         // every branch adds the same flag before starting.
         if(TradeUtils.getHalfLoginFlag() == 1) {
            Intent intent = new Intent(BambooTradingService.getInstance(), HalfScreenCloudLoginActivity.class);
            intent.putExtra("login_from_where", 2);
            intent.putExtra("backType", 4);
            intent.addFlags(268435456);
            BambooTradingService.getInstance().startActivity(intent);
         } else {
            Intent intent = new Intent(BambooTradingService.getInstance(), DorraZoCloudWebViewAcitvity.class);
            intent.putExtra("login_from_where", 2);
            intent.putExtra("WEBVIEWINTENT_enter_type", "DorrazoLogin");
            intent.putExtra("backType", 4);
            intent.addFlags(268435456);
            BambooTradingService.getInstance().startActivity(intent);
         }
         AppLogger.logEvent("Quote", "Setting", "未登录云账号，进入云账号登录页面");
      } else {
         Intent intent = new Intent(BambooTradingService.getInstance(), OfflinePushSettingDetailActivity.class);
         intent.addFlags(268435456);
         intent.putExtra("fromwhere", 0);
         BambooTradingService.getInstance().startActivity(intent);
         AppLogger.logEvent("Quote", "Setting", "进入设置云端运行页面");
      }
   }
}
