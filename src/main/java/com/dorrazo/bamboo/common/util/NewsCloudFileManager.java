/*
 * Manages the files used to sync favorite news. It resolves three directories (download, upload
 * and favorites) through createInternalPath, writes the local favorites as a GB2312 JSON file,
 * zips the favorites directory for upload, and unpacks a downloaded archive so its JSON can be
 * read back. saveFavoritesJson, restoreFavoritesZip and readFavoritesJson retry initPaths once
 * when ready is false and give up if it still fails. buildLocalCloudBean and mergeCloudBean move
 * items between FavoriteNewsCache and a NewsCloudBean, and the merge adds only items not already
 * favorited.
 */
package com.dorrazo.bamboo.common.util;

import android.content.Context;

import com.dorrazo.advanced.common.utils.AesEcryption;
import com.dorrazo.advanced.bambooutils.utils.FavoriteNewsCache;
import com.dorrazo.advanced.bambooutils.utils.FileStorage;
import com.dorrazo.advanced.news.NewsCloudBean;
import com.dorrazo.advanced.news.NewsCloudItemBean;
import com.dorrazo.bamboo.R;

import app.init.AppInitializer;
import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

public class NewsCloudFileManager extends FileStorage {

    /**
     * Shared instance, created on the first getInstance call using AppInitializer's context.
     */
    public static NewsCloudFileManager instance;
    /**
     * These relative defaults are replaced by the resolved paths only when initPaths splits the
     * result into at least three parts.
     */
    private String downloadPath = "/news/download/";
    private String uploadPath = "/news/upload/";
    private String favoritePath = "/news/upload/WHFavoriteNewsData/";

    /**
     * True only after createInternalPath succeeded, returned a path and that path split into at
     * least three parts.
     */
    public boolean ready = false;
    private Context context;

    public NewsCloudFileManager(Context context) {
        this.context = context;
        initPaths(context);
    }

    private void initPaths(Context context) {
        // The first two paths are appended together with the R.string.specail_3 text, and the
        // resolved path is later split on that same text to recover all three directories;
        // String.split treats that text as a regular expression.
        StringBuilder pathBuilder = new StringBuilder();
        AppUtils.appendContextString(pathBuilder, downloadPath, context, R.string.specail_3);
        AppUtils.appendContextString(pathBuilder, uploadPath, context, R.string.specail_3);
        String fullPath = pathBuilder.append(favoritePath).toString();

        StoragePath result = createInternalPath(context, fullPath);
        ready = result.isSuccess();
        String rootPath = result.getPath();
        if (rootPath == null) {
            ready = false;
            AppLogger.enqueueLog("Other", "Lines", "UtilCloudNewsFileManagerPKG取到的系统路径不正确");
            return;
        }
        String[] parts = rootPath.split(context.getString(R.string.specail_3));
        // With fewer than three parts the earlier paths are kept and ready is cleared.
        if (parts.length >= 3) {
            downloadPath = parts[0];
            uploadPath = parts[1];
            favoritePath = parts[2];
        } else {
            ready = false;
            AppLogger.enqueueLog("Other", "Lines", "UtilCloudNewsFileManagerPKG取到的系统路径不正确");
        }
    }

    public static NewsCloudFileManager getInstance() {
        if (instance == null) {
            instance = new NewsCloudFileManager(AppInitializer.getContext());
        }
        return instance;
    }

    public NewsCloudBean buildLocalCloudBean() {
        NewsCloudBean bean = new NewsCloudBean();
        ArrayList<NewsCloudItemBean> list = FavoriteNewsCache.getInstance().loadFavoriteNews();
        bean.setDataItems(list);
        return bean;
    }

