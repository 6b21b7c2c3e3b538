package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.advanced.communication.market.struct.ContractBean;
import com.dorrazo.advanced.communication.trade.response.FixLmePositionDetailResBean;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.screen.common.OrderListPanel;

import app.common.log.AppLogger;
import app.serverip.ContractCache;

/**
 * LME 持仓行按钮：按持仓的合约找到行情的市场与品种编号，去条件单（损盈单）页面；合计行与找不到行情合约的持仓不处理
 */
class TakeOrderTabCommand implements OrderListPanel.OnColumnClickListener {
    final LmeOpiListActivity activity;

    TakeOrderTabCommand(LmeOpiListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColumnChanged(String tag, String sign, int position, String strId, int which) {
        if (!"hand".equals(tag)) {
            return;
        }
        FixLmePositionDetailResBean bean = (FixLmePositionDetailResBean) activity.lmeOpiHolder.getItem(position);
        if (bean == null) {
            return;
        }
        String nameId = bean.getExchangeCode();
        String contractKey = TradeDataManager.getContractName(bean.getContractCode(), nameId);
        String[] idArr;
        if (!nameId.equals("")) {// 非标准合约
            idArr = TradeDataManager.findContractKey(nameId, contractKey).split(",");
        } else {// 标准行情合约
            ContractBean contract = ContractCache.findContract(contractKey);
            idArr = contract == null ? new String[1]
                    : new String[]{contract.getMarketId() + "", contract.getNameId() + ""};
        }
        if (idArr.length <= 1) {
            AppLogger.enqueueLog("Trade", "Order", "LME持仓找不到行情合约:" + bean.toString());
            return;
        }
        activity.gotoCondiLoseAddPage(Integer.parseInt(idArr[0]), Integer.parseInt(idArr[1]), bean, position);
    }
}
