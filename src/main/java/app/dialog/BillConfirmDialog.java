/*
 * Shows a full-screen dialog that renders bill text inside an HTML template in a web view fragment
 * and lets the user confirm or decline it. onCreate picks the template variant from the stored
 * theme and reads it from assets. It puts the bill text in place of the {BILLCONTENT} placeholder
 * and hands the result to the fragment found in the layout. Both buttons go to
 * BillConfirmClickListener, which either calls sendConfirm or logs out. The dialog also acts as
 * the Cordova host for that web view: it closes itself on an "exit" message, and dismiss tears
 * down the web view and removes the fragment.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.fragment.WebViewFragment;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;

/**
 * 确认账单弹窗
 */
public class BillConfirmDialog extends Dialog implements CordovaInterface {
    /**
     * The host screen is cast to Activity for the fragment manager and for getActivity, so it must
     * be an Activity.
     */
    Context context;
    private TextView titleView;
    private Button rightButton;
    private Button leftButton;
    View.OnClickListener clickListener = new BillConfirmClickListener(this);

    /**
     * The shown texts come from app resources. The constructor's title and confirmText arguments
     * are not stored, so these values are what the dialog displays.
     */
    String titleText = AppUtils.getAppString(R.string.bill_sure);
    String confirmText = AppUtils.getAppString(R.string.inquiryConfirmBillBtn);
    String cancelText = AppUtils.getAppString(R.string.temporarilyNot_confirm);
    String billContent = "";
    /**
     * The callback is null unless assigned from within the package. The decline path reports to it
     * when it is present.
     */
    DialogButtonListener callback = null;

    /**
     * These are defaults that onCreate overwrites from the theme setting. The path is what gets
     * read from assets, and the URL is passed first in the array handed to the web view.
     */
    private String templateUrl="file:///android_asset/html/billshow_model.html";
    private String templatePath="html/billshow_model.html";
    private WebViewFragment webFragment;
    /**
     * getThreadPool returns this pool to the web view's plugins.
     */
    private final ExecutorService threadPool = Executors.newCachedThreadPool();

    public BillConfirmDialog(Context context, String title, String confirmText, String content) {
        super(context, R.style.CustomDialogStyle);
        this.context=context;
        billContent=content;
        // Together with onKeyDown swallowing keys, this keeps the back key from closing the
        // dialog.
        this.setCancelable(false);
    }

    @Override
    public void dismiss() {
        // webFragment is assigned in onCreate, so dismissing a dialog that was never shown skips
        // the fragment teardown.
        if(webFragment!=null){
            webFragment.destroyWebView();
            ((Activity)context).getFragmentManager().beginTransaction().remove(((Activity)context).getFragmentManager().findFragmentById(R.id.confirmWebview)).commit();
        }
        super.dismiss();
    }

    @Override
    public Activity getActivity() {
        return (Activity) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_billconfirm_dialog);
        titleView= (TextView) findViewById(R.id.title_txt);
        titleView.setText(titleText);

        // Theme value 1, which is also the default when the setting is unset, keeps the base
        // template. Any other value selects the _light variant.
        if(com.dorrazo.advanced.bambooutils.utils.ThemePrefs.getIntValue("theme", 1) == 1) {
            templateUrl = "file:///android_asset/html/billshow_model.html";
            templatePath = "html/billshow_model.html";
        }else{
            templateUrl = "file:///android_asset/html/billshow_model_light.html";
            templatePath = "html/billshow_model_light.html";
        }
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        //get template
        StringBuffer mTemplateHTMLString = new StringBuffer();
        InputStream inputStream = null;
        try {
            inputStream =context.getResources().getAssets().open(templatePath);
            BufferedReader mReader = new BufferedReader(new InputStreamReader(inputStream));
            String line = null;
            // Lines are appended without their line breaks. If a read fails, the template falls
            // back to a bare <pre> wrapper around the placeholder, so the bill text still appears.
            while ((line = mReader.readLine()) != null) {
                mTemplateHTMLString.append(line);
            }
        }catch (IOException e){
            AppLogger.logException("确认账单对话框:显示账单内容读取模板文件错误",e,true);
            mTemplateHTMLString=new StringBuffer();
            mTemplateHTMLString.append("<pre>{BILLCONTENT}</pre>");
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        String mHtmlContentStr = mTemplateHTMLString.toString();
        // Every placeholder occurrence is replaced, and billContent is copied literally.
        String mCompleteHTMLStr = mHtmlContentStr.replace("{BILLCONTENT}",billContent);

        leftButton= (Button) findViewById(R.id.button_left);
        leftButton.setText(cancelText);
        leftButton.setOnClickListener(clickListener);
        rightButton= (Button) findViewById(R.id.button_right);
        rightButton.setText(confirmText);
        rightButton.setOnClickListener(clickListener);

        //web加载账单内容，进行适配
        Bundle args = new Bundle();
        args.putBoolean("intent_webview_trading_channel",false);
        args.putBoolean("intent_webview_wait_window",true);
        args.putInt("intent_webview_title_style", 0);
        args.putInt("intent_webview_web_setting", 1);
        // The array order is template URL, filled HTML, MIME type, encoding, then null.
        String[] strings =new String[]{templateUrl,mCompleteHTMLStr,"text/html","utf-8",null};
        args.putStringArray("intent_webview_load_html", strings);
        // The fragment is looked up by its id in the dialog layout, which must already be set as
        // the content view. It receives its arguments only after the buttons are wired.
        webFragment = (WebViewFragment) ((Activity)context).getFragmentManager().findFragmentById(R.id.confirmWebview);
        webFragment.initFromBundle(args);
    }

    @Override
    public Object onMessage(String id, Object data) {
        // Any message id other than "exit" (compared case-insensitively) is ignored, and both
        // paths return null.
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

    /**
     * The plugin hooks for activity results and permissions do nothing, and hasPermission reports
     * false for every permission.
     */
    @Override
    public boolean hasPermission(String permission) {
        return false;
    }

    @Override
    public void requestPermissions(CordovaPlugin plugin, int requestCode, String[] permissions) {
    }

    @Override
    public void requestPermission(CordovaPlugin plugin, int requestCode, String permission) {
    }

    @Override
    public ExecutorService getThreadPool() {
        return threadPool;
    }

    public void sendConfirm() {
        //发送确认指令
        Intent intent = new Intent(context, BambooTradingService.class);
        // This hands the confirmation to the trading service with an empty bill date. startService
        // returns at once, and the service does the work.
        intent.putExtra("request", 22);
        intent.putExtra("bill_date", "");
        context.startService(intent);
        AppLogger.enqueueLog("Trade", "Bills","确认账单:pressPositiveButton()");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key is consumed, including back, so no key press reaches the default dialog
        // handling.
        return true;
    }
}
