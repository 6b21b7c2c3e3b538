/*
 * TimerTask that calls queryPermission(2) on the given CloudIndexPermissionManager, then cancels
 * itself so it runs at most once.
 */
package com.dorrazo.bamboo.trans.option;

import java.util.TimerTask;

class DelayedOnceQueryTask extends TimerTask
{

    final CloudIndexPermissionManager manager;

    DelayedOnceQueryTask(CloudIndexPermissionManager cloudIndexPermissionManager)
    {
        this.manager = cloudIndexPermissionManager;
    }

    @Override
    public void run()
    {
        manager.queryPermission(2);
        cancel();
    }
}
