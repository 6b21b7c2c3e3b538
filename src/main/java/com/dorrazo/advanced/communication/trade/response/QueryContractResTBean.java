/*
 * Holds one record of a contract query response as a set of string-valued FIX tags, each built
 * with a tag number, the type name "String" and a false flag, and registered in a fixed order in
 * the inherited tags list. Setters and getters read and write the tag values, and several getters
 * expose the same tag under a second name. fromJson and toJson copy most tag values, plus the
 * separate tradingDate string, to and from a JSONObject using one shared set of key names, so the
 * two methods must change together. writeToParcel writes the inherited head and then every tag in
 * the order the constructor registers them.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.log.AppLogger;

/**
 * Every value is kept as text: no getter or setter here parses numbers, prices or dates, so
 * callers convert values themselves and handle text that does not parse.
 */
public class QueryContractResTBean extends FixMessage implements Parcelable {

    /**
     * Each tag field must appear in three places to be complete: the constructor's add calls,
     * writeToParcel, and the paired fromJson/toJson keys if it should survive a JSON round trip.
     */
    FixTag sequenceNo = new FixTag("10001", "String", false); // 功能号
    FixTag result = new FixTag("10901", "String", false); // 是否已查询用户 Y：有查询信息

    FixTag backCode = new FixTag("10902", "String", false);// 错误代码（0代表正常）
    FixTag num = new FixTag("10029", "String", false);// 每页显示的条数
    FixTag exchangeNo = new FixTag("10030", "String", false);// 交易所代码
    FixTag exchangeName = new FixTag("10031", "String", false);// 交易所名
    FixTag contractCode = new FixTag("12141", "String", false);// 合约类型
    FixTag contractDate = new FixTag("12142", "String", false);// 合约时间
    FixTag reserved = new FixTag("12143", "String", false);// 执行价
    FixTag breedCode = new FixTag("10032", "String", false);// 品种编码
    FixTag commute = new FixTag("10034", "String", false);// 品种中文名
    FixTag contract = new FixTag("10035", "String", false);// 合约
    FixTag lastPrice = new FixTag("10041", "String", false);// 最新价
    FixTag setPrice = new FixTag("10042", "String", false);// 结算价
    FixTag preSetPrice = new FixTag("10043", "String", false);// 上一交易日结算价
    FixTag upperLimitPrice = new FixTag("10045", "String", false);// 上限
    FixTag lowerLimitPrice = new FixTag("10046", "String", false);// 下限
    FixTag endDate = new FixTag("10050", "String", false);// 截止日
    FixTag contractName = new FixTag("10052", "String", false);// 合约名
    FixTag exchangeState = new FixTag("10532", "String", false);// 交易状态
    FixTag everyNum = new FixTag("10140", "String", false);// 每手数量
    FixTag mGameble = new FixTag("10143", "String", false);// 保证金
    FixTag mHedge = new FixTag("10144", "String", false);// 对冲保证金标准
    /**
     * Has no description of its own; getMaxOrderVol returns this tag, and the JSON key for it is
     * maxNum.
     */
    FixTag maxNum = new FixTag("10141", "String", false);
    FixTag maxOpiNum = new FixTag("10142", "String", false);// 持仓量
    FixTag minChangePrice = new FixTag("10156", "String", false);// 最小升跌
    FixTag currencyCode = new FixTag("10222", "String", false);// 币种
    FixTag marketId = new FixTag("10413", "String", false);// 市场代码
    FixTag priceFormat = new FixTag("10426", "String", false);// 成交价格表达模式
    FixTag moneyCal = new FixTag("10438", "String", false);// 每跳金额
    FixTag closeTime = new FixTag("10487", "String", false);// 休市时间
    FixTag optionType = new FixTag("12101", "String", false);// 权类型
    FixTag optionStrikePrice = new FixTag("12103", "String", false);// 期权执行价
    FixTag optionUnderlying = new FixTag("12122", "String", false);// 所属期货
    FixTag lastDate = new FixTag("12149", "String", false);// 最后到期日
    FixTag breedType = new FixTag("10152", "String", false);// 品种类别
    FixTag fundType = new FixTag("10378", "String", false);// 是否资金
    FixTag contractType = new FixTag("11359", "String", false);// 合约品种标记
    FixTag isLargeFree = new FixTag("16116", "String", false);// 是否免大户线
    FixTag limitedAmount = new FixTag("10349", "String", false);// 金额单位
    FixTag businessBreed = new FixTag("16634", "String", false);// 商品小类代码
    FixTag businessBreedName = new FixTag("16635", "String", false);// 商品小类代码名称
    FixTag cmdContractNo = new FixTag("16636", "String", false);// 商品期货合约号
    FixTag cmdContractName = new FixTag("16637", "String", false);// 商品期货合约名称
    FixTag buyMinimumMoney = new FixTag("16638", "String", false);// 起买金额
    FixTag sellMinimumMoney = new FixTag("16639", "String", false);// 起卖金额
    FixTag minimumIncUnit = new FixTag("16640", "String", false);// 起售配比
    FixTag minimumUnit = new FixTag("16650", "String", false);// 最小交易数量
    FixTag finalTradeDay = new FixTag("10160", "String", false);// 最后交易日
    FixTag nextCmdContractNo = new FixTag("16641", "String", false);// 新商品_期货
    FixTag nextCmdContractName = new FixTag("16642", "String", false);// 新期货合约名称
    FixTag buyPrePoint = new FixTag("16643", "String", false);// 买入手续费（金额）
    FixTag sellPrePoint = new FixTag("16644", "String", false);// 卖出手续费（金额）
    FixTag depositRatio = new FixTag("10377", "String", false);// 保证金计算比例
    FixTag handingDeviation = new FixTag("16645", "String", false);// 手数偏差
    FixTag addMrgnLine = new FixTag("16646", "String", false);// 追加保证金线
    FixTag forceExtLine = new FixTag("16647", "String", false);// 强行平仓线
    FixTag dfTolerateSprd = new FixTag("16648", "String", false);// 容差点差
    FixTag maxTolerateSprd = new FixTag("16649", "String", false);// 最大容差点差
    /**
     * Carried by the tags list and the parcel but not by toJson or fromJson, so a bean rebuilt
     * from JSON keeps whatever value the FixTag constructor gave it.
     */
    FixTag reqId = new FixTag("10908", "String", false);// request id
    /**
     * A plain field rather than a FixTag, so it is not in the tags list and writeToParcel does not
     * write it; only toJson and fromJson carry it, and it starts as an empty string.
     */
    private String tradingDate = ""; // 交易日

