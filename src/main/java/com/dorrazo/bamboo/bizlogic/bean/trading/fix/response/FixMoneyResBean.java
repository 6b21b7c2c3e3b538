/*
 * Holds one account-funds response as numbered FixTag fields, which the constructor registers in
 * the inherited tags list in a fixed order. Getters read tag values directly or with defaults: the
 * CTP margin getters turn blank into "0", and the total-margin getters pick one of two tags by the
 * static trade type in BambooTradingService. Three string caches sit beside the tags: a lazily
 * computed frozen sum, and the available-funds and dynamic-rights values as they were before the
 * first setter call. writeToParcel and copy() carry the tag values and these caches, so a
 * parcelled or copied bean keeps the same baseline.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.fix.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

/**
 * Parcelable through CREATOR and writeToParcel; the order that writeToParcel uses is the wire
 * order for this bean.
 */
public class FixMoneyResBean extends FixBaseBean implements Parcelable {
    public static final Creator<FixMoneyResBean> CREATOR = new FixMoneyResBeanCreator();
    /**
     * Filled lazily by getFrozenSum; null means not yet computed, and setFrozenSumCache(null)
     * makes the next getFrozenSum recompute from the current frozen tags.
     */
    String frozenSumCache;
    /**
     * Each FixTag takes a tag number, a type name and a flag; 10024, 10027 and 16065 are declared
     * "float", and only those tags are read through the typed getters further down.
     */
    FixTag resultMark = new FixTag("10901", "String", false);// 返回标识
    FixTag resultCode = new FixTag("10902", "String", false);
    FixTag resultContent = new FixTag("10903", "String", false);
    FixTag requestId = new FixTag("10908", "String", false);// 请求唯一标识
    FixTag clientAccount = new FixTag("10001", "String", false);// 客户账号
    FixTag prevDayBalance = new FixTag("10014", "String", false);// 上日结存
    FixTag buyFrozen = new FixTag("10015", "String", false);// 买入冻结
    FixTag sellFrozen = new FixTag("10016", "String", false);// 卖出冻结
    FixTag availableFunds = new FixTag("10021", "String", false);// 可用资金
    FixTag dynamicRights = new FixTag("10022", "String", false);// 动态权益
    FixTag floatingPnl = new FixTag("10024", "float", false);// 浮动盈亏
    FixTag closePnl = new FixTag("10025", "String", false);// 平仓盈亏
    FixTag todayCashFlow = new FixTag("10026", "String", false);// 当日出入金
    FixTag totalMargin = new FixTag("10027", "float", false);// 总保证金
    FixTag totalFrozen = new FixTag("10028", "String", false);// 总冻结
    FixTag handlingFee = new FixTag("10065", "String", false);// 手续费
    FixTag withdrawableFunds = new FixTag("10416", "String", false);// 可取资金
    FixTag frozenAmount = new FixTag("11363", "String", false);// 冻结金额
    FixTag pendingOrderFee = new FixTag("11364", "String", false);// 挂单手续费
    FixTag currencyCode = new FixTag("10222", "String", false);// 货币代码
    FixTag remainingTrades = new FixTag("1020", "String", false);// 剩余交易次数
    FixTag riskDegree = new FixTag("10029", "String", false);// 风险度
    FixTag flagStatus = new FixTag("13469", "String", false);// 标志状态
    FixTag settleBalance = new FixTag("10378", "String", false);// 结算权益
    FixTag settleFee = new FixTag("10380", "String", false);// 结算手续费
    FixTag buyMargin = new FixTag("10017", "String", false);// 买保证金
    FixTag sellMargin = new FixTag("10018", "String", false);// 卖保证金
    FixTag exchangeRate = new FixTag("12104", "String", false);// 汇率
    FixTag interestAccrued = new FixTag("12106", "String", false);// 计息金额
    FixTag interestFee = new FixTag("12107", "String", false);// 计息费用
    FixTag reserveCode = new FixTag("12117", "String", false);// 预留代码
    FixTag lastSettleDate = new FixTag("10220", "String", false);// 上日结算日期
    /**
     * Spare tags 16616 to 16625 are registered, parcelled and copied, but only P to S have
     * getters.
     */
    FixTag ctpSpareK = new FixTag("16616", "String", false);
    FixTag ctpSpareL = new FixTag("16617", "String", false);
    FixTag ctpSpareM = new FixTag("16618", "String", false);
    FixTag ctpSpareN = new FixTag("16619", "String", false);
    FixTag ctpSpareO = new FixTag("16620", "String", false);
    FixTag ctpSpareP = new FixTag("16621", "String", false);
    FixTag ctpSpareQ = new FixTag("16622", "String", false);
    FixTag ctpSpareR = new FixTag("16623", "String", false);
    FixTag ctpSpareS = new FixTag("16624", "String", false);
    FixTag ctpSpareT = new FixTag("16625", "String", false);
    FixTag settleCode = new FixTag("20033", "String", false);// 结算代码
    /**
     * Tags 16133 to 16136 are read through getCtpMarginA to getCtpMarginD, which default blank
     * values to "0".
     */
    FixTag ctpMarginA = new FixTag("16133", "String", false);
    FixTag ctpMarginB = new FixTag("16134", "String", false);
    FixTag ctpMarginC = new FixTag("16135", "String", false);
    FixTag ctpMarginD = new FixTag("16136", "String", false);
    /**
     * Used in place of totalMargin whenever the trade type is "3"; see getTotalMarginForType.
     */
    FixTag ctpTotalMargin = new FixTag("16065", "float", false);// CTP总保证金

