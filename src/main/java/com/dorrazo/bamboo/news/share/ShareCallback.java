package com.dorrazo.bamboo.news.share;

/**
 * 分享结果回调，shareTo 为分享渠道（0微信好友，1朋友圈，2微博，3QQ，4QQ空间，5系统分享）
 */
public interface ShareCallback {

    void onComplete(int shareTo);

    void onError(int shareTo, String message);

    void onCancel();
}
