/*
 * One-shot global layout listener that, once the contract input has been laid out, removes itself
 * and enables auto-resizing of that input using its measured width.
 */
package com.dorrazo.bamboo.screen.view;

import android.view.ViewTreeObserver;

/**
 * PF_BANKOTC合约布局加载监听器
 */
final class LayoutReadyListener implements
		ViewTreeObserver.OnGlobalLayoutListener {
	LayoutReadyListener(TakeOrderPFBankOTCView TakeOrderPFBankOTCView) {
		this.owner = TakeOrderPFBankOTCView;
	}

	final TakeOrderPFBankOTCView owner;

	@Override
	public void onGlobalLayout() {
		// Removing itself first makes this run only once; the width is only measured after layout,
		// which is why the resize waits for this callback.
		owner.contractInput.getViewTreeObserver()
				.removeGlobalOnLayoutListener(this);
		owner.contractInput.setAutoResizeSize(true,
				owner.contractInput.getWidth());
	}
}
