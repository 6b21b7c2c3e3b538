/*
 * Listener for code table updates started by hand from the settings page. Only the
 * receive-finished event acts: it dismisses the progress dialog, shows a two-second success
 * message, unregisters itself and queues a log entry. The other three events do nothing.
 */
package com.dorrazo.bamboo.sets;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;
import app.common.log.AppLogger;
import app.market.option.MabiaoManager;

class MaBiaoUpdateListener implements MabiaoManager.MabiaoListener {
    final ConfigSettingActivity activity;

    MaBiaoUpdateListener(ConfigSettingActivity activity) { this.activity = activity; }

    @Override
    public void saveMaBiaoToLocalFinished(boolean success) {

    }

    @Override
    public void startRequestMaBiao() {

    }

    @Override
    public void receiveMaBiaoFinished(String dateTime) {
        // 只在手动更新码表时注册，关闭更新提示框，并给用户进行手动更新的成功提示
        activity.cancelProgressDialog();
        TradeUtils.showMinMessage(0, MyApplication.getAppContext(), activity.getString(R.string.update_mabiao_manual_done),
                2 * 1000, 0);
        // Unregistering here means a later code table update does not repeat the dialog close and
        // the message.
        MabiaoManager.getInstance().removeListener(this);
        AppLogger.enqueueLog("App", "Setting", "手动更新码表后期货码表返回");
    }

    @Override
    public void readMaBiaoFromLocalFinished(boolean success) {

    }
}
