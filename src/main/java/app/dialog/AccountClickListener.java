/*
 * Click handler for an account row's click area; it passes the row position to the popup's
 * chooseOtherListener, the same callback the choose-other row uses, and ignores taps while that
 * listener is null.
 */
package app.dialog;

import android.view.View;

class AccountClickListener implements View.OnClickListener {
    final AccountSelectDialog.AccountListAdapter adapter;

    final int position;

    AccountClickListener(AccountSelectDialog.AccountListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (this.adapter.owner.chooseOtherListener != null) {
            this.adapter.owner.chooseOtherListener.onItemAction(this.position);
        }
    }
}
