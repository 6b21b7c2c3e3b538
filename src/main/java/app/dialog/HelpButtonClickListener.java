package app.dialog;

import android.view.View;

/**
 * 对话框标题栏帮助图标的点击：显示帮助说明弹窗。
 */
class HelpButtonClickListener implements View.OnClickListener {
	final CustomDepthDialog dialog;

	HelpButtonClickListener(CustomDepthDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		CustomDepthDialog.showHelpPopup(dialog);
	}
}
