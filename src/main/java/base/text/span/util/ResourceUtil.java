package base.text.span.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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

    public static void setTextResource(int resId, TextView textView) {
        setTextFromRes(resId, textView);
    }

    public static void applyHint(int resId, InputUseTextView input) {
        setInputHint(resId, input);
    }

    /**
     * text 之后接上资源文字，资源文字部分可点击，点击时交给 listener。
     */
    public static SpannableString createClickableText(Context context, int resId, String text, final View.OnClickListener listener) {
        String link = context.getString(resId);
        SpannableString ss = new SpannableString(text + link);
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                listener.onClick(widget);
            }
        }, text.length(), text.length() + link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    public static void appendString(int resId, StringBuilder sb) {
        appendResString(resId, sb);
    }
}
