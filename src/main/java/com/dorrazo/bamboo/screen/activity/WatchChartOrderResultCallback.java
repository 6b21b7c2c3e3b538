/*
 * Row action callback for the order list on the chart order screen. When a row holds a
 * FixOrderResBean, it resolves the order's exchange and contract into two ids and switches the
 * screen to that contract. Resolution goes through a contract key lookup or a ContractBean, chosen
 * by AppConstants.isContractCacheMode and by whether the exchange number is empty. While contracts
 * are locked, it only records the ids as not orderable and may show a hint. Otherwise it updates
 * the static marketId and nameId, the contract name, the flag button tag and whether open and
 * stop-loss can be clicked.
 */
package com.dorrazo.bamboo.screen.activity;

import android.os.Parcelable;

import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.struct.ContractBean;
import com.dorrazo.advanced.communication.trade.response.FixOrderResBean;
import com.dorrazo.advanced.trading.TradeDataCache;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.screen.common.OrderListPanel;

class WatchChartOrderResultCallback implements OrderListPanel.OnRowActionListener {

    final WatchChartTakeOrderActivity watchChartActivity;

    WatchChartOrderResultCallback(WatchChartTakeOrderActivity activity) {
        this.watchChartActivity = activity;
    }

    @Override
    public void onAction(Parcelable bean, boolean showLockedHint, int modifyRemoveFlag, String action) {
        // The instanceof test alone already rejects null; any bean other than a FixOrderResBean is
        // ignored.
        if (bean == null || !(bean instanceof FixOrderResBean)) {
            return;
        }
        String[] names;
        FixOrderResBean fixOrder = (FixOrderResBean) bean;
        // lastContractName is cleared before any lookup, even when the row later proves
        // untradable.
        watchChartActivity.lastContractName = "";
        String localVariety;
        String rawVariety;
        // Without cache mode, the exchange number picks the path: a non-empty one goes through the
        // contract key lookup, and an empty one goes through a ContractBean.
        if (!AppConstants.isContractCacheMode) {
            String exchange = fixOrder.getExNo();
            String variety = fixOrder.getContract();
            AppLogger.logFrame("Trade", AppUtils.newStringBuilder("通过点击挂单切换当前合约所准备的数据内容：\n").append(fixOrder.toString()).toString());
            localVariety = TradeDataManager.getContractName(variety, exchange);
            rawVariety = exchange;
            // getExNo must not return null here, or equals throws.
            if (!rawVariety.equals("")) {
                String contractKey = TradeDataManager.findContractKey(rawVariety, localVariety);
                // The key is split on commas; for a key such as "12,345", names becomes {"12",
                // "345"} and is read later as market id, then name id.
                names = contractKey.split(",");
            } else {
                ContractBean contractBean = TradeDataManager.getContractBean(localVariety);
                if (contractBean != null) {
                    // Both ids are rendered as strings, so they follow the same path as split key
                    // parts.
                    names = new String[2];
                    names[0] = AppUtils.appendContractName(contractBean, AppUtils.newStringBuilder(""));
                    names[1] = AppUtils.appendContractCode(contractBean, AppUtils.newStringBuilder(""));
                    TradeUtils.getOptionName(contractBean.getMarketId(), contractBean.getNameId());
                } else {
                    // A one-element array marks the lookup as failed and leads to the untradable
                    // toast below.
                    names = new String[1];
                }
            }
        } else {
            String exchange = fixOrder.getExNo();
            String variety = fixOrder.getContract();
            AppLogger.logFrame("Trade", AppUtils.newStringBuilder("通过点挂单切换当前合约所准备的数据内容：\n").append(fixOrder.toString()).toString());
            localVariety = TradeDataManager.getContractName(variety, exchange);
            // Cache mode looks the bean up by contract and exchange, with no branch on an empty
            // exchange.
            ContractBean contractBean = TradeDataCache.getContractBean(variety, exchange);
            if (contractBean != null) {
                names = new String[2];
                names[0] = AppUtils.appendContractName(contractBean, AppUtils.newStringBuilder(""));
                names[1] = AppUtils.appendContractCode(contractBean, AppUtils.newStringBuilder(""));
            } else {
                names = new String[1];
            }
        }
        // Two or more entries count as a resolved contract. Only the first two are used, and each
        // must parse as an int or parseInt throws.
        boolean useBeanVariety = names != null && names.length > 1;
        if (useBeanVariety) {
            // isConractLock is static, so the lock applies to every instance of the order screen.
            if (WatchChartTakeOrderActivity.isConractLock) {
                AppLogger.logOperate("Command|锁定合约时屏蔽点击挂单切换合约");
                // Under a lock, the ids are kept only on this instance and isNotorder is set; the
                // static marketId and nameId stay unchanged.
                watchChartActivity.lockNotOrderMarketId = Integer.parseInt(names[0]);
                watchChartActivity.lockNotOrderNameId = Integer.parseInt(names[1]);
                watchChartActivity.isNotorder = true;
                if (showLockedHint) {
                    watchChartActivity.contractLockedHint();
                }
            } else {
                watchChartActivity.setOrderBtnStatus(true);
                AppLogger.enqueueLog("Trade", "Order", "通过点击挂单切换当前合约：" + localVariety);
                WatchChartTakeOrderActivity.marketId = Integer.parseInt(names[0]);
                WatchChartTakeOrderActivity.nameId = Integer.parseInt(names[1]);
                watchChartActivity.contractName = localVariety;
                // setRealContractInfo is given the static values assigned just above.
                watchChartActivity.setRealContractInfo(WatchChartTakeOrderActivity.marketId, WatchChartTakeOrderActivity.nameId);
                watchChartActivity.changeContractAfter(1);

                // The flag button tag follows the contract type. Under isNewShFlagMode, type "7"
                // sets "7"; otherwise type "3" sets "3"; every other type sets "1". A null button
                // is skipped.
                if (AppConstants.isNewShFlagMode) {
                    if ("7".equals(fixOrder.getContractType())) {
                        if (watchChartActivity.textBtnChangeShflag != null)
                            watchChartActivity.textBtnChangeShflag.setTag("7");
                    } else {
                        if (watchChartActivity.textBtnChangeShflag != null)
                            watchChartActivity.textBtnChangeShflag.setTag("1");
                    }
                } else {
                    if ("3".equals(fixOrder.getContractType())) {
                        if (watchChartActivity.textBtnChangeShflag != null)
                            watchChartActivity.textBtnChangeShflag.setTag("3");
                    } else {
                        if (watchChartActivity.textBtnChangeShflag != null)
                            watchChartActivity.textBtnChangeShflag.setTag("1");
                    }
                }
                // Only on the order view: clicking is enabled (true) when the contract type is
                // "3", the market supports market prices or isAccount601() is true. For example,
                // type "1" with none of these gives false.
                if ("order".equals(watchChartActivity.currentViewTag)) {
                    if (!"3".equals(fixOrder.getContractType())
                            && !TradeUtils.supportsMarketPrice(WatchChartTakeOrderActivity.marketId)
                            && !TradeUtils.isAccount601()) {
                        watchChartActivity.setOpenAndStoplossBtnDisClick(false);
                    } else {
                        watchChartActivity.setOpenAndStoplossBtnDisClick(true);
                    }
                }
            }
        } else {
            // Reached when names has fewer than two entries, so nothing about the current contract
            // changes.
            watchChartActivity.showMyCusttomToast("当前合约无法交易", 2000);
            AppLogger.enqueueLog("Trade", "Order", "无效交易合约提示点击挂单列表");
        }
    }
}
