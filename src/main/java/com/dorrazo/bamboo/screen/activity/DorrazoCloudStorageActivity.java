/*
 * Backs up and restores three kinds of data through cloud requests: the pages of watched contracts
 * (with a separate pull from the PC edition), the system settings and the price-warning entries.
 * The activity makes no network calls itself. Upload, download and update-time requests go into a
 * Bundle keyed "whichFile" and are posted as Message codes 7, 8 and 11 to the static httpHandler.
 * Replies arrive as broadcasts handled by HttpReceiver, which is registered in onCreate and
 * unregistered in onDestroy. The WHICH_VIEW extra picks which section is shown, and every
 * operation goes through a non-cancelable confirmation dialog whose listener objects hold this
 * activity. Static download flags are written to preferences by the save*Flag methods and read
 * back in onResume.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import base.app.common.util.ResourceUtils;
import app.common.base.AppPreferences;
import log.LogUtils;
import base.framework.ui.activity.manage.tracking.ActivityTracker;
import app.core.ui.widget.dialog.CustomDialog;
import com.dorrazo.bamboo.screen.dialog.LoadingDialog;
import app.channel.dialog.DialogUtil;
import com.dorrazo.bamboo.common.cache.LogConstants;
import com.alibaba.fastjson.JSON;
import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.advanced.bambooutils.utils.PreferenceUtils;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;
import com.dorrazo.advanced.bambooutils.utils.CloudPriceWarningBean;
import com.dorrazo.bamboo.bizlogic.io.CloudSystemSettingBean;
import com.dorrazo.bamboo.bizlogic.io.QuotePage;
import com.dorrazo.advanced.bambooutils.utils.WarningContractBean;
import com.dorrazo.bamboo.common.util.CloudPriceWarningFileManager;
import com.dorrazo.bamboo.common.util.DorrazoSettingManager;
import com.dorrazo.bamboo.common.util.EditTextTouchListener;
import com.dorrazo.bamboo.common.util.QuotePageManager;
import com.dorrazo.bamboo.common.util.WarningManager;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.CustomButtonWithGIF;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.util.ArrayList;

public class DorrazoCloudStorageActivity extends BaseActivity {

    /**
     * Preference keys under which saveUpdateTime stores the last update time of each file. Each
     * key has the same text as the field it mirrors.
     */
    private static final String LOAD_UPDATE_TIME_ZIXUAN = "zxLocalUpdateTime";
    private static final String LOAD_UPDATE_TIME_SETTING = "settingLocalUpdateTime";
    private static final String LOAD_UPDATE_TIME_WARNING = "warningLocalUpdateTime";

    /**
     * 标识当前启动的界面
     */
    public static final String WHICH_VIEW = "whichView";
    /**
     * Values for the WHICH_VIEW extra. onCreate falls back to VIEW_CONTRACT when the extra is
     * missing. Any value other than VIEW_CONTRACT makes onCreate request the setting and warning
     * update times.
     */
    public static final int VIEW_CONTRACT = 0;//合约
    public static final int VIEW_SETTING = 1;//设置

    /**
     * 操作哪个文件
     */
    public static final int WHICH_FILE_ZIXUAN = 0;//合约
    /**
     * These codes travel as the "whichFile" int in the Bundles sent by downloadFile,
     * uploadCloudFile and requestUpdateTime, and they select the branch in uploadCloudFile and
     * saveUpdateTime.
     */
    public static final int WHICH_FILE_SETTING = 1;//设置
    public static final int WHICH_FILE_PC_ZIXUAN = 2;//PC端合约
    public static final int WHICH_FILE_WARNING = 3;//价格预警

    public static boolean isCloudInterrupt = false;

    /**
     * Static handler bound to the main looper, created once when the class loads and shared by
     * every instance. Messages posted to it are handled later on the main thread, even when they
     * are posted from the main thread.
     */
    public static Handler httpHandler = new HttpHandler(Looper.getMainLooper());

    public static boolean hasDownLoadWarningContract = false;
    /**
     * These three flags are process-wide. Each save*Flag method writes one of them together with a
     * preference of the same name, and onResume reloads all three from those preferences.
     */
    public static boolean isHaveDownLoadZixuan = false;
    public static boolean isHaveDownLoadSet = false;
    public static boolean isHaveDownLoadWarning = false;
    /**
     * onCreate resets this to false each time the screen is built.
     */
    public static boolean setSystemSetting;

    private CustomButtonWithAnimationBg btn_title_left;

    /**
     * onKeyDown checks all seven animated buttons to decide whether the screen may close.
     * refreshTheme reapplies their images when the theme changes.
     */
    CustomButtonWithGIF uploadZixuanBtn;
    CustomButtonWithGIF loadZixuanBtn;
    CustomButtonWithGIF loadFormPcBtn;

    CustomButtonWithGIF uploadSetBtn;
    CustomButtonWithGIF loadSetBtn;

    CustomButtonWithGIF uploadWarningBtn;
    CustomButtonWithGIF loadWarningBtn;

    TextView cloud_set_hint;
    TextView cloud_warning_hint;
    TextView cloud_zixuan_hint;

    private LoadingDialog pDialog;
    private TextView titleView;

    /**
     * 标识当前启动的界面
     */
    int whichView = 0;

    /**
     * 日志标识
     */
    String ACTIVITY_FLAG = "DORRAZO_CLOUD_STORAGE";

    /**
     * 向服务器请求失败返回的errorCode，-404：无备份内容，-403：请求失败
     */
    private final String ERROR_CODE_NONE = "-404";
    private final String ERROR_CODE_FAILURE = "-403";

    /**
     * 向服务器请求回调函数返回的errorCode
     */
    private final String NOMAL = "0";

    /**
     * 本地各文件的更新时间
     */
    String zxLocalUpdateTime = null;
    /**
     * Each of these is set by saveUpdateTime at the same moment the matching preference is
     * written.
     */
    String settingLocalUpdateTime = null;
    String warningLocalUpdateTime = null;

    /**
     * 是否需要更新最新的更新时间标识
     */
    int reqUpDateTimeFlag = 0;

    //标识是否记录了移动端合约的功能次数统计
    public boolean hasRecordFuncTimesMobileZixuan = false;
    //标识是否记录了PC端合约的功能次数统计
    public boolean hasRecordFuncTimesPCZixuan = false;
    //标识是否记录了设置的功能次数统计
    public boolean hasRecordFuncTimesSetting = false;
    //标识是否记录了价格预警的功能次数统计
    public boolean hasRecordFuncTimesWarning = false;

    /** 图标状态 */
    private int upLoadImageRes = R.drawable.ic_cloud_upload_1;
    /**
     * These drawable ids depend on the theme. onCreate and refreshTheme pick the light or default
     * set from the "theme" preference, then pass the ids to the buttons.
     */
    private int upLoadAnimRes = R.drawable.upload_animation_list;
    private int downLoadImageRes = R.drawable.ic_cloud_download_1;
    private int downLoadAnimRes = R.drawable.download_animation_list;

    /**
     * The screen is finished first and the back transition is played after it. onKeyDown calls
     * this only when no button is animating.
     */
    private void exitActivity(){
        finishImpl();
        animationActivityGoBack();
    }

    /**
     * Each click listener is its own class holding a reference to this activity. onCreate attaches
     * each one to its button.
     */
    private CustomButtonWithGIF.ButtonClickListener uploadBtnListener = new UploadBtnListener(this);

    private CustomButtonWithGIF.ButtonClickListener downloadBtnListener = new DownloadBtnListener(this);

    private CustomButtonWithGIF.ButtonClickListener loadFromPCListener = new LoadFromPcListener(this);

    private CustomButtonWithGIF.ButtonClickListener uploadSetBtnListener = new UploadSetBtnListener(this);

    private CustomButtonWithGIF.ButtonClickListener uploadWarningBtnListener = new UploadWarningBtnListener(this);

    private CustomButtonWithGIF.ButtonClickListener downloadSetBtnListener = new DownloadSetBtnListener(this);

    private CustomButtonWithGIF.ButtonClickListener downloadWarningBtnListener = new DownloadWarningBtnListener(this);

    /**
     * State listeners are paired with the click listeners above in each button's setup call in
     * onCreate.
     */
    private CustomButtonWithGIF.ButtonStateListener uploadBtnChangeStateListener = new UploadBtnChangeStateListener(this);

    private CustomButtonWithGIF.ButtonStateListener downloadBtnChangeStateListener = new DownloadBtnChangeStateListener(this);

    private CustomButtonWithGIF.ButtonStateListener downloadPCBtnChangeStateListener = new DownloadPcBtnChangeStateListener(this);

    private CustomButtonWithGIF.ButtonStateListener uploadSetBtnChangeStateListener = new UploadSetBtnChangeStateListener(this);

    private CustomButtonWithGIF.ButtonStateListener uploadWarningBtnChangeStateListener = new UploadWarningBtnChangeStateListener(this);

    private CustomButtonWithGIF.ButtonStateListener downloadSetBtnChangeStateListener = new DownloadSetBtnChangeStateListener(this);

    private CustomButtonWithGIF.ButtonStateListener downloadWarningBtnChangeStateListener = new DownloadWarningBtnChangeStateListener(this);

    /**
     * 比较文件版本与支持版本是否高于本地版本
     * @return boolean[0]: 文件版本是否更高； boolean[1]: 支持版本是否更高
     */
    final boolean[] checkSupportAndFileVersion(String fiVer, String superiVer, String eeviVer, String mobileVer){
        // Returns {fileNewer, supportNewer}; either stays false when its input is empty. File
        // versions are compared segment by segment and the loop stops at the first segment that
        // differs, e.g. "1.2.3" against "1.2.1" gives true at the third segment. Segments past the
        // end of eeviVer are skipped, and a non-numeric segment ends the comparison with the last
        // value kept.
        boolean updateFileVer = false;
        boolean updateSupportVer = false;
        // An empty or null fiVer leaves updateFileVer false, and eeviVer is then never touched.
        if(!TextUtils.isEmpty(fiVer)){
            String[] vs1 = fiVer.split("\\.");
            if(vs1.length > 1){
                // eeviVer must be non-null here, because it is split whenever fiVer has more than
                // one segment.
                String[] vs2 = eeviVer.split("\\.");
                try {
                    for (int i = 0; i < vs1.length; i++) {
                        if(i < vs2.length){
                            int seg1 = Integer.parseInt(vs1[i]);
                            int seg2 = Integer.parseInt(vs2[i]);
                            // Each equal segment sets the flag back to false, so "1.2" against
                            // "1.2.5" gives false. Numbers are compared, not text, so "1.10"
                            // against "1.9" gives true.
                            updateFileVer = seg1 > seg2;
                            if(updateFileVer || seg1 < seg2){
                                break;
                            }
                        }
                    }
                } catch (NumberFormatException e) {
                }
            } else {
                // 单段版本号时只比较是否相同
                updateFileVer = !eeviVer.equals(fiVer);
            }
        }

        // An empty superiVer leaves updateSupportVer false. Otherwise mobileVer must be non-null.
        if(!TextUtils.isEmpty(superiVer)){
            // 支持包只对比主版本，两位时对比第一位，三位时对比前两位
            String[] vs1 = superiVer.split("\\.");
            String[] vs2 = mobileVer.split("\\.");
            try {
                // The loop stops one short of the end, so the last segment is ignored. "6.0"
                // against "5.9" compares 6 with 5 and gives true. "5.7" against "5.6" compares
                // only 5 with 5 and gives false. A one-segment superiVer compares nothing.
                for (int i = 0; i < vs1.length - 1; i++) {
                    if(i < vs2.length){
                        int seg1 = Integer.parseInt(vs1[i]);
                        int seg2 = Integer.parseInt(vs2[i]);
                        updateSupportVer = seg1 > seg2;
                        if(updateSupportVer || seg1 < seg2){
                            break;
                        }
                    }
                }
            } catch (NumberFormatException e) {
            }
        }

        return new boolean[]{updateFileVer, updateSupportVer};
    }

    /**
     * Thin wrapper that calls TradeUtils.showMinMessage with a leading 0, passing the duration and
     * gravity through.
     */
    public void showMyCusttomToast(String msg,int duration,int gravity){
        TradeUtils.showMinMessage(0,this, msg,duration,gravity);
    }

    /**
     * 刷新主题
     */
    @Override
    public void refreshTheme(boolean dark) {
        // Until onCreate has found all eight views, this method does nothing, and
        // super.refreshTheme and tracking are skipped as well.
        if (null != btn_title_left && uploadZixuanBtn != null && loadZixuanBtn != null && uploadSetBtn != null && loadSetBtn != null && loadFormPcBtn != null && uploadWarningBtn != null && loadWarningBtn != null) {
            // A "theme" value of 1 (also the default) selects the regular drawables. Any other
            // value selects the light set and a different back-icon colour, the same test onCreate
            // uses.
            if(PreferenceUtils.getInt("theme", 1) != 1){
                upLoadImageRes = R.drawable.ic_cloud_upload_light_1;
                upLoadAnimRes = R.drawable.upload_animation_list_light;
                downLoadImageRes = R.drawable.ic_cloud_download_light_1;
                downLoadAnimRes = R.drawable.download_animation_list_light;
                btn_title_left.updateIcon(R.drawable.ic_back_light);
                btn_title_left.setColorRes(R.color.color_orange_fc7f4d);
            } else{
                upLoadImageRes = R.drawable.ic_cloud_upload_1;
                upLoadAnimRes = R.drawable.upload_animation_list;
                downLoadImageRes = R.drawable.ic_cloud_download_1;
                downLoadAnimRes = R.drawable.download_animation_list;
                btn_title_left.updateIcon(R.drawable.ic_back);
                btn_title_left.setColorRes(R.color.color_orange);
            }
            uploadZixuanBtn.setImages(upLoadImageRes, upLoadAnimRes);
            loadZixuanBtn.setImages(downLoadImageRes, downLoadAnimRes);

            uploadSetBtn.setImages(upLoadImageRes, upLoadAnimRes);
            loadSetBtn.setImages(downLoadImageRes, downLoadAnimRes);

            uploadWarningBtn.setImages(upLoadImageRes, upLoadAnimRes);
            loadWarningBtn.setImages(downLoadImageRes, downLoadAnimRes);

            loadFormPcBtn.setImages(downLoadImageRes, downLoadAnimRes);
            super.refreshTheme(dark);
            ActivityTracker.track(this);
        }
    }

    //提示自选合约同步结果
    final void refreshLoginBanner() {
        // A page whose recognised list is shorter or longer than its raw contract list means some
        // contracts could not be matched. The first such page stops the scan. An empty page list
        // gives the plain success toast.
        boolean hasContractUnknow = false;
        //查找是否有合约不能识别
        for (int i = 0; i < MarketOptionActivity.quotePageList.size(); i++) {
            QuotePage quotePage = MarketOptionActivity.quotePageList.get(i);
            if (quotePage.getCorrectZiXuanList().size() != quotePage.getZiXuanContractList().size()) {
                hasContractUnknow = true;
                break;
            }
        }

        //有合约不能识别
        if (hasContractUnknow) {
            // The success text and the unidentified-contract warning are joined by a newline and
            // shown for 4000 ms. The plain success toast lasts 2000 ms.
            showMyCusttomToast(ResourceUtils.concatResources(R.string.success_cloudSynchronizing_ziXuan, new StringBuilder(),
                    "\n", R.string.somePCContract_cannotIdentification_cannotShow), 4000, 0);
        }else{//所有合约能识别
            ResourceUtils.showToast(R.string.success_cloudSynchronizing_ziXuan, this, 2000, 0);
        }
    }

    private BroadcastReceiver httpReceiver;

    /**
     * 注册网络请求结果广播
     */
    private void initHttpReceiver(){
        // The receiver keeps this activity so that replies can update its buttons.
        httpReceiver = new HttpReceiver(this);
        // Only broadcasts whose action is AppConstants.ACTION_PREFIX followed by
        // "ACTION_HTTPBROADCAST" reach HttpReceiver; senders must build the same string.
        IntentFilter filter = new IntentFilter(ResourceUtils.buildString(new StringBuilder(),
                AppConstants.ACTION_PREFIX, "ACTION_HTTPBROADCAST"));
        // Registration happens near the end of onCreate, after every button and hint view has been
        // found.
        registerReceiver(httpReceiver, filter);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 取消广播
        if (httpReceiver != null) {
            unregisterReceiver(httpReceiver);
        }
    }

    /**
     * No message is posted unless user, password and server token are all set. In that case the
     * call does nothing and gives no feedback.
     */
    final void downloadFile(int whichFile) {
        if (CloudManager.currentUser != null && CloudManager.currentPassword != null
                && CloudManager.serverToken != null) {
            Bundle pageInfo = new Bundle();
            pageInfo.putInt("whichFile", whichFile);
            sendMessage(8, pageInfo);
        }
    }

    /**
     * A local copy is always saved before upload. Pages of watched contracts go through
     * QuotePageManager, settings and warnings are written as JSON, and WHICH_FILE_PC_ZIXUAN or any
     * other code skips the local save.
     */
    final void uploadCloudFile(int whichFile) {
        //本机备份, 数据缓存
        if (whichFile == WHICH_FILE_ZIXUAN) {
            QuotePageManager.instance.saveQuotePages(MarketOptionActivity.quotePageList, 1);
        } else if (WHICH_FILE_SETTING == whichFile) {//1 标识是系统设置
            CloudSystemSettingBean systemSettingBean = EditTextTouchListener.instance.loadCloudSystemSetting(this);
            // A null bean from loadCloudSystemSetting skips the local save, but the upload message
            // below is still posted.
            if (null != systemSettingBean) {
                // If serialization fails, json stays null and that null is still handed to
                // saveSettingJson.
                String json = null;
                try {
                    json = JSON.toJSONString(systemSettingBean);
                } catch (Exception e) {
                    LogUtils.logError("序列化设置文件json错误:", e, true);
                }
                DorrazoSettingManager.getInstance().saveSettingJson(json);
            }
        } else if (WHICH_FILE_WARNING == whichFile) {//3 标识是价格预警

            CloudPriceWarningBean cloudPriceWarningBean = new CloudPriceWarningBean();
            // Every warning upload carries these fixed OS and version strings, whatever the
            // installed app version is.
            cloudPriceWarningBean.setOs("android");
            cloudPriceWarningBean.setSupportAppVersion("5.6");
            cloudPriceWarningBean.setVersion("1.0.0");

            ArrayList<CloudPriceWarningBean.CloudWarningInfoBean> warningInfoBeans = new ArrayList<>();
            cloudPriceWarningBean.setWarningInfoList(warningInfoBeans);

            for (WarningContractBean contractBean : WarningManager.contractBeans) {

                CloudPriceWarningBean.CloudWarningInfoBean cloudWarningInfoBean = contractBean.changeToCloudBean();

                // Contracts whose changeToCloudBean returns null are left out, so the uploaded
                // list can be shorter than WarningManager.contractBeans.
                if (null != cloudWarningInfoBean) {
                    warningInfoBeans.add(cloudWarningInfoBean);
                }
            }

            String json = null;
            try {
                json = JSON.toJSONString(cloudPriceWarningBean);
            } catch (Exception e) {
                LogUtils.logError("序列化价格预警json错误:", e, true);
            }

            CloudPriceWarningFileManager.getInstance().saveInfoJson(json);
        }


        // Unlike downloadFile, the upload is sent with only the server token present. User and
        // password are not checked.
        if (CloudManager.serverToken != null) {
            Bundle uploadFileInfo = new Bundle();
            uploadFileInfo.putInt("whichFile", whichFile);
            sendMessage(7, uploadFileInfo);

        }

    }

    /**
     * 通过httpHandler发送请求
     *
     * @param what 请求类型
     * @param data 各请求需要传递的参数
     */
    final void sendMessage(int what, Bundle data) {
        // A new Message is built for each call. The code what identifies the request: 7 means
        // upload, 8 means download and 11 means update-time, as posted in this file.
        Message msg = new Message();
        msg.what = what;
        msg.setData(data);
        httpHandler.sendMessage(msg);
    }

    /**
     * 云端获取各文件的最新更新时间
     *
     * @param whichFile 获取哪个文件的更新时间类型
     */
    protected void requestUpdateTime(int whichFile) {
        Bundle pageInfo = new Bundle();
        // The current value of reqUpDateTimeFlag is copied into the Bundle, so changing the field
        // afterwards does not affect a request already queued.
        pageInfo.putInt("reqUpDateTimeFlag", reqUpDateTimeFlag);
        pageInfo.putInt("whichFile", whichFile);
        sendMessage(11, pageInfo);


    }

    /**
     * 保存最近一次更新时间
     *
     * @param whichFile 更新哪个文件的更新时间类型
     */
    protected void saveUpdateTime(String time, int whichFile) {
        // commit writes to storage before returning, on the calling thread. For
        // WHICH_FILE_PC_ZIXUAN or unknown codes nothing is put into the editor, but it is still
        // committed.
        SharedPreferences.Editor editor = AppPreferences.preferences.edit();
        if (whichFile == WHICH_FILE_ZIXUAN) {
            zxLocalUpdateTime = time;
            editor.putString(LOAD_UPDATE_TIME_ZIXUAN, zxLocalUpdateTime);

        } else if (whichFile == WHICH_FILE_SETTING) {
            settingLocalUpdateTime = time;
            editor.putString(LOAD_UPDATE_TIME_SETTING, settingLocalUpdateTime);
        } else if (whichFile == WHICH_FILE_WARNING) {
            warningLocalUpdateTime = time;
            editor.putString(LOAD_UPDATE_TIME_WARNING, warningLocalUpdateTime);
        }
        editor.commit();
    }

    /**
     * 保存自选合约列表的下载标记
     */
    public void saveDownLoadFlag(boolean fUploadFileToCloud) {
        // The static flag is set first and the same value is then stored under the
        // "isHaveDownLoadZixuan" key, which onResume reads back.
        DorrazoCloudStorageActivity.isHaveDownLoadZixuan = fUploadFileToCloud;

        SharedPreferences.Editor editor = AppPreferences.preferences.edit();
        editor.putBoolean("isHaveDownLoadZixuan", isHaveDownLoadZixuan);
        editor.commit();
    }

    /**
     * 保存系统设置的下载标记
     */
    public void saveDownLoadSetFlag(boolean fUploadFileToCloud) {
        // Same pattern as saveDownLoadFlag, using the "isHaveDownLoadSet" key.
        DorrazoCloudStorageActivity.isHaveDownLoadSet = fUploadFileToCloud;

        SharedPreferences.Editor editor = AppPreferences.preferences.edit();
        editor.putBoolean("isHaveDownLoadSet", isHaveDownLoadSet);

        editor.commit();
    }

    /**
     * 保存预警文件的下载标记
     */
    public void saveDownLoadWarningFlag(boolean fUploadFileToCloud) {
        // Same pattern, using the "isHaveDownLoadWarning" key.
        DorrazoCloudStorageActivity.isHaveDownLoadWarning = fUploadFileToCloud;

        SharedPreferences.Editor editor = AppPreferences.preferences.edit();
        editor.putBoolean("isHaveDownLoadWarning", isHaveDownLoadWarning);
        editor.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtils.traceStart();
        LogUtils.log(LogConstants.logTag,
                LogConstants.logLevel, ACTIVITY_FLAG);
        super.onCreate(savedInstanceState);
        // On a restart this returns before any view, listener or receiver is set up. That is why
        // refreshTheme and onDestroy check their fields for null.
        if (isRestar()) {
            return;
        }
        // The service's current context points at this activity both here and in onResume, so it
        // follows this screen when the user returns to it.
        BambooTradingService.currentContext = this;

        setContentView(R.layout.act_dorrazo_cloud_storage);
        ActivityTracker.track(this);

        setSystemSetting = false;


        titleView = (TextView) findViewById(R.id.act_title);
        // The chosen view sets the title, the tips row, which layout is hidden, which reminders
        // are shown and which update times are requested.
        whichView = getIntent().getIntExtra(WHICH_VIEW, VIEW_CONTRACT);
        View root_tips = findViewById(R.id.root_tips);
        if(whichView == VIEW_CONTRACT){
            titleView.setText(getString(R.string.title_zixuan));
            if(root_tips!=null){
                root_tips.setVisibility(View.GONE);
            }
        }else if(whichView == VIEW_SETTING){
            titleView.setText(getString(R.string.title_setting));
            if(root_tips!=null){
                root_tips.setVisibility(View.VISIBLE);
            }
        }


        btn_title_left = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
        // Ten density-independent pixels converted to pixels. At density 3.0 each side gets 30 px
        // of padding.
        int padding = (int) (DeviceInfo2.displayMetrics.density * 10.0F);
        btn_title_left.setupIcon(true, R.drawable.ic_back, R.color.color_orange,
                padding, padding, padding, padding,
                new BackClickListener(this));

        // Each button takes two labels: upload buttons share one pair, cloud downloads another,
        // and the PC pull has its own.
        String[] upLoadText = new String[]{ResourceUtils.loadString(R.string.synchronizing_to_cloud), ResourceUtils.loadString(R.string.cancel_synchronizing)};
        String[] downLoadText = new String[]{getResources().getString(R.string.download_from_cloud), getResources().getString(R.string.upgradeDownloadCancel)};
        String[] pcDownLoadText = new String[]{getResources().getString(R.string.pull_from_pc), getResources().getString(R.string.upgradeDownloadCancel)};

        if(PreferenceUtils.getInt("theme", 1) != 1){
            btn_title_left.updateIcon(R.drawable.ic_back_light);
            btn_title_left.setColorRes(R.color.color_orange_fc7f4d);
            upLoadImageRes = R.drawable.ic_cloud_upload_light_1;
            upLoadAnimRes = R.drawable.upload_animation_list_light;
            downLoadImageRes = R.drawable.ic_cloud_download_light_1;
            downLoadAnimRes = R.drawable.download_animation_list_light;
        } else{
            upLoadImageRes = R.drawable.ic_cloud_upload_1;
            upLoadAnimRes = R.drawable.upload_animation_list;
            downLoadImageRes = R.drawable.ic_cloud_download_1;
            downLoadAnimRes = R.drawable.download_animation_list;
        }

        uploadZixuanBtn = (CustomButtonWithGIF) findViewById(R.id.cloud_upload_button);
        uploadZixuanBtn.setup(upLoadImageRes, upLoadAnimRes, upLoadText, uploadBtnListener, uploadBtnChangeStateListener);

        loadZixuanBtn = (CustomButtonWithGIF) findViewById(R.id.cloud_load_button);
        loadZixuanBtn.setup(downLoadImageRes, downLoadAnimRes, downLoadText, downloadBtnListener, downloadBtnChangeStateListener);

        loadFormPcBtn = (CustomButtonWithGIF) findViewById(R.id.pull_from_pc_button);
        loadFormPcBtn.setup(downLoadImageRes, downLoadAnimRes, pcDownLoadText, loadFromPCListener, downloadPCBtnChangeStateListener);

        uploadSetBtn = (CustomButtonWithGIF) findViewById(R.id.cloud_set_upload_button);
        uploadSetBtn.setup(upLoadImageRes, upLoadAnimRes, upLoadText, uploadSetBtnListener, uploadSetBtnChangeStateListener);

        loadSetBtn = (CustomButtonWithGIF) findViewById(R.id.cloud_set_load_button);
        loadSetBtn.setup(downLoadImageRes, downLoadAnimRes, downLoadText, downloadSetBtnListener, downloadSetBtnChangeStateListener);

        uploadWarningBtn = (CustomButtonWithGIF) findViewById(R.id.cloud_warning_upload_button);
        loadWarningBtn = (CustomButtonWithGIF) findViewById(R.id.cloud_warning_load_button);
        uploadWarningBtn.setup(upLoadImageRes, upLoadAnimRes, upLoadText, uploadWarningBtnListener, uploadWarningBtnChangeStateListener);
        loadWarningBtn.setup(downLoadImageRes, downLoadAnimRes, downLoadText, downloadWarningBtnListener, downloadWarningBtnChangeStateListener);
        // All seven buttons start disabled, so no transfer can begin before the update-time
        // replies requested at the end of onCreate have arrived.
        uploadWarningBtn.setButtonEnabled(false);
        loadWarningBtn.setButtonEnabled(false);

        uploadSetBtn.setButtonEnabled(false);
        loadSetBtn.setButtonEnabled(false);

        loadZixuanBtn.setButtonEnabled(false);
        uploadZixuanBtn.setButtonEnabled(false);
        loadFormPcBtn.setButtonEnabled(false);

        cloud_zixuan_hint = (TextView) findViewById(R.id.cloud_upload_hint);
        cloud_set_hint = (TextView) findViewById(R.id.cloud_set_upload_hint);
        cloud_warning_hint = (TextView) findViewById(R.id.cloud_warning_upload_hint);


        //设置界面
        View layout_contract = findViewById(R.id.layout_contract);
        View layout_individuation = findViewById(R.id.layout_individuation);
        if(whichView == VIEW_CONTRACT){
            layout_individuation.setVisibility(View.GONE);
            // The argument is whichView + 1, so the contract view asks with 1. The setting view
            // asks with 2 for settings and 3 for warnings. A reminder appears only when the day
            // count is positive.
            if(CloudManager.getBackupRemindDays(whichView + 1) > 0){
                //忽略备份的合约条数
                SpannableString compositeString = DialogUtil.buildClickableSpan(getString(R.string.cloud_backups_remind).replace(getString(R.string.specail_1), ResourceUtils.newBuilder("").append(CloudManager.getBackupRemindDays(whichView + 1)).toString()),
                        new ZixuanHintClickListener(this), getString(R.string.ignore_backups));
                cloud_zixuan_hint.setText(compositeString);

                // Without LinkMovementMethod the clickable span would not react to taps.
                cloud_zixuan_hint.setMovementMethod(LinkMovementMethod.getInstance());
                cloud_zixuan_hint.setVisibility(View.VISIBLE);
            }
        }else if(whichView == VIEW_SETTING){
            layout_contract.setVisibility(View.GONE);

            if(CloudManager.getBackupRemindDays(whichView + 1) > 0){
                //忽略备份的系统设置条数
                SpannableString compositeString = DialogUtil.buildClickableSpan(getString(R.string.cloud_backups_remind).replace(getString(R.string.specail_1), ResourceUtils.newBuilder("").append(CloudManager.getBackupRemindDays(whichView + 1)).toString()),
                        new SetHintClickListener(this), getString(R.string.ignore_backups));
                cloud_set_hint.setText(compositeString);


                cloud_set_hint.setMovementMethod(LinkMovementMethod.getInstance());
                cloud_set_hint.setVisibility(View.VISIBLE);
            }

            if(CloudManager.getBackupRemindDays(whichView + 2) > 0){
                //忽略备份的价格预警条数
                SpannableString compositeString = DialogUtil.buildClickableSpan(getString(R.string.cloud_backups_remind).replace(getString(R.string.specail_1), ResourceUtils.newBuilder("").append(CloudManager.getBackupRemindDays(whichView + 2)).toString()),
                        new WarningHintClickListener(this), getString(R.string.ignore_backups));
                cloud_warning_hint.setText(compositeString);

                cloud_warning_hint.setMovementMethod(LinkMovementMethod.getInstance());
                cloud_warning_hint.setVisibility(View.VISIBLE);
            }
        }

        initHttpReceiver();
        // 取所示文件的云端更新时间，应答(HttpReceiver)启用其按钮
        int[] files = whichView == VIEW_CONTRACT ? new int[]{WHICH_FILE_ZIXUAN, WHICH_FILE_PC_ZIXUAN} : new int[]{WHICH_FILE_SETTING, WHICH_FILE_WARNING};
        for (int file : files) {
            requestUpdateTime(file);
        }



    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // appendAll's result is discarded. The log entry comes from appendAndLog on the next
            // lines, tagged with ACTIVITY_FLAG plus "_HB".
            ResourceUtils.appendAll(new StringBuilder(), ACTIVITY_FLAG, "_HB");
            String logTag = LogConstants.logTag;
            String logLevel = LogConstants.logLevel;
            ResourceUtils.appendAndLog(new StringBuilder(), ACTIVITY_FLAG, "_HB", logTag, logLevel);
            // Back is always consumed; the screen closes only when none of these seven buttons is
            // animating, otherwise a toast asks the user to wait.
            if (!uploadZixuanBtn.isRunning() && !loadZixuanBtn.isRunning() && !uploadSetBtn.isRunning()
                    && !loadSetBtn.isRunning() && !loadFormPcBtn.isRunning()
                    && !uploadWarningBtn.isRunning() && !loadWarningBtn.isRunning()) {
                exitActivity();
            } else {
                ResourceUtils.showToast(R.string.unfinishOperation_waiting, this, 2000, 0);
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        BambooTradingService.currentContext = this;

        // If preferences are not initialised the flags keep their current static values. A missing
        // key reads as false.
        if (AppPreferences.preferences != null) {
            isHaveDownLoadZixuan = AppPreferences.preferences.getBoolean("isHaveDownLoadZixuan", false);
            isHaveDownLoadSet = AppPreferences.preferences.getBoolean("isHaveDownLoadSet", false);
            isHaveDownLoadWarning = AppPreferences.preferences.getBoolean("isHaveDownLoadWarning", false);
        }
    }

    /**
     * 弹出上传确认框
     */
    final void showIsUpLoadDiag(String lastUpdateTimeText, String memo) {
        String model = ResourceUtils.loadString(R.string.mobile_equipment);
        // The memo decides whether the last backup is described as coming from the PC edition or
        // from a mobile device.
        if (isPCZiXuan(memo)) {
            model = ResourceUtils.loadString(R.string.pc_edition);
        }
        // The prompt is built as the last-backup label, the time, "by", the device type and the
        // overwrite question. Both dialog listeners receive this full text.
        lastUpdateTimeText = MyApplication.getInstance().getResources().getString(R.string.cloud_endBackup_is) + lastUpdateTimeText
                + MyApplication.getInstance().getResources().getString(R.string.by) + model + MyApplication.getInstance().getResources().getString(R.string.upload_whetherCoverTheData);

        CustomDialog customDialog = CustomDialog.create(this, getString(R.string.custom_dialog_commontitle),
                lastUpdateTimeText, 1, getString(R.string.custom_dialog_nag),
                getString(R.string.custom_dialog_btn_goon), new UploadDiagCancelListener(this, lastUpdateTimeText),
                new UploadDiagConfirmListener(this, lastUpdateTimeText));
        // Non-cancelable, so the dialog can only close through one of its two buttons and their
        // listeners always run.
        customDialog.setCancelable(false);
        customDialog.showDialog();
    }

    /**
     * 弹出操作确认框
     */
    final void showQuerenDiag(int type) {
        String msgText = getString(R.string.custom_dialog_nag);
        String confirmButtonText = getString(R.string.custom_dialog_btn_goon);
        String message = null;
        // Type 1 means upload and type 2 means download. Any other value gets the PC pull text and
        // the merge and cover-same-page button labels.
        if (type == 1) {
            message = ResourceUtils.loadString(R.string.theOperation_uploadLocalToCloud_continue);
        } else if (type == 2) {
            message = ResourceUtils.loadString(R.string.theOperation_downloadFromCloud_continue);
        } else {
            message = ResourceUtils.loadString(R.string.theOperation_pullFromPC_continue);
            msgText = getString(R.string.combineData);
            confirmButtonText = getString(R.string.coverSamePage);
        }
        CustomDialog customDialog = CustomDialog.create(this, getString(R.string.custom_dialog_commontitle),
                message, 1, msgText,
                confirmButtonText, new QuerenDiagCancelListener(this, message, type),
                new QuerenDiagConfirmListener(this, message, type));
        // Merge mode and its listener are attached only for exactly 3. Another unexpected type
        // shows the PC text without merge mode.
        if (type == 3) {
            customDialog.combineMode = true;
            customDialog.combineListener = new CombineDataListener(this);
        }
        customDialog.setCancelable(false);
        customDialog.showDialog();
    }

    /**
     * 弹出设置备份的上传确认框
     */
    final void showIsUpSetLoadDiag(String lastUpdateTimeText) {
        lastUpdateTimeText = getString(R.string.cloud_endBackup_is) + lastUpdateTimeText
                + getString(R.string.upload_whetherCoverTheDataSet);

        CustomDialog customDialog = CustomDialog.create(this, getString(R.string.custom_dialog_commontitle),
                lastUpdateTimeText, 1, getString(R.string.custom_dialog_nag),
                getString(R.string.custom_dialog_btn_goon), new UploadSetDiagCancelListener(this, lastUpdateTimeText),
                new UploadSetDiagConfirmListener(this, lastUpdateTimeText));
        customDialog.setCancelable(false);
        customDialog.showDialog();
    }

    /**
     * 是否是PC端自选
     */
    final boolean isPCZiXuan(String memo) {
        // The result is false only for memos that trim to "5" or "9". " 9 " gives false and "7"
        // gives true. The 10, 11 and 12 checks are already covered by the last clause. memo must
        // be non-null.
        if ("10".equals(memo.trim()) || "11".equals(memo.trim()) || "12".equals(memo.trim())
                || !"5".equals(memo.trim()) && !"9".equals(memo.trim())) {
            return true;
        }
        return false;
    }

    /**
     * 弹出设置备份的确认框
     */
    final void showQuerenSetDiag(int type) {
        String message;
        // Type 1 selects the upload message and any other value the download message. The cancel
        // listener gets the type, the confirm listener does not.
        if (type == 1) {
            message = ResourceUtils.loadString(R.string.theOperation_uploadLocalToCloud_continue_setting);
        } else {
            message = ResourceUtils.loadString(R.string.theOperation_downloadFromCloud_continue_setting);
        }
        CustomDialog customDialog = CustomDialog.create(this, getString(R.string.custom_dialog_commontitle),
                message, 1, getString(R.string.custom_dialog_nag),
                getString(R.string.custom_dialog_btn_goon), new SetDiagCancelListener(this, message, type),
                new SetDiagConfirmListener(this, message));
        customDialog.setCancelable(false);
        customDialog.showDialog();
    }

    /**
     * 弹出价格预警备份的上传确认框
     */
    final void showIsUpWarningLoadDiag(String lastUpdateTimeText) {
        // The warning prompt reuses the settings overwrite question string.
        lastUpdateTimeText = getString(R.string.cloud_endBackup_is) + lastUpdateTimeText
                + getString(R.string.upload_whetherCoverTheDataSet);

        CustomDialog customDialog = CustomDialog.create(this, getString(R.string.custom_dialog_commontitle),
                lastUpdateTimeText, 1, getString(R.string.custom_dialog_nag),
                getString(R.string.custom_dialog_btn_goon), new UploadWarningDiagCancelListener(this, lastUpdateTimeText),
                new UploadWarningDiagConfirmListener(this, lastUpdateTimeText));
        customDialog.setCancelable(false);
        customDialog.showDialog();
    }

    /**
     * 弹出价格预警备份的确认框
     */
    final void showQuerenWarningDiag(int type) {
        String message;
        // Type 1 selects the upload message and any other value the download message, in the same
        // way as showQuerenSetDiag.
        if (type == 1) {
            message = ResourceUtils.loadString(R.string.theOperation_uploadLocalToCloud_continue_warning);
        } else {
            message = ResourceUtils.loadString(R.string.theOperation_downloadFromCloud_continue_warning);
        }
        CustomDialog customDialog = CustomDialog.create(this, getString(R.string.custom_dialog_commontitle),
                message, 1, getString(R.string.custom_dialog_nag),
                getString(R.string.custom_dialog_btn_goon), new WarningDiagCancelListener(DorrazoCloudStorageActivity.this, message, type),
                new WarningDiagConfirmListener(DorrazoCloudStorageActivity.this, message));
        customDialog.setCancelable(false);
        customDialog.showDialog();
    }

    /**
     * Static form of the local save done by uploadCloudFile for pages of watched contracts. It
     * uses the same mode argument 1 and returns QuotePageManager's result.
     */
    public static boolean saveQuotePage() {
        //存储合约列表
        return QuotePageManager.instance.saveQuotePages(MarketOptionActivity.quotePageList, 1);
    }

}
