/*
 * Moves chart drawing lines between the local line store reached through DrawLineFileManager and a
 * flat DrawLineCloudBean item list, and keeps a GB2312 JSON file and zip archives for exchanging
 * analysis data. Directory paths are resolved in the constructor by initPaths. The file methods
 * re-run initPaths when initialized is false and give up if it is still false. loadCloudBean
 * passes every stored K-line and T-line entity to fillCloudBeanItems, which splits each entity key
 * into market, name and cycle code and emits one item per drawn shape. saveCloudBean reverses this
 * by grouping items under a rebuilt key into entities, calling clearAll on the store, then saving
 * one JSON text per key, while parseCycleCode and toCycleCode translate between that cycle code
 * and a count/type pair.
 */
package com.dorrazo.bamboo.common.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.dorrazo.advanced.bambooutils.utils.BeanCacheManager;
import com.dorrazo.advanced.bambooutils.utils.DrawLineFileManager;
import com.dorrazo.advanced.bambooutils.utils.FileStorage;
import com.dorrazo.advanced.common.utils.AesEcryption;
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.Broken;
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.CycleLine;
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.DrawLineCloudBean;
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.DrawLineCloudItemBean;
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
import com.dorrazo.bamboo.R;

import app.draw.util.common.AppUtils;
import app.init.AppInitializer;
import app.common.log.AppLogger;
import app.trade.util.TradeConditionSync;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 管理画线的本地文件的类
 */
public class DrawLineCloudFileManager extends FileStorage {
    /**
     * Set only by initPaths. It is true only when createInternalPath reported success and the
     * returned path split into at least three parts. readAnalysisJson, saveAnalysisJson and
     * importAnalysisZip each retry initPaths once while it is false and return a failure value if
     * it stays false. packAnalysisData and the bean methods do not look at it.
     */
    public boolean initialized = false;
    /**
     * 指定一个路径，
     */
    private String downloadPath = "/drawLine/download/";
    /**
     * downloadPath and uploadPath start as relative templates and are replaced by the first and
     * second parts of the resolved path once initPaths gets at least three parts. Until then they
     * keep the template text, so a method that skips the initialized check works with these
     * relative strings.
     */
    private String uploadPath = "/drawLine/upload/";
    /**
     * Third resolved part. saveAnalysisJson writes the JSON file here, and packAnalysisData zips
     * this folder.
     */
    private String analysisDataPath = "/drawLine/upload/WHDrawingAnalysisData/";
    /**
     * Kept so that later calls can retry initPaths with the same context after a failed first
     * attempt.
     */
    private Context context;
    /**
     * Resolves the paths right away. A failure does not throw: it leaves initialized false and the
     * fields at their templates, and later file calls retry.
     */
    public DrawLineCloudFileManager(Context context) {
        this.context = context;
        initPaths(context);
    }
    /**
     * Joins the three path templates into one string with AppUtils.appendContextString and the
     * specail_3 string resource, hands that string to createInternalPath in a single call, then
     * splits the returned path on the same resource to get three directories back. A retry
     * rebuilds from whatever the fields hold at that moment.
     */
    private void initPaths(Context context){
        StringBuilder builder = new StringBuilder();
        // The same specail_3 resource is used here while building and again in the split below. If
        // the two ever differ, the split no longer yields three parts and initialized ends up
        // false.
        AppUtils.appendContextString(builder,downloadPath,context,R.string.specail_3);
        AppUtils.appendContextString(builder,uploadPath,context,R.string.specail_3);

        // This first value of initialized can still be turned to false by the null and part-count
        // checks below. If isSuccess is false but the split still gives three parts, the fields
        // are updated and initialized stays false.
        StoragePath internalPath = createInternalPath(context, builder.append(analysisDataPath).toString());
        initialized = internalPath.isSuccess();
        String internalPathPath = internalPath.getPath();
        // With no path there is nothing to split. The method logs, leaves the fields unchanged and
        // stops.
        if (internalPathPath == null) {
            initialized = false;
            AppLogger.enqueueLog("Other","Lines","UtilCloudDrawLineFileManagerPKG取到的系统路径不正确");
            return;
        }
        // String.split reads its argument as a regular expression, so the resource text is matched
        // as a pattern, not as a literal.
        String[] paths = internalPathPath.split(context.getString(R.string.specail_3));
        // Only parts 0, 1 and 2 are used, and any further parts are ignored. With fewer than three
        // parts, none of the fields change.
        if (3<= paths.length) {
            downloadPath = paths[0];
            uploadPath = paths[1];
            analysisDataPath = paths[2];
        }else {
            initialized = false;
            AppLogger.enqueueLog("Other","Lines","UtilCloudDrawLineFileManagerPKG取到的系统路径不正确");
            return;
        }
    }
    /**
     * Filled lazily by getInstance. Code that calls the public constructor directly gets a
     * separate object with its own paths and its own initialized flag.
     */
    public static DrawLineCloudFileManager instance;

    /**
     * On the first call it builds the manager from AppInitializer's context, and later calls
     * return that same object. There is no locking, so callers on several threads can each see a
     * null instance on first use.
     */
    public static DrawLineCloudFileManager getInstance() {
        if (instance == null) {
            instance = new DrawLineCloudFileManager(AppInitializer.getContext());
        }
        return instance;
    }

