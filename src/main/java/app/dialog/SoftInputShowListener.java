/*
 * Raises the soft keyboard for the given text field once the dialog shows, when the field sits in
 * a visible window; flag 1 is SHOW_IMPLICIT.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class SoftInputShowListener implements DialogInterface.OnShowListener {

	final EditText editText;

	SoftInputShowListener(EditText editText) {
		this.editText = editText;
	}

	public void onShow(DialogInterface dialog) {

		InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(this.editText, 1);
	}
}
