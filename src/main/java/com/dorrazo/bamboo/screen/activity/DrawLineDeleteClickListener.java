/*
 * Handles the delete button on the draw-line management screen. When the adapter reports every
 * item checked, it asks for confirmation through a dialog whose cancel and confirm listeners both
 * receive this listener; otherwise it deletes the checked items at once.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import com.dorrazo.bamboo.R;

class DrawLineDeleteClickListener implements View.OnClickListener {

	final ManageDrawLineAnalysisActivity activity;

	DrawLineDeleteClickListener(
			ManageDrawLineAnalysisActivity managedrawlineactivity) {
		super();
		this.activity = managedrawlineactivity;
	}

	@Override
	public void onClick(View v) {
		if (activity.adapter.isAllItemsChecked()) {// 如果用户选择的是全部的Items,弹出对话框确认
			DismissDialogListener3 disListener = new DismissDialogListener3(this);
			DeleteSelectedConfirmListener comfirmListener = new DeleteSelectedConfirmListener(this);
			activity.showDeleteAllItemsDialog(activity,
					activity.getString(R.string.custom_dialog_commontitle),
					activity.getString(R.string.confirm_delete_all_draw_line_items), 0,
					activity.getString(R.string.custom_dialog_nag),
					activity.getString(R.string.custom_dialog_pos),
					disListener, comfirmListener);

		} else {
			// A partial selection is deleted with no confirmation dialog.
			activity.deleteSelectItems(activity.adapter);
		}
	}

}
