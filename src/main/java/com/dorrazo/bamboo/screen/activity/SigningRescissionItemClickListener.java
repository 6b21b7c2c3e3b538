/*
 * Item click handler for the signing and rescission list. When TradeUtils.isAccount601 holds and
 * TraderManager.isAutoRefresh is clear, the clicked row's nameId picks which of three modes
 * OpenAccountActivity opens in, passed as the ACTIVITY_FLAG extra, with a pop-up animation.
 * Otherwise a short message from a string resource is shown for 2000 ms: one message when
 * isAutoRefresh is set, another in every remaining case.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.sets.SettingAdapter;
import app.common.log.AppLogger;
import app.trade.login.TraderManager;

import java.util.HashMap;

class SigningRescissionItemClickListener implements AdapterView.OnItemClickListener {
    final SigningRescissionActivity activity;

    SigningRescissionItemClickListener(SigningRescissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (TradeUtils.isAccount601() && !TraderManager.isAutoRefresh) {
            // The list's adapter must be a SettingAdapter whose items are HashMaps, or these casts
            // throw ClassCastException.
            SettingAdapter adapter = (SettingAdapter) parent.getAdapter();
            HashMap<String, Object> map = (HashMap<String, Object>) adapter.getItem(position);
            // equals is called on the constant, so a row with no nameId or a null value matches no
            // branch and the click does nothing.
            if ("signing".equals(map.get("nameId"))) {
                String keyword = activity.ACTIVITY_FLAG + "_PFSign";
                AppLogger.recordOperate();
                // The three branches differ only in the log flag and the extra value.
                Intent intent = new Intent(activity, OpenAccountActivity.class);
                intent.putExtra("ACTIVITY_FLAG", "signing");
                activity.startActivtyImpl(intent, false);
                activity.animationPopupUp();
            } else if ("medSigning".equals(map.get("nameId"))) {
                String keyword = activity.ACTIVITY_FLAG + "_PFMedSign";
                AppLogger.recordOperate();
                Intent intent = new Intent(activity, OpenAccountActivity.class);
                intent.putExtra("ACTIVITY_FLAG", "medSigning");
                activity.startActivtyImpl(intent, false);
                activity.animationPopupUp();
            } else if ("rescission".equals(map.get("nameId"))) {
                String keyword = activity.ACTIVITY_FLAG + "_PFRe";
                AppLogger.recordOperate();
                Intent intent = new Intent(activity, OpenAccountActivity.class);
                intent.putExtra("ACTIVITY_FLAG", "rescission");
                activity.startActivtyImpl(intent, false);
                activity.animationPopupUp();
            }
        } else if (TraderManager.isAutoRefresh) {
            //请登录
            TradeUtils.showMinMessage(0, activity, activity.getResources().getString(R.string.the_function_unlogin), 2000, 0);
        } else {
            //敬请期待
            TradeUtils.showMinMessage(0, activity, activity.getResources().getString(R.string.the_function_disable), 2000, 0);
        }
    }
}
