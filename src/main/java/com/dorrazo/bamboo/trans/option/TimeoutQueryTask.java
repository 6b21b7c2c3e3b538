/*
 * One-shot TimerTask scheduled ten seconds after each sent query. If onQueryResponse has not
 * cancelled it, it resends with source 6 and then cancels itself.
 */
package com.dorrazo.bamboo.trans.option;

import java.util.TimerTask;

/**
 * 超时查询任务
 * 文件路径: com.dorrazo.bamboo.trans.option.TimeoutQueryTask.java
 */
class TimeoutQueryTask extends TimerTask
{
    final CloudPermissionManager manager;

    TimeoutQueryTask(CloudPermissionManager cloudPermissionManager)
    {
        this.manager = cloudPermissionManager;
    }

    @Override
    public void run() {
        // 触发超时动作
        this.manager.queryPermission(6);
        cancel();
    }
}
