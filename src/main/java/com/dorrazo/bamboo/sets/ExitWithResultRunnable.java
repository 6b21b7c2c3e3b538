/*
 * Closes SettingEmailInforPushActivity with result code 0x1f4 (500) and the go-back animation; the
 * result is set before finishing so the caller receives it.
 */
package com.dorrazo.bamboo.sets;

class ExitWithResultRunnable implements Runnable
{
    final SettingEmailInforPushActivity activity;

    ExitWithResultRunnable(SettingEmailInforPushActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        activity.setResult(0x1f4);
        activity.finishImpl();
        activity.animationActivityGoBack();
    }

}
