package app.base.support.util;

import android.app.Activity;
import android.view.View;

import app.draw.util.common.AppUtils;

/**
 * 拼接文字、写日志等小工具，同 AppUtils。
 */
public class CommonHelper extends AppUtils {

    public static View setContentViewAndFind(Activity activity, int layoutRes, Activity statusBarActivity, int viewId) {
        return setLayoutAndFindView(activity, layoutRes, statusBarActivity, viewId);
    }
}
