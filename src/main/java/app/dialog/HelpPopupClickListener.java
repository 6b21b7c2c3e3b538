package app.dialog;

import android.view.View;

/**
 * 点击帮助说明弹窗即关闭它。
 */
class HelpPopupClickListener implements View.OnClickListener {
	final CustomDepthDialog dialog;

	HelpPopupClickListener(CustomDepthDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.helpPopup.dismiss();
	}
}
