package app.dialog;

import android.widget.PopupWindow;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.bamboo.R;

/**
 * 帮助提示关闭后，帮助按钮恢复未选中的图标（随主题）。
 */
class OpenStopLossHelpDismissListener implements PopupWindow.OnDismissListener {
    final OpenAndStopLossDialog dialog;

    OpenStopLossHelpDismissListener(OpenAndStopLossDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss() {
        if (dialog.helpButton != null) {
            dialog.helpButton.updateIcon(ThemePrefs.getIntValue("theme", 1) == 1
                    ? R.drawable.ic_strategy_help_nor : R.drawable.ic_strategy_help_nor_light);
        }
    }
}
