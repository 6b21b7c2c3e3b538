/*
 * Handles the buttons inside an expanded row of the warning-contract list, choosing the action by
 * buttonId and by which screen owns the adapter's context. For buttons 2 to 4, a row whose
 * "contractIdentify" is "abnormal" only gets a message. On the untriggered-warnings screen, button
 * 2 turns the row's contract id into market and name ids, looks up a quote and opens the warning
 * dialog. On the triggered-warnings screen, buttons 2 to 4 hand the row to jumpToPage. Button 1
 * removes the row's warning, first clearing the shared selection if that row is the expanded one.
 */
package com.dorrazo.bamboo.screen.common.wheel;

import app.market.option.QuoteCache;
import app.draw.util.common.AppUtils;

import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.ManageHasDoneWarningContractsActivity;
import com.dorrazo.bamboo.screen.activity.ManageWarningContractsActivity;
import com.dorrazo.bamboo.screen.common.ListExpandItem;

import java.util.HashMap;

// 按钮点击事件
class ButtonClickListener implements ListExpandItem.OnExpandChangeListener {

    /**
     * Adapter whose rows, quotes, selectionState, parentAdapter and context this listener reads
     * and changes.
     */
    final WarningContractAdapter wheel;

    ButtonClickListener(WarningContractAdapter warningContractAdapter) {
        this.wheel=warningContractAdapter;
    }

    @Override
    public void onExpandChanged(ListExpandItem v, boolean checked, int position, final String optionName, int buttonId) {
        switch (buttonId) {
            case 2:
                // Checked before the screen type is tested, so an abnormal row is stopped on
                // either screen.
                if(wheel.rows.get(position).get("contractIdentify").equals("abnormal")){
                    AppUtils.showDialogWithRes(R.string.grayContract_phoneUnidentification, 0, wheel.context, 2000,0);
                    return ;
                }
                if (wheel.context instanceof ManageWarningContractsActivity) {
                    HashMap<String, String> contract = (HashMap<String, String>) wheel.getItem(position);
                    String idkeyName=wheel.contractIdKey;
                    String contractId = contract.get(idkeyName);
                    // The id is split on the comma: "3,1200" gives market id 3 and name id 1200.
                    int marketId = Integer.parseInt(contractId.split(",")[0]);
                    int nameId = Integer.parseInt(contractId.split(",")[1]);
                    String contractCode = TradeUtils.getExchangeNo(marketId, nameId);
                    String[] contractInfo = TradeUtils.getContractInfo(marketId, nameId);
                    String contractName = contractInfo[0];
                    AppUtils.logConcatTags("点击修改未触发预警：", contractName, "Quote", "Warning");

                    //查找行情对象
                    QuoteBean quote = null;
                    // Linear search of the adapter's quote list for the same market and name pair;
                    // the first match wins.
                    for (QuoteBean q : wheel.quotes) {
                        if (q.getMarketId() == marketId && q.getNameId() == nameId) {
                            quote = q;
                            break;
                        }
                    }
                    int tradeStatus = TradeUtils.getTradeStatus(marketId, nameId);
                    // Any non-zero trade status ends here with a short message, before the dialog
                    // is built.
                    if (0 != tradeStatus) { // 当前不可设置预警时给出提示
                        TradeUtils.showMinMessage(0, wheel.context, wheel.context.getResources().getString(R.string.warningUnAble1), 2000, 0);
                        return;
                    }
                    // An "isCloud" of exactly "1" gives type 2; a missing or other value gives
                    // type 1.
                    int warningContractType = contract.get("isCloud") != null && contract.get("isCloud").equals("1") ? 2 : 1;
                    // 列表中没有时从行情缓存中查找
                    if (quote == null) {
                        String showName = TradeUtils.formatOptionName(marketId, nameId);
                        if (QuoteCache.getQuoteByKey(showName) != null) {
                            quote = QuoteCache.getQuoteByKey(showName);
                        }
                    }
                    QuoteBean finalQuote = quote;
                    //弹出预警 dialog
                    ((ManageWarningContractsActivity) wheel.context).showWarningDialog(AppUtils.concatIntString(marketId, ""), AppUtils.concatIntString(nameId, ""), contractName, contractCode, finalQuote, false,warningContractType);
                    return;
                }
                if (wheel.context instanceof ManageHasDoneWarningContractsActivity) {
                    HashMap<String, String> jumpContract = (HashMap<String, String>) wheel.getItem(position);
                    // The button id itself (2, 3 or 4) is passed on to jumpToPage.
                    wheel.jumpToPage(jumpContract, 2);
                }
                break;

            case 3:
                if(wheel.rows.get(position).get("contractIdentify").equals("abnormal")){
                    AppUtils.showDialogWithRes(R.string.grayContract_phoneUnidentification, 0, wheel.context, 2000,0);
                    return ;
                }
                if (wheel.context instanceof ManageHasDoneWarningContractsActivity) {
                    HashMap<String, String> jumpContract = (HashMap<String, String>) wheel.getItem(position);
                    wheel.jumpToPage(jumpContract, 3);
                }
                break;

            case 4:
                if(wheel.rows.get(position).get("contractIdentify").equals("abnormal")){
                    AppUtils.showDialogWithRes(R.string.grayContract_phoneUnidentification, 0, wheel.context, 2000,0);
                    return ;
                }
                if (wheel.context instanceof ManageHasDoneWarningContractsActivity) {
                    HashMap<String, String> jumpContract = (HashMap<String, String>) wheel.getItem(position);
                    wheel.jumpToPage(jumpContract, 4);
                }
                break;

            case 1:
                // If the row being removed is the expanded one, the selection is cleared and the
                // row collapsed so no stale position stays selected. The parent adapter gets the
                // same state.
                if (wheel.selectionState.containsKey("selected")) {
                    if (position == wheel.selectionState.get("selected")) {
                        wheel.selectionState.clear();
                        v.refreshContent();
                        v.expanded = false;
                        if (wheel.parentAdapter != null) {
                            wheel.parentAdapter.setSelectionState(wheel.selectionState);
                            wheel.parentAdapter.notifyDataSetChanged();
                        }
                    }
                }
                // The triggered screen removes a triggered warning. Every other context removes an
                // untriggered one and also sets remind flag 3.
                if (wheel.context instanceof ManageHasDoneWarningContractsActivity) {
                    wheel.removeTriggeredWarning(position);
                } else {
                    wheel.removeUntriggeredWarning(position);
                    CloudManager.setRemindFlag(3, true);
                }
                break;

            default:
                break;
        }
    }
}
