/*
 * Imports drawing-line data exported by a desktop client and turns it into the app's own saved
 * line entities. importBackupZip writes an uploaded zip under an internal root and unpacks it
 * there. syncFromPC then walks two areas of the unpacked CustomLineBakJson folder, decodes each
 * GB2312 JSON file and passes it to parseLinesFile. parseLinesFile derives a
 * "market,code,contractType" key from the file or directory name and fills a DrawingLineEntity in
 * the shared entities map, using readLines and applyColor. Only when both passes finish without an
 * outer exception are the previously saved lines and the unpacked folder deleted, and each map
 * entry written through DrawLineFileManager.
 */
package com.dorrazo.bamboo.common.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.dorrazo.advanced.bambooutils.utils.BeanCacheManager;
import com.dorrazo.advanced.bambooutils.utils.DrawLineFileManager;
import com.dorrazo.advanced.bambooutils.utils.FileStorage;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.AesEcryption;
import com.dorrazo.advanced.drawchart.kline.KLineDrawUtils;
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.Broken;
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.CycleLine;
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.DrawingLineEntity;
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.Fibonacci;
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.FlatRuler;
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.Golden;
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.John;
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.Linear;
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.LinesBaseEntity;
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.SpreadRuler;
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.TextMark;
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.WaterLine;
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.WaveRuler;
import com.dorrazo.advanced.bambooutils.utils.FileStorage.StoragePath;

import app.draw.util.common.AppUtils;
import app.init.AppInitializer;
import app.common.log.AppLogger;
import app.trade.util.DateUtil;
import app.trade.util.TradeConditionSync;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Extends FileStorage, whose createInternalPath and writeStream supply the storage root and write
 * the uploaded archive; getInstance hands out one shared instance.
 */
public class DrawLineManager extends FileStorage {
    /**
     * Kept so initStoragePath can be run again from importBackupZip when the first attempt left
     * pathReady false.
     */
    private Context context;

    /**
     * Starts as a relative root and is replaced by the resolved internal path; every later path is
     * built by appending names straight onto this string.
     */
    private String pcDrawLineRoot = "/drawLine/downloadFromPC/";

    /**
     * Folder under customLineDir holding one sub-folder per day, each full of intraday files
     * handled as type 1 by syncFromPC.
     */
    private String qlrtSubDir = "QLRT/";
    /**
     * Folder under the root that syncFromPC reads and clearCustomLineFiles removes entirely after
     * a successful sync.
     */
    private String customLineDir = "CustomLineBakJson/";
    /**
     * Created on the first getInstance call and reused after that; a value assigned here directly
     * also becomes what getInstance returns.
     */
    public static DrawLineManager instance;

    private void initStoragePath(Context context) {
        // The relative root is replaced with the path createInternalPath returns when that path is
        // non-null. Later paths append names to this value directly. Readiness therefore needs
        // both the success flag and a non-null path.
        StoragePath storagePath = FileStorage.createInternalPath(context, pcDrawLineRoot);
        pathReady = storagePath.isSuccess();
        String path = storagePath.getPath();
        if (path == null) {
            pathReady = false;
            AppLogger.enqueueLog("Other", "Lines", "UtilCloudPCDrawLineFileManager取到的系统路径不正确");
        } else {
            pcDrawLineRoot = path;
        }
    }

    /**
     * Builds the instance with the context from AppInitializer on first use; the public
     * constructor still allows separate instances, each with its own entities map.
     */
    public static DrawLineManager getInstance() {
        if (instance == null) {
            instance = new DrawLineManager(AppInitializer.getContext());
        }
        return instance;
    }

    /**
     * Resolves the storage root at once, so pathReady reflects the outcome as soon as construction
     * ends.
     */
    public DrawLineManager(Context context) {
        this.context = context;
        initStoragePath(context);
    }

    /**
     * True only when createInternalPath reported success and returned a non-null path;
     * importBackupZip refuses to run while it stays false, but syncFromPC does not check it.
     */
    public boolean pathReady = false;

    /**
     * Keyed by "market,code,contractType", e.g. "1,600,5"; filled by parseLinesFile during one
     * syncFromPC run and read back at the end to save each entity.
     */
    private HashMap<String, DrawingLineEntity> entities = new HashMap<>();

