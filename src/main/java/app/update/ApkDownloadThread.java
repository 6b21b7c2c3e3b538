/*
 * Downloads the update package on a background thread. The package is either a full APK or, in
 * patch mode, a patch file. A full download resumes from a partly written local file when the
 * stored MD5 is empty or matches the expected one. The run method picks the target file, opens an
 * HTTP request with a Range header when resuming, and streams the body into a RandomAccessFile at
 * the saved offset. It reports whole-percent progress through notifications and EventBus update
 * events. Progress, the retry delay, the failure counter and the one-shot wait-dialog flag are
 * static, so they carry over between instances of this thread. Each failure schedules a timer task
 * on the shared timer that posts update event 22.
 */
package app.update;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import app.quote.bean.BundleRequest;
import app.common.log.AppLogger;
import app.dialog.CustomDepthDialog;

import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.common.utils.HttpConnector;
import com.dorrazo.advanced.common.utils.Md5Utils;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.NotificationUtil;
import com.dorrazo.bamboo.common.util.OpenAccountOnLineManager;
import com.dorrazo.bamboo.screen.activity.LogoActivity;
import com.dorrazo.bamboo.screen.activity.DorrazoAboutActivity;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import org.greenrobot.eventbus.EventBus;

import java.io.Closeable;
import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;

public class ApkDownloadThread extends Thread {

    /**
     * Last reported whole percentage. It is static, so a new instance continues from the previous
     * value; it is reset to 0 only when the total size is unknown or an MD5 mismatch occurs.
     */
    private static int progress = 0;
    private String url = "";
    /**
     * Milliseconds before the next retry after a failure. It starts at 10 s, becomes 60 s after
     * two failures, then grows by 60 s for every further two failures, and returns to 10 s on any
     * 200 or 206 response.
     */
    private static long retryDelay = 10000;  //10s

    /**
     * Failures since the delay was last raised; reset to 0 whenever the delay grows or a
     * connection succeeds.
     */
    private static int failCount = 0;
    /**
     * Lets the maximum-wait dialog appear once per process; it is private and cleared after
     * showing, and nothing here sets it back to true.
     */
    private static boolean maxWaitDialogEnabled = true;

