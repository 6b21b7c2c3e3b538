package com.dorrazo.bamboo.screen.dialog;

import app.dialog.DialogButtonListener;

/**
 * ConfirmDialog 按钮的回调，按钮编号 1 为取消，2 为确定。
 */
public interface ConfirmCallback extends DialogButtonListener {
}
