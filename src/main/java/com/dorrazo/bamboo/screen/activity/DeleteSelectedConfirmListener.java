/*
 * Confirm handler for deleting the selected drawn lines. It reaches the activity through the click
 * listener that created it.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;

class DeleteSelectedConfirmListener implements DialogButtonListener {
    final DrawLineDeleteClickListener holder;

    DeleteSelectedConfirmListener(DrawLineDeleteClickListener drawLineDeleteClickListener) {
        this.holder = drawLineDeleteClickListener;
    }

    @Override
    public void onButtonClick(View view, View view2, int id, Dialog dialog) {
        // Items are deleted before the dialog closes, and the select-all button is then reset to
        // unselected because nothing remains selected.
        this.holder.activity.deleteSelectItems(this.holder.activity.adapter);
        dialog.dismiss();
        this.holder.activity.changeSelectAllButtonStatus(false);
    }
}