    /**
     * Rebuilds the inherited list from scratch, and the add order here is the order writeToParcel
     * follows.
     */
    public QueryContractResTBean() {
        this.tags.clear();
        this.tags.add(this.sequenceNo);
        this.tags.add(this.result);
        this.tags.add(this.backCode);
        this.tags.add(this.num);
        this.tags.add(this.exchangeNo);
        this.tags.add(this.exchangeName);
        this.tags.add(this.contractCode);
        this.tags.add(this.contractDate);
        this.tags.add(this.reserved);
        this.tags.add(this.breedCode);
        this.tags.add(this.commute);
        this.tags.add(this.contract);
        this.tags.add(this.lastPrice);
        this.tags.add(this.setPrice);
        this.tags.add(this.preSetPrice);
        this.tags.add(this.upperLimitPrice);
        this.tags.add(this.lowerLimitPrice);
        this.tags.add(this.endDate);
        this.tags.add(this.contractName);
        this.tags.add(this.exchangeState);
        this.tags.add(this.everyNum);
        this.tags.add(this.mGameble);
        this.tags.add(this.mHedge);
        this.tags.add(this.maxNum);
        this.tags.add(this.maxOpiNum);
        this.tags.add(this.minChangePrice);
        this.tags.add(this.currencyCode);
        this.tags.add(this.marketId);
        this.tags.add(this.priceFormat);
        this.tags.add(this.moneyCal);
        this.tags.add(this.closeTime);
        this.tags.add(this.optionType);
        this.tags.add(this.optionStrikePrice);
        this.tags.add(this.optionUnderlying);
        this.tags.add(this.lastDate);
        this.tags.add(this.breedType);
        this.tags.add(this.fundType);
        this.tags.add(this.contractType);
        this.tags.add(this.isLargeFree);
        this.tags.add(this.limitedAmount);
        this.tags.add(this.businessBreed);
        this.tags.add(this.businessBreedName);
        this.tags.add(this.cmdContractNo);
        this.tags.add(this.cmdContractName);
        this.tags.add(this.buyMinimumMoney);
        this.tags.add(this.sellMinimumMoney);
        this.tags.add(this.minimumIncUnit);
        this.tags.add(this.minimumUnit);
        this.tags.add(this.finalTradeDay);
        this.tags.add(this.nextCmdContractNo);
        this.tags.add(this.nextCmdContractName);
        this.tags.add(this.buyPrePoint);
        this.tags.add(this.sellPrePoint);
        this.tags.add(this.depositRatio);
        this.tags.add(this.handingDeviation);
        this.tags.add(this.addMrgnLine);
        this.tags.add(this.forceExtLine);
        this.tags.add(this.dfTolerateSprd);
        this.tags.add(this.maxTolerateSprd);
        this.tags.add(this.reqId);
        // Runs after the final add so it sees the complete list; a new tag must be added before
        // this call.
        this.buildIndex();
    }