    public ApkDownloadThread(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        super.run();
        //标识正在下载apk过程
        LogoActivity.downloadApkFlag = true;
        int startLength = 0;
        File file = null;  //下载文件本地缓存路径
        long downloadLength = 0;  // 已经下载好的大小
        String rangeHeader = null;
        // True when the existing local file may be resumed from its current length instead of
        // being deleted.
        boolean localUeFlag;
        String localMD5Check = "";
        String updateDir = UpdateManager.downloadDir;
        localUeFlag = false;
        String fileName = "";
        // The patch directory is cleared before the resume check below, so a patch file left by an
        // earlier run is not resumed.
        if (UpdateManager.patchMode) {
            updateDir = UpdateManager.patchDir;
            fileName = updateDir + UpdateManager.getPatchFileName();
            //清除文件夹下的所有文件
            OpenAccountOnLineManager.clearDirectory(updateDir);
        } else {
            updateDir = UpdateManager.downloadDir;
            fileName = updateDir + UpdateManager.getApkFileName();
        }
        InputStream inputStream = null;
        RandomAccessFile randomFile = null;
        HttpURLConnection http = null;
        try {
            // Set before any network work, because both failure paths show the waiting
            // notification only while this state is still downloading.
            UpdateManager.getInstance().upgradeState = UpdateManager.STATE_DOWNLOADING;
            EventBus.getDefault().post(new BundleRequest(AppConstants.UPDATE_EVENT));
            //总大小未知时，将原进度清零
            if (UpdateManager.progressMax == 0) {
                progress = 0;
            }
            String value = MyApplication.getAppContext().getString(
                    R.string.download_connecting);
            // With a deferred patch, no progress notification is shown, here or in the read loop.
            if (!UpdateManager.patchDeferred) {
                NotificationUtil
                        .showDownloadProgress(value, progress,
                                (Activity) (BambooTradingService.currentContext));
            }
            // 1. 检查本地是否存在该文件，如果存在则比对本地记录的MD5，判断是否可以续传
            file = new File(fileName);
            // MD5 saved with the earlier download. An empty value means none was stored, and an
            // existing file is then resumed without a version check.
            localMD5Check = app.draw.util.common.AppUtils.getStringPref(AppConstants.KEY_APK_MD5, "");

            if (file.exists()) {
                if (localMD5Check.equals("")) {
                    // apk的MD5有可能为空，则不经过MD5判断。依然进行续传。
                    localUeFlag = true;
                } else if (UpdateManager.expectedMd5.equals(localMD5Check)) {
                    // 版本一致，继续续传
                    localUeFlag = true;
                } else if (!UpdateManager.expectedMd5.equals(localMD5Check)) {
                    // 版本的MD5不一致，表示本地安装包为旧安装包，需要删除。
                    localUeFlag = false;
                }
            } else {
                localUeFlag = false;
            }
            // Resuming requests bytes from the current length onward; for example, a
            // 3,000,000-byte partial file sends "bytes=3000000-".
            if (localUeFlag) {
                downloadLength = file.length();  // 如果该文件存在，获取当前已下载的字节数从已下载的字节开始下载
                rangeHeader = "bytes=" + file.length() + "-";
            } else {
                //删除无效的安装包,目前认为没有或无效
                OpenAccountOnLineManager.clearDirectory(updateDir);
            }

            // 2. 获得HTTP连接
            HttpConnector connector = new HttpConnector(url);
            // rangeHeader is still null here unless the local file is being resumed.
            http = connector.openConnection(0, rangeHeader, true);

            // 记录当前的下载进度
            startLength = (int) downloadLength;
            // UpdateManager.progress counts bytes on disk including the resumed prefix, so every
            // percentage below is of the whole file.
            UpdateManager.progress = startLength;
            // 3. 获得反馈消息
            http.getHeaderFields();
            // 服务器返回错误时稍后重新请求
            if (!(http.getResponseCode() == 200 || http.getResponseCode() == 206)) {
                LogoActivity.downloadApkFlag = false;
                AppLogger.enqueueLog("Web", "Updata", "服务器返回信息不是206或200, 下载安装包失败: code = " + http.getResponseCode() + ",status = " + http.getResponseMessage() + " 重新下载");
                // HTTP 416 means the requested range cannot be served, for example when the local
                // file is already as long as the remote one, so the partial file is cleared and
                // the next attempt starts at zero.
                if (http.getResponseCode() == 416) {
                    OpenAccountOnLineManager.clearDirectory(updateDir);
                }
                // 在通知栏显示下载失败等待提示
                if (UpdateManager.STATE_DOWNLOADING.equals(UpdateManager.getInstance().upgradeState)) {
                    NotificationUtil.showDownloadProgress(MyApplication.getAppContext().getResources().getString(R.string.download_fail_waiting), progress, (Activity) BambooTradingService.currentContext);
                }
                // The retry task only posts update event 22 after retryDelay ms; this thread
                // itself returns below.
                AppConstants.sharedTimer.schedule(new RetryDownloadTask(ApkDownloadThread.this), retryDelay);
                // 最大等待间隔提示弹框
                if (retryDelay > 120000 && maxWaitDialogEnabled) {
                    Looper.prepare();
                    CustomDepthDialog dialog = CustomDepthDialog
                            .createTextDialogWithOneButton(
                                    BambooTradingService.currentContext,
                                    BambooTradingService.currentContext
                                            .getString(R.string.custom_dialog_commontitle),
                                    BambooTradingService.currentContext.getString(R.string.download_people_max_waiting),
                                    1,
                                    BambooTradingService.currentContext
                                            .getString(R.string.affirm),
                                    new MaxWaitDismissListener(ApkDownloadThread.this));
                    dialog.setCancelable(false);
                    dialog.showWithDepth();
                    maxWaitDialogEnabled = false;
                    Looper.loop();
                }
                // Backoff trace from a fresh start: retries wait 10 s, 10 s, 60 s, 60 s, 120 s,
                // 120 s, then 180 s. The 180 s one is the first above 120000, so the notice
                // appears then.
                failCount++;
                if (failCount >= 2) {
                    if (retryDelay == 10000) {
                        retryDelay = 60000;
                    } else {
                        retryDelay = retryDelay + 60000;
                    }
                    failCount = 0;
                }
                http.disconnect();
                return;
            }

            // 连接成功后，重连时间重置
            retryDelay = 10000;
            failCount = 0;
            // 服务器返回200时为完整内容，从文件开头写入
            if (http.getResponseCode() == 200) {
                downloadLength = 0;
                startLength = 0;
                UpdateManager.progress = 0;
            }
            // 4. 获得输入流
            inputStream = http.getInputStream();
            // 5. 获得文件大小
            AppLogger.logWarn("DOWNLOADAPK", http.getContentLength());
            // For a 206 the content length is only the remaining part; for example, 2,000,000
            // remaining plus 3,000,000 already written gives a progressMax of 5,000,000.
            UpdateManager.progressMax = http.getContentLength() + startLength;
            UpdateManager.postUpdateEvent(4);
            if (UpdateManager.progressMax == 0) {
                progress = 0;
            } else {
                // Float division keeps the fraction before scaling; integer division would give 0
                // until complete. For example, 3,000,000 of 5,000,000 gives 60.
                progress = (int)((float)UpdateManager.progress / UpdateManager.progressMax * 100);
            }
            String downLoadginString = "";
            // Both texts join the version name and code; only the trailing phrase differs between
            // patch and full package.
            if (UpdateManager.patchMode) {
                downLoadginString = MyApplication.getAppContext()
                        .getString(
                                R.string.suishenxing) + UpdateManager.latestVersion
                        + "(" + UpdateManager.latestVersionCode + ")"
                        + MyApplication.getAppContext().getString(R.string.edition_patch_downloading);
            } else {
                downLoadginString = MyApplication
                        .getAppContext()
                        .getString(
                                R.string.suishenxing) + UpdateManager.latestVersion
                        + "(" + UpdateManager.latestVersionCode + ")"
                        + MyApplication.getAppContext().getString(R.string.edition_package_downloading);
            }

            // 6. two streams contact each other
            randomFile = new RandomAccessFile(file, "rw");
            // Seeks to the resume offset, which is 0 after a 200 or a fresh start, so new bytes
            // continue the partial file.
            randomFile.seek(downloadLength);
            byte[] buffer = new byte[1024];
            int bufferLen = 0;
            boolean isDownloadInterrupted = false;
            while ((bufferLen = inputStream.read(buffer)) != -1) {
                // Thread.interrupted clears the flag while checking it; when it is set, the chunk
                // just read is discarded and the loop stops.
                if (Thread.interrupted()) {
                    isDownloadInterrupted = true;
                    break;  //线程被打断
                }
                randomFile.write(buffer, 0, bufferLen);
                UpdateManager.progress += bufferLen;
                //根据百分比来有选择性的通知notifie显示
                if (UpdateManager.progressMax != 0) {
                    // Acts only when the whole percentage rises, so at most one notification and
                    // event per percentage point rather than one per 1 KB chunk.
                    if (progress < (int)((float)UpdateManager.progress / UpdateManager.progressMax * 100)) {
                        progress = (int)((float)UpdateManager.progress / UpdateManager.progressMax * 100);
                        // Below 100 only the progress notification is refreshed; 100 or more takes
                        // the completion path.
                        if (progress < 100) {
                            if (!UpdateManager.patchDeferred) {
                                UpdateManager.getInstance().upgradeState = UpdateManager.STATE_DOWNLOADING;
                                NotificationUtil.showDownloadProgress(downLoadginString, progress, (Activity) (BambooTradingService.currentContext));
                            }
                        } else {
                            // For a full APK, completion shows the finished notification. When the
                            // current context is the about activity, it also opens an install or
                            // uninstall dialog on this thread, again inside a Looper loop.
                            if (!UpdateManager.patchMode) {
                                BundleRequest requestMin = new BundleRequest(AppConstants.UPDATE_EVENT, 5);

                                Bundle bundle = new Bundle();
                                bundle.putInt("DownloadProgress", progress);
                                requestMin.setBundle(bundle);
                                EventBus.getDefault().post(requestMin);
                                NotificationUtil.showDownloadFinished(progress, (Activity) (BambooTradingService.currentContext));
                                if (BambooTradingService.currentContext instanceof DorrazoAboutActivity) {
                                    Looper.prepare();
                                    String titleString = BambooTradingService.currentContext.getString(R.string.package_downloaded);
                                    String newEditionString = BambooTradingService.currentContext.getString(R.string.newEdition);
                                    String verStringString = BambooTradingService.currentContext.getString(R.string.versions_package_downloaded);
                                    String issueTimeStirng = BambooTradingService.currentContext.getString(R.string.issue_time);
                                    String outMsgStirng = newEditionString + UpdateManager.latestVersion + "(" + UpdateManager.latestVersionCode + ")" + verStringString + "\n" + issueTimeStirng + UpdateManager.updateTime;
                                    CustomDepthDialog mDialog = CustomDepthDialog
                                            .createTextDialogWithTwoButtons(
                                                    BambooTradingService.currentContext,
                                                    titleString,
                                                    outMsgStirng,
                                                    2,
                                                    BambooTradingService.currentContext
                                                            .getString(R.string.custom_dialog_btn_uninstall),
                                                    BambooTradingService.currentContext
                                                            .getString(R.string.custom_dialog_btn_install),
                                                    new UninstallDismissListener(ApkDownloadThread.this),
                                                    new InstallDialogListener(ApkDownloadThread.this));
                                    mDialog.setCancelable(false);
                                    mDialog.showWithDepth();
                                    Looper.loop();
                                }
                            } else {// 增量升级
                                // A finished patch is marked downloaded and applied right here
                                // inside the read loop; the MD5 check after the loop is skipped
                                // for patches.
                                UpdateManager.getInstance().upgradeState = UpdateManager.STATE_DOWNLOADED;
                                UpdateManager.applyPatch();
                            }
                        }
                        // Sent on every percentage rise with the value under "DownloadProgress".
                        // On the full-package completion step it follows the identical event
                        // posted above.
                        BundleRequest request = new BundleRequest(AppConstants.UPDATE_EVENT, 5);
                        Bundle bundle = new Bundle();
                        bundle.putInt("DownloadProgress", progress);
                        request.setBundle(bundle);
                        EventBus.getDefault().post(request);
                    }
                }
            }
            // 7. 关闭流
            inputStream.close();
            randomFile.close();
            http.disconnect();

            // 下载中发生中断的话不进行更新
            if (isDownloadInterrupted || UpdateManager.patchMode) {
                return;
            }
            // 确认是否下载完成，如果MD5一致则更新下载状态
            if (UpdateManager.expectedMd5.equals(Md5Utils.fileMd5(fileName))) {
                AppLogger.enqueueLog("Web", "Updata", "apk升级安装包下载完成");
                UpdateManager.getInstance().upgradeState = UpdateManager.STATE_DOWNLOADED;
                UpdateManager.postUpdateEvent(6);
            } else {
                LogoActivity.downloadApkFlag = false;
                AppLogger.enqueueLog("Web", "Updata", "下载完成, MD5校验不相等:LogoActivity.MD5UpdateFileCheck: " + UpdateManager.expectedMd5
                        + "  FileMD5.md5sum(filePath):" + Md5Utils.fileMd5(fileName));
                OpenAccountOnLineManager.clearDirectory(updateDir);
                progress = 0;
                // A new download, via event 22, is only requested when an expected MD5 exists.
                // With an empty one every comparison fails, so the notifications are cancelled
                // instead.
                if (UpdateManager.expectedMd5 != null && !"".equals(UpdateManager.expectedMd5)) {
                    // 重新下载
                    UpdateManager.postUpdateEvent(22);
                } else {
                    AppLogger.enqueueLog("Web", "Updata", "获取升级配置文件中MD5UpdateFileCheck失败:" + UpdateManager.expectedMd5);
                    NotificationUtil.cancelDownloadNotifications();
                }
            }
        } catch (Exception e) {
            // The close calls in the try block are skipped when an exception is thrown, so the
            // stream, file and connection are released here.
            closeQuietly(inputStream);
            closeQuietly(randomFile);
            if (http != null) {
                http.disconnect();
            }
            LogoActivity.downloadApkFlag = false;
            AppLogger.enqueueLog("Web", "Updata", "下载安装包出现异常失败: code = " + e.getMessage() + " 重新下载");
            // 在通知栏显示下载失败等待提示
            if (UpdateManager.STATE_DOWNLOADING.equals(UpdateManager.getInstance().upgradeState)) {
                NotificationUtil.showDownloadProgress(
                        MyApplication.getAppContext().getResources().getString(R.string.download_fail_waiting), progress,
                        (Activity) BambooTradingService.currentContext);
            }
            // 判断网络, 网络异常10秒后自动重连
            if (!DeviceInfo2.isNetworkConnected(BambooTradingService.currentContext)) {
                AppConstants.sharedTimer.schedule(new RetryAfterNetworkTask(ApkDownloadThread.this), 10000);
            } else {
                AppConstants.sharedTimer.schedule(new RetryAfterErrorTask(ApkDownloadThread.this), retryDelay);
                if (retryDelay > 120000 && maxWaitDialogEnabled) {
                    Looper.prepare();
                    CustomDepthDialog dialog = CustomDepthDialog
                            .createTextDialogWithOneButton(
                                    BambooTradingService.currentContext,
                                    BambooTradingService.currentContext
                                            .getString(R.string.custom_dialog_commontitle),
                                    BambooTradingService.currentContext.getString(R.string.download_people_max_waiting),
                                    1,
                                    BambooTradingService.currentContext
                                            .getString(R.string.affirm),
                                    new DownloadErrorDismissListener(ApkDownloadThread.this));
                    dialog.setCancelable(false);
                    dialog.showWithDepth();
                    maxWaitDialogEnabled = false;
                    Looper.loop();
                }
                failCount++;
                if (failCount >= 2) {
                    if (retryDelay == 10000) {
                        retryDelay = 60000;
                    } else {
                        retryDelay = retryDelay + 60000;
                    }
                    failCount = 0;
                }
            }
            e.printStackTrace();
        }
    }

    /**
     * Closes a possibly null resource and swallows its close error, so cleanup in the catch block
     * cannot throw over the original failure.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }

}
