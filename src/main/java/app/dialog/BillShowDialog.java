/*
 * Shows a list of bill texts one at a time in a dialog, either as plain text (mode 0) or as HTML
 * in an embedded web view fragment (mode 1), and starts at the last bill. In mode 1 the
 * constructor reads a themed HTML asset once as a template. Every page change fills the template's
 * {BILLCONTENT} placeholder with the encoded bill and reloads the fragment. Paging goes through
 * BillPrevListener and BillNextListener, which change the shared index field directly, or through
 * updateButtonMode and setBills; each path redraws and then calls refreshNavButtons. The class
 * also serves as the Cordova host for the web view, mostly with no-op or fixed replies.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.AppForegroundUtil;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.activity.OpenAccountActivity;
import com.dorrazo.bamboo.screen.fragment.WebViewFragment;
import com.dorrazo.bamboo.trans.option.MyApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;

public class BillShowDialog extends CustomDepthDialog
                            implements CordovaInterface, WebViewFragment.WebViewListener {
    /**
     * This context is cast to Activity in getActivity and dismiss, and to BaseActivity when a link
     * is opened, so callers must pass an activity of that type.
     */
    private Context context2;

    public interface OnPageChangeListener {
        void onPageChanged(int index);
    }

    TextView contentView4;
    WebViewFragment webView;
    List<String> bills;
    /**
     * A mode of 0 shows the text view and 1 shows the web view. Any other value skips drawing in
     * every method.
     */
    int mode;
    OnPageChangeListener pageListener;
    /**
     * Only set in mode 1. It holds the asset HTML, or a fallback, containing the {BILLCONTENT}
     * placeholder.
     */
    String billTemplate;
    String templateUrl;
    /**
     * The position in bills of the bill shown. It is shared with the prev and next listeners,
     * which change it directly.
     */
    int index;

    public BillShowDialog(Context context, View v, int mode, List<String> bills, String title, int resId) {
        super(context, v, null, title, resId);
        this.context2 = context;
        this.bills = bills;
        this.mode = mode;
        // Opens on the newest, last entry, so with 4 bills the index is 3. An empty list gives -1,
        // and the get below then throws.
        this.index = bills.size() - 1;

        this.contentView4 = (TextView) v.findViewById(R.id.textView);

        if (mode == 0) {
            // Theme value 1, which is also the default when the preference is unset, selects the
            // f0f0f0 text colour; any other theme selects 303030.
            if (ThemePrefs.getIntValue("theme", 1) == 1) {
                AppUtils.setTextColorFromContext(context, R.color.color_white_f0f0f0, this.contentView4);
            } else {
                AppUtils.setTextColorFromContext(context, R.color.color_dark_303030, this.contentView4);
            }

            this.contentView4.setText(bills.get(this.index));
        } else if (mode == 1) {
            final LinearLayout linearLayout = (LinearLayout) v.findViewById(R.id.ll_webview);
            final Activity myActivity = (Activity) context;

            LayoutInflater inflater = (LayoutInflater) myActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final FrameLayout webViewFrame = (FrameLayout) inflater.inflate(R.layout.act_webview_browser_dialog, null);
            // The web view frame is added inside ll_webview, and the scroll view holding the plain
            // text is hidden, so only the HTML content is visible in this mode.
            linearLayout.addView(webViewFrame);
            webViewFrame.setVisibility(View.VISIBLE);

            ScrollView scrollerView = (ScrollView) v.findViewById(R.id.SCROLLER_ID);
            scrollerView.setVisibility(View.GONE);

            if (ThemePrefs.getIntValue("theme", 1) == 1) {
                // This URL is sent as the first element of every load array. It names the same
                // asset file that is read into the template below.
                this.templateUrl = "file:///android_asset/html/billshow_model.html";
            } else {
                this.templateUrl = "file:///android_asset/html/billshow_model_light.html";
            }

            StringBuffer sb = new StringBuffer();
            try {
                InputStream inputStream = null;
                if (ThemePrefs.getIntValue("theme", 1) == 1) {
                    inputStream = context.getResources().getAssets().open("html/billshow_model.html");
                } else {
                    inputStream = context.getResources().getAssets().open("html/billshow_model_light.html");
                }

                BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
                try {
                    this.billTemplate = "";
                    String s = "";
                    // readLine strips line terminators, so the template's lines are joined with
                    // nothing between them.
                    while ((s = br.readLine()) != null) {
                        sb.append(s);
                    }
                } finally {
                    br.close();
                }
            } catch (IOException e) {
                AppLogger.logException("确认账单对话框:显示账单内容读取模板文件错误", e, true);

                // The buffer is replaced, so a partly read file is dropped in favour of a minimal
                // template that shows the bill as preformatted text.
                sb = new StringBuffer();
                sb.append("<pre>{BILLCONTENT}</pre>");
            }

            this.billTemplate = sb.toString();

            final String content = fillTemplate(this.billTemplate, bills.get(this.index));

            Bundle webViewArgs = new Bundle();
            webViewArgs.putBoolean("intent_webview_trading_channel", false);
            webViewArgs.putBoolean("intent_webview_wait_window", true);
            webViewArgs.putInt("intent_webview_title_style", 0);
            webViewArgs.putInt("intent_webview_web_setting", 8);
            // The array holds base URL, HTML, MIME type, encoding and a final null. Every later
            // reload sends the same five-element shape under this key.
            webViewArgs.putStringArray("intent_webview_load_html", new String[] { this.templateUrl, content, "text/html", "utf-8", null });
            // The fragment is looked up by id in the activity's fragment manager, so the layout
            // inflated above must declare it.
            this.webView = (WebViewFragment) myActivity.getFragmentManager().findFragmentById(R.id.browser_webview_dialog);

            this.webView.initFromBundle(webViewArgs);
        }

        // Button ids 1 and 2 are the ids that refreshNavButtons disables and enables.
        this.setButton(MyApplication.getAppContext().getString(R.string.last_one), 1, prevListener);
        this.setButton(MyApplication.getAppContext().getString(R.string.next_one), 2, nextListener);
    }

    /**
     * Field initializers run before the constructor body, so both listeners exist by the time
     * setButton receives them.
     */
    DialogButtonListener prevListener = new BillPrevListener(this);

    DialogButtonListener nextListener = new BillNextListener(this);

    // Cordova接口
    private final ExecutorService threadPool = Executors.newCachedThreadPool();

    @Override
    public Activity getActivity() {
        return (Activity) this.context2;
    }

    @Override
    public void setActivityResultCallback(CordovaPlugin plugin) {}

    @Override
    public Object onMessage(String id, Object data) {
        // Only an "exit" message, in any letter case, has an effect: it closes the dialog. Every
        // message returns null.
        if (id.equalsIgnoreCase("exit")) {
            this.dismiss();
        }

        return null;
    }

    @Override
    public ExecutorService getThreadPool() {
        return this.threadPool;
    };

    @Override
    public void requestPermissions(CordovaPlugin plugin, int requestCode, String[] permission) {}

    @Override
    public void requestPermission(CordovaPlugin plugin, int requestCode, String permission) {}

    /**
     * Permission checks always report false, and the permission and activity-result hooks do
     * nothing.
     */
    @Override
    public boolean hasPermission(String permission) { return false; }

    @Override
    public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {}

    @Override
    public boolean btnClickListener(int gravity) {
        return true ;
    }

    @Override
    public boolean pageStartedListener(String url) {
        return true ;
    }

    @Override
    public boolean pageFinishedListener(String url) {
        return true ;
    }

    @Override
    public boolean receivedErrorListener(int errorCode, String description, String failingUrl) {
        return true ;
    }

    @Override
    public boolean shouldOverrideUrlLoadingListener(String url) {
        // A clicked link opens in OpenAccountActivity with the URL and an orientation flag,
        // followed by the context's popup animation. The method returns false when this succeeds
        // and true after logging any exception.
        try {
            Intent intent = new Intent(this.context2, OpenAccountActivity.class);
            intent.putExtra("ScreenOrientation", true);
            intent.putExtra("URL", url);
            AppForegroundUtil.startActivitySafely(this.context2, intent, false);
            ((BaseActivity) this.context2).animationPopupUp();

            return false;
        } catch (Exception ignored) {
            AppLogger.enqueueLog("App", "Other", "用户点击超链接异常，url= " + url);
            AppLogger.logException("用户点击超链接异常", ignored, true);
            return true;
        }
    }

    @Override
    public void dismiss() {
        // The fragment is held by the activity's fragment manager, not by the dialog, so it is
        // destroyed and removed there before the dialog closes. In mode 0 webView is null and this
        // step is skipped.
        if (this.webView != null) {
            this.webView.destroyWebView();
            ((Activity) this.context2).getFragmentManager().beginTransaction().remove(((Activity) this.context2).getFragmentManager().findFragmentById(R.id.browser_webview_dialog)).commit();
        }

        super.dismiss();
    }

    /* *
     * 该函数用来设置显示的账单index
     */
    public void updateButtonMode(int index) {
        // An index past the end wraps to 0: with 5 bills, 7 becomes 0. A negative index is not
        // clamped.
        if (index > this.bills.size() - 1) {
            index = 0;
        }
        this.index = index;

        if (this.mode == 0) {
            this.contentView4.setText(this.bills.get(index));
        } else if (this.mode == 1) {

            final String content = fillTemplate(this.billTemplate, this.bills.get(index));

            Bundle bundle = new Bundle();
            bundle.putStringArray("intent_webview_load_html", new String[] {
                this.templateUrl,
                content,
                "text/html",
                "utf-8",
                null });

            this.webView.loadContent(bundle);
        }

        this.refreshNavButtons();
        if (this.pageListener != null) {
            this.pageListener.onPageChanged(index);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the dialog and returns false, while search is swallowed by returning true.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.dismiss();
            return false;
        } else if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /* *
     * 设置页面状态的回调监听
     */
    public void setPageListener(OnPageChangeListener listener) {
        this.pageListener = listener;
    }

    /**
     * Replaces every placeholder with the bill after HTML encoding. For example, the bill "A&B<1>"
     * is inserted as "A&amp;B&lt;1&gt;". A null bill inserts nothing.
     */
    private static String fillTemplate(String template, String bill) {
        return template.replace("{BILLCONTENT}", TextUtils.htmlEncode(bill == null ? "" : bill));
    }

    /**
     * With one bill the index is both 0 and the last position, so both buttons are disabled.
     */
    public void refreshNavButtons() {
        if (this.index == 0) {
            this.disableButton(1);
        } else {
            this.enableButton(1);
        }

        if (this.index == (this.bills.size() - 1)) {
            this.disableButton(2);
        } else {
            this.enableButton(2);
        }
    }

    /**
     * Keeps the current index if it still fits the new list and otherwise resets it to 0. Unlike
     * updateButtonMode, it does not call the page listener. An empty list resets the index to 0,
     * and the get that follows then throws.
     */
    public void setBills(List<String> bills) {
        this.bills = bills;
        if (this.index > this.bills.size() - 1) {
            this.index = 0;
        }

        if (this.mode == 0) {
            this.contentView4.setText(bills.get(index));
        } else if (this.mode == 1) {

            final String content = fillTemplate(this.billTemplate, this.bills.get(this.index));

            Bundle bundle = new Bundle();
            bundle.putStringArray("intent_webview_load_html", new String[] {
                this.templateUrl,
                content,
                "text/html",
                "utf-8",
                null });

            this.webView.loadContent(bundle);
        }

        this.refreshNavButtons();
    }
}
