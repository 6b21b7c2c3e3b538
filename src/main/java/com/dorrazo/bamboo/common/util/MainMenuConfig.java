/*
 * Holds the main menu definition as a static list of MainMenuBean objects parsed from JSON with a
 * "mainMenu" array, and caches that JSON with its version in ServerIpSelector.fallbackPrefs.
 * updateMenuFile clears the list first. If the server version differs from the cached one, it
 * saves and parses the server JSON; if they match, it parses the cached copy. If any menus result,
 * it submits refreshTask to the thread pool. findMenuById looks menus up by their English name
 * code, and icon checks and loads go to DynamicMenuImageManager.instance.
 */
package com.dorrazo.bamboo.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import app.serverip.ServerIpSelector;

import com.dorrazo.advanced.common.utils.ThreadPoolManager;
import com.dorrazo.advanced.communication.market.struct.MainMenuBean;
import com.dorrazo.bamboo.trans.option.MyApplication;

import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainMenuConfig {
    /**
     * Shared by every caller. parseMenus only appends to it, and only updateMenuFile clears it
     * first, so calling saveMenuConfig or parseMenus on their own adds entries after the existing
     * ones.
     */
    public static CopyOnWriteArrayList<MainMenuBean> menuBeans = new CopyOnWriteArrayList<MainMenuBean>();
    public static MainMenuConfig instance = new MainMenuConfig();
    /**
     * Built with this instance and submitted by updateMenuFile only when at least one menu was
     * parsed.
     */
    private Runnable refreshTask = new MenuImageDownloadTask(this);

    /*
     * 解析菜单文件
     */
    public void parseMenus(String jsonString) {
        if (menuBeans == null)
            menuBeans = new CopyOnWriteArrayList<MainMenuBean>();
        final String MAIN_MENU="mainMenu";
        final String MENU_CHINESE_NAME_KEY="menuItemCName";//菜单中文名称
        final String MENU_VISIBLE_KEY="openInWebView";//是否在WebView中打开
        final String MENU_ENGLISH_NAME_KEY="menuItemEName";//菜单英文名称
        final String MENU_URL_KEY="openURL";//菜单打开路径
        final String MENU_UNFOCUSED_IMAGE_URL_TPN_KEY="iconURL_normal";//常规图标 晚上
        final String MENU_FOCUSED_IMAGE_URL_TPN_KEY="iconURL_disable";//禁用图标 晚上
        final String MENU_UNFOCUSED_IMAGE_URL_TPD_KEY="iconURL_normal_day";//常规图标 白天
        final String MENU_FOCUSED_IMAGE_URL_TPD_KEY="iconURL_disable_day";//禁用图标 白天
        final String MENU_IS_INSERTED_KEY="insert";//菜单是否特别插入（即不固定）
        final String SHOW_IN_PAGE_KEY="showInPage";
        final String START_APP_VERSION_KEY="startAppVersion";//菜单支持的最低版本号
        final String IS_USELESS_KEY="show";
        final String START_APP_VERSION_CODE_KEY="startAppVersionCode";//菜单支持的最低APP代码
        final String IS_DISABLE_KEY="hideInReviewing";
        final String MOBILE_FUNC_KEY="mobileFuncId";//原生功能编号
        final String START_TYPE_KEY="startType";
        final String INSERT_BEFORE_MENU="insertBeforeMenuEname";//菜单插入在某菜单之前
        final String INSERT_AFTER_MENU="insertAfterMenuEname";//菜单插入在某菜单之后
        // Every key is optional: a missing string becomes an empty string, a missing boolean
        // becomes false, and a missing startType becomes "1". A null or empty jsonString adds
        // nothing, while a JSON parse error or a missing mainMenu array is printed and dropped.
        try {
            if(jsonString!=null&&!jsonString.equals("")){

                JSONObject json = new JSONObject(jsonString);
                JSONArray mainMenu = json.getJSONArray(MAIN_MENU);
                JSONObject jsonmenu;
                // A malformed item stops the loop at that point; items before it stay in
                // menuBeans.
                for (int i=0;i<mainMenu.length(); i++) {
                    jsonmenu = mainMenu.getJSONObject(i);
                    MainMenuBean menuBean = new MainMenuBean();//菜单JavaBEAN
                    if (jsonmenu.has(MENU_CHINESE_NAME_KEY)) {
                        menuBean.setName(jsonmenu.getString(MENU_CHINESE_NAME_KEY));
                    }else {
                        menuBean.setName("");
                    }
                    if (jsonmenu.has(MENU_VISIBLE_KEY)) {
                        menuBean.setVisible(jsonmenu.getBoolean(MENU_VISIBLE_KEY));
                    }else {
                        menuBean.setVisible(false);
                    }
                    if (jsonmenu.has(MENU_ENGLISH_NAME_KEY)) {
                        menuBean.setCode(jsonmenu.getString(MENU_ENGLISH_NAME_KEY));
                    }else {
                        menuBean.setCode("");
                    }
                    // Several keys go into setters with unrelated names. openURL goes into
                    // setIcon, and the four icon URLs go into setSubtitle, setIconUrl, setLink and
                    // setParentId, so readers must use those getters.
                    if (jsonmenu.has(MENU_URL_KEY)) {
                        menuBean.setIcon(jsonmenu.getString(MENU_URL_KEY));
                    }else{
                        menuBean.setIcon("");
                    }
                    if (jsonmenu.has(MENU_UNFOCUSED_IMAGE_URL_TPN_KEY)) {
                        menuBean.setSubtitle(jsonmenu.getString(MENU_UNFOCUSED_IMAGE_URL_TPN_KEY));
                    }else {
                        menuBean.setSubtitle("");
                    }
                    if (jsonmenu.has(MENU_FOCUSED_IMAGE_URL_TPN_KEY)) {
                        menuBean.setIconUrl(jsonmenu.getString(MENU_FOCUSED_IMAGE_URL_TPN_KEY));
                    }else {
                        menuBean.setIconUrl("");
                    }
                    if (jsonmenu.has(MENU_UNFOCUSED_IMAGE_URL_TPD_KEY)) {
                        menuBean.setLink(jsonmenu.getString(MENU_UNFOCUSED_IMAGE_URL_TPD_KEY));
                    }else{
                        menuBean.setLink("");
                    }
                    if (jsonmenu.has(MENU_FOCUSED_IMAGE_URL_TPD_KEY)) {
                        menuBean.setParentId(jsonmenu.getString(MENU_FOCUSED_IMAGE_URL_TPD_KEY));
                    }else{
                        menuBean.setParentId("");
                    }
                    // insert, insertBeforeMenuEname and insertAfterMenuEname land in setExpanded,
                    // setTag and setRemark respectively.
                    if (jsonmenu.has(MENU_IS_INSERTED_KEY)) {
                        menuBean.setExpanded(jsonmenu.getBoolean(MENU_IS_INSERTED_KEY));
                    }else {
                        menuBean.setExpanded(false);
                    }
                    if (jsonmenu.has(INSERT_BEFORE_MENU)) {
                        menuBean.setTag(jsonmenu.getString(INSERT_BEFORE_MENU));
                    }else{
                        menuBean.setTag("");
                    }
                    if (jsonmenu.has(INSERT_AFTER_MENU)) {
                        menuBean.setRemark(jsonmenu.getString(INSERT_AFTER_MENU));
                    }else{
                        menuBean.setRemark("");
                    }
                    if (jsonmenu.has(SHOW_IN_PAGE_KEY)) {
                        menuBean.setBadge(jsonmenu.getString(SHOW_IN_PAGE_KEY));
                    }else{
                        menuBean.setBadge("");
                    }
                    if (jsonmenu.has(START_APP_VERSION_KEY)) {
                        menuBean.setHint(jsonmenu.getString(START_APP_VERSION_KEY));
                    }else {
                        menuBean.setHint("");
                    }
                    if (jsonmenu.has(IS_USELESS_KEY)) {
                        menuBean.setSelected(jsonmenu.getBoolean(IS_USELESS_KEY));
                    }else {
                        menuBean.setSelected(false);
                    }
                    if (jsonmenu.has(START_APP_VERSION_CODE_KEY)) {
                        menuBean.setCaption(jsonmenu.getString(START_APP_VERSION_CODE_KEY));
                    }else {
                        menuBean.setCaption("");
                    }
                    // The raw hideInReviewing value is passed to setEnabled without inversion.
                    if (jsonmenu.has(IS_DISABLE_KEY)) {
                        menuBean.setEnabled(jsonmenu.getBoolean(IS_DISABLE_KEY));
                    }else {
                        menuBean.setEnabled(false);
                    }
                    if (jsonmenu.has(MOBILE_FUNC_KEY)) {
                        menuBean.setSummary(jsonmenu.getString(MOBILE_FUNC_KEY));
                    }else {
                        menuBean.setSummary("");
                    }
                    if (jsonmenu.has(START_TYPE_KEY)) {
                        menuBean.setFooter(jsonmenu.getString(START_TYPE_KEY));
                    }else {
                        // startType is the only key whose default is not empty or false.
                        menuBean.setFooter("1");
                    }
                    menuBeans.add(menuBean);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * cacheIcon relies on this to skip icons already stored.
     */
    public boolean hasCachedIcon(String imgID)
    {
        return DynamicMenuImageManager.instance.hasImage(imgID);
    }

    /*
     * 解析菜单文件
     */
    public void updateMenuFile(String menuJson) {

        if (menuBeans != null) {
            menuBeans.clear();
        } else
            menuBeans = new CopyOnWriteArrayList<MainMenuBean>();
        // Example: cached version "3" and server version "4" saves and parses the server JSON;
        // both "4" parses the cached data and ignores the server body. With no preferences yet,
        // the server JSON is always saved. A missing version key throws, is logged, and leaves the
        // list empty.
        try {
            JSONObject json = new JSONObject(menuJson);
            if (ServerIpSelector.fallbackPrefs != null) {
                String version = ServerIpSelector.fallbackPrefs.getString("version", "0");
                if (!version.equals(json.getString("version"))) {
                    AppLogger.enqueueLog("Other","Other","返回主菜单配置文件信息与本地版本不同保存到本地,前版本号："
                            + version + ",服务器版本号：" + json.getString("version"));
                    saveMenuConfig(menuJson);
                } else {
                    AppLogger.enqueueLog("Other","Other","返回主菜单配置文件信息与本地版本相同使用本地缓存版本号："
                            + version + ",服务器版本号：" + json.getString("version"));
                    parseMenus(ServerIpSelector.fallbackPrefs.getString("data", ""));
                }
            } else {
                saveMenuConfig(menuJson);
            }
            AppLogger.enqueueLog("Other","Other","返回主菜单配置文件原信息：" + menuJson);
            if (menuBeans != null && menuBeans.size() != 0) {
                ThreadPoolManager.getInstance().execute(refreshTask);
            }
        } catch (Exception e) {
            AppLogger.logException("parseMenuFile解析服务器返回的Jason字串报错", e,false);

        }

    }



    /**
     * 读取主菜单图标
     */
    public Bitmap loadIcon(String sCode) {

        return DynamicMenuImageManager.instance.loadImage(sCode);
    }

    public void saveMenuConfig(String menuJson) {
        // Creates the mainMenu_info preferences on first use and stores them in the static field
        // that updateMenuFile and findMenuById read.
        if (ServerIpSelector.fallbackPrefs == null) {
            ServerIpSelector.fallbackPrefs=MyApplication.getAppContext().getSharedPreferences("mainMenu_info", Context.MODE_PRIVATE);
        }
        try {
            JSONObject json = new JSONObject(menuJson);
            // Saves the version and the whole JSON, and apply writes them in the background. The
            // JSON is parsed into menuBeans only after a version was read, so input without a
            // version stores and parses nothing.
            SharedPreferences.Editor editor = ServerIpSelector.fallbackPrefs.edit();
            editor.putString("version", json.getString("version"));
            editor.putString("data", menuJson);
            editor.apply();
            parseMenus(menuJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing if the icon is already cached. The URL is lowercased only for the check, not for
     * the download. An empty URL, or one ending in "null" or "blank", is only logged. A null
     * iconUrl throws.
     */
    final void cacheIcon(String iconUrl, String imgId) {
        // Concatenating with "" turns a null imgId into the text "null" before the cache check.
        if (!hasCachedIcon(""+imgId)) {
            String lowerUrl = iconUrl.toLowerCase();
            // The non-short-circuit | evaluates all three tests, with the same result as ||.
            if (lowerUrl.endsWith("null") | lowerUrl.equals("")
                    | lowerUrl.endsWith("blank")) {
                AppLogger.enqueueLog("Other","Other",AppUtils.joinStrings("保存主菜单图标到SD卡 ：图片下载URL为null  imgID：",
                        imgId, "下载URL：", iconUrl));
                return;
            }
            String iconFileName =AppUtils.concatPair(imgId,"");
            DynamicMenuImageManager.instance.downloadImage(iconUrl, iconFileName);

        }

    }

    public static MainMenuBean findMenuById(String menuID) {
        // Reparses cached data only when the list is null and preferences exist. menuBeans starts
        // non-null, so normally the current list is searched as is.
        if(menuBeans==null&&ServerIpSelector.fallbackPrefs!=null)
        {
            instance.parseMenus(ServerIpSelector.fallbackPrefs.getString("data", ""));
        }

        if (menuBeans != null) {
            for (MainMenuBean menu : menuBeans) {
                // Matches against the menuItemEName value stored via setCode and returns the first
                // match, or null if none matches.
                if (menu.getCode().equals(menuID)) {
                    return menu;
                }
            }
        }
        return null;
    }
}