    /**
     * Clears the inherited list first so it holds only this bean's 48 tags, in the same order that
     * writeToParcel writes their values.
     */
    public FixMoneyResBean() {
        tags.clear();
        tags.add(resultMark);
        tags.add(resultCode);
        tags.add(resultContent);
        tags.add(requestId);
        tags.add(clientAccount);
        tags.add(prevDayBalance);
        tags.add(buyFrozen);
        tags.add(sellFrozen);
        tags.add(availableFunds);
        tags.add(dynamicRights);
        tags.add(floatingPnl);
        tags.add(closePnl);
        tags.add(todayCashFlow);
        tags.add(totalMargin);
        tags.add(totalFrozen);
        tags.add(handlingFee);
        tags.add(withdrawableFunds);
        tags.add(frozenAmount);
        tags.add(pendingOrderFee);
        tags.add(currencyCode);
        tags.add(remainingTrades);
        tags.add(riskDegree);
        tags.add(flagStatus);
        tags.add(settleBalance);
        tags.add(settleFee);
        tags.add(buyMargin);
        tags.add(sellMargin);
        tags.add(exchangeRate);
        tags.add(interestAccrued);
        tags.add(interestFee);
        tags.add(reserveCode);
        tags.add(lastSettleDate);
        tags.add(ctpSpareK);
        tags.add(ctpSpareL);
        tags.add(ctpSpareM);
        tags.add(ctpSpareN);
        tags.add(ctpSpareO);
        tags.add(ctpSpareP);
        tags.add(ctpSpareQ);
        tags.add(ctpSpareR);
        tags.add(ctpSpareS);
        tags.add(ctpSpareT);
        tags.add(settleCode);
        tags.add(ctpMarginA);
        tags.add(ctpMarginB);
        tags.add(ctpMarginC);
        tags.add(ctpMarginD);
        tags.add(ctpTotalMargin);
    }

    /**
     * The blank check runs on the trimmed value, but the untrimmed value is returned: "  " gives
     * "0", while " 12.5 " comes back as " 12.5 ". B, C and D below follow the same rule.
     */
    public final String getCtpMarginA() {
        return TextUtils.isEmpty(this.ctpMarginA.getValue().trim()) ? "0" : this.ctpMarginA.getValue();
    }

