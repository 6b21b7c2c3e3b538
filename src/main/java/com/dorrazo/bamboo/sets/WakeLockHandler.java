/*
 * Handler that acts only on message 1. It releases any held screen wake lock and, when preferences
 * are ready and "accessScreenLocked" is true, takes a new bright-screen wake lock. It then records
 * this class's simple name as the holder. Other messages are ignored.
 */
package com.dorrazo.bamboo.sets;

import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;

import com.dorrazo.bamboo.common.util.NotificationUtil;
import com.dorrazo.bamboo.screen.activity.BaseActivity;

class WakeLockHandler extends Handler{
    WakeLockHandler(ConfigSettingActivity configSettingActivity) {
    }

    @Override
    public void handleMessage(Message msg) {

        if (msg.what == 1) {
            if (BaseActivity.wakeLock != null) {
                // With reference counting off, this one release frees the lock however many times
                // it was acquired.
                BaseActivity.wakeLock.setReferenceCounted(false);
                BaseActivity.wakeLock.release();
                // Clearing the static field means a false setting leaves no lock recorded.
                BaseActivity.wakeLock = null;
            }
            PowerManager pm = NotificationUtil.getPowerManager();

            // If preferences are not ready, the lock stays released.
            if (app.draw.util.common.AppUtils.isPrefsReady()) {
                {
                    boolean keepLocked = app.draw.util.common.AppUtils.readBooleanPref("accessScreenLocked", false);

                    if (keepLocked) {
                        BaseActivity.wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
                                ".trans.option.MyApplication:keepScreenWake");
                        BaseActivity.wakeLock.acquire();
                        BaseActivity.wakeLockFlag = WakeLockHandler.class.getSimpleName();
                    }
                }
            }


        }

    }
}
