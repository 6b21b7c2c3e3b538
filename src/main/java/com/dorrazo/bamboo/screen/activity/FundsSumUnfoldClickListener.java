package com.dorrazo.bamboo.screen.activity;

import android.view.View;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.bamboo.R;

class FundsSumUnfoldClickListener implements View.OnClickListener {
	final FundsSumShowActivity activity;

	FundsSumUnfoldClickListener(FundsSumShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Toggles the accounts list; the arrow points down when collapsed and up when expanded, the
		// word under it says what the next tap does (展开 / 收起).
		TextView word = (TextView) ((View) activity.unfoldBtn.getParent()).findViewById(R.id.unfoldWord);
		if (activity.isOpen) {
			activity.accountsLayout.setVisibility(View.GONE);
			// Theme 1, also the default when unset, uses the plain icons; any other value uses the
			// _light ones.
			if (ThemePrefs.getIntValue("theme", 1) == 1) {
				activity.unfoldBtn.setImageResource(R.drawable.trade_log_time_img_down);
			} else {
				activity.unfoldBtn.setImageResource(R.drawable.trade_log_time_img_down_light);
			}
			word.setText("展开");
			activity.isOpen = false;
		} else {
			activity.accountsLayout.setVisibility(View.VISIBLE);
			if (ThemePrefs.getIntValue("theme", 1) == 1) {
				activity.unfoldBtn.setImageResource(R.drawable.trade_log_time_img_up);
			} else {
				activity.unfoldBtn.setImageResource(R.drawable.trade_log_time_img_up_light);
			}
			word.setText("收起");
			activity.isOpen = true;
		}
	}
}
