/*
 * Keeps each saved chart-drawing analysis as one UTF-8 JSON file named after its contract key, in
 * one of two directories chosen by the key's third comma-separated field. The constructor first
 * turns the relative directory names into absolute paths under the app's internal files directory,
 * then deletes intraday files that are five or more days old. saveLine, loadLine and deleteLine
 * all map a key to a directory the same way, and the getAll methods read a whole directory back
 * into entities. Migration reads every stored file, upgrades its colour fields, and saves it again
 * through saveLine, under a new key for option contracts.
 */
package com.dorrazo.advanced.bambooutils.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.drawchart.kline.KLineDrawUtils;
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.Broken;
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.DrawingLineEntity;
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.Golden;
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.John;
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.Linear;
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.LinesBaseEntity;
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.WaterLine;
import com.dorrazo.bamboo.R;
import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import app.init.AppInitializer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

/**
 * 画线分析文件存取管理类
 */
public class DrawLineFileManager extends FileStorage {
    /**
     * Lazily created by getInstance; later calls return this same object, whose directory fields
     * were fixed when it was built.
     */
    private static DrawLineFileManager instance;
    // 分时画线数据存放路径
    private String tLineDir = "/customLines/tLine/";
    // K线画线数据存放路径
    private String kLineDir = "/customLines/kLine/";
    // K线画线数据存放路径
    private String kLineNewDir = "/customLines/kLineNew/";

    /**
     * 5天前创建的分时画线数据删除
     */
    public DrawLineFileManager(Context cx) {
        // Joins the three relative directory names, separated by the specail_3 string, into one
        // path spec for createInternalPath to create in one pass.
        StringBuilder string = new StringBuilder();
        AppUtils.appendContextString(string, tLineDir, cx, R.string.specail_3);
        AppUtils.appendContextString(string, kLineDir, cx, R.string.specail_3);
        // createInternalPath creates each segment under getFilesDir and joins the absolute results
        // with the same separator, so the returned path holds one absolute directory per segment.
        StoragePath kLineNewDirStoragePath = FileStorage.createInternalPath(cx, string.append(kLineNewDir).toString());
        if (kLineNewDirStoragePath.isSuccess()) {
            String kLineNewDirPath = kLineNewDirStoragePath.getPath();
            if (kLineNewDirPath == null) {
                AppLogger.enqueueLog("Other", "Lines", ("UtilDrawLineFileManager取到的系统路径不正确"));
            } else {
                // Splitting on the separator again gives the absolute directories back in the
                // order they were appended.
                String[] splitDir = kLineNewDirPath.split(cx.getString(R.string.specail_3));
                // Only exactly three parts can be mapped back onto the fields; any other count
                // keeps the relative names and logs the problem.
                if (splitDir.length == 3) {
                    tLineDir = splitDir[0];
                    kLineDir = splitDir[1];
                    kLineNewDir = splitDir[2];
                } else {
                    // The fields stay relative here, so later File operations resolve them against
                    // the process working directory, not the app's files directory.
                    AppLogger.enqueueLog("Other", "Lines", ("UtilDrawLineFileManager取到的系统路径不正确"));
                }
            }
        }

        // 删除5天前的分时画线
        final String dir = tLineDir;
        // Intraday drawings expire by calendar day: every file in tLineDir is checked and the old
        // ones are removed.
        final File tLineFile = new File(dir);
        String[] tLineFileNames = tLineFile.list();
        if (tLineFileNames != null) {
            for (final String filename : tLineFileNames) {
                final File tmpFile = new File(AppUtils.concatPair(dir, filename));
                // Both times are whole seconds since the epoch; lastModified returns 0 for a file
                // it cannot read, which makes that file look very old.
                int a = (int) (tmpFile.lastModified() / 1000);
                int b = (int) (System.currentTimeMillis() / 1000);// 当前时间
                int day = AppUtils.moduloRemain(a, 8 * 3600, 24 * 3600, a);
                // (b + 8 * 3600) % (24 * 3600) is the number of seconds since midnight in UTC+8,
                // so b minus it is the start of today there; e.g. at 10:00 UTC+8 it subtracts
                // 36000. The value moduloRemain derives from the file's timestamp is then
                // subtracted from that start.
                int cha = b - (b + 8 * 3600) % (24 * 3600) - day;
                // 5 * 24 * 3600 = 432000 seconds, so a file whose result is at least five whole
                // days deletes.
                if (cha >= 5 * 24 * 3600) {// 如果画线时间已经超过5天，就删掉
                    deleteFile(dir, filename);
                }
            }
        }
    }

