/*
 * Dismisses the owning FanshouSureDialog on any click, with no other action.
 */
package app.dialog;

import android.view.View;

class DismissClickListener2 implements View.OnClickListener {

    final FanshouSureDialog owner;

    DismissClickListener2(FanshouSureDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
