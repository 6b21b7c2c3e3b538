/*
 * TimerTask that CloudPermissionManager schedules every two hours after each sent query. Each run
 * calls queryPermission with source 3; when that query is sent, the timer holding this task is
 * cancelled and replaced.
 */
package com.dorrazo.bamboo.trans.option;

import java.util.TimerTask;

/**
 * 每2小时执行一次云账号查询
 * 文件路径: com.dorrazo.bamboo.trans.option.PeriodicQueryTask.java
 */
class PeriodicQueryTask extends TimerTask
{
    final CloudPermissionManager manager;

    PeriodicQueryTask(CloudPermissionManager cloudPermissionManager)
    {
        this.manager = cloudPermissionManager;
    }

    @Override
    public void run() {
        // 触发每2小时查询动作
        this.manager.queryPermission(3);
    }
}
