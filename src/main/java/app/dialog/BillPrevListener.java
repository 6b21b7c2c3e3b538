/*
 * Moves the owning BillShowDialog back one bill when its previous button (id 1) is pressed. It
 * redraws the text or the HTML page the same way as BillNextListener, then refreshes the buttons
 * and notifies the page listener through the owner's shared fields.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

class BillPrevListener implements DialogButtonListener {
    BillPrevListener(BillShowDialog ctx0) {
        this.owner = ctx0;
    }

    final BillShowDialog owner;

    @Override
    public void onButtonClick(View v, View editor, int index, Dialog dialog) {
        // Stops at the first bill: at index 0 nothing changes and no listener is called.
        if (this.owner.index == 0) { return ; }
        this.owner.index--;

        if (this.owner.mode == 0) {
            this.owner.contentView4.setText(this.owner.bills.get(this.owner.index));
        } else if (this.owner.mode == 1) {

            final String bill = this.owner.bills.get(this.owner.index);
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
