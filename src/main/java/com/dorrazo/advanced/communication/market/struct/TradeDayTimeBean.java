package com.dorrazo.advanced.communication.market.struct;

/**
 * 合约的一个交易时段（秒）：开始时间、开始交易时间、结束时间
 */
public class TradeDayTimeBean {
    private int startTime;
    private int startTradeTime;
    private int endTime;

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getStartTradeTime() {
        return startTradeTime;
    }

    public void setStartTradeTime(int startTradeTime) {
        this.startTradeTime = startTradeTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }
}
