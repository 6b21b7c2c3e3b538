/*
 * Handles both buttons of the bill confirmation dialog. The left button declines the bill, clears
 * the shared confirmed flag and logs the user out by the route that matches the host screen. The
 * right button asks the dialog to send the confirmation. Either way the dialog is then dismissed.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.common.log.AppLogger;

import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.ConditionInsertActivity;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.bamboo.trans.option.BambooUtil;
import com.dorrazo.bamboo.trans.option.MyApplication;

class BillConfirmClickListener implements View.OnClickListener {

    final BillConfirmDialog dialog;

    BillConfirmClickListener(BillConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A click from any other view id matches no case and only dismisses the dialog.
        switch (v.getId()) {
            case R.id.button_left:
                Toast.makeText(dialog.context, MyApplication.getAppContext().getResources().getString(R.string.bill_unconfirm)+"\n"+MyApplication.getAppContext().getResources().getString(R.string.onlySeeMarket_notDeal), Toast.LENGTH_SHORT).show();
                AppLogger.enqueueLog("Trade", "Bills", "暂不确认:pressNegativeButton()");

                // The decline is recorded in the static flag before any logout step runs.
                AppConstants.billConfirmed = false;
                Context context = dialog.context;
                // The specific screens are checked first. The fallback casts the context to
                // Activity, so every host context must be an Activity.
                if(context instanceof WatchChartTakeOrderActivity){
                    BambooUtil.logout((WatchChartTakeOrderActivity)context, true);
                    ((WatchChartTakeOrderActivity)dialog.context).loginOFF();
                }else if(context instanceof ConditionInsertActivity){
                    ((ConditionInsertActivity)context).loginOFF();
                }else {//其他页面直接退出登录
                    BambooUtil.logout((Activity)context, true);
                }
                // The callback, if one is set, learns of the decline with index 1 and null for its
                // other arguments.
                if (dialog.callback != null) dialog.callback.onButtonClick(null, v, 1, null);
                break;
            case R.id.button_right:
                dialog.sendConfirm();
                break;
        }
        dialog.dismiss();
    }
}
