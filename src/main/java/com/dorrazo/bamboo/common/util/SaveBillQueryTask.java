/*
 * Saves a bill fetched from the query screen to local storage in the background. It loads the
 * owner's template if none is held, then parses the content with the session id and trading code
 * attached. The content is written under the date only when the parse matched and produced data.
 * Errors are logged, and the task always returns null.
 */
package com.dorrazo.bamboo.common.util;

import com.dorrazo.advanced.common.utils.ParallelTask;

import app.common.log.AppLogger;

import app.trade.login.TraderManager;

class SaveBillQueryTask extends ParallelTask {
	private final TransactionsAnalysisBillUtil 利润分析对账单模板工具;
	private final String 内容;
	private final String 日期;

	SaveBillQueryTask(TransactionsAnalysisBillUtil analysisbillutil, String content, String date) {
		利润分析对账单模板工具=analysisbillutil;
		内容=content;
		日期=date;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		try {
			//首先得重载一次该模板
			if(利润分析对账单模板工具.billTemplate == null) {
				利润分析对账单模板工具.loadBillTemplate(false);
			}
			//对账单分析工具传递读取模板的内容
			BillTemplateReader.BillReadBean readBean = new BillTemplateReader.BillReadBean();
			readBean.setContent(内容);
			readBean.setDate(日期);
			readBean.setFutureType(TraderManager.sessionId);
			readBean.setInterfaceType(TraderManager.currentTradingCode);
			BillTemplateReader.BillParseResult parseResult = 利润分析对账单模板工具.templateReader.analyzeBill(readBean, 利润分析对账单模板工具.billTemplate);
			//账单有数据才保存
			if((parseResult != null ? parseResult.getData() : null) != null && parseResult.isMatched()) {
				利润分析对账单模板工具.writeText(利润分析对账单模板工具.billDir, 日期, readBean.getContent(), true);
				AppLogger.enqueueLog("Trade", "Analysis", "成功将账单查询界面查询回来的账单保存到本地");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			AppLogger.logException("保存账单查询内容错误", ex, false);
		}
		return null;
	}
}
