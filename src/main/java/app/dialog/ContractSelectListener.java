package app.dialog;

import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.PanelHost;

/**
 * Applies a pick from the second contract list of OptionCombDialog.
 */
class ContractSelectListener implements PanelHost.CurrencyListener {
	final OptionCombDialog dialog;

	ContractSelectListener(OptionCombDialog dialog) {
		this.dialog = dialog;
	}

	// 实现的是ContractSelectPopup中定义的接口
	@Override
	public void onItemSelected(int position) {
		// Keeps the popup's highlighted row in step with the pick.
		if ((this.dialog.optionsPopup != null) && (this.dialog.optionsPopup.isShowing())) {
			this.dialog.optionsPopup.setSelectedIndex(position);
		}

		// 先检查合约名称是否有数据
		if ((this.dialog.mContractNamesTwo == null) || (this.dialog.mContractNamesTwo.length <= 0)) {
			// With no names, the field is blanked. mSecondContractPos and selectedPositionBean
			// keep their earlier values.
			this.dialog.mContractSelecttwo.setText("");
			this.dialog.mContractSelecttwo.setBackgroundResource(R.color.color_transparent);
		} else {
			// The same position indexes both mContractNamesTwo and contractBeans. The two must
			// stay in the same order and length, or an index exception is thrown.
			this.dialog.mSecondContractPos = position;
			this.dialog.mContractSelecttwo.setText(this.dialog.mContractNamesTwo[position]);
			this.dialog.mContractSelecttwo.setTextColor(this.dialog.colorNormalText);
			this.dialog.mContractSelecttwo.setBackgroundResource(R.color.color_transparent);
			this.dialog.selectedPositionBean = (FixPositionResBean) this.dialog.contractBeans.get(position);
		}

		// Input is dismissed whichever branch ran.
		this.dialog.dismissInput();
	}
}
