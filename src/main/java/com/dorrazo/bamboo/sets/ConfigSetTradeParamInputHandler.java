/*
 * Writes a value back when the trade-parameter input panel closes. The four stock bid and ask
 * super fields go straight to TradeUtils. For every other field, the view's value field is read as
 * a row index into breedAdapter, and activityFlag decides how the entered text is parsed and which
 * breed fields change. The matching breed is found in config.marketGroups by market and pMark,
 * updated, saved through setInfoStore, and the remind flag is raised. Finally the list for the
 * current market is redrawn.
 */
package com.dorrazo.bamboo.sets;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.base.support.util.CommonHelper;
import app.common.log.AppLogger;
import app.dialog.CustomDepthDialog;
import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.market.struct.MarketTradeInfo;
import com.dorrazo.advanced.communication.market.struct.SetInfoBreedJson;
import com.dorrazo.advanced.communication.market.struct.SetInfoContractJson;
import com.dorrazo.bamboo.R;
import app.draw.util.common.AppUtils;
import com.dorrazo.bamboo.screen.common.PanelHost;
import com.dorrazo.bamboo.screen.common.InputUseTextView;
import com.dorrazo.bamboo.trans.option.MyApplication;

// 交易参数输入弹窗消失回调
class ConfigSetTradeParamInputHandler extends PanelHost.DismissCallback {
    
    final ConfigSetTradeParam config;
    
    ConfigSetTradeParamInputHandler(ConfigSetTradeParam config, PanelHost popup) {
        // DismissCallback is an inner class of PanelHost, so the qualified super call binds this
        // callback to the given panel.
        popup.super();
        this.config = config;
    }
    
