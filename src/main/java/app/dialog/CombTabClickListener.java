package app.dialog;

import android.view.View;

import com.dorrazo.bamboo.R;

/**
 * Opens the option popup for the tapped selector in OptionCombDialog.
 */
class CombTabClickListener implements View.OnClickListener {
	final OptionCombDialog dialog;

	CombTabClickListener(OptionCombDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// Each case highlights the tapped selector and sets the other two to normal before its
			// popup opens.
			case R.id.handNumComb:
				this.dialog.mCombStrategyOne.setTextColor(this.dialog.colorNormalText);
				this.dialog.mContractSelecttwo.setTextColor(this.dialog.colorNormalText);
				this.dialog.handNumView.setTextColor(this.dialog.colorHighlightText);
				OptionCombDialog combDialog = this.dialog;
				combDialog.showOptionsPopup(1, this.dialog.handNumView, null, null, null, 0);
				break;
			case R.id.comb_strategy:
				this.dialog.mCombStrategyOne.setTextColor(this.dialog.colorHighlightText);
				this.dialog.mContractSelecttwo.setTextColor(this.dialog.colorNormalText);
				this.dialog.handNumView.setTextColor(this.dialog.colorNormalText);
				combDialog = this.dialog;
				combDialog.showOptionsPopup(6, this.dialog.mCombStrategyOne, null, this.dialog.getCombStrategyNames(), this.dialog.selectTwoListener, 1);
				break;
			case R.id.contract_selecttwo:
				// An empty second-contract field means no combinable contract exists. In that case
				// a toast is shown instead of the popup.
				if ((this.dialog.mContractSelecttwo == null) || (!this.dialog.mContractSelecttwo.getText().equals(""))) {
					this.dialog.mCombStrategyOne.setTextColor(this.dialog.colorNormalText);
					this.dialog.mContractSelecttwo.setTextColor(this.dialog.colorHighlightText);
					this.dialog.handNumView.setTextColor(this.dialog.colorNormalText);
					combDialog = this.dialog;
					combDialog.showOptionsPopup(6, this.dialog.mContractSelecttwo, null, this.dialog.getContractNames(), this.dialog.selectOneListener, 1);
					// This return has the same effect as the break that ends the other cases.
					return;
				}
				this.dialog.showToast("没有可组合的期权合约");
				break;
			default:
				break;
		}
	}

}
