/*
 * Saves and loads the user's quote page lists as a GB2312-encoded QuotePage.json file, and moves
 * them in and out of zip archives for backup. The shared instance resolves four working
 * directories (download, upload, temp and backup) when it is created. Saving, streaming in a
 * restore, and loading from the default folder each re-run that resolution first when ready is
 * false. A backup writes the pages to a temp folder and zips it. A restore has restoreFromStream
 * write the incoming data to QuotePageBak.zip in the download directory; restoreQuotePages then
 * unzips it and loads the pages from the extracted folder.
 */
package com.dorrazo.bamboo.common.util;

import android.content.Context;

import app.init.AppInitializer;
import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.FileStorage;
import com.dorrazo.advanced.common.utils.AesEcryption;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.io.QuotePage;
import com.dorrazo.bamboo.screen.activity.MarketOptionActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipException;

import org.json.JSONException;
import org.json.JSONObject;

public class QuotePageManager extends FileStorage {
    /**
     * Created when the class loads, so AppInitializer.getContext() must already return a context
     * at that point.
     */
    public static QuotePageManager instance = new QuotePageManager(AppInitializer.getContext());
    /**
     * These four fields hold relative paths until initPaths succeeds, and afterwards the paths
     * FileStorage returned.
     */
    private String backupDir = "/character/upload/QuotePageBak/";
    private Context context;
    private String downloadDir = "/character/download/";
    public boolean ready = false;
    private String tempDir = "/character/temp/";
    private String uploadDir = "/character/upload/";

    public QuotePageManager(Context context2) {
 		this.context = context2;
 		this.initPaths(this.context);
    }

     // The four directories are resolved in one call, joined by a separator string
     private void initPaths(Context context) {
 		StringBuilder sb = new StringBuilder();
         AppUtils.appendContextString(sb, this.downloadDir, context, R.string.specail_3);
         AppUtils.appendContextString(sb, this.uploadDir, context, R.string.specail_3);
         AppUtils.appendContextString(sb, this.tempDir, context, R.string.specail_3);
 		sb.append(backupDir);
 		FileStorage.StoragePath path = FileStorage.createInternalPath(context, sb.toString());
 		this.ready = path.isSuccess();
 		String joinedPaths = path.getPath();
 		if (joinedPaths == null) {
 			this.ready = false;
             AppLogger.enqueueLog("Other", "Other", "UtilQuotePageManagerPKG取到的系统路径不正确");
             return;
 		}
 		   // String.split treats the separator resource text as a regular expression. With fewer
 		   // than four parts, none of the four fields is changed.
 		   String[] paths = joinedPaths.split(context.getString(R.string.specail_3));

         if (paths.length >= 4) {
            this.downloadDir = paths[0];
            this.uploadDir = paths[1];
 			this.tempDir = paths[2];
 			this.backupDir = paths[3];
 		} else {
 			this.ready = false;
             AppLogger.enqueueLog("Other", "Other", "UtilQuotePageManagerPKG取到的系统路径不正确");
         }
     }

     public static QuotePageManager getInstance() {
        return instance;
    }

    /**
     * Saves the current pages with type 2 into tempDir/QuotePageBak/ and zips that folder. The zip
     * file is returned even when zipping fails, but then deleted.
     */
    public File backupQuotePages() {
        ArrayList<File> sourceList = new ArrayList<>();
        saveQuotePages(MarketOptionActivity.quotePageList, 2);
        sourceList.add(new File(AppUtils.appendTwoStrings(new StringBuilder(), this.tempDir, "/QuotePageBak")));
        File zipFile = new File(AppUtils.appendThreeToBuilder(new StringBuilder(), this.tempDir, "/", "QuotePageBak.zip"));
        try {
            AesEcryption.zipFiles(sourceList, zipFile);
            return zipFile;
        } catch (IOException e) {
            e.printStackTrace();
            zipFile.delete();
            return zipFile;
        }
    }

    /**
     * Unzip failures, including OutOfMemoryError, are swallowed and the pages are still loaded
     * from downloadDir/QuotePageBak/. That folder may hold files from an earlier restore, or none,
     * in which case the list is empty.
     */
    public ArrayList<QuotePage> restoreQuotePages() {
        File zipFile = new File(AppUtils.appendTwoStrings(new StringBuilder(), this.downloadDir, "QuotePageBak.zip"));
        try {
            AesEcryption.unzip(zipFile, this.downloadDir);
        } catch (ZipException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        } catch (OutOfMemoryError e3) {
        }
        StringBuilder sb = new StringBuilder();
        sb.append(this.downloadDir);
        sb.append("QuotePageBak/");
        return loadQuotePages(sb.toString());
    }

