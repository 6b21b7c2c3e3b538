package com.dorrazo.bamboo.common.util;

import android.content.Context;
import android.text.TextUtils;
import com.dorrazo.advanced.bambooutils.utils.SetInfoManager;
import com.dorrazo.advanced.bambooutils.utils.SettingStore;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.struct.MarketContractInfo;
import com.dorrazo.advanced.communication.market.struct.MarketTradeInfo;
import com.dorrazo.advanced.communication.market.struct.OptionRuleBean;
import com.dorrazo.advanced.communication.market.struct.SetInfoBreedJson;
import com.dorrazo.advanced.drawchart.kline.KLineCycles;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.io.CloudSystemSettingBean;
import core.helper.base.AppUtilsHolder;
import core.helper.base.data.contract.ContractCacheHolder;
import core.helper.base.log.AppLoggerHolder;
import java.math.BigDecimal;
import java.util.ArrayList;

public class CloudSettingApplier {

    public static CloudSettingApplier instance;

    private boolean chartViewSynced;
    private boolean chartSettingChanged;
    private boolean settingSynced;

    // ==================== 设置应用 ====================

    private void applyCloudSettings(com.dorrazo.bamboo.bizlogic.io.CloudSystemSettingBean resp,
                                     ArrayList<MarketTradeInfo> list, Context act,String versionName) {
        // Any exception, such as unparsable numeric text or a null option class name, ends the
        // whole loop. Breed files already removed stay removed, and only entries saved before the
        // failure remain.
        try {
            CloudSystemSettingBean.SystemSettingFun fun = resp.getSystemSettingFun();

            // This local shadows the static field of the same name, so every later
            // instance.saveBreedJson call goes to SetInfoManager.
            SetInfoManager instance = SetInfoManager.getInstance();
            // All saved breed files are removed before the cloud values are applied. Any breed
            // that gets no entry below is left with no local settings.
            String[] allKey = instance.listBreedFiles();
            if (allKey != null) {
                for (String key : allKey) {
                    instance.removeBreedJson(key, false);
                }
            }
            TradeUtils.clearStockSuper();
            TradeUtils.clearUsStockSuper();
            ArrayList<CloudSystemSettingBean.TradeParamSetting> tradeParamSetting = fun.getTradeParamSetting();
            // A null or empty list leaves everything cleared: breed files and stock super prices.
            if(tradeParamSetting!=null&&tradeParamSetting.size()>0){
                for (CloudSystemSettingBean.TradeParamSetting setting:tradeParamSetting){
                    // Stock and usStock entries only set the global super prices. They never
                    // produce a breed file.
                    if("stock".equals(setting.getpMark())){
                        TradeUtils.setStockBidSuper(String.valueOf(setting.getUpperPriceBid()));
                        TradeUtils.setStockAskSuper(String.valueOf(setting.getUpperPriceAsk()));
                        continue;
                    }
                    if("usStock".equals(setting.getpMark())){
                        TradeUtils.setUsStockBidSuper(String.valueOf(setting.getUpperPriceBid()));
                        TradeUtils.setUsStockAskSuper(String.valueOf(setting.getUpperPriceAsk()));
                        continue;
                    }
                    //期权设置
                    if(setting.getIsOption()==1){
                        String optionClassName = setting.getOptionClassName();
                        //截取 shareOption 文字之前的部分，按其匹配期权规则
                        int re=optionClassName.indexOf(act.getResources().getString(R.string.shareOption));
                        if (re!=-1) {
                            optionClassName=optionClassName.substring(0,re);
                            if (AppConstants.optionRules!=null&&AppConstants.optionRules.size()>0){
                                for (OptionRuleBean optionRuleBean:AppConstants.optionRules){
                                    if (optionClassName.equals(optionRuleBean.getShowTab1Name())){
                                        String  optionUnderlying=optionRuleBean.getOptionUnderlying();
                                        if (!TextUtils.isEmpty(optionUnderlying)){
                                            String[] breedInfos = TradeUtils.splitByType(setting.getMarketId(), optionUnderlying, true);
                                            if (breedInfos!=null && !TextUtils.isEmpty(breedInfos[0])){
                                                String s = breedInfos[0];
                                                if (!TextUtils.isEmpty(s.split("_")[0])){
                                                    setting.setpMark(s.split("_")[0]);
                                                    break;
                                                }
                                            }
                                        }
                                    }

                                }
                            }
                        }
                        SetInfoBreedJson json = new SetInfoBreedJson();
                        // isVersionNewer("1.2.4", v) is true only when v is below 1.2.4. Only then
                        // are the iOS skip and the market lookup applied. Otherwise the raw market
                        // id is used.
                        if(isVersionNewer("1.2.4",versionName)){
                            if("ios".equalsIgnoreCase(resp.getOs())&&
                                    ("510300".equals(setting.getpMark()) || "159919".equals(setting.getpMark()))){
                                // These two codes from iOS are skipped entirely, and nothing is
                                // saved for them.
                                continue;
                            }
                            String realMarketByCode =  SetInfoManager.getInstance().
                                    findMarketId(setting.getMarketId(),setting.getpMark());
                            // If no market is found for the code, the entry is dropped.
                            if(TextUtils.isEmpty(realMarketByCode)){
                                continue;
                            }
                            json.marketId = realMarketByCode;
                        }else {
                            json.marketId = String.valueOf(setting.getMarketId());
                        }
                        // Option breeds are stored under pMark with an "_o" suffix. The key is
                        // read here, after marketId and pMark are set.
                        json.pMark = setting.getpMark()+"_o";
                        json.pName = setting.getOptionClassName();
                        String savePath = json.getKey();

                        if(!TextUtils.isEmpty(setting.getMinPrice())
                                && Float.parseFloat(setting.getMinPrice())>0){
                            // For example, "0.0100" is stored as "0.01" and "100.0" as "100".
                            json.minPrice = toPlainNumber(setting.getMinPrice());
                        }
                        // The last two characters of pName are dropped to form the contract lookup
                        // name. The name needs more than two characters.
                        String mDate = null;
                        if(!TextUtils.isEmpty(json.pName)
                                && json.pName.length()>2){
                            mDate = json.pName.substring(0,json.pName.length()-2);
                        }
                        if(!TextUtils.isEmpty(mDate)){
                            // marketId must be numeric text, or parseInt throws and stops the
                            // whole apply. A cached contract's minPrice overrides the cloud value.
                            MarketContractInfo option = ContractCacheHolder.getOption(Integer.parseInt(json.marketId), mDate);
                            if(option!=null){
                                json.minPrice = option.getMinPrice()+"";
                            }
                        }

                        // The ask super price is stored negated, and it falls back to the bid when
                        // absent. For example, bid "3" with an empty ask gives 3 and -3. If no bid
                        // is given, neither is set.
                        if(!TextUtils.isEmpty(setting.getUpperPriceBid())){
                            json.bidSuperPrice =  Integer.parseInt(setting.getUpperPriceBid());
                            if(!TextUtils.isEmpty(setting.getUpperPriceAsk())){
                                json.askSuperPrice =  -Integer.parseInt(setting.getUpperPriceAsk());
                            }else {
                                json.askSuperPrice =  -Integer.parseInt(setting.getUpperPriceBid());
                            }
                        }
                        // 止损、止盈价格
                        if(!TextUtils.isEmpty(setting.getStopLossSpread()) && Float.valueOf(setting.getStopLossSpread())>0){
                            json.stopLoss = Float.parseFloat(setting.getStopLossSpread());
                        }
                        if(!TextUtils.isEmpty(setting.getStopProfitSpread()) && Float.valueOf(setting.getStopProfitSpread())>0){
                            json.stopWin = Float.parseFloat(setting.getStopProfitSpread());
                        }
                        if(setting.getOrderNum()>0){
                            json.orderVol = setting.getOrderNum();
                        }
                        // 止损、止盈点数
                        if(isVersionNewer("1.2.3",versionName)){
                            if(json.stopLoss>0 && !TextUtils.isEmpty(json.minPrice) && Float.valueOf(json.minPrice)>0f){
                                json.lossPoint = (int) (json.stopLoss / Float.valueOf(json.minPrice));
                            }
                            if(json.stopWin>0 && !TextUtils.isEmpty(json.minPrice) && Float.valueOf(json.minPrice)>0f){
                                json.profitPoint = (int) (json.stopWin / Float.valueOf(json.minPrice));
                            }
                        } else {
                            // The float check only filters out zero and negatives. The text must
                            // still be a whole number for parseInt.
                            if(!TextUtils.isEmpty(setting.getLossPoint()) && Float.valueOf(setting.getLossPoint())>0){
                                json.lossPoint = Integer.parseInt(setting.getLossPoint());
                            }
                            if(!TextUtils.isEmpty(setting.getProfitPoint()) && Float.valueOf(setting.getProfitPoint())>0){
                                json.profitPoint = Integer.parseInt(setting.getProfitPoint());
                            }
                        }

                        // 默认容忍点数
                        if(!TextUtils.isEmpty(setting.getDefaultToleratePoint()) && Float.valueOf(setting.getDefaultToleratePoint())>0){
                            json.otcDefaultPoint = Integer.parseInt(setting.getDefaultToleratePoint());
                        }

                        // 键中的 / 替换为 _
                        if(TradeUtils.isSpecialCode16(setting.getMarketId())){
                            savePath = savePath.replace("/","_");
                        }

                        instance.saveBreedJson(json, savePath, false);
                    }else {
                        // A non-option setting only applies if a breed in the list has the key
                        // marketId_pMark. Only the first match is used, and without a match
                        // nothing is saved.
                        String key = setting.getMarketId() + "_" + setting.getpMark();
                        right:for (MarketTradeInfo all:list){
                            for (SetInfoBreedJson json:all.breeds){
                                String bigKey=json.getKey();
                                if (key.equals(bigKey)) {
                                    // Identity fields come from the listed breed. Only the trading
                                    // limits come from the cloud setting.
                                    SetInfoBreedJson son = new SetInfoBreedJson();
                                    son.marketId = json.marketId;
                                    son.perHand = json.perHand;
                                    son.pMark = json.pMark;
                                    son.tradeId = json.tradeId;
                                    son.pName = json.pName;
                                    son.minPrice = json.minPrice;
                                    if (!TextUtils.isEmpty(setting.getUpperPriceBid())) {
                                        son.bidSuperPrice = Integer.parseInt(setting.getUpperPriceBid());
                                        if (!TextUtils.isEmpty(setting.getUpperPriceAsk())) {
                                            son.askSuperPrice = -Integer.parseInt(setting.getUpperPriceAsk());
                                        } else {
                                            son.askSuperPrice = -Integer.parseInt(setting.getUpperPriceBid());
                                        }
                                    }
                                    if (!TextUtils.isEmpty(setting.getStopLossSpread()) && Float.valueOf(setting.getStopLossSpread()) > 0) {
                                        son.stopLoss = Float.parseFloat(setting.getStopLossSpread());
                                    }
                                    if (!TextUtils.isEmpty(setting.getStopProfitSpread()) && Float.valueOf(setting.getStopProfitSpread()) > 0) {
                                        son.stopWin = Float.parseFloat(setting.getStopProfitSpread());
                                    }
                                    if (setting.getOrderNum() > 0) {
                                        son.orderVol = setting.getOrderNum();
                                    }
                                    // This is the same version rule as for options, but the tick
                                    // comes from the setting's minPrice, not the listed breed's.
                                    // If minPrice is missing or not positive, no points are set.
                                    if (isVersionNewer("1.2.3", versionName)) {
                                        boolean isCodeHit = false;
                                        for (String code:marketCodes){
                                            if(code.equals(son.pMark)){
                                                isCodeHit = true;
                                                break;
                                            }
                                        }
                                        if(!TextUtils.isEmpty(setting.getMinPrice())
                                                && Float.parseFloat(setting.getMinPrice())>0f){
                                            // Codes in marketCodes get spreads rounded to a 0.125
                                            // tick first. If the os is neither ios nor android, no
                                            // points are set for them.
                                            if(isCodeHit){
                                                if ("ios".equalsIgnoreCase(resp.getOs())){
                                                    if (son.stopLoss>0){
                                                        float stopLoss = Float.parseFloat(TradeUtils.adjustPriceByTick(true,son.stopLoss,0.125f));
                                                        son.lossPoint = (int) (stopLoss/Float.parseFloat(setting.getMinPrice()));
                                                    }
                                                    if (son.stopWin>0){
                                                        float stopWin = Float.parseFloat(TradeUtils.adjustPriceByTick(true,son.stopWin,0.125f));
                                                        son.profitPoint = (int) (stopWin/Float.parseFloat(setting.getMinPrice()));
                                                    }
                                                }else if ("android".equalsIgnoreCase(resp.getOs())){
                                                    if (son.stopLoss>0){
                                                        float stopLoss = Float.parseFloat(TradeUtils.adjustPriceByTick(true,son.stopLoss,0.125f));
                                                        // Android also rounds the tick itself to 0.125
                                                        // before dividing.
                                                        float adjustPrice = Float.parseFloat(TradeUtils.adjustPriceByTick(true, Float.parseFloat(setting.getMinPrice()), 0.125f));
                                                        son.lossPoint = (int) (stopLoss/adjustPrice);
                                                    }
                                                    if (son.stopWin>0){
                                                        float stopWin = Float.parseFloat(TradeUtils.adjustPriceByTick(true,son.stopWin,0.125f));
                                                        float adjustPrice = Float.parseFloat(TradeUtils.adjustPriceByTick(true, Float.parseFloat(setting.getMinPrice()), 0.125f));
                                                        son.profitPoint = (int) (stopWin/adjustPrice);
                                                    }
                                                }
                                            }else {
                                                if (son.stopLoss>0){
                                                    son.lossPoint = (int) (son.stopLoss/Float.valueOf(setting.getMinPrice()));
                                                }
                                                if (son.stopWin>0){
                                                    son.profitPoint = (int) (son.stopWin/Float.valueOf(setting.getMinPrice()));
                                                }
                                            }
                                        }
                                    } else {
                                        if (!TextUtils.isEmpty(setting.getLossPoint()) && Float.valueOf(setting.getLossPoint()) > 0) {
                                            son.lossPoint = Integer.parseInt(setting.getLossPoint());
                                        }
                                        if (!TextUtils.isEmpty(setting.getProfitPoint()) && Float.valueOf(setting.getProfitPoint()) > 0) {
                                            son.profitPoint = Integer.parseInt(setting.getProfitPoint());
                                        }
                                    }
                                    // 默认容忍点数
                                    if (!TextUtils.isEmpty(setting.getDefaultToleratePoint()) && Float.valueOf(setting.getDefaultToleratePoint()) > 0) {
                                        son.otcDefaultPoint = Integer.parseInt(setting.getDefaultToleratePoint());
                                    }
                                    // 键中的 / 替换为 _
                                    if (TradeUtils.isSpecialCode16(setting.getMarketId())) {
                                        bigKey = bigKey.replace("/", "_");
                                    }
                                    // The entry is saved under the listed breed's key, with "/"
                                    // replaced as above when needed.
                                    instance.saveBreedJson(son, bigKey, false);
                                    break right;
                                }
                            }
                        }
                    }

                }
            }
            AppLoggerHolder.enqueueLog("Other","Other","将同步下来的设置覆盖本地--超价默认下单手数");
        }catch (Exception e){
            AppLoggerHolder.logException("将同步下来的设置覆盖本地 超价默认下单手数",e,false);
        }
    }

