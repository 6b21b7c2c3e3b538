/*
 * Runs in-app updating for both full APK upgrades and hot patches. Most of its state lives in
 * static fields shared by every caller, plus a lazily created instance that owns the prompt and
 * progress dialogs. loadUpdateConfig must run first to fill the update domain, app name, installed
 * versions and download directories. fetchUpdateFile then stores the server's config file, and
 * checkAndShowUpdate calls parseUpgradeConfig and reports through EventBus whether a prompt is
 * due. checkUpdate shows the upgrade or patch dialog unless a stored ignore record matches the
 * latest release; startDownload, updateProgress and onDownloadComplete lead to installApk, while
 * patches go through applyPatch.
 */
package app.update;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import androidx.core.content.FileProvider;

import app.dialog.CustomDepthDialog;
import app.dialog.DownloadProgressDialog;
import app.channel.ChannelUtil;
import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import app.init.AppInitializer;
import app.net.DomainConfig;
import app.quote.bean.BundleRequest;
import app.serverip.ServerIpSelector;

import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.tinker.TinkerManager;
import com.dorrazo.advanced.bambooutils.utils.FileStorage;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.common.utils.HttpConnector;
import com.dorrazo.advanced.common.utils.Md5Utils;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.AppForegroundUtil;
import com.dorrazo.bamboo.common.util.OpenAccountOnLineManager;
import com.dorrazo.bamboo.screen.activity.MarketOptionActivity;
import com.dorrazo.bamboo.trans.option.BambooUtil;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import com.dorrazo.bamboo.ztest.update.UpdateParams;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class UpdateManager {

    /**
     * Set by checkAndShowUpdate when the stored ignore record names the same latestVersion and
     * latestVersionCode; mustUpgrade clears it again.
     */
    public static boolean ignoredCurrentVersion = false;
    public static String currentVersion = "";
    public static String latestVersion = "";
    public static String downloadUrl;
    /**
     * progress and progressMax are read by updateProgress, which turns them into percent; while
     * progressMax is 0, percent stays 0.
     */
    public static int progress;
    public static int percent;
    public static int progressMax;
    public static int baseVersionCode;
    public static int latestVersionCode;
    public static String currentBaseVersion = "";
    public static String latestBaseVersion = "";
    public static String currentPatchVersion = "";
    public static String latestPatchVersion = "";
    public static boolean dialogShown = false;
    public static String patchName;
    public static String patchDescription = "";
    public static boolean patchMode = false;
    public static boolean patchDeferred = false;
    public static boolean patchRefused = false;
    public static ArrayList<String> patchChangeLog = new ArrayList<>();
    public static boolean internalStorage = false;
    public static int STATUS_NORMAL = 0;
    public static int STATUS_INSTALL_ONLY = 1;
    public static boolean upgradeDialogShown = false;
    /**
     * Read from app resources when the class is first loaded, so the application resources must be
     * reachable before any member of this class is touched.
     */
    public static String unsupportedInstallMessage = AppUtils.getAppString(R.string.newWHUnsupport_installOld);
    public static boolean mustUpgrade = false;
    /**
     * 为true时启动页不显示广告
     */
    public static boolean hideAdvertise = false;
    public static boolean patchInstallPending = false;
    public static boolean upgradeRefused = false;
    public static String updateTime = "";
    public static ArrayList<String> updateContents = new ArrayList<>();
    public static String minVersion = "1";
    public static String defaultVersion = "1.0";
    public static boolean installOnly = false;
    public static String downloadDir = "";
    public static String patchDir = "";
    public static String appName;
    public static boolean autoInstallEnabled = false;
    public static boolean allowNeglect = false;
    private static UpdateManager instance;
    /**
     * Starts as TYPE_IMMEDIATELY_UPGRADE; updateProgress moves it to STATE_DOWNLOADED when a full
     * APK download reaches 100 percent.
     */
    public String upgradeState = TYPE_IMMEDIATELY_UPGRADE; //实时更新状态
    public static String TYPE_IMMEDIATELY_UPGRADE = "immediately_upgrade";//立刻升级
    public static String STATE_DOWNLOADING = "downloading";//更新下载中
    public static String STATE_DOWNLOADED = "downloaded";//下载完成
    public static String STATE_INSTALLING = "installing";//开始安装
    public static String STATE_INSTALLED = "installed";//安装完成
    public static String STATE_INSTALL_FAIL = "install_fail";//安装失败
    public static String STATE_APPLIED = "applied";//补丁应用完成
    public int updateStatus = 0;
    /**
     * The one prompt dialog shared by the upgrade, patch and refuse flows. showPatchDialog and
     * showRefuseDialog only build a new one while this is null, so dismissDialog must clear it
     * before either of those prompts can appear again.
     */
    CustomDepthDialog dialog = null;
    /**
     * 缓存的基础信息参数
     */
    private static String cachedKey = "";
    private DownloadProgressDialog downloadDialog;
    /**
     * Compared with the MD5 of the downloaded APK in isApkDownloaded; a file with any other digest
     * counts as not downloaded.
     */
    public static String expectedMd5 = "";
    /**
     * Label of the positive button set by the last showUpgradeDialog or showPatchDialog call, kept
     * static so it outlives the dialog build.
     */
    static String positiveText;

    /**
     * Returns true only when version2 is strictly newer than version1, comparing dot-separated
     * parts as integers after padding the shorter one with zeros. The channel in
     * ChannelUtil.googlePlayChannel, a null or empty input, or equal versions all give false.
     * Example: "1.2" vs "1.2.1" pads to 1,2,0 and 1,2,1, so index 2 decides and the result is
     * true. Every part must parse as an int, or Integer.parseInt throws.
     */
    public static boolean isNewerVersion(String version1, String version2) {
        if (ChannelUtil.googlePlayChannel.equals(ChannelUtil.getChannelName(AppInitializer.getContext()))) {
            return false;
        }
        if (version1 == null || version1.equals("")) {
            return false;
        }
        if (version2 == null || version2.equals("")) {
            return false;
        }
        String[] v1 = version1.split("\\.");
        String[] v2 = version2.split("\\.");
        int lenV1 = v1.length;
        int lenV2 = v2.length;
        int maxLen = Math.max(lenV1, lenV2);
        // Both arrays start as all "0", so a missing trailing part compares as zero and "2.0"
        // equals "2".
        String[] v3 = new String[maxLen];
        String[] v4 = new String[maxLen];
        for (int i = 0; i < maxLen; i++) {
            v3[i] = "0";
            v4[i] = "0";
        }
        for (int i = 0; i < v1.length; i++) {
            v3[i] = v1[i];
        }
        for (int i = 0; i < v2.length; i++) {
            v4[i] = v2[i];
        }
        // The first differing part decides: larger in version2 gives true, smaller gives false.
        for (int i = 0; i < maxLen; i++) {
            System.out.println("");
            int element1 = Integer.parseInt(v3[i]);
            int element2 = Integer.parseInt(v4[i]);
            if (element2 > element1) {
                return true;
            } else if (element2 != element1) {
                return false;
            }
        }
        return false;
    }

    /**
     * True only when both base and patch versions match the latest ones and neither current value
     * is empty, so two empty strings never count as a match.
     */
    public static boolean isBaseVersionMatch() {
        if (currentBaseVersion.equals(latestBaseVersion) &&
                currentPatchVersion.equals(latestPatchVersion)
                && !currentBaseVersion.equals("")
                && !currentPatchVersion.equals("")) {
            return true;
        }
        return false;
    }

    /**
     * Resets update state on disk in this order: the ignore record, the downloaded config file,
     * the APK download directory, the patch directory, and finally every entry in the update
     * preferences. Any exception is caught and logged, so a failure partway leaves the later steps
     * undone.
     */
    public static void clearUpgradeCache() {
        try {
            savePref(AppConstants.IGNORED_VERSION_KEY, "");
            File file = new File(MyApplication.getAppContext().getFilesDir().getAbsolutePath() + File.separator + app.draw.util.common.AppUtils.getConfigFileName());
            if (file.isFile() && file.exists()) {
                file.delete();
            }
            OpenAccountOnLineManager.clearDirectory(downloadDir);
            // internalStorage is set by loadUpdateConfig from the FileStorage result; a patch
            // directory in internal storage is left in place.
            if (!internalStorage) {
                OpenAccountOnLineManager.clearDirectory(patchDir);
            }
            if (ServerIpSelector.updatePrefs != null) {
                // commit writes synchronously, so the cleared preferences are on disk before the
                // success log line.
                ServerIpSelector.updatePrefs.edit().clear().commit();
            }
            AppLogger.enqueueLog("App", "Updata", "成功删除升级相关配置");
        } catch (Exception e) {
            AppLogger.logException("删除升级相关配置出错", e, false);
        }
    }

    /**
     * Chooses one of three prompts from disk state. No APK file yet gives the upgrade prompt. A
     * file whose MD5 matches expectedMd5 while the server version is newer gives the install
     * prompt. Any other file gives the continue-download prompt when allowNeglect is set;
     * otherwise nothing is shown. mustUpgrade picks a single-button dialog with a key listener
     * over the two-button one.
     */
    private void showUpgradeDialog(Context context) {
        // Re-enables ApkDownloader before the early returns, so downloads are allowed even when no
        // dialog appears.
        ApkDownloader.downloadDisabled = false;//开启下载
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        // No prompt is shown while BambooTradingService.pendingLoginTip is set.
        if (BambooTradingService.pendingLoginTip) {
            return;
        }
        StringBuffer sb = new StringBuffer();
        for (String str : updateContents) {
            AppUtils.appendConcat(str, "\n", sb);
        }

        String view_title = "";
        String cb_text = "";
        String view_content = "";
        String btn_positive = "";

        // getApkFileName embeds latestVersion and latestVersionCode, so a file saved for an older
        // release does not count here.
        if (!AppUtils.fileExists(downloadDir + getApkFileName())) {
            positiveText = MyApplication.getAppContext().getString(R.string.custom_dialog_btn_upgrade_now);
            view_title = MyApplication.getAppContext().getString(R.string.upgradePomptTitle);
            cb_text = MyApplication.getAppContext().getString(R.string.custom_dialog_btn_unupgrade);
            // Forced or neglect-allowed upgrades use the upgrade-now label; the rest use the plain
            // upgrade label.
            if (mustUpgrade || allowNeglect) {
                btn_positive = MyApplication.getAppContext().getString(R.string.custom_dialog_btn_upgrade_now);
            } else {
                btn_positive = MyApplication.getAppContext().getString(R.string.custom_dialog_btn_upgrade);
            }
            StringBuilder builder = new StringBuilder();
            AppUtils.appendAppRes(R.string.newEdition, builder);
            view_content = AppUtils.concatToBuilder(builder.append(latestVersion).append("(").append(latestVersionCode).append(")").append("\n")
                    .append(MyApplication.getAppContext().getResources().getString(R.string.updateTime)).append(updateTime)
                    .toString(), "\n\n")
                    .append(MyApplication.getAppContext().getResources().getString(R.string.updateContent))
                    .append("\n").append(sb.toString()).toString();
            if (mustUpgrade) {
                view_content = AppUtils.getAppResString(R.string.mustUpgrade_canContinueRun, AppUtils.concatToBuilder(view_content, "\n"));
            } else {
                view_content = AppUtils.getAppResString(R.string.immediatelyUpgradeNew, AppUtils.concatToBuilder(view_content, "\n"));
            }
        } else if (isApkDownloaded() && compareLatestVersion() > 0) {//如果下载过了就直接安装，否则从网上下载
            positiveText = AppUtils.getAppString(R.string.custom_dialog_btn_install);
            view_title = MyApplication.getAppContext().getString(R.string.upgradePomptInstallTitle);
            cb_text = MyApplication.getAppContext().getString(R.string.custom_dialog_btn_uninstall);
            btn_positive = MyApplication.getAppContext().getString(R.string.custom_dialog_btn_install);
            StringBuilder builder = new StringBuilder();
            AppUtils.appendAppRes(R.string.detectedNewEdition, builder);
            view_content = builder.append(latestVersion).append("(").append(latestVersionCode).append(")")
                    .append(MyApplication.getAppContext().getResources().getString(R.string.installationPackage_downloadFinish)).append("\n")
                    .append(MyApplication.getAppContext().getResources().getString(R.string.updateTime)).append(updateTime)
                    .toString();
            if (mustUpgrade) {
                view_content = AppUtils.getAppResString(R.string.mustinstallNewEdition_canContinueRun, AppUtils.concatToBuilder(view_content, "\n"));
            } else {
                view_content = AppUtils.getAppResString(R.string.immediatelyinstallNewEdition, AppUtils.concatToBuilder(view_content, "\n"));
            }
        } else {//即没有升级包，又没有已下载好的可安装包
            // Reached when a file exists but fails the MD5 check or the version check; it is
            // offered as an unfinished download to continue.
            if (allowNeglect) {
                positiveText = MyApplication.getAppContext().getString(R.string.custom_dialog_btn_continue_neglect);
                view_title = MyApplication.getAppContext().getString(R.string.upgradePomptContinueTitle);
                cb_text = MyApplication.getAppContext().getString(R.string.custom_dialog_btn_uncontinue_neglect);
                btn_positive = MyApplication.getAppContext().getString(R.string.custom_dialog_btn_continue_neglect);
                StringBuilder builder = new StringBuilder();
                AppUtils.appendAppRes(R.string.detectedNewEdition, builder);
                view_content = AppUtils.getAppResString(R.string.continueDownloadNew,
                        AppUtils.concatToBuilder(builder.append(latestVersion).append("(").append(latestVersionCode).append(")")
                                .append(MyApplication.getAppContext().getResources().getString(R.string.downloadUnfinished))
                                .append("\n")
                                .append(MyApplication.getAppContext().getResources().getString(R.string.updateTime)).append(updateTime)
                                .toString(), "\n"));
            } else {
                // With neither a usable file nor allowNeglect, a forced upgrade posts event 2 and
                // no dialog is built.
                if (mustUpgrade) {
                    postUpdateEvent(2);
                }
                return;
            }
        }

        // Non-forced prompts get skip and upgrade buttons; forced ones get one button plus a
        // BackKeyListener, and set upgradeDialogShown.
        if (!mustUpgrade) {
            //弹出普通选择框
            dialog = CustomDepthDialog.createTextDialogWithTwoButtons(context, view_title, view_content, 2, cb_text, btn_positive, new SkipInstallListener(this), new UpgradeNowListener(this, context));
        } else {
            dialog = CustomDepthDialog.createTextDialogWithOneButton(context, view_title, view_content, 2, btn_positive, new ForceUpgradeListener(this, context));
            dialog.setOnKeyListener(new BackKeyListener(this, context));
            upgradeDialogShown = true;
        }
        // Not cancelable in either case, so only the buttons or the key listener close it.
        dialog.setCancelable(false);
        dialog.showWithDepth();
        // A missing download URL switches the button theme to 2 after the dialog is shown.
        if (downloadUrl == null || downloadUrl.equals("")) {
            AppLogger.enqueueLog("App", "Updata", "不存在 升级文件 下载链接");
            dialog.setLeftOrRightButtonTheme(2);
        }
        AppUtils.logBooleanConcat(AppUtils.newBuilder("弹出升级提示:").append(latestVersion).append("  forceUpdate="),
                mustUpgrade, "App", "Updata");
    }

    /**
     * Derives the APK name from appName by inserting version and code before ".apk". For example,
     * appName "foo.apk" with latestVersion "3.1" and code 42 gives "foo3.1_42.apk". A null appName
     * gives "app.apk".
     */
    public static String getApkFileName() {
        if (appName == null) {
            return "app.apk";
        }
        return appName.replace(".apk", latestVersion + "_" + latestVersionCode + ".apk");
    }

    /**
     * Computed once from BambooTradingService.currentContext and reused; only a null or empty
     * cached value triggers a rebuild.
     */
    public static String getCachedKey() {
        //只计算一次，之后使用缓存
        if (cachedKey == null || cachedKey.equals("")) {
            cachedKey = BambooUtil.buildBasicInfoParams(BambooTradingService.currentContext);
        }
        return cachedKey;
    }

    /**
     * Builds a VIEW intent for the APK at downloadDir + getApkFileName() with the package-archive
     * MIME type. FLAG_ACTIVITY_NEW_TASK lets it start from a non-activity context.
     */
    public static Intent createInstallIntent() {
        String fileName = downloadDir + getApkFileName();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 24) {//判读版本是否在7.0以上
            Uri apkUri = FileProvider
                    .getUriForFile(MyApplication.getAppContext(), "com.dorrazo.bamboo.fileprovider", new File(fileName));
            //Granting Temporary Permissions to a URI
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(new File(fileName)),
                    "application/vnd.android.package-archive");
        }
        return intent;
    }

    /**
     * Creates the single instance on first call; the instance holds the dialogs, while most update
     * state is static.
     */
    public static UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    /**
     * With no patchName, the name is latestPatchVersion plus ".apk"; otherwise ".apk" inside
     * latestPatchVersion is replaced by ".patch". applyPatch reads this name from patchDir.
     */
    public static String getPatchFileName() {
        if (patchName == null) {
            return AppUtils.appendTwoStrings(new StringBuilder(), latestPatchVersion, ".apk");
        }
        return latestPatchVersion.replace(".apk", ".patch");
    }

    /**
     * Pushes progress and progressMax to the download dialog if one exists, then sets percent by
     * truncation; for example, 512 of 1024 gives 50.0 and percent 50.
     */
    public void updateProgress() {
        if (downloadDialog != null) {
            downloadDialog.setMax(progressMax);
            downloadDialog.setProgress(progress);
        }
        float percentage = 0.0f;
        if (progressMax != 0) {
            percentage = ((float) progress / (float) progressMax) * 100.0f;
        }
        percent = (int) percentage;
        // Only full APK downloads mark STATE_DOWNLOADED; in patch mode upgradeState is left
        // unchanged.
        if (!patchMode && percent == 100) {
            UpdateManager.getInstance().upgradeState = STATE_DOWNLOADED;
        }
    }

    /**
     * Registers a PatchListener with TinkerManager; an exception here is logged and not rethrown.
     */
    public static void registerTinkerListener() {
        try {
            TinkerManager.getInstance().setTinkerListener(new PatchListener());
        } catch (Exception e) {
            AppLogger.logException("注册补丁监听出错", e, false);
        }
    }

    /**
     * When the app is in the background, returns false without starting anything and leaves the
     * intent in ApkDownloader.pendingIntent. Otherwise it starts the installer from
     * BambooTradingService.currentContext and returns true.
     */
    public static boolean installApk() {
        if (AppForegroundUtil.isAppInBackground("installAPK")) {
            // 暂存安装意图，稍后再启动
            ApkDownloader.pendingIntent = createInstallIntent();
            return false;
        }
        BambooTradingService.currentContext.startActivity(createInstallIntent());
        return true;
    }

    /**
     * Starts the installer without the background check, so the result is always true.
     */
    public static boolean installApkNow() {
        Intent intent = createInstallIntent();
        BambooTradingService.currentContext.startActivity(intent);
        return true;
    }

    /**
     * Asks Beta to apply the patch at patchDir + getPatchFileName(); an exception is only logged,
     * and the result is true either way.
     */
    public static boolean applyPatch() {
        try {
            Beta.applyTinkerPatch(MyApplication.getAppContext(), patchDir + getPatchFileName());
        } catch (Exception e) {
            AppUtils.logError("启动安装补丁出错：", e, "App", "Updata");
        }
        return true;
    }

    public void loadUpdateConfig() {
        String domain = DomainConfig.updateDomain;
        // The bundled XML is parsed only when the update domain or appName is still null or empty,
        // so a later call keeps values already set.
        if (domain == null || "".equals(domain) || appName == null || "".equals(appName)) {
            XmlPullParser parser = MyApplication.getAppContext().getResources().getXml(R.xml.dorrazo);
            try {
                int eventType = parser.getEventType();
                boolean finished = false;
                boolean inUpdate = false;
                String firstUrl = "";
                String secondUrl = "";
                // Parsing stops at the end of the document or at the first closing update tag;
                // checkedurl and appname tags only count once an update tag has been seen.
                while (eventType != XmlPullParser.END_DOCUMENT && !finished) {
                    if (eventType == XmlPullParser.START_TAG) {
                        String name = parser.getName();
                        if ("update".equals(name)) {
                            inUpdate = true;
                        } else if ("checkedurl".equals(name) && inUpdate) {
                            String netType = parser.getAttributeValue(null, "netType");
                            if ("1".equals(netType)) {
                                firstUrl = parser.getAttributeValue(null, "name");
                            } else if ("2".equals(netType)) {
                                secondUrl = parser.getAttributeValue(null, "name");
                            }
                            // A domain is chosen only after both a netType 1 and a netType 2 URL
                            // have been read; each later checkedurl tag repeats the choice.
                            if (!"".equals(firstUrl) && !"".equals(secondUrl)) {
                                // 两个地址中随机选一个
                                String chosen;
                                // A Math.random() value below 0.5 picks the first URL, so each URL
                                // is chosen about half the time.
                                if (Math.random() < 0.5) {
                                    chosen = firstUrl;
                                } else {
                                    chosen = secondUrl;
                                }
                                DomainConfig.defaultUpdateDomain = chosen;
                                DomainConfig.updateDomain = chosen;
                                // When custom domains are enabled and a non-empty domainName
                                // setting exists, it overrides updateDomain, while
                                // defaultUpdateDomain keeps the random pick.
                                if (app.draw.util.common.AppUtils.isCustomDomainEnabled() && !app.draw.util.common.AppUtils.getSetting("domainName", "").equals("")) {
                                    DomainConfig.updateDomain = app.draw.util.common.AppUtils.getSetting("domainName", "");
                                }
                            }
                        } else if ("appname".equals(name) && inUpdate) {
                            appName = parser.getAttributeValue(null, "name");
                            AppLogger.recordAppName(appName);
                        }
                    } else if (eventType == XmlPullParser.END_TAG && "update".equals(parser.getName())) {
                        // Ends the loop at the closing update tag, so tags after it are not read.
                        finished = true;
                    }
                    // An IOException from next() is swallowed, and the loop goes on with the
                    // previous event type.
                    try {
                        eventType = parser.next();
                    } catch (IOException e) {
                    }
                }
            } catch (XmlPullParserException e) {
            }
        }
        // Installed versions are read on every call, even when the XML step was skipped.
        currentVersion = TradeUtils.getFullVersion();
        baseVersionCode = TradeUtils.getVersionCode();
        try {
            // A failure to read the Tinker ids is logged, and the rest of the setup still runs.
            AppConstants.tinkerId = TinkerManager.getTinkerId();
            AppConstants.newTinkerId = TinkerManager.getNewTinkerId();
        } catch (Exception e) {
            AppLogger.enqueueLog("App", "Updata", "获取基线版本号及补丁版本号失败");
        }
        currentBaseVersion = TradeUtils.getBaseVersion();
        currentPatchVersion = TradeUtils.getPatchVersion();
        // Prefers the app's external Downloads directory. If that is null, it falls back to the
        // external storage path plus a fixed subdirectory, created on demand; if that path is
        // empty, downloadDir keeps the value returned.
        File externalFilesDir = MyApplication.getAppContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (externalFilesDir != null) {
            downloadDir = externalFilesDir.getAbsolutePath() + File.separator;
        } else {
            downloadDir = TradeUtils.getExternalStoragePath();
            if (!TextUtils.isEmpty(downloadDir)) {
                downloadDir = AppUtils.appendTwoStrings(new StringBuilder(), downloadDir, "/download/suishenxing/");
                TradeUtils.ensureDirectory(downloadDir);
            }
        }
        // The patch directory comes from FileStorage; its internal flag decides whether
        // clearUpgradeCache may wipe it.
        FileStorage.StorageDir storage = FileStorage.getStorageDir(MyApplication.getAppContext(),
                "UpdateManager", "/patchdownload/");
        internalStorage = storage.isInternal();
        patchDir = storage.getPath();
        TradeUtils.ensureDirectory(patchDir);
    }

    public boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }

    public boolean isProgressShowing() {
        return downloadDialog != null && downloadDialog.isShowing();
    }

    /**
     * 从升级服务器（dorrazo.xml 的 checkedurl，DomainConfig.updateDomain）取升级配置文件，存为 files 下的
     * getConfigFileName()，请求参数同测试界面的升级文件请求；应答不是 200 时返回 false
     */
    public static boolean fetchUpdateFile(int connectTimeout) throws Exception {
        // The request and system parameters are joined and normalized before being placed in the
        // mt query parameter.
        String params = TradeUtils.getNormalizedText(UpdateParams.buildRequestParams(MyApplication.getAppContext()) + UpdateParams.buildSystemInfo());
        // '+' becomes '-' and '/' becomes '_' so the value carries neither character in the URL
        // query.
        HttpURLConnection connection = new HttpConnector(DomainConfig.updateDomain + "/update/Android.asp?mt="
                + params.replace("+", "-").replace("/", "_")).openConnection(connectTimeout, null, true);
        // Any status other than 200 logs the code, disconnects and returns false; exceptions from
        // the connection itself propagate to the caller.
        if (connection.getResponseCode() != 200) {
            AppLogger.enqueueLog("App", "Updata", "取升级文件失败: code = " + connection.getResponseCode());
            connection.disconnect();
            return false;
        }
        // The nested finally blocks close the stream before disconnecting, even when saving the
        // file throws.
        try {
            InputStream in = connection.getInputStream();
            try {
                ServerIpSelector.saveStreamToFile(in, app.draw.util.common.AppUtils.getConfigFileName());
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
        return true;
    }

    /**
     * Posts a BundleRequest with EVENT_UPDATE_STATE and the given state code on the default
     * EventBus; this is how the update checks report their outcome.
     */
    public static void postUpdateEvent(int state) {
        EventBus.getDefault().post(new BundleRequest(AppConstants.EVENT_UPDATE_STATE, state));
    }

    /**
     * Splits patchVersion on underscores and takes the part at index flag, keeping "0" when there
     * is no such part. For flags 1 and 2, the first two characters are dropped; a part shorter
     * than that throws, and the exception is caught and logged with the part left unchanged. Only
     * an all-digit result is returned; anything else becomes "0". Example: "a_bc12_de7" with flag
     * 2 takes "de7" and returns "7".
     */
    public static String getPatchPart(int flag, String patchVersion) {
        String ret = "0";
        String[] strr = patchVersion.split("\\_");
        for (int i = 0; i < strr.length; i++) {
            if (i == flag) {
                ret = strr[i];
            }
        }
        if (flag == 1 || flag == 2) {
            if (ret != null && !"".equals(ret.trim())) {
                try {
                    ret = ret.substring(2, ret.length());
                } catch (StringIndexOutOfBoundsException e) {
                    AppLogger.enqueueLog("App", "Updata", "通过补丁版本号获取补丁信息出错,flag：" + flag + ",patchVer:" + patchVersion + "\n" + e);

                }
            }
        }
        if (ret.matches("^[0-9]*$")) {//字符串为数字
            return ret;
        } else {
            return "0";
        }
    }

    /**
     * Writes only when the update preferences exist and key is non-null; otherwise it does
     * nothing.
     */
    public static void savePref(String key, String value) {
        if (ServerIpSelector.updatePrefs != null && key != null) {
            AppUtils.savePreference(ServerIpSelector.updatePrefs, key, value);
        }
    }

    /**
     * Shows the patch or upgrade prompt unless the stored ignore record names exactly the latest
     * release; mustUpgrade or an empty record always shows it. In patch mode the record is
     * compared as "base,patch", otherwise as "version,code". It is expected to hold at least two
     * comma-separated fields.
     */
    public void checkUpdate(Context context) {
        if (patchMode) {
            SharedPreferences prefs = ServerIpSelector.cachePrefs;
            // A positive count stored under latestPatchVersion in cachePrefs marks the patch as
            // already installed; that count, or patchDeferred, skips the prompt.
            int installed = prefs.getInt(latestPatchVersion, 0);
            if (installed > 0 || patchDeferred) {
                return;
            }
            //未安装过，检查是否可忽略
            String prefRecord = getPref(AppConstants.IGNORED_VERSION_KEY, "");
            if (mustUpgrade || prefRecord.equals("")) {
                showPatchDialog();
            } else {
                String[] infos = prefRecord.split(",");
                if (infos[0].equals(latestBaseVersion) && infos[1].equals(latestPatchVersion)) {
                    //不显示，可忽略
                } else {
                    showPatchDialog();
                }
            }
        } else {
            String prefRecord = getPref(AppConstants.IGNORED_VERSION_KEY, "");
            if (mustUpgrade || prefRecord.equals("")) {
                showUpgradeDialog(context);
            } else {
                //表示搜到记录，判断是否是忽略距离
                String[] infos = prefRecord.split(",");
                // Example: record "3.1,42" with latestVersion "3.1" and latestVersionCode 42
                // suppresses the prompt; code 43 shows it again.
                if (infos[0].equals(latestVersion) && infos[1].equals(latestVersionCode + "")) {
                    //忽略此次升级
                } else {
                    showUpgradeDialog(context);
                }
            }
        }
    }

    /**
     * Returns defaultValue when the update preferences have not been created.
     */
    public static String getPref(String key, String defaultValue) {
        if (ServerIpSelector.updatePrefs != null) {
            return ServerIpSelector.updatePrefs.getString(key, defaultValue);
        }
        return defaultValue;
    }


    /**
     * Starts a download unless a file is already present, verified by MD5 and newer than the
     * installed version; in that case it returns false so the caller can install instead. A
     * started download opens the progress dialog, posts download states 0 then 4, and sets
     * upgradeDialogShown.
     */
    public boolean startDownload(Context context) {
        boolean result = true;
        if (!AppUtils.fileExists(downloadDir + getApkFileName()) || !isApkDownloaded() || compareLatestVersion() <= 0) {
            ApkDownloader.startDownload(downloadUrl);
            showDownloadDialog(context);
            EventBus.getDefault().post(new BundleRequest(AppConstants.EVENT_DOWNLOAD_STATE, 0));
            EventBus.getDefault().post(new BundleRequest(AppConstants.EVENT_DOWNLOAD_STATE, 4));
            upgradeDialogShown = true;
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Does nothing while a progress dialog is already showing. Otherwise it replaces any old one
     * with a fresh non-cancelable dialog whose cancel button goes to ContextDismissListener.
     */
    public void showDownloadDialog(Context context) {
        if (downloadDialog != null && downloadDialog.isShowing()) {
            return;
        }
        downloadDialog = null;
        downloadDialog = new DownloadProgressDialog(context, MyApplication.getAppContext().getString(R.string.upgradeDownloadTitle), 0);
        downloadDialog.setButton(MyApplication.getAppContext().getString(R.string.upgradeDownloadCancel),
                1, new ContextDismissListener(this, context));
        downloadDialog.setCancelable(false);
        downloadDialog.show();
    }

    /**
     * Always false in patch mode; otherwise the APK must exist and its MD5 must equal expectedMd5.
     */
    public static boolean isApkDownloaded() {
        if (!patchMode) {
            String path = downloadDir + getApkFileName();
            if (AppUtils.fileExists(path)) {
                String md5 = Md5Utils.fileMd5(path);
                if (expectedMd5.equals(md5)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True when the device SDK level is below minVersion and both values are positive. With the
     * default "1" it is never true, and a non-numeric minVersion is caught and gives false.
     */
    public static boolean isVersionTooOld() {
        try {
            int system = DeviceInfo2.getSdkVersion();
            int app = Integer.parseInt(minVersion);
            if (system > 0 && app > 0) {
                if (system < app) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * A patch counts as newer only on the same base version, comparing the numeric part at index 2
     * of each patch version; an empty patch version counts as 0.
     */
    public static boolean isPatchNewer() {
        if (!currentBaseVersion.equals(latestBaseVersion)) {
            return false;
        }
        int currentP = 0, latestP = 0;
        if (!currentPatchVersion.equals("")) {
            currentP = Integer.parseInt(UpdateManager.getPatchPart(2, currentPatchVersion));
        }
        if (!latestPatchVersion.equals("")) {
            latestP = Integer.parseInt(UpdateManager.getPatchPart(2, latestPatchVersion));
        }
        if (latestP > currentP) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns 1 when latestVersion is newer, -1 when it is older, and 0 when they are equal or
     * unknown. Differing strings are compared part by part with zero padding; for example, "3.1"
     * vs "3.10" gives 1 because 10 > 1. Identical strings fall back to version codes: the result
     * is 1 only when both codes are non-zero and latestVersionCode is larger, and a smaller code
     * still gives 0.
     */
    public static int compareLatestVersion() {
        //指定渠道不提示升级
        if (ChannelUtil.googlePlayChannel.equals(ChannelUtil.getChannelName(AppInitializer.getContext()))) {
            return 0;
        }
        if (currentVersion == null || currentVersion.equals("")) {
            return 0;
        }
        if (latestVersion == null || latestVersion.equals("")) {
            return 0;
        }
        // "3.1" vs "3.1.0" differ as strings but compare equal part by part, so they return 0
        // without consulting version codes.
        if (!currentVersion.equals(latestVersion)) {
            String[] v1 = currentVersion.split("\\.");
            String[] v2 = latestVersion.split("\\.");
            int lenV1 = v1.length;
            int lenV2 = v2.length;
            int maxLen = Math.max(lenV1, lenV2);
            String[] v3 = new String[maxLen];
            String[] v4 = new String[maxLen];
            for (int i = 0; i < maxLen; i++) {
                v3[i] = "0";
                v4[i] = "0";
            }
            for (int i = 0; i < v1.length; i++) {
                v3[i] = v1[i];
            }
            for (int i = 0; i < v2.length; i++) {
                v4[i] = v2[i];
            }
            for (int i = 0; i < maxLen; i++) {
                int element1 = Integer.parseInt(v3[i]);
                int element2 = Integer.parseInt(v4[i]);
                if (element2 > element1) {
                    return 1;
                } else if (element2 != element1) {
                    return -1;
                }
            }
            return 0;
        }
        if (baseVersionCode == 0) {
            return 0;
        }
        if (latestVersionCode == 0) {
            return 0;
        }
        if (latestVersionCode > baseVersionCode) {
            return 1;
        }
        return 0;
    }

    /**
     * Builds the patch prompt from patchChangeLog, updateTime and patchDescription, with skip and
     * update-now buttons.
     */
    private void showPatchDialog() {
        ApkDownloader.downloadDisabled = false;//开启下载
        // Returns at once whenever a dialog object is held, whether shown or not, so dismissDialog
        // must have run since the last prompt.
        if (dialog != null) {
            return;
        }
        StringBuffer sb = new StringBuffer();
        for (String item : patchChangeLog) {
            AppUtils.appendConcat(item, "\n", sb);
        }

        String view_title = "";
        String cb_text = "";
        String view_content = "";
        String btn_positive = "";

        positiveText = MyApplication.getAppContext().getString(R.string.custom_dialog_btn_upgrade_now);
        view_title = MyApplication.getAppContext().getString(R.string.upgradePomptNewPatch);
        cb_text = MyApplication.getAppContext().getString(R.string.custom_dialog_btn_unupdate);
        btn_positive = allowNeglect ? MyApplication.getAppContext().getString(R.string.custom_dialog_btn_update_now) :
                MyApplication.getAppContext().getString(R.string.custom_dialog_btn_update);
        StringBuilder builder = new StringBuilder();
        AppUtils.appendAppRes(R.string.updateTime, builder);
        StringBuilder contentBuilder = AppUtils.concatToBuilder(AppUtils.concatToBuilder(builder.append(updateTime).toString(), "\n\n")
                .append(MyApplication.getAppContext().getResources().getString(R.string.updateContent))
                .append("\n").append(sb.toString()).toString(), "\n");
        AppUtils.appendAppRes(R.string.is_using_patch, contentBuilder);
        view_content = AppUtils.getAppResString(R.string.if_install,
                AppUtils.concatToBuilder(contentBuilder.append(patchDescription).toString(), "\n\n"));
        // The dialog is built on the application context, not on an activity.
        final Context context = MyApplication.getAppContext();
        dialog = CustomDepthDialog.createTextDialogWithTwoButtons(context, view_title, view_content, 2,
                cb_text, btn_positive, new SkipUpdateListener(this), new PatchUpdateNowListener(this));
        dialog.setCancelable(false);
        dialog.showWithDepth();
        // A missing download URL is handled the same way as in the upgrade prompt.
        if (downloadUrl == null || downloadUrl.equals("")) {
            AppLogger.enqueueLog("App", "Updata", "不存在 补丁包 下载链接");
            dialog.setLeftOrRightButtonTheme(2);
        }
        AppUtils.logAppendTwo(AppUtils.newBuilder("弹出补丁更新提示:"),
                latestPatchVersion, "App", "Updata");
    }

    /**
     * Calls parseUpgradeConfig, then decides whether a prompt is due and reports the outcome
     * through postUpdateEvent; it returns true only when event 0 is posted. Any exception posts
     * event 1 and returns the result reached so far.
     */
    public static boolean checkAndShowUpdate() {
        boolean result = false;
        try {
            app.draw.util.common.AppUtils.parseUpgradeConfig();
            if (patchMode) {
                boolean ignored = false;
                if (isPatchNewer()) {
                    String prefRecord = getPref(AppConstants.IGNORED_VERSION_KEY, "");
                    if (!prefRecord.equals("")) {
                        String[] infos = prefRecord.split(",");
                        if (infos[0].equals(latestBaseVersion) && infos[1].equals(latestPatchVersion)) {
                            // 不显示，可忽略
                            ignored = true;
                            AppLogger.enqueueLog("App", "Updata", "用户已选择忽略" + latestPatchVersion + "版补丁更新提示");
                        }
                    }
                    // mustUpgrade overrides both the ignore record and an earlier refusal.
                    if (mustUpgrade) {
                        ignored = false;
                        upgradeRefused = false;
                    }

                    // A deferred patch takes this branch alone. Otherwise the checks run in order:
                    // a refusal posts 18, an ignore record 17, a device below minVersion 19, and
                    // only the remaining case returns true with event 0.
                    if (patchDeferred) {
                        //获得当前（上次拒绝）版本
                        String prefRecord1 = getPref(AppConstants.REFUSED_PATCH_KEY, "");
                        Date date = new Date();
                        long nowTime = date.getTime();

                        // The refusal record is read as "base,patch,millis". Event 27 is posted
                        // when there is no record, when it names another release, or when more
                        // than three days have passed since the stored time.
                        if (prefRecord1.equals("")) {
                            postUpdateEvent(27);
                        } else {
                            String[] infos = prefRecord1.split(",");
                            if (infos[0].equals(latestBaseVersion) && infos[1].equals("" + latestPatchVersion)) {
                                long beforeTime = Long.parseLong(infos[2]);
                                // 24 * 60 * 60 * 1000 * 3 = 259,200,000 ms, which is three days.
                                long time3 = (long) 24 * 60 * 60 * 1000 * 3;
                                if (nowTime - beforeTime > time3) {
                                    postUpdateEvent(27);
                                }
                            } else {
                                postUpdateEvent(27);
                            }
                        }
                    } else if (patchRefused) {
                        postUpdateEvent(18);
                    } else if (ignored) {
                        postUpdateEvent(17);
                    } else if (isVersionTooOld()) {
                        postUpdateEvent(19);
                    } else {
                        result = true;
                        postUpdateEvent(0);
                    }

                    // dialogShown is true whenever a newer patch exists, whatever event was
                    // posted; when there is no newer patch, event 1 is posted and the flag is
                    // cleared.
                    dialogShown = true;
                } else {
                    postUpdateEvent(1);
                    dialogShown = false;
                }
            } else {
                if (UpdateManager.STATUS_INSTALL_ONLY == 2 || UpdateManager.STATUS_INSTALL_ONLY == 3) {
                    postUpdateEvent(14);
                } else {
                    // The full-upgrade path runs the same checks, comparing the ignore record as
                    // "version,code" and keeping the result in ignoredCurrentVersion for later
                    // readers.
                    if (compareLatestVersion() > 0) {//如果需要升级
                        String prefRecord = getPref(AppConstants.IGNORED_VERSION_KEY, "");
                        ignoredCurrentVersion = false;
                        if (!prefRecord.equals("")) {
                            //表示搜到记录，判断是否是忽略距离
                            String[] infos = prefRecord.split(",");
                            if (infos[0].equals(latestVersion) && infos[1].equals(latestVersionCode + "")) {
                                ignoredCurrentVersion = true;
                                AppLogger.enqueueLog("App", "Updata", "用户已选择忽略" + latestVersion + "版随身行升级提示");
                            }
                        } else {
                            ignoredCurrentVersion = false;
                        }
                        if (mustUpgrade) {
                            ignoredCurrentVersion = false;
                            upgradeRefused = false;
                        }
                        if (upgradeRefused) {
                            postUpdateEvent(18);
                        } else if (ignoredCurrentVersion) {
                            postUpdateEvent(17);
                        } else if (isVersionTooOld()) {
                            postUpdateEvent(19);
                        } else {
                            result = true;
                            postUpdateEvent(0);
                        }
                        dialogShown = true;
                    } else {
                        postUpdateEvent(1);
                        dialogShown = false;
                    }
                }
            }

            // 已存在安装包时标记使用默认文件标识
            if (dialogShown && !patchMode && "".equals(HttpConnector.fileClientTag)) {
                String path = downloadDir + getApkFileName();
                File file = new File(path);
                // Only the file's existence is checked here, not its MD5, and only when no
                // fileClientTag is set.
                if (file.exists()) {
                    HttpConnector.useDefaultFileTag = true;
                }
            }
            return result;
        } catch (Exception e) {
            postUpdateEvent(1);
            e.printStackTrace();
            return result;
        }
    }

    /**
     * Shows a dialog only for types 2 and 3, and only when no dialog object is held.
     */
    public void showRefuseDialog(int type, Context context) {
        if (dialog == null && (type == 2 || type == 3)) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.layout_refuse_dialog, null);
            // 设定一个复选框
            CheckBox cb = (CheckBox) layout.findViewById(R.id.item_checkbox);
            String view_title = context.getString(R.string.upgradePomptTitle);
            // Type 3 hides the checkbox and uses the refusal title with a logout button handled by
            // VersionLimitListener.
            if (type == 3) {
                cb.setVisibility(View.GONE);
                view_title = context.getString(R.string.upgradeRefuseDownload);
            }
            dialog = new CustomDepthDialog(context, layout, null, view_title, 2);
            // Type 2 keeps the checkbox and passes it to DontRemindListener on a single button.
            if (type == 2) {
                dialog.setButton(null, 2, new DontRemindListener(this, cb));
            } else if (type == 3) {
                dialog.setButton(context.getString(R.string.upgradeLogout), 1, new VersionLimitListener(this, context));
            }
            // The back key goes to ConsumeBackKeyListener, and the dialog is not cancelable.
            dialog.setOnKeyListener(new ConsumeBackKeyListener(this));
            dialog.setCancelable(false);
            dialog.showWithDepth();
            AppLogger.enqueueLog("App", "Updata", "弹出拒绝升级的提示对话框！");
        }
    }

    /**
     * A "forceUpdate" caller first resets the StartApplicationFailured flag with a synchronous
     * commit; every caller then exits the app through BambooUtil.exitApp.
     */
    public static void onInstallComplete(String fromWhere, Context context) {
        if ("forceUpdate".equals(fromWhere)) {
            ServerIpSelector.cachedPrefsD.edit().putBoolean("StartApplicationFailured", false).commit();
        }
        BambooUtil.exitApp(context, 1);
    }

    public void dismissDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // The reference is dropped even when the dialog was not showing, which lets
            // showPatchDialog and showRefuseDialog build a new dialog.
            dialog = null;
        }
    }

    /**
     * Acts only while the progress dialog is still showing; otherwise it posts event 8. After a
     * successful installer start, it updates statistics and clears the ignore record.
     */
    public void onDownloadComplete(Context context) {
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.dismiss();
            // installApk returns false when the app is in the background; none of the follow-up
            // steps then run, and the intent waits in ApkDownloader.pendingIntent.
            if (installApk()) {
                UpgradeStatistics.updateLevel();
                savePref(AppConstants.IGNORED_VERSION_KEY, "");
                //Android 10 以下退出应用
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    // Below Android 10 (API 29) the app exits once the installer has started; from
                    // Android 10 on it keeps running.
                    onInstallComplete("", context);
                }
                // upgradeDialogShown is set only when the context is a MarketOptionActivity.
                if (context instanceof MarketOptionActivity) {
                    upgradeDialogShown = true;
                }
            }
        } else {
            postUpdateEvent(8);
        }
    }
}
