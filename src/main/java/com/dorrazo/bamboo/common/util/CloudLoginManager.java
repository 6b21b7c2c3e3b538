/*
 * Manages a cloud-login web bundle kept in internal storage. A zip is written into a download
 * directory, either from a downloaded stream or from the packaged assets, and is then extracted
 * there; the page's index.html is exposed as a file URL. The constructor resolves the directory
 * through createInternalPath and records the outcome in ready, and saveZip repeats that setup when
 * ready is false. Both writers empty the directory before writing cloud.zip, so callers write
 * first, then call unzipCloudFile, then getIndexUrl.
 */
package com.dorrazo.bamboo.common.util;

import android.content.Context;

import com.dorrazo.advanced.bambooutils.utils.FileStorage;
import com.dorrazo.advanced.bambooutils.utils.FileStorage.StoragePath;
import com.dorrazo.advanced.common.utils.AesEcryption;
import app.common.log.AppLogger;
import app.util.text.outline.StringBuilderUtils;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class CloudLoginManager extends FileStorage{

    /**
     * Starts as a relative folder name for createInternalPath. Once initPaths succeeds it holds
     * the resolved path. Every file operation and getIndexUrl build their paths by concatenating
     * file names directly onto it.
     */
    public String downloadPath = "/dorrazoCloudLogin/download/"; //内部存储的下载文件夹，用于缓存下载的云登录文件

    private Context context;
    /**
     * Set from the path-creation result. Only saveZip reads it; the other methods use downloadPath
     * whatever its state.
     */
    public boolean ready = false;


    public CloudLoginManager() {
        context = MyApplication.getAppContext();
        initPaths(context);
    }

    /**
     * 初始化文件路径
     * @param cxt 上下文
     */
    private void initPaths(Context cxt){
        // On a retry from saveZip, downloadPath may already hold the path resolved by an earlier
        // call rather than the original relative name.
        StoragePath dlr = createInternalPath(cxt, downloadPath);
        ready = dlr.isSuccess();
        String path = dlr.getPath();
        // A null path forces ready to false even if isSuccess reported success, and leaves
        // downloadPath unchanged.
        if (path == null) {
            ready = false;
            AppLogger.enqueueLog("Other", "Other", "UtilDorraZoCloudLoginManager取到的系统路径不正确");
            return;
        }
        // String.split treats the resource text as a regular expression, and only the part before
        // its first match is kept. If the text never occurs, the whole path is kept.
        downloadPath = path.split(cxt.getString(R.string.specail_3))[0];
    }

    /**
     * 删除文件夹
     *
     * @param sPath 要删除的目录地址
     * @return 是否删除成功
     */
    private boolean deleteDir(String sPath) {
        // 如果sPath不以文件分隔符结尾，自动添加文件分隔符
        if (!sPath.endsWith(File.separator)) {
            // The separator is appended so the path always names the directory itself.
            sPath = StringBuilderUtils.newBuilder(sPath).append(File.separator).toString();
        }
        File dirFile = new File(sPath);
        // 如果dir对应的文件不存在，或者不是一个目录，则退出
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            // A missing path or a regular file returns false, which makes clearDir stop at this
            // entry.
            return false;
        }
        boolean flag = true;
        // 删除文件夹下的所有文件(包括子目录)
        File[] files = dirFile.listFiles();
        // Regular files go to deleteFile and subdirectories recurse. The first failure ends the
        // loop and leaves this directory in place.
        for (int i = 0; i < files.length; i++) {
            if(files[i].isFile()){
                flag = deleteFile(files[i].getAbsolutePath());
                if(!flag){
                    break;
                }
            }else{
                flag = deleteDir(files[i].getAbsolutePath());
                if(!flag){
                    break;
                }
            }
        }
        if (!flag){
            return false;
        }
        // 删除当前目录
        return dirFile.delete();
    }

    /**
     * 删除文件
     *
     * @param sPath 被删除文件的路径
     * @return 是否删除成功
     */
    private boolean deleteFile(String sPath) {
        File file = new File(sPath);
        // Directories and missing paths return false without being touched.
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }

    /**
     * 解压云登录zip文件到下载目录
     * @return true表示成功，false表示失败
     */
    public boolean unzipCloudFile(){
        // The archive is read from downloadPath plus "cloud.zip", the same name that saveZip and
        // copyZipFromAssets write.
        File configZip = new File (StringBuilderUtils.appendTwoStrings(new StringBuilder(),downloadPath,"cloud.zip"));
        boolean isSucceed = false;
        try {
            AesEcryption.unzip(configZip,downloadPath);
            isSucceed = true ;
        }catch (Exception e){
            // Any exception is logged and reported as false.
            AppLogger.logException("解压示例云登录文件错误！",e,false);
        }catch (OutOfMemoryError e){
            // Running out of memory during extraction also returns false, but without a log entry.
            isSucceed = false;
        }
        return isSucceed;
    }

    /**
     * 保存云登录文件至文件目录内
     * @param is 下载的文件流
     * @return true表示保存成功，false表示保存失败
     */
    public boolean saveZip(InputStream is){
        try {
            // Retries the directory setup once, so a failed setup in the constructor does not
            // permanently block saving.
            if(!ready){
                initPaths(context);
                if(!ready){
                    return false;
                }
            }
            // The old bundle is removed first, so the directory holds only the new zip before
            // extraction.
            clearDir(downloadPath);
            // The result of writeStream is passed straight back to the caller.
            return writeStream(downloadPath,"cloud.zip",is);
        } catch (Exception e) {
            AppLogger.logException("保存示例云登录zip文件到本地错误！",e,false);
            return false;
        }
    }

    /**
     * 复制安装包的文件夹下的配置文件到本地的sd卡中
     * @return true表示成功，false表示失败
     */
    public boolean copyZipFromAssets(){
        boolean isSucceed = false;
        try {
            //清空下载目录，如果有的话
            clearDir(downloadPath);
            // Reads the cloud/cloud.zip asset. Unlike saveZip, this path does not check ready.
            InputStream is = MyApplication.getAppContext().getResources().getAssets().open("cloud/cloud.zip");
            isSucceed = writeStream(downloadPath,"cloud.zip",is);
        } catch (IOException e) {
            AppLogger.logException("将安装包中示例云登录压缩文件复制到SD卡中错误！", e, false);
        }
        return isSucceed;
    }

    /**
     * 清空文件夹
     * @param dirPath 清空的文件夹路径
     */
    private void clearDir(String dirPath){
        //清空下载目录，如果有的话
        try {
            File dirToDel = new File(dirPath);
            // If the directory does not exist, listFiles returns null and the length check throws.
            // The catch below logs it, and nothing is deleted.
            File[] files = dirToDel.listFiles();
            if(files.length > 0){
                forVarIn:for(int i=0;i<files.length;i++){
                    boolean flag = false;
                    if(files[i].isFile()){
                        flag = deleteFile(files[i].getAbsolutePath());
                    }else{
                        flag = deleteDir(files[i].getAbsolutePath());
                    }
                    // Stops at the first entry that cannot be deleted, leaving the remaining
                    // entries. The labelled break leaves only this loop, just as a plain break
                    // would.
                    if(!flag){
                        break forVarIn;
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.logException("获取示例云登录文件：清空文件夹错误！", e, false);
        }
    }

    /**
     * 获取云登录项目中index.html的路径
     * @return 路径
     */
    public String getIndexUrl(){
        String temp = "file://";
        return StringBuilderUtils.appendTwoStrings(StringBuilderUtils.newBuilder(temp), downloadPath, "index.html");
    }

}
