/*
 * When the help popup closes, resets the owner's help button icon and colour for the current
 * theme: theme 1, also the default when unset, gets the orange pair and any other value the light
 * pair.
 */
package app.dialog;

import android.widget.PopupWindow;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.bamboo.R;

class OrderThemeDismissListener implements PopupWindow.OnDismissListener {

	final OpenAndStopLossDialog owner;

	OrderThemeDismissListener(OpenAndStopLossDialog owner) {
		this.owner = owner;
	}

	public void onDismiss() {

		if (ThemePrefs.getIntValue("theme", 1) == 1) {

			owner.helpButton.updateIcon(R.drawable.ic_strategy_help_nor);
			owner.helpButton.setColorRes(R.color.color_orange);

		} else {

			owner.helpButton.updateIcon(R.drawable.ic_strategy_help_nor_light);
			owner.helpButton.setColorRes(R.color.color_orange_fc7f4d);
		}
	}
}
