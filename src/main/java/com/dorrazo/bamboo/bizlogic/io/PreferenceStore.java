package com.dorrazo.bamboo.bizlogic.io;

import android.content.Context;
import android.content.SharedPreferences;

import app.draw.util.common.AppUtils;
import app.serverip.ServerIpSelector;

/**
 * 各设置文件的入口：preferences / sharedPreferences / instance 为主设置文件（screen.activity.LogoActivity），
 * 其余按用途对应 AppInitializer 打开的文件；读写方法同 AppUtils。
 */
public class PreferenceStore extends AppUtils {
    public static SharedPreferences preferences;
    public static SharedPreferences sharedPreferences;
    public static SharedPreferences instance;
    public static SharedPreferences userPrefs;
    public static SharedPreferences noticePrefs;
    // 持仓到期等提醒记录（stock_msg）
    public static SharedPreferences transferPrefs;
    // 网页交互数据（web_interaction_data）
    public static SharedPreferences webDataPrefs;
    // 新闻分类的最新时间（news_last_real_time）
    public static SharedPreferences classTimePoints;

    static {
        reload();
    }

    /**
     * 应用初始化前进入时先打开主设置文件。
     */
    public static void init(Context context) {
        if (ServerIpSelector.appPrefs == null) {
            ServerIpSelector.appPrefs = context.getSharedPreferences("screen.activity.LogoActivity", Context.MODE_PRIVATE);
        }
        reload();
    }

    /**
     * 重新取各设置文件
     */
    public static void reload() {
        preferences = ServerIpSelector.appPrefs;
        sharedPreferences = ServerIpSelector.appPrefs;
        instance = ServerIpSelector.appPrefs;
        userPrefs = ServerIpSelector.loginPrefs;
        noticePrefs = ServerIpSelector.noticePrefs;
        transferPrefs = ServerIpSelector.configPrefs;
        webDataPrefs = ServerIpSelector.cachePrefs2;
        classTimePoints = ServerIpSelector.quotePrefs2;
    }

    public static void saveBoolean(String key, boolean value) {
        putBoolean(key, value);
    }
}
