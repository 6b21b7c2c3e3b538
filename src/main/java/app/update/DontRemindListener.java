/*
 * Button handler that turns off update reminders only when the checkbox is ticked and preferences
 * are ready; in every other case it does nothing, and it never dismisses the dialog.
 */
package app.update;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

import app.dialog.DialogButtonListener;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.common.constants.AppConstants;

class DontRemindListener implements DialogButtonListener {

	DontRemindListener(UpdateManager base, CheckBox cb) {
		checkBox = cb;
	}
	final CheckBox checkBox;
	@Override
	public void onClick(View paramView1, View paramView2, int paramInt,
			Dialog dialog) {
		if (AppUtils.isPrefsReady()) {
			if (checkBox.isChecked()) {
				AppUtils.saveBooleanPref(
						AppConstants.KEY_UPDATE_REMIND, false);
			}
		}
	}
}
