package com.dorrazo.bamboo.screen.common;

class InputDataListener implements InputUseTextView.OnValueChangeListener {

	final PanelHost host;

	InputDataListener(PanelHost popup) {
		this.host = popup;
	}

	@Override
	public void onValueChanged(InputUseTextView view) {
		// The replace-price layout is highlighted only for type index 4 while the popup is
		// showing. Prices refresh on every value change.
		boolean visible = view.getTypeIndex() == 4 && this.host.isShowing();
		this.host.updateReplacePriceView(visible);
		this.host.refreshPrices("onInputData");
	}
}
