package com.dorrazo.base.greendao.mabiao.bean;

import com.dorrazo.base.greendao.daopackage.DaoSession;
import com.dorrazo.base.greendao.daopackage.OptionCodeDao;
import com.dorrazo.base.greendao.daopackage.OptionRuleDao;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class OptionRule {
    @Id
    private Long dataId;
    private int marketID;//市场ID，本规格所属与市场
    private int nameID; // 品种 ID，本规格所属与品种
    private String showTab1Name; //期权规格的页面显示字段
    private String showTab2Name; //期权规格的页面显示字段
    private int exeMode; // 0-EXE_MODE_UNKNOW 未知    1-EXE_MODE_EUROPEAN_STYLE 欧式行权方式  2-EXE_MODE_AMERICAN_STYLE 美式行权方式 3-EXE_MODE_BERMUDA 百慕大
    private int pricingMode; // 0-PRICING_MODE_UNKNOW 期权定价方式未知 1-PRICING_MODE_BLACKSCHOLES Black-Scholes模型 2-PRICING_MODE_BITOMIAL 二项式模型
    private int varDecimal; // 小数位，跟期货匹配
    private int limitDefine; //涨跌停板定义 0-LIMITDEFINE_UNKNOW 未定义 1-LIMITDEFINE_QIHUO 期货方式 2-LIMITDEFINE_IOPTION 期权方式
    private int decimal; //期权权利金小数位
    private float changePrice; //变动价位
    private int tradeVol; // 每手股数
    private int orderLimit; // （单笔）最大下单手数限制
    private String baklasttradedate;
    private int lastTradeDate; //最后交易日
    private List<OptionCode> optionCodeList;
    private String bakexedate;
    private int exeDate; //行权日
    private String formatName; //两个市场品种，多个对应期货合约，生成的期权名称格式，示例 50ETF购5月2.05 代码10001436（其中50ETF，用品种ID对应的文字替换；5月，由行权月份替换；2.05，由行权价格替换；10001436由期权合约megein 填写）
    private int exeStartDate;
    private float exeRatio; // 期权行权比例
    private byte adjustType; // 是否调整
    private long unit;//单位资金
    private String optionUnderlying; // 期权合约的标的合约（在标的合约语法中选一的自动填入）
    private String byOptionMarketID; // 期权合约的标的合约的市场，多市场用|分隔
    private String dbInterestRate;//risk_free_interest_rate 无风险利率
    @Generated(hash = 1449034806)
    public OptionRule(Long dataId, int marketID, int nameID, String showTab1Name, String showTab2Name,
                      int exeMode, int pricingMode, int varDecimal, int limitDefine, int decimal, float changePrice,
                      int tradeVol, int orderLimit, String baklasttradedate, int lastTradeDate, String bakexedate,
                      int exeDate, String formatName, int exeStartDate, float exeRatio, byte adjustType, long unit,
                      String optionUnderlying, String byOptionMarketID, String dbInterestRate) {
        this.dataId = dataId;
        this.marketID = marketID;
        this.nameID = nameID;
        this.showTab1Name = showTab1Name;
        this.showTab2Name = showTab2Name;
        this.exeMode = exeMode;
        this.pricingMode = pricingMode;
        this.varDecimal = varDecimal;
        this.limitDefine = limitDefine;
        this.decimal = decimal;
        this.changePrice = changePrice;
        this.tradeVol = tradeVol;
        this.orderLimit = orderLimit;
        this.baklasttradedate = baklasttradedate;
        this.lastTradeDate = lastTradeDate;
        this.bakexedate = bakexedate;
        this.exeDate = exeDate;
        this.formatName = formatName;
        this.exeStartDate = exeStartDate;
        this.exeRatio = exeRatio;
        this.adjustType = adjustType;
        this.unit = unit;
        this.optionUnderlying = optionUnderlying;
        this.byOptionMarketID = byOptionMarketID;
        this.dbInterestRate = dbInterestRate;
    }
    @Generated(hash = 190941076)
    public OptionRule() {
    }
    public byte getAdjustType() {
        return this.adjustType;
    }
    public String getBakexedate() {
        return this.bakexedate;
    }
    public String getBaklasttradedate() {
        return this.baklasttradedate;
    }
    public String getByOptionMarketID() {
        if(byOptionMarketID==null||"".equals(byOptionMarketID)){
            return  "0";
        }else{
            return this.byOptionMarketID;
        }
    }
    public float getChangePrice() {
        return this.changePrice;
    }
    public Long getDataId() {
        return this.dataId;
    }
    public String getDbInterestRate() {
        if(dbInterestRate==null||"".equals(dbInterestRate)){
            return  "0";
        }else{
            return dbInterestRate;
        }
    }
    public int getDecimal() {
        return this.decimal;
    }
    public int getExeDate() {
        return this.exeDate;
    }
    public int getExeMode() {
        return this.exeMode;
    }
    public float getExeRatio() {
        return this.exeRatio;
    }
    public int getExeStartDate() {
        return this.exeStartDate;
    }
    public String getFormatName() {
        return this.formatName;
    }
    public int getLastTradeDate() {
        return this.lastTradeDate;
    }
    public int getLimitDefine() {
        return this.limitDefine;
    }
    public int getMarketID() {
        return this.marketID;
    }
    public int getNameID() {
        return this.nameID;
    }
    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    @Generated(hash = 554808409)
    public List<OptionCode> getOptionCodeList() {
        if (optionCodeList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            OptionCodeDao targetDao = daoSession.getOptionCodeDao();
            List<OptionCode> optionCodeListNew = targetDao
                    ._queryOptionRule_OptionCodeList(dataId);
            synchronized (this) {
                if (optionCodeList == null) {
                    optionCodeList = optionCodeListNew;
                }
            }
        }
        return optionCodeList;
    }
    public String getOptionUnderlying() {
        return this.optionUnderlying;
    }
    public int getOrderLimit() {
        return this.orderLimit;
    }
    public int getPricingMode() {
        return this.pricingMode;
    }
    public String getShowTab1Name() {
        return this.showTab1Name;
    }
    public String getShowTab2Name() {
        return this.showTab2Name;
    }
    public int getTradeVol() {
        return this.tradeVol;
    }
    public long getUnit() {
        return this.unit;
    }
    public int getVarDecimal() {
        return this.varDecimal;
    }
    public void setAdjustType(byte adjustType) {
        this.adjustType = adjustType;
    }
    public void setBakexedate(String bakexedate) {
        this.bakexedate = bakexedate;
    }
    public void setBaklasttradedate(String baklasttradedate) {
        this.baklasttradedate = baklasttradedate;
    }
    public void setByOptionMarketID(String byOptionMarketID) {
        this.byOptionMarketID = byOptionMarketID;
    }
    public void setChangePrice(float changePrice) {
        this.changePrice = changePrice;
    }
    public void setDataId(Long dataId) {
        this.dataId = dataId;
    }
    public void setDbInterestRate(String dbInterestRate) {
        this.dbInterestRate = dbInterestRate;
    }
    public void setDecimal(int decimal) {
        this.decimal = decimal;
    }
    public void setExeDate(int exeDate) {
        this.exeDate = exeDate;
    }
    public void setExeMode(int exeMode) {
        this.exeMode = exeMode;
    }
    public void setExeRatio(float exeRatio) {
        this.exeRatio = exeRatio;
    }
    public void setExeStartDate(int exeStartDate) {
        this.exeStartDate = exeStartDate;
    }
    public void setFormatName(String formatName) {
        this.formatName = formatName;
    }
    public void setLastTradeDate(int lastTradeDate) {
        this.lastTradeDate = lastTradeDate;
    }
    public void setLimitDefine(int limitDefine) {
        this.limitDefine = limitDefine;
    }
    public void setMarketID(int marketID) {
        this.marketID = marketID;
    }
    public void setNameID(int nameID) {
        this.nameID = nameID;
    }
    public void setOptionUnderlying(String optionUnderlying) {
        this.optionUnderlying = optionUnderlying;
    }
    public void setOrderLimit(int orderLimit) {
        this.orderLimit = orderLimit;
    }
    public void setPricingMode(int pricingMode) {
        this.pricingMode = pricingMode;
    }
    public void setShowTab1Name(String showTab1Name) {
        this.showTab1Name = showTab1Name;
    }
    public void setShowTab2Name(String showTab2Name) {
        this.showTab2Name = showTab2Name;
    }
    public void setTradeVol(int tradeVol) {
        this.tradeVol = tradeVol;
    }
    public void setUnit(long unit) {
        this.unit = unit;
    }
    public void setVarDecimal(int varDecimal) {
        this.varDecimal = varDecimal;
    }

    /** Used to resolve relations */
    @Generated(hash = 2040040024)
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    @Generated(hash = 28220373)
    private transient OptionRuleDao myDao;

    /**重置期权合约Code列表*/
    public synchronized void resetOptionCodeList() {
        optionCodeList = null;
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated(hash = 1357080328)
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getOptionRuleDao() : null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    @Generated(hash = 128553479)
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    @Generated(hash = 1942392019)
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    @Generated(hash = 713229351)
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

}
