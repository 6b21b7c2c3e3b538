/*
 * Routes taps on five strategy buttons of the option quote view to strategy screens. Buttons 1 and
 * 2 open the take-order screen with the whole buy or sell contract list. Buttons 3 and 4 first
 * keep only strikes on one side of the current price. Each of these four preselects the first
 * contract whose latest quote is above zero. Button 5 passes both quote row lists and both
 * contract lists to the strategy explanation screen. Every case reads the lists held by the quote
 * view, so they must be filled before a tap.
 */
package com.dorrazo.bamboo.screen.view;

import android.content.Intent;
import android.view.View;

import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.AppForegroundUtil;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.activity.OptionStrategyExplainActivity;
import com.dorrazo.bamboo.screen.activity.OptionStrategyTakeOrderActivity;
import app.common.log.AppLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class StrategyButtonListener implements View.OnClickListener { // 策略按钮点击事件
	
    /**
     * The view whose lists, quoteBean and pageId every case reads; it is set once in the
     * constructor.
     */
    final OptionQuoteView quoteView;
    
    StrategyButtonListener(OptionQuoteView quoteviewAfterChanged){
    	quoteView=quoteviewAfterChanged;
    }
    
    @Override
    public void onClick(View v) {
        // Built before the switch so buttons 1 to 4 share it; button 5 builds its own intent for
        // another screen.
        Intent intent = new Intent(quoteView.context,OptionStrategyTakeOrderActivity.class);
        switch (v.getId()) {
        case R.id.strategy_btn_1:
            // A missing or empty list means there is nothing to offer, so the tap is ignored and
            // no screen starts.
            if(quoteView.buyContractList == null || quoteView.buyContractList.size() <= 0)
                return;
            int indexC = 0; // 默认选中第一个合约
            List<Map<String, String>> datalistC = quoteView.quoteListC;
            // Scans quote rows in order and takes the first priced above 0. Example: prices --, 0,
            // 1.25 give index 2; if none is above 0 the index stays 0.
            for(int i=0;i<datalistC.size();i++){
                // The first four characters are dropped before parsing; a remainder of "--" counts
                // as 0, and any other non-numeric remainder makes parseFloat throw
                // NumberFormatException.
                String nowP = datalistC.get(i).get("zui_xin").substring(4);
                float price = 0.0f;
                if(!nowP.equals("--")){
                    price = Float.parseFloat(nowP);
                }
                if(price > 0){
                    indexC = i;
                    break;
                }
            }
            intent.putExtra("selectPosition", indexC);
            // strategyType tells the take-order screen the strategy: 0 and 1 for buttons 1 and 2,
            // 2 and 3 for buttons 3 and 4.
            intent.putExtra("strategyType", 0);
            intent.putStringArrayListExtra("contractList", quoteView.buyContractList);
            // For this button the selectable list and the full list are the same object.
            intent.putStringArrayListExtra("allContractList", quoteView.buyContractList);
            intent.putExtra("pageId", quoteView.pageId);
            // The transition runs after the start call; the context must be a BaseActivity for the
            // cast on the next line.
            AppForegroundUtil.startActivitySafely(quoteView.context, intent, false);
            ((BaseActivity) quoteView.context).animationActivityGoNext();
            AppLogger.logOperate("Command|点击了期权报价界面的策略工具条：" +
                    " strategyType = 0 selectPosition = " + indexC +
                    "listSize = " + quoteView.buyContractList.size());
            break;
        case R.id.strategy_btn_2:
            if(quoteView.sellContractList == null || quoteView.sellContractList.size() <= 0)
                return;
            // Same first-priced selection as button 1, over the sell-side quote rows.
            int indexP = 0; // 默认选中第一个合约
            List<Map<String, String>> datalistP = quoteView.quoteListP;
            for(int i=0;i<datalistP.size();i++){
                String nowP = datalistP.get(i).get("zui_xin").substring(4);
                float price = 0.0f;
                if(!nowP.equals("--")){
                    price = Float.parseFloat(nowP);
                }
                if(price > 0){
                    indexP = i;
                    break;
                }
            }
            intent.putExtra("selectPosition", indexP);
            intent.putExtra("strategyType", 1);
            intent.putStringArrayListExtra("contractList", quoteView.sellContractList);
            intent.putStringArrayListExtra("allContractList", quoteView.sellContractList);
            intent.putExtra("pageId", quoteView.pageId);
            AppForegroundUtil.startActivitySafely(quoteView.context, intent, false);
            ((BaseActivity) quoteView.context).animationActivityGoNext();
            AppLogger.logOperate("Command|点击了期权报价界面的策略工具条：" +
                    " strategyType = 1 selectPosition = " + indexP +
                    "listSize = " + quoteView.sellContractList.size());
            break;
        case R.id.strategy_btn_3:
            intent.putExtra("strategyType", 2);
            ArrayList<String> strategyBuyContractList = new ArrayList<String>();
            // A blank QuoteBean is stored back on the view so getLastPrice can be called; later
            // taps and button 5 then see this instance.
            if(quoteView.quoteBean == null){
                quoteView.quoteBean = new QuoteBean();
            }
            // The static underlying price wins; the quote's last price is used only when that is 0
            // or less.
            float strategyNow = OptionQuoteView.underlyingPrice;
            if(strategyNow <= 0){ // 没有标的物现价时使用报价中的现价
                strategyNow = quoteView.quoteBean.getLastPrice();
            }
            if(strategyNow > 0){ // 有现价时做分组
                // Keeps contracts whose strike is at or above the current price. Strikes and
                // contracts are paired by index, so both lists need the same order and length.
                // Example: price 3.0 with strikes 2.9, 3.0, 3.1 keeps the second and third
                // contracts.
                for(int i=0;i<quoteView.buyStrikeList.size();i++){
                    if(Float.parseFloat(quoteView.buyStrikeList.get(i)) >= strategyNow){
                        strategyBuyContractList.add(quoteView.buyContractList.get(i));
                    }
                }
            }else {
                // With no usable price, nothing is filtered and all buy contracts are offered.
                strategyBuyContractList.addAll(quoteView.buyContractList);
            }
            if(strategyBuyContractList.size() <= 0)
                return;
            int indexFirst = 0; // 默认选中第一个合约
            List<Map<String, String>> optionListC = quoteView.quoteListC;
            // Unlike buttons 1 and 2, this index points into the filtered list. It is found by
            // matching each contract id against quote rows built as "marketId,nameId".
            for(int i=0;i<strategyBuyContractList.size();i++){ // 从第一个合约遍历，找到第一个最新价大于0的合约
                String optionName = strategyBuyContractList.get(i);
                boolean isFind = false;
                for(Map<String, String> mapTemp:optionListC){
                    String optionId = mapTemp.get("option_marketID") + "," +
                            mapTemp.get("option_nameID");
                    if(optionName.equals(optionId)){ // 找到一个合约
                        String zuixin = mapTemp.get("zui_xin").substring(4);
                        float nowP = 0.0f;
                        if(!zuixin.equals("--")){
                            nowP = Float.parseFloat(zuixin);
                        }
                        if(nowP > 0){ // 当前价大于0
                            isFind = true;
                        }
                        // A match priced 0 or "--" still ends the inner search, and the scan moves
                        // on to the next contract.
                        break; // 只检查第一个匹配的合约
                    }
                }
                if(isFind){
                    indexFirst = i;
                    break;
                }
            }
            intent.putExtra("selectPosition", indexFirst);
            intent.putStringArrayListExtra("contractList", strategyBuyContractList);
            // allContractList carries the unfiltered list while contractList carries the filtered
            // one.
            intent.putStringArrayListExtra("allContractList", quoteView.buyContractList);
            intent.putExtra("pageId", quoteView.pageId);
            AppForegroundUtil.startActivitySafely(quoteView.context, intent, false);
            ((BaseActivity) quoteView.context).animationActivityGoNext();
            AppLogger.logOperate("Command|点击了期权报价界面的策略工具条：" +
                    " strategyType = 2 selectPosition = " + indexFirst +
                    "listSize = " + strategyBuyContractList.size());
            break;
        case R.id.strategy_btn_4:
            intent.putExtra("strategyType", 3);
            ArrayList<String> strategySellContractList = new ArrayList<String>();
            if(quoteView.quoteBean == null){
                quoteView.quoteBean = new QuoteBean();
            }
            // Same price fallback as button 3, applied to the sell side.
            float strategyNowB = OptionQuoteView.underlyingPrice;
            if(strategyNowB <= 0){ // 没有标的物现价时使用报价中的现价
                strategyNowB = quoteView.quoteBean.getLastPrice();
            }
            if(strategyNowB > 0){ // 有现价时做分组
                for(int i=0;i<quoteView.sellStrikeList.size();i++){
                    // Strikes strictly below the price are kept. Example: price 3.0 with strikes
                    // 2.9, 3.0 keeps only the first, whereas button 3 keeps an equal strike.
                    if(Float.parseFloat(quoteView.sellStrikeList.get(i)) < strategyNowB){
                        strategySellContractList.add(quoteView.sellContractList.get(i));
                    }
                }
            }else {
                strategySellContractList.addAll(quoteView.sellContractList);
            }
            if(strategySellContractList.size() <= 0)
                return;
            int indexFirstS = 0; // 默认选中第一个合约
            List<Map<String, String>> optionListP = quoteView.quoteListP;
            // Same first-priced search as button 3, matched against the sell-side quote rows.
            for(int i=0;i<strategySellContractList.size();i++){ // 从第一个合约遍历，找到第一个最新价大于0的合约
                String optionName = strategySellContractList.get(i);
                boolean isFind = false;
                for(Map<String, String> mapTemp:optionListP){
                    String optionId = mapTemp.get("option_marketID") + "," +
                            mapTemp.get("option_nameID");
                    if(optionName.equals(optionId)){ // 找到一个合约
                        String zuixin = mapTemp.get("zui_xin").substring(4);
                        float nowP = 0.0f;
                        if(!zuixin.equals("--")){
                            nowP = Float.parseFloat(zuixin);
                        }
                        if(nowP > 0){ // 当前价大于0
                            isFind = true;
                        }
                        break; // 只检查第一个匹配的合约
                    }
                }
                if(isFind){
                    indexFirstS = i;
                    break;
                }
            }
            intent.putExtra("selectPosition", indexFirstS);
            intent.putStringArrayListExtra("contractList", strategySellContractList);
            intent.putStringArrayListExtra("allContractList", quoteView.sellContractList);
            intent.putExtra("pageId", quoteView.pageId);
            AppForegroundUtil.startActivitySafely(quoteView.context, intent, false);
            ((BaseActivity) quoteView.context).animationActivityGoNext();
            AppLogger.logOperate("Command|点击了期权报价界面的策略工具条：" +
                    " strategyType = 3 selectPosition = " + indexFirstS +
                    "listSize = " + strategySellContractList.size());
            break;
        case R.id.strategy_btn_5: // 全部策略按钮
            // Unlike the other buttons, this screen gets the quote rows and both full contract
            // lists instead of a preselected index.
            Intent intentAll = new Intent(quoteView.context,OptionStrategyExplainActivity.class);
            intentAll.putExtra("quoteBean", quoteView.quoteBean);
            intentAll.putExtra("quoteListC", quoteView.quoteListC);
            intentAll.putExtra("quoteListP", quoteView.quoteListP);
            intentAll.putStringArrayListExtra("allBuyContractList", quoteView.buyContractList);
            intentAll.putStringArrayListExtra("allSellContractList", quoteView.sellContractList);
            intentAll.putExtra("pageId", quoteView.pageId);
            AppForegroundUtil.startActivitySafely(quoteView.context, intentAll, false);
            ((BaseActivity) quoteView.context).animationActivityGoNext();
            AppLogger.logOperate("Command|点击了期权报价界面的策略工具条：全部策略按钮，跳转到全部策略界面");
            break;
        default:
            break;
        }
    }
    
}
