/*
 * TimerTask that calls queryPermission(1) on the given CloudIndexPermissionManager on every run;
 * it never cancels itself, so a repeating schedule keeps querying.
 */
package com.dorrazo.bamboo.trans.option;

import java.util.TimerTask;

class DelayedQueryTask extends TimerTask
{

    final CloudIndexPermissionManager manager;

    DelayedQueryTask(CloudIndexPermissionManager cloudIndexPermissionManager)
    {
        this.manager = cloudIndexPermissionManager;
    }

    @Override
    public void run()
    {
        manager.queryPermission(1);
    }
}
