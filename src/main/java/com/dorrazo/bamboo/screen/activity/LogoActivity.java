/*
 * Runs the app's launch screen, which shows either a cached splash ad (GIF, bitmap or video) or
 * the default logo, starts the background services and then opens MarketOptionActivity. onCreate
 * records a startup-failure flag in ServerIpSelector.cachedPrefsD through checkLastConStatus.
 * After repeated failures it shows a help dialog instead of the normal path. Otherwise it picks
 * the ad with id 0 from LogoAdManager and builds the matching layout. The first window focus
 * initialises the option, trade and notice managers and posts a BundleRequest start code;
 * noticeLogoActivity reacts to the same codes and calls myOnResume, which calls startApplication.
 * startApplication loads settings, sets isStartApplication and calls goToMarket, the single gate
 * that waits on dialogs, the ad countdown, the web view and the quote connection before launching
 * the next screen once.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Movie;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.spinytech.macore.MaApplication;
import com.dorrazo.advanced.communication.market.struct.LogoADInfoJson;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.GifImageViewMovie;
import com.dorrazo.bamboo.screen.fragment.WebViewFragment;
import com.dorrazo.bamboo.screen.view.FullScreenVideoView;
import com.dorrazo.bamboo.sets.ConfigSetHideVarietyActivity;
import com.dorrazo.bamboo.sets.SelectActiveCycleActivity;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import com.dorrazo.bamboo.wenhuaservice.BambooDorrazoService;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.TimeUtils;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.common.utils.Md5Utils;
import com.dorrazo.advanced.common.utils.BitmapUtils;
import com.dorrazo.advanced.common.utils.ThreadPoolManager;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.bambooutils.utils.ExternalFileMigrator;
import com.dorrazo.advanced.bambooutils.utils.PromptConfig;
import com.dorrazo.advanced.communication.configcenter.ConfigCenterManager;
import com.dorrazo.bamboo.common.util.AdMediaCache;
import com.dorrazo.bamboo.common.util.LogoAdManager;
import com.dorrazo.bamboo.common.util.WarningManager;
import com.dorrazo.bamboo.common.util.DrawLineManager;
import com.dorrazo.bamboo.common.util.IndexSettingsUtil;
import com.dorrazo.bamboo.common.util.AppForegroundUtil;
import com.dorrazo.bamboo.common.util.MenuFunctionManager;
import com.dorrazo.bamboo.common.util.AppStartupTasks;
import com.dorrazo.bamboo.common.util.NotificationUtil;
import com.dorrazo.bamboo.trans.option.BambooUtil;
import com.dorrazo.bamboo.trans.option.OptionMessageHandler;
import com.dorrazo.bamboo.trans.service.TradeMessageHandler;
import com.dorrazo.bamboo.selectip.IpSelectPopup;
import com.dorrazo.push.d.Logger2;
import app.draw.util.common.AppUtils;
import app.core.common.PrefUtils;
import app.common.log.AppLogger;
import app.serverip.ServerIpSelector;
import app.quote.bean.BundleRequest;
import app.market.option.OptionManager;
import app.market.option.MabiaoManager;
import app.trade.login.TraderManager;
import app.channel.dialog.DialogUtil;
import app.dialog.CustomDepthDialog;
import app.notice.NoticeManager;
import c.h.c.c.bridge.DateUtils;
import app.update.UpdateManager;
import app.update.ApkDownloader;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Launch activity that also acts as a CordovaInterface host and a WebViewFragment listener; the
 * Cordova permission and result hooks below do nothing.
 */
@BindEventBus
public class LogoActivity extends BaseActivity implements CordovaInterface, WebViewFragment.WebViewListener{

    /**
     * Returned by getThreadPool for the CordovaInterface contract; a cached pool creates threads
     * on demand and reuses idle ones.
     */
    private final ExecutorService threadPool = Executors.newCachedThreadPool();

    /**
     * Prefix for this screen in recorded action strings such as "GoPage|A" and in the command
     * strings built for key and web button events.
     */
    private static String ACTIVITY_FLAG = "A";

    /**
     * Preference key in ServerIpSelector.cachedPrefsD. checkLastConStatus sets it true on each
     * launch, and closeApp sets it false when the user leaves in an accepted way, so a true value
     * at the next launch means the previous launch never finished normally.
     */
    public static  final String KEY_START_APP_FAILURE = "StartApplicationFailured";

    /**
     * Number of launches that found KEY_START_APP_FAILURE still true; checkLastConStatus compares
     * it against EXCEPTION_COUNT.
     */
    public static  final String KEY_START_APP_FAIL_COUNT = "StartAppFailureCount";

    /**
     * Codes carried by BundleRequest events named AppConstants.logoEventKey; noticeLogoActivity
     * switches on MSG_REFRESH_COUNT, MSG_START_ANIM, MSG_AD_START_ANIM and MSG_VEBVIEW_OUTTIME.
     */
    public static final int MSG_AD_START_ANIM = 15;

    public static final int MSG_LOGIN_TIMEOUT = 12;

    public static final int MSG_REFRESH_ABOUT = 27;

    public static final int MSG_REFRESH_COUNT = 16;

    public static final int MSG_START_ANIM = 11;

    public static final int MSG_VEBVIEW_OUTTIME = 25;

    public static final int PROGRESS_DIALOG = 0;

    /**
     * Set in onCreate only after the task-root check passes, so getInstance returns null until an
     * instance that stays alive has been created.
     */
    private static LogoActivity logoAct;

    /**
     * True only when onCreate chose the ad layout. goToMarket and onResume then wait for the
     * countdown, a skip or a web close before navigating.
     */
    public static boolean isShowAD = false;

    public static boolean downloadApkFlag=false;

    /**
     * Static countdown state shared with the listener and runnable objects built from this
     * activity. isCount keeps onWindowFocusChanged from starting the countdown a second time, and
     * isCountFinish or isClickSkipBtn lets onResume call goToMarket.
     */
    static boolean isCountFinish=false,isClickSkipBtn=false,isCount=false;

    FullScreenVideoView videoView=null;

    ImageView soundImageView=null;

    MediaPlayer videoPlayer = new MediaPlayer();

    GifImageViewMovie adImage ;

    private LinearLayout adQianJing;

    private TextView skipBtn;

    private MyApplication appData;

    private LinearLayout skipBtnLayout;

    /**
     * Set in onCreate from LogoAdManager.isMp4 and isGif; the video flag selects the video half of
     * setNormalContenView and stops the image countdown from starting.
     */
    private Boolean isViedoFlag=false,isGifFlag=false;


    /**
     * Copied from the ad's getFullScreen. 1 means full screen and 0 means half screen with the
     * logo and text strip. Any other value leaves the layout visibilities as inflated and gives
     * the video a zero size in setVideoView.
     */
    private int isFullScreen=0;

    private FrameLayout webViewLayout;

    private WebViewFragment webFragment;


    /**
     * Lazily built strings cached for the life of the process; each getter below rebuilds its
     * value only while it is null or empty.
     */
    private static String  infoForCheckPatch = "";
    private static String  infoForAsp = "";
    private static String  infoForAsp2 = "";
    private static String  infoForAsp3 = "";

    public static LogoActivity  getInstance(){

        return logoAct;

    }

    private UpdateManager  updateManager = UpdateManager.getInstance();


    /**
     * Help dialog created by handleAccident. While it is showing, goToMarket does nothing, and
     * onActivityResult dismisses it when the log upload screen returns.
     */
    private CustomDepthDialog helpDlg;

    /**
     * Chooses the statistic type sent in goToMarket: 2 when this is true, 1 otherwise.
     */
    public boolean hasCheckAD = false;

    private AnimationDrawable  animationDrawable = null;

    private ImageView logo_image = null;

    private ImageView  image = null;


    private TextView releaseText;


    /**
     * Resolved once when the class is initialised, from a string resource.
     */
    private static String statusMsg = AppUtils.resString( R.string.custom_dialog_btn_upgrade_now);

    /**
     * Set when the web view's close button is accepted; it lets goToMarket pass the ad gate before
     * the countdown ends, and goToMarket clears it after launching.
     */
    private boolean isClickCloseBtn = false;