    public File zipFavorites() {
        ArrayList<File> filesToZip = new ArrayList<>();
        File file = new File(favoritePath);
        filesToZip.add(file);
        // The zip goes to uploadPath/WHFavoriteNewsData.zip. An IOException is printed and the
        // archive deleted, and the File is returned either way.
        File zipFile = new File(AppUtils.appendThreeToBuilder(new StringBuilder(), uploadPath, "/", "WHFavoriteNewsData.zip"));
        try {
            AesEcryption.zipFiles(filesToZip, zipFile);
        } catch (IOException e) {
            e.printStackTrace();
            zipFile.delete();
        }
        return zipFile;
    }

    /**
     * Writes content as GB2312 text to WHFavoriteNewsData.json in the favorites directory,
     * creating the directory if needed and deleting any existing file first. Returns false when
     * the paths cannot be resolved, when content is null or when writing throws.
     */
    public boolean saveFavoritesJson(String content) {
        if (!ready) {
            initPaths(context);
            if (!ready) {
                return false;
            }
        }
        if (content == null) {
            return false;
        }
        AppLogger.enqueueLog("Other", "Lines", "保存资讯Json文件");
        String dir = favoritePath;
        File directory = new File(dir);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        String[] dirNames = new File(dir).list();
        if (dirNames != null) {
            for (String dirName : dirNames) {
                if ("WHFavoriteNewsData.json".equals(dirName)) {
                    deleteFile(dir, "WHFavoriteNewsData.json");
                    break;
                }
            }
        }
        FileOutputStream fos = null;
        try {
            fos = openOutputStream(dir, "WHFavoriteNewsData.json", Context.MODE_PRIVATE);
            OutputStreamWriter writer = new OutputStreamWriter(fos, "GB2312");
            writer.write(content);
            // Flushing pushes the writer's buffered characters into fos before fos is closed;
            // without it, buffered text could be lost.
            writer.flush();
            fos.close();
            return true;
        } catch (Exception e) {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            return false;
        }
    }

    /**
     * Saves the incoming stream as WHFavoriteNewsData.zip in the download directory and unzips it
     * there; it returns true only when both the write and the unzip succeed.
     */
    public boolean restoreFavoritesZip(InputStream inputStream) {
        boolean success = false;
        if (!ready) {
            initPaths(context);
            if (!ready) {
                return false;
            }
        }
        String fileName = "WHFavoriteNewsData.zip";
        if (writeStream(downloadPath, fileName, inputStream)) {
            StringBuilder builder = new StringBuilder();
            File zipFile = new File(AppUtils.appendTwoStrings(builder, downloadPath, fileName));
            try {
                AesEcryption.unzip(zipFile, downloadPath);
                success = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return success;
    }

    /**
     * Reads WHFavoriteNewsData.json from the WHFavoriteNewsData subfolder of the download
     * directory; returns null when the paths cannot be resolved or any step throws.
     */
    public String readFavoritesJson() {
        try {
            if (!ready) {
                initPaths(context);
                if (!ready) {
                    return null;
                }
            }
            StringBuilder builder = new StringBuilder();
            String dir = builder.append(downloadPath).append("WHFavoriteNewsData/").toString();
            FileInputStream inputStream = openInputStream(dir, "WHFavoriteNewsData.json");
            // The buffer is sized from available() and filled with a single read, then decoded as
            // GB2312 to match saveFavoritesJson.
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            String result = new String(buffer, "GB2312");
            inputStream.close();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Saves each item whose news id is not already a favorite. Items without a positive collect
     * time get the current epoch second plus a running offset, so three such items at second 1000
     * get 1000, 1001 and 1002 and keep distinct times in their list order.
     */
    public void mergeCloudBean(NewsCloudBean bean) {
        ArrayList<NewsCloudItemBean> items = bean.getDataItems();
        if (items != null) {
            long timeOffset = 0;
            for (NewsCloudItemBean item : items) {
                if (!FavoriteNewsCache.getInstance().isFavorite(item.getNewsId())) {
                    if (item.getCollectTime() <= 0) {
                        item.setCollectTime((int) (System.currentTimeMillis() / 1000) + (int) timeOffset);
                        timeOffset++;
                    }
                    FavoriteNewsCache.getInstance().saveNews(item);
                }
            }
        }
    }
}