    /**
     * Input must be numeric text. Null or unparsable input throws.
     */
    public static String toPlainNumber(String value) {
        return BigDecimal.valueOf(Double.parseDouble(value)).stripTrailingZeros().toPlainString();
    }

    /**
     * Only stop-order markets are written, one "pMark,flag|" per breed: 1 if the code is in
     * openCodes, else 0. For example, "A,1|B,0|". If openCodes is null nothing is saved, but an
     * empty result still overwrites the stored value.
     */
    private void savePrioritySaleToday(ArrayList<String> openCodes,ArrayList<MarketTradeInfo> list) {
        try {
            if(openCodes!=null){
                StringBuilder sb = new StringBuilder();
                for (MarketTradeInfo marketInfo:list){
                    String marketId = marketInfo.marketId;
                    // marketId must be numeric text, or the whole save is abandoned.
                    if(TradeUtils.isStopOrder(Integer.parseInt(marketId))){
                        for (SetInfoBreedJson setInfoBreedJson:marketInfo.breeds){
                            if(openCodes.contains(setInfoBreedJson.pMark)){
                                sb.append(setInfoBreedJson.pMark).append(",").append("1").append("|");
                            }else {
                                sb.append(setInfoBreedJson.pMark).append(",").append("0").append("|");
                            }
                        }
                    }
                }
                AppUtilsHolder.saveString("prioritySaleToday",  sb.toString());
            }
            AppLoggerHolder.enqueueLog("Other","Other","将同步下来的设置覆盖本地--优先平今");
        }catch (Exception e){
            AppLoggerHolder.logException("将同步下来的设置覆盖本地 优先平今",e,false);
        }


    }