    public final String getCtpMarginB() {
        return TextUtils.isEmpty(this.ctpMarginB.getValue().trim()) ? "0" : this.ctpMarginB.getValue();
    }

    public final String getCtpMarginC() {
        return TextUtils.isEmpty(this.ctpMarginC.getValue().trim()) ? "0" : this.ctpMarginC.getValue();
    }

    public final String getCtpMarginD() {
        return TextUtils.isEmpty(this.ctpMarginD.getValue().trim()) ? "0" : this.ctpMarginD.getValue();
    }

    /**
     * The sum is computed once and then served from the cache, so later changes to buyFrozen or
     * sellFrozen are not seen until the cache is reset through setFrozenSumCache.
     */
    public final String getFrozenSum() {
        if (frozenSumCache == null) {
            try {
                // Concatenating with "" turns the float sum into text: buy "100.5" plus sell "20"
                // gives "120.5". The raw values are parsed here, not the "0"-defaulting helpers,
                // so buy "50" with sell "" throws and the whole sum becomes "0".
                frozenSumCache = ("" + (Float.valueOf(buyFrozen.getValue()) + Float.valueOf(sellFrozen.getValue())));
            } catch (Exception e) {
                frozenSumCache = "0";
            }
        }
        return frozenSumCache;
    }

    /**
     * Overwrites the cached sum directly; a non-null value is returned as is by getFrozenSum, and
     * null forces a fresh computation.
     */
    public final void setFrozenSumCache(String str) {
        frozenSumCache = str;
    }

    /**
     * 获取首次修改前的可用资金值
     */
    public final String getAvailableFundsCache() {
        // If setAvailableFunds was never called, the first call here freezes the current value as
        // the baseline, and later setter calls keep reporting that frozen value.
        if (availableFundsCache == null) {
            availableFundsCache = availableFunds.getValue();
        }
        return availableFundsCache;
    }

    /**
     * 获取首次修改前的动态权益值
     */
    public final String getDynamicRightsCache() {
        // Same lazy capture as the available-funds baseline above, using dynamicRights.
        if (dynamicRightsCache == null) {
            dynamicRightsCache = dynamicRights.getValue();
        }
        return dynamicRightsCache;
    }

    /**
     * Baselines for the two caching getters and setters; null means nothing has been captured yet,
     * and both copy() and writeToParcel carry them along.
     */
    String availableFundsCache;
    String dynamicRightsCache;

    /**
     * Only the exact string "0" counts as unset; an empty or null value reads as set, and copy()
     * turns this result into "1" or "0" on the new bean.
     */
    public final boolean isFlagStatusSet() {
        return !"0".equals(flagStatus.getValue());
    }

    public final String getSettleFee() {
        return settleFee.getValue();
    }

    public final String getSettleBalance() {
        return settleBalance.getValue();
    }

    /**
     * Builds multi-line, pipe-separated text of the main fields. The frozen values go through the
     * helpers, so a blank shows as "0", and the CTP total margin is shown whatever the trade type.
     */
    public final String toDisplayString() {
        return "结果标识:" + resultMark.getValue() + "|结果代码:" + resultCode.getValue() + "|结果内容:" + resultContent.getValue() + "|"
                + "请求唯一标识:" + requestId.getValue() + "\n" +
                "客户账号:" + clientAccount.getValue() + "|上日结存:" + prevDayBalance.getValue() + "|买入冻结:" + getBuyFrozenValue() + "\n" +
                "卖出冻结:" + getSellFrozenValue() + "|可用资金:" + availableFunds.getValue() + "|动态权益:" + dynamicRights.getValue() + "|"
                + "浮动盈亏:" + floatingPnl.getValue() + "\n" + "平仓盈亏:" + closePnl.getValue() + "|当日出入金:" + todayCashFlow.getValue()
                + "|总保证金:" + totalMargin.getValue() + "|" + "总冻结:" + totalFrozen.getValue() + "\n" +
                "手续费:" + handlingFee.getValue() + "|可取资金:" + withdrawableFunds.getValue() + "|" + "冻结金额:" + frozenAmount.getValue()
                + "|挂单手续费:" + pendingOrderFee.getValue() + "\n" +
                "货币代码" + currencyCode.getValue() + "|剩余交易次数:" + remainingTrades.getValue() + "|" + "CTP总保证金:" + ctpTotalMargin.getValue();
    }

