package app.dialog;

import android.view.View;

/**
 * 条件单对话框标题栏帮助按钮的点击：显示帮助说明弹窗。
 */
class StrategyHelpClickListener implements View.OnClickListener {
    final ConditionOrderDialog dialog;

    StrategyHelpClickListener(ConditionOrderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ConditionOrderDialog.showHelpPopup(dialog);
    }
}
