/*
 * Holds one search result for a market contract, keyed by market id and name id, plus display
 * names, pinyin forms, page location, priority and an attached object. Equality and hashing use
 * only the two ids, so items for the same contract with different names or pages count as equal in
 * hash-based collections. compareTo orders by descending priority. toDBObject and
 * createBeanFromDao copy a subset of fields to and from the stored SearchItemContract record.
 */
package com.dorrazo.bamboo.bizlogic.io;

import com.dorrazo.base.greendao.searchitem.bean.SearchItemContract;

import java.io.Serializable;

public class SearchItem implements Serializable, Comparable {

    public static final int structVersion = 1;

    /**
     * -1 marks a market id that has not been set, while nameId defaults to 0.
     */
    private int marketId = -1;// 市场ID
    private int nameId;// 品种ID
    private int pageId;// 页面ID
    private String pageName;// 页面名称

    private String cName;// 显示名称
    private String eName;// 显示名称
    private String fCode;// 品种

    private String pyName;
    private String pyHeadName;// 首字母

    private String exName;// 扩展显示名称
    private String exPyName;
    private String exHeadName;// 扩展首字母

    private String cid;

    private int priority;

    private String strName;// 搜索名称

    /**
     * Arbitrary attached value; it is not copied into the stored record and plays no part in
     * equality or ordering.
     */
    private Object object;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        try {
            if (o instanceof SearchItem) {
                SearchItem si = (SearchItem) o;
                if (this.marketId == si.getMarketId() && this.nameId == si.getNameId()) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Hashes the same two ids that equals compares, so equal items share a hash; for example,
        // marketId 2 and nameId 5 give 67.
        return 31 * marketId + nameId;
    }

    @Override
    public int compareTo(Object o) {
        SearchItem si = (SearchItem) o;
        return si.getPriority() - this.getPriority();
    }

    public String getCid() {
        return cid;
    }

    public String getExHeadName() {
        return exHeadName;
    }

    public String getExName() {
        return exName;
    }

    public String getExPyName() {
        return exPyName;
    }

    public int getMarketId() {
        return marketId;
    }

    public int getNameId() {
        return nameId;
    }

    public Object getObject() {
        return object;
    }

    public int getPageId() {
        return pageId;
    }

    public String getPageName() {
        return pageName;
    }

    public int getPriority() {
        return priority;
    }

    public String getPyHeadName() {
        return pyHeadName;
    }

    public String getPyName() {
        return pyName;
    }

    /**
     * 搜索字符串
     */
    public String getStrName() {
        return strName;
    }

    public String getcName() {
        return cName;
    }

    public String geteName() {
        return eName;
    }

    public String getfCode() {
        return fCode;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setExHeadName(String exHeadName) {
        this.exHeadName = exHeadName;
    }

    public void setExName(String exName) {
        this.exName = exName;
    }

    public void setExPyName(String exPyName) {
        this.exPyName = exPyName;
    }

    public void setMarketId(int marketId) {
        this.marketId = marketId;
    }

    public void setNameId(int nameId) {
        this.nameId = nameId;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setPyHeadName(String pyHeadName) {
        this.pyHeadName = pyHeadName;
    }

    public void setPyName(String pyName) {
        this.pyName = pyName;
    }

    public void setStrName(String strName) {
        this.strName = strName;
    }

    public void setcName(String cName) {
        this.cName = cName;
    }

    public void seteName(String eName) {
        this.eName = eName;
    }

    public void setfCode(String fCode) {
        this.fCode = fCode;
    }

    /**
     * Copies ids, names, fCode, page and pinyin fields plus the caller's type. exName, exPyName,
     * exHeadName, cid, priority, strName and object are not stored.
     */
    public SearchItemContract toDBObject(int type) {
        SearchItemContract sic = new SearchItemContract();
        sic.setCName(cName);
        sic.setEName(eName);
        sic.setFCode(fCode);
        sic.setMarketID(marketId);
        sic.setNameID(nameId);
        sic.setPageId(pageId);
        sic.setPageName(pageName);
        sic.setPyHeadName(pyHeadName);
        sic.setPyName(pyName);
        sic.setType(type);
        return sic;
    }

    /**
     * Reverse of toDBObject without the type; restored items have priority 0 and null extended
     * names, cid and strName.
     */
    public static SearchItem createBeanFromDao(SearchItemContract sic) {
        SearchItem si = new SearchItem();
        si.setcName(sic.getCName());
        si.seteName(sic.getEName());
        si.setfCode(sic.getFCode());
        si.setMarketId(sic.getMarketID());
        si.setNameId(sic.getNameID());
        si.setPageId(sic.getPageId());
        si.setPageName(sic.getPageName());
        si.setPyHeadName(sic.getPyHeadName());
        si.setPyName(sic.getPyName());
        return si;
    }
}
