/*
 * Closes the option screen's mini popup on click and sets the field to null, so later clicks and
 * other handlers see no popup and do nothing.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;
import android.widget.PopupWindow;

/** MarketOptionActivity: miniPopup点击消失 */
class MiniPopupDismissClickListener3 implements android.view.View.OnClickListener {
    final MarketOptionActivity activity;

    MiniPopupDismissClickListener3(MarketOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PopupWindow minPopup = activity.miniPopup;
        if (minPopup != null && activity.miniPopup.isShowing()) {
            activity.miniPopup.dismiss();
            activity.miniPopup = null;
        }
    }
}
