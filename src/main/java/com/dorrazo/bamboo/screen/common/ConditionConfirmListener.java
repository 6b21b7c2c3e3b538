package com.dorrazo.bamboo.screen.common;

import android.app.Dialog;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;

import com.dorrazo.advanced.communication.trade.response.ConditionListResTBean;

class ConditionConfirmListener implements DialogButtonListener
{	
	final DrawLineLayout tradePanel;
	final ConditionListResTBean conditionBean;
	
	ConditionConfirmListener (DrawLineLayout tradePanel, ConditionListResTBean conditionBean)
	{
		this.tradePanel = tradePanel;
		this.conditionBean = conditionBean;
	}

	@Override
	public void onClick(View view1, View view2, int which, Dialog dialog)
	{
		AppLogger.enqueueLog("Trade","Condition","修改画线下单弹出下单手数提示对话框:用户选择-是");
		 
		 // clickResult is set only after modifyCondition returns, so that call still sees the
		 // earlier value. The dialog is dismissed last.
		 tradePanel.modifyCondition(conditionBean);

         tradePanel.clickResult = "goon";
         dialog.dismiss();
	}
}
