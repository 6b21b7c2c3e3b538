/*
 * Handles taps on the rise-and-fall settings list. An enabled row with a visible toggle flips that
 * toggle, and rows named option or kline open the detail screen; both can happen on the same tap.
 */
package com.dorrazo.bamboo.sets;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.ToggleButtonThreeDepth;

import java.util.HashMap;

class SetRiseAndFallItemClickListener implements AdapterView.OnItemClickListener {

    final SetRiseAndFallActivity activity;

    SetRiseAndFallItemClickListener(SetRiseAndFallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        SettingAdapter listAdapter = (SettingAdapter)parent.getAdapter();
        HashMap<String, String> item = (HashMap<String, String>) listAdapter.getItem(position);

        //列表是否可用
        final String flag = item.get("flag");
        // toggle按钮有可能隐藏
        final String hasToggle = item.get("hasToggle") ;
        // Both flags must be the string 1, and the toggle is looked up inside the tapped row's
        // view.
        if (flag.equals("1") && hasToggle.equals("1")) {
            final ToggleButtonThreeDepth toggle = view.findViewById(R.id.toggle);
            toggle.toggle();
        }

        final String key = item.get("nameId");
        // The detail screen gets type 0 for option and type 1 for kline; other nameIds open
        // nothing.
        if ("option".equals(key)) {
            // 期权
            Intent optionIntent = new Intent(activity, SetRiseAndFallDetailActivity.class);
            optionIntent.putExtra("type",0);
            activity.startActivtyImpl(optionIntent, false);
            activity.animationActivityGoNext();
        } else if ("kline".equals(key)) {
            // K线页
            Intent klineIntent = new Intent(activity, SetRiseAndFallDetailActivity.class);
            klineIntent.putExtra("type",1);
            activity.startActivtyImpl(klineIntent, false);
            activity.animationActivityGoNext();
        }
    }
}
