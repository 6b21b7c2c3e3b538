/*
 * On click, overwrites the option, second option and trade address and port fields of the shared
 * SelectIpView with fixed default values, replacing whatever was typed.
 */
package com.dorrazo.bamboo.selectip;

import android.view.View;

class DefaultIpFiller implements View.OnClickListener {

	final SelectIpView ipView;
	
	DefaultIpFiller(SelectIpView ipView) {
		this.ipView = ipView;
	}
	
	//填充默认地址
	public void onClick(View view) {
		ipView.optionIpEdit.setText("203.0.113.1");
		ipView.optionPortEdit.setText("8206");
		ipView.optionIpQiquanEdit.setText("203.0.113.2");
		ipView.optionPortQiquanEdit.setText("8200");
		ipView.tradeIpEdit.setText("10.10.10.100");
		ipView.tradePortEdit.setText("9902");
	}
}