    /**
     * Becomes true when the ad web page finishes loading or its load timer fires; until then
     * btnClickListener refuses the close request and shows a toast.
     */
    boolean isShowCloseBtn = false;

    /**
     * Load-timeout timer for the ad web page; it is replaced on each page start and cancelled on
     * finish, close and hide.
     */
    Timer timer;

    CustomDepthDialog dlg = null;

    /**
     * Handles the Cordova "exit" message by calling super.finish, which skips this class's finish
     * override and so does not interrupt the current thread. Every id returns null.
     */
    @Override
    public Object onMessage(String id, Object data) {
        if (id.equalsIgnoreCase("exit")) {
            super.finish();
        }
        return null;
    }


    /**
     * Ad with id 0, or null when there is none. setVideoView, the sound icon code and the
     * statistic in goToMarket dereference it, and they run only on paths where an ad layout was
     * chosen.
     */
    LogoADInfoJson currentADInfo = null;

    /**
     * Countdown seconds shown on the skip button. It starts at 5, is replaced by the ad's showTime
     * for image ads and is updated by MSG_REFRESH_COUNT events.
     */
    int adCountNum = 5;

    /**
     * Makes the one-time initialisation in onWindowFocusChanged run on the first focus gain only.
     */
    private boolean  firstFocus = true;


    /**
     * Deletes the WebView GPU cache folder next to the files directory. For example, a files
     * directory of /data/data/pkg/files gives /data/data/pkg/app_webview/GPUCache. A missing
     * folder is only logged, and a delete error is caught and logged, so startup continues either
     * way.
     */
    private void deleteWebviewGpuCacheFile(){

        File file = getFilesDir();

        if(file != null && file.exists()){

            String path=file.getParent();

            File webViewCacheDirectory = new File( AppUtils.appendAndBuild( AppUtils.builder( path).append( File.separator).append("app_webview"), File.separator, "GPUCache"));

            if(webViewCacheDirectory.exists()){

                AppLogger.enqueueLog("Other", "Other", AppUtils.builder( "\u5220\u9664webview\u7684GPUCache\u6587\u4ef6\u5939\uff1a").append( webViewCacheDirectory.getAbsolutePath()).toString());

                try {
                    BitmapUtils.deleteDirectory(webViewCacheDirectory);
                }catch (Exception e){

                    e.printStackTrace();

                    AppLogger.logException("\u5220\u9664webview\u7684GPUCache\u6587\u4ef6\u5939\u62a5\u9519", e, false);

                }

            }else{

                AppLogger.enqueueLog("Other", "Other", "\u5220\u9664webview\u7684GPUCache\u6587\u4ef6\u5939 \u6587\u4ef6\u5939\u4e0d\u5b58\u5728");

            }

        }

    }

    /**
     * Captures the window's decor view as a bitmap. The drawing cache is copied with
     * Bitmap.createBitmap before destroyDrawingCache, so the returned bitmap does not depend on
     * the cache that is released; the Rect filled by getWindowVisibleDisplayFrame is not used.
     */
    private Bitmap getActivityShot(Activity activity) {

        View decorView = activity.getWindow().getDecorView();

        decorView.buildDrawingCache();

        decorView.getWindowVisibleDisplayFrame(new Rect());

        decorView.setDrawingCacheEnabled(true);

        Bitmap bitmap = Bitmap.createBitmap(decorView.getDrawingCache());

        decorView.destroyDrawingCache();

        return bitmap;

    }


    /**
     * Lazily builds the second upgrade-info string from the application context and caches it; an
     * empty result is rebuilt on the next call.
     */
    public static String  getInfoForAsp2(){

        if(infoForAsp2 == null || infoForAsp2.equals("")){
            infoForAsp2 = BambooUtil.buildUpgradeInfoTwo(MyApplication.getAppContext());
        }

        return infoForAsp2;

    }


    /**
     * Same lazy caching as getInfoForAsp2, using buildUpgradeInfoOne.
     */
    public static String  getInfoForAsp(){

        if(infoForAsp == null || infoForAsp.equals("")){
            infoForAsp = BambooUtil.buildUpgradeInfoOne(MyApplication.getAppContext());
        }

        return infoForAsp;

    }

    /**
     * Same lazy caching, using buildLoginStatInfo.
     */
    public static String  getInfoForAsp3(){

        if(infoForAsp3 == null || infoForAsp3.equals("")){
            infoForAsp3 = BambooUtil.buildLoginStatInfo(MyApplication.getAppContext());
        }

        return infoForAsp3;

    }


    /**
     * Same lazy caching, using buildAppInfoParams, which takes no context.
     */
    public static String  getInfoForCheckPatch(){

        if(infoForCheckPatch == null || infoForCheckPatch.equals("")){
            infoForCheckPatch = BambooUtil.buildAppInfoParams();
        }

        return infoForCheckPatch;

    }


    /**
     * Request code that onActivityResult matches to close the help dialog after the log upload
     * screen returns.
     */
    private static final int REQUEST_CODE_UPLOAD_LOG=1;

    /**
     * \u4eca\u5929\u51fa\u73b0\u8fc7\u5f02\u5e38\u65f6\uff0c\u6807\u8bb0\u6628\u5929\u548c\u4eca\u5929\u7684\u65e5\u671f\u5e76\u8bb0\u5f55\u65e5\u5fd7
     */
    final void checkExceptionUploadLog(){

        // Returns without changes when the shared preferences have not been loaded yet.
        SharedPreferences  prefs = ServerIpSelector.cachedPrefsD;

        if(prefs == null){
            return;
        }

        SharedPreferences.Editor editor = prefs.edit();

        // Midnight at the start of the current day; a stored exception time at or after it means
        // an exception was recorded today.
        Date today = TimeUtils.getDayStart(Calendar.getInstance().getTime());

        if(ServerIpSelector.cachedPrefsD.getLong("keyLastDateException", 0) >= today.getTime()){



            // Date keys use the yyyyMMdd pattern. A key is only added when it is absent, so a key
            // written earlier keeps its stored value. The logged values are read from the
            // preferences before commit, so a key added in this call logs as false.
            String yesterdayKey = DateUtils.yesterday("yyyyMMdd");

            if(!ServerIpSelector.cachedPrefsD.contains(yesterdayKey)){

                editor.putBoolean(yesterdayKey, true);
            }

            AppLogger.enqueueLog("Exception", "Other", AppUtils.builderOf( "\u8fde\u7eed4\u6b21\u542f\u52a8\u8f6f\u4ef6\u5931\u8d25\uff0c\u9700\u8981\u4e0a\u4f20\u5f02\u5e38\u65e5\u5fd7\uff0cyesterday: ", yesterdayKey, ", ").append( ServerIpSelector.cachedPrefsD.getBoolean(yesterdayKey, false)).toString());


            String todayKey = DateUtils.currentFormatted("yyyyMMdd");

            if(!ServerIpSelector.cachedPrefsD.contains(todayKey)){

                editor.putBoolean(todayKey, true);
            }

            AppLogger.enqueueLog("Exception", "Other", AppUtils.builderOf( "\u8fde\u7eed4\u6b21\u542f\u52a8\u8f6f\u4ef6\u5931\u8d25\uff0c\u9700\u8981\u4e0a\u4f20\u5f02\u5e38\u65e5\u5fd7\uff0ctoday: ", todayKey, ", ").append( ServerIpSelector.cachedPrefsD.getBoolean(todayKey, false)).toString());
        }


        // Commits even when nothing was edited, which writes an unchanged set.
        editor.commit();

    }


    private boolean isStartApplication = false;

    private boolean hasGotoMarket = false;

    private long  stime;

    private boolean  isFromRestart = false;

    private boolean isDownloadApkFlag = false;

