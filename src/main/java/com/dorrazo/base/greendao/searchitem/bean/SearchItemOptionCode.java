package com.dorrazo.base.greendao.searchitem.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Index;
import org.greenrobot.greendao.annotation.Property;

@Entity(
        nameInDb = "SearchItemOptionCode"
)
public class SearchItemOptionCode {
    @Id(autoincrement = false)
    @Index
    private int optionNameID;
    private int optionMarketID; //市场ID
    private byte cpFlag;
    private String name;//名称
    private int pageID;
    private String pageName;
    @Index
    private String pyName;
    private String pyHeadName;
    @Property(nameInDb = "ruleId")
    private Long ruleId;

    public byte getCpFlag() {
        return this.cpFlag;
    }

    public String getName() {
        return this.name;
    }

    public int getOptionMarketID() {
        return optionMarketID;
    }

    public int getOptionNameID() {
        return optionNameID;
    }

    public int getPageID() {
        return pageID;
    }

    public String getPageName() {
        return pageName;
    }

    public String getPyHeadName() {
        return pyHeadName;
    }

    public String getPyName() {
        return pyName;
    }

    public Long getRuleId() {
        return ruleId;
    }

    public void setCpFlag(byte cpFlag) {
        this.cpFlag = cpFlag;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOptionMarketID(int optionMarketID) {
        this.optionMarketID = optionMarketID;
    }

    public void setOptionNameID(int optionNameID) {
        this.optionNameID = optionNameID;
    }

    public void setPageID(int pageID) {
        this.pageID = pageID;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setPyHeadName(String pyHeadName) {
        this.pyHeadName = pyHeadName;
    }

    public void setPyName(String pyName) {
        this.pyName = pyName;
    }

    public void setRuleId(Long ruleId) {
        this.ruleId = ruleId;
    }

    @Generated(hash = 1640102552)
    public SearchItemOptionCode(int optionNameID, int optionMarketID,
                                byte cpFlag, String name, int pageID, String pageName,
                                String pyName, String pyHeadName, Long ruleId) {
        this.optionNameID = optionNameID;
        this.optionMarketID = optionMarketID;
        this.cpFlag = cpFlag;
        this.name = name;
        this.pageID = pageID;
        this.pageName = pageName;
        this.pyName = pyName;
        this.pyHeadName = pyHeadName;
        this.ruleId = ruleId;
    }

    public SearchItemOptionCode() {
    }
}
