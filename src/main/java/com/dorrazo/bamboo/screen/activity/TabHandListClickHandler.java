package com.dorrazo.bamboo.screen.activity;

import android.os.Parcelable;

import com.dorrazo.bamboo.screen.common.OrderListPanel;

import app.common.log.AppLogger;

/**
 * LME 持仓行展开/收起后的回调：记录所点的持仓
 */
class TabHandListClickHandler implements OrderListPanel.OnRowActionListener {
    final LmeOpiListActivity activity;

    TabHandListClickHandler(LmeOpiListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(Parcelable item, boolean selected, int position, String action) {
        if (item != null) {
            AppLogger.logOperate("Command|" + activity.ACTIVITY_FLAG + "_CHL:" + selected + "," + item.toString());
        }
    }
}
