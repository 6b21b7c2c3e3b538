/*
 * Binds the views of a KlineStartTimePopup once its layout is ready. It stores the close icon,
 * date label and confirm button in the popup's fields, wires both buttons to the popup's shared
 * clickListener, and fills the label with the current time formatted by formatDateWithWeek.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.view.picker.listener.ViewReadyCallback;

class DialogViewBinder implements ViewReadyCallback {
    final KlineStartTimePopup popup;

    DialogViewBinder(final KlineStartTimePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onViewReady(final View view) {
        this.popup.iconButton = (ImageButton) view.findViewById(R.id.inputClose);
        this.popup.iconButton.setOnClickListener(this.popup.clickListener);
        this.popup.timeText = (TextView) view.findViewById(R.id.date_selected);
        this.popup.timeText.setText(this.popup.formatDateWithWeek(System.currentTimeMillis()));
        this.popup.timeText.setSelected(true);
        this.popup.confirmButton = (Button) view.findViewById(R.id.confirm_time_btn);
        // Only the confirm button is null-checked. The close icon and date label must exist in the
        // layout, or a NullPointerException is thrown above.
        if (this.popup.confirmButton != null) {
            this.popup.confirmButton.setOnClickListener(this.popup.clickListener);
        }
    }
}
