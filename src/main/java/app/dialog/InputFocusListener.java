/*
 * Turns price linkage off when an input text view is selected while linkage is on, then refreshes
 * the icon and saves the flag under the same key StopLossToggleListener writes.
 */
package app.dialog;

import android.view.View;

import app.draw.util.common.AppUtils;
import com.dorrazo.bamboo.screen.common.InputUseTextView;
import com.dorrazo.bamboo.screen.common.PanelHost;

class InputFocusListener implements PanelHost.OnViewSelectedListener {

	final OpenAndStopLossDialog owner;

	InputFocusListener(OpenAndStopLossDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onViewSelected(View view, int valueIndex) {
		// 选中输入框时关闭价格联动
		if (view instanceof InputUseTextView && owner.priceLinkageFlag) {
			owner.priceLinkageFlag = false;
			OpenAndStopLossDialog.refreshPriceLinkageIcon(owner, false);
			AppUtils.saveBooleanPref("orderPriceTypeOpenAndStopLoss", owner.priceLinkageFlag);
		}
	}
}
