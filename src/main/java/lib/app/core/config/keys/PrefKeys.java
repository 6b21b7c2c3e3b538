package lib.app.core.config.keys;

/**
 * 设置键名
 */
public class PrefKeys {
    // 每日提示已显示的日期（yyyyMMdd），后接合约代码
    public static final String DAILY_NOTICE_PREFIX = "dailyNotice_";
}
