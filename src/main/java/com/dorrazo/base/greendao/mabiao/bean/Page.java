package com.dorrazo.base.greendao.mabiao.bean;

import java.util.List;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Keep;
import org.greenrobot.greendao.annotation.Unique;

@Entity
public class Page {

    @Id
    private Long pageId;
    private int groupID;
    private int specialPageIdentify;
    private String name;

    @Unique
    private String groupName;//唯一
    private List<String> marketIds;

    public int getGroupID() {
        return this.groupID;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public List<String> getMarketIds() {
        return this.marketIds;
    }

    public String getName() {
        return this.name;
    }

    public Long getPageId() {
        return this.pageId;
    }

    public int getSpecialPageIdentify() {
        return this.specialPageIdentify;
    }

    public void setGroupID(int groupID) {
        this.groupID = groupID;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setMarketIds(List<String> marketIds) {
        this.marketIds = marketIds;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPageId(Long pageId) {
        this.pageId = pageId;
    }

    public void setSpecialPageIdentify(int specialPageIdentify) {
        this.specialPageIdentify = specialPageIdentify;
    }

    @Keep
    public Page(Long pageId, int groupID, int specialPageIdentify, String name, String groupName, List<String> marketIds) {
        this.pageId = pageId;
        this.groupID = groupID;
        this.specialPageIdentify = specialPageIdentify;
        this.name = name;
        this.groupName = groupName;
        this.marketIds = marketIds;
    }
    @Generated(hash = 1432649405)
    public Page() {
    }
}
