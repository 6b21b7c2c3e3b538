/*
 * Saves a default point value when the input panel on the default-point page closes. The view's
 * value field gives a row index into the adapter. A breed row updates the first breed with the
 * same pMark in its market, and a contract row updates the first contract with the same contract
 * string in its breed's list; each goes to pointCache. The page is then redrawn.
 */
package com.dorrazo.bamboo.sets;

import android.os.Bundle;
import android.view.View;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.market.struct.MarketTradeInfo;
import com.dorrazo.advanced.communication.market.struct.SetInfoBreedJson;
import com.dorrazo.advanced.communication.market.struct.SetInfoContractJson;
import com.dorrazo.bamboo.screen.common.PanelHost;
import com.dorrazo.bamboo.screen.common.InputUseTextView;

import java.util.List;

// 默认点差输入弹窗消失回调
class PFDefaultPointInputHandler extends PanelHost.DismissCallback {
    
    final PFDefaultPointActivity activity;
    
    PFDefaultPointInputHandler(PFDefaultPointActivity activity, PanelHost popup) {
        popup.super();
        this.activity = activity;
    }
    
    @Override
    public void onDismissed(Bundle bundle, View view) {
        if (view == null || !(view instanceof InputUseTextView)) {
            return;
        }
        
        final InputUseTextView input = (InputUseTextView) view;
        // A non-integer index in input.value throws NumberFormatException before any lookup.
        int selIndex = Integer.parseInt(input.value);
        Object objInfo = activity.adapter.getItem(selIndex);
        if (objInfo == null) {
            return;
        }
        
        // 判断是品种还是合约
        if (objInfo instanceof SetInfoBreedJson) {
            SetInfoBreedJson objInfoTemp = (SetInfoBreedJson) objInfo;
            marketLoop:
            for (MarketTradeInfo info : activity.breeds) {
                // Markets match only on exact id equality; there is no special case for options
                // here.
                if (info.marketId.equals(objInfoTemp.marketId)) {
                    for (SetInfoBreedJson breedInfo : info.breeds) {
                        if (!breedInfo.pMark.equals(objInfoTemp.pMark)) {
                            continue;
                        }
                        
                        // The entered text is truncated to an int, so "12.9" is stored as 12.
                        breedInfo.otcDefaultPoint = (int) Float.parseFloat(input.getValue());
                        String tempKey = breedInfo.getKey();
                        int marketId = breedInfo.marketId != null ? Integer.parseInt(breedInfo.marketId) : 0;
                        if (TradeUtils.isAuction(marketId)) {
                            // Auction markets save under a key with slashes replaced by
                            // underscores, such as "X/Y" becoming "X_Y".
                            tempKey = tempKey.replace("/", "_");
                        }
                        activity.pointCache.saveBreedJson(breedInfo, tempKey, false);
                        break marketLoop;
                    }
                }
            }
        } else {
            SetInfoContractJson objInfoTemp = (SetInfoContractJson) objInfo;
            // Contract lists are grouped by market id and pMark joined with "_", for example "3"
            // and "AU" give "3_AU".
            String infoKey = objInfoTemp.marketId + "_" + objInfoTemp.pMark;
            List<SetInfoContractJson> contractList = activity.breedContracts.get(infoKey);
            // breedContracts must hold a list for this key, since iterating a null list throws
            // NullPointerException.
            for (SetInfoContractJson contractInfo : contractList) {
                if (!contractInfo.contract.equals(objInfoTemp.contract)) {
                    continue;
                }
                
                contractInfo.otcDefaultPoint = (int) Float.parseFloat(input.getValue());
                // Contract saves use the unmodified key, with no auction substitution.
                activity.pointCache.saveContractJson(contractInfo, contractInfo.getKey(), false);
                break;
            }
        }
        // The redraw runs for both row kinds, but not when the view check or the item lookup
        // returned early.
        activity.showBreeds(activity.unusedIndex, false);
    }
}
