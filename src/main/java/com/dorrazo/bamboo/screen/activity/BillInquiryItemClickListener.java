/*
 * Handles taps on the bill inquiry menu list. Any open menu dialog is dismissed first, and only
 * position 0 acts further. On its first use that row saves a persisted flag and clears the badges
 * on the title's right button. It then builds a two-button bill confirmation dialog with an image
 * chosen by the stored theme, keeps it in msgDialog, shows it and logs the event. Other positions
 * only dismiss the menu.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;
import android.widget.AdapterView;

import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import app.core.ui.widget.dialog.CustomDialog;
import app.dialog.DialogButtonListener;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.bamboo.R;

class BillInquiryItemClickListener implements AdapterView.OnItemClickListener {
    final BillInquiryActivity activity;

    BillInquiryItemClickListener(BillInquiryActivity billInquiryActivity) {
        this.activity = billInquiryActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The null and isShowing checks skip dismissal when no menu dialog was built or it is
        // already closed.
        if (this.activity.menuDialog != null && this.activity.menuDialog.isShowing()) {
            this.activity.menuDialog.dismiss();
        }
        // First use of bill confirmation clears the "new" hint on the title button
        if (position == 0 && !app.draw.util.common.AppUtils.readBooleanFlag("hasUsedBillAffirm", false)) {
            // menuDialog is cleared only on this first use; on later taps it keeps the dismissed
            // dialog.
            this.activity.menuDialog = null;
            app.draw.util.common.AppUtils.saveBooleanFlag("hasUsedBillAffirm", true);
            if (this.activity.btn_title_right != null) {
                this.activity.btn_title_right.clearBadges();
            }
        }
        if (position == 0) {
            int dialogImageRes;
            // Theme value 1, also the default when nothing is stored, selects the non-light image;
            // any other value selects the light one.
            if (ThemePrefs.getIntValue("theme", 1) == 1) {
                dialogImageRes = R.drawable.ic_registe_dlg_img;
            } else {
                dialogImageRes = R.drawable.ic_registe_dlg_img_light;
            }
            String explainText = AppUtils.getAppString(R.string.bill_affirm_explain);
            String titleText = AppUtils.getAppString(R.string.bill_affirm);
            String laterText = AppUtils.getAppString(R.string.comeBackLater);
            String confirmText = AppUtils.getAppString(R.string.affirm_right_now);
            BillInquiryActivity billInquiryActivity = this.activity;
            DialogButtonListener laterListener = new MaDismissLaterDialogListener(this);
            // The later button gets MaDismissLaterDialogListener and the confirm button gets
            // BillConfirmDialogListener, both built with this listener.
            billInquiryActivity.msgDialog = CustomDialog.createTextDialogWithTwoButtons(billInquiryActivity, titleText, (CharSequence) explainText, dialogImageRes, laterText, confirmText, laterListener, (DialogButtonListener) new BillConfirmDialogListener(this));
            this.activity.msgDialog.showWithDepth();
            AppLogger.enqueueLog("Trade", "Bills", "账单确认:弹出确认对话框信息");
        }
    }
}