    /**
     * Percentage of dynamic rights taken up by buy frozen, sell frozen and total margin together.
     */
    public final float getMarginRatio() {
        float ratio = 0f;
        try {
            float buyFrozen = Float.parseFloat(getBuyFrozenValue());
            float sellFrozen = Float.parseFloat(getSellFrozenValue());
            // The margin follows the trade type, so when tradeType is "3" the ratio uses the CTP
            // total margin (16065).
            float totalMargin = Float.parseFloat(getTotalMarginForType());
            float dynamicReights = Float.parseFloat(dynamicRights.getValue());
            // A zero rights value leaves the ratio at 0 instead of dividing. Example: frozen 100
            // and 50, margin 350 and rights 2000 give (100+50+350)/2000*100 = 25.
            if (0 != dynamicReights) {
                ratio = (buyFrozen + sellFrozen + totalMargin) / dynamicReights * 100;
            }
        } catch (final NumberFormatException e) {
        } catch (final Exception e) {
        }
        // Any parse failure, such as a blank margin or rights value, also returns 0. Blank frozen
        // values do not fail here because the helpers map them to "0".
        return ratio;
    }

    public final String getRiskDegree() {
        return riskDegree.getValue();
    }

    public final String getRemainingTrades() {
        return remainingTrades.getValue();
    }

    public final String getCurrencyCode() {
        return currencyCode.getValue();
    }

    public final void setCurrencyCode(String currCode) {
        currencyCode.setValue(currCode);
    }

    public final String getRequestId() {
        return requestId.getValue();
    }

    public final String getResultMark() {
        return resultMark.getValue();
    }

    public final void setResultMark(String value) {
        resultMark.setValue(value);
    }

    public final String getResultCode() {
        return resultCode.getValue();
    }

    public final String getResultContent() {
        return resultContent.getValue();
    }

    public final void setPrevDayBalance(String s) {
        prevDayBalance.setValue(s);
    }

    public final String getPrevDayBalance() {
        return prevDayBalance.getValue();
    }

    /**
     * Maps empty or null to "0" without trimming, so a value of spaces is passed through and still
     * fails when it is parsed.
     */
    private String getBuyFrozenValue() {
        return TextUtils.isEmpty(buyFrozen.getValue()) ? "0" : buyFrozen.getValue();
    }

    private String getSellFrozenValue() {
        return TextUtils.isEmpty(sellFrozen.getValue()) ? "0" : sellFrozen.getValue();
    }

    /**
     * Captures the pre-change value only on the first call; later calls overwrite the tag but
     * leave the baseline alone.
     */
    public final void setAvailableFunds(String s) {
        if (availableFundsCache == null) {
            availableFundsCache = availableFunds.getValue();
        }
        availableFunds.setValue(s);
    }

    public final String getAvailableFunds() {
        return availableFunds.getValue();
    }

    /**
     * Same first-call baseline capture as setAvailableFunds.
     */
    public final void setDynamicRights(String s) {
        if (dynamicRightsCache == null) {
            dynamicRightsCache = dynamicRights.getValue();
        }
        dynamicRights.setValue(s);
    }

    public final String getDynamicRights() {
        return dynamicRights.getValue();
    }

    public final void setFloatingPnl(String s) {
        floatingPnl.setValue(s);
    }

    public final String getFloatingPnl() {
        return floatingPnl.getValue();
    }

