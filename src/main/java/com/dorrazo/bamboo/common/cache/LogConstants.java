package com.dorrazo.bamboo.common.cache;

/**
 * 运行日志的两级分类（AppLogger.enqueueLog 的 classF / classS）。
 */
public class LogConstants {
    // 一级分类
    public static final String CATEGORY = "App";
    public static final String MODULE = "App";
    public static final String module = "App";
    public static final String moduleName = "App";
    public static final String LOG_MODULE = "App";
    public static final String TAG = "App";
    public static final String PRIMARY_TAG = "App";
    public static final String TAG_SCREEN = "App";
    public static final String EVENT_CATEGORY = "App";
    public static final String logCategory = "App";
    public static final String logTag = "App";
    public static final String TYPE_PAGE = "App";
    public static final String TYPE_NET = "App";
    public static final String TYPE_DATA = "App";
    public static final String LOG_CATEGORY_NEWS = "App";
    public static final String categoryFinger = "Trade";
    public static final String TAG_LOGIN = "Trade";
    public static final String moduleOption = "Quote";
    // 二级分类
    public static final String LEVEL_INFO = "Other";
    public static final String LEVEL_WARN = "Other";
    public static final String LEVEL_ERROR = "Other";
    public static final String LEVEL_TRACE = "Other";
    public static final String LOG_LEVEL_INFO = "Other";
    public static final String logLevel = "Other";
    public static final String infoLevel = "Other";
    public static final String warnLevel = "Other";
    public static final String type = "Other";
    public static final String TYPE_INFO = "Other";
    public static final String TYPE_ACTION = "Other";
    public static final String TYPE_OPERATE = "Other";
    public static final String PAGE = "Other";
    public static final String pageName = "Other";
    public static final String PAGE_ACTION = "Other";
    public static final String PAGE_FLOW = "Other";
    public static final String ACTION = "Other";
    public static final String ACTION_TAG = "Other";
    public static final String DETAIL_TAG = "Other";
    public static final String OPERATION = "Other";
    public static final String EVENT = "Other";
    public static final String EVENT_NAME = "Other";
    public static final String EVENT_HEARTBEAT = "Other";
    public static final String LOG_TAG = "Other";
    public static final String EVENT_MODIFY_EMAIL = "Setting";
    public static final String optionConnAction = "Connect";
}
