/*
 * Dispatches UI messages for the market option screen by msg.what, reading parameters from the
 * message's Bundle. Code -1 ends the reconnect countdown and may switch a pending notice to the
 * status bar position. Code 8 reports a network status change. Codes 1 to 4 drive the pages popup
 * and the gallery. Codes 97 to 99 show the status bar, show a progress dialog or hide the ad bar.
 * Unknown codes are ignored.
 */
package com.dorrazo.bamboo.screen.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dorrazo.advanced.communication.market.struct.NoticeInfoBean;
import app.market.option.MabiaoManager;
import app.connect.handler.QuoteConnectionMonitor;

class MarketOptionHandler extends Handler {

    final MarketOptionActivity activity;

    MarketOptionHandler(MarketOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle msgData = msg.getData();
        switch (msg.what) {
            case -1:
                // Acts only when myFlag is 2 and myCountDownStatue is 0. Any other combination
                // leaves the timer running.
                if (msgData.getInt("myFlag") == 2 && msgData.getInt("myCountDownStatue") == 0) {
                    if (activity.myCountDownTimerForReconn != null)
                        activity.myCountDownTimerForReconn.cancel();
                    if (MarketOptionActivity.isShowNotice) {
                        NoticeInfoBean currentInfo = MarketOptionActivity.currentInfo;
                        if (null != currentInfo) {
                            // A notice with pop module 2 or 5 is cleared and the status bar
                            // position shown. Other modules keep isShowNotice set.
                            if ((currentInfo.getByPopModule() == 2) || (MarketOptionActivity.currentInfo.getByPopModule() == 5)) {
                                MarketOptionActivity.isShowNotice = false;
                                activity.showStatusBarPositon();
                            }
                        }
                    }
                }
                break;
            case 8:
                Bundle bundle = new Bundle();
                bundle.putInt("messgefrom", 2);
                // The new Bundle carries messgefrom 2, passed along with status arguments 0 and 2.
                QuoteConnectionMonitor.onNetworkStatusChanged(0, 2, bundle);
                break;
            case 1:
                // Clamps positionKey to the last page, e.g. 7 with 5 pages becomes 4, and writes
                // it back into the Bundle so the reads below see it. With no pages the clamp
                // yields -1.
                if (msgData.getInt("positionKey") >= MabiaoManager.allPages.size()) {
                    msgData.putInt("positionKey", MabiaoManager.allPages.size() - 1);
                }
                activity.showPopopWindow(msgData.getInt("positionKey"));
                activity.popup_pagesRelation.setSelection(msgData.getInt("positionKey"));
                break;
            case 2:
                // Same clamp as case 1, but only the popup text and list selection change, and the
                // popup is not shown.
                if (msgData.getInt("positionKey") >= MabiaoManager.allPages.size()) {
                    msgData.putInt("positionKey", MabiaoManager.allPages.size() - 1);
                }
                activity.setPopupText(msgData.getInt("positionKey"));
                activity.popup_pagesRelation.setSelection(msgData.getInt("positionKey"));
                break;
            case 3:
                if (msgData.getInt("positionKey") >= MabiaoManager.allPages.size()) {
                    msgData.putInt("positionKey", MabiaoManager.allPages.size() - 1);
                }
                // Same clamp, then selects the gallery page and dismisses the popup without
                // checking isShowing, unlike case 4.
                activity.gallery.setSelection(msgData.getInt("positionKey"));
                activity.popu.dismiss();
                break;
            case 4:
                if (activity.popu.isShowing()) {
                    activity.popu.dismiss();
                }
                break;
            case 97:
                activity.showStatusBar();
                break;
            case 98:
                // The dialog appears only when there is message text and MabiaoManager is not
                // ready yet.
                if (!activity.textMsg.equals("") && !MabiaoManager.isReady()) {
                    activity.showProgressDialog(activity.textMsg);
                }
                break;
            case 99:
                // 隐藏广告栏
                if (activity.adRelativeLayout != null) {
                    activity.adRelativeLayout.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }


}
