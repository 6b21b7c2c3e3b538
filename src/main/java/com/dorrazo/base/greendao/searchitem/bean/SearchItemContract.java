/*
 * Plain data holder for one searchable record: a market and variety id pair, the page it opens,
 * its Chinese and English names, code, pinyin spellings and a numeric type. Instances are read and
 * written through a greenDAO-generated SearchItemContractDao, whose properties the static queries
 * in SearchItemContractManager match against these same fields. Values are only stored and
 * returned here; no field is checked or normalised, so whatever the caller sets is what the
 * database gets.
 */
package com.dorrazo.base.greendao.searchitem.bean;

public class SearchItemContract {
    //数库id  主键
    private Long dataId;

    //市场id
    private int marketID;

    //品种id
    private int nameID;

    //页面id
    private int pageId;

    //页面名称
    private String pageName;

    //中文名称
    private String cName;

    //英文名称
    private String eName;

    //期货代码编号
    private String fCode;

    //中文拼音
    public String pyName;

    //中文拼音首字母缩写
    public String pyHeadName;

    //信息类型
    private int type;

    /**
     * All-fields constructor in the same order as the declared fields; a greenDAO-style entity
     * normally needs this one together with the empty one below.
     */
    public SearchItemContract(Long dataId, int marketID, int nameID, int pageId,
            String pageName, String cName, String eName, String fCode,
            String pyName, String pyHeadName, int type) {
        this.dataId = dataId;
        this.marketID = marketID;
        this.nameID = nameID;
        this.pageId = pageId;
        this.pageName = pageName;
        this.cName = cName;
        this.eName = eName;
        this.fCode = fCode;
        this.pyName = pyName;
        this.pyHeadName = pyHeadName;
        this.type = type;
    }

    /**
     * No-argument form leaves every int at 0 and every reference, including dataId, at null until
     * setters fill them in.
     */
    public SearchItemContract() {
    }

    public String getCName() {
        return cName;
    }

    public Long getDataId() {
        return dataId;
    }

    public String getEName() {
        return eName;
    }

    public String getFCode() {
        return fCode;
    }

    public int getMarketID() {
        return marketID;
    }

    public int getNameID() {
        return nameID;
    }

    public int getPageId() {
        return pageId;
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

    public int getType() {
        return type;
    }

    public void setCName(String cName) {
        this.cName = cName;
    }

    public void setDataId(Long dataId) {
        this.dataId = dataId;
    }

    public void setEName(String eName) {
        this.eName = eName;
    }

    public void setFCode(String fCode) {
        this.fCode = fCode;
    }

    public void setMarketID(int marketID) {
        this.marketID = marketID;
    }

    public void setNameID(int nameID) {
        this.nameID = nameID;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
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

    public void setType(int type) {
        this.type = type;
    }
}
