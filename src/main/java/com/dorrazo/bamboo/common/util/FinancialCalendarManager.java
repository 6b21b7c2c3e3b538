/*
 * Keeps a financial calendar web bundle in a private storage directory and sends calendar login
 * and subscribe requests. A single shared instance, made on the first getInstance call, resolves
 * basePath through init when it is constructed. Either copyZipFromAssets (from the bundled asset)
 * or saveZipToLocal (from a caller's stream) empties basePath and writes financialCalendar.zip
 * there. unzipFile then extracts it into the same directory, and getIndexUrl points at index.html
 * inside it. The two static request methods build Intents for OptionManager and need no instance.
 */
package com.dorrazo.bamboo.common.util;

import android.content.Context;
import android.content.Intent;

import app.draw.util.common.AppUtils;
import app.core.common.AppSettings;
import app.market.option.OptionManager;
import app.common.log.AppLogger;

import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.advanced.bambooutils.utils.FileStorage;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.utils.AesEcryption;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.option.PushConfig;
import com.dorrazo.push.PushManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class FinancialCalendarManager extends FileStorage {

    private static FinancialCalendarManager instance = null;

    /**
     * Starts as a relative default. init replaces it with the text before the first match of the
     * specail_3 resource in the resolved storage path. The zip, its extracted files and index.html
     * all live here.
     */
    private String basePath = "/financialCalendar/download/";

    private Context context;

    /**
     * Set from the storage result in init. Only saveZipToLocal checks it, retrying init once;
     * copyZipFromAssets and unzipFile run regardless.
     */
    public boolean ready = false;

    public FinancialCalendarManager() {
        context = MyApplication.getAppContext();
        init(context);
    }

    public static FinancialCalendarManager getInstance() {
        if (instance == null) {
            instance = new FinancialCalendarManager();
        }
        return instance;
    }

    /**
     * Deletes a directory tree depth first and then the directory itself. Returns false when the
     * path is missing or not a directory, or as soon as one child fails to delete; later entries
     * and the directory itself then stay in place.
     */
    private boolean deleteDirectory(String sPath) {
        boolean flag = false;

        // 如果sPath不以文件分隔符结尾，自动添加文件分隔符
        if (!sPath.endsWith(File.separator)) {
            sPath = AppUtils.newStringBuilder(sPath).append(File.separator).toString();
        }

        File dirFile = new File(sPath);

        // 如果dir对应的文件不存在，或者不是一个目录，则退出
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }

        // Preset to true so an empty directory skips the loop and goes straight to deleting
        // itself.
        flag = true;

        File[] files = dirFile.listFiles();

        // 删除文件夹下的所有文件(包括子目录)
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                // 如果是文件则调用deleteFile方法删除
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            } else {
                // 如果是目录则递归调用自身删除
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            }
        }

        if (!flag) {
            return false;
        }

        // 删除文件夹自身
        if (dirFile.delete()) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * 删除单个文件
     *
     * @param filePath 被删除文件的文件名
     * @return 文件删除成功返回true, 否则返回false
     */
    private boolean deleteFile(String filePath) {
        File file = new File(filePath);
        if (file.isFile() && file.exists()) {
            // 删除文件
            return file.delete();
        }

        return false;
    }

    /**
     * Sends a request of type 3 carrying userId under the req_ip key and the email argument under
     * the req_json key. It also sends the push token, saved email, device model, push provider and
     * saved user. Failures are only logged.
     */
    public static void sendSubscribeRequest(String userId, String email) {


        String pushToken = PushConfig.getString("key_token", null);
        String pushEmail = TradeUtils.getSavedEmail();


        // Picks which channel to send. Type 0 keeps the saved email, and keeps the token only when
        // key_detection_new is set and push is supported. Type 1 blanks the email, type 2 blanks
        // the token, and any other value sends both. Example: type 1 with token "t" and email "e"
        // sends token "t" and an empty email.
        switch (AppSettings.readIntPref("warning_push_type",0)){
            case 0:
                if (!(AppSettings.readBooleanFlag("key_detection_new",false) && PushConfig.checkPushSupport())){
                    pushToken = "";
                }
                break;
            case 1:
                pushEmail = "";
                break;
            case 2:
                pushToken = "";
                break;
        }

        Intent in = AppUtils.newIntentWithTwoInts("request", 92, "financial_calender_req_type", 3);
        in.putExtra("financial_calender_req_ip", userId);
        in.putExtra("financial_calender_req_token", pushToken);
        in.putExtra("financial_calender_phone_type", DeviceInfo2.getModel());
        in.putExtra("financial_calender_push_provider", PushManager.provider);
        in.putExtra("financial_calender_req_email", pushEmail);
        in.putExtra("financial_calender_req_json", email);
        in.putExtra("financial_calender_unique_id", CloudManager.getSavedUser());
        try {
            OptionManager.getInstance().handleRequest(in, "财经日历相关请求");
        } catch (Exception e) {
            AppLogger.logException("订阅请求错误！", e,false);
        }

    }

    /**
     * 把安装包中的财经日历压缩文件拷贝到SD卡中
     */
    public boolean copyZipFromAssets() {
        // Empties basePath before opening the asset, so if the asset cannot be opened the
        // directory is left empty and false is returned.
        boolean flag = false;
        try {
            // 1.清空专用文件夹
            clearDirectory(basePath);
            // 2.拷贝安装包中的财经日历压缩文件
            InputStream inputStream = MyApplication.getAppContext().getResources().getAssets().open("financialcalendar/financialCalendar.zip");

            flag = writeStream(basePath, "financialCalendar.zip", inputStream);

        } catch (IOException e) {
            AppLogger.logException("将安装包中财经日历压缩文件复制到SD卡中错误！", e,false);
        }

        return flag;
    }

    // 解压文件
    public boolean unzipFile() {
        // Reads the zip written by copyZipFromAssets or saveZipToLocal and extracts it into
        // basePath beside it. Any exception, and also OutOfMemoryError, yields false; exceptions
        // are logged, while the error is dropped without a log.
        boolean flag = false;
        File file = new File(AppUtils.buildString(new StringBuilder(), basePath, "financialCalendar.zip"));
        try {
            AesEcryption.unzip(file, basePath);
            flag = true;
        } catch (Exception e) {
            AppLogger.logException("解压财经日历文件错误！", e,false);
        } catch (OutOfMemoryError e) {

        }
        return flag;
    }

    private void init(Context context) {
        // A null path leaves basePath at its previous value and forces ready to false even if
        // isSuccess reported true.
        StoragePath sp = createInternalPath(context, basePath);
        this.ready = sp.isSuccess();
        String path = sp.getPath();
        if (path == null) {
            this.ready = false;
            AppLogger.enqueueLog("Other","Other","UtilMarketAccountManager取到的系统路径不正确");
            return;
        }
        // String.split treats the resource text as a regular expression, and only the first piece
        // is kept.
        this.basePath = path.split(context.getString(R.string.specail_3))[0];
    }

    /**
     * 财经日历登录请求
     */
    public static void sendLoginRequest() {

        String pushToken = PushConfig.getString("key_token", null);
        String pushEmail = TradeUtils.getSavedEmail();


        switch (AppSettings.readIntPref("warning_push_type",0)){
            case 0:
                if (!(AppSettings.readBooleanFlag("key_detection_new",false) && PushConfig.checkPushSupport())){
                    pushToken = "";
                }
                break;
            case 1:
                pushEmail = "";
                break;
            case 2:
                pushToken = "";
                break;
        }

        // Login uses request type 0 and, unlike the subscribe request, sends no req_ip or req_json
        // extras. Token and email are chosen by the same warning_push_type rule.
        Intent in = AppUtils.newIntentWithTwoInts("request", 92, "financial_calender_req_type", 0);
        in.putExtra("financial_calender_unique_id", CloudManager.getSavedUser());
        in.putExtra("financial_calender_req_token", pushToken);
        in.putExtra("financial_calender_phone_type", DeviceInfo2.getModel());
        in.putExtra("financial_calender_push_provider", PushManager.provider);
        in.putExtra("financial_calender_req_email", pushEmail);
        try {

            OptionManager.getInstance().handleRequest(in, "财经日历相关请求");
        } catch (Exception e) {
            AppLogger.logException("发送财经日历登录请求错误！", e,false);
        }
    }

    public String getIndexUrl() {
        // Only resolves to a page once unzipFile has placed index.html directly under basePath.
        return AppUtils.buildString(AppUtils.newStringBuilder("file://"), basePath, "index.html");
    }

    /**
     * Requires ready, calling init once more if needed. Clears basePath and writes the stream as
     * financialCalendar.zip. Returns writeStream's result, or false if still not ready or if
     * anything throws.
     */
    public boolean saveZipToLocal(InputStream is) {
        boolean flag = false;
        try {
            if (!ready) {
                init(context);
                if (!ready) {
                    return false;
                }
            }
            this.clearDirectory(basePath);
            flag = writeStream(basePath, "financialCalendar.zip", is);
        } catch (Exception e) {
            AppLogger.logException("保存财经日历zip文件到本地错误！", e,false);
            return false;
        }
        return flag;
    }

    /**
     * Deletes every entry under filePath but keeps the directory itself, stopping at the first
     * entry that fails to delete. For a missing directory listFiles returns null, and the
     * resulting exception is caught and logged.
     */
    private void clearDirectory(String filePath) {
        try {
            File f = new File(filePath);

            File[] files = f.listFiles();
            if (files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isFile()) {
                        boolean flag = deleteFile(files[i].getAbsolutePath());
                        if (!flag) {
                            break;
                        }
                    } else {
                        boolean flag = deleteDirectory(files[i].getAbsolutePath());
                        if (!flag) {
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.logException("获取财经日历文件：清空文件夹错误！", e,false);
        }
    }
}