    /**
     * 获取标准的画线分析数据的文件
     */
    public String readAnalysisJson() {
        // Reads the JSON from the download side, from a WHDrawingAnalysisData folder below
        // downloadPath where importAnalysisZip unpacks archives. It does not read from
        // analysisDataPath, where saveAnalysisJson writes. It returns null when initialization
        // fails or on any exception, including a missing file.
        try {
            if (!initialized) {
                initPaths(this.context);
                if (!initialized) {
                    return null;
                }
            }
            // openInputStream is inherited from FileStorage and takes the folder and the file name
            // separately. The folder string is built by plain concatenation, so downloadPath must
            // end with a separator for the two to join.
            FileInputStream fis = openInputStream(this.downloadPath + "WHDrawingAnalysisData/", "WHDrawingAnalysisData.json");

            // available() is taken as the whole file size and one read() call fills the buffer.
            // The text is only complete if that single read returns every byte.
            int length = fis.available();
            byte[] buffer = new byte[length];
            fis.read(buffer);
            // GB2312 matches the encoding that saveAnalysisJson writes with, so text saved there
            // reads back unchanged. Bytes in any other encoding would decode wrongly.
            String text = new String(buffer, "GB2312");
            fis.close();
            return text;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 把画线打包为 zip文件
     */
    public File packAnalysisData() {
        // Zips the whole analysisDataPath folder into uploadPath as WHDrawingAnalysisData.zip.
        // There is no initialized check, so unresolved paths fall back to the relative defaults.
        // On IOException the trace is printed and the archive deleted; the File is still returned.
        ArrayList<File> analysisFile = new ArrayList<>();
        // The list holds the folder itself as its single entry, not the files inside it. How the
        // folder is laid out inside the archive is up to AesEcryption.zipFiles.
        analysisFile.add(new File(this.analysisDataPath));

        // The archive name is the same one importAnalysisZip writes on the download side. The "/"
        // is added even if uploadPath already ends with one.
        File zipFile = new File(new StringBuilder().append(this.uploadPath).append("/").append("WHDrawingAnalysisData.zip").toString());
        try {
            AesEcryption.zipFiles(analysisFile, zipFile);
        } catch (IOException e) {
            e.printStackTrace();
            // After a failed zip the returned File names a deleted path, so callers should test
            // exists() before using it.
            zipFile.delete();
        }
        return zipFile;
    }

    /**
     * 从线的周期编码，解析出周期
     *
     * @return int[]，第一个元素是周期数，第二个是周期类型
     */
    private int[] parseCycleCode(String nameID) {
        // Turns the third field of a line key into {count, type}. Codes up to 230 come from a
        // fixed table. Larger codes are a two-digit type prefix followed by the count digits. For
        // example, "2" gives {5,1}, "41" gives {15,0}, and "2345" gives prefix 23, which is type
        // 1, and count 45, so {45,1}. A text that is not a number throws NumberFormatException to
        // the caller.
        Integer lineID = Integer.parseInt(nameID);
        int cycle;
        int type;
        // The table covers codes up to 230. toCycleCode(0,1) produces 230, which lands here,
        // misses every case and comes back as {0,0}, not as a count of 0 with type 1.
        if (lineID <= 230) {
            // Table codes not listed here, such as 11, 12 or 16, all fall through to {0,0}. Listed
            // codes round-trip with toCycleCode: for instance (15,1) gives 3 and 3 gives (15,1).
            switch (lineID) {
                case 1:
                    cycle = 1;
                    type = 1;
                    break;
                case 2:
                    cycle = 5;
                    type = 1;
                    break;
                case 3:
                    cycle = 15;
                    type = 1;
                    break;
                case 4:
                    cycle = 30;
                    type = 1;
                    break;
                case 5:
                    cycle = 1;
                    type = 2;
                    break;
                case 6:
                    cycle = 1;
                    type = 3;
                    break;
                case 7:
                    cycle = 1;
                    type = 4;
                    break;
                case 8:
                    cycle = 1;
                    type = 5;
                    break;
                case 9:
                    cycle = 1;
                    type = 6;
                    break;
                case 10:
                    cycle = 1;
                    type = 7;
                    break;
                case 13:
                    cycle = 3;
                    type = 2;
                    break;
                case 14:
                    cycle = 3;
                    type = 1;
                    break;
                case 15:
                    cycle = 10;
                    type = 1;
                    break;
                case 17:
                    cycle = 2;
                    type = 2;
                    break;
                case 18:
                    cycle = 4;
                    type = 2;
                    break;
                case 41:
                    cycle = 15;
                    type = 0;
                    break;
                case 42:
                    cycle = 30;
                    type = 0;
                    break;
                case 50:
                    cycle = 5;
                    type = 0;
                    break;
                case 51:
                    cycle = 10;
                    type = 0;
                    break;
                default:
                    cycle = 0;
                    type = 0;
                    break;
            }
        } else {
            // 两位类型前缀 + 周期数
            Integer countInt = Integer.parseInt(nameID.substring(0, 2));
            // Prefixes 23, 24, 25, 27 and 28 map to types 1, 2, 3, 5 and 7. These are the same
            // prefixes that toCycleCode builds. Any other prefix, such as 26 or 99, becomes type
            // 0.
            type = countInt.intValue();
            // The count is every digit after the prefix. "24120" gives count 120 with type 2.
            // Because codes here are above 230, they have at least three digits, so substring(2)
            // is never empty.
            cycle = Integer.parseInt(nameID.substring(2));
            switch (type) {
                case 23:
                    type = 1;
                    break;
                case 24:
                    type = 2;
                    break;
                case 25:
                    type = 3;
                    break;
                case 27:
                    type = 5;
                    break;
                case 28:
                    type = 7;
                    break;
                default:
                    type = 0;
                    break;
            }
        }
        return new int[]{cycle, type};
    }

    /**
     * 由周期数和周期类型，得到画线存储key中的周期编码
     *
     * @param cycleNum  周期数
     * @param cycleType 周期类型编码
     */
    private int toCycleCode(int cycleNum, int cycleType) {
        // The inverse of parseCycleCode. Listed counts map to fixed table codes. Other counts for
        // types 1, 2, 3, 5 and 7 are built by placing a type prefix in front of the count. For
        // types 0, 4 and 6, and for any type outside 0 to 7, counts that are not listed return 0.
        // For example, (5,1) gives 2, (45,1) gives 2345, and (2,4) gives 0.
        int code = 0;
        switch (cycleType) {
            // Type 0 only has fixed codes for 5, 10, 15 and 30. Any other count gives 0, which is
            // also the code used for lines without a cycle, so such lines merge into the ",0" key.
            case 0:
            {
                if (5 == cycleNum) {
                    code = 50;
                } else if (10 == cycleNum) {
                    code = 51;
                } else if (15 == cycleNum) {
                    code = 41;
                } else if (30 == cycleNum) {
                    code = 42;
                }
                break;
            }
            case 1: {

                if (1 == cycleNum) {
                    code = 1;
                } else if (3 == cycleNum) {
                    code = 14;
                } else if (5 == cycleNum) {
                    code = 2;
                } else if (10 == cycleNum) {
                    code = 15;
                }else if (15 == cycleNum) {
                    code = 3;
                } else if (30 == cycleNum) {
                    code = 4;
                } else {
                    // Concatenation example: a count of 7 gives "237", which is 237, and
                    // parseCycleCode reads that back as {7,1}. A negative count gives text like
                    // "23-5", and a very large count overflows int. Both make parseInt throw, and
                    // saveCloudBean's catch then drops the item.
                    code = Integer.parseInt("23" + cycleNum);
                }
                break;
            }

            case 2: {

                if (1 == cycleNum) {
                    code = 5;
                } else if (2 == cycleNum) {
                    code = 17;
                } else if (3 == cycleNum) {
                    code = 13;
                } else if (4 == cycleNum) {
                    code = 18;
                } else {
                    // Same scheme with prefix 24. A count of 6 gives 246, which parses back to
                    // {6,2}.
                    code = Integer.parseInt("24" + cycleNum);
                }

                break;
            }

            case 3: {

                if (1 == cycleNum) {
                    code = 6;
                } else {
                    code =  Integer.parseInt("25" + cycleNum);
                }
                break;
            }

            case 4: {

                // Type 4 has only the fixed code 7 for a count of 1. Any other count yields 0 and
                // loses its cycle on a round trip, and type 6 behaves the same way.
                if (1 == cycleNum) {
                    code = 7;
                }
                break;
            }

            case 5: {

                if (1 == cycleNum) {
                    code = 8;
                } else {
                    code = Integer.parseInt("27" + cycleNum);
                }
                break;
            }

            case 6: {

                if (1 == cycleNum) {
                    code = 9;
                }
                break;
            }

            case 7: {
                if (1 == cycleNum) {
                    code = 10;
                } else {
                    code = Integer.parseInt("28" + cycleNum);
                }
                break;
            }

            default:
                break;
        }
        return code;
    }

    /**
     * 把画线的json字符串，保存到jason文件中
     */
    public boolean saveAnalysisJson(String jasonText) {
        // Writes the JSON into analysisDataPath, the folder that packAnalysisData zips, replacing
        // any previous file. It returns true only after the stream is closed without error. Both a
        // failed initialization and null text return false before anything on disk changes.
        if (!initialized) {
            initPaths(this.context);
            if (!initialized) {
                return false;
            }
        }
        // An empty string is not rejected here and produces an empty JSON file.
        if (jasonText == null) {
            return false;
        }
        AppLogger.enqueueLog("Other","Lines","保存画线Json文件");

        // The folder is created with mkdirs when it is missing. The result of mkdirs is not
        // checked, so a failure only shows up when the output stream is opened.
        String folderFullName = this.analysisDataPath;
        File folderFd = new File(folderFullName);
        if (!folderFd.exists()) {
            folderFd.mkdirs();
        }

        File folder = new File(folderFullName);
        // list() returns null when the folder is missing or cannot be read. The old file is then
        // left alone, and the write below decides the outcome.
        String[] list = folder.list();
        if (list != null) {
            boolean found = false;
            for (String f : list) {
                if ("WHDrawingAnalysisData.json".equals(f)) {
                    found = true;
                    break;
                }
            }
            // The old file is deleted before the new one is written. If the write then fails, the
            // folder ends up with no JSON file or a partial one, not the previous contents.
            if (found) {
                deleteFile(folderFullName, "WHDrawingAnalysisData.json");
            }
        }

        boolean result = false;
        FileOutputStream os = null;
        try {
            // MODE_PRIVATE is passed through to FileStorage.openOutputStream together with the
            // folder and the file name.
            os = this.openOutputStream(folderFullName, "WHDrawingAnalysisData.json", Context.MODE_PRIVATE);
            // GB2312 matches readAnalysisJson. OutputStreamWriter replaces characters that GB2312
            // cannot encode, so such text is saved with substitutes, and no error is raised.
            OutputStreamWriter out = new OutputStreamWriter(os, "GB2312");
            out.write(jasonText);
            // The flush is required because the writer buffers, and only the underlying stream is
            // closed here. Without the flush, the tail of the text could stay in the writer's
            // buffer and never reach the file.
            out.flush();
            os.close();
            // The result only becomes true after both flush and close have succeeded.
            result = true;
        } catch (Exception e) {
            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException ioException) {
                ioException.printStackTrace();
            }

        }
        return result;
    }

    /**
     * 导入画线的jason 的zip压缩文件
     */
    public boolean importAnalysisZip(InputStream wsis) {
        // Stores the incoming archive as WHDrawingAnalysisData.zip under downloadPath and unpacks
        // it there. It returns true only when both the copy and the unzip succeed. The archive
        // file stays on disk afterwards.
        if (!this.initialized) {
            initPaths(context);
            if (!this.initialized) {
                return false;
            }
        }
        boolean existed = false;
        // FileStorage.writeStream does the copy and reports success. When it reports failure, no
        // unzip is attempted and the method returns false.
        boolean success = writeStream(this.downloadPath, "WHDrawingAnalysisData.zip", wsis);
        if (success) {
            StringBuilder builder = new StringBuilder();
            File unZipDestFile = new File(builder.append(this.downloadPath).append("WHDrawingAnalysisData.zip").toString());
            try {
                // Unpacks into downloadPath itself. readAnalysisJson expects the JSON inside a
                // WHDrawingAnalysisData folder there, so the archive has to contain that folder
                // level.
                AesEcryption.unzip(unZipDestFile, this.downloadPath);
                existed = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return existed;
    }

    /**
     * Returns a new bean that carries all stored lines. The bean starts with no item list, and the
     * first fillCloudBeanItems call creates one. K-line entities come first and T-line entities
     * are appended to the same list.
     */
    public DrawLineCloudBean loadCloudBean() {
        DrawLineCloudBean bean = new DrawLineCloudBean();
        // Paths and the initialized flag play no part here, because the lines come from
        // DrawLineFileManager.
        fillCloudBeanItems(DrawLineFileManager.getInstance().getAllKLines(), bean);

        fillCloudBeanItems(DrawLineFileManager.getInstance().getAllTLines(), bean);
        return bean;
    }

    /**
     * Rebuilds the local store from a cloud bean. Items are grouped by the key
     * "marketID,nameID,cycleCode" into DrawingLineEntity objects, then the store is cleared and
     * each entity is saved as pretty-printed JSON. With a null or empty item list, the store is
     * still cleared and nothing is saved, while a null bean throws before anything is cleared.
     */
    public void saveCloudBean(DrawLineCloudBean bean) {
        HashMap<String, DrawingLineEntity> linesMap = new HashMap<String, DrawingLineEntity>();
        // The items are only read. Their order decides the order of lines within each entity list.
        ArrayList<DrawLineCloudItemBean> items = bean.getDataItems();
        if (items != null && items.size() > 0) {
            Iterator<DrawLineCloudItemBean> iterator = items.iterator();
            while (iterator.hasNext()) {
                DrawLineCloudItemBean item = iterator.next();
                // The try covers one item. Any exception, such as a failed cycle-code parse, a
                // null anchor element or an index past an array end, drops only that item and is
                // swallowed with no log.
                try {
                    // The cycle code is used only for charType 1 items that have a cycle.
                    // Everything else uses 0. For example, market 2, name 1001, charType 1 and
                    // cycle {5,1} give the key "2,1001,2", while charType 0 gives "2,1001,0".
                    int contKink = 1 == item.getCharType() && item.getCycle() != null ? toCycleCode(item.getCycle().getCount(), item.getCycle().getType()) : 0;
                    String key = new StringBuilder().append(item.getMarketID()).append(",").append(item.getNameID()).append(",").append(contKink).toString();

                    DrawingLineEntity entity = linesMap.get(key);
                    // The entity is created by the first item of a key. Its isOptionContract comes
                    // from that first item only, and later items with the same key do not change
                    // it.
                    if (entity == null) {
                        entity = new DrawingLineEntity();
                        entity.setVersionCode(5);
                        entity.setKey(key);
                        entity.setIsOptionContract(item.getIsOptionContract());
                        // The save time is in whole seconds since the epoch, narrowed to int.
                        entity.setSaveTime((int) (System.currentTimeMillis() / 1000));
                        linesMap.put(key, entity);
                    }
                    LinesBaseEntity lineBase = null;
                    // The identify code picks the line class, and any unlisted code leaves
                    // lineBase null. The entity for the key has already been put in the map by
                    // then, so a key whose items are all skipped is still written out with no
                    // lines.
                    switch (item.getIdentify()) {
                        case 9: {
                            lineBase = new Linear();
                            break;
                        }
                        case 11: {
                            lineBase = new Golden();
                            break;
                        }
                        case 32: {
                            lineBase = new Fibonacci();
                            break;
                        }

                        case 28: {
                            lineBase = new WaveRuler();
                            break;
                        }
                        case 37: {
                            lineBase = new John();
                            break;
                        }

                        case 39: {
                            lineBase = new WaterLine();
                            break;
                        }
                        case 41: {
                            lineBase = new TextMark();
                            break;
                        }
                        case 109: {
                            lineBase = new Broken();
                            break;
                        }
                        case 14: {
                            lineBase = new CycleLine();
                            break;
                        }
                        case 124: {
                            lineBase = new FlatRuler();
                            break;
                        }
                        case 126: {
                            lineBase = new SpreadRuler();
                            break;
                        }
                    }
                    // This skip happens after the entity was put in linesMap, and it affects only
                    // this item.
                    if (lineBase == null) {
                        continue;
                    }
                    lineBase.setColorDark(item.getDarkColor());
                    // A light colour of 0 falls back to the dark colour. Because of this, a line
                    // exported with light colour 0 comes back with two equal colours.
                    if (item.getLightColor() == 0) {
                        lineBase.setColorLight(item.getDarkColor());
                    } else {
                        lineBase.setColorLight(item.getLightColor());
                    }
                    lineBase.setAddTime(item.getAddTime());
                    lineBase.setDashPathType(item.getPenStyle());
                    lineBase.setLineType(item.getLineStyle());
                    lineBase.setLineWidthType(item.getWidth());
                    // Any nonzero value counts as locked. fillItemFromEntity writes back only 1 or
                    // 0.
                    lineBase.setLocked(item.getLinesLock() == 0 ? false : true);
                    lineBase.setModifyTime(item.getAddTime());
                    lineBase.setPriceTaggingPosition(item.getPriceShowType());
                    // ruleType keeps the identify code. fillItemFromEntity reads it back as
                    // identify, which is how the line type survives a round trip.
                    lineBase.setRuleType(item.getIdentify());
                    lineBase.setVersionCode(5);
                    // Each shape needs a minimum number of anchors: Fibonacci and WaterLine need
                    // at least 1; Linear, Golden, TextMark, CycleLine, FlatRuler and SpreadRuler
                    // need at least 2; WaveRuler, John and Broken need at least 3. With fewer, the
                    // shape is built but never added, so it is dropped. Only Broken keeps anchors
                    // beyond the ones it reads.
                    switch (item.getIdentify()) {
                        case 9: {

                            // Linear, Fibonacci, John, Broken and CycleLine all force the price
                            // tagging position to -1. This overrides the priceShowType copied
                            // above.
                            lineBase.setPriceTaggingPosition(-1);

                            if (item.getAnchorPointArray() != null && item.getAnchorPointArray().size() > 1) {
                                DrawLineCloudItemBean.AnchorPoint point = item.getAnchorPointArray().get(0);
                                ((Linear) lineBase).setStartTime(point.getTime());
                                ((Linear) lineBase).setStartValue(point.getPrice());
                                point = item.getAnchorPointArray().get(1);
                                ((Linear) lineBase).setStopTime(point.getTime());
                                ((Linear) lineBase).setStopValue(point.getPrice());

                                if (entity.getLinears() == null) {
                                    entity.setLinears(new ArrayList<Linear>());
                                }
                                entity.getLinears().add((Linear) lineBase);
                            }
                            break;
                        }
                        case 11: {

                            if (item.getAnchorPointArray() != null && item.getAnchorPointArray().size() > 1) {
                                DrawLineCloudItemBean.AnchorPoint point = item.getAnchorPointArray().get(0);
                                ((Golden) lineBase).setStartTime(point.getTime());
                                ((Golden) lineBase).setStartValue(point.getPrice());
                                ((Golden) lineBase).setStartOffsetNum(point.getkLineOffsetCount());
                                point = item.getAnchorPointArray().get(1);
                                ((Golden) lineBase).setStopTime(point.getTime());
                                ((Golden) lineBase).setStopValue(point.getPrice());
                                ((Golden) lineBase).setStopOffsetNum(point.getkLineOffsetCount());
                                // Scale values are copied only when there are more than 4 of them,
                                // and at most the first 10 are used. For example, 6 entries fill
                                // indices 0 to 5 and 12 entries fill 0 to 9. With 4 or fewer, the
                                // Golden keeps the arrays it was constructed with.
                                if (item.getScaleValueArray() != null && item.getScaleValueArray().size() > 4) {
                                    int index = 0;
                                    // The do-while runs its first pass without a size test. That
                                    // is sound only because of the size check above. If getChecks
                                    // or getRatios is shorter than the index reached, the item is
                                    // dropped by the catch.
                                    do {
                                        DrawLineCloudItemBean.ScaleValue scaleValue = item.getScaleValueArray().get(index);
                                        ((Golden) lineBase).getChecks()[index] = scaleValue.getEnabled();
                                        ((Golden) lineBase).getRatios()[index] = scaleValue.getValue();
                                        index++;
                                    } while (index < 10 && item.getScaleValueArray().size() > index);
                                }
                                if (entity.getGoldens() == null) {
                                    entity.setGoldens(new ArrayList<Golden>());
                                }
                                entity.getGoldens().add((Golden) lineBase);
                            }
                            break;
                        }
                        case 32: {

                            lineBase.setPriceTaggingPosition(-1);

                            if (item.getAnchorPointArray() != null && item.getAnchorPointArray().size() > 0) {
                                DrawLineCloudItemBean.AnchorPoint point = item.getAnchorPointArray().get(0);
                                ((Fibonacci) lineBase).setStartTime(point.getTime());
                                ((Fibonacci) lineBase).setStartValue(point.getPrice());
                                ((Fibonacci) lineBase).setStartOffsetNum(point.getkLineOffsetCount());

                                if (entity.getFibonaccis() == null) {
                                    entity.setFibonaccis(new ArrayList<Fibonacci>());
                                }
                                entity.getFibonaccis().add((Fibonacci) lineBase);
                            }
                            break;
                        }

                        case 28: {

                            // Three anchors give the start, stop and third points, each with its
                            // bar offset.
                            if (item.getAnchorPointArray() != null && item.getAnchorPointArray().size() > 2) {
                                DrawLineCloudItemBean.AnchorPoint point = item.getAnchorPointArray().get(0);
                                ((WaveRuler) lineBase).setStartTime(point.getTime());
                                ((WaveRuler) lineBase).setStartValue(point.getPrice());
                                ((WaveRuler) lineBase).setStartOffsetNum(point.getkLineOffsetCount());
                                point = item.getAnchorPointArray().get(1);
                                ((WaveRuler) lineBase).setStopTime(point.getTime());
                                ((WaveRuler) lineBase).setStopValue(point.getPrice());
                                ((WaveRuler) lineBase).setStopOffsetNum(point.getkLineOffsetCount());

                                point = item.getAnchorPointArray().get(2);
                                ((WaveRuler) lineBase).setThirdTime(point.getTime());
                                ((WaveRuler) lineBase).setThirdValue(point.getPrice());
                                ((WaveRuler) lineBase).setThirdOffsetNum(point.getkLineOffsetCount());

                                // At least 8 scale values are needed, and exactly the first 8 are
                                // copied. This matches the fixed 8-entry export in
                                // fillCloudBeanItems, so a WaveRuler round-trips with all its
                                // ratios.
                                if (item.getScaleValueArray() != null && item.getScaleValueArray().size() > 7) {
                                    int index = 0;
                                    do {
                                        DrawLineCloudItemBean.ScaleValue scaleValue = item.getScaleValueArray().get(index);
                                        ((WaveRuler) lineBase).getChecks()[index] = scaleValue.getEnabled();
                                        ((WaveRuler) lineBase).getRatios()[index] = scaleValue.getValue();
                                        index++;
                                    } while (8 > index && item.getScaleValueArray().size() > index);
                                }
                                if (entity.getWaveRulers() == null) {
                                    entity.setWaveRulers(new ArrayList<WaveRuler>());
                                }
                                entity.getWaveRulers().add((WaveRuler) lineBase);
                            }
                            break;
                        }
                        case 37: {

                            lineBase.setPriceTaggingPosition(-1);

                            // John needs three anchors but stores no offsets. The export writes 0
                            // offsets for it, so offsets in incoming items are ignored.
                            if (item.getAnchorPointArray() != null && item.getAnchorPointArray().size() > 2) {
                                DrawLineCloudItemBean.AnchorPoint point = item.getAnchorPointArray().get(0);
                                ((John) lineBase).setStartTime(point.getTime());
                                ((John) lineBase).setStartValue(point.getPrice());

                                point = item.getAnchorPointArray().get(1);
                                ((John) lineBase).setStopTime(point.getTime());
                                ((John) lineBase).setStopValue(point.getPrice());

                                point = item.getAnchorPointArray().get(2);
                                ((John) lineBase).setThirdTime(point.getTime());
                                ((John) lineBase).setThirdValue(point.getPrice());

                                if (entity.getJohns() == null) {
                                    entity.setJohns(new ArrayList<John>());
                                }
                                entity.getJohns().add((John) lineBase);
                            }
                            break;
                        }

                        case 39: {

                            // WaterLine uses only the first anchor's time and price. Extra anchors
                            // and offsets are ignored.
                            if (item.getAnchorPointArray() != null && item.getAnchorPointArray().size() > 0) {
                                DrawLineCloudItemBean.AnchorPoint point = item.getAnchorPointArray().get(0);
                                ((WaterLine) lineBase).setStartTime(point.getTime());
                                ((WaterLine) lineBase).setStartValue(point.getPrice());
                                if (entity.getWaterLines() == null) {
                                    entity.setWaterLines(new ArrayList<WaterLine>());
                                }
                                entity.getWaterLines().add((WaterLine) lineBase);
                            }
                            break;
                        }
                        case 41: {

                            if (item.getAnchorPointArray() != null && item.getAnchorPointArray().size() > 1) {
                                DrawLineCloudItemBean.AnchorPoint point = item.getAnchorPointArray().get(0);
                                ((TextMark) lineBase).setStartTime(point.getTime());
                                ((TextMark) lineBase).setStartValue(point.getPrice());
                                ((TextMark) lineBase).setStartOffsetNum(point.getkLineOffsetCount());
                                point = item.getAnchorPointArray().get(1);
                                ((TextMark) lineBase).setStopTime(point.getTime());
                                ((TextMark) lineBase).setStopValue(point.getPrice());
                                ((TextMark) lineBase).setStopOffsetNum(point.getkLineOffsetCount());

                                ((TextMark) lineBase).setMarkText(item.getMarkText());
                                ((TextMark) lineBase).setColorIsFill(item.isColorIsFill());
                                ((TextMark) lineBase).setNoFrame(item.isNoFrame());
                                if (entity.getTextMarks() == null) {
                                    entity.setTextMarks(new ArrayList<TextMark>());
                                }
                                entity.getTextMarks().add((TextMark) lineBase);
                            }
                            break;
                        }
                        case 109: {

                            lineBase.setPriceTaggingPosition(-1);

                            if (item.getAnchorPointArray() != null && item.getAnchorPointArray().size() > 2) {

                                // Broken keeps every anchor. The three parallel arrays are sized
                                // to the anchor count and filled in list order.
                                int[] times = new int[item.getAnchorPointArray().size()];
                                float[] prices = new float[item.getAnchorPointArray().size()];
                                int[] offsetNums = new int[item.getAnchorPointArray().size()];
                                for (int index = 0; index < item.getAnchorPointArray().size(); index++) {
                                    DrawLineCloudItemBean.AnchorPoint point = item.getAnchorPointArray().get(index);
                                    times[index] = point.getTime();
                                    prices[index] = point.getPrice();
                                    offsetNums[index] = point.getkLineOffsetCount();
                                }
                                ((Broken) lineBase).setTimes(times);
                                ((Broken) lineBase).setPrices(prices);
                                ((Broken) lineBase).setOffsetNums(offsetNums);

                                if (entity.getBrokens() == null) {
                                    entity.setBrokens(new ArrayList<Broken>());
                                }
                                entity.getBrokens().add((Broken) lineBase);
                            }
                            break;
                        }
                        case 14: {

                            lineBase.setPriceTaggingPosition(-1);

                            if (item.getAnchorPointArray() != null && item.getAnchorPointArray().size() > 1) {
                                DrawLineCloudItemBean.AnchorPoint point = item.getAnchorPointArray().get(0);
                                ((CycleLine) lineBase).setStartTime(point.getTime());
                                ((CycleLine) lineBase).setStartValue(point.getPrice());
                                ((CycleLine) lineBase).setStartOffsetNum(point.getkLineOffsetCount());

                                point = item.getAnchorPointArray().get(1);
                                ((CycleLine) lineBase).setStopTime(point.getTime());
                                ((CycleLine) lineBase).setStopValue(point.getPrice());
                                ((CycleLine) lineBase).setStopOffsetNum(point.getkLineOffsetCount());

                                if (entity.getCycleLines() == null) {
                                    entity.setCycleLines(new ArrayList<CycleLine>());
                                }
                                entity.getCycleLines().add((CycleLine) lineBase);
                            }
                            break;
                        }
                        case 124: {

                            if (item.getAnchorPointArray() != null && item.getAnchorPointArray().size() > 1) {
                                DrawLineCloudItemBean.AnchorPoint point = item.getAnchorPointArray().get(0);
                                ((FlatRuler) lineBase).setStartTime(point.getTime());
                                ((FlatRuler) lineBase).setStartValue(point.getPrice());
                                point = item.getAnchorPointArray().get(1);
                                ((FlatRuler) lineBase).setStopTime(point.getTime());
                                ((FlatRuler) lineBase).setStopValue(point.getPrice());

                                if (entity.getFlatRulers() == null) {
                                    entity.setFlatRulers(new ArrayList<FlatRuler>());
                                }
                                entity.getFlatRulers().add((FlatRuler) lineBase);
                            }
                            break;
                        }

                        case 126: {

                            if (item.getAnchorPointArray() != null && item.getAnchorPointArray().size() > 1) {
                                DrawLineCloudItemBean.AnchorPoint point = item.getAnchorPointArray().get(0);
                                ((SpreadRuler) lineBase).setStartTime(point.getTime());
                                ((SpreadRuler) lineBase).setStartValue(point.getPrice());
                                point = item.getAnchorPointArray().get(1);
                                ((SpreadRuler) lineBase).setStopTime(point.getTime());
                                ((SpreadRuler) lineBase).setStopValue(point.getPrice());

                                if (entity.getSpreadRulers() == null) {
                                    entity.setSpreadRulers(new ArrayList<SpreadRuler>());
                                }
                                entity.getSpreadRulers().add((SpreadRuler) lineBase);
                            }
                            break;
                        }
                    }
                } catch (Exception e) {
                }
            }
        }

        // clearAll runs only after every item has been converted, so conversion errors cannot
        // leave the store half cleared. Whatever the store held before is not merged with the
        // bean.
        DrawLineFileManager.getInstance().clearAll();
        Set<String> keys = linesMap.keySet();
        for (String key : keys) {
            DrawingLineEntity entity = linesMap.get(key);
            if (entity != null) {
                // fastjson's second argument turns on pretty formatting. Each entity is serialized
                // whole, including any empty entities left by skipped items.
                String text = JSON.toJSONString(entity, true);
                DrawLineFileManager.getInstance().saveLine("", key, text);
            }
        }
        // The flag is set and the drawing cache is reset only after every entity has been handed
        // to saveLine.
        TradeConditionSync.fromManualSource = true;
        BeanCacheManager.getInstance().resetDrawing();
    }

    /**
     * Appends one item per drawn shape in each entity to the bean's item list, creating the list
     * if needed so that successive calls share it. The klines list must not be null, because the
     * loop over it sits outside every try. Errors within one shape skip that shape, and errors in
     * key handling skip the rest of that entity and are logged.
     */
    private void fillCloudBeanItems(ArrayList<DrawingLineEntity> klines, DrawLineCloudBean bean) {
        ArrayList<DrawLineCloudItemBean> items = bean.getDataItems();
        if (items == null) {
            items = new ArrayList<DrawLineCloudItemBean>();
            bean.setDataItems(items);
        }

        // For a key "2,1001,2", each item gets market 2, name 1001, charType 1 and cycle {5,1}.
        for (DrawingLineEntity kline : klines) {
            try {

                // The key must have at least three comma-separated numbers. Fewer parts, or a
                // non-numeric part, throw into the outer catch, and the whole entity is skipped.
                String[] arrays = kline.getKey().split(",");

                int mkID = Integer.parseInt(arrays[0]);
                int naID = Integer.parseInt(arrays[1]);
                int typeValue = Integer.parseInt(arrays[2]);
                int type;
                // Any nonzero cycle code marks the line as type 1, meaning it has a cycle, and 0
                // marks it as type 0. A type 1 item with cycle (2,4) is saved under code 0 by
                // toCycleCode and so comes back here as type 0.
                if (typeValue == 0) {
                    type = 0;
                } else {
                    type = 1;
                }

                // Parsed even for code 0, where it yields {0,0}. For type 0 fillItemFromEntity
                // discards the result and writes -1/-1.
                int[] cycles = parseCycleCode(arrays[2]);
                int isOptionContract = kline.getIsOptionContract();
                // Types are exported in a fixed order: Golden, John, Linear, WaterLine, Broken,
                // Fibonacci, CycleLine, FlatRuler, TextMark, WaveRuler, SpreadRuler. saveCloudBean
                // regroups by type, so only the order within one type carries through. A null
                // list is treated as empty. A failure inside one line skips only that line.
                for (Golden linesBase : orEmpty(kline.getGoldens())) {
                    try {

                        DrawLineCloudItemBean item = new DrawLineCloudItemBean();
                        fillItemFromEntity(item, mkID, naID, type, cycles, isOptionContract, linesBase);
                        ArrayList<DrawLineCloudItemBean.AnchorPoint> anchorPoints = new ArrayList<DrawLineCloudItemBean.AnchorPoint>();

                        DrawLineCloudItemBean.AnchorPoint point = new DrawLineCloudItemBean.AnchorPoint();
                        point.setkLineOffsetCount(((Golden) linesBase).getStartOffsetNum());
                        point.setPrice(((Golden) linesBase).getStartValue());
                        point.setTime(((Golden) linesBase).getStartTime());
                        anchorPoints.add(point);

                        point = new DrawLineCloudItemBean.AnchorPoint();
                        point.setkLineOffsetCount(((Golden) linesBase).getStopOffsetNum());
                        point.setTime(((Golden) linesBase).getStopTime());
                        point.setPrice(((Golden) linesBase).getStopValue());
                        anchorPoints.add(point);
                        item.setAnchorPointArray(anchorPoints);

                        ArrayList<DrawLineCloudItemBean.ScaleValue> scaleValues = new ArrayList<DrawLineCloudItemBean.ScaleValue>();
                        // The loop is bounded by 10 and by the checks array's length. The ratios
                        // array is indexed by the same index, so a ratios array shorter than
                        // checks throws and drops this Golden.
                        for (int index = 0; index < 10 && ((Golden) linesBase).getChecks().length > index; index++) {
                            float scale = ((Golden) linesBase).getRatios()[index];
                            int enable = ((Golden) linesBase).getChecks()[index];
                            DrawLineCloudItemBean.ScaleValue scaleValue = new DrawLineCloudItemBean.ScaleValue();
                            scaleValue.setEnabled(enable);
                            scaleValue.setValue(scale);
                            scaleValues.add(scaleValue);
                        }
                        item.setScaleValueArray(scaleValues);

                        items.add(item);
                    } catch (Exception e) {
                        continue;
                    }
                }
                for (John linesBase : orEmpty(kline.getJohns())) {
                    try {

                        DrawLineCloudItemBean item = new DrawLineCloudItemBean();
                        fillItemFromEntity(item, mkID, naID, type, cycles, isOptionContract, linesBase);
                        ArrayList<DrawLineCloudItemBean.AnchorPoint> anchorPoints = new ArrayList<DrawLineCloudItemBean.AnchorPoint>();

                        DrawLineCloudItemBean.AnchorPoint point = new DrawLineCloudItemBean.AnchorPoint();
                        // John, Linear, WaterLine, FlatRuler and SpreadRuler export a bar offset
                        // of 0. saveCloudBean does not read offsets for these types, so nothing is
                        // lost on a round trip.
                        point.setkLineOffsetCount(0);
                        point.setPrice(((John) linesBase).getStartValue());
                        point.setTime(((John) linesBase).getStartTime());
                        anchorPoints.add(point);

                        point = new DrawLineCloudItemBean.AnchorPoint();
                        point.setkLineOffsetCount(0);
                        point.setTime(((John) linesBase).getStopTime());
                        point.setPrice(((John) linesBase).getStopValue());
                        anchorPoints.add(point);

                        point = new DrawLineCloudItemBean.AnchorPoint();
                        point.setkLineOffsetCount(0);
                        point.setTime(((John) linesBase).getThirdTime());
                        point.setPrice(((John) linesBase).getThirdValue());
                        anchorPoints.add(point);
                        item.setAnchorPointArray(anchorPoints);

                        ArrayList<DrawLineCloudItemBean.ScaleValue> scaleValues = new ArrayList<DrawLineCloudItemBean.ScaleValue>();
                        item.setScaleValueArray(scaleValues);

                        items.add(item);
                    } catch (Exception e) {
                        continue;
                    }
                }

                for (Linear linesBase : orEmpty(kline.getLinears())) {
                    try {

                        DrawLineCloudItemBean item = new DrawLineCloudItemBean();
                        fillItemFromEntity(item, mkID, naID, type, cycles, isOptionContract, linesBase);
                        ArrayList<DrawLineCloudItemBean.AnchorPoint> anchorPoints = new ArrayList<DrawLineCloudItemBean.AnchorPoint>();

                        DrawLineCloudItemBean.AnchorPoint point = new DrawLineCloudItemBean.AnchorPoint();
                        point.setkLineOffsetCount(0);
                        point.setPrice(((Linear) linesBase).getStartValue());
                        point.setTime(((Linear) linesBase).getStartTime());
                        anchorPoints.add(point);

                        point = new DrawLineCloudItemBean.AnchorPoint();
                        point.setkLineOffsetCount(0);
                        point.setTime(((Linear) linesBase).getStopTime());
                        point.setPrice(((Linear) linesBase).getStopValue());
                        anchorPoints.add(point);
                        item.setAnchorPointArray(anchorPoints);

                        ArrayList<DrawLineCloudItemBean.ScaleValue> scaleValues = new ArrayList<DrawLineCloudItemBean.ScaleValue>();
                        item.setScaleValueArray(scaleValues);

                        items.add(item);
                    } catch (Exception e) {
                        continue;
                    }
                }

                for (WaterLine linesBase : orEmpty(kline.getWaterLines())) {
                    try {

                        DrawLineCloudItemBean item = new DrawLineCloudItemBean();
                        fillItemFromEntity(item, mkID, naID, type, cycles, isOptionContract, linesBase);
                        ArrayList<DrawLineCloudItemBean.AnchorPoint> anchorPoints = new ArrayList<DrawLineCloudItemBean.AnchorPoint>();

                        DrawLineCloudItemBean.AnchorPoint point = new DrawLineCloudItemBean.AnchorPoint();
                        point.setkLineOffsetCount(0);
                        point.setPrice(((WaterLine) linesBase).getStartValue());
                        point.setTime(((WaterLine) linesBase).getStartTime());
                        anchorPoints.add(point);
                        item.setAnchorPointArray(anchorPoints);

                        ArrayList<DrawLineCloudItemBean.ScaleValue> scaleValues = new ArrayList<DrawLineCloudItemBean.ScaleValue>();
                        item.setScaleValueArray(scaleValues);

                        items.add(item);
                    } catch (Exception e) {
                        continue;
                    }
                }

                for (Broken linesBase : orEmpty(kline.getBrokens())) {
                    try {

                        DrawLineCloudItemBean item = new DrawLineCloudItemBean();
                        fillItemFromEntity(item, mkID, naID, type, cycles, isOptionContract, linesBase);
                        ArrayList<DrawLineCloudItemBean.AnchorPoint> anchorPoints = new ArrayList<DrawLineCloudItemBean.AnchorPoint>();
                        // The times array sets the point count. A shorter prices array throws and
                        // drops this line, and a null times array does the same.
                        for (int index = 0; index < ((Broken) linesBase).getTimes().length; index++) {
                            float price = ((Broken) linesBase).getPrices()[index];
                            int time = ((Broken) linesBase).getTimes()[index];
                            // Missing or short offset arrays give 0 for the affected points. For
                            // example, with 4 times and 2 offsets, points 2 and 3 get offset 0.
                            int offsetNum = ((((Broken) linesBase).getOffsetNums() ==null || ((Broken) linesBase).getOffsetNums().length <=index ) ? 0 : ((Broken) linesBase).getOffsetNums()[index]);
                            DrawLineCloudItemBean.AnchorPoint point = new DrawLineCloudItemBean.AnchorPoint();
                            point.setPrice(price);
                            point.setTime(time);
                            point.setkLineOffsetCount(offsetNum);
                            anchorPoints.add(point);
                        }
                        item.setAnchorPointArray(anchorPoints);

                        ArrayList<DrawLineCloudItemBean.ScaleValue> scaleValues = new ArrayList<DrawLineCloudItemBean.ScaleValue>();
                        item.setScaleValueArray(scaleValues);

                        items.add(item);
                    } catch (Exception e) {
                        continue;
                    }
                }

                for (Fibonacci linesBase : orEmpty(kline.getFibonaccis())) {
                    try {

                        DrawLineCloudItemBean item = new DrawLineCloudItemBean();
                        fillItemFromEntity(item, mkID, naID, type, cycles, isOptionContract, linesBase);
                        ArrayList<DrawLineCloudItemBean.AnchorPoint> anchorPoints = new ArrayList<DrawLineCloudItemBean.AnchorPoint>();

                        DrawLineCloudItemBean.AnchorPoint point = new DrawLineCloudItemBean.AnchorPoint();
                        point.setkLineOffsetCount(((Fibonacci) linesBase).getStartOffsetNum());
                        point.setPrice(((Fibonacci) linesBase).getStartValue());
                        point.setTime(((Fibonacci) linesBase).getStartTime());
                        anchorPoints.add(point);
                        item.setAnchorPointArray(anchorPoints);

                        ArrayList<DrawLineCloudItemBean.ScaleValue> scaleValues = new ArrayList<DrawLineCloudItemBean.ScaleValue>();
                        item.setScaleValueArray(scaleValues);

                        items.add(item);
                    } catch (Exception e) {
                        continue;
                    }
                }

                for (CycleLine linesBase : orEmpty(kline.getCycleLines())) {
                    try {

                        DrawLineCloudItemBean item = new DrawLineCloudItemBean();
                        fillItemFromEntity(item, mkID, naID, type, cycles, isOptionContract, linesBase);
                        ArrayList<DrawLineCloudItemBean.AnchorPoint> anchorPoints = new ArrayList<DrawLineCloudItemBean.AnchorPoint>();

                        DrawLineCloudItemBean.AnchorPoint point = new DrawLineCloudItemBean.AnchorPoint();
                        point.setkLineOffsetCount(((CycleLine) linesBase).getStartOffsetNum());
                        point.setPrice(((CycleLine) linesBase).getStartValue());
                        point.setTime(((CycleLine) linesBase).getStartTime());
                        anchorPoints.add(point);

                        point = new DrawLineCloudItemBean.AnchorPoint();
                        point.setkLineOffsetCount(((CycleLine) linesBase).getStopOffsetNum());
                        point.setTime(((CycleLine) linesBase).getStopTime());
                        point.setPrice(((CycleLine) linesBase).getStopValue());
                        anchorPoints.add(point);
                        item.setAnchorPointArray(anchorPoints);

                        ArrayList<DrawLineCloudItemBean.ScaleValue> scaleValues = new ArrayList<DrawLineCloudItemBean.ScaleValue>();
                        item.setScaleValueArray(scaleValues);

                        items.add(item);
                    } catch (Exception e) {
                        continue;
                    }
                }

                for (FlatRuler linesBase : orEmpty(kline.getFlatRulers())) {
                    try {
                        DrawLineCloudItemBean item = new DrawLineCloudItemBean();
                        fillItemFromEntity(item, mkID, naID, type, cycles, isOptionContract, linesBase);
                        ArrayList<DrawLineCloudItemBean.AnchorPoint> anchorPoints = new ArrayList<DrawLineCloudItemBean.AnchorPoint>();

                        DrawLineCloudItemBean.AnchorPoint point = new DrawLineCloudItemBean.AnchorPoint();
                        point.setkLineOffsetCount(0);
                        point.setPrice(((FlatRuler) linesBase).getStartValue());
                        point.setTime(((FlatRuler) linesBase).getStartTime());
                        anchorPoints.add(point);

                        point = new DrawLineCloudItemBean.AnchorPoint();
                        point.setkLineOffsetCount(0);
                        point.setTime(((FlatRuler) linesBase).getStopTime());
                        point.setPrice(((FlatRuler) linesBase).getStopValue());
                        anchorPoints.add(point);
                        item.setAnchorPointArray(anchorPoints);

                        ArrayList<DrawLineCloudItemBean.ScaleValue> scaleValues = new ArrayList<DrawLineCloudItemBean.ScaleValue>();
                        item.setScaleValueArray(scaleValues);

                        items.add(item);
                    } catch (Exception e) {
                        continue;
                    }
                }

                for (TextMark linesBase : orEmpty(kline.getTextMarks())) {
                    try {
                        DrawLineCloudItemBean item = new DrawLineCloudItemBean();
                        fillItemFromEntity(item, mkID, naID, type, cycles, isOptionContract, linesBase);
                        ArrayList<DrawLineCloudItemBean.AnchorPoint> anchorPoints = new ArrayList<DrawLineCloudItemBean.AnchorPoint>();

                        DrawLineCloudItemBean.AnchorPoint point = new DrawLineCloudItemBean.AnchorPoint();
                        point.setkLineOffsetCount(((TextMark) linesBase).getStartOffsetNum());
                        point.setPrice(((TextMark) linesBase).getStartValue());
                        point.setTime(((TextMark) linesBase).getStartTime());
                        anchorPoints.add(point);

                        point = new DrawLineCloudItemBean.AnchorPoint();
                        point.setkLineOffsetCount(((TextMark) linesBase).getStopOffsetNum());
                        point.setTime(((TextMark) linesBase).getStopTime());
                        point.setPrice(((TextMark) linesBase).getStopValue());
                        anchorPoints.add(point);
                        item.setAnchorPointArray(anchorPoints);

                        // The text and its fill and frame flags travel with the item.
                        // saveCloudBean's case 41 restores them only when at least two anchors are
                        // present.
                        item.setMarkText(((TextMark) linesBase).getMarkText());
                        item.setColorIsFill(((TextMark) linesBase).isColorIsFill());
                        item.setNoFrame(((TextMark) linesBase).isNoFrame());

                        ArrayList<DrawLineCloudItemBean.ScaleValue> scaleValues = new ArrayList<DrawLineCloudItemBean.ScaleValue>();
                        item.setScaleValueArray(scaleValues);

                        items.add(item);
                    } catch (Exception e) {
                        continue;
                    }
                }

                for (WaveRuler linesBase : orEmpty(kline.getWaveRulers())) {
                    try {

                        DrawLineCloudItemBean item = new DrawLineCloudItemBean();
                        fillItemFromEntity(item, mkID, naID, type, cycles, isOptionContract, linesBase);
                        ArrayList<DrawLineCloudItemBean.AnchorPoint> anchorPoints = new ArrayList<DrawLineCloudItemBean.AnchorPoint>();

                        DrawLineCloudItemBean.AnchorPoint point = new DrawLineCloudItemBean.AnchorPoint();
                        point.setkLineOffsetCount(((WaveRuler) linesBase).getStartOffsetNum());
                        point.setPrice(((WaveRuler) linesBase).getStartValue());
                        point.setTime(((WaveRuler) linesBase).getStartTime());
                        anchorPoints.add(point);

                        point = new DrawLineCloudItemBean.AnchorPoint();
                        point.setkLineOffsetCount(((WaveRuler) linesBase).getStopOffsetNum());
                        point.setTime(((WaveRuler) linesBase).getStopTime());
                        point.setPrice(((WaveRuler) linesBase).getStopValue());
                        anchorPoints.add(point);

                        point = new DrawLineCloudItemBean.AnchorPoint();
                        point.setkLineOffsetCount(((WaveRuler) linesBase).getThirdOffsetNum());
                        point.setTime(((WaveRuler) linesBase).getThirdTime());
                        point.setPrice(((WaveRuler) linesBase).getThirdValue());
                        anchorPoints.add(point);
                        item.setAnchorPointArray(anchorPoints);

                        ArrayList<DrawLineCloudItemBean.ScaleValue> scaleValues = new ArrayList<DrawLineCloudItemBean.ScaleValue>();
                        // Exactly 8 entries are exported, with no length check. Arrays shorter
                        // than 8 throw and drop the line. saveCloudBean requires more than 7
                        // entries, so these 8 are accepted on import.
                        for (int index = 0; index < 8; index++) {
                            float scale = ((WaveRuler) linesBase).getRatios()[index];
                            int enable = ((WaveRuler) linesBase).getChecks()[index];
                            DrawLineCloudItemBean.ScaleValue scaleValue = new DrawLineCloudItemBean.ScaleValue();
                            scaleValue.setEnabled(enable);
                            scaleValue.setValue(scale);
                            scaleValues.add(scaleValue);
                        }
                        item.setScaleValueArray(scaleValues);

                        items.add(item);
                    } catch (Exception e) {
                        continue;
                    }
                }

                for (SpreadRuler linesBase : orEmpty(kline.getSpreadRulers())) {
                    try {

                        DrawLineCloudItemBean item = new DrawLineCloudItemBean();
                        fillItemFromEntity(item, mkID, naID, type, cycles, isOptionContract, linesBase);
                        ArrayList<DrawLineCloudItemBean.AnchorPoint> anchorPoints = new ArrayList<DrawLineCloudItemBean.AnchorPoint>();

                        DrawLineCloudItemBean.AnchorPoint point = new DrawLineCloudItemBean.AnchorPoint();
                        point.setkLineOffsetCount(0);
                        point.setPrice(((SpreadRuler) linesBase).getStartValue());
                        point.setTime(((SpreadRuler) linesBase).getStartTime());
                        anchorPoints.add(point);

                        point = new DrawLineCloudItemBean.AnchorPoint();
                        point.setkLineOffsetCount(0);
                        point.setTime(((SpreadRuler) linesBase).getStopTime());
                        point.setPrice(((SpreadRuler) linesBase).getStopValue());
                        anchorPoints.add(point);
                        item.setAnchorPointArray(anchorPoints);

                        ArrayList<DrawLineCloudItemBean.ScaleValue> scaleValues = new ArrayList<DrawLineCloudItemBean.ScaleValue>();
                        item.setScaleValueArray(scaleValues);

                        items.add(item);
                    } catch (Exception e) {
                        continue;
                    }
                }

            } catch (Exception e) {
                // Failures that reach here come from parsing the key or from reading the entity's
                // lists, and a null entity also lands here with an empty name. Items already added
                // for this entity stay in the list.
                String name = "";
                if (kline != null) {
                    name = kline.getKey();
                }
                AppUtils.logConcatException("生成云同步画线数据错误:",name,e,true);
            }

        }
    }

    /**
     * Gives the enhanced for loops an empty list to walk when an entity has no shapes of a type. A
     * non-null list is returned as the same object.
     */
    private static <T> List<T> orEmpty(List<T> list) {
        return list == null ? new ArrayList<T>() : list;
    }

    /**
     * Copies the style fields shared by every shape. Each is the mirror of a setter in
     * saveCloudBean: colours, identify from ruleType, lock as 1 or 0, line style, pen style, width
     * and price position. Modify time is not exported, and saveCloudBean sets it equal to add
     * time.
     */
    private void fillItemFromEntity(DrawLineCloudItemBean item, int mkID, int naID, int type, int[] cycles, int isOptionContract, LinesBaseEntity linesBase) {

        item.setMarketID(mkID);
        item.setNameID(naID);

        // Add time is the only timestamp exported per line.
        item.setAddTime(linesBase.getAddTime());
        item.setCharType(type);
        item.setDarkColor(linesBase.getColorDark());
        item.setLightColor(linesBase.getColorLight());

        item.setIdentify(linesBase.getRuleType());
        item.setLinesLock(linesBase.isLocked() ? 1 : 0);
        item.setLineStyle(linesBase.getLineType());

        item.setPenStyle(linesBase.getDashPathType());
        item.setIsOptionContract(isOptionContract);
        item.setPriceShowType(linesBase.getPriceTaggingPosition());

        item.setWidth(linesBase.getLineWidthType());
        // Only type 1 items carry the parsed count and type. saveCloudBean reads the cycle only
        // for charType 1, so the -1/-1 written below never reaches toCycleCode.
        if (type == 1) {

            DrawLineCloudItemBean.Cycle cycleBean = new DrawLineCloudItemBean.Cycle();
            cycleBean.setCount(cycles[0]);
            cycleBean.setType(cycles[1]);
            item.setCycle(cycleBean);
        } else {
            // Type 0 items still get a Cycle object, with -1 for both count and type, instead of
            // none.
            DrawLineCloudItemBean.Cycle cycleBean = new DrawLineCloudItemBean.Cycle();
            cycleBean.setCount(-1);
            cycleBean.setType(-1);
            item.setCycle(cycleBean);
        }

    }
}
