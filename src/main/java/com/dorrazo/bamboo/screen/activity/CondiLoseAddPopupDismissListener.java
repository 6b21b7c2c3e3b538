/*
 * Click handler that closes the small popup on the add-condition screen and clears the activity's
 * reference to it, so a later click finds null and does nothing.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

class CondiLoseAddPopupDismissListener implements View.OnClickListener {

    final CondiLoseAddActivity condiLoseAddActivity;

    CondiLoseAddPopupDismissListener(CondiLoseAddActivity activity) {
        condiLoseAddActivity = activity;
    }

    public void onClick(View view) {
        // A popup that exists but is not showing is left in place, and its reference is kept.
        if (condiLoseAddActivity.miniRedPopup != null && condiLoseAddActivity.miniRedPopup.isShowing()) {
            condiLoseAddActivity.miniRedPopup.dismiss();
            condiLoseAddActivity.miniRedPopup = null;
        }
    }
}
