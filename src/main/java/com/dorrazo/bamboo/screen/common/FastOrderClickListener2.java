/*
 * Click handler shared by the fast-order buttons of a PanelHost: it gathers hand count, price and
 * step values into a Bundle and passes it with the clicked view to the owner's dataListener. The
 * common quantity and price settings go in first unless TradeUtils.isAccount601 is true, then the
 * button's id picks which price text is sent.
 */
package com.dorrazo.bamboo.screen.common;

import android.os.Bundle;
import android.view.View;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.R;

class FastOrderClickListener2 implements View.OnClickListener {
	final PanelHost owner;

	FastOrderClickListener2(PanelHost contractSelectPopup) {
		this.owner = contractSelectPopup;
	}

	@Override
	public void onClick(View view) {
		Bundle bundle = new Bundle();
		if (!TradeUtils.isAccount601()) {
			bundle.putFloat("handNum", this.owner.handNumEdit.getCurrentValue());
			bundle.putInt("priceType", this.owner.fastOrderPrice.getTypeIndex());
			bundle.putFloat("perMinPrice", this.owner.fastOrderPrice.getStep());
			bundle.putFloat("priceFormat", this.owner.fastOrderPrice.getScale());
		}
		// The two BankOTC buttons overwrite handNum, perMinPrice and priceFormat with their own
		// values and add toleratepoint; an id matching no branch sends no price key.
		if (view.getId() == R.id.fastOrderBidBtn) {
			bundle.putString("price", this.owner.fastOrderBidPrice.getText().toString());
		} else if (view.getId() == R.id.fastOrderAskBtn) {
			bundle.putString("price", this.owner.fastOrderAskPrice.getText().toString());
		} else if (view.getId() == R.id.fastOrderCloseBtn) {
			bundle.putString("price", this.owner.fastOrderClosePrice.getText().toString());
		} else if (view.getId() == R.id.fastOrderBidBtnBankOTC) {
			// Float.parseFloat throws if the hand-number text is not a number.
			bundle.putFloat("handNum", Float.parseFloat(this.owner.fastOrderBankOtcHandNum.getValue()));
			bundle.putString("price", this.owner.buyLabel.getText().toString());
			bundle.putFloat("perMinPrice", this.owner.minStep);
			bundle.putFloat("priceFormat", this.owner.maxStep);
			bundle.putString("toleratepoint", this.owner.fastOrderBankOtcPrice.getText().toString());
		} else if (view.getId() == R.id.fastOrderAskBtnBankOTC) {
			bundle.putFloat("handNum", Float.parseFloat(this.owner.fastOrderBankOtcHandNum.getValue()));
			bundle.putString("price", this.owner.bottomPriceView.getText().toString());
			bundle.putFloat("perMinPrice", this.owner.minStep);
			bundle.putFloat("priceFormat", this.owner.maxStep);
			bundle.putString("toleratepoint", this.owner.fastOrderBankOtcPrice.getText().toString());
		}
		// With no dataListener set, the bundle is built and dropped.
		if (this.owner.dataListener != null) {
			this.owner.dataListener.onAction(view, null, bundle);
		}
	}
}
