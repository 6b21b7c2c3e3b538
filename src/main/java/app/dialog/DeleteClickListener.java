/*
 * Click handler for an account row's delete image; it passes the row position to the popup's
 * deleteListener and ignores taps while that listener is null.
 */
package app.dialog;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final AccountSelectDialog.AccountListAdapter adapter;

    final int position;

    DeleteClickListener(AccountSelectDialog.AccountListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (this.adapter.owner.deleteListener != null) {
            this.adapter.owner.deleteListener.onItemAction(this.position);
        }
    }
}
