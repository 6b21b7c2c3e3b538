/*
 * Holds one news comment request: news id, content, comment flag, last id and titles. toJson turns
 * it into a JSONObject for sending, with a fixed structure version added.
 */
package com.dorrazo.advanced.communication.market.struct;

import org.json.JSONException;
import org.json.JSONObject;

import com.dorrazo.advanced.common.constants.StructConstants;

/**
 * 新闻评论JSON数据结构
 */
public class NewsCommentBean {
	private String newsId;
	private String newsContent = "";
	/**
	 * A bean built with the no-argument constructor starts with empty content and the flag "0".
	 */
	private String isComment = "0";
	private String lastPcId;
	private String newsTitles;

	public String getIsComment() {
		return isComment;
	}

	public String getLastPcId() {
		return lastPcId;
	}

	public String getNewsContent() {
		return newsContent;
	}

	public String getNewsId() {
		return newsId;
	}

	public String getNewsTitles() {
		return newsTitles;
	}

	/**
	 * With Android's org.json, putting a null value removes the key, so a null field such as
	 * lastPcId is left out of the result instead of being written as null.
	 */
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("newsId", newsId);
			json.put("newsContent", newsContent);
			json.put("isComment", isComment);
			json.put("lastPcId", lastPcId);
			// The structure version is always written as 1, whatever the fields hold.
			json.put(StructConstants.structVersionKey, 1);
			json.put("newsTitles", newsTitles);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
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

	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}

	public void setNewsTitles(String newsTitles) {
		this.newsTitles = newsTitles;
	}

	public NewsCommentBean(String newsId, String newsContent, String isComment,
			String lastPcId, String newsTitles) {
		super();
		this.newsId = newsId;
		this.newsContent = newsContent;
		this.isComment = isComment;
		this.lastPcId = lastPcId;
		this.lastPcId = lastPcId;
		this.newsTitles = newsTitles;
	}

	/**
	 * Leaves the field defaults in place: null id, last id and titles, empty content and the flag
	 * "0".
	 */
	public NewsCommentBean() {
	}
}