    /**
     * 获取存取管理类对象
     */
    public static DrawLineFileManager getInstance() {
        // Builds the single instance on first use with the application context from
        // AppInitializer.
        if (instance == null) {
            Context cx = AppInitializer.getContext();
            instance = new DrawLineFileManager(cx);
        }
        return instance;
    }

    /**
     * 保存画线分析
     *
     * @param fileName 未使用
     * @param key      合约key，以逗号分隔，第三项为画线类型
     * @param content  文件内容
     * @return 是否保存成功
     */
    public boolean saveLine(String fileName, String key, String content) {
        // The fileName argument is ignored and always replaced by the key plus ".json".
        fileName = AppUtils.concatPair(key, ".json");
        String type = "";
        try {
            // A null key or one with fewer than three comma-separated fields throws here; the save
            // is then logged and reported as failed.
            type = key.split(",")[2];
        } catch (Exception e) {
            AppUtils.logConcatException("保存当前合约画线数据split错误 ", key, e, false);
            return false;
        }
        // Type "0" means intraday lines and goes to tLineDir; every other value goes to
        // kLineNewDir. loadLine and deleteLine use the same mapping, so all three always agree on
        // the directory.
        if (!"0".equals(type)) {
            type = kLineNewDir;
        } else if ("0".equals(type)) {
            type = tLineDir;
        } else {
            type = "";
        }

        File kLineFile = new File(type);
        // Creates the directory when missing, since openOutputStream cannot create parent
        // directories.
        if (!kLineFile.exists()) {
            kLineFile.mkdirs();
        }
        File file = new File(type);
        String[] fileNames = file.list();
        // Removes an earlier file for the same key before writing, so each key has at most one
        // stored file.
        if (fileNames != null) {
            for (String s : fileNames) {
                if (fileName.equals(s)) {// 如果已经有对应合约画线了，先删掉旧的
                    deleteFile(type, fileName);
                    break;
                }
            }
        }
        FileOutputStream fos = null;
        boolean isSave = false;
        try {
            // openOutputStream ignores the mode and truncates the file; the writer is flushed
            // before fos is closed so no buffered characters are lost.
            fos = openOutputStream(type, fileName, 0);
            OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF-8");
            osw.write(content);
            osw.flush();
            fos.close();
            isSave = true;
        } catch (Exception e) {
            AppUtils.logConcatException("保存当前合约画线数据错误 ", key, e, false);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
        }
        // True only when the whole content was written and the stream closed without an exception.
        return isSave;
    }

    /**
     * 删除画线分析
     *
     * @param key 合约key
     */
    public void deleteLine(String key) {
        // Same name and directory rules as saveLine; a malformed key makes the call do nothing,
        // and any exception is swallowed.
        String fileName = AppUtils.concatPair(key, ".json");
        try {
            String type = "";
            try {
                type = key.split(",")[2];
            } catch (Exception e) {
                return;
            }
            if (!"0".equals(type)) {
                type = kLineNewDir;
            } else if ("0".equals(type)) {
                type = tLineDir;
            } else {
                type = "";
            }

            // Built by plain concatenation, so this works only when the directory string ends with
            // a path separator.
            File file = new File(type + fileName);
            if (file.exists()) {
                deleteFile(type, fileName);
            }
        } catch (Exception e) {

        }
    }

    /**
     * 删除所有画线分析
     */
    public void clearAll() {
        // K线画线
        File kLineNewDirDel = new File(kLineNewDir);
        // Empties both the kLineNewDir and tLineDir directories file by file; the directories
        // themselves are kept.
        if (kLineNewDirDel.exists()) {
            for (String fileName : kLineNewDirDel.list()) {
                deleteFile(kLineNewDir, fileName);
            }
        }
        // 分时画线
        File tLineFile = new File(tLineDir);
        if (tLineFile.exists()) {
            for (String fileName : tLineFile.list()) {
                deleteFile(tLineDir, fileName);
            }
        }
    }

