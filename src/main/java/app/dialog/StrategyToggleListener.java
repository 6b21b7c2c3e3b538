/*
 * Switches the stop-loss strategy between a fixed stop price at index 0 and a trailing-back
 * distance at index 1, swaps which layouts are visible, and saves the chosen index under
 * openAndStoplossStrategyType.
 */
package app.dialog;

import android.view.View;

import app.draw.util.common.AppUtils;
import com.dorrazo.bamboo.screen.common.ToggleButton;

class StrategyToggleListener implements ToggleButton.SelectionListener {

	final OpenAndStopLossDialog owner;

	StrategyToggleListener(OpenAndStopLossDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onSelectionChanged(String[] values, int currentIndex, int previousIndex) {
		// 止损策略切换回调
		if (currentIndex == 0) {
			owner.lossPriceLayout.setVisibility(View.VISIBLE);
			owner.lossPriceBackLayout.setVisibility(View.GONE);
			owner.lossLayout.setVisibility(View.VISIBLE);
			// Unless helpFlag is set, this sends a click on the matching input through the owner's
			// price click listener.
			if (!owner.helpFlag) {
				owner.priceClickListener.onClick(owner.stopLossPriceInput);
				owner.helpFlag = false;
			}
			owner.stopLossPriceInput.getPopupListener().onSelected(owner.stopLossPriceInput, 1);
		} else if (currentIndex == 1) {
			// lossFollowFlag makes this prefill happen only once: the trailing field gets
			// lossPoint, then the flag is cleared.
			if (owner.lossPoint > 0 && owner.lossFollowFlag) {
				owner.stopLossBackInput.setText(AppUtils.formatFloat(owner.lossPoint));
				owner.lossFollowFlag = false;
			}
			owner.lossPriceLayout.setVisibility(View.GONE);
			owner.lossPriceBackLayout.setVisibility(View.VISIBLE);
			owner.lossLayout.setVisibility(View.GONE);
			if (!owner.helpFlag) {
				owner.priceClickListener.onClick(owner.stopLossBackInput);
				owner.helpFlag = false;
			}
		}
		// 保存止损策略到偏好设置
		AppUtils.saveIntPref("openAndStoplossStrategyType", currentIndex);
	}
}
