package app.core.base.update;

/**
 * 升级下载进度事件的名称及其 Bundle 键
 */
public class UpdateInfoKeys {
    public static final String EVENT_UPDATE_DOWNLOAD = "updateDownload";
    public static final String KEY_STATE = "state";
    public static final String KEY_DOWNLOADED = "downloaded";
    public static final String KEY_TOTAL = "total";
}