    /**
     * This writes the same "prioritySaleToday" key with every flag 0, so whichever of the two
     * saves runs last wins.
     */
    private void savePriorityCloseOld(ArrayList<String> closeCodes) {
        try {
            if(closeCodes!=null){
                StringBuilder sb = new StringBuilder();
                for (String pMark:closeCodes){
                    sb.append(pMark).append(",")
                            .append("0").append("|");
                }
                String json = sb.toString();
                // An empty list leaves the stored value unchanged.
                if(!"".equals(json)){
                    AppUtilsHolder.saveString("prioritySaleToday", json);
                }
            }
            AppLoggerHolder.enqueueLog("Other","Other","将同步下来的设置覆盖本地--优先平老");
        }catch (Exception e){
            AppLoggerHolder.logException("将同步下来的设置覆盖本地 优先平老",e,false);
        }

    }

    /**
     * Returns true only when versionA is strictly newer than versionB, compared part by part as
     * integers. ("1.2.4", "1.2.3") and ("1.2.4", "1.2") give true. ("1.2.4", "1.2.4") and ("1.2",
     * "1.2.0") give false. A non-numeric part throws.
     */
    private static boolean isVersionNewer(String versionA, String versionB) {

        String[] split = versionA.split("\\.");
        String[] split1 = versionB.split("\\.");
        boolean b = false;
        for (int s = 0; s < split.length; s++) {
            if(s < split1.length){
                int i = Integer.parseInt(split[s]);
                int i1 = Integer.parseInt(split1[s]);
                if(i > i1){
                    return true;
                }
                if(i < i1){
                    return false;
                }
                if(split.length < split1.length && s == split.length-1){
                    b = false;
                }
            }else{
                // When versionA has extra parts after an equal prefix, it counts as newer.
                b = true;
            }
        }

        return b;
    }

    // 在所选周期表中查找 cycle，找到则以其序号（从 1 起）保存到 key
    private void saveCycleIndex(int cycle, String key, int type) {
        // Type 1 searches mainCycles. Any other type searches otherCycles.
        if (type == 1) {
            for (int index = 0; index < KLineCycles.mainCycles.length; index++) {
                if (cycle == KLineCycles.mainCycles[index]) {
                    SettingStore.putInt(key, index + 1);
                    return;
                }
            }
            // If the cycle is not in the table, the key keeps its previous value.
            return;
        }
        for (int index = 0; index < KLineCycles.otherCycles.length; index++) {
            if (cycle == KLineCycles.otherCycles[index]) {
                SettingStore.putInt(key, index + 1);
                break;
            }
        }
    }


    /**
     * These are the pMark codes whose stop points use the 0.125 tick adjustment when versionName
     * is below 1.2.3.
     */
    private final String[] marketCodes={"ZW", "ZS", "ZC", "ZO", "XW","XK","XC"};
}
