/*
 * Popup window holding the IP-selection view, focusable, full width and as tall as its content.
 * Each time it is shown, applyMode binds the content view once as a SelectIpView and hands it the
 * confirm listener and connection mode. applyMode then enables or disables the spinners and edit
 * fields to suit that mode. Pressing confirm closes the popup and notifies selectListener through
 * SelectIpButtonListener.
 */
package com.dorrazo.bamboo.selectip;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dorrazo.bamboo.R;

public class IpSelectPopup extends PopupWindow {
	
	//选择状态
	static final int SELECT_ENSURE = 0x01;
	
	//连接模式
	private int mode = 0;
	
	//界面
	private SelectIpView ipView = null;
	
	private SelectIpView.OnButtonClickListener clickListener = new SelectIpButtonListener(this);
	
	//事件监听器
	public OnSelectListener selectListener = null;
	
	public IpSelectPopup(Activity context, int mode) {
		// The layout's root must be a SelectIpView, because applyMode casts getContentView to it.
		super(context.getLayoutInflater().inflate(R.layout.layout_a_select_ip, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		this.mode = mode;
	}
	
	//根据登录方式显示-编辑信息
	public void applyMode() {
		// Binding happens on the first show only; later shows just reapply the enable states.
		if (ipView == null) {
			ipView = (SelectIpView) getContentView();
			
			ipView.confirmListener = clickListener;
			ipView.connectMode = mode;
		}
		switch (mode) {
			case 0 :
				//全部可编辑
				ipView.ipAddressSpinner.setEnabled(true);
				ipView.netTypeSpinner.setEnabled(true);
				ipView.optionIpSpinner.setEnabled(true);
				ipView.optionNetTypeSpinner.setEnabled(true);
				ipView.tradeIpSpinner.setEnabled(true);
				ipView.tradeNetTypeSpinner.setEnabled(true);

				ipView.optionIpEdit.setEnabled(true);
				ipView.optionPortEdit.setEnabled(true);
				ipView.optionIpQiquanEdit.setEnabled(true);
				ipView.optionPortQiquanEdit.setEnabled(true);
				
				ipView.tradeIpEdit.setEnabled(true);
				ipView.tradePortEdit.setEnabled(true);
				break;
			case 1 :
				//交易地址不可编辑
				ipView.ipAddressSpinner.setEnabled(true);
				ipView.netTypeSpinner.setEnabled(true);
				ipView.optionIpSpinner.setEnabled(true);
				ipView.optionNetTypeSpinner.setEnabled(true);
				
				ipView.optionIpEdit.setEnabled(true);
				ipView.optionPortEdit.setEnabled(true);
				ipView.optionIpQiquanEdit.setEnabled(true);
				ipView.optionPortQiquanEdit.setEnabled(true);
				
				ipView.tradeIpSpinner.setEnabled(false);
				ipView.tradeNetTypeSpinner.setEnabled(false);
				
				ipView.tradeIpEdit.setEnabled(false);
				ipView.tradePortEdit.setEnabled(false);
				break;
			case 2 :
				//仅交易地址可编辑
				ipView.findViewById(R.id.versionText).setVisibility(View.GONE);
				ipView.findViewById(R.id.versionLayout).setVisibility(View.GONE);
				
				ipView.guPiaoTradeLayout.setVisibility(View.VISIBLE);
				ipView.stockInputLayout.setVisibility(View.VISIBLE);
				
				ipView.ipAddressSpinner.setEnabled(false);
				ipView.netTypeSpinner.setEnabled(false);
				ipView.optionIpSpinner.setEnabled(false);
				ipView.optionNetTypeSpinner.setEnabled(false);
				
				ipView.optionIpEdit.setEnabled(false);
				ipView.optionPortEdit.setEnabled(false);
				ipView.optionIpQiquanEdit.setEnabled(false);
				ipView.optionPortQiquanEdit.setEnabled(false);
				
				ipView.tradeIpSpinner.setEnabled(true);
				ipView.tradeNetTypeSpinner.setEnabled(true);
				
				ipView.tradeIpEdit.setEnabled(true);
				ipView.tradePortEdit.setEnabled(true);
				break;
		}
	}
	
	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff) {
		super.showAsDropDown(anchor, xoff, yoff);
		applyMode();
	}
	
	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
		applyMode();
	}
	
	public interface OnSelectListener {
		//选择
		void onSelect(int selectId);
	}
	
}
