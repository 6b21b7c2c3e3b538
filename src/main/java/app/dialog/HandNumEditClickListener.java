/*
 * Opens the input popup for the dialog's lot-count field when that field is clicked. Clicks on any
 * other view are ignored.
 */
package app.dialog;

import android.view.View;

import com.dorrazo.bamboo.R;

class HandNumEditClickListener implements View.OnClickListener {

    final FanshouSureDialog owner;

    HandNumEditClickListener(FanshouSureDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.edit_handnum_fanshou) {
            FanshouSureDialog.showInputPopup(owner, 1, owner.handNumEdit, null, null, null, 0, false);
        }
    }
}
