/*
 * On completion, requests the bill for the owner's stored billDate, but only if a request was
 * marked pending.
 */
package com.dorrazo.bamboo.common.util;

class BillUtilCallback implements TransactionsAnalysisBillUtil.Callback {
	private final TransactionsAnalysisBillUtil 利润分析对账单模板工具;
	
	BillUtilCallback(TransactionsAnalysisBillUtil analysisbillutil) {
		利润分析对账单模板工具=analysisbillutil;
	}

	@Override
	public void onComplete() {
		//如果有等待中的请求，则开始请求当前日期的账单。
		if(利润分析对账单模板工具.requestPending) {
			利润分析对账单模板工具.requestBillFromServer(利润分析对账单模板工具.billDate);
		}
	}

}