    public boolean saveQuotePages(List<QuotePage> quotePageList, int type) {
        boolean result;
        if (!this.ready) {
            this.initPaths(this.context);
            if (!this.ready) {
                return false;
            }
        }
        if (quotePageList == null) {
            return false;
        }
        AppLogger.enqueueLog("Other", "Other", AppUtils.newStringBuilder("保存自选文件：\n").append(QuotePage.ziXuanPageListToString(quotePageList)).toString());
        String quotePageBakDir = this.backupDir;
        // Type 1 writes into backupDir. Every other type, such as the 2 used by backupQuotePages,
        // writes into tempDir/QuotePageBak/.
        if (type != 1) {
            quotePageBakDir = AppUtils.appendTwoStrings(new StringBuilder(), this.tempDir, "/QuotePageBak/");
        }
        File bakDir = new File(quotePageBakDir);
        if (!bakDir.exists()) {
            bakDir.mkdirs();
        }
        String[] files = new File(quotePageBakDir).list();
        if (files != null) {
            int length = files.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    break;
                } else if ("QuotePage.json".equals(files[i])) {
                    // When ready has turned false, the paths are resolved again before the
                    // existing QuotePage.json is deleted and replaced.
                    if (!this.ready) {
                        this.initPaths(this.context);
                        if (!this.ready) {
                            break;
                        }
                    }
                    deleteIfExists(quotePageBakDir, "QuotePage.json");
                    break;
                } else {
                    i++;
                }
            }
        }
        FileOutputStream stream = null;
        try {
            stream = openOutputStream(quotePageBakDir, "QuotePage.json", 0);
            // Must stay GB2312 to match the decoding in loadQuotePages. The stream is closed only
            // after the writer has been flushed.
            OutputStreamWriter writer = new OutputStreamWriter(stream, "GB2312");
            writer.write(QuotePage.changeQuotePagesToJson(quotePageList, type).toString());
            writer.flush();
            stream.close();
            result = true;
        } catch (Exception e) {
            // If opening the stream threw, stream is still null, and the exception from the close
            // call is caught and printed before false is returned.
            try {
                stream.close();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            return false;
        }
        return result;
    }

    public boolean restoreFromStream(InputStream in) {
        if (!this.ready) {
            this.initPaths(this.context);
            if (!this.ready) {
                return false;
            }
        }
        // Must run before restoreQuotePages, which unzips this same QuotePageBak.zip from
        // downloadDir.
        return writeStream(this.downloadDir, "QuotePageBak.zip", in);
    }

    public ArrayList<QuotePage> loadQuotePages(String quotePageBakDir) {
        JSONObject jobj;
        StringBuilder builder;
        ArrayList<QuotePage> quotepages = new ArrayList<>();
        String result = null;
        try {
            FileInputStream fin;
            // A null directory reads the copy in backupDir. A given directory must end with a
            // separator, since "QuotePage.json" is appended to it directly.
            if (quotePageBakDir == null) {
                if (!this.ready) {
                    this.initPaths(this.context);
                    if (!this.ready) {
                        return quotepages;
                    }
                }
                fin = new FileInputStream(new File(this.backupDir + "QuotePage.json"));
            } else {
                fin = new FileInputStream(new File(quotePageBakDir + "QuotePage.json"));
            }
            // The whole file is taken in one read call into a buffer sized by available(). A
            // missing file returns the empty list at once.
            byte[] buf = new byte[fin.available()];
            fin.read(buf);
            result = new String(buf, "GB2312");
            fin.close();
        } catch (FileNotFoundException e) {
            return quotepages;
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        try {
            jobj = new JSONObject(result);
            // The arrays are appended in a fixed order with their type codes: PageSys as 1,
            // PageMess as 2 and pageSaveKey as 0. A file holding only PageMess yields just type-2
            // pages.
            if (jobj.has("PageSys")) {
                quotepages.addAll(QuotePage.changeJsonArrayToBeanList(jobj.getJSONArray("PageSys"), 1));
            }
            if (jobj.has("PageMess")) {
                quotepages.addAll(QuotePage.changeJsonArrayToBeanList(jobj.getJSONArray("PageMess"), 2));
            }
            if (jobj.has("pageSaveKey")) {
                quotepages.addAll(QuotePage.changeJsonArrayToBeanList(jobj.getJSONArray("pageSaveKey"), 0));
            }
            // FileVer is copied into the static QuotePage.ziXuanFileVer, which all callers share.
            if (jobj.has("FileVer")) {
                QuotePage.ziXuanFileVer = jobj.getString("FileVer");
            }
        } catch (JSONException e3) {
            // After a parse error, the pages already added from earlier arrays stay in the
            // returned list.
            builder = new StringBuilder();
            builder.append("JSON文件解析成自选页面结构出错");
            AppLogger.logException(builder.toString(), e3, false);
        }
        return quotepages;
    }
}