    /**
     * Like the other tag setters, stores the argument as the tag's value with no check of format
     * or range.
     */
    public void setForceExtLine(String forceExtLine) {
        this.forceExtLine.setValue(forceExtLine);
    }

    public void setFundType(String fundType) {
        // The "" + fundType concatenation turns a null argument into the four-character text
        // "null", while the other setters pass their argument through unchanged.
        this.fundType.setValue("" + fundType);
    }

    public void setHandingDeviation(String handingDeviation) {
        this.handingDeviation.setValue(handingDeviation);
    }

    public void setIsLargeFree(String isLargeFree) {
        this.isLargeFree.setValue(isLargeFree);
    }

    public void setLimitedAmount(String limitedAmount) {
        this.limitedAmount.setValue(limitedAmount);
    }

    public void setLowerLimitPrice(String lowerLimitPrice) {
        this.lowerLimitPrice.setValue(lowerLimitPrice);
    }

    public void setMarketId(String marketId) {
        this.marketId.setValue(marketId);
    }

    public void setMaxNum(String maxNum) {
        this.maxNum.setValue(maxNum);
    }

    public void setMaxOpiNum(String maxOpiNum) {
        this.maxOpiNum.setValue(maxOpiNum);
    }

    public void setMaxTolerateSprd(String maxTolerateSprd) {
        this.maxTolerateSprd.setValue(maxTolerateSprd);
    }

    public void setMinChangePrice(String minChangePrice) {
        this.minChangePrice.setValue(minChangePrice);
    }

    public void setMinimumIncUnit(String minimumIncUnit) {
        this.minimumIncUnit.setValue(minimumIncUnit);
    }

    public void setMoneyCal(String moneyCal) {
        this.moneyCal.setValue(moneyCal);
    }

    public void setNextCmdContractName(String nextCmdContractName) {
        this.nextCmdContractName.setValue(nextCmdContractName);
    }

    public void setNextCmdContractNo(String nextCmdContractNo) {
        this.nextCmdContractNo.setValue(nextCmdContractNo);
    }

    public void setOptionStrikePrice(String optionStrikePrice) {
        this.optionStrikePrice.setValue(optionStrikePrice);
    }

    public void setOptionType(String optionType) {
        this.optionType.setValue(optionType);
    }

    public void setOptionUnderlying(String optionUnderlying) {
        this.optionUnderlying.setValue(optionUnderlying);
    }

    public void setPreSetPrice(String preSetPrice) {
        this.preSetPrice.setValue(preSetPrice);
    }

    public void setPriceFormat(String priceFormat) {
        this.priceFormat.setValue(priceFormat);
    }

    public void setSellMinimumMoney(String sellMinimumMoney) {
        this.sellMinimumMoney.setValue(sellMinimumMoney);
    }

    public void setSellPrePoint(String sellPrePoint) {
        this.sellPrePoint.setValue(sellPrePoint);
    }

    public void setSetPrice(String setPrice) {
        this.setPrice.setValue(setPrice);
    }

    /**
     * Assigns the plain field; unlike the tag setters, this value is lost when the bean goes
     * through a parcel.
     */
    public void setTradingDate(String tradingDate) {
        this.tradingDate = tradingDate;
    }

    public void setUpperLimitPrice(String upperLimitPrice) {
        this.upperLimitPrice.setValue(upperLimitPrice);
    }

    public void setMGameble(String mGameble) {
        this.mGameble.setValue(mGameble);
    }

    public void setMHedge(String mHedge) {
        this.mHedge.setValue(mHedge);
    }

    public void setAddMrgnLine(String addMrgnLine) {
        this.addMrgnLine.setValue(addMrgnLine);
    }

    public void setBreedCode(String breedCode) {
        this.breedCode.setValue(breedCode);
    }

    /**
     * Builds the key from each tag's toString rather than getValue, so the result follows FixTag's
     * string form; if those forms are EX and C1 the key is EX_C1.
     */
    public String getContractKey() {
        return this.exchangeNo.toString() + "_" + this.contract.toString(); // 交易所代码和合约
    }

    public String getBreedCode() {
        return this.breedCode.getValue(); // 品种编号
    }

    public void setBusinessBreedName(String businessBreedName) {
        this.businessBreedName.setValue(businessBreedName);
    }

    /**
     * Returns the same tag as getContractNo.
     */
    public String getContract() {
        return this.contract.getValue(); // 合约代码
    }

    public void setBuyPrePoint(String buyPrePoint) {
        this.buyPrePoint.setValue(buyPrePoint);
    }

    public String getContractType() { // 合约品种标记
        return this.contractType.getValue();
    }

    public void setCmdContractName(String cmdContractName) {
        this.cmdContractName.setValue(cmdContractName);
    }