    /**
     * 获取所有K线画线
     */
    public ArrayList<DrawingLineEntity> getAllKLines() {
        // Parses every file in kLineNewDir into an entity; empty files and files whose JSON fails
        // to parse are skipped, and a read error on one file does not stop the rest.
        File klineFile = new File(kLineNewDir);
        ArrayList<DrawingLineEntity> klines = new ArrayList<DrawingLineEntity>();
        if (klineFile.exists()) {
            String[] fileNames = klineFile.list();
            FileInputStream fis = null;
            for (String fileName : fileNames) {
                try {
                    fis = openInputStream(kLineNewDir, fileName);
                    // For a local file, available() gives the remaining byte count, so one buffer
                    // of that size holds the whole file.
                    int size = fis.available();
                    if (size > 0) {
                        byte[] buffer = new byte[size];
                        fis.read(buffer);
                        String content = new String(buffer, "UTF-8");
                        DrawingLineEntity lineEntity = null;
                        try {
                            lineEntity = JSON.parseObject(content, DrawingLineEntity.class);
                        } catch (Exception e) {
                            AppLogger.logException("getAllKlineDrawLineEntity错误 " + fileName, e, true);
                        }
                        if (lineEntity != null) {
                            // The key is not taken from the JSON; it is rebuilt from the file name
                            // with ".json" removed.
                            lineEntity.setKey(fileName.replace(".json", ""));
                            klines.add(lineEntity);
                        }
                    }
                } catch (IOException e) {
                    AppUtils.logConcatException("读取所有K线画线数据错误", fileName, e, false);
                } finally {
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
            // Repeats the close of the last stream opened; closing a FileInputStream that is
            // already closed has no effect.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
        }

        return klines;

    }

    /**
     * 获取所有分时线
     */
    public ArrayList<DrawingLineEntity> getAllTLines() {
        // Same reading and skipping rules as getAllKLines, applied to the intraday directory
        // tLineDir.
        File tLineFile = new File(tLineDir);
        ArrayList<DrawingLineEntity> tlines = new ArrayList<DrawingLineEntity>();
        if (tLineFile.exists()) {
            String[] fileNames = tLineFile.list();
            FileInputStream fis = null;
            for (String fileName : fileNames) {
                try {
                    fis = openInputStream(tLineDir, fileName);
                    int size = fis.available();
                    if (size > 0) {
                        byte[] buffer = new byte[size];
                        fis.read(buffer);
                        String content = new String(buffer, "UTF-8");
                        DrawingLineEntity lineEntity = null;
                        try {
                            lineEntity = JSON.parseObject(content, DrawingLineEntity.class);
                        } catch (Exception e) {
                            AppLogger.logException("getAllTlineDrawLineEntity错误 " + fileName, e, true);
                        }
                        if (lineEntity != null) {
                            lineEntity.setKey(fileName.replace(".json", ""));
                            tlines.add(lineEntity);
                        }
                    }
                } catch (IOException e) {
                    AppUtils.logConcatException("读取所有分时画线数据错误", fileName, e, false);
                } finally {
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
        }
        return tlines;
    }

    /**
     * 根据合约名称读取画线分析文件
     *
     * @param fileName 未使用
     * @param key      合约key，以逗号分隔，第三项为画线类型
     * @return 文件内容
     */
    public String loadLine(String fileName, String key) {
        // Returns "" when the key is malformed, when no file exists for it, or when reading fails;
        // otherwise it returns the whole file decoded as UTF-8.
        String fileContent = "";
        String type = "";
        try {
            type = key.split(",")[2];
        } catch (Exception e) {
            AppUtils.logConcatException("读取当前合约画线数据split错误 ", key, e, false);
            return "";
        }
        if (!"0".equals(type)) {
            type = kLineNewDir;
        } else if ("0".equals(type)) {
            type = tLineDir;
        } else {
            type = "";
        }
        FileInputStream fis = null;
        // The existence check comes first, so a missing file gives "" without logging an error.
        if (fileExists(type, AppUtils.concatPair(key, ".json"))) {
            try {
                fis = openInputStream(type, key + ".json");
                int size = fis.available();// 得到文件大小
                byte[] buffer = new byte[size];
                fis.read(buffer);
                fileContent = new String(buffer, "UTF-8");
                fis.close();
            } catch (FileNotFoundException e) {
                AppLogger.logException("读取当前合约画线数据错误FileNotFoundException " + key, e, false);
                e.printStackTrace();
            } catch (IOException e) {
                AppLogger.logException("读取当前合约画线数据错误IOException " + key, e, false);
                e.printStackTrace();
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        return fileContent;
    }

    /**
     * 将本地画线数据转换为新的保存形式：期权合约的key改为对应的合约key，颜色类型改为具体色值
     */
    public void startMigration() {
        // Hands this manager to an OptionsMigrationTask and starts it, which keeps the file work
        // out of the caller's flow.
        new OptionsMigrationTask(this).start();
    }

    /**
     * Migrates the K-line directory before the intraday one; both go through migrateDir.
     */
    public void migrateLegacyData() {
        AppLogger.enqueueLog("Other", "Lines", ("开始对本地画线数据做兼容修改，期权合约改为使用marketId和nameId的保存形式，颜色改为使用具体色值"));
        migrateDir(kLineNewDir);
        migrateDir(tLineDir);
    }

    public void migrateDir(final String dir) {
        final File klineFile = new File(dir);
        if (!klineFile.exists()) {
            return;
        }
        // list() returns a fixed snapshot, so files that saveLine writes during the loop are not
        // visited again in this pass.
        final String[] fileNames = klineFile.list();
        for (final String fileName : fileNames) {
            try {
                final FileInputStream fis = openInputStream(dir, fileName);
                try {
                final int size = fis.available();
                if (size > 0) {
                    final byte[] buffer = new byte[size];
                    fis.read(buffer);
                    final String content = new String(buffer, "UTF-8");
                    DrawingLineEntity lineEntity = null;
                    try {
                        lineEntity = JSON.parseObject(content, DrawingLineEntity.class);
                    } catch (Exception e) {
                        AppLogger.logException("画线分析change错误 " + fileName, e, true);
                    }
                    if (lineEntity != null) {
                        final String key = fileName.replace(".json", "");
                        final String[] keyParts = key.split(",");
                        // Only keys with at least market, code and type fields are migrated; other
                        // files are left as they are.
                        if (keyParts.length > 2) {
                            // Colours are upgraded in memory; the change reaches disk only if one
                            // of the save branches below runs.
                            upgradeEntity(lineEntity);
                            final String fileMarket = keyParts[0];
                            final String fileCode = keyParts[1];
                            final String type = keyParts[2];
                            // Option entries are re-keyed from their code through
                            // AppConstants.optionIdByCode; an option code with no entry in that
                            // map leaves the file untouched.
                            if ("option".equals(fileMarket) && !TextUtils.isEmpty(fileCode) && !TextUtils.isEmpty(type)) {
                                if (AppConstants.optionIdByCode != null && AppConstants.optionIdByCode.containsKey(fileCode)) {
                                    final String oldKey = AppConstants.optionIdByCode.get(fileCode);
                                    // The mapped key must have at least two comma fields; the type
                                    // is appended as the third, e.g. mapped "m,n" with type "1"
                                    // becomes "m,n,1".
                                    if (!TextUtils.isEmpty(oldKey) && oldKey.split(",").length > 1) {
                                        final String newKey = oldKey + "," + type;
                                        lineEntity.setKey(newKey);
                                        lineEntity.setIsOptionContract(1);
                                        final String newContent = JSON.toJSONString(lineEntity, true);
                                        // The old file is deleted before saving because the new
                                        // key gives a different file name, and saveLine would only
                                        // replace a file with the same name.
                                        deleteFile(dir, fileName);
                                        saveLine(null, newKey, newContent);
                                    }
                                }
                            } else if (!TextUtils.isEmpty(fileCode) && !TextUtils.isEmpty(type)) {
                                // Non-option entries keep their key; saveLine deletes the existing
                                // file and writes the upgraded JSON under the same name.
                                final String newContent = JSON.toJSONString(lineEntity, true);
                                saveLine(null, key, newContent);
                            }
                        }
                    }
                }
                } finally {
                    fis.close();
                }
            } catch (IOException e) {
                AppUtils.logConcatException("读取所有K线画线数据错误", fileName, e, false);
            }
        }
    }

    private void upgradeEntity(final DrawingLineEntity entity) {
        // Entities already at version 5 or higher are left alone, so running the migration again
        // changes nothing for them.
        if (entity.getVersionCode() >= 5) {
            return;
        }
        for (final Golden golden : entity.getGoldens()) {
            applyColor(golden);
        }
        for (final John john : entity.getJohns()) {
            applyColor(john);
        }
        for (final Linear linear : entity.getLinears()) {
            applyColor(linear);
        }
        for (final WaterLine waterLine : entity.getWaterLines()) {
            applyColor(waterLine);
        }
        for (final Broken broken : entity.getBrokens()) {
            applyColor(broken);
        }
        // Stamping version 5 marks the colour conversion as done for this entity.
        entity.setVersionCode(5);
    }

    private void applyColor(final LinesBaseEntity base) {
        final int colorType = base.getColorType();
        // colorType n uses index n - 1 of both palette arrays, e.g. 3 uses index 2; 0, negative
        // values, and values beyond lightThemeColors' length leave the colours unchanged.
        if (colorType <= 0 || colorType > KLineDrawUtils.lightThemeColors.length) {
            return;
        }
        base.setColorDark(KLineDrawUtils.lightThemeColors[colorType - 1]);
        base.setColorLight(KLineDrawUtils.darkThemeColors[colorType - 1]);
    }
}
