package app.dialog;

import android.view.View;

/**
 * 条件单对话框帮助弹窗内的点击：关闭帮助弹窗。
 */
class HelpPopupClickListener implements View.OnClickListener {
    final ConditionOrderDialog dialog;

    HelpPopupClickListener(ConditionOrderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.helpPopup != null && dialog.helpPopup.isShowing()) {
            dialog.helpPopup.dismiss();
        }
    }
}
