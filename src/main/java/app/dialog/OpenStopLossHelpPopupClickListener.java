package app.dialog;

import android.view.View;

/**
 * 点帮助提示的内容即关闭提示。
 */
class OpenStopLossHelpPopupClickListener implements View.OnClickListener {
    final OpenAndStopLossDialog dialog;

    OpenStopLossHelpPopupClickListener(OpenAndStopLossDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.helpPopup != null && dialog.helpPopup.isShowing()) {
            dialog.helpPopup.dismiss();
        }
    }
}