    /**
     * Returns the typed form of the float-declared 10024 tag, as FixTag builds it.
     */
    public final Object getFloatingPnlObject() {
        return floatingPnl.getTypedValue();
    }

    public final String getClosePnl() {
        return closePnl.getValue();
    }

    public final void setClosePnl(String s) {
        closePnl.setValue(s);
    }

    public final String getTodayCashFlow() {
        return todayCashFlow.getValue();
    }

    public final void setTodayCashFlow(String s) {
        todayCashFlow.setValue(s);
    }

    public final void setTotalMargin(String s) {
        totalMargin.setValue(s);
    }

    /**
     * 根据交易类型返回不同的保证金数据
     */
    public final String getTotalMarginForType() {
        // Reads the static BambooTradingService.tradeType on every call, so the result follows the
        // current trade type: "3" selects tag 16065, and anything else, null included, selects
        // 10027.
        return "3".equals(BambooTradingService.tradeType) ? ctpTotalMargin.getValue() : totalMargin.getValue();
    }

    /**
     * Same tag choice as getTotalMarginForType, but returns the chosen tag's typed value.
     */
    public final Object getTotalMarginObject() {
        return "3".equals(BambooTradingService.tradeType) ? ctpTotalMargin.getTypedValue() : totalMargin.getTypedValue();
    }

    public final String getTotalFrozen() {
        return totalFrozen.getValue();
    }

    public final void setHandlingFee(String s) {
        handlingFee.setValue(s);
    }

    public final String getHandlingFee() {
        return handlingFee.getValue();
    }

    public final String getWithdrawableFunds() {
        return withdrawableFunds.getValue();
    }

    public final void setPendingOrderFee(String value) {
        pendingOrderFee.setValue(value);
    }

    public final String getPendingOrderFee() {
        return pendingOrderFee.getValue();
    }

    /**
     * Private; called only from copy().
     */
    private void setSettleCode(String value) {
        settleCode.setValue(value);
    }

    public final String getSettleCode() {
        return settleCode.getValue();
    }

    /**
     * Reads the same 10416 tag as getWithdrawableFunds.
     */
    public final String getWithdrawableFundsAlt() {
        return withdrawableFunds.getValue();
    }

    public final String getReserveCode() {
        return reserveCode.getValue();
    }

    public final String getLastSettleDate() {
        return lastSettleDate.getValue();
    }

    public final String getCtpSpareP() {
        return ctpSpareP.getValue();
    }

    public final String getCtpSpareQ() {
        return ctpSpareQ.getValue();
    }

    public final String getCtpSpareR() {
        return ctpSpareR.getValue();
    }

