package com.dorrazo.base.greendao.mabiao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Keep;

@Entity
public class OptionCode {
    @Id
    private Long ruleId;//与期权规格关联的外键
    private byte adjustType; // 是否调整
    private int exeDate; //行权日
    private long code;// 合约编码
    private byte cpFlag;//看涨看跌
    private double strikePrice; // 期权执行价格
    private int marketID; // 本合约的市场ID
    private int nameID; // 本合约的品种ID
    private int optionNameID; // 期权的对应的品种ID
    private int optionMarketID; // 期权的对应的市场ID

    public byte getAdjustType() {
        return this.adjustType;
    }

    public long getCode() {
        return this.code;
    }

    public byte getCpFlag() {
        return this.cpFlag;
    }

    public int getExeDate() {
        return this.exeDate;
    }

    public int getMarketID() {
        return this.marketID;
    }

    public int getNameID() {
        return this.nameID;
    }

    public int getOptionMarketID() {
        return this.optionMarketID;
    }

    public int getOptionNameID() {
        return this.optionNameID;
    }

    public Long getRuleId() {
        return this.ruleId;
    }

    public double getStrikePrice() {
        return this.strikePrice;
    }

    public void setAdjustType(byte adjustType) {
        this.adjustType = adjustType;
    }

    public void setCode(long code) {
        this.code = code;
    }

    public void setCpFlag(byte cpFlag) {
        this.cpFlag = cpFlag;
    }

    public void setExeDate(int exeDate) {
        this.exeDate = exeDate;
    }

    public void setMarketID(int marketID) {
        this.marketID = marketID;
    }

    public void setNameID(int nameID) {
        this.nameID = nameID;
    }

    public void setOptionMarketID(int optionMarketID) {
        this.optionMarketID = optionMarketID;
    }

    public void setOptionNameID(int optionNameID) {
        this.optionNameID = optionNameID;
    }

    public void setRuleId(Long ruleId) {
        this.ruleId = ruleId;
    }

    public void setStrikePrice(double strikePrice) {
        this.strikePrice = strikePrice;
    }

    @Keep
    public OptionCode(int optionNameID, int optionMarketID, int exeDate, long code, byte adjustType, byte cpFlag, double strikePrice, int marketID, int nameID, Long ruleId) {
        this.optionNameID = optionNameID;
        this.optionMarketID = optionMarketID;
        this.exeDate = exeDate;
        this.code = code;
        this.adjustType = adjustType;
        this.cpFlag = cpFlag;
        this.strikePrice = strikePrice;
        this.marketID = marketID;
        this.nameID = nameID;
        this.ruleId = ruleId;


    }
    @Generated(hash = 428269170)
    public OptionCode() {
    }
}
