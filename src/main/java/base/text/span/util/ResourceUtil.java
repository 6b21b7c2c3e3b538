package base.text.span.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dorrazo.bamboo.screen.common.InputUseTextView;

import app.draw.util.common.AppUtils;

/**
 * 拼接文字、写日志等小工具，同 AppUtils。
 */
public class ResourceUtil extends AppUtils {

    public static Intent buildPageIntent(StringBuilder sb, String prefix, String suffix, Context context, Class cls) {
        return appendAndCreateIntent(sb, prefix, suffix, context, cls);
    }

    public static View inflateAndFind(Activity activity, int layoutRes, Activity statusBarActivity, int viewId) {
        return setLayoutAndFindView(activity, layoutRes, statusBarActivity, viewId);
    }

    public static View setContentAndFindView(Activity activity, int layoutRes, Activity statusBarActivity, int viewId) {
        return setLayoutAndFindView(activity, layoutRes, statusBarActivity, viewId);
    }

    public static String[] loadListNames(ListView listView, boolean enabled, Activity activity, int resId) {
        return setScrollCacheAndGetStrings(listView, enabled, activity, resId);
    }

    public static void applyHint(int resId, InputUseTextView input) {
        setInputHint(resId, input);
    }

    public static void appendString(int resId, StringBuilder sb) {
        appendResString(resId, sb);
    }
}