    public final String getCtpSpareS() {
        return ctpSpareS.getValue();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel is positional: the head comes first, then the 48 tag values in constructor order,
        // then the three caches. Whatever reads this parcel must consume the values in exactly
        // this order, and a new tag must be added at the matching place on both sides.
        dest.writeParcelable(head, flags);
        dest.writeString(resultMark.getValue());
        dest.writeString(resultCode.getValue());
        dest.writeString(resultContent.getValue());
        dest.writeString(requestId.getValue());
        dest.writeString(clientAccount.getValue());
        dest.writeString(prevDayBalance.getValue());
        dest.writeString(buyFrozen.getValue());
        dest.writeString(sellFrozen.getValue());
        dest.writeString(availableFunds.getValue());
        dest.writeString(dynamicRights.getValue());
        dest.writeString(floatingPnl.getValue());
        dest.writeString(closePnl.getValue());
        dest.writeString(todayCashFlow.getValue());
        dest.writeString(totalMargin.getValue());
        dest.writeString(totalFrozen.getValue());
        dest.writeString(handlingFee.getValue());
        dest.writeString(withdrawableFunds.getValue());
        dest.writeString(frozenAmount.getValue());
        dest.writeString(pendingOrderFee.getValue());
        dest.writeString(currencyCode.getValue());
        dest.writeString(remainingTrades.getValue());
        dest.writeString(riskDegree.getValue());
        dest.writeString(flagStatus.getValue());
        dest.writeString(settleBalance.getValue());
        dest.writeString(settleFee.getValue());
        dest.writeString(buyMargin.getValue());
        dest.writeString(sellMargin.getValue());
        dest.writeString(exchangeRate.getValue());
        dest.writeString(interestAccrued.getValue());
        dest.writeString(interestFee.getValue());
        dest.writeString(reserveCode.getValue());
        dest.writeString(lastSettleDate.getValue());
        dest.writeString(ctpSpareK.getValue());
        dest.writeString(ctpSpareL.getValue());
        dest.writeString(ctpSpareM.getValue());
        dest.writeString(ctpSpareN.getValue());
        dest.writeString(ctpSpareO.getValue());
        dest.writeString(ctpSpareP.getValue());
        dest.writeString(ctpSpareQ.getValue());
        dest.writeString(ctpSpareR.getValue());
        dest.writeString(ctpSpareS.getValue());
        dest.writeString(ctpSpareT.getValue());
        dest.writeString(settleCode.getValue());
        dest.writeString(ctpMarginA.getValue());
        dest.writeString(ctpMarginB.getValue());
        dest.writeString(ctpMarginC.getValue());
        dest.writeString(ctpMarginD.getValue());
        dest.writeString(ctpTotalMargin.getValue());
        // The caches are written even when null, and Parcel keeps a null string as null, so an
        // uncomputed sum or an uncaptured baseline stays unset after restore.
        dest.writeString(frozenSumCache);
        //保存上次的可用资金和动态权益
        dest.writeString(availableFundsCache);
        dest.writeString(dynamicRightsCache);
    }

