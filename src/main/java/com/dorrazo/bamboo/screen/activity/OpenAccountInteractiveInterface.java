package com.dorrazo.bamboo.screen.activity;

import org.apache.cordova.CallbackContext;

/**
 * 在线开户页面与 OpenAccountBasePlugin 的交互接口
 */
public interface OpenAccountInteractiveInterface {

    void quit();

    void setHasReady();

    void getSource();

    void hardBack(String callbackID);

    void changeTheme();

    void setCallBackMap(String action, CallbackContext currentCallbackContext);

    void openAccountSDK(String url, String broker, String company, String salesDepartment, String usingTarget);

    void openBrowser(String categoryId, String action, String appLink, String externalLink);
}
