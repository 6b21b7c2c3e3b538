/*
 * Routes a click on one of five order fields to the owner's showInputWindow with that field's
 * input view, so each field opens the same kind of input window.
 */
package app.dialog;

import android.view.View;

import com.dorrazo.bamboo.R;

class EditPriceClickListener implements View.OnClickListener {

	final OpenAndStopLossDialog owner;

	EditPriceClickListener(OpenAndStopLossDialog owner) {
		this.owner = owner;
	}

	public void onClick(View v) {

		switch (v.getId()) {

		// The three price fields pass true as the last argument, while the hand count and
		// trailing-back fields pass false; any other id does nothing.
		case R.id.orderPrice:

			// 委托价格输入框
			OpenAndStopLossDialog.showInputWindow(owner, 1, owner.orderPriceInput, null, null, null, 0, true);
			break;

		case R.id.loss_price:

			// 止损价格输入框
			OpenAndStopLossDialog.showInputWindow(owner, 1, owner.stopLossPriceInput, null, null, null, 0, true);
			break;

		case R.id.profit_price:

			// 止盈价格输入框
			OpenAndStopLossDialog.showInputWindow(owner, 1, owner.stopProfitInput, null, null, null, 0, true);
			break;

		case R.id.editHandNum:

			// 手数输入框
			OpenAndStopLossDialog.showInputWindow(owner, 1, owner.handNumEdit, null, null, null, 0, false);
			break;

		case R.id.loss_price_back:

			// 止损回撤价格输入框
			OpenAndStopLossDialog.showInputWindow(owner, 1, owner.stopLossBackInput, null, null, null, 0, false);
			break;
		}

	}
}
