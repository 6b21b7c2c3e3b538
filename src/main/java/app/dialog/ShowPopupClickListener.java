package app.dialog;

import android.view.View;

class ShowPopupClickListener implements View.OnClickListener {
    ShowPopupClickListener(OrderInputPanel ctx0) {
        this.owner = ctx0;
    }

    final OrderInputPanel owner;

    @Override
    public void onClick(View v) {
        // Requires the owner's company dialog to be created before the first click.
        this.owner.companyDialog.show();
    }
}
