package base.framework.ui.activity.manage.tracking;

import android.content.Context;

import com.dorrazo.bamboo.common.baseextend.CrashHandler;

/**
 * 页面记入应用的页面栈（CrashHandler），已在栈中的不再记
 */
public class ActivityTracker {

    public static void track(Context activity) {
        if (!CrashHandler.activityStack.contains(activity)) {
            CrashHandler.addActivity(activity);
        }
    }
}