    /**
     * 该方法用于拷贝此实例所有内容，用于新的实例
     */
    public final FixMoneyResBean copy() {
        // The new bean starts from the constructor's default tags. Values are then copied one at a
        // time, some through setters and some through the tag fields directly.
        FixMoneyResBean moneyResBean = new FixMoneyResBean();
        String value;
        value = clientAccount.getValue();
        moneyResBean.clientAccount.setValue(value);
        moneyResBean.setResultMark(resultMark.getValue());
        value = resultCode.getValue();
        moneyResBean.resultCode.setValue(value);
        value = resultContent.getValue();
        moneyResBean.resultContent.setValue(value);
        value = riskDegree.getValue();
        moneyResBean.riskDegree.setValue(value);
        // Normalises the flag: any value other than "0" becomes "1" on the copy.
        if (isFlagStatusSet()) {
            moneyResBean.flagStatus.setValue("1");
        } else {
            moneyResBean.flagStatus.setValue("0");
        }
        value = settleBalance.getValue();
        moneyResBean.settleBalance.setValue(value);
        value = settleFee.getValue();
        moneyResBean.settleFee.setValue(value);
        value = buyMargin.getValue();
        moneyResBean.buyMargin.setValue(value);
        value = sellMargin.getValue();
        moneyResBean.sellMargin.setValue(value);
        value = requestId.getValue();
        moneyResBean.requestId.setValue(value);

        moneyResBean.setPrevDayBalance(prevDayBalance.getValue());
        value = buyFrozen.getValue();
        moneyResBean.buyFrozen.setValue(value);
        value = sellFrozen.getValue();
        moneyResBean.sellFrozen.setValue(value);
        // These two setters seed the copy's own baselines from its fresh default tag values; both
        // caches are reassigned at the end of copy().
        moneyResBean.setAvailableFunds(availableFunds.getValue());
        moneyResBean.setDynamicRights(dynamicRights.getValue());
        moneyResBean.setHandlingFee(handlingFee.getValue());
        moneyResBean.setFloatingPnl(floatingPnl.getValue());
        moneyResBean.setClosePnl(closePnl.getValue());
        moneyResBean.setTotalMargin(totalMargin.getValue());
        value = totalFrozen.getValue();
        moneyResBean.totalFrozen.setValue(value);
        moneyResBean.setSettleCode(settleCode.getValue()); // 设置结算代码
        value = withdrawableFunds.getValue();
        moneyResBean.withdrawableFunds.setValue(value);
        value = frozenAmount.getValue();
        moneyResBean.frozenAmount.setValue(value);
        moneyResBean.setPendingOrderFee(pendingOrderFee.getValue());
        value = remainingTrades.getValue();
        moneyResBean.remainingTrades.setValue(value);

        moneyResBean.setClosePnl(closePnl.getValue());
        // The frozen sum is taken over as is, so a source that never computed it leaves the copy
        // to compute the sum from its own copied frozen values.
        moneyResBean.frozenSumCache = frozenSumCache;
        moneyResBean.setCurrencyCode(currencyCode.getValue());//货币代码
        value = exchangeRate.getValue();// 汇率
        moneyResBean.exchangeRate.setValue(value);
        value = interestAccrued.getValue();// 计息金额
        moneyResBean.interestAccrued.setValue(value);
        value = interestFee.getValue();// 计息费用
        moneyResBean.interestFee.setValue(value);
        value = reserveCode.getValue();// 留用代码
        moneyResBean.reserveCode.setValue(value);
        moneyResBean.setTodayCashFlow(todayCashFlow.getValue());
        value = lastSettleDate.getValue();
        moneyResBean.lastSettleDate.setValue(value);
        value = ctpSpareK.getValue();
        moneyResBean.ctpSpareK.setValue(value);
        value = ctpSpareL.getValue();
        moneyResBean.ctpSpareL.setValue(value);
        value = ctpSpareM.getValue();
        moneyResBean.ctpSpareM.setValue(value);
        value = ctpSpareN.getValue();
        moneyResBean.ctpSpareN.setValue(value);
        value = ctpSpareO.getValue();
        moneyResBean.ctpSpareO.setValue(value);
        value = ctpSpareP.getValue();
        moneyResBean.ctpSpareP.setValue(value);
        value = ctpSpareQ.getValue();
        moneyResBean.ctpSpareQ.setValue(value);
        value = ctpSpareR.getValue();
        moneyResBean.ctpSpareR.setValue(value);
        value = ctpSpareS.getValue();
        moneyResBean.ctpSpareS.setValue(value);
        value = ctpSpareT.getValue();
        moneyResBean.ctpSpareT.setValue(value);
        moneyResBean.setSettleCode(settleCode.getValue());// 设置结算代码
        value = ctpMarginA.getValue();
        moneyResBean.ctpMarginA.setValue(value);
        value = ctpMarginB.getValue();
        moneyResBean.ctpMarginB.setValue(value);
        value = ctpMarginC.getValue();
        moneyResBean.ctpMarginC.setValue(value);
        value = ctpMarginD.getValue();
        moneyResBean.ctpMarginD.setValue(value);
        value = ctpTotalMargin.getValue();// 总保证金
        moneyResBean.ctpTotalMargin.setValue(value);

        // 可用资金和动态权益缓存直接拷贝过来
        moneyResBean.availableFundsCache = availableFundsCache == null ? moneyResBean.availableFunds.getValue() :
                availableFundsCache;
        // The copy's available-funds baseline now equals the source's, or the source's current
        // value if the source had none. The dynamic-rights baseline ends as the source's cache
        // unchanged, null included; a null baseline is filled later by getDynamicRightsCache from
        // the copy's current value, which equals the source's.
        String tempDynamicRightsCache = dynamicRightsCache;
        moneyResBean.dynamicRightsCache = moneyResBean.dynamicRightsCache == null ? moneyResBean.dynamicRights.getValue()
                : moneyResBean.dynamicRightsCache;
        moneyResBean.dynamicRightsCache = tempDynamicRightsCache;
        return moneyResBean;
    }
}