    @Override
    public void onDismissed(Bundle bundle, View view) {
        // Null views and views that are not InputUseTextView are ignored, and no refresh happens
        // for them.
        if (view == null || !(view instanceof InputUseTextView)) {
            return;
        }
        
        final InputUseTextView input = (InputUseTextView) view;
        final int myId = view.getId();
        
        // 处理超价设置
        if (myId == R.id.stockBidSuper) {
            TradeUtils.setStockBidSuper(input.getValue());
            return;
        }
        if (myId == R.id.stockAskSuper) {
            TradeUtils.setStockAskSuper(input.getValue());
            return;
        }
        if (myId == R.id.usStockBidSuper) {
            TradeUtils.setUsStockBidSuper(input.getValue());
            return;
        }
        if (myId == R.id.usStockAskSuper) {
            TradeUtils.setUsStockAskSuper(input.getValue());
            return;
        }
        
        // input.value holds the row index, while getValue() holds the entered text; a non-integer
        // index throws NumberFormatException here.
        int selIndex = Integer.parseInt(input.value);
        Object objInfo = config.breedAdapter.getItem(selIndex);
        // A null item means there is no row at that index, so the method leaves without saving or
        // refreshing.
        if (objInfo == null) {
            return;
        }
        
        float orderNum = 0;
        int superPrice = 0;
        
        if ("upper".equals(config.activityFlag)) {
            // Only the exact text "0.0" takes this shortcut; other forms of zero, such as "0",
            // parse to 0 below.
            if (input.getValue().equals("0.0")) {
                superPrice = 0;
            } else {
                try {
                    // The cast truncates toward zero: "5.7" becomes 5, and "-2.9" becomes -2.
                    superPrice = (int) Float.parseFloat(input.getValue());
                } catch (Exception e) {
                    // Unparsable text is reset to "1" on screen, an error dialog is shown, and 1
                    // is used as the super price.
                    input.setText("1");
                    CustomDepthDialog dialog = CustomDepthDialog.createTextDialog(config, config.getString(R.string.custom_dialog_commontitle), 
                            MyApplication.getAppContext().getResources().getString(R.string.inputValue_tooMuch), 1, null);
                    dialog.showWithDepth();
                    AppLogger.logException("保存超价报错onDismiss", e, false);
                    superPrice = (int) Float.parseFloat("1");
                }
            }
        } else if ("orderNum".equals(config.activityFlag)) {
            try {
                orderNum = Float.parseFloat(input.getValue());
            } catch (Exception e) {
                // Unparsable text is reset to "0", the same error dialog is shown, and 0 is used
                // as the order volume.
                input.setText("0");
                CustomDepthDialog dialog = CustomDepthDialog.createTextDialog(config, config.getString(R.string.custom_dialog_commontitle), 
                        MyApplication.getAppContext().getResources().getString(R.string.inputValue_tooMuch), 1, null);
                dialog.showWithDepth();
                AppLogger.logException("保存默认下单手数报错onDismiss", e, false);
                orderNum = Float.parseFloat("0");
            }
        } else if ("loss".equals(config.activityFlag)) {
            // Breed and contract rows both carry minPrice, so either kind can be checked against
            // the tick size.
            String minPriceStr = objInfo instanceof SetInfoBreedJson ? 
                    ((SetInfoBreedJson) objInfo).minPrice : ((SetInfoContractJson) objInfo).minPrice;
            // If the value is not a multiple of the minimum price, a notice is shown and the list
            // is redrawn, and the method returns before anything is saved.
            if (!TradeUtils.isDivisibleBy(input.getValue(), minPriceStr, 1.0f)) {
                AppUtils.showRequestWithRes(R.string.unaccordMinPriceStipulate, config, 
                        config.getString(R.string.conditionInputDataInvalid), 1, null);
                config.selectMarket(config.selectedIndex, false);
                return;
            }
        }
        
        // Only breed rows are written back here; contract rows skip this block and only get the
        // refresh at the end.
        if (objInfo instanceof SetInfoBreedJson) {
            SetInfoBreedJson objInfoTemp = (SetInfoBreedJson) objInfo;
            marketLoop:
            for (MarketTradeInfo info : config.marketGroups) {
                // An option breed matches the market entry whose id is "-1"; any other breed must
                // match its own marketId exactly.
                if ((objInfoTemp.isOption && "-1".equals(info.marketId)) || info.marketId.equals(objInfoTemp.marketId)) {
                    for (SetInfoBreedJson breedInfo : info.breeds) {
                        // Within the market, the first breed with the same pMark is the one that
                        // gets updated.
                        if (!breedInfo.pMark.equals(objInfoTemp.pMark)) {
                            continue;
                        }
                        
                        if ("upper".equals(config.activityFlag)) {
                            // One magnitude sets both sides with opposite signs: 5 gives a bid
                            // super of 5 and an ask super of -5.
                            breedInfo.bidSuperPrice = superPrice;
                            breedInfo.askSuperPrice = -superPrice;
                            String tempKey = breedInfo.getKey();
                            // A null marketId is treated as 0 for the auction check; a non-numeric
                            // id would throw NumberFormatException.
                            int marketId = breedInfo.marketId != null ? Integer.parseInt(breedInfo.marketId) : 0;
                            if (TradeUtils.isAuction(marketId)) {
                                // Auction markets store under a key with slashes turned into
                                // underscores, so "X/Y" becomes "X_Y".
                                tempKey = tempKey.replace("/", "_");
                            }
                            config.setInfoStore.saveBreedJson(breedInfo, tempKey, false);
                            config.setInfoStore.saveBreedJson(breedInfo, tempKey, false);
                            // The remind flag is raised after each saved change.
                            CloudManager.setRemindFlag(2, true);
                            break marketLoop;
                        } else if ("orderNum".equals(config.activityFlag)) {
                            breedInfo.orderVol = orderNum;
                            String tempKey = breedInfo.getKey();
                            int marketId = breedInfo.marketId != null ? Integer.parseInt(breedInfo.marketId) : 0;
                            if (TradeUtils.isAuction(marketId)) {
                                tempKey = tempKey.replace("/", "_");
                            }
                            config.setInfoStore.saveBreedJson(breedInfo, tempKey, false);
                            CloudManager.setRemindFlag(2, true);
                            break marketLoop;
                        } else if ("openAutoStoploss".equals(config.activityFlag)) {
                            // Here the entered text must be a whole number of ticks, because
                            // parseInt throws on a value such as "2.5".
                            int tickValue = Integer.parseInt(input.getValue());
                            // An empty minPrice counts as 0; an empty priceFormat counts as 1.0,
                            // and otherwise the parsed format is used.
                            float minPrice = !TextUtils.isEmpty(breedInfo.minPrice) ? Float.parseFloat(breedInfo.minPrice) : 0;
                            float priceFormat = !TextUtils.isEmpty(breedInfo.priceFormat) && Float.parseFloat(breedInfo.priceFormat) != 1.0f 
                                    ? Float.parseFloat(breedInfo.priceFormat) : 1.0f;
                            
                            // The stoploss field sets the loss ticks and stop price, and the
                            // superDot field sets the profit ticks and win price; other view ids
                            // change neither, but the breed is still saved.
                            if (view.getId() == R.id.stoploss) {
                                breedInfo.lossPoint = tickValue;
                                String price = TradeUtils.formatTradeValue(tickValue, minPrice, priceFormat, true);
                                breedInfo.stopLoss = Float.parseFloat(price);
                            } else if (view.getId() == R.id.superDot) {
                                breedInfo.profitPoint = tickValue;
                                String price = TradeUtils.formatTradeValue(tickValue, minPrice, priceFormat, true);
                                breedInfo.stopWin = Float.parseFloat(price);
                            }
                            
                            String tempKey = breedInfo.getKey();
                            int marketId = breedInfo.marketId != null ? Integer.parseInt(breedInfo.marketId) : 0;
                            if (TradeUtils.isAuction(marketId)) {
                                tempKey = tempKey.replace("/", "_");
                            }
                            config.setInfoStore.saveBreedJson(breedInfo, tempKey, false);
                            CloudManager.setRemindFlag(2, true);
                            break marketLoop;
                        }
                        // Any other flag, including "loss", stops at the first matching breed
                        // without changing or saving it.
                        break marketLoop;
                    }
                }
            }
        }
        // Every path that gets past the index lookup ends here, redrawing the selected market
        // without a reset.
        config.selectMarket(config.selectedIndex, false);
    }
}
