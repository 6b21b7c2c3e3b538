/*
 * Routes taps on the three fields of OptionCombDialog. The tapped field is highlighted, the other
 * two go back to the normal colour, and an input popup is opened for it through showInputPopup.
 */
package app.dialog;

import android.view.View;

import com.dorrazo.bamboo.R;

class CombTabClickListener implements View.OnClickListener {
	final OptionCombDialog dialog;

	CombTabClickListener(OptionCombDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.handNumComb:
				this.dialog.combStrategyView.setTextColor(this.dialog.normalColor);
				this.dialog.contractSelectTwoView.setTextColor(this.dialog.normalColor);
				this.dialog.handNumView.setTextColor(this.dialog.highlightColor);
				OptionCombDialog combDialog = this.dialog;
				// The hand count opens popup type 1 with no bundle or listener. The strategy and
				// contract fields open type 6 with a built option bundle and a selection listener.
				combDialog.showInputPopup(1, this.dialog.handNumView, null, null, null, 0);
				break;
			case R.id.comb_strategy:
				this.dialog.combStrategyView.setTextColor(this.dialog.highlightColor);
				this.dialog.contractSelectTwoView.setTextColor(this.dialog.normalColor);
				this.dialog.handNumView.setTextColor(this.dialog.normalColor);
				combDialog = this.dialog;
				combDialog.showInputPopup(6, this.dialog.combStrategyView, null, this.dialog.buildCombStrategyBundle(), this.dialog.selectTwoListener, 1);
				break;
			case R.id.contract_selecttwo:
				// The contract popup opens only when the field has text. An empty field shows a
				// toast instead, and no colours change.
				if ((this.dialog.contractSelectTwoView == null) || (!this.dialog.contractSelectTwoView.getText().equals(""))) {
					this.dialog.combStrategyView.setTextColor(this.dialog.normalColor);
					this.dialog.contractSelectTwoView.setTextColor(this.dialog.highlightColor);
					this.dialog.handNumView.setTextColor(this.dialog.normalColor);
					combDialog = this.dialog;
					combDialog.showInputPopup(6, this.dialog.contractSelectTwoView, null, this.dialog.buildSecondContractBundle(), this.dialog.selectOneListener, 1);
					return;
				}
				this.dialog.showToast("没有可组合的期权合约");
				break;
			default:
				break;
		}
	}

}
