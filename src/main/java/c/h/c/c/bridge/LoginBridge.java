package c.h.c.c.bridge;

import org.apache.cordova.CallbackContext;
import org.json.JSONObject;

/**
 * Actions for the login page and the socketIO page. enterWeb and didEnterView both enter the
 * socketIO page; only didEnterView also receives args. exitWeb and interruptRequest take args
 * without a callbackId.
 */
public interface LoginBridge {
    
    void setCallBackMap(String actionStr, CallbackContext callbackContext);
    /**
     * saveAccountInfo 保存账户（选中状态）信息
     * @param callbackId
     *            H5 回调id
     */
    void saveAccountInfo(JSONObject args, String callbackId);
    
    /**
     *getSavedAccountInfo 获取已保存的账户信息
     * @param callbackId
     *            H5 回调id
     */
    void getSavedAccountInfo(String callbackId);

    /**
     * loginClick 点击登录
     * @param callbackId
     *            H5 回调id
     */
    void loginClick(String callbackId);

    /**
     * loginSuccess 登录成功 
     * @param callbackId
     *            H5 回调id
     */
    void loginSuccess(String callbackId);

    /**
     *  changePassword 密码修改
     * @param args
     *            H5 入参
     * @param callbackId
     *            H5 回调id
     */
    void changePassword(JSONObject args, String callbackId);
    
    /**
     * generalHttpRequest 通用http请求
     * @param args
     *            H5 入参
     * @param callbackId
     *            H5 回调id
     */
    void generalHttpRequest(JSONObject args, String callbackId);
    
    /**
     * interruptRequest 打断请求
     * @param args
     *            H5 入参
     */
    void interruptRequest(JSONObject args);
    
    /**
     * back 返回上一层
     * @param callbackId
     *            H5 回调id
     */
    void back(String callbackId);
    
    /**
     * gotoWebView 跳转webview页
     * @param args
     *            H5 入参
     */
    void gotoWebView(JSONObject args);
    
    /**
     * whLoading 展示加载的弹框
     * @param args
     *            H5 入参
     * @param callbackId
     *            H5 回调id
     */
    void whLoading(JSONObject args, String callbackId);
    
    /**
     * whAlert 展示弹框（带或不带按钮）
     * @param args
     *            H5 入参
     * @param callbackId
     *            H5 回调id
     */
    void whAlert(JSONObject args, String callbackId);
    
    /**
     * Takes only args, with no callbackId, unlike saveAccountInfo and getSavedAccountInfo.
     */
    void deleteAccountInfo(JSONObject args);
    
    /*==========================
     * socket
     *==========================*/
    
    /**
     * 
     * 进入 socketIO界面
     * */
    void enterWeb(String callbackId);
    
    /**
     * 
     * 退出 socketIO界面
     * */
    void exitWeb(JSONObject args);
    
    /**
     * 进入 socketIO界面
     * */
    void didEnterView(JSONObject args, String callbackId);
    
    /**
     * 连接 socketIO
     * */
    void socketIOConnect(JSONObject args, String callbackId);
    
    
    /**
     * 进入行情界面
     * */
    void gotoEnterWeb(JSONObject args, String callbackId);
}