    public void setCmdContractNo(String cmdContractNo) {
        this.cmdContractNo.setValue(cmdContractNo);
    }

    public void setCommute(String commute) {
        this.commute.setValue(commute);
    }

    /**
     * getExchangeCode and getExchangeId return this same tag.
     */
    public String getExchangeNo() { // 交易所代码
        return this.exchangeNo.getValue();
    }

    /**
     * Reads back the text that setFundType stored, which is "null" if that setter was given null.
     */
    public String getFundType() { // 是否资金
        return this.fundType.getValue();
    }

    public String getIsLargeFree() { // 是否免大户线
        return this.isLargeFree.getValue();
    }

    public void setContractName(String contractName) {
        this.contractName.setValue(contractName);
    }

    public String getLimitedAmount() {
        return this.limitedAmount.getValue();
    }

    public String getMinimumIncUnit() {
        return this.minimumIncUnit.getValue();
    }

    public String getMinimumUnit() {
        return this.minimumUnit.getValue();
    }

    /**
     * getMoneyCal reads the moneyCal tag, which the JSON form stores under the key moneyCal.
     */
    public String getMoneyCal() { // 合约跳步
        return this.moneyCal.getValue();
    }

    public void setEveryNum(String everyNum) {
        this.everyNum.setValue(everyNum);
    }

    public void setExchangeName(String exchangeName) {
        this.exchangeName.setValue(exchangeName);
    }

    /**
     * fromJson never fills num, so on a bean built from JSON this returns the tag's initial value.
     */
    public String getNum() {
        return this.num.getValue();
    }

    /**
     * Like num, reqId is not part of the JSON form and keeps its initial value on a bean built by
     * fromJson.
     */
    public String getReqId() {
        return this.reqId.getValue();
    }

    /**
     * result is not part of the JSON form either; only a parcel carries it.
     */
    public String getResult() {
        return this.result.getValue();
    }

