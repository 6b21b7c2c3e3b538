/*
 * Declares the calls a news web page can make through a Cordova bridge: page readiness and auth,
 * callback registration, list source and category edits, sharing, opening a browser, collections,
 * themes, reading and commenting on news, quitting and back-key capture. Several calls carry a
 * JSONObject payload from the page. Implementations map each call to native behaviour.
 */
package com.dorrazo.bamboo.news;

import org.apache.cordova.CallbackContext;
import org.json.JSONObject;

public abstract interface NewsJsBridge {

    /**
     * 进入期货圈
     */
    void enter();

    /**
     * 页面加载完成
     */
    void setHasReady();

    void getAuth();

    /**
     * CallbackContext is Cordova's handle for sending a result back to the calling JavaScript.
     */
    void setCallBackMap(String key, final CallbackContext result);

    /**
     * 设置新闻列表页面的数据来源
     */
    void setNewsListSource(String source);

    void trigger(final JSONObject result);

    /**
     * 分享
     */
    void share(final JSONObject result);

    /**
     * 打开浏览器
     */
    void openBrowser(String url);

    /**
     * 收藏新闻
     */
    void collection(final JSONObject result);

    /**
     * 获取收藏列表
     */
    void getCollectionList();

    /**
     * 修改分类
     */
    void modCategories(String symbolString);
    
    /**
     * 忽略品种关键词
     */
    void ignoreBreedKeywords(String ignoreBreedKeywords);
    
    /**
     * 选择分类
     */
    void selCategories();

    void upCategories();

    /**
     * 切换主题
     */
    void changeTheme();
    
    /**
     * 设置新闻主题
     */
    void setNewsTheme(String theme);

    /**
     * 阅读新闻
     */
    void readNews(JSONObject result);

   
    void showNewsComment();
    /**
     * 退出
     */
    void quit();
    
    /**
     * 是否拦截物理返回键
     */
    void hardBack(boolean b);
    
    
    void enterNewsSetting();
}
