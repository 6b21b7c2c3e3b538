/*
 * Applies a contract picked in the second-contract popup to OptionCombDialog: it shows the
 * contract's name, stores its index and bean, and closes the input.
 */
package app.dialog;

import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.PanelHost;

class ContractSelectListener implements PanelHost.CurrencyListener {
	final OptionCombDialog dialog;

	ContractSelectListener(OptionCombDialog dialog) {
		this.dialog = dialog;
	}

	// 实现的是ContractSelectPopup中定义的接口
	@Override
	public void onCurrencySelected(int position) {
		if ((this.dialog.inputPopup != null) && (this.dialog.inputPopup.isShowing())) {
			this.dialog.inputPopup.selectOption(position);
		}

		// 先检查合约名称是否有数据
		if ((this.dialog.contractNames == null) || (this.dialog.contractNames.length <= 0)) {
			this.dialog.contractSelectTwoView.setText("");
			this.dialog.contractSelectTwoView.setBackgroundResource(R.color.color_transparent);
		} else {
			// The same position indexes both contractNames and contractList, so both must hold the
			// same contracts in the same order, or the shown name and selectedBean disagree. For
			// example, position 1 shows contractNames[1] and stores contractList.get(1).
			this.dialog.secondContractPos = position;
			this.dialog.contractSelectTwoView.setText(this.dialog.contractNames[position]);
			this.dialog.contractSelectTwoView.setTextColor(this.dialog.normalColor);
			this.dialog.contractSelectTwoView.setBackgroundResource(R.color.color_transparent);
			this.dialog.selectedBean = (FixPositionResBean) this.dialog.contractList.get(position);
		}

		this.dialog.dismissInput();
	}
}
