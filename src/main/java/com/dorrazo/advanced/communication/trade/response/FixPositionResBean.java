/*
 * Represents one aggregated position row. Wire fields live in FixTag slots registered in the
 * inherited tag list, while display and matching state lives in plain Java fields: market amount,
 * profit rate, selection, flags and linked buy and sell order numbers. Positions are filled
 * through the tags or, as FixPositionDetailResBean.toPositionResBean shows, through setters.
 * updateMarket then recomputes market amount and profit rate from a new last price. Quantity
 * getters normalise through TradeUtils and default empty to "0", while the many alias getters
 * return raw tag values. writeToParcel sends the tags and a subset of the plain fields.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

import java.math.BigDecimal;
import java.util.UUID;

public class FixPositionResBean extends FixMessage implements Parcelable {
    /**
     * Where the tag numbers overlap with FixPositionDetailResBean they are the same numbers under
     * different names. For example, 10087 is opiqty there and openQty here, and 10220 is
     * handBalance there and handDeposit here.
     */
    FixTag accountNo = new FixTag("10901", "String" , false);     // 帐号
    FixTag branchNo = new FixTag("10902", "String" , false);   	 // 营业部编号
    FixTag clientNo = new FixTag("10903", "String" , false);     // 客户编号
    FixTag exchangeCode = new FixTag("10908", "String" , false);
    FixTag sessionId = new FixTag("10001", "String" , false);          				 // 会员编号
    FixTag productCode = new FixTag("10029", "String" , false);                      // 品种代码

    FixTag productName = new FixTag("11360", "String" , false);    // 品种名称
    FixTag instrumentId = new FixTag("10024", "String" , false);                        // 合约
    FixTag exchangeNo = new FixTag("10030", "String" , false);       // 交易所编号
    FixTag contractCode = new FixTag("10035", "String" , false);      // 合约代码
    FixTag hedgeFlag = new FixTag("10036", "String" , false);               // 投保标记
    FixTag bidAsk = new FixTag("10038", "String" , false);                 // 买卖方向
    FixTag tradeCode = new FixTag("10040", "String" , false);
    FixTag lastPrice = new FixTag("10041", "String" , false);                   // 最新价
    FixTag mtmPL = new FixTag("10301", "String" , false);              // 浮动盈亏

    FixTag interestRate = new FixTag("10086", "String" , false);
    FixTag openQty = new FixTag("10087", "String" , false);                 // 持仓数量
    FixTag openFreeQty = new FixTag("10089", "String" , false);           // 可平数量
    FixTag openAvgPrice = new FixTag("10206", "String" , false);
    FixTag todayOpenQty = new FixTag("10088", "String" , false);      // 今日持仓数量
    FixTag todayOpenFreeQty = new FixTag("10090", "String" , false);   // 今日可平数量

    FixTag holdBalance = new FixTag("10027", "String" , false);
    FixTag handDeposit = new FixTag("10220", "String" , false);
    FixTag beginAmount = new FixTag("10218", "String" , false);
    FixTag contractType = new FixTag("11359", "String" , false);

    FixTag costPrice = new FixTag("20140", "String", false);                // 成本价
    FixTag marketValue = new FixTag("10032", "String" , false);
    FixTag openFee = new FixTag("10034", "String" , false);
    FixTag settleMode = new FixTag("10588", "String" , false);
    FixTag tasOpiVolume = new FixTag("13225", "String" , false);
    FixTag tasOpiCost = new FixTag("13226", "String" , false);
    FixTag tasOpiAvPrice = new FixTag("13227", "String" , false);
    FixTag settleDate = new FixTag("16052", "String" , false);
    /**
     * These dates are plain strings outside the tag list and are not written in writeToParcel.
     * tradeDate doubles as the position number that getPositionNo returns.
     */
    private String tradeDate = "";                                          // 交易日期
    private String openDate = "";                                           // 开仓日期
    private String positionDate = "";                                       // 持仓日期
    /**
     * marketAmount and profitRate are derived by updateMarket: last price times open quantity, and
     * a percentage against open cost. In this class margin and costAmount are set only through
     * setMargin and setCostAmount.
     */
    float marketAmount = 0;                                                 // 市值
    float margin;                                                           // 持仓保证金
    float profitRate = 0;                                                   // 收益率
    float lastPriceValue = 0;                                               // 最新价的浮点数值
    float costAmount = 0;                                                   // 持仓成本金额
    /**
     * Empty until the first getRecordId call fills it with a random UUID. No setter exists in this
     * class.
     */
    private String recordId = "";                                           // 私有记录号
    String refNo;
    String bizNo;
    private String remark = "";
    /**
     * Stays -1 until setPositionIndex is called.
     */
    int positionIndex = -1;                                                 // 下标
    int sortOrder = 0;
    /**
     * Written by both setFloatPL and setFanshouPosiNum, so whichever writes last decides what
     * getFloatPL returns.
     */
    float floatPL = 0.0f;
    boolean selected = false;
    /**
     * Set by markMatched when an order number equals buyOrderNo or sellOrderNo. No method in this
     * class clears them again.
     */
    boolean bidMatched = false;
    boolean askMatched = false;
    boolean closed = false;
    /**
     * Both start empty. hasOrderNo, markMatched and replaceOrderNo compare against them, so an
     * empty argument matches a side whose number is still unset.
     */
    String buyOrderNo = "";                                                 // 关联的多头及空头委托号
    String sellOrderNo = "";
    String dataSource;
    String userNo;
    String extraInfo = "";
    private boolean visible = true;                                         // 是否可见
    private boolean editable = true;                                        // 是否可编辑
    private boolean combFlag = false;                                       // 申请组合时作第一腿

    /**
     * Parcel values are read back by position, so the creator has to consume them in the exact
     * order writeToParcel writes them.
     */
    public final static Parcelable.Creator<FixPositionResBean> CREATOR = new FixPositionResBeanCreator();

        public int describeContents() {
            return 0;
        }

        /**
         * Layout: header, each tag field, the tags list, the trailer, then the plain fields. The
         * plain fields are four floats, two ints, floatPL, four booleans each as a one-element
         * array, seven strings, and margin last. preSettlePrice is not written on its own but
         * travels inside tags. The dates, recordId, remark, visible, editable, combFlag,
         * contractWorth and the plain fields declared after the constructor are not written at
         * all.
         */
        public void writeToParcel(Parcel out, int flags) {
            out.writeParcelable(this.head, flags);
            out.writeParcelable(accountNo, flags);

            out.writeParcelable(branchNo, flags);
            out.writeParcelable(clientNo, flags);
            out.writeParcelable(exchangeCode, flags);
            out.writeParcelable(sessionId, flags);
            out.writeParcelable(productCode, flags);
            out.writeParcelable(productName, flags);
            out.writeParcelable(instrumentId, flags);
            out.writeParcelable(exchangeNo, flags);
            out.writeParcelable(contractCode, flags);
            out.writeParcelable(hedgeFlag, flags);
            out.writeParcelable(bidAsk, flags);
            out.writeParcelable(tradeCode, flags);
            out.writeParcelable(lastPrice, flags);
            out.writeParcelable(mtmPL, flags);
            out.writeParcelable(interestRate, flags);

            out.writeParcelable(openQty, flags);
            out.writeParcelable(openFreeQty, flags);
            out.writeParcelable(openAvgPrice, flags);
            out.writeParcelable(todayOpenQty, flags);
            out.writeParcelable(todayOpenFreeQty, flags);
            out.writeParcelable(holdBalance, flags);
            out.writeParcelable(handDeposit, flags);
            out.writeParcelable(beginAmount, flags);
            out.writeParcelable(contractType, flags);
            out.writeParcelable(costPrice, flags);

            out.writeParcelable(tasOpiVolume, flags);
            out.writeParcelable(tasOpiCost, flags);
            out.writeParcelable(tasOpiAvPrice, flags);
            out.writeParcelable(settleDate, flags);
            out.writeParcelable(marketValue, flags);
            out.writeParcelable(openFee, flags);
            out.writeParcelable(settleMode, flags);

            out.writeTypedList(tags);
            out.writeParcelable(this.tailer, flags);
            out.writeFloat(marketAmount);
            out.writeFloat(profitRate);
            out.writeFloat(lastPriceValue);
            out.writeFloat(costAmount);
            out.writeInt(positionIndex);
            out.writeInt(sortOrder);
            out.writeFloat(floatPL);
            // Each flag goes out as its own one-element boolean array, so the reader has to read
            // one array per flag, not a single boolean.
            out.writeBooleanArray(new boolean[]{ selected });
            out.writeBooleanArray(new boolean[]{ bidMatched });
            out.writeBooleanArray(new boolean[]{ askMatched });
            out.writeBooleanArray(new boolean[]{ closed });
            out.writeString(buyOrderNo);
            out.writeString(sellOrderNo);
            out.writeString(extraInfo);
            out.writeString(bizNo);
            out.writeString(refNo);
            out.writeString(dataSource);
            out.writeString(userNo);
            out.writeFloat(margin);
        }

    public float getMarketAmount(){
        return this.marketAmount;
    }
    public float getLastPriceValue(){
        return this.lastPriceValue;
    }


    public int getSettleMode(){
        int sM = 0;
        // Any failure, from null, empty or non-numeric text, leaves the result at 0; for example
        // "2" gives 2 and "" gives 0.
        try {
            sM = Integer.valueOf(this.settleMode.getValue());
        } catch (Exception e) {

        }
        return sM;
    }
    public String getOpenPrice(){
        // 有成本价时优先使用成本价
        if(getCostPrice()!=null && !"".equals(getCostPrice())){
            return getCostPrice();
        }

        // Reached when costPrice is null or empty; for example, costPrice "" with openAvgPrice
        // "3500" returns "3500". updateMarket and toString read the open price through this
        // method, so they follow the same choice.
        return this.openAvgPrice.getValue();
    }

    public String getOpenFreeQty() {

        String openFreeQty = this.openFreeQty.getValue();

        // Empty becomes "0", and anything else is normalised by TradeUtils.formatQuantity.
        // getOpenQty, getTodayOpenFreeQty and getTodayOpenQty follow the same pattern. equals is
        // called on the value, so the tag must hold a non-null string.
        if(!openFreeQty.equals("")){
            openFreeQty = TradeUtils.formatQuantity(openFreeQty);
        }else{
            openFreeQty="0";
        }
        return openFreeQty;
    }
    public String getOpenQty() {

        String openQty = this.openQty.getValue();

        if(!openQty.equals("")){
            openQty = TradeUtils.formatQuantity(openQty);
        }else{
            openQty="0";
        }
        return openQty;
    }
    public float getProfitRate(){
        return this.profitRate;
    }
    public String getProductCode(){
        return this.productCode.getValue();
    }
    public String getExchangeCode(){
        return this.exchangeCode.getValue();
    }
    public String getAccountNo() {
        return this.accountNo.getValue();
    }
    public String getPositionDate(){
        return this.positionDate;
    }
    public String getOpenDate(){
        return this.openDate;
    }
    public String getHedgeFlag() {
        return this.hedgeFlag.getValue();
    }
    public String getTradeCode(){
        return this.tradeCode.getValue();
    }


    public String getTasOpiAvPrice() {
        return this.tasOpiAvPrice.getValue();
    }
    public String getTasOpiCost(){
        return this.tasOpiCost.getValue();
    }
    public int getTasOpiVolume(){
        int volume = 0;
        // Returns 0 for null, empty or non-integer text. "5" gives 5, while "5.0" makes parseInt
        // throw NumberFormatException, which is caught, leaving 0.
        try {
            if(!TextUtils.isEmpty(this.tasOpiVolume.getValue())){
                volume = Integer.parseInt(this.tasOpiVolume.getValue());
            }
        } catch (NumberFormatException e) {

        }
        return volume;
    }

    public String getTodayOpenFreeQty(){

        String openFreeQty = this.todayOpenFreeQty.getValue();

        if(!openFreeQty.equals("")){
            openFreeQty = TradeUtils.formatQuantity(openFreeQty);
        }else{
            openFreeQty="0";
        }

        return openFreeQty;
    }
    public String getTodayOpenQty(){

        String openQty = this.todayOpenQty.getValue();

        if(!openQty.equals("")){
            openQty = TradeUtils.formatQuantity(openQty);
        }else{
            openQty="0";
        }

        return openQty;
    }

    public String getExchangeNo(){ return this.exchangeNo.getValue();}
    public String getContractCode(){
        return this.contractCode.getValue();
    }
    public String getBidAsk(){
        return this.bidAsk.getValue();
    }
    public String getSettleDate(){
        return this.settleDate.getValue();
    }
    public String getCostPrice(){
        return this.costPrice.getValue();
    }
    public String getBranchNo(){
        return this.branchNo.getValue();
    }
    public String getClientNo(){
        return this.clientNo.getValue();
    }
    public int getPositionIndex(){
        return positionIndex;
    }
    public String getTradeDate(){
        return this.tradeDate;
    }
    public float getMargin(){
        return margin;
    }
    public String getHoldBalance(){
        return this.holdBalance.getValue();
    }
    public String getInterestRate(){
        // Null or empty reads as "0", and getInstrumentId follows the same rule; the other plain
        // getters return whatever the tag holds.
        return TextUtils.isEmpty(this.interestRate.getValue()) ? "0" : this.interestRate.getValue();
    }
    public String getLastPrice(){
        return this.lastPrice.getValue();
    }
    public String getRecordId(){
        // 首次访问时生成记录号
        if(this.recordId.equals(""))
            this.recordId = UUID.randomUUID().toString();
        // Later calls return the same UUID because the field is no longer empty.
        return this.recordId;
    }
    public String getBizNo(){
        return this.bizNo;
    }
    public String getRemark(){
        return this.remark;
    }
    public String getRefNo(){
        return this.refNo;
    }
    /**
     * Synchronized together with setFloatPL, so a thread reading here sees the latest value
     * written through the setter. selected is guarded the same way.
     */
    public synchronized float getFloatPL(){
        return this.floatPL;
    }
    public String getInstrumentId(){
        return TextUtils.isEmpty(this.instrumentId.getValue()) ? "0" : this.instrumentId.getValue();
    }
    public String getMtmPL(){
        return this.mtmPL.getValue();
    }
    public String getBuyOrderNo(){
        return this.buyOrderNo;
    }
    public String getSellOrderNo(){
        return this.sellOrderNo;
    }
    public boolean isClosed(){
        return this.closed;
    }
    public boolean isVisible(){
        return this.visible;
    }
    public boolean isEditable(){
        return this.editable;
    }
    public boolean isAskMatched()
    {
        return this.askMatched;
    }
    public boolean isBidMatched()
    {
        return bidMatched;
    }
    public synchronized boolean isSelected(){
        return selected;
    }
    public String getDataSource(){
        return this.dataSource;
    }
    public String getUserNo(){
        return this.userNo;
    }
    public float getCostAmount(){
        return costAmount;
    }
    public String getHandDeposit(){
        return this.handDeposit.getValue();
    }
    public String getContractType(){
        return this.contractType.getValue();
    }
    public String getBeginAmount(){
        return this.beginAmount.getValue();
    }
    public String getSummaryKey(){
        // Joins exchange, contract, direction and hedge flag with commas, such as "X,C1,1,1".
        // getKeyString leaves out the hedge flag, so two positions that differ only in hedge flag
        // share a key there but not here.
        return getExchangeNo() + "," + getContractCode() + "," + getBidAsk() + "," + getHedgeFlag();
    }
    public String getKeyString(){
        StringBuilder sb = new StringBuilder();
        sb.append(this.exchangeNo.getValue()).append(",");
        sb.append(this.contractCode.getValue()).append(",");
        sb.append(this.bidAsk.getValue());
        return sb.toString();
    }
    /**
     * Stored only by setContractWorth and printed by toString; it is not part of the parcel.
     */
    public double getContractWorth() {
        return contractWorth;
    }
    public void setExchangeNo(String exchangeNo) {
        this.exchangeNo.setValue(exchangeNo);
    }
    public void setHandDeposit(String handDeposit) {
        this.handDeposit.setValue(handDeposit);
    }
    public void setInterestRate(String interestRate) {
        this.interestRate.setValue(interestRate);
    }
    public void setLastPrice(String lastPrice){
        this.lastPrice.setValue(lastPrice);
    }
    public void setDataSource(String dataSource){
        this.dataSource=dataSource;
    }
    public void setUserNo(String userNo){
        this.userNo=userNo;
    }
    public void setOpenAvgPrice(String openAvgPrice){
        this.openAvgPrice.setValue(openAvgPrice);
    }
    public void setOpenFreeQty(String openFreeQty){
        // The four quantity setters here format through TradeUtils.formatQuantity before storing.
        // setQty, setAvailableQuantity and setTodayAvailable further down store their text
        // unchanged.
        this.openFreeQty.setValue(TradeUtils.formatQuantity(openFreeQty));
    }
    public void setOpenQty(String openQty){
        this.openQty.setValue(TradeUtils.formatQuantity(openQty));
    }
    public void setPositionDate(String positionDate_){
        this.positionDate = positionDate_;
    }
    public void setHedgeFlag(String hedgeFlag) {
        this.hedgeFlag.setValue(hedgeFlag);
    }
    public void setTodayOpenFreeQty(String todayOpenFreeQty) {
        this.todayOpenFreeQty.setValue(TradeUtils.formatQuantity(todayOpenFreeQty));
    }
    public void setTodayOpenQty(String todayOpenQty) {
        this.todayOpenQty.setValue(TradeUtils.formatQuantity(todayOpenQty));
    }
    public void setTradeDate(String tradeDate_){
        this.tradeDate = tradeDate_;
    }
    public void setBizNo(String bizNo_){
        this.bizNo = bizNo_;
    }
    public void setRemark(String remark_){
        this.remark = remark_;
    }
    public void setInstrumentId(String instrumentId) {
        this.instrumentId.setValue(instrumentId);
    }
    public void setMtmPL(String mtmPL) {
        this.mtmPL.setValue(mtmPL);
    }
    public void setBuyOrderNo(String buyOrderNo_){
        this.buyOrderNo = buyOrderNo_;
    }
    public void setSellOrderNo(String sellOrderNo_){
        this.sellOrderNo = sellOrderNo_;
    }
    public void setOpenDate(String openDate_){
        this.openDate = openDate_;
    }
    public void setContractCode(String contractCode) {
        this.contractCode.setValue(contractCode);
    }
    public void setBidAsk(String bidAsk) {
        this.bidAsk.setValue(bidAsk);
    }
    public void setPositionIndex(int positionIndex_){
        this.positionIndex = positionIndex_;
    }
    public void setCostAmount(float costAmount_){
        this.costAmount = costAmount_;
    }
    public void setMargin(float margin_){
        this.margin = margin_;
    }
    public void setContractWorth(double contractWorth) {
        this.contractWorth = contractWorth;
    }
    public synchronized void setFloatPL(float floatPL_){
        this.floatPL = floatPL_;
    }
    public synchronized void setSelected(boolean selected){
        this.selected = selected;
    }
    public void setClosed(boolean closed_){
        this.closed = closed_;
    }
    public void setVisible(boolean visible_){
        this.visible = visible_;
    }
    public void setEditable(boolean editable_){
        this.editable = editable_;
    }
    public void setCombFlag(boolean combFlag_){
        this.combFlag = combFlag_;
    }
    public boolean isCombFlag(){
        return this.combFlag;
    }


    /**
     * orderNo must be non-null because equals is called on it. An empty argument matches any side
     * whose order number is still empty.
     */
    public boolean hasOrderNo(String orderNo){
        return orderNo.equals(buyOrderNo) || orderNo.equals(sellOrderNo);
    }
    /**
     * buyOrderNo is tested first, so when both numbers are equal only bidMatched is set. The
     * return reports either flag, including one set by an earlier call, so it can be true even
     * when orderNo matched nothing this time.
     */
    public boolean markMatched(String orderNo){
        if (orderNo.equals(buyOrderNo)){
            bidMatched = true;
        }
        else if (orderNo.equals(sellOrderNo)){
            askMatched = true;
        }
        return askMatched || bidMatched;
    }
    /**
     * Replaces at most one number, checking the buy side first. Returns false and changes nothing
     * when oldNo matches neither side.
     */
    public boolean replaceOrderNo(String oldNo, String newNo){
        if (oldNo.equals(buyOrderNo)){
            buyOrderNo= newNo;
            return true;
        }
        else if (oldNo.equals(sellOrderNo)){
            sellOrderNo = newNo;
            return true;
        }
        return false;
    }
    /**
     * lastPriceValue is stored before any parsing, so it changes even when the rest fails. If any
     * parse throws, for example on an empty open price, marketAmount and profitRate keep their
     * previous values.
     */
    public void updateMarket(float lastPriceValue_){
        this.lastPriceValue = lastPriceValue_;
        try{
            // openCost is open price × quantity. getOpenPrice uses costPrice when it
            // is present, and an empty quantity reads as "0".
            float openCost = Float.parseFloat(getOpenPrice()) * Float.parseFloat(getOpenQty());
            // Multiplies the last price, taken through its string form into BigDecimal, by the
            // open quantity string; a last price of 110 on quantity 2 gives 220.
            marketAmount = (new BigDecimal("" + lastPriceValue_).multiply(new BigDecimal(getOpenQty()))).floatValue();
            // A zero open cost, such as from a zero quantity, leaves profitRate at 0 instead of
            // dividing by zero.
            if(openCost == 0)
                this.profitRate = 0;
            else{
                if("3".equals(bidAsk.getValue())){ // 方向为 "3" 时收益率按反向计算
                    // Example: open price 100, quantity 2 and last price 110 give openCost 200 and
                    // marketAmount 220, so profitRate is -10 on this branch and 10 on the other.
                    this.profitRate = (openCost-marketAmount) / openCost * 100;
                }else{
                    this.profitRate = (marketAmount - openCost) / openCost * 100;
                }
            }
        }catch(Exception ex){
        }
    }
    /**
     * Joins selected, buyOrderNo, sellOrderNo, bidMatched and askMatched with commas; a fresh
     * position gives "false,,,false,false".
     */
    public String describeState(){
        return selected + "," + buyOrderNo + "," + sellOrderNo + "," + bidMatched + "," + askMatched;
    }
    private double contractWorth;

    /**
     * The base message's tags list is cleared and refilled with this class's tags, then buildIndex
     * runs after the last add. This includes preSettlePrice, which is declared after the
     * constructor but is already initialised here because field initialisers run before the
     * constructor body.
     */
    public FixPositionResBean() {
        super();
        tags.clear();
        tags.add(accountNo);
        tags.add(branchNo);
        tags.add(clientNo);
        tags.add(exchangeCode);
        tags.add(sessionId);
        tags.add(productCode);
        tags.add(productName);
        tags.add(instrumentId);
        tags.add(exchangeNo);
        tags.add(contractCode);
        tags.add(hedgeFlag);
        tags.add(bidAsk);
        tags.add(tradeCode);
        tags.add(lastPrice);
        tags.add(mtmPL);
        tags.add(interestRate);
        tags.add(openQty);
        tags.add(openFreeQty);
        tags.add(openAvgPrice);
        tags.add(todayOpenQty);
        tags.add(todayOpenFreeQty);
        tags.add(holdBalance);
        tags.add(handDeposit);
        tags.add(beginAmount);
        tags.add(contractType);
        tags.add(costPrice);
        tags.add(marketValue);
        tags.add(openFee);
        tags.add(settleMode);
        tags.add(tasOpiVolume);
        tags.add(tasOpiCost);
        tags.add(tasOpiAvPrice);
        tags.add(settleDate);
        tags.add(preSettlePrice);
        buildIndex();
    }


    public String toString(){
        // Emits "name,value|" pairs, each ending in a pipe. Quantities, interest rate and open
        // price go through their normalising getters, so empty ones show as "0". contractWorth
        // prints as a double such as 0.0.
        StringBuffer sb = new StringBuffer();

        sb.append(new StringBuilder().append("ExhangeNo,").append(getExchangeNo()).append("|").toString());
        sb.append("Contract,"+getContractCode()+"|");
        sb.append("bidAsk,"+getBidAsk()+"|");
        sb.append("sHFlag,"+getHedgeFlag()+"|");
        sb.append("szTradeCode,"+getTradeCode()+"|");
        sb.append("lastPrice,"+getLastPrice()+"|");
        sb.append("mPL,"+getMtmPL()+"|");
        sb.append("Interestap,"+getInterestRate()+"|");
        sb.append("opiqty,"+getOpenQty()+"|");
        sb.append("opifreeqty,"+getOpenFreeQty()+"|");
        sb.append("OpenAPrice,"+getOpenPrice()+"|");
        sb.append("todayOpiqty,"+getTodayOpenQty()+"|");
        sb.append("todayOpiqtyFree,"+getTodayOpenFreeQty()+"|");
        sb.append("holdBalance,"+getHoldBalance()+"|");
        sb.append("handDeposit,"+getHandDeposit()+"|");
        sb.append("beginAmount,"+getBeginAmount()+"|");
        sb.append("contractType,"+getContractType()+"|");
        sb.append("tasOpiVolume,"+getTasOpiVolume()+"|");
        sb.append("tasOpiCost,"+getTasOpiCost()+"|");
        sb.append("tasOpiAvprice,"+getTasOpiAvPrice()+"|");
        sb.append("costPrice,"+getCostPrice()+"|");
        sb.append("contractWorth,"+getContractWorth()+"|");

        return sb.toString();
    }

    public String getMarketValue() {
        return this.marketValue.getValue();
    }

    public String getOpenAvgPrice() {
        return this.openAvgPrice.getValue();
    }

    /**
     * getContractId and getContractNo both read contractCode, just as getExchangeId and
     * getExchangeType both read exchangeNo.
     */
    public String getContractId() {
        return this.contractCode.getValue();
    }

    public String getContractNo() {
        return this.contractCode.getValue();
    }

    public String getDirection() {
        return this.bidAsk.getValue();
    }

    public String getExchangeId() {
        return this.exchangeNo.getValue();
    }

    public String getFundAccount() {
        return this.accountNo.getValue();
    }

    public String getShFlag() {
        return this.hedgeFlag.getValue();
    }

    /**
     * Reuses the branchNo slot (tag 10902). getErrorText, getRecordNum, getRequestIdentify and
     * getResult read clientNo, productCode, exchangeCode and accountNo. These are the same tag
     * numbers FixPositionDetailResBean reads in its getErrorCode family.
     */
    public String getErrorCode() {
        return this.branchNo.getValue();
    }

    public String getErrorText() {
        return this.clientNo.getValue();
    }

    public String getRecordNum() {
        return this.productCode.getValue();
    }

    public String getRequestIdentify() {
        return this.exchangeCode.getValue();
    }

    public String getResult() {
        return this.accountNo.getValue();
    }

    public String getExchangeType() {
        return this.exchangeNo.getValue();
    }

    public String getOpiFreeQty() {
        return this.openFreeQty.getValue();
    }

    /**
     * These alias getters return the raw tag text without the formatting or "0" default of
     * getOpenQty. An empty open quantity gives "" from getOpiQty or getQty but "0" from
     * getOpenQty.
     */
    public String getOpiQty() {
        return this.openQty.getValue();
    }

    /**
     * getAvailableQty, getAvailableQuantity and getAvailableVolume all return openFreeQty raw.
     */
    public String getAvailableQty() {
        return this.openFreeQty.getValue();
    }

    public String getAvailableQuantity() {
        return this.openFreeQty.getValue();
    }

    public String getAvailableVolume() {
        return this.openFreeQty.getValue();
    }

    public String getQuantity() {
        return this.openQty.getValue();
    }

    public String getTodayAvailable() {
        return this.todayOpenFreeQty.getValue();
    }

    public String getTodayPosition() {
        return this.todayOpenQty.getValue();
    }

    // 看涨/看跌标签，行权界面按期权码表填入
    private String callPutText = "";

    public void setCallPutText(String value) {
        this.callPutText = value;
    }

    /**
     * Stores the text as given, without formatQuantity, unlike setOpenFreeQty. getOpenFreeQty
     * still formats the value on read.
     */
    public void setAvailableQuantity(String value) {
        this.openFreeQty.setValue(value);
    }

    public void setTodayAvailable(String value) {
        this.todayOpenFreeQty.setValue(value);
    }

    public String getHedgeType() {
        return this.hedgeFlag.getValue();
    }

    public String getQty() {
        return this.openQty.getValue();
    }

    /**
     * Writes openQty unformatted, unlike setOpenQty. getOpenQty still normalises it on read, while
     * getQty returns it as stored.
     */
    public void setQty(String value) {
        this.openQty.setValue(value);
    }

    /**
     * getFloatingProfit, getFloatProfit, getMarkProfit and getMtmPL all read the same mtmPL tag.
     */
    public String getFloatingProfit() {
        return this.mtmPL.getValue();
    }

    public void setFloatingProfit(String value) {
        this.mtmPL.setValue(value);
    }

    private String altContractCode = "";

    public String getAltContractCode() {
        return altContractCode;
    }

    private String closedQty = "";

    public String getClosedQty() {
        return closedQty;
    }

    public String getCommodityCode() {
        return this.productCode.getValue();
    }

    private String contractKey = "";

    public String getContractKey() {
        return contractKey;
    }

    public String getContractName() {
        return this.productName.getValue();
    }

    public String getCurrentPrice() {
        return this.lastPrice.getValue();
    }

    public String getFloatProfit() {
        return this.mtmPL.getValue();
    }

    private String freezeQty = "";

    public String getFreezeQty() {
        return freezeQty;
    }

    private String frozenAmount = "";

    public String getFrozenAmount() {
        return frozenAmount;
    }

    private int frozenQuantity = 0;

    public int getFrozenQuantity() {
        return frozenQuantity;
    }

    private String holdProfit = "";

    public String getHoldProfit() {
        return holdProfit;
    }

    private String localName = "";

    public String getLocalName() {
        return localName;
    }


    public String getMarkProfit() {
        return this.mtmPL.getValue();
    }

    private String marketId = "";

    public String getMarketId() {
        return marketId;
    }

    private float multiplier;

    public float getMultiplier() {
        return multiplier;
    }

    private int multiplierSource;

    public int getMultiplierSource() {
        return multiplierSource;
    }

    public String getOpi() {
        return this.openQty.getValue();
    }

    private int overnightLimit = 0;

    public int getOvernightLimit() {
        return overnightLimit;
    }

    private String positionFlag = "";

    public String getPositionFlag() {
        return positionFlag;
    }

    /** 持仓行的唯一键：交易所、合约、买卖（同 getKeyString） */
    public String getPositionKey() {
        return getKeyString();
    }

    /**
     * 持仓编号：明细持仓的成交编号（toPositionResBean 存在 tradeDate 里），止损条件单以它作原报单编号
     */
    public String getPositionNo() {
        return this.tradeDate;
    }

    public String getPositionPrice() {
        return this.openAvgPrice.getValue();
    }

    public String getPositionQty() {
        return this.openQty.getValue();
    }

    /**
     * Uses tag 10043, the same number FixPositionDetailResBean reads as yesSettle.
     */
    FixTag preSettlePrice = new FixTag("10043", "String" , false);        // 昨结算价

    public String getPreSettlePrice() {
        return preSettlePrice.getValue();
    }

    private String quoteContractId = "";

    public String getQuoteContractId() {
        return quoteContractId;
    }

    private String settlePrice = "";

    public String getSettlePrice() {
        return settlePrice;
    }

    private String todayAmount = "";

    public String getTodayAmount() {
        return todayAmount;
    }

    private String todayFreezeQty = "";

    public String getTodayFreezeQty() {
        return todayFreezeQty;
    }

    private String todayFrozenAmount = "";

    public String getTodayFrozenAmount() {
        return todayFrozenAmount;
    }

    public String getTodayOpi() {
        return this.todayOpenQty.getValue();
    }

    public String getTodayOpiFreeQty() {
        return this.todayOpenFreeQty.getValue();
    }

    private String totalAmount = "";

    public String getTotalAmount() {
        return totalAmount;
    }

    /**
     * getTotalPosition and getTotalVolume are further raw aliases of openQty.
     */
    public String getTotalPosition() {
        return this.openQty.getValue();
    }

    public String getTotalVolume() {
        return this.openQty.getValue();
    }


    private String averagePrice = "";

    public void setAveragePrice(String value) {
        this.averagePrice = value;
    }

    private boolean averagePriceFilled;

    public void setAveragePriceFilled(boolean value) {
        this.averagePriceFilled = value;
    }

    public void setContractKey(String value) {
        this.contractKey = value;
    }

    /**
     * Writes the lastPrice tag, the same slot as setLastPrice. lastPriceValue changes only in
     * updateMarket.
     */
    public void setCurrentPrice(String value) {
        this.lastPrice.setValue(value);
    }

    public void setFanshouPosiNum(float value) {
        setFloatPL(value); // 反手手数：反手开仓（placeReverseOrder）与回报核对的委托数量读 getFloatPL
    }

    private String floatProfitValue = "";

    public void setFloatProfitValue(String value) {
        this.floatProfitValue = value;
    }


    private String holdAvgPrice = "";

    public void setHoldAvgPrice(String value) {
        this.holdAvgPrice = value;
    }

    public void setLocalName(String value) {
        this.localName = value;
    }

    private boolean marginUpdated;

    public void setMarginUpdated(boolean value) {
        this.marginUpdated = value;
    }

    private String markToMarket = "";

    public void setMarkToMarket(String value) {
        this.markToMarket = value;
    }

    public void setMarketId(String value) {
        this.marketId = value;
    }

    public void setMultiplier(float value) {
        this.multiplier = value;
    }

    public void setMultiplierSource(int value) {
        this.multiplierSource = value;
    }

    private String openPrice = "";

    public void setOpenPrice(String value) {
        this.openPrice = value;
    }

    private float priceDiff;

    public void setPriceDiff(float value) {
        this.priceDiff = value;
    }

    /**
     * The next updateMarket call that gets past parsing overwrites this value.
     */
    public void setProfitRate(float value) {
        this.profitRate = value;
    }

    private boolean profitUpdated;

    public void setProfitUpdated(boolean value) {
        this.profitUpdated = value;
    }

    private String profitValue = "";

    public void setProfitValue(String value) {
        this.profitValue = value;
    }

    /**
     * Fills the field that getQuoteContractId returns, under a different name.
     */
    public void setQuoteContract(String value) {
        this.quoteContractId = value;
    }

    private boolean selectable;

    public void setSelectable(boolean value) {
        this.selectable = value;
    }

    /**
     * Stores the double's string form in the marketValue tag, so 1250.5 becomes "1250.5" and
     * getMarketValue returns that text. It is separate from the float marketAmount that
     * updateMarket computes.
     */
    public void setMarketValue(double value) {
        marketValue.setValue(String.valueOf(value));
    }
}
