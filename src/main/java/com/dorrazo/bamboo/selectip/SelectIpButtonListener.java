/*
 * Acts only on the confirm button (btnSure): the popup is dismissed first, then selectListener, if
 * set, is told SELECT_ENSURE.
 */
package com.dorrazo.bamboo.selectip;

import android.view.View;

import com.dorrazo.bamboo.R;

class SelectIpButtonListener implements SelectIpView.OnButtonClickListener {

	final IpSelectPopup popup;
	
	SelectIpButtonListener(IpSelectPopup popup) {
		this.popup = popup;
	}
	
	@Override
	public void onButtonClick(View v) {
		//点击确定按钮
		if (v.getId() == R.id.btnSure) {
			popup.dismiss();
			
			//通知选择监听器
			if (popup.selectListener != null) {
				popup.selectListener.onSelect(IpSelectPopup.SELECT_ENSURE);
			}
		}
	}
	
}
