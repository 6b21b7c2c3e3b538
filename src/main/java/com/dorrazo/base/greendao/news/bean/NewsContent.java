package com.dorrazo.base.greendao.news.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class NewsContent {
    @Id(autoincrement = true)
    private Long id;
    //新闻Id
    private String contentNewsId;
    //新闻内容
    private String newsContent = "";
    //是否评论、直播
    private String isComment = "0";
    // 存放 最后一条评论或直播的消息
    private String lastPcId;
    // 存放新闻本身、评论或直播的 消息 id 用逗号分隔
    private String newsTitles;

    @Generated(hash = 469514715)
    public NewsContent(Long id, String contentNewsId, String newsContent,
            String isComment, String lastPcId, String newsTitles) {
        this.id = id;
        this.contentNewsId = contentNewsId;
        this.newsContent = newsContent;
        this.isComment = isComment;
        this.lastPcId = lastPcId;
        this.newsTitles = newsTitles;
    }

    @Generated(hash = 500133136)
    public NewsContent() {
    }

    public String getContentNewsId() {
        return this.contentNewsId;
    }

    public Long getId() {
        return this.id;
    }

    public String getIsComment() {
        return this.isComment;
    }

    public String getLastPcId() {
        return this.lastPcId;
    }

    public String getNewsContent() {
        return this.newsContent;
    }

    public String getNewsTitleList() {
        return this.newsTitles;
    }

    public String getNewsTitles() {
        return this.newsTitles;
    }

    public void setContentNewsId(String contentNewsId) {
        this.contentNewsId = contentNewsId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsComment(String isComment) {
        this.isComment = isComment;
    }

    public void setLastPcId(String lastPcId) {
        this.lastPcId = lastPcId;
    }

    public void setNewsContent(String newsContent) {
        this.newsContent = newsContent;
    }

    public void setNewsTitles(String newsTitles) {
        this.newsTitles = newsTitles;
    }
}
