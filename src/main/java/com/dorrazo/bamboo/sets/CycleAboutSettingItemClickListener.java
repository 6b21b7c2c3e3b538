/*
 * Routes taps on the cycle settings list by the row's nameId. selectCommonCycle opens the active
 * cycle settings screen and clickCycleBtn opens the cycle click settings screen, each followed by
 * the forward animation.
 */
package com.dorrazo.bamboo.sets;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class CycleAboutSettingItemClickListener implements AdapterView.OnItemClickListener {

    final CycleAboutSettingActivity activity;

    CycleAboutSettingItemClickListener(CycleAboutSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SettingAdapter listAdapter = (SettingAdapter)parent.getAdapter();
        HashMap<String, String> item = (HashMap<String, String>) listAdapter.getItem(position);
        final String nameId = item.get("nameId");

        // The two checks are independent, and a row with any other nameId starts nothing.
        if (nameId.equals("selectCommonCycle")) {
            Intent intent = new Intent(activity, ActiveCycleSettingActivity.class);
            activity.startActivtyImpl(intent, false);
            activity.animationActivityGoNext();
        }

        if (nameId.equals("clickCycleBtn")) {
            Intent intent = new Intent(activity, CycleClickSettingActivity.class);
            activity.startActivtyImpl(intent, false);
            activity.animationActivityGoNext();
        }
    }
}