    /**
     * Rebuilds all saved lines from the unpacked desktop files and returns true when both passes
     * complete. A single bad file is only logged and skipped, so the replace step still runs with
     * whatever parsed. Only an exception escaping a pass's outer try makes the method return false
     * and keep the old lines.
     */
    public boolean syncFromPC() {
        // Cleared first so a repeated sync does not carry entries parsed by an earlier run into
        // this one.
        entities.clear();
        boolean drawOk = true;
        boolean lineOk = true;
        try {
            // Intraday pass: each child of QLRT is a folder whose name is passed as dateStr and
            // parsed as yyyyMMdd in parseLinesFile.
            String path = pcDrawLineRoot + customLineDir + qlrtSubDir;
            // File.list returns null when the path is missing or is not a directory; the pass is
            // then skipped and lineOk stays true.
            String[] dirs = new File(path).list();
            if (dirs != null) {
                for (String dirName : dirs) {
                    String path0 = pcDrawLineRoot + customLineDir + qlrtSubDir + "/" + dirName;
                    String[] files = new File(path0).list();
                    if (files != null) {
                        File file = null;
                        for (String fileName : files) {
                            try {
                                String filePath = pcDrawLineRoot + customLineDir + qlrtSubDir + "/" + dirName + "/" + fileName;
                                file = new File(filePath);
                                String jsonStringData;
                                try (FileInputStream fileInputStream = new FileInputStream(file)) {
                                    // The buffer is sized from available() and filled by one read
                                    // call; the bytes are decoded as GB2312 before JSON parsing.
                                    byte[] buffer = new byte[fileInputStream.available()];
                                    fileInputStream.read(buffer);
                                    jsonStringData = new String(buffer, "GB2312");
                                }
                                JSONObject jOb = new JSONObject(jsonStringData);
                                // Type 1 makes parseLinesFile take market and code from the
                                // numeric file name and the save time from the day folder name.
                                parseLinesFile(fileName, 1, jOb, dirName);
                            } catch (Exception e) {
                                try {
                                    AppLogger.enqueueLog("Other", "Lines", "解析分时画线数据文件时出错：" + fileName + "," + e.getMessage());
                                } catch (Exception e2) {
                                    throw e2;
                                }
                            }
                        }// 文件的遍历
                    }
                }// 一级目录的遍历
            }
        } catch (Exception e) {
            // A false lineOk blocks the replace step below, leaving the previously saved lines
            // untouched.
            lineOk = false;
            AppUtils.logExceptionWithTag(e, AppUtils.newStringBuilder("同步PC分时画线数据时出错："), "Other", "Lines");
        }
        // K-line pass: reads the flat files that sit directly in CustomLineBakJson.
        try {
            // 有K线的文件
            String path0 = pcDrawLineRoot + customLineDir;
            String[] files = new File(path0).list();
            if (files != null) {
                for (String fileName : files) {
                    // The parameter file in the same folder is not line JSON and is skipped by
                    // name.
                    if ("LineParam.ini".equals(fileName)) {
                        continue;
                    }
                    String filePath = pcDrawLineRoot + customLineDir + fileName;
                    File file = new File(filePath);
                    try {
                        // The isFile check skips the QLRT folder, which the first pass already
                        // handled.
                        if (file.isFile()) {
                            String jsonStringData;
                            try (FileInputStream fileInputStream = new FileInputStream(file)) {
                                byte[] buffer = new byte[fileInputStream.available()];
                                fileInputStream.read(buffer);
                                jsonStringData = new String(buffer, "GB2312");
                            }
                            JSONObject jOb = new JSONObject(jsonStringData);
                            // For type 2 the dateStr argument is not parsed, so "0" only fills the
                            // parameter and the entity's save time stays 0.
                            parseLinesFile(fileName, 2, jOb, "0");
                        }
                    } catch (Exception e) {
                        try {
                            AppLogger.enqueueLog("Other", "Lines", "解析K线画线数据文件时出错：" + fileName + "," + e.getMessage());
                        } catch (Exception e2) {
                            throw e2;
                        }
                    }
                }// 文件的遍历
            }
        } catch (Exception e) {
            drawOk = false;
            AppUtils.logExceptionWithTag(e, AppUtils.newStringBuilder("同步PC K线画线数据时出错："), "Other", "Lines");
        }
        // The steps run in order: clear DrawLineFileManager's saved lines, delete the unpacked
        // source folder, then save every entity. The source files can be deleted first because all
        // parsed data already sits in the entities map.
        if (lineOk && drawOk) {
            // 清理缓存
            DrawLineFileManager.getInstance().clearAll();
            // 最后根据Map保存新的画线
            // 全部更新完后，直接整个删除CustomLineBakJson文件夹
            clearCustomLineFiles();
            for (String key : entities.keySet()) {
                DrawingLineEntity drawingLineEntity = entities.get(key);
                if (drawingLineEntity != null) {
                    // The second argument to fastjson's toJSONString turns on pretty formatting.
                    String jsonString = JSON.toJSONString(drawingLineEntity, true);
                    DrawLineFileManager.getInstance().saveLine("", key, jsonString);
                }
            }
            // The flag and the drawing cache reset are set only after every entity has been saved.
            TradeConditionSync.fromManualSource = true;
            BeanCacheManager.getInstance().resetDrawing();
            return true;
        }
        // Reached when either pass failed; the unpacked folder stays on disk, so a later sync can
        // read it again.
        return false;
    }