    /**
     * Starts from a fresh bean, so every key that is absent leaves its tag at the constructor's
     * default, and each key that is present is copied in through getString. A JSONException from
     * any read is logged and the method returns null instead of a half-filled bean, so callers
     * must check for null. Keys such as exhangeNo, exhangeName, exhangeState and marketConCode
     * must match toJson's spelling exactly for a round trip to restore exchangeNo, exchangeName,
     * exchangeState and marketId.
     */
    public static QueryContractResTBean fromJson(JSONObject object) {
        QueryContractResTBean bean = new QueryContractResTBean();
        try {
            // The has check comes before each getString because org.json's getString throws
            // JSONException when the key is missing, which would discard the whole bean.
            if (object.has("contract")) {
                bean.setContract(object.getString("contract"));
            }
            // The key is spelled exhangeNo here and in toJson; both must change together or the
            // exchange code is silently dropped on a round trip.
            if (object.has("exhangeNo")) {
                bean.setExchangeNo(object.getString("exhangeNo"));
            }
            if (object.has("breedCode")) {
                bean.setBreedCode(object.getString("breedCode"));
            }
            if (object.has("exhangeName")) {
                bean.setExchangeName(object.getString("exhangeName"));
            }
            if (object.has("contractCode")) {
                bean.setContractCode(object.getString("contractCode"));
            }
            if (object.has("contractDate")) {
                bean.setContractDate(object.getString("contractDate"));
            }
            if (object.has("commute")) {
                bean.setCommute(object.getString("commute"));
            }
            if (object.has("setPrice")) {
                bean.setSetPrice(object.getString("setPrice"));
            }
            if (object.has("preSetPrice")) {
                bean.setPreSetPrice(object.getString("preSetPrice"));
            }
            if (object.has("upperLimitPrice")) {
                bean.setUpperLimitPrice(object.getString("upperLimitPrice"));
            }
            if (object.has("lowerLimitPrice")) {
                bean.setLowerLimitPrice(object.getString("lowerLimitPrice"));
            }
            if (object.has("contractName")) {
                bean.setContractName(object.getString("contractName"));
            }
            if (object.has("exhangeState")) {
                bean.setExchangeState(object.getString("exhangeState"));
            }
            if (object.has("everyNum")) {
                bean.setEveryNum(object.getString("everyNum"));
            }
            if (object.has("mGameble")) {
                bean.setMGameble(object.getString("mGameble"));
            }
            if (object.has("mHedge")) {
                bean.setMHedge(object.getString("mHedge"));
            }
            if (object.has("maxNum")) {
                bean.setMaxNum(object.getString("maxNum"));
            }
            if (object.has("maxOpiNum")) {
                bean.setMaxOpiNum(object.getString("maxOpiNum"));
            }
            if (object.has("minChangePrice")) {
                bean.setMinChangePrice(object.getString("minChangePrice"));
            }
            if (object.has("currencyCode")) {
                bean.setCurrencyCode(object.getString("currencyCode"));
            }
            // The JSON key marketConCode feeds the marketId tag, and toJson writes marketId back
            // under the same key.
            if (object.has("marketConCode")) {
                bean.setMarketId(object.getString("marketConCode"));
            }
            if (object.has("priceFormat")) {
                bean.setPriceFormat(object.getString("priceFormat"));
            }
            if (object.has("moneyCal")) {
                bean.setMoneyCal(object.getString("moneyCal"));
            }
            if (object.has("closeTime")) {
                bean.setCloseTime(object.getString("closeTime"));
            }
            if (object.has("optionType")) {
                bean.setOptionType(object.getString("optionType"));
            }
            if (object.has("optionStrikePrice")) {
                bean.setOptionStrikePrice(object.getString("optionStrikePrice"));
            }
            if (object.has("optionUnderlying")) {
                bean.setOptionUnderlying(object.getString("optionUnderlying"));
            }
            if (object.has("breedType")) {
                bean.setBreedType(object.getString("breedType"));
            }
            if (object.has("fundType")) {
                // A value read through getString goes through setFundType, so it is stored as
                // text.
                bean.setFundType(object.getString("fundType"));
            }
            if (object.has("contractType")) {
                bean.setContractType(object.getString("contractType"));
            }
            if (object.has("isLargeFree")) {
                bean.setIsLargeFree(object.getString("isLargeFree"));
            }
            if (object.has("limitedAmount")) {
                bean.setLimitedAmount(object.getString("limitedAmount"));
            }
            if (object.has("businessBreed")) {
                bean.setBusinessBreed(object.getString("businessBreed"));
            }
            if (object.has("businessBreedName")) {
                bean.setBusinessBreedName(object.getString("businessBreedName"));
            }
            if (object.has("cmdContractNo")) {
                bean.setCmdContractNo(object.getString("cmdContractNo"));
            }
            if (object.has("cmdContractName")) {
                bean.setCmdContractName(object.getString("cmdContractName"));
            }
            if (object.has("buyMinimumMoney")) {
                bean.setBuyMinimumMoney(object.getString("buyMinimumMoney"));
            }
            if (object.has("sellMinimumMoney")) {
                bean.setSellMinimumMoney(object.getString("sellMinimumMoney"));
            }
            if (object.has("minimumIncUnit")) {
                bean.setMinimumIncUnit(object.getString("minimumIncUnit"));
            }
            if (object.has("finalTradeDay")) {
                bean.setFinalTradeDay(object.getString("finalTradeDay"));
            }
            if (object.has("nextCmdContractNo")) {
                bean.setNextCmdContractNo(object.getString("nextCmdContractNo"));
            }
            if (object.has("nextCmdContractName")) {
                bean.setNextCmdContractName(object.getString("nextCmdContractName"));
            }
            if (object.has("buyPrePoint")) {
                bean.setBuyPrePoint(object.getString("buyPrePoint"));
            }
            if (object.has("sellPrePoint")) {
                bean.setSellPrePoint(object.getString("sellPrePoint"));
            }
            if (object.has("depositRatio")) {
                bean.setDepositRatio(object.getString("depositRatio"));
            }
            if (object.has("handingDeviation")) {
                bean.setHandingDeviation(object.getString("handingDeviation"));
            }
            if (object.has("addMrgnLine")) {
                bean.setAddMrgnLine(object.getString("addMrgnLine"));
            }
            if (object.has("forceExtLine")) {
                bean.setForceExtLine(object.getString("forceExtLine"));
            }
            if (object.has("dfTolerateSprd")) {
                bean.setDfTolerateSprd(object.getString("dfTolerateSprd"));
            }
            if (object.has("maxTolerateSprd")) {
                bean.setMaxTolerateSprd(object.getString("maxTolerateSprd"));
            }
            // lastDate and minimumUnit have no setters in this class, so fromJson writes their tag
            // fields directly.
            if (object.has("lastDate")) {
                bean.lastDate.setValue(object.getString("lastDate"));
            }
            if (object.has("minimumUnit")) {
                bean.minimumUnit.setValue(object.getString("minimumUnit"));
            }
            // tradingDate is the only non-tag value restored from JSON.
            if (object.has("tradingDate")) {
                bean.setTradingDate(object.getString("tradingDate"));
            }
        } catch (JSONException e) {
            // The false argument is passed through to AppLogger with the exception; the message
            // names this class so the failure can be traced.
            AppLogger.logException("QueryContractResTBean时出错：", e, false);
            // Dropping the reference discards every value copied so far, so no partially filled
            // bean reaches the caller.
            bean = null;
        }
        return bean;
    }

