/*
 * Copies one field of the last fetched update configuration to the system clipboard when the user
 * picks a row in the copy menu built by CopyMenuClickListener. It then shows a toast through the
 * owning UpdateFileFragment and closes the menu dialog. The row position maps directly onto the
 * order of labels in that menu.
 */
package com.dorrazo.bamboo.ztest.settings;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.ztest.TestActivity;
import com.dorrazo.bamboo.ztest.update.TestUpdateManager;

class ClipboardItemClickListener implements AdapterView.OnItemClickListener {
	private final CopyMenuClickListener owner;
	/**
	 * The menu dialog this listener closes after every pick, including a position that matches no
	 * case.
	 */
	final AlertDialog dialog;

	ClipboardItemClickListener(
			CopyMenuClickListener copyMenuClickListener,
			AlertDialog dialog) {
		this.owner = copyMenuClickListener;
		this.dialog = dialog;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ClipboardManager srtData = (ClipboardManager) TestActivity
				.getInstance().getSystemService(
						Context.CLIPBOARD_SERVICE);
		// Positions 0 to 2 exist in both menus; 3 and 4 only appear when the five-label patch menu
		// was shown.
		switch (position) {
		case 0:
			srtData.setText(TestUpdateManager.descriptions.toString());
			break;
		case 1:
			srtData.setText(TestUpdateManager.downloadUrl.toString());
			break;
		case 2:
			srtData.setText(TestUpdateManager.md5Check.toString());
			break;
		case 3:
			srtData.setText(TestUpdateManager.patchContents.toString());
			break;
		case 4:
			srtData.setText(TestUpdateManager.patchUrl.toString());
			break;

		default:
			break;
		}
		// The toast and the cancel run for every position, including the default branch.
		owner.owner.showToast(MyApplication.getAppContext()
				.getResources()
				.getString(R.string.copied_to_clipboard),
				1500);
		dialog.cancel();
	}

}