    /**
     * 将画线备份压缩包写入目录并解压
     */
    public boolean importBackupZip(InputStream zipFileStream) {
        // Called with the stream of a zip archive; returns true only when writing and unzipping
        // both succeed.
        if (!pathReady) {
            // 还没取到路径时先尝试重新获取
            initStoragePath(context);
            if (!pathReady) {
                return false;
            }
        }
        boolean result = false;
        // The archive is written and unpacked into the root itself, and syncFromPC reads root +
        // CustomLineBakJson/, so lines are found only when the archive places its entries under
        // that folder.
        String dirFullName = pcDrawLineRoot;
        String fileName = "CustomLineBakJson.zip";
        if (writeStream(dirFullName, fileName, zipFileStream)) {
            // Built with the same dirFullName and fileName given to writeStream, so it points at
            // the file just written.
            File file = new File(AppUtils.appendTwoStrings(new StringBuilder(), dirFullName, fileName));
            try {
                AesEcryption.unzip(file, dirFullName);
                result = true;
            } catch (Exception e) {
                // An unzip failure is only printed, and the method returns false.
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 删除所有导入的画线文件
     */
    public void clearCustomLineFiles() {
        // Removes the whole unpacked folder, including the QLRT day folders; the zip written by
        // importBackupZip sits in the root, outside this folder.
        File file = new File(pcDrawLineRoot + customLineDir);
        deleteRecursively(file);
    }

    /**
     * 递归删除文件夹内容
     *
     * @param file 需要删除的文件
     */
    private void deleteRecursively(File file) {
        // A missing path is ignored; a file is deleted directly. A directory is emptied
        // depth-first before its own delete, because File.delete does not remove a non-empty
        // directory. The boolean results of delete are not checked.
        if (file != null && file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (File aFile : files) {
                    if (aFile.isFile()) {
                        aFile.delete();
                    } else if (aFile.isDirectory()) {// 递规的方式删除文件夹
                        deleteRecursively(aFile);
                    }
                }
                file.delete();
            }
        }
    }

    /**
     * @param type 1表示分时画线数据
     * @param type 2表示K线画线数据
     * @param jOb  画线数据内容
     */
    private void parseLinesFile(String fileName, int type, JSONObject jOb, String dateStr) throws Exception {
        // Default of 2 decimal places, used for rounding prices when getContractInfo returns null
        // for this market and code.
        int JsPrice = 2;
        int contractType;
        int market;
        int code;
        // Only the intraday branch sets this; K-line entities keep a save time of 0.
        int time = 0;

        // Removes the extension so the rest of the name can be parsed as numbers.
        String fileNameTemp = fileName.replace(".json", "");
        switch (type) {
            case 1:
                try {
                    // Seconds at the start of the day named by the folder, read in GMT+8; time
                    // below adds 86400 seconds, giving the start of the following day.
                    int day = (int) (DateUtil.parseTimeGmt8(dateStr, "yyyyMMdd") / 1000);
                    // Example: "100600.json" gives code0 100600, so market 100600 / 100000 = 1 and
                    // code 100600 % 100000 = 600. A non-numeric name throws NumberFormatException,
                    // which the caller logs.
                    int code0 = Integer.valueOf(fileNameTemp);
                    market = code0 / 100000;
                    code = code0 % 100000;
                    // Every intraday file maps to contractType 0, so all days for one contract
                    // merge into the same key.
                    contractType = 0;
                    time = day + 24 * 60 * 60;
                } catch (Exception e) {
                    throw e;
                }
                break;
            case 2:
                try {
                    // Expected name form is "<code>.<cyc>_<num>". Example: "100600.23_30" gives
                    // market 1, code 600, cyc 23, num 30, and contractType 4. A name without "_"
                    // or "." throws ArrayIndexOutOfBoundsException, which propagates to the
                    // caller.
                    String[] info = fileNameTemp.split("_");
                    String[] info2 = info[0].split("\\.");
                    market = Integer.valueOf(info2[0]) / 100000;
                    code = Integer.valueOf(info2[0]) % 100000;
                    int cyc = Integer.valueOf(info2[1]);
                    int num = Integer.valueOf(info[1]);
                    // Many cyc values pass through unchanged; 23, 24, 25, 27 and 28 also look at
                    // num; any other cyc falls to 0, the same type intraday files use.
                    switch (cyc) {
                        case 1:
                            contractType = 1;
                            break;
                        case 2:
                            contractType = 2;
                            break;
                        case 3:
                            contractType = 3;
                            break;
                        case 4:
                            contractType = 4;
                            break;
                        case 5:
                            contractType = 5;
                            break;
                        case 6:
                            contractType = 6;
                            break;
                        case 7:
                            contractType = 7;
                            break;
                        case 8:
                            contractType = 8;
                            break;
                        case 13:
                            contractType = 13;
                            break;
                        case 14:
                            contractType = 14;
                            break;
                        case 15:
                            contractType = 15;
                            break;
                        case 23:
                            switch (num) {
                                case 1:
                                    contractType = 1;
                                    break;
                                case 30:
                                    contractType = 4;
                                    break;
                                case 15:
                                    contractType = 3;
                                    break;
                                case 10:
                                    contractType = 15;
                                    break;
                                case 5:
                                    contractType = 2;
                                    break;
                                case 3:
                                    contractType = 14;
                                    break;
                                default:
                                    // An unmatched num is joined as text after the cycle digits,
                                    // e.g. num 7 gives "237" and so 237; a negative num makes a
                                    // string such as "23-1", which parseInt rejects with
                                    // NumberFormatException.
                                    contractType = Integer.parseInt("23" + num);
                                    break;
                            }
                            break;
                        case 24:
                            switch (num) {
                                case 4:
                                    contractType = 18;
                                    break;
                                case 3:
                                    contractType = 13;
                                    break;
                                case 2:
                                    contractType = 17;
                                    break;
                                case 1:
                                    contractType = 5;
                                    break;
                                default:
                                    contractType = Integer.parseInt("24" + num);
                                    break;
                            }
                            break;
                        case 25:
                            if (num == 1) {
                                contractType = 6;
                            } else {
                                contractType = Integer.parseInt("25" + num);
                            }
                            break;
                        case 27:
                            if (num == 1) {
                                contractType = 8;
                            } else {
                                contractType = Integer.parseInt("27" + num);
                            }
                            break;
                        case 28:
                            if (num == 1) {
                                contractType = 10;
                            } else {
                                contractType = Integer.parseInt("28" + num);
                            }
                            break;
                        case 37:
                            contractType = 9;
                            break;
                        case 38:
                            contractType = 10;
                            break;
                        case 41:
                            contractType = 41;
                            break;
                        case 42:
                            contractType = 42;
                            break;
                        case 50:
                            contractType = 50;
                            break;
                        case 51:
                            contractType = 51;
                            break;
                        case 55:
                            contractType = 17;
                            break;
                        case 56:
                            contractType = 18;
                            break;
                        default:
                            contractType = 0;
                            break;
                    }
                } catch (Exception e) {
                    throw e;
                }
                break;
            default:
                // syncFromPC passes only types 1 and 2, so this branch is not reached from the
                // calls shown.
                contractType = 0;
                market = -1;
                code = 0;
                break;
        }
        String key = market + "," + code + "," + contractType;
        DrawingLineEntity lineEntity = entities.get(key);
        // Remembered so that an entity which already holds lines from an earlier file with the
        // same key is not removed when this file adds none.
        boolean existed = lineEntity != null;
        if (lineEntity == null) {
            lineEntity = new DrawingLineEntity();
            // Version 5 is also stamped on every line by readLines.
            lineEntity.setVersionCode(5);
            lineEntity.setKey(key);
            // The flag is 1 when "market,code" is a key of AppConstants.optionCodeMap, otherwise
            // 0.
            lineEntity.setIsOptionContract(AppConstants.optionCodeMap.containsKey(market + "," + code) ? 1 : 0);
            // Set only when the entity is created, so a later file with the same key keeps the
            // first file's save time.
            lineEntity.setSaveTime(time);
            entities.put(key, lineEntity);
        }
        String[] contractInfo = TradeUtils.getContractInfo(market, code);
        if (contractInfo != null) {
            // The second field of the contract info is the decimal count used when rounding every
            // price below.
            JsPrice = Integer.parseInt(contractInfo[1]);
        }
        // getJSONObject throws JSONException when "TA0" is absent; the caller's per-file catch
        // logs it.
        JSONObject strategyA = jOb.getJSONObject("TA0");
        boolean hasLine = existed;
        // 任一组读取到画线即保留
        if (strategyA.has("Lines")) {
            JSONArray Lines = strategyA.getJSONArray("Lines");
            // readLines comes first in each OR so it always runs; with hasLine first,
            // short-circuiting would skip parsing the later arrays once any line had been found.
            hasLine = readLines(Lines, lineEntity, JsPrice) || hasLine;
        }
        if (strategyA.has("Linears")) {
            JSONArray Linears = strategyA.getJSONArray("Linears");
            hasLine = readLines(Linears, lineEntity, JsPrice) || hasLine;
        }
        if (strategyA.has("Johns")) {
            JSONArray Johns = strategyA.getJSONArray("Johns");
            hasLine = readLines(Johns, lineEntity, JsPrice) || hasLine;
        }
        if (strategyA.has("Goldens")) {
            JSONArray Goldens = strategyA.getJSONArray("Goldens");
            hasLine = readLines(Goldens, lineEntity, JsPrice) || hasLine;
        }
        if (strategyA.has("TextRemarks")) {
            JSONArray TextRemarks = strategyA.getJSONArray("TextRemarks");
            hasLine = readLines(TextRemarks, lineEntity, JsPrice) || hasLine;
        }
        if (!hasLine) {
            // Drops a key created for this file when no array yielded a line, so no empty entity
            // gets saved.
            entities.remove(key);
        }
    }

    /**
     * @param Lines      画线的array数组
     * @param lineEntity 数据对象
     * @param JsPrice    保留几位小数
     */
    private boolean readLines(JSONArray Lines, DrawingLineEntity lineEntity, int JsPrice) throws Exception {
        boolean hasLine = false;
        for (int index = 0; index < Lines.length(); index++) {
            LinesBaseEntity linesBaseEntry = null;
            JSONObject jo = Lines.getJSONObject(index);
            int id = jo.getInt("Identify");
            switch (id) {
                case 11:// 分割线（黄金线）
                    Golden golden = new Golden();
                    linesBaseEntry = golden;
                    linesBaseEntry.setRuleType(11);
                    if (jo.has("Expand")) {
                        // Expand is stored one higher, so an Expand of 0 becomes line type 1.
                        linesBaseEntry.setLineType(jo.getInt("Expand") + 1);
                    }
                    if (jo.has("TextSide")) {
                        // TextSide 0 maps to position 2, 1 to position 1 and any other value to 0;
                        // without TextSide the entity's default position is kept.
                        switch (jo.getInt("TextSide")) {
                            case 0:
                                linesBaseEntry.setPriceTaggingPosition(2);
                                break;
                            case 1:
                                linesBaseEntry.setPriceTaggingPosition(1);
                                break;
                            default:
                                linesBaseEntry.setPriceTaggingPosition(0);
                                break;
                        }
                    }
                    int savedTime = 0;
                    if (jo.has("SaveTime")) {
                        savedTime = jo.getInt("SaveTime");
                    }
                    // 有偏移个数时，时间取保存时间
                    if (jo.getInt("StartPos") > 0) {
                        // With a positive offset the stored time is SaveTime, or 0 when SaveTime
                        // is absent; the bar offset is kept, and the desktop time moves to
                        // pcStartTime.
                        golden.setStartTime(savedTime);
                        golden.setStartOffsetNum(jo.getInt("StartPos"));
                        golden.setPcStartTime(jo.getInt("StartTime"));
                    } else {
                        golden.setStartTime(jo.getInt("StartTime"));
                        golden.setStartOffsetNum(0);
                        golden.setPcStartTime(0);
                    }
                    if (jo.getInt("StopPos") > 0) {
                        golden.setStopTime(savedTime);
                        golden.setStopOffsetNum(jo.getInt("StopPos"));
                        golden.setPcStopTime(jo.getInt("StopTime"));
                    } else {
                        golden.setStopTime(jo.getInt("StopTime"));
                        golden.setStopOffsetNum(0);
                        golden.setPcStopTime(0);
                    }
                    golden.setStartValue(TradeUtils.roundToFloat(jo.getDouble("StartValue"), JsPrice));
                    golden.setStopValue(TradeUtils.roundToFloat(jo.getDouble("StopValue"), JsPrice));
                    // Fixed at 10 slots: fewer inputs leave trailing zeros and extra inputs are
                    // cut off. Goldens is read at the same index as Checks, so a shorter Goldens
                    // array throws JSONException.
                    int[] checks = new int[10];
                    float[] ratios = new float[10];
                    JSONArray checks0 = jo.getJSONArray("Checks");
                    JSONArray ratios0 = jo.getJSONArray("Goldens");
                    int count = 0;
                    for (int i = 0; i < checks0.length(); i++) {
                        checks[count] = Integer.parseInt(checks0.get(i).toString());
                        ratios[count] = TradeUtils.roundFloat(Float.parseFloat(ratios0.get(i).toString()), 3);
                        count++;
                        if (count == 10) {
                            break;
                        }
                    }
                    golden.setChecks(checks);
                    golden.setRatios(ratios);
                    if (lineEntity.getGoldens() == null) {
                        lineEntity.setGoldens(new ArrayList<>());
                    }
                    lineEntity.getGoldens().add(golden);
                    break;
                // Ids 9, 25, 40 and 70 all become a Linear with rule type 9; the line type is 1
                // for 25, 2 for 70 and 0 for 9 and 40.
                case 9:
                case 25:
                case 40:
                case 70:
                    // 起止时间晚于当前时间的跳过
                    if (jo.has("SaveTime") && jo.getInt("SaveTime") > 0) {
                        int start = jo.getInt("StartTime");
                        int end = jo.getInt("StopTime");
                        int cur = (int) (System.currentTimeMillis() / 1000);
                        // This break leaves only the switch, so linesBaseEntry stays null and the
                        // element is neither stored nor counted; the check runs only when SaveTime
                        // is positive.
                        if (start > cur || end > cur) {
                            break;
                        }
                    }
                    Linear mLinear = new Linear();
                    linesBaseEntry = mLinear;
                    linesBaseEntry.setRuleType(9);
                    linesBaseEntry.setPriceTaggingPosition(-1);
                    if (id == 25) {
                        linesBaseEntry.setLineType(1);
                    } else if (id == 70) {
                        linesBaseEntry.setLineType(2);
                    } else {
                        linesBaseEntry.setLineType(0);
                    }

                    mLinear.setStartTime(jo.getInt("StartTime"));
                    mLinear.setStartValue(TradeUtils.roundToFloat(jo.getDouble("StartValue"), JsPrice));
                    mLinear.setStopTime(jo.getInt("StopTime"));
                    if (id == 40) {
                        // For id 40 the stored stop value is the rounded desktop value plus 10.
                        mLinear.setStopValue(TradeUtils.roundToFloat(jo.getDouble("StopValue"), JsPrice) + 10);
                    } else {
                        mLinear.setStopValue(TradeUtils.roundToFloat(jo.getDouble("StopValue"), JsPrice));
                    }
                    if (lineEntity.getLinears() == null) {
                        lineEntity.setLinears(new ArrayList<>());
                    }
                    lineEntity.getLinears().add(mLinear);
                    break;
                case 124:
                    // Flat and spread rulers read plain start and stop times with no offset
                    // handling, unlike the golden and wave types.
                    linesBaseEntry = new FlatRuler();
                    linesBaseEntry.setRuleType(124);
                    linesBaseEntry.setPriceTaggingPosition(-1);
                    ((FlatRuler) linesBaseEntry).setStartTime(jo.getInt("StartTime"));
                    ((FlatRuler) linesBaseEntry).setStartValue(TradeUtils.roundToFloat(jo.getDouble("StartValue"), JsPrice));
                    ((FlatRuler) linesBaseEntry).setStopTime(jo.getInt("StopTime"));
                    ((FlatRuler) linesBaseEntry).setStopValue(TradeUtils.roundToFloat(jo.getDouble("StopValue"), JsPrice));
                    if (lineEntity.getFlatRulers() == null) {
                        lineEntity.setFlatRulers(new ArrayList<>());
                    }
                    lineEntity.getFlatRulers().add((FlatRuler) linesBaseEntry);
                    break;
                case 126:
                    linesBaseEntry = new SpreadRuler();
                    linesBaseEntry.setRuleType(126);
                    linesBaseEntry.setPriceTaggingPosition(-1);
                    ((SpreadRuler) linesBaseEntry).setStartTime(jo.getInt("StartTime"));
                    ((SpreadRuler) linesBaseEntry).setStartValue(TradeUtils.roundToFloat(jo.getDouble("StartValue"), JsPrice));
                    ((SpreadRuler) linesBaseEntry).setStopTime(jo.getInt("StopTime"));
                    ((SpreadRuler) linesBaseEntry).setStopValue(TradeUtils.roundToFloat(jo.getDouble("StopValue"), JsPrice));
                    if (lineEntity.getSpreadRulers() == null) {
                        lineEntity.setSpreadRulers(new ArrayList<>());
                    }
                    lineEntity.getSpreadRulers().add((SpreadRuler) linesBaseEntry);
                    break;
                // The wave ruler's third point comes from the desktop FirstTime, FirstPos and
                // FirstValue fields, with the same offset rule as the start and stop points.
                case 28:
                    WaveRuler ruler = new WaveRuler();
                    linesBaseEntry = ruler;
                    linesBaseEntry.setRuleType(28);
                    if (jo.has("Expand")) {
                        linesBaseEntry.setLineType(jo.getInt("Expand") + 1);
                    }
                    if (jo.has("TextSide")) {
                        switch (jo.getInt("TextSide")) {
                            case 0:
                                linesBaseEntry.setPriceTaggingPosition(2);
                                break;
                            case 1:
                                linesBaseEntry.setPriceTaggingPosition(1);
                                break;
                            default:
                                linesBaseEntry.setPriceTaggingPosition(0);
                                break;
                        }
                    }
                    int savedTime1 = 0;
                    if (jo.has("SaveTime")) {
                        savedTime1 = jo.getInt("SaveTime");
                    }
                    if (jo.getInt("StartPos") > 0) {
                        ruler.setStartTime(savedTime1);
                        ruler.setStartOffsetNum(jo.getInt("StartPos"));
                        ruler.setPcStartTime(jo.getInt("StartTime"));
                    } else {
                        ruler.setStartTime(jo.getInt("StartTime"));
                        ruler.setStartOffsetNum(0);
                        ruler.setPcStartTime(0);
                    }
                    if (jo.getInt("StopPos") > 0) {
                        ruler.setStopTime(savedTime1);
                        ruler.setStopOffsetNum(jo.getInt("StopPos"));
                        ruler.setPcStopTime(jo.getInt("StopTime"));
                    } else {
                        ruler.setStopTime(jo.getInt("StopTime"));
                        ruler.setStopOffsetNum(0);
                        ruler.setPcStopTime(0);
                    }
                    if (jo.getInt("FirstPos") > 0) {
                        ruler.setThirdTime(savedTime1);
                        ruler.setThirdOffsetNum(jo.getInt("FirstPos"));
                        ruler.setPcThirdTime(jo.getInt("FirstTime"));
                    } else {
                        ruler.setThirdTime(jo.getInt("FirstTime"));
                        ruler.setThirdOffsetNum(0);
                        ruler.setPcThirdTime(0);
                    }
                    ruler.setStartValue(TradeUtils.roundToFloat(jo.getDouble("StartValue"), JsPrice));
                    ruler.setStopValue(TradeUtils.roundToFloat(jo.getDouble("StopValue"), JsPrice));
                    ruler.setThirdValue(TradeUtils.roundToFloat(jo.getDouble("FirstValue"), JsPrice));
                    // Checked ratios are packed to the front of 8 slots. Example: Checks [1,0,1]
                    // with Goldens [0.382,0.5,0.618] gives wcheck [1,1,0,...] and wratio
                    // [0.382,0.618,0,...].
                    int[] wcheck = new int[8];
                    float[] wratio = new float[8];
                    JSONArray wchecks0 = jo.getJSONArray("Checks");
                    JSONArray wratios0 = jo.getJSONArray("Goldens");
                    int wcount = 0;
                    // 只保留勾选的比例
                    for (int i = 0; i < wchecks0.length(); i++) {
                        int check = Integer.parseInt(wchecks0.get(i).toString());
                        if (check == 1) {
                            wcheck[wcount] = check;
                            wratio[wcount] = TradeUtils.roundFloat(Float.parseFloat(wratios0.get(i).toString()), 3);
                            wcount++;
                            if (wcount == 8) {
                                break;
                            }
                        }
                    }
                    ruler.setChecks(wcheck);
                    ruler.setRatios(wratio);
                    if (lineEntity.getWaveRulers() == null) {
                        lineEntity.setWaveRulers(new ArrayList<>());
                    }
                    lineEntity.getWaveRulers().add(ruler);
                    break;
                case 14:
                    CycleLine cyl = new CycleLine();
                    linesBaseEntry = cyl;
                    linesBaseEntry.setRuleType(14);
                    if (jo.has("UseOne")) {
                        // UseOne 0 gives position 0 and any other value gives 2; without UseOne
                        // the default position is kept.
                        linesBaseEntry.setPriceTaggingPosition(jo.getInt("UseOne") == 0 ? 0 : 2);
                    }
                    int cycleSavedTime = 0;
                    if (jo.has("SaveTime")) {
                        cycleSavedTime = jo.getInt("SaveTime");
                    }
                    if (jo.getInt("StartPos") > 0) {
                        cyl.setStartTime(cycleSavedTime);
                        cyl.setStartOffsetNum(jo.getInt("StartPos"));
                        cyl.setPcStartTime(jo.getInt("StartTime"));
                    } else {
                        cyl.setStartTime(jo.getInt("StartTime"));
                        cyl.setStartOffsetNum(0);
                        cyl.setPcStartTime(0);
                    }
                    if (jo.getInt("StopPos") > 0) {
                        cyl.setStopTime(cycleSavedTime);
                        cyl.setStopOffsetNum(jo.getInt("StopPos"));
                        cyl.setPcStopTime(jo.getInt("StopTime"));
                    } else {
                        cyl.setStopTime(jo.getInt("StopTime"));
                        cyl.setStopOffsetNum(0);
                        cyl.setPcStopTime(0);
                    }
                    cyl.setStartValue(TradeUtils.roundToFloat(jo.getDouble("StartValue"), JsPrice));
                    cyl.setStopValue(TradeUtils.roundToFloat(jo.getDouble("StopValue"), JsPrice));
                    if (lineEntity.getCycleLines() == null) {
                        lineEntity.setCycleLines(new ArrayList<>());
                    }
                    lineEntity.getCycleLines().add(cyl);
                    break;
                case 37:
                    John john = new John();
                    linesBaseEntry = john;
                    linesBaseEntry.setRuleType(37);
                    // "Type" is required here and copied straight to the line type; all three John
                    // points use absolute times, with no offset handling.
                    linesBaseEntry.setLineType(jo.getInt("Type"));
                    john.setStartTime(jo.getInt("StartTime"));
                    john.setStartValue(TradeUtils.roundToFloat(jo.getDouble("StartValue"), JsPrice));
                    john.setStopTime(jo.getInt("StopTime"));
                    john.setStopValue(TradeUtils.roundToFloat(jo.getDouble("StopValue"), JsPrice));
                    john.setThirdTime(jo.getInt("ThirdTime"));
                    john.setThirdValue(TradeUtils.roundToFloat(jo.getDouble("ThirdValue"), JsPrice));
                    if (lineEntity.getJohns() == null) {
                        lineEntity.setJohns(new ArrayList<>());
                    }
                    lineEntity.getJohns().add(john);
                    break;
                case 39:// 水平线
                    WaterLine waterLine = new WaterLine();
                    linesBaseEntry = waterLine;
                    linesBaseEntry.setRuleType(39);
                    if (jo.has("CHECKHORMARK")) {
                        // CHECKHORMARK 0 gives position 0 and any other value gives 1.
                        linesBaseEntry.setPriceTaggingPosition(jo.getInt("CHECKHORMARK") == 0 ? 0 : 1);
                    }
                    linesBaseEntry.setLineType(0);
                    waterLine.setStartTime(jo.getInt("StartTime"));
                    // Rounded through formatDouble's string form instead of roundToFloat; a water
                    // line stores only a start point.
                    waterLine.setStartValue(Float.parseFloat(TradeUtils.formatDouble(jo.getDouble("StartValue"), JsPrice)));
                    if (lineEntity.getWaterLines() == null) {
                        lineEntity.setWaterLines(new ArrayList<>());
                    }
                    lineEntity.getWaterLines().add(waterLine);
                    break;
                case 41:
                    TextMark textMark = new TextMark();
                    linesBaseEntry = textMark;
                    linesBaseEntry.setRuleType(41);
                    // The colour comes from BkColor when Fill is 1, otherwise from TextColor; a
                    // "Color" field handled after the switch replaces it.
                    boolean colorIsFill = jo.getInt("Fill") == 1;
                    boolean noFrame = jo.getInt("Frame") == 0;
                    textMark.setColorIsFill(colorIsFill);
                    textMark.setNoFrame(noFrame);
                    if (colorIsFill) {
                        applyColor(linesBaseEntry, jo.getInt("BkColor"));
                    } else {
                        applyColor(linesBaseEntry, jo.getInt("TextColor"));
                    }
                    // Remark，文本式备注
                    String markText = jo.getString("Remark");
                    // Tabs, carriage returns and line feeds are removed, so a multi-line remark
                    // becomes one line.
                    String markText2 = Pattern.compile("\t|\r|\n").matcher(markText).replaceAll("");
                    textMark.setMarkText(markText2);
                    try {
                        // 根据字号换算线宽类型
                        int logFont = Integer.parseInt(jo.getString("LogFont").split(",")[0]);
                        // Only the absolute first field of LogFont counts. Example: "-20,..."
                        // gives 20, which is over 18, so type = 50 + 50 * 8 / 20 = 70. A size of
                        // 10 gives (10 - 7) * 10 = 30; sizes 12 to 18 give 50; 32 or more gives
                        // 100. A "Width" field handled after the switch overrides this value.
                        logFont = Math.abs(logFont);
                        int type;
                        if (logFont >= 32) {
                            type = 100;
                        } else if (logFont > 18) {
                            type = 50 + 50 * (logFont - 12) / 20;
                        } else if (logFont < 12) {
                            type = (logFont - 7) * 10;
                            if (type < 0) {
                                type = 0;
                            }
                        } else {
                            type = 50;
                        }
                        linesBaseEntry.setLineWidthType(type);
                    } catch (Exception e) {
                        // 字号解析失败时不设置
                    }
                    int savedTime2 = 0;
                    if (jo.has("SaveTime")) {
                        savedTime2 = jo.getInt("SaveTime");
                    }
                    if (jo.getInt("StartPos") > 0) {
                        textMark.setStartTime(savedTime2);
                        textMark.setStartOffsetNum(jo.getInt("StartPos"));
                        textMark.setPcStartTime(jo.getInt("StartTime"));
                    } else {
                        textMark.setStartTime(jo.getInt("StartTime"));
                        textMark.setStartOffsetNum(0);
                        textMark.setPcStartTime(0);
                    }
                    if (jo.getInt("StopPos") > 0) {
                        textMark.setStopTime(savedTime2);
                        textMark.setStopOffsetNum(jo.getInt("StopPos"));
                        textMark.setPcStopTime(jo.getInt("StopTime"));
                    } else {
                        textMark.setStopTime(jo.getInt("StopTime"));
                        textMark.setStopOffsetNum(0);
                        textMark.setPcStopTime(0);
                    }
                    textMark.setStartValue(TradeUtils.roundToFloat(jo.getDouble("StartValue"), JsPrice));
                    textMark.setStopValue(TradeUtils.roundToFloat(jo.getDouble("StopValue"), JsPrice));
                    if (lineEntity.getTextMarks() == null) {
                        lineEntity.setTextMarks(new ArrayList<>());
                    }
                    lineEntity.getTextMarks().add(textMark);
                    break;
                case 32:
                    Fibonacci fb = new Fibonacci();
                    linesBaseEntry = fb;
                    linesBaseEntry.setRuleType(32);
                    int savedTime3 = 0;
                    if (jo.has("SaveTime")) {
                        savedTime3 = jo.getInt("SaveTime");
                    }
                    // Unlike the other types, Fibonacci chooses the offset form by a positive
                    // SaveTime, not by StartPos; only a start point and start value are stored.
                    if (savedTime3 > 0) {
                        fb.setStartTime(savedTime3);
                        fb.setStartOffsetNum(jo.getInt("StartPos"));
                        fb.setPcStartTime(jo.getInt("StartTime"));
                    } else {
                        fb.setStartTime(jo.getInt("StartTime"));
                        fb.setStartOffsetNum(0);
                        fb.setPcStartTime(0);
                    }
                    fb.setStartValue(TradeUtils.roundToFloat(jo.getDouble("StartValue"), JsPrice));
                    if (lineEntity.getFibonaccis() == null) {
                        lineEntity.setFibonaccis(new ArrayList<>());
                    }
                    lineEntity.getFibonaccis().add(fb);
                    break;
                case 109:
                    Broken broken = new Broken();
                    broken.setRuleType(109);
                    broken.setPriceTaggingPosition(-1);
                    // The points are stored under the keys "0" to "num-1"; num 0 gives empty
                    // arrays, yet the line is still stored and counted.
                    int num = jo.getInt("num");
                    int savedTime0 = 0;
                    if (jo.has("SaveTime")) {
                        savedTime0 = jo.getInt("SaveTime");
                    }
                    int[] times = new int[num];
                    float[] values = new float[num];
                    int[] numbers = new int[num];
                    int[] pcTimes = new int[num];
                    // 每个点为 "时间,价格,偏移个数"
                    for (int i = 0; i < num; i++) {
                        String pointData = jo.getString(i + "");
                        String[] datas = pointData.split(",");
                        int fTime = Integer.parseInt(datas[0]);
                        float fValue = TradeUtils.roundFloat(Float.parseFloat(datas[1]), JsPrice);
                        int number = Integer.parseInt(datas[2]);
                        // Example: the point "100,12.5,3" with SaveTime 500 stores time 500,
                        // offset 3 and desktop time 100; with offset 0 it stores time 100 and
                        // desktop time 0.
                        if (number > 0) {
                            times[i] = savedTime0;
                            numbers[i] = number;
                            pcTimes[i] = fTime;
                        } else {
                            times[i] = fTime;
                            numbers[i] = 0;
                            pcTimes[i] = 0;
                        }
                        values[i] = fValue;
                    }
                    broken.setTimes(times);
                    broken.setPrices(values);
                    broken.setOffsetNums(numbers);
                    broken.setPcTimes(pcTimes);
                    if (lineEntity.getBrokens() == null) {
                        lineEntity.setBrokens(new ArrayList<>());
                    }
                    lineEntity.getBrokens().add(broken);
                    // Assigned after the list add so the shared settings below are also applied to
                    // the broken line.
                    linesBaseEntry = broken;
                    break;
            }
            // Shared settings are applied to every stored line: a version stamp, plus colour,
            // lock, dash style and width when present; skipped elements never reach this block.
            if (linesBaseEntry != null) {
                hasLine = true;
                linesBaseEntry.setVersionCode(5);
                if (jo.has("Color")) {
                    applyColor(linesBaseEntry, jo.getInt("Color"));
                }
                // 是否锁定
                if (jo.has("LinesLock")) {
                    linesBaseEntry.setLocked(jo.getInt("LinesLock") == 1);
                }
                // 虚实线类型
                if (jo.has("PenStyle")) {
                    linesBaseEntry.setDashPathType(jo.getInt("PenStyle"));
                }
                // 画线的粗细
                if (jo.has("Width")) {
                    linesBaseEntry.setLineWidthType(jo.getInt("Width"));
                }
            }
        }
        return hasLine;
    }

    /**
     * 颜色值为BGR顺序，换成RGB后与主题色匹配，匹配不到时直接使用
     */
    private void applyColor(LinesBaseEntity linesBaseEntry, int tempType) {
        // Swaps the low and high bytes to turn a BGR value into RGB and drops any bits above 24.
        // Example: 0x0000FF becomes 0xFF0000 and 0x123456 becomes 0x563412.
        int drawLintType = ((0xFF0000 & tempType) >> 16) + (((0xFF00 & tempType) >> 8) << 8) + ((tempType & 0xFF) << 16);
        boolean setColorOk = false;
        int i = 0;
        // darkThemeColors is indexed with the same i as lightThemeColors, so it must be at least
        // as long. A match in either array assigns the pair found at that index.
        for (; i < KLineDrawUtils.lightThemeColors.length; i++) {
            if (KLineDrawUtils.lightThemeColors[i] == drawLintType || KLineDrawUtils.darkThemeColors[i] == drawLintType) {
                linesBaseEntry.setColorDark(KLineDrawUtils.lightThemeColors[i]);
                linesBaseEntry.setColorLight(KLineDrawUtils.darkThemeColors[i]);
                setColorOk = true;
                break;
            }
        }
        if (!setColorOk) {
            // With no theme match, the converted RGB value is used unchanged for both colours.
            linesBaseEntry.setColorDark(drawLintType);
            linesBaseEntry.setColorLight(drawLintType);
        }
    }
}
