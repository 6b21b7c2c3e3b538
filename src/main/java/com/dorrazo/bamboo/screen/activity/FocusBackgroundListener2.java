/*
 * Swaps a row layout's background on focus change: an orange button shape while focused, the plain
 * row shape otherwise, each in a dark or light variant chosen by the stored theme.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.bamboo.R;

class FocusBackgroundListener2 implements android.view.View.OnFocusChangeListener
{
    final LinearLayout layout;

    @Override
    public void onFocusChange(View view, boolean flag)
    {
        if (flag)
        {
        	// Theme value 1, also the default when none is stored, selects the dark drawables; any
        	// other value selects the light ones.
        	if (ThemePrefs.getIntValue("theme", 1) == 1) {
        		layout.setBackgroundResource(R.drawable.shape_btn_orange_dark);
        	}else {
        	  layout.setBackgroundResource(R.drawable.shape_btn_orange_light);
        	}
        } else
        {
        	if (ThemePrefs.getIntValue("theme", 1) == 1) {
        	  layout.setBackgroundResource(R.drawable.shape_trade_login_row_bg);
        	}else {
        	  layout.setBackgroundResource(R.drawable.shape_trade_login_row_bg_light);
        	}	
        }
    }

    /**
     * Only the layout is stored; the activity argument is not kept.
     */
    FocusBackgroundListener2(WatchChartTakeOrderActivity watchcharttakeorderactivity, LinearLayout linearlayout)
    {
        layout = linearlayout;
    }
}
