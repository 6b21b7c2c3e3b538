package com.dorrazo.bamboo.common.util;

/**
 * 延时弹出重要新闻框
 */
final class ServerCallRunnable implements Runnable {
    private final String title;
    private final int popId;
    private final int popTime;
    private final String newsId;
    private final String[] varietyCodes;
    private final String content;

    ServerCallRunnable(String title, int popId, int popTime, String newsId, String[] varietyCodes, String content) {
        this.title = title;
        this.popId = popId;
        this.popTime = popTime;
        this.newsId = newsId;
        this.varietyCodes = varietyCodes;
        this.content = content;
    }

    @Override
    public void run() {
        PushNewsHelper.showImportantNewsPopup(title, popId, popTime, newsId, varietyCodes, content);
    }
}
