package app.dialog;

import android.widget.PopupWindow;

/**
 * 帮助说明弹窗关闭后，帮助图标恢复为当前主题的普通样式。
 */
class HelpPopupDismissListener implements PopupWindow.OnDismissListener {
	final CustomDepthDialog dialog;

	HelpPopupDismissListener(CustomDepthDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onDismiss() {
		dialog.updateHelpButtonTheme();
	}
}
