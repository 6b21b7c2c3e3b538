package com.dorrazo.base.greendao.news.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class NewsCaption {
    @Id(autoincrement = true)
    private Long id;
    //新闻Id
    private String newsId;
    //标题
    private String title;
    private String newsTime;
    //摘要
    private String newsAbstract;
    private int newsKeysNum;
    //品种名称
    private String keys;
    //标签
    private String keywords;
    //是否已读
    private boolean hasRead;

    //来源
    private String newsOriginName;
    //来源品种代码
    private String newsOriginCode;

    //是否重要
    private String isImportant;
    //新闻类型
    private String newsType;
    // 该新闻是否是更多新闻项
    private boolean isMoreNewsItem;
    // 该新闻是否是空新闻项
    private boolean isNoNewsItem;

    // 启动新闻对已经获取的标题进行排序的真实时间
    private int realTime;

    @Generated(hash = 998231167)
    public NewsCaption(Long id, String newsId, String title, String newsTime, String newsAbstract, int newsKeysNum,
                       String keys, String keywords, boolean hasRead, String newsOriginName, String newsOriginCode,
                       String isImportant, String newsType, boolean isMoreNewsItem, boolean isNoNewsItem, int realTime) {
        this.id = id;
        this.newsId = newsId;
        this.title = title;
        this.newsTime = newsTime;
        this.newsAbstract = newsAbstract;
        this.newsKeysNum = newsKeysNum;
        this.keys = keys;
        this.keywords = keywords;
        this.hasRead = hasRead;
        this.newsOriginName = newsOriginName;
        this.newsOriginCode = newsOriginCode;
        this.isImportant = isImportant;
        this.newsType = newsType;
        this.isMoreNewsItem = isMoreNewsItem;
        this.isNoNewsItem = isNoNewsItem;
        this.realTime = realTime;
    }

    @Generated(hash = 1417063043)
    public NewsCaption() {
    }

    public boolean getHasRead() {
        return this.hasRead;
    }

    public Long getId() {
        return this.id;
    }

    public String getIsImportant() {
        return this.isImportant;
    }

    public boolean getIsMoreNewsItem() {
        return this.isMoreNewsItem;
    }

    public boolean getIsNoNewsItem() {
        return this.isNoNewsItem;
    }

    public String getKeys() {
        return this.keys;
    }

    public String getKeywords() {
        return this.keywords;
    }

    public String getNewsAbstract() {
        return this.newsAbstract;
    }

    public String getNewsId() {
        return this.newsId;
    }

    public int getNewsKeysNum() {
        return this.newsKeysNum;
    }

    public String getNewsOriginCode() {
        return this.newsOriginCode;
    }

    public String getNewsOriginName() {
        return this.newsOriginName;
    }

    public String getNewsTime() {
        return this.newsTime;
    }

    public String getNewsType() {
        return this.newsType;
    }

    public int getRealTime() {
        return this.realTime;
    }

    public String getTitle() {
        return this.title;
    }

    public void setHasRead(boolean hasRead) {
        this.hasRead = hasRead;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsImportant(String isImportant) {
        this.isImportant = isImportant;
    }

    public void setIsMoreNewsItem(boolean isMoreNewsItem) {
        this.isMoreNewsItem = isMoreNewsItem;
    }

    public void setIsNoNewsItem(boolean isNoNewsItem) {
        this.isNoNewsItem = isNoNewsItem;
    }

    public void setKeys(String keys) {
        this.keys = keys;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setNewsAbstract(String newsAbstract) {
        this.newsAbstract = newsAbstract;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public void setNewsKeysNum(int newsKeysNum) {
        this.newsKeysNum = newsKeysNum;
    }

    public void setNewsOriginCode(String newsOriginCode) {
        this.newsOriginCode = newsOriginCode;
    }

    public void setNewsOriginName(String newsOriginName) {
        this.newsOriginName = newsOriginName;
    }

    public void setNewsTime(String newsTime) {
        this.newsTime = newsTime;
    }

    public void setNewsType(String newsType) {
        this.newsType = newsType;
    }

    public void setRealTime(int realTime) {
        this.realTime = realTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