    /**
     * Writes exactly the keys fromJson reads, so toJson output fed to fromJson restores those
     * values. sequenceNo, result, backCode, num, reserved, lastPrice, endDate and reqId are not
     * written, so they come back at their defaults. With org.json, putting a null value removes
     * the key, so a tag whose value is null leaves no key, and fromJson then skips it.
     */
    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("contract", contract.getValue());
            // Same exhangeNo spelling as fromJson; the two must stay identical.
            object.put("exhangeNo", exchangeNo.getValue());
            object.put("breedCode", breedCode.getValue());
            object.put("exhangeName", exchangeName.getValue());
            object.put("contractCode", contractCode.getValue());
            object.put("contractDate", contractDate.getValue());
            object.put("commute", commute.getValue());
            object.put("setPrice", setPrice.getValue());
            object.put("preSetPrice", preSetPrice.getValue());
            object.put("upperLimitPrice", upperLimitPrice.getValue());
            object.put("lowerLimitPrice", lowerLimitPrice.getValue());
            object.put("contractName", contractName.getValue());
            object.put("exhangeState", exchangeState.getValue());
            object.put("everyNum", everyNum.getValue());
            object.put("mGameble", mGameble.getValue());
            object.put("mHedge", mHedge.getValue());
            object.put("maxNum", maxNum.getValue());
            object.put("maxOpiNum", maxOpiNum.getValue());
            object.put("minChangePrice", minChangePrice.getValue());
            object.put("currencyCode", currencyCode.getValue());
            // marketId is written under marketConCode, the key fromJson reads it from.
            object.put("marketConCode", marketId.getValue());
            object.put("priceFormat", priceFormat.getValue());
            object.put("moneyCal", moneyCal.getValue());
            object.put("closeTime", closeTime.getValue());
            object.put("optionType", optionType.getValue());
            object.put("optionStrikePrice", optionStrikePrice.getValue());
            object.put("optionUnderlying", optionUnderlying.getValue());
            // lastDate and minimumUnit are written here by reading their tags directly, just as
            // fromJson sets them directly.
            object.put("lastDate", lastDate.getValue());
            object.put("breedType", breedType.getValue());
            object.put("fundType", fundType.getValue());
            object.put("contractType", contractType.getValue());
            object.put("isLargeFree", isLargeFree.getValue());
            object.put("limitedAmount", limitedAmount.getValue());
            object.put("businessBreed", businessBreed.getValue());
            object.put("businessBreedName", businessBreedName.getValue());
            object.put("cmdContractNo", cmdContractNo.getValue());
            object.put("cmdContractName", cmdContractName.getValue());
            object.put("buyMinimumMoney", buyMinimumMoney.getValue());
            object.put("sellMinimumMoney", sellMinimumMoney.getValue());
            object.put("minimumIncUnit", minimumIncUnit.getValue());
            object.put("minimumUnit", minimumUnit.getValue());
            object.put("finalTradeDay", finalTradeDay.getValue());
            object.put("nextCmdContractNo", nextCmdContractNo.getValue());
            object.put("nextCmdContractName", nextCmdContractName.getValue());
            object.put("buyPrePoint", buyPrePoint.getValue());
            object.put("sellPrePoint", sellPrePoint.getValue());
            object.put("depositRatio", depositRatio.getValue());
            object.put("handingDeviation", handingDeviation.getValue());
            object.put("addMrgnLine", addMrgnLine.getValue());
            object.put("forceExtLine", forceExtLine.getValue());
            object.put("dfTolerateSprd", dfTolerateSprd.getValue());
            object.put("maxTolerateSprd", maxTolerateSprd.getValue());
            // tradingDate is written as the plain string, so an unset date appears as an empty
            // string rather than being left out.
            object.put("tradingDate", tradingDate);
        } catch (JSONException e) {
            // On failure the object built so far is still returned, unlike fromJson, which returns
            // null.
            e.printStackTrace();
        }
        return object;
    }

    public void setBreedType(String breedType) {
        this.breedType.setValue(breedType);
    }

    public void setBusinessBreed(String businessBreed) {
        this.businessBreed.setValue(businessBreed);
    }

    /**
     * Returns the same tag as getOvernightTime.
     */
    public String getCloseTime() { // 休市时间
        return closeTime.getValue();
    }

    public void setBuyMinimumMoney(String buyMinimumMoney) {
        this.buyMinimumMoney.setValue(buyMinimumMoney);
    }

    public String getContractName() {
        return contractName.getValue(); // 合约名称
    }

    public void setCloseTime(String closeTime) {
        this.closeTime.setValue(closeTime);
    }

    /**
     * Returns the same tag as getCurrencyId.
     */
    public String getCurrencyCode() {
        return currencyCode.getValue(); // 服务器币种
    }

    /**
     * Returns the same tag as getMarginRate.
     */
    public String getDepositRatio() {
        return depositRatio.getValue(); // 保证金计算比例
    }

    /**
     * Returns the same tag as getPerHand.
     */
    public String getEveryNum() {
        return everyNum.getValue();
    }

    public void setContract(String contract) {
        this.contract.setValue(contract);
    }

    public void setContractCode(String contractCode) {
        this.contractCode.setValue(contractCode);
    }

    /**
     * Stores the text as given; no date format is checked here.
     */
    public void setContractDate(String str) {
        this.contractDate.setValue(str);
    }

    public String getLastDate() { // 最后到期日
        return lastDate.getValue();
    }

    public void setContractType(String contractType) {
        this.contractType.setValue(contractType);
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode.setValue(currencyCode);
    }

    public void setDepositRatio(String depositRatio) {
        this.depositRatio.setValue(depositRatio);
    }

    public void setDfTolerateSprd(String dfTolerateSprd) {
        this.dfTolerateSprd.setValue(dfTolerateSprd);
    }

    public String getOptionStrikePrice() {
        return optionStrikePrice.getValue();
    }

    public String getOptionUnderlying() {
        return optionUnderlying.getValue();
    }

    public void setExchangeNo(String exchangeNo) {
        this.exchangeNo.setValue(exchangeNo);
    }

    public void setExchangeState(String exchangeState) {
        this.exchangeState.setValue(exchangeState);
    }

    public void setFinalTradeDay(String finalTradeDay) {
        this.finalTradeDay.setValue(finalTradeDay);
    }

    /**
     * Writes the inherited head first, then every tag in the constructor's order. Parcel data is
     * read back in sequence, so whatever reads this parcel must consume the values in this exact
     * order, and a tag added or moved here needs the same change on the reading side. tradingDate,
     * currencyRate, exchangeContract and exchangeRate are not written, so they do not survive a
     * parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(super.head, flags);
        dest.writeParcelable(sequenceNo, flags);
        dest.writeParcelable(result, flags);
        dest.writeParcelable(backCode, flags);
        dest.writeParcelable(num, flags);
        dest.writeParcelable(exchangeNo, flags);
        dest.writeParcelable(exchangeName, flags);
        dest.writeParcelable(contractCode, flags);
        dest.writeParcelable(contractDate, flags);
        dest.writeParcelable(reserved, flags);
        dest.writeParcelable(breedCode, flags);
        dest.writeParcelable(commute, flags);
        dest.writeParcelable(contract, flags);
        dest.writeParcelable(lastPrice, flags);
        dest.writeParcelable(setPrice, flags);
        dest.writeParcelable(preSetPrice, flags);
        dest.writeParcelable(upperLimitPrice, flags);
        dest.writeParcelable(lowerLimitPrice, flags);
        dest.writeParcelable(endDate, flags);
        dest.writeParcelable(contractName, flags);
        dest.writeParcelable(exchangeState, flags);
        dest.writeParcelable(everyNum, flags);
        dest.writeParcelable(mGameble, flags);
        dest.writeParcelable(mHedge, flags);
        dest.writeParcelable(maxNum, flags);
        dest.writeParcelable(maxOpiNum, flags);
        dest.writeParcelable(minChangePrice, flags);
        dest.writeParcelable(currencyCode, flags);
        dest.writeParcelable(marketId, flags);
        dest.writeParcelable(priceFormat, flags);
        dest.writeParcelable(moneyCal, flags);
        dest.writeParcelable(closeTime, flags);
        dest.writeParcelable(optionType, flags);
        dest.writeParcelable(optionStrikePrice, flags);
        dest.writeParcelable(optionUnderlying, flags);
        dest.writeParcelable(lastDate, flags);
        dest.writeParcelable(breedType, flags);
        dest.writeParcelable(fundType, flags);
        dest.writeParcelable(contractType, flags);
        dest.writeParcelable(isLargeFree, flags);
        dest.writeParcelable(limitedAmount, flags);
        dest.writeParcelable(businessBreed, flags);
        dest.writeParcelable(businessBreedName, flags);
        dest.writeParcelable(cmdContractNo, flags);
        dest.writeParcelable(cmdContractName, flags);
        dest.writeParcelable(buyMinimumMoney, flags);
        dest.writeParcelable(sellMinimumMoney, flags);
        dest.writeParcelable(minimumIncUnit, flags);
        dest.writeParcelable(minimumUnit, flags);
        dest.writeParcelable(finalTradeDay, flags);
        dest.writeParcelable(nextCmdContractNo, flags);
        dest.writeParcelable(nextCmdContractName, flags);
        dest.writeParcelable(buyPrePoint, flags);
        dest.writeParcelable(sellPrePoint, flags);
        dest.writeParcelable(depositRatio, flags);
        dest.writeParcelable(handingDeviation, flags);
        dest.writeParcelable(addMrgnLine, flags);
        dest.writeParcelable(forceExtLine, flags);
        dest.writeParcelable(dfTolerateSprd, flags);
        dest.writeParcelable(maxTolerateSprd, flags);
        dest.writeParcelable(reqId, flags);
    }

    /**
     * Android finds this field by name when it rebuilds the object from a parcel, so it must stay
     * public, static and named CREATOR.
     */
    public static final Parcelable.Creator<QueryContractResTBean> CREATOR = new QueryContractResTBeanCreator();

    @Override
    public int describeContents() {
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    /**
     * Appends the FixTag objects themselves, so each part is that tag's own toString, and only a
     * subset of the tags is shown; the label texts are kept exactly as written.
     */
    @Override
    public String toString() {
        return new StringBuilder().append("Rrsult:").append(result).append("  BackCode:").append(backCode).append(
                "  Num:").append(num).append("  ExNo:").append(exchangeNo).append("  ExName:").append(exchangeName)
                .append("  Breed:").append(breedCode).append("  Contract:").append(contract).append("  LastP:")
                .append(lastPrice).append("  SetP:").append(setPrice).append("  PreSetP:").append(preSetPrice)
                .append("  UpperLinit:").append(upperLimitPrice).append("  LowerLimit:").append(lowerLimitPrice).append(
                        "  EndDate:").append(endDate).append("  ContrName:").append(contractName).append("  ExState:")
                .append(exchangeState).append("  EverNum:").append(everyNum).append("  MinPrice:").append(
                        minChangePrice).append("  Currency:").append(currencyCode).append("  MarketId:").append(
                        marketId).append("  PriceFormat:").append(priceFormat).append("  MoneyCal:").append(moneyCal)
                .append(
                        "  closeTime:").append(closeTime).append("  OptionType:").append(optionType).append(
                        "  OptionStrikePrice:").append(optionStrikePrice).append("  OptionUnderlying:").append(
                        optionUnderlying).append("  BreedType:").append(breedType).append("  FundType:").append(
                        fundType).append("  ContractType:").append(contractType).append("  limitedAmount:").append(
                        limitedAmount).append("  isLargeFree:").append(isLargeFree).append("  ReqId:").append(reqId)
                .toString();
    }

    /**
     * Returns the same tag as getContract.
     */
    public String getContractNo() {
        return this.contract.getValue();
    }

    /**
     * Returns the same tag as getCurrencyCode.
     */
    public String getCurrencyId() {
        return this.currencyCode.getValue();
    }

    /**
     * getExchangeCode and getExchangeId both read exchangeNo, as getExchangeNo does.
     */
    public String getExchangeCode() {
        return this.exchangeNo.getValue();
    }

    public String getExchangeId() {
        return this.exchangeNo.getValue();
    }

    /**
     * Starts as an empty string and is neither a tag nor part of the JSON or parcel forms; the
     * getter returns it as stored.
     */
    private String currencyRate = "";

    public String getCurrencyRate() {
        return currencyRate;
    }

    /**
     * Like currencyRate, a plain string that starts empty and is kept out of the tags list, the
     * JSON form and the parcel.
     */
    private String exchangeContract = "";

    public String getExchangeContract() {
        return exchangeContract;
    }

    /**
     * Also a plain string that starts empty and is not carried by toJson, fromJson or
     * writeToParcel.
     */
    private String exchangeRate = "";

    public String getExchangeRate() {
        return exchangeRate;
    }

    /**
     * Returns the depositRatio tag, the same value as getDepositRatio.
     */
    public String getMarginRate() {
        return this.depositRatio.getValue();
    }

    /**
     * Returns the marketId tag, whose JSON key is marketConCode.
     */
    public String getMarketType() {
        return this.marketId.getValue();
    }

    /**
     * Returns the maxNum tag.
     */
    public String getMaxOrderVol() {
        return this.maxNum.getValue();
    }

    /**
     * Returns the closeTime tag, the same value as getCloseTime.
     */
    public String getOvernightTime() {
        return this.closeTime.getValue();
    }

    /**
     * Returns the everyNum tag, the same value as getEveryNum.
     */
    public String getPerHand() {
        return this.everyNum.getValue();
    }

    /**
     * Returns the breedType tag.
     */
    public String getProductType() {
        return this.breedType.getValue();
    }

    /**
     * Returns the setPrice tag.
     */
    public String getSettlePrice() {
        return this.setPrice.getValue();
    }

    /**
     * Returns the exchangeName tag, which the JSON form stores under the key exhangeName.
     */
    public String getExchangeName() {
        return this.exchangeName.getValue();
    }
}
