/*
 * Moves the owning BillShowDialog forward one bill when its next button (id 2) is pressed. It
 * redraws the bill as text or as a refilled HTML page, then refreshes the button states and
 * notifies the page listener. The listener reads and writes the owner's package-private fields
 * directly.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

class BillNextListener implements DialogButtonListener {
    BillNextListener(BillShowDialog ctx0) {
        this.owner = ctx0;
    }

    final BillShowDialog owner;

    @Override
    public void onButtonClick(View v, View editor, int index, Dialog dialog) {
        // Stops at the last bill. With 3 bills an index of 2 stays put, and nothing is redrawn or
        // reported.
        if (this.owner.index == (this.owner.bills.size() - 1)) { return ; }
        this.owner.index++;
        if (this.owner.mode == 0) {
            this.owner.contentView4.setText(this.owner.bills.get(this.owner.index));
        } else if (this.owner.mode == 1) {

            final String bill = this.owner.bills.get(this.owner.index);
            // This is the same filling rule as BillShowDialog.fillTemplate: a null bill becomes an
            // empty string before HTML encoding.
            final String content = this.owner.billTemplate.replace("{BILLCONTENT}", TextUtils.htmlEncode(bill == null ? "" : bill));

            Bundle bundle = new Bundle();
            bundle.putStringArray("intent_webview_load_html", new String[] {
                this.owner.templateUrl,
                content,
                "text/html",
                "utf-8",
                null });

            this.owner.webView.loadContent(bundle);
        }

        this.owner.refreshNavButtons();
        if (this.owner.pageListener != null) {
            this.owner.pageListener.onPageChanged(this.owner.index);
        }
    }
}
