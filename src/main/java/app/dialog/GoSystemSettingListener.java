package app.dialog;

/**
 * 电池优化提示框中"拒绝"、"同意(去系统设置)"两个按钮的回调
 */
interface GoSystemSettingListener extends DialogButtonListener {
}
