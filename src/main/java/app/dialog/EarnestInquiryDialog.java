/*
 * Shows a full-screen dialog whose web view fragment posts the supplied form data to a fixed login
 * URL and displays the page that comes back. onCreate may switch to full screen, sets the title,
 * and passes the URL and the UTF-8 encoded post body to the fragment in the layout. If that setup
 * fails, the error is logged and the dialog still opens. The button goes to
 * CornerButtonClickListener. The dialog hosts the web view's Cordova plugins, closes on an "exit"
 * message and removes the fragment when dismissed.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import app.common.log.AppLogger;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.fragment.WebViewFragment;
import com.dorrazo.bamboo.screen.statusbar.CustomStatusBar;
import com.dorrazo.bamboo.trans.option.MyApplication;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;

/**
 * 保证金监控中心弹窗
 */
public class EarnestInquiryDialog extends Dialog implements CordovaInterface {

    /**
     * The host screen must be an Activity, because it is cast to one for the fragment manager and
     * for getActivity.
     */
    Context context;
    private TextView titleView;
    private String titleText= MyApplication.getAppContext().getString(R.string.cashDeposit_controlMonitor);
    private String postData;
    private WebViewFragment webFragment;
    private Button confirmButton;
    private final ExecutorService threadPool = Executors.newCachedThreadPool();

    public EarnestInquiryDialog(Context context, String postData) {
        super(context, R.style.CustomDialogStyle);
        this.context=context;
        // The dialog stays cancellable, so the back key closes it. Cancelling goes through
        // dismiss, which removes the fragment.
        this.postData=postData;
    }

    @Override
    public void dismiss() {
        if(webFragment!=null){
            webFragment.destroyWebView();
            ((Activity)context).getFragmentManager().beginTransaction().remove(((Activity)context).getFragmentManager().findFragmentById(R.id.inquiryWebview)).commit();
        }
        super.dismiss();
    }

    @Override
    public Activity getActivity() {
        return (Activity) context;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the custom status bar is enabled, the force-not-fullscreen flag is swapped for
        // fullscreen so that the system status bar is hidden while the dialog is up.
        if(CustomStatusBar.enabled){
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams. FLAG_FULLSCREEN);
        }

        setContentView(R.layout.layout_earnest_inquiry_dialog);
        titleView= (TextView) findViewById(R.id.title_txt);
        titleView.setText(titleText);

        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        //web加载url跳转页面，进行保证金监控
        try {
            Bundle args = new Bundle();
            args.putBoolean("intent_webview_trading_channel",false);
            args.putBoolean("intent_webview_wait_window",true);
            args.putInt("intent_webview_title_style", 0);
            args.putInt("intent_webview_web_setting", 7);
            args.putString("intent_webview_load_url","https://investorservice.beldavia.com/loginByKey.do?");
            // getBytes with a charset name can throw a checked exception, and the surrounding
            // catch handles it. A null postData also lands in that catch, which leaves the web
            // view unloaded.
            args.putByteArray("intent_webview_post_url",postData.getBytes("utf-8"));
            webFragment = (WebViewFragment) ((Activity)context).getFragmentManager().findFragmentById(R.id.inquiryWebview);
            webFragment.initFromBundle(args);
        }catch (Exception ex){
            AppLogger.logException("保证金监控中心对话框:加载web内容时出错",ex,true);
        }

        // The button is wired after the web view block, so it works even when that setup failed.
        confirmButton= (Button) findViewById(R.id.button);
        confirmButton.setOnClickListener(clickListener);
    }

    /**
     * The listener is a field initializer, so it already exists when onCreate attaches it to the
     * button.
     */
    View.OnClickListener clickListener=new CornerButtonClickListener(this);
    @Override
    public Object onMessage(String id, Object data) {
        // Only "exit", compared case-insensitively, closes the dialog. Every message returns null.
        if(id.equalsIgnoreCase("exit")){
            this.dismiss();
            return null;
        }
        return null;
    }

    @Override
    public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {

    }

    @Override
    public void setActivityResultCallback(CordovaPlugin plugin) {

    }

    @Override
    public ExecutorService getThreadPool() {
        return threadPool;
    }

    @Override
    public void requestPermissions(CordovaPlugin plugin, int requestCode, String[] permissions) {

    }

    /**
     * Permission checks always answer false, and permission requests and activity results are
     * ignored.
     */
    @Override
    public boolean hasPermission(String permission) {
        return false;
    }

    @Override
    public void requestPermission(CordovaPlugin plugin, int requestCode, String permission) {

    }
}