    /**
     * 记录本次启动是否进入软件（连续4次未进入时，弹出升级提示或帮助对话框）
     */
    private void  checkLastConStatus(){

        // Start time of this launch; closeApp compares against it when there is no ad.
        stime = System.currentTimeMillis();

        SharedPreferences prefs = ServerIpSelector.cachedPrefsD ;

        if(prefs == null){
            return;
        }

        SharedPreferences.Editor editor = prefs.edit();

        if(ServerIpSelector.cachedPrefsD.contains(KEY_START_APP_FAILURE) ){

            boolean lastFalg = ServerIpSelector.cachedPrefsD.getBoolean(KEY_START_APP_FAILURE, false);

            if(lastFalg){

                int count = ServerIpSelector.cachedPrefsD.getInt(KEY_START_APP_FAIL_COUNT, 0 ) + 1;

                if(count >= EXCEPTION_COUNT){

                    // onCreate reads this flag immediately after this method to choose the help
                    // dialog instead of the ad or logo path, and onResume, onStart, onStop and
                    // startApplication return early while it is set.
                    UpdateManager.allowNeglect = true;

                    AppLogger.enqueueLog( "Exception", "Other", "连续4次未能正常进入软件，弹出升级提示或帮助对话框" );

                    // Clearing the flag here means this launch is not itself counted as a failure
                    // at the next start.
                    editor.putBoolean( KEY_START_APP_FAILURE, false );
                    editor.commit();

                    return;

                }

                AppLogger.enqueueLog( "Exception", "Other", "第" + count + "次启动软件未进入报价页面" );

                editor.putInt( KEY_START_APP_FAIL_COUNT, count );

            }

        }else{

            // With no flag stored yet, any old count is dropped so counting starts from zero.
            editor.remove(KEY_START_APP_FAIL_COUNT);

        }

        // Every launch that gets past the early returns marks itself as not yet finished; only
        // closeApp clears this.
        editor.putBoolean( KEY_START_APP_FAILURE, true );

        editor.commit();

    }

    /**
     * Overwrites the option account fields in AppConstants, then asks MyApplication to dispatch an
     * intent whose optionConnType is 1, with a text label for the dispatch.
     */
    final void createGenealCountConnection() {

        AppConstants.optionAccountName = "YOUR_ACCOUNT";

        AppConstants.optionAccountPassword = "YOUR_PASSWORD";

        MyApplication application = (MyApplication) getApplication();

        Intent intent = new Intent();

        intent.putExtra("optionConnType", 1);

        application.dispatchIntent(intent, "create option socket to update log");

    }


    /**
     * Inflates the browser layout without a parent; visibleWebView attaches it to the llt_logopage
     * root the first time it is shown.
     */
    public void initWebView() {

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        webViewLayout = (FrameLayout) inflater.inflate(R.layout.act_webview_browser, null);

    }

    /**
     * Both listeners keep a reference to this activity so they can change its fields and call
     * goToMarket or the web view methods.
     */
    private View.OnClickListener skipBtnClickListener = new LogoSkipClickListener(this);


    private View.OnClickListener adImageClickListener = new AdClickListener(this);

    boolean isSystemWebShowing = false;

    /**
     * Opens the URL in an outside app through ACTION_VIEW and marks that the system browser is
     * showing. startActivity throws ActivityNotFoundException when no app can handle the URI.
     */
    final void openBySystemWeb(String url) {

        isSystemWebShowing = true;

        Uri uri = Uri.parse(url);

        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        startActivity(intent);

    }

    /**
     * True while the ad web page covers the screen. goToMarket and onResume then wait, and the
     * back key navigates the page instead of exiting.
     */
    boolean webViewIsShow = false;

    View soundImageViewLayout;

    /**
     * Logo-only layout. Clearing isShowAD makes goToMarket skip the countdown wait and instead
     * wait on the quote connection.
     */
    private void setDefaultContentView(){

        isShowAD=false;

        this.setContentView(R.layout.act_logopage);

        logo_image = findViewById(R.id.logo_image);

    }

    /**
     * Must run after act_logo_ad_start is set, because every view it looks up lives in that
     * layout. It branches first on image or video, then on isFullScreen, and in each branch shows
     * one logo, one text strip and one skip button and wires the skip listener to it.
     */
    private void setNormalContenView(Movie movie,Bitmap bitmap,String adPath){

        videoView=findViewById(R.id.full_videoView);

        adImage=findViewById(R.id.ad_image);

        ImageView halfScreen_Logo = findViewById(R.id.halfScreen_Logo);
        ImageView fullScreen_Logo = findViewById(R.id.fullScreen_Logo);

        LinearLayout skipBtnLayoutFullScreen = findViewById(R.id.skipBtnLayoutFullScreen);

        ConstraintLayout halfScreenAboutTextLayout = findViewById(R.id.cl_text);

        skipBtnLayout = findViewById(R.id.skipBtnLayout);
        soundImageView = findViewById(R.id.sound_imageView);
        soundImageViewLayout = findViewById(R.id.sound_imageView_layout);

        if(!isViedoFlag){

            LinearLayout videoView_layout = findViewById(R.id.videoView_layout);
            videoView_layout.setVisibility(View.GONE);

            LinearLayout imageView_layout = findViewById(R.id.imageView_layout);
            imageView_layout.setVisibility(View.VISIBLE);

            LinearLayout imageView_showSize = findViewById(R.id.imageView_showSize);

            // onCreate reaches this branch only when the movie or the bitmap is non-null, because
            // videoPath is null for non-video ads.
            adImage.setMovie(movie,bitmap);
            adImage.setVisibility(View.VISIBLE);

            // Full screen hides the half-screen logo and text strip and uses the separate
            // full-screen skip button.
            if(isFullScreen == 1){
                halfScreen_Logo.setVisibility(View.GONE);
                fullScreen_Logo.setVisibility(View.VISIBLE);

                halfScreenAboutTextLayout.setVisibility(View.GONE);

                skipBtnLayout.setVisibility(View.GONE);

                skipBtnLayoutFullScreen.setVisibility(View.VISIBLE);

                skipBtnLayoutFullScreen.setOnClickListener(skipBtnClickListener);

                skipBtn = findViewById(R.id.skipBtnFullScreen);

                AppUtils.setText( this, R.string.skipText, skipBtn);

            }else if(isFullScreen == 0){

                // For a half-screen GIF, the image area gets layout weight 8 and the bottom strip
                // gets a white background; other half-screen images keep the inflated size.
                if(isGifFlag){
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            0,8f);

                    imageView_showSize.setLayoutParams(params1);

                    LinearLayout halfScreenBottom = this.findViewById(R.id.halfScreenBottom);

                    halfScreenBottom.setBackgroundColor(getResources().getColor(R.color.color_white));

                }

                halfScreen_Logo.setVisibility(View.VISIBLE);
                fullScreen_Logo.setVisibility(View.GONE);

                halfScreenAboutTextLayout.setVisibility(View.VISIBLE);

                skipBtnLayoutFullScreen.setVisibility(View.GONE);

                skipBtnLayout.setVisibility(View.VISIBLE);

                skipBtnLayout.setOnClickListener(skipBtnClickListener);

                skipBtn = findViewById(R.id.skipBtn);

                AppUtils.setText( this, R.string.skipText, skipBtn);

            }

        }else{

            // Video branch: the image container is hidden and the sound toggle is shown, because
            // only video has audio.
            LinearLayout videoView_layout = findViewById(R.id.videoView_layout);
            videoView_layout.setVisibility(View.VISIBLE);

            LinearLayout imageView_layout = findViewById(R.id.imageView_layout);

            imageView_layout.setVisibility(View.GONE);

            LinearLayout  videoView_showSize = findViewById(R.id.videoView_showSize);

            soundImageViewLayout.setVisibility(View.VISIBLE);

            // Full screen gives the video area weight 10, and half screen gives it weight 8 so the
            // logo strip shares the height.
            if(isFullScreen == 1){

                //全屏

                videoView_showSize.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        0, 10f));

                halfScreen_Logo.setVisibility(View.GONE);
                fullScreen_Logo.setVisibility(View.VISIBLE);

                halfScreenAboutTextLayout.setVisibility(View.GONE);

                skipBtnLayout.setVisibility(View.GONE);

                skipBtnLayoutFullScreen.setVisibility(View.VISIBLE);

                skipBtnLayoutFullScreen.setOnClickListener(skipBtnClickListener);

                skipBtn = findViewById(R.id.skipBtnFullScreen);

