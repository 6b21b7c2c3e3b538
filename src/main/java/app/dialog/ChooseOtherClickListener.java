/*
 * Click handler for the choose-other row's text; it forwards the row position to the popup's
 * chooseOtherListener and does nothing while that listener is null.
 */
package app.dialog;

import android.view.View;

class ChooseOtherClickListener implements View.OnClickListener {

    final AccountSelectDialog.AccountListAdapter adapter;

    final int position;

    ChooseOtherClickListener(AccountSelectDialog.AccountListAdapter adapter, int position) {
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
