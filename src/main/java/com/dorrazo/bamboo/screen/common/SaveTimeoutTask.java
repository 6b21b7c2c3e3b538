/*
 * Runs on a Timer thread when saving a drawn-line warning takes too long, clearing the shared
 * TradeConditionSync.retrying flag before asking the owner for a 2000 ms toast.
 */
package com.dorrazo.bamboo.screen.common;

import java.util.TimerTask;

import app.trade.util.TradeConditionSync;

/**
 * 保存预警超时任务
 * 当保存预警请求超时时重置重试标志并显示超时提示
 */
class SaveTimeoutTask extends TimerTask {
    final DrawLineWarningPanel owner;

    SaveTimeoutTask(DrawLineWarningPanel owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // 重置保存重试状态
        TradeConditionSync.retrying = false;
        // 显示超时提示
        owner.showToast("保存画线预警请求超时！", 2000);
    }
}
