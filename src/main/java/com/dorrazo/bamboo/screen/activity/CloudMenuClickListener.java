/*
 * Handles a tap on one cloud function menu item, whose position is fixed when the listener is
 * built. CloudManager.retryCount picks the path. At -1 or 1 the activity starts an automatic login
 * and records in gotoWhere which screen to open afterwards. Any other value opens the screen at
 * once while a login is in progress; otherwise a toast asks the user to log in first. An opened
 * screen always goes through startActivtyImpl followed by the forward transition animation.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.view.View;

import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import app.trade.util.TradeConditionSync;
import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;

class CloudMenuClickListener implements View.OnClickListener {
    final int position;
    final DorrazoCloudActivity.DorrazoCloudFuncationAdapter adapter;

    CloudMenuClickListener(DorrazoCloudActivity.DorrazoCloudFuncationAdapter funcationAdapter, int index) {
        this.adapter = funcationAdapter;
        this.position = index;
    }

    @Override
    public void onClick(View v) {
        // updateItem runs on every tap, before any branch is chosen.
        this.adapter.updateItem(this.position);
        switch (CloudManager.retryCount) {
            case -1:
            case 1:
                break;
            default:
                if (!CloudManager.loginInProgress) {
                    this.adapter.outerActivity.showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.please_firstLoginCloudAccount), 2000, 0);
                    AppLogger.logOperate("Command|用户点击星云钱包、自选或设置同步按钮：未登录");
                    return;
                }
                Intent intent = null;
                switch (this.position) {
                    case 0:
                        TradeConditionSync.logFuncTimes(104);
                        // Position 0 opens the web view in wallet mode when the year card cache is
                        // loaded. Otherwise it opens the wallet-opening page and passes along the
                        // saved cloud user, the password and the activity flag.
                        if (CloudManager.YearCardCache.loaded) {
                            intent = new Intent(this.adapter.outerActivity, DorraZoCloudWebViewAcitvity.class);
                            intent.putExtra("WEBVIEWINTENT_enter_type", "DorrazoWallet");
                            AppUtils.appendObjectAndSuffix(new StringBuilder().append("Command|"), this.adapter.outerActivity.ACTIVITY_FLAG, "_进入星云钱包:");
                            break;
                        }
                        intent = new Intent(this.adapter.outerActivity, DorraZoCloudWebViewAcitvity.class);
                        intent.putExtra("WEBVIEWINTENT_enter_type", "OpenWallet");
                        intent.putExtra("WEBVIEWINTENT_load_url", "https://portal.example/Confirmation/Index");
                        intent.putExtra("intent_cardNumber", CloudManager.getSavedUser());
                        intent.putExtra("intent_cardPassword", CloudManager.getSavedPassword());
                        intent.putExtra("isfromqhq", false);
                        intent.putExtra("ACTIVITY_FLAG", this.adapter.outerActivity.ACTIVITY_FLAG);
                        AppUtils.appendObjectAndSuffix(new StringBuilder().append("Command|"), this.adapter.outerActivity.ACTIVITY_FLAG, "_开通星云钱包:");
                        break;
                    case 1:
                        intent = new Intent(this.adapter.outerActivity, MarketAccountWebViewActivity.class);
                        intent.putExtra("fromWhere", "accountList");
                        break;
                    case 2:
                        intent = new Intent(this.adapter.outerActivity, DorrazoIndividualityListActivity.class);
                        break;
                    case 3:
                        TradeConditionSync.logFuncTimes(220);
                        intent = new Intent(this.adapter.outerActivity, DorraZoCloudWebViewAcitvity.class);
                        intent.putExtra("WEBVIEWINTENT_enter_type", "CloudIndex");
                        break;
                }
                // Positions outside 0 to 3 leave intent null, so the tap ends without navigation
                // or logging.
                if (intent != null) {
                    // Function-use counter 37 is sent only while hasRecordFuncTimes is still
                    // false, so repeated taps count once.
                    if (!this.adapter.outerActivity.hasRecordFuncTimes) {
                        TradeConditionSync.logFuncTimes(37);
                        this.adapter.outerActivity.hasRecordFuncTimes = true;
                    }
                    AppLogger.logOperate(AppUtils.newStringBuilder("Command|用户点击星云钱包、自选或设置同步按钮：").append(this.position).toString());
                    this.adapter.outerActivity.startActivtyImpl(intent, false);
                    this.adapter.outerActivity.animationActivityGoNext();
                    return;
                }
                return;
        }
        // Reached only when retryCount is -1 or 1.
        this.adapter.outerActivity.antoLogin();
        // remember where to go once the automatic login has finished
        switch (this.position) {
            case 0:
                // Positions map to gotoWhere codes as follows: 0 to 1, 1 to 4, 2 to 2 and 3 to 5.
                // Position 3 leaves gotoWhere unchanged when cloudIndexEnabled is false, and so do
                // positions outside 0 to 3.
                this.adapter.outerActivity.gotoWhere = 1;
                break;
            case 1:
                this.adapter.outerActivity.gotoWhere = 4;
                break;
            case 2:
                this.adapter.outerActivity.gotoWhere = 2;
                break;
            case 3:
                if (AppConstants.cloudIndexEnabled) {
                    this.adapter.outerActivity.gotoWhere = 5;
                }
                break;
            default:
        }
    }
}