                AppUtils.setText( this, R.string.skipText, skipBtn);


            }else if(isFullScreen == 0){

                videoView_showSize.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        0, 8f));

                halfScreen_Logo.setVisibility(View.VISIBLE);
                fullScreen_Logo.setVisibility(View.GONE);

                halfScreenAboutTextLayout.setVisibility(View.VISIBLE);

                skipBtnLayoutFullScreen.setVisibility(View.GONE);

                skipBtnLayout.setVisibility(View.VISIBLE);

                skipBtnLayout.setOnClickListener(skipBtnClickListener);

                skipBtn = this.findViewById(R.id.skipBtn);

                skipBtn.setText(this.getResources().getString(R.string.skipText));

                LinearLayout halfScreenBottom = this.findViewById(R.id.halfScreenBottom);

                halfScreenBottom.setBackgroundColor(getResources().getColor(R.color.color_white));

            }

            //声音

            if(currentADInfo.getSoundMode() == 1){

                soundImageView.setImageDrawable(this.getDrawable(R.drawable.sound_off));

            }else if(currentADInfo.getSoundMode() == 0){

                soundImageView.setImageDrawable(this.getDrawable(R.drawable.sound_on));

            }

            setVideoPlayMod(adPath);


        }

    }

    /**
     * Sets the source and then the size, which setVideoView computes from the same file's
     * metadata. It then attaches the prepared, completion, sound-toggle and error listeners, each
     * of which holds this activity.
     */
    private void  setVideoPlayMod(String adPath){

        videoView.setVideoPath(adPath);

        setVideoView(adPath);

        videoView.setOnPreparedListener(new VideoPreparedListener(this));

        videoView.setOnCompletionListener(new LogoCompletionListener(this));

        soundImageViewLayout.setOnClickListener(new LogoSoundToggleListener(this));

        videoView.setOnErrorListener(new LogoVideoErrorListener(this));

    }

    // 根据全屏/半屏和视频方向计算视频显示尺寸
    private void setVideoView(String videoPath) {

        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();

        mediaMetadataRetriever.setDataSource(videoPath);

        // Uses the real metrics, including any navigation bar area, so full-screen sizing covers
        // the whole display.
        DisplayMetrics dm = getHasVirtualKey();
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;

        int videoWidth = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        int videoHeight = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));


        float ratioPixels = (float)widthPixels / (float)heightPixels;
        float ratioVideo = (float)videoWidth / (float)videoHeight;

        int videoMode=currentADInfo.getVideoMode();

        // Largest aspect-ratio difference treated as close enough to fill the screen width.
        double MARGIN = 0.3;

        // Full screen with videoMode 0 keeps the whole screen size, for example 1080x2340.
        if(isFullScreen== 1 && videoMode== 0){

            widthPixels=widthPixels;
            heightPixels=heightPixels;

        }else if(isFullScreen== 1 && videoMode== 1){

            // Landscape or square video keeps the screen width and derives the height. A 1920x1080
            // clip has a ratio of about 1.778, so on a 1080-wide screen the height is 1080 / 1.778
            // = 607.
            if(videoWidth>=videoHeight){

                heightPixels= (int) (widthPixels/ratioVideo);

            }else{

                // Portrait video whose ratio is within 0.3 of the screen's keeps the full screen.
                // A 720x1280 clip (0.5625) on 1080x2340 (0.4615) differs by 0.10, so it does. A
                // 900x1000 clip (0.9) does not, and its width becomes 2340 * 0.9 = 2106.
                boolean isApproachTransverse = Math.abs(ratioVideo - ratioPixels) < MARGIN;

                if(!isApproachTransverse){

                    widthPixels = (int) (heightPixels*ratioVideo);

                }

            }


        }else if(isFullScreen== 0 && videoMode== 0){

            // Half screen with videoMode 0 keeps the width and uses 80% of the height, for example
            // 2340 becomes 1872.
            heightPixels= (int) (heightPixels*0.8);

        }else if(isFullScreen== 0 && videoMode== 1){

            // In half-screen fit mode, portrait video starts from 80% of the screen height and
            // narrows the width only when the aspect ratios differ by 0.3 or more. Landscape video
            // takes 80% of the width-derived height, for example 1080 / 1.778 * 0.8 = 486.
            if(videoWidth < videoHeight){

                double scaledHeight = heightPixels*0.8;

                heightPixels= (int) scaledHeight;

                boolean isApproachTransverse = Math.abs(ratioVideo - ratioPixels) < MARGIN;

                if(!isApproachTransverse){

                    widthPixels = (int)(scaledHeight*ratioVideo);

                }

            }else{

                heightPixels= (int) (widthPixels/ratioVideo*0.8);

            }

        }else{

            // Any other combination of modes gives the video view a zero size.
            heightPixels = 0;

            widthPixels = 0;

        }

        videoView.setWidth(widthPixels);

        videoView.setHeight(heightPixels);

        // release is declared to throw IOException, so it is caught here and only printed.
        try {
            mediaMetadataRetriever.release();
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }

    }




    // 通过反射获取包含虚拟按键在内的真实屏幕尺寸
    private DisplayMetrics getHasVirtualKey() {

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        try {
            @SuppressWarnings("rawtypes")
            Class c = Class.forName("android.view.Display");

            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);

            method.invoke(display, dm);

        } catch (Exception e) {

            e.printStackTrace();
        }
        return dm;


    }

    /**
     * Single gate to the next screen. It returns while a permission request, a dialog, the help or
     * upgrade dialog, the web view or the IP popup is up, or while an ad is counting down and the
     * user has neither skipped nor closed it.
     */
    final void goToMarket(){

        boolean canContinue = (isPermissionRequesting ==true)
                || (isDialogShowing ==true) ||
                (helpDlg!=null && helpDlg.isShowing())
                || (dlg!=null && dlg.isShowing()) ||(!skipByUser && isShowAD && !isCountFinish && !isClickCloseBtn)||(webViewIsShow)||(ServerIpSelector.configIpEnabled && (siPopup!=null&&siPopup.isShowing()));

        if(canContinue) return;

        // The first successful pass only starts the app. startApplication sets isStartApplication
        // and calls back here, so the later checks run on that second call.
        if(!isStartApplication){ // 启动软件

            startApplication();

            return;

        }

        // Without an ad, navigation waits for the quote connection; protocol event 87 and the
        // timer task scheduled in onResume call this again later.
        if(!isShowAD && !MabiaoManager.getInstance().isConnected()) {
            return;

        }

        UpdateManager.allowNeglect = false;

        // The next screen is only launched while this activity is the service's current context,
        // and hasGotoMarket makes it happen at most once until onStart resets the flag.
        if(BambooTradingService.currentContext instanceof LogoActivity && !hasGotoMarket){ //判断是否可以启动下一个界面

            hasGotoMarket = true;

            AppLogger.enqueueLog("Other", "Other","\u8df3\u8f6c\u5230MarketOptionActivity\uff1a\u4eceLogoActivity\u754c\u9762\u8fdb\u5165");

            Intent intent = new Intent(this, MarketOptionActivity.class);

            if(UpdateManager.allowNeglect){

                intent.putExtra("statusUnableStarted", true);
            }

            if (isDownloadApkFlag){
                intent.putExtra("isDownloadApk", true);
            }

            // Forwards the bundle that a web link delivered to this activity so the next screen
            // can continue that request.
            if(HandleWebMsgActivity.isWebOpen){

                Bundle bundle = getIntent().getBundleExtra("isWebOpen");

                intent.putExtra("isWebOpen",bundle);

                AppLogger.enqueueLog("Other", "Other", "web \u2192 \u968f\u8eab\u884c\u8df3\u8f6c\u5230LogoActivity:" + bundle);

            }


            // appId and isMoveToLogin are copied only when appId is non-empty.
            String appId = getIntent().getStringExtra("appId");
            boolean isMoveToLogin = getIntent().getBooleanExtra("isMoveToLogin",false);

            if(!TextUtils.isEmpty(appId)){

                intent.putExtra("appId", appId);
                intent.putExtra("isMoveToLogin", isMoveToLogin);

            }


            if(adImage!=null){

                if(currentADInfo!=null){

                }
            }

            // Clears the cached splash animation before leaving.
            AdMediaCache.instance.saveAnimation((Bitmap) null);

            startActivity(intent);
            overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_alpha_out);

            AppStartupTasks.startBackgroundTasks();

            // Reports the ad impression with the ad id, type 2 when the ad was clicked or 1
            // otherwise, and the current Unix time in seconds. It then schedules SplashTimerTask
            // to run 5000 ms later.
            if(isShowAD){

                int type =  hasCheckAD ==true ? 2 : 1 ;

                TradeUtils.sendAdStatistic(1, currentADInfo.getmId(), type, (int)(System.currentTimeMillis() / 1000));

                AppConstants.scheduler.schedule( new SplashTimerTask(this), 5000L);

            }

            isClickCloseBtn = false;

        }

    }

    /**
     * Each page start replaces the load timer, because a cancelled java.util.Timer cannot schedule
     * again. LogoTimerTask first runs after timeout ms (5000) and then every 1000 ms until the
     * page finishes or the view is closed. Returning false leaves the fragment's default handling
     * in place.
     */
    @Override
    public boolean pageStartedListener(String url) {

        if(timer!=null){
            timer.cancel();
        }

        timer = new Timer();
        LogoTimerTask task = new LogoTimerTask(this);

        timer.schedule(task, timeout,1000);

        return false;

    }

    /**
     * A finished page stops the timeout and allows the close button to work.
     */
    @Override
    public boolean pageFinishedListener(String url) {

        if(timer!=null){
            timer.cancel();
        }

        isShowCloseBtn = true;

        return true;

    }

    @Override
    public boolean receivedErrorListener(int errorCode, String description, String failingUrl) {

        return true;

    }

    @Override
    public boolean shouldOverrideUrlLoadingListener(String url) {

        return true;
    }

    /**
     * Type 2 is the close button, and types 0 and 1 only build their command strings. Returning
     * false for type 2 reports that it was handled here, and the other types return true.
     */
    @Override
    public boolean btnClickListener(int type) {

        switch (type){

            case 2:

                AppUtils.concat( AppUtils.appendTo( new StringBuilder(), ACTIVITY_FLAG, "_SB_WEB_D", "Command|"), ACTIVITY_FLAG, "_SB_WEB_D");

                // Closing before the page has loaded or timed out is refused with a 2000 ms toast.
                if(!isShowCloseBtn){

                    showMyCusttomToast(getString(R.string.webloading),2000,0);

                    return false;
                }

                // Restores portrait before leaving, because visibleWebView unlocked the
                // orientation for the web page.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                if(timer!=null){
                    timer.cancel();
                }

                // Lets goToMarket pass the ad gate even though the countdown has not finished.
                isClickCloseBtn= true;

                visibleWebView(false, null);

                goToMarket();

                return false;
            case 0:

                AppUtils.concat( AppUtils.appendTo( new StringBuilder(), ACTIVITY_FLAG, "_SB_WEB_B", "Command|"), ACTIVITY_FLAG, "_SB_WEB_B");

                break;
            case 1:

                AppUtils.concat( AppUtils.appendTo( new StringBuilder(), ACTIVITY_FLAG, "_SB_WEB_F", "Command|"), ACTIVITY_FLAG, "_SB_WEB_F");

                break;

        }

        return true;
    }

    /**
     * Delay in milliseconds before the web load timer first fires.
     */
    private long timeout = 5000L;

    /**
     * Shows or hides the ad web page. The layout is inflated on the first show and added to the
     * llt_logopage root only then; a hide before any show returns at once. Showing hides the ad
     * image and foreground, fills the fragment from a bundle and unlocks the orientation.
     */
    final void visibleWebView(boolean isShow,String url){

        boolean isFirst=false;

        if(webViewLayout==null){

            if(isShow){

                initWebView();

                isFirst=true;

            }else{

                return;

            }

        }

        if(isShow){

            adImage.setVisibility( View.GONE);

            adQianJing.setVisibility(View.GONE);

            if(isFirst){

                FrameLayout rootView=findViewById(R.id.llt_logopage);

                rootView.addView(webViewLayout);

            }

            webViewLayout.setVisibility(View.VISIBLE);

            webViewIsShow =true;

            try {

                Bundle bundle=new Bundle();

                bundle.putBoolean("intent_webview_trading_channel",false);
                bundle.putBoolean("intent_webview_wait_window", true);
                bundle.putInt("intent_webview_title_style",1);
                bundle.putInt("intent_webview_web_setting", 4);
                bundle.putString("intent_webview_load_url",url);
                bundle.putBoolean("intent_webview_open_software",true);

                // The fragment is looked up in the inflated browser layout; any error while
                // setting it up is logged rather than thrown, so the splash stays usable.
                webFragment =  (WebViewFragment) getFragmentManager().findFragmentById(R.id.browser_webview);

                webFragment.initFromBundle(bundle);

                webFragment.updateToolbarIcon(2,false);

                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

            }catch (Exception e){

                AppLogger.logException("\u5e7f\u544a:\u52a0\u8f7dweb\u5185\u5bb9\u65f6\u51fa\u9519",e, true);

            }

        }else{

            // Hiding restores the ad views, clears webViewIsShow and cancels the load timer.
            adImage.setVisibility(View.VISIBLE);
            adQianJing.setVisibility(View.VISIBLE);

            webViewLayout.setVisibility(View.GONE);

            webViewIsShow = false;

            if(timer!=null){

                timer.cancel();

            }

        }
    }

    /**
     * Shows a short message through TradeUtils with the given duration in ms and position.
     */
    public void showMyCusttomToast(final String message, final int duration, final int position) {

        TradeUtils.showMinMessage(0, this, message, duration, position);

    }

    /**
     * Entry point from the start events. When IP selection is configured, it clears the popup
     * state flags and shows the IP popup instead of starting; otherwise it starts the app. A
     * non-empty download directory also triggers the update check first.
     */
    private void myOnResume() {

        if(!UpdateManager.downloadDir.equals("")){

            if(ServerIpSelector.configIpEnabled){

                AppConstants.ipPopupShowing = false;

                AppConstants.ipPopupPending = false;

                showSeletedIpPopup(0);

            }else{

                UpdateManager.checkAndShowUpdate();

                startApplication();

            }

        } else {

            if(ServerIpSelector.configIpEnabled){

                AppConstants.ipPopupShowing = false;

                AppConstants.ipPopupPending = false;

                showSeletedIpPopup(0);

            }else{

                startApplication();

            }

        }

    }

    /**
     * Help dialog for repeated failed launches. The first button is handled by
     * HelpDialogCancelListener and the second by UploadLogConfirmListener, and LogoDismissListener
     * runs when the dialog closes, including when onActivityResult dismisses it.
     */
    private void handleAccident(){

        String title = getString( R.string.need_help_or_not);
        String msg = getString( R.string.do_not_need);
        String updateMsg = getString( R.string.upload_log);

        helpDlg = CustomDepthDialog.createTextDialogWithTwoButtons(this,title,
                DialogUtil.buildSingleLink(getString( R.string.help_message), onClickListenerSupportTel,"400-555-0100"), 1,
                msg,
                updateMsg,
                new HelpDialogCancelListener(this),new UploadLogConfirmListener(this)
        );

        helpDlg.setOnDismissListener(new LogoDismissListener(this));

        helpDlg.showWithDepth();

    }



    /**
     * Clears the failure flag before exiting in these cases: any key other than "keyBack"; a back
     * press during the ad countdown; or a back press within 5 s of launch without an ad. For
     * example, back at 3 s with no ad clears it, but back at 8 s leaves it set, so the next launch
     * counts this one as failed.
     */
    public void closeApp(String key) {

        if("keyBack".equals(key)){

            long toadTime=System.currentTimeMillis();

            if ((isShowAD && !isCountFinish) || (!isShowAD  && (toadTime - stime) < 5000)){

                ServerIpSelector.cachedPrefsD.edit().putBoolean(KEY_START_APP_FAILURE, false).commit();

            }

        }else{

            ServerIpSelector.cachedPrefsD.edit().putBoolean(KEY_START_APP_FAILURE, false).commit();

        }

        BambooUtil.exitApp(this,1);

    }

    /**
     * Runs when the activity is started with the isCloseApp extra. It finishes the activity, stops
     * both services and then kills its own process.
     */
    public void closeApp22(){

        finish();

        Intent serviceIntents = new Intent(this, BambooDorrazoService.class);

        stopService(serviceIntents);

        serviceIntents = new Intent(this, BambooTradingService.class);

        stopService(serviceIntents);

        int pid = android.os.Process.myPid();

        android.os.Process.killProcess(pid);

    }

    /**
     * 帮助对话框关闭后重新打开启动页，按正常流程启动
     */
    final void reStartActivity() {
        Intent intent = new Intent(this, LogoActivity.class);
        // Clearing the task makes the new instance the task root, so its onCreate passes the
        // isTaskRoot check and runs the full startup again.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Exits through BambooUtil with code 3, where closeApp uses 1.
     */
    public void exitBamboo() {

        BambooUtil.exitApp(this,3);
    }

    /**
     * The first onResume leaves starting to the first-focus event path; later resumes, such as
     * returning from another screen, restart it from here.
     */
    private boolean isFirstOnResume = true;

    @Override
    public void onResume() {

        // Resets the stored backgroundTime preference each time this screen comes to the front.
        PrefUtils.resetPref("backgroundTime");

        super.onResume();

        // In help-dialog mode nothing else runs, so the normal startup stays paused.
        if(UpdateManager.allowNeglect)return;

        BambooTradingService.currentContext = this;

        if(dlg!=null && dlg.isShowing()){

            return ;

        }

        // A pending installer intent saved by ApkDownloader is launched once and cleared, and this
        // resume stops there.
        Intent lastIntent = ApkDownloader.pendingIntent;

        if(lastIntent!=null){

            startActivity(lastIntent);

            ApkDownloader.pendingIntent = null;

            return;

        }

        if(isFirstOnResume){

            isFirstOnResume = false;

        } else {

            if(ServerIpSelector.configIpEnabled){

                AppConstants.ipPopupShowing = false;

                AppConstants.ipPopupPending = false;

                showSeletedIpPopup(0);

            }else{

                startApplication();
            }

        }

        NotificationUtil.stopRing(this);

        // These states own the screen; their own handlers call goToMarket when they end.
        if (isPermissionRequesting || isDialogShowing || webViewIsShow) {

            return;

        }else{

            // 启动下一个界面
            if (isShowAD) {

                // With an ad, navigation happens once the countdown has finished or the user has
                // closed or skipped it.
                if(isCountFinish || isClickCloseBtn || isClickSkipBtn){

                    AppLogger.enqueueLog("Other", "Other","\u7533\u8bf7\u6743\u9650\u5b8c\u6210\uff0c\u5e7f\u544a\u5b8c\u6210\uff0c\u8df3\u8f6c\u62a5\u4ef7\u754c\u9762");

                    goToMarket();

                }

            }else{

                // Without an ad, LogoTimerTask2 is scheduled to run 2000 ms later when the app has
                // started but navigation has not happened yet.
                if(isStartApplication && !hasGotoMarket){

                  AppConstants.scheduler.schedule(new LogoTimerTask2(this), 2000);

                }

            }

        }

    }


    /**
     * Ignores requests with other names. MSG_REFRESH_COUNT shows the skip text, a space and the
     * count, for example "<skipText> 3". Both start codes lead to myOnResume, and MSG_START_ANIM
     * also starts the logo animation when one is set.
     */
    public void noticeLogoActivity(BundleRequest msg){

        if(!msg.getName().equals( AppConstants.logoEventKey)) return;

        switch (msg.getCode()){
            case LogoActivity.MSG_REFRESH_COUNT:

                // Once the user has pressed skip, later count updates are ignored.
                if(!isClickSkipBtn){

                  adCountNum = msg.getBundle().getInt("adCountNum");

                  if(skipBtn != null){

                      skipBtn.setText(getString(R.string.skipText) + " " + adCountNum);

                  }

                }

                break;
            case LogoActivity.MSG_START_ANIM:

                if(animationDrawable != null){

                    animationDrawable.start();

                }

                myOnResume();

                break;


            case LogoActivity.MSG_AD_START_ANIM:

                myOnResume();

                break;
            case LogoActivity.MSG_VEBVIEW_OUTTIME:

                isShowCloseBtn = true;

                // A load timeout enables the close button and lets the fragment react; webFragment
                // is set only after the web view has been shown.
                webFragment.onLoadTimeout();

                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * EventBus posts a SubscriberExceptionEvent when a subscriber method throws; this logs the
     * failing event class, subscriber and cause on a background thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onExceptionEvent(SubscriberExceptionEvent exEvent){

        AppLogger.logException("EventBus Could not dispatch event: " + exEvent.causingEvent.getClass() + " to subscribing class " + exEvent.causingSubscriber, exEvent.throwable, true);

    }

    /**
     * The Cordova permission and activity-result hooks do nothing, and hasPermission always
     * reports false.
     */
    @Override
    public void requestPermissions(CordovaPlugin plugin, int requestCode, String[] permissions) {

    }

    @Override
    public boolean hasPermission(String permission) {
        return false;
    }

    @Override
    public void requestPermission(CordovaPlugin plugin, int requestCode, String permission) {

    }

    @Override
    public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {

    }

    @Override
    public void setActivityResultCallback(CordovaPlugin plugin) {

    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * After finishing, sets the interrupt flag on the calling thread.
     */
    @Override
    public void finish() {
        super.finish();
        Thread.currentThread().interrupt();
    }

    /**
     * Hides the navigation bar with the immersive flag through the window's layout attributes.
     */
    protected void hideBottomUIMenu() {

        int sdkInt = Build.VERSION.SDK_INT;

        Window window = getWindow();

        WindowManager.LayoutParams params = window.getAttributes();

        params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;

        window.setAttributes(params);

    }

    /**
     * Metrics, preferences and the BaseActivity options are set before super.onCreate. An instance
     * that is not the task root finishes at once, so a second launch into a running app does not
     * show another splash.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        String pageFlag = ACTIVITY_FLAG;

        AppLogger.recordAction(AppUtils.startBuilder("GoPage|").append(ACTIVITY_FLAG).toString());

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        DeviceInfo2.displayMetrics = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(DeviceInfo2.displayMetrics);

        PrefUtils.init((Context) this);

        setCheckRestartResult(false);

        setUseCustomStatusBar(false);

        hideBottomUIMenu();

        super.onCreate(savedInstanceState);

        if (!isTaskRoot()) {

            finish();

            return;

        }

        // The static instance and the service's current context point here only for the instance
        // that continues.
        logoAct = this;

        BambooTradingService.currentContext = this;

        Intent serviceIntent = new Intent(this, BambooTradingService.class);

        serviceIntent.putExtra("startServiceInitReceiver", true);

        startService(serviceIntent);

        // Dark mode support is recorded only for SDK 29 and above, and following the system theme
        // additionally needs the user's stored preference.
        if (Build.VERSION.SDK_INT > 28) {

            AppConstants.darkModeSupported = true;

            if (PrefUtils.readBooleanFlag("themeFollowUserKey", false)) {

                AppConstants.themeFollowSystem = true;

                checkPhoneTheme(true);

            } else {

                AppConstants.themeFollowSystem = false;

            }

        } else {

            AppConstants.darkModeSupported = false;

            AppConstants.themeFollowSystem = false;

        }

        // Must run before the allowNeglect check below, because that check reads the flag this
        // call sets.
        checkLastConStatus();

        if (UpdateManager.allowNeglect) {

            setDefaultContentView();

            handleAccident();

            // Reset right after the help dialog is shown.
            UpdateManager.allowNeglect = false;

            return;

        }

        // Ads are cleared before reading the ad with id 0.
        LogoAdManager.instance.clearAds();

        currentADInfo = LogoAdManager.instance.getAdById(0);

        SharedPreferences verifyPrefs = ServerIpSelector.configPrefs2;

        if (verifyPrefs != null) {

            AppConstants.verifyInfo = verifyPrefs.getBoolean("verify_info", false);

        }

        // Ads are skipped when verify_info is set or advertising is hidden, and the logo layout is
        // used instead.
        if (!AppConstants.verifyInfo && !UpdateManager.hideAdvertise) {

            Movie movie = null;

            Bitmap bitmap = null;

            String videoPath = null;

            if (currentADInfo != null) {

                AppLogger.enqueueLog("Web", "Other", AppUtils.builder("\u5f53\u524d\u5e7f\u544aID\uff1a").append(currentADInfo.getAdID()).toString());

                isViedoFlag = LogoAdManager.instance.isMp4(currentADInfo);

                isGifFlag = LogoAdManager.instance.isGif(currentADInfo);

                isFullScreen = currentADInfo.getFullScreen();

                String downLoadUrl = currentADInfo.getDownLoadUrl().toLowerCase();

                // A URL that is empty or ends in "null" or "blank", after lowercasing, counts as
                // no content.
                boolean hasUrl = !downLoadUrl.endsWith("null") && !downLoadUrl.equals("") && !downLoadUrl.endsWith("blank");

                if (!isViedoFlag) {

                    if (hasUrl) {

                        // The cached file is named by the MD5 of the lowercased URL, with the ad
                        // id as the fallback name. A GIF Movie is tried first and a static bitmap
                        // only when the Movie is null. The image countdown takes the ad's
                        // showTime.
                        String fileName = Md5Utils.md5String(currentADInfo.getDownLoadUrl().toLowerCase());

                        if (!LogoAdManager.instance.isLocalFileValid(fileName)) {

                            fileName = "" + currentADInfo.getAdID();

                        }

                        movie = AdMediaCache.instance.loadGif(fileName);

                        if (movie == null) {

                            bitmap = LogoAdManager.instance.loadBitmap(fileName);

                        }

                        adCountNum = currentADInfo.getShowTime();

                    }

                } else if (hasUrl) {

                    // Video uses the same naming but checks hasLocalImage, and the path comes from
                    // the media cache.
                    String fileName = Md5Utils.md5String(currentADInfo.getDownLoadUrl().toLowerCase());

                    if (!LogoAdManager.instance.hasLocalImage(fileName)) {

                        fileName = "" + currentADInfo.getAdID();

                    }

                    videoPath = AdMediaCache.instance.getVideoPath(fileName);

                }

            }

            boolean noAdContent = movie == null && bitmap == null && videoPath == null;

            // The ad layout is used only when some media loaded and IP selection is off; otherwise
            // the default logo is shown.
            if (currentADInfo != null && !noAdContent && !ServerIpSelector.configIpEnabled) {

                AppLogger.enqueueLog("Web", "Other", AppUtils.builder("\u6709\u5e7f\u544a\uff1a\u5f53\u524d\u5e7f\u544aID\uff1a").append(currentADInfo.getAdID()).toString());

                isShowAD = true;

                setContentView(R.layout.act_logo_ad_start);

                setNormalContenView(movie, bitmap, videoPath);

                adQianJing = findViewById(R.id.ad_qianjing);

                View adLayout = findViewById(R.id.adLayout);

                String clickUrl = currentADInfo.getClickUrl();

                if (clickUrl != null && !"".equals(clickUrl)) {

                    adLayout.setOnClickListener(adImageClickListener);

                } else {

                    adLayout.setOnClickListener(null);

                }

            } else {

                AppLogger.enqueueLog("Web", "Other", "\u6ca1\u6709\u5e7f\u544a\uff0c\u663e\u793a\u9ed8\u8ba4logo");

                setDefaultContentView();

            }

        } else {

            setDefaultContentView();

        }

        // The device flag is read once, while it is still 0.
        if (AppConstants.deviceFlag == 0) {

            AppConstants.deviceFlag = BambooUtil.readDeviceFlag(this);

        }

        // Builds a router request naming DorrazoPush and PushStart; the outcome and any exception
        // are only logged, so startup continues either way.
        try {

            com.spinytech.macore.router.c_2 core = com.spinytech.macore.router.c_2.a(MaApplication.a());

            com.spinytech.macore.router.f request = com.spinytech.macore.router.f.b(this);

            request.b("DorrazoPush");

            request.a("PushStart");

            com.spinytech.macore.router.g response = core.a(this, request);

            if (response.b() == 0) {

                Logger2.log("push start succeed");

            } else {

                Logger2.log("push start error:" + response.c());

            }

        }catch (Exception wExce) {

            Logger2.log("push start error:" + wExce.getMessage());

        }

        deleteWebviewGpuCacheFile();

    }

    /**
     * Resetting hasGotoMarket on each start lets goToMarket navigate again after the user returns
     * to this screen.
     */
    @Override
    protected void onStart(){

        super.onStart();

        hasGotoMarket=false;

        if(UpdateManager.allowNeglect)return;

        if(appData==null){
            appData = (MyApplication) getApplication();
        }

        Intent intent = getIntent();

        boolean isCloseApp = intent.getBooleanExtra("isCloseApp", false);

        if (isCloseApp) {

            closeApp22();

        }

    }


    /**
     * Resets the background-handling and cancelled-notification flags when the screen is no longer
     * visible, unless the help path is active.
     */
    @Override
    protected void onStop() {

        super.onStop();

        if(UpdateManager.allowNeglect)return;

        AppForegroundUtil.suppressBackgroundHandling = false;

        NotificationUtil.cancelledAll = false;

    }


    @Override
    protected void onRestart(){

        super.onRestart();


        // Records that this instance was restarted after being stopped.
        isFromRestart=true;

        AppLogger.enqueueLog("Other", "Other","\u518d\u6b21\u8fd4\u56de\u5230LogoActivity");

    }

    /**
     * Value of KEY_START_APP_FAIL_COUNT at which checkLastConStatus switches to the help path.
     */
    private static final int EXCEPTION_COUNT = 4;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        // The image countdown starts on focus only for an image ad whose countdown is not running
        // yet; video ads do not start it here.
        if((hasFocus && isShowAD) && (!isCount &&(!isViedoFlag))){

            ThreadPoolManager.getInstance().executeNamed( adRunnable,"adCountTimeTask");

        }

        // One-time initialisation on the first focus: config centre, then OptionManager with the
        // developer id, then TraderManager, and only then their message listeners. Listener and
        // notice errors are logged so the remaining steps still run.
        if(hasFocus && firstFocus){

            firstFocus = false;

            AppLogger.enqueueLog("App", "Other", AppUtils.builder( "display -- ").append(DeviceInfo2.displayMetrics.heightPixels).append( "x").append( DeviceInfo2.displayMetrics.widthPixels).append(",").append("dpi -- ").append(DeviceInfo2.displayMetrics.densityDpi).toString());

            AppLogger.enqueueLog("App", "Other", "\u5b9a\u5236\u7248\u672c\u914d\u7f6e\u4fe1\u606f:  \u5b9a\u5236\u7c7b\u578b-" + ServerIpSelector.pendingCount +",\u662f\u5426\u540c\u6b65location\u914d\u7f6e-" + ServerIpSelector.refreshCount+ ", \u5b9a\u5236\u540d\u79f0-" + ServerIpSelector.currentAddress );

            ConfigCenterManager.initialize(MyApplication.getAppContext());

            OptionManager.initialize(MyApplication.getAppContext(),"\u5f00\u53d1\u8005ID", AppConstants.developerId);

            TraderManager.init(MyApplication.getAppContext());

            try{
                // 增加Handler,处理报价和交易返回信息
                OptionManager.getInstance().addListener(OptionMessageHandler.getInstance(MyApplication.getAppContext()));
                TraderManager.getInstance().addResponseListener(TradeMessageHandler.getInstance(MyApplication.getAppContext()));

            }catch (Exception ex){

                AppLogger.logException("initOptionAndTradeManager ERROR:\n", ex,false);

            }

            try{

                NoticeManager.updateReadyFlag();

                NoticeManager.requestSync(MyApplication.getAppContext());

            }catch (Exception ex){

                AppLogger.logException("initNoticeList ERROR:\n", ex,false);

            }

            NotificationUtil.getInstance();

            AppConstants.netType =  BambooUtil.getIpNetType(this);


            // Posts the start code that leads to myOnResume, choosing the ad variant when an ad is
            // shown.
            if(isShowAD){

                EventBus.getDefault().post(new BundleRequest(AppConstants.logoEventKey,LogoActivity.MSG_AD_START_ANIM));

            }else{

                EventBus.getDefault().post(new BundleRequest(AppConstants.logoEventKey,LogoActivity.MSG_START_ANIM));

            }

            // The option connection starts here only when IP selection is off.
            if(!ServerIpSelector.configIpEnabled){
                startService(0,2);
            }

        }

    }

    @Override
    public ExecutorService getThreadPool() {
        return threadPool;
    }



    /**
     * Search is swallowed, and Menu opens the IP popup when it is enabled. Home and Back always
     * return true. Back pages back inside the web view, then closes it and moves on, and exits
     * only when navigation has not happened yet.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){

        switch (keyCode) {
            case KeyEvent.KEYCODE_SEARCH:

                return true;

            case KeyEvent.KEYCODE_MENU:
                if (ServerIpSelector.configIpEnabled) {
                    showSeletedIpPopup(0);

                    return true;
                }

                break;

            case KeyEvent.KEYCODE_HOME:
            case KeyEvent.KEYCODE_BACK:

                AppUtils.concat( AppUtils.appendTo( new StringBuilder(), ACTIVITY_FLAG, "_HB", "Command|"), ACTIVITY_FLAG, "_HB");
                if(webViewIsShow){

                    if(webFragment.webView != null && webFragment.webView.canGoBack()){

                        webFragment.webView.goBack();

                    }else{

                        visibleWebView(false, null);

                        goToMarket();

                    }

                }else if(!hasGotoMarket){

                    closeApp("keyBack");

                }

                return true;
            default:
                break;

        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * Reloads the option account from TradeUtils and dispatches an intent carrying servicePriority
     * as optionConnType, plus the kill-handler extras. Errors are only printed; the where argument
     * is not read.
     */
    public void startService(int servicePriority, int where) {

        try {

            AppConstants.optionAccountName = TradeUtils.getOptionAccountName();

            AppConstants.optionAccountPassword = TradeUtils.getOptionAccountPassword();

            MyApplication application = (MyApplication)getApplication();

            Intent intent = new Intent();

            intent.putExtra("optionLoginReqFrom", "fromLogoActivity");

            intent.putExtra("optionConnType", servicePriority);

            intent.putExtra("killHandler", true);

            intent.putExtra("killHandlerFrom","LogoActivity startService");

            application.dispatchIntent(intent, "LogoActivity.startService");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Creates and shows the popup only when none exists yet, so later calls do nothing while the
     * first popup object is kept, and actionCode matters only on the first call.
     */
    public void showSeletedIpPopup(int actionCode) {

        if(siPopup == null){

            siPopup = new IpSelectPopup(this,actionCode);

            AppUtils.setPopupBackground(Color.RED, siPopup);
            siPopup.setAnimationStyle(R.style.AnimationInputMethod);
            siPopup.selectListener = new LogoStartListener(this);
            siPopup.showAtLocation((View) findViewById(R.id.llt_logopage), Gravity.BOTTOM, 0, 0);

        }


    }

    /**
     * Hides the web view, which also cancels its timer, and then destroys the fragment's WebView.
     */
    @Override
    protected void onDestroy() {

        super.onDestroy();

        if (webViewIsShow) {

            visibleWebView(false, null);
        }

        if(webFragment != null){
            webFragment.destroyWebView();
        }

    }

    private Runnable  adRunnable = new LogoAdCountdownRunnable(this);


    /**
     * Set when the user skips; it lets goToMarket pass the ad gate.
     */
    boolean skipByUser=false;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);


    }


    /**
     * Runs on the main thread for protocol events. Code 87 retries navigation in the no-ad case,
     * code 50 stops the APK download, and code 51 marks that the next screen should receive
     * isDownloadApk.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProtocoleOthersEvent(BundleRequest msg) {

        if(!msg.getName().equals( AppConstants.protocolEventKey)) return;

        switch (msg.getCode()){
            case 87:
                if(!isShowAD && !hasGotoMarket && isStartApplication){
                    goToMarket();
                }
                break;
            case 50:
                ApkDownloader.stopDownload(Boolean.valueOf(false));

                break;

            case 51:

                isDownloadApkFlag = true;

                break;

        }

    }

    private IpSelectPopup siPopup = null;

    /**
     * Returns in help mode or when already started. It logs the environment and the previous exit
     * state, loads the stored settings and lists, and starts BambooDorrazoService.
     */
    public void startApplication(){

        if (UpdateManager.allowNeglect){

            return;

        }

        if(isStartApplication){

            return;

        }

        AppLogger.enqueueLog("Other", "Other","LogoAct startApplication" +
                "     TimeZone:"+ TimeZone.getDefault().getDisplayName()+"" +
                "     VersionName:"+ TradeUtils.getFullVersion()+""+
                "     VersionCode:"+ TradeUtils.getVersionCodeText()+
                "     customFlag:"+ServerIpSelector.pendingCount+
                "     androidID:"+ DeviceInfo2.getAndroidId());

        String gMsg = ACTIVITY_FLAG + ":" + TradeUtils.getFullVersion();

        AppLogger.flush();

        AppLogger.enqueueLog("Other", "Other", DeviceInfo2.getMemoryInfo(this) );

        // -1 means no exit state was ever stored. It is logged and then reset to 0 for this run.
        int exitValue = PrefUtils.readIntPref("exitStute", -1);

        gMsg = ACTIVITY_FLAG + "_MPEN:" + exitValue;

        AppLogger.flush();

        AppLogger.enqueueLog("Other", "Other", ACTIVITY_FLAG + "_MPEN:" + exitValue);

        PrefUtils.saveIntPref("exitStute", 0);

        AppStartupTasks.migrateSettings();

        PromptConfig.initConfig();

        MyApplication.getAppContext();

        MyApplication.getAppContext();

        IndexSettingsUtil.syncActiveIndexes(false);

        MenuFunctionManager.syncSettings();

        SelectActiveCycleActivity.saveDefaultCycles(MyApplication.getAppContext().getResources().getStringArray(R.array.watch_kline_period_index));

        MarketOptionActivity.readQuteHeadSetting();

        DialogUtil.captionList = BambooUtil.loadNewsClassifications(MyApplication.getAppContext(), false);

        AppConstants.breedNames = BambooUtil.getBreedNames();

        // Order price type defaults to 5 and the high/low percent to 15 when they have never been
        // saved.
        AppConstants.orderPriceType = PrefUtils.readIntPref("orderPriceTypeVertical", 5);

        AppConstants.highLowPercent = PrefUtils.readIntPref("highLowPercentKey", 15);

        // After the warnings have been transferred they load with a null path; before that they
        // load from the migrator's external directory.
        if (PrefUtils.readBooleanFlag("transferredWarning", false)){

            WarningManager.loadContractWarnings((String)null);

        }else{

            WarningManager.loadContractWarnings(ExternalFileMigrator.getInstance().getWarningContractDir());

        }

        MarketOptionActivity.readZiXuanFile();


        ConfigSetHideVarietyActivity.loadHideSettings();

        // 用于PC画线功能
        if (!PrefUtils.readBooleanFlag("firstRefreshPcDrawLine", false)) {

            DrawLineManager.getInstance().clearCustomLineFiles();

            PrefUtils.saveBooleanPref("firstRefreshPcDrawLine", true);

        }

        Intent intents = new Intent(this, BambooDorrazoService.class);

        this.startService(intents);

        MyApplication appData = this.appData;

        // Must be set before goToMarket. Otherwise goToMarket would call startApplication again
        // and the two would keep calling each other.
        isStartApplication = true;

        goToMarket();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode){
            // When the log upload screen returns, closes the help dialog, which fires its dismiss
            // listener.
            case REQUEST_CODE_UPLOAD_LOG:

                if(helpDlg!=null && helpDlg.isShowing()){

                    helpDlg.dismiss();

                }

        }

    }

}
