/*
 * Receives an extended-rights INI file in chunks, parses it into three static collections and
 * caches the result as JSON. saveDownload appends chunks to a temp file and, on the last chunk,
 * copies it to file_path and calls parseIniFile. parseIniFile fills marketCodes, marketRights and
 * pageNames and writes {FileVersion, extentedRights, marketName} to the cache. loadConfig rebuilds
 * the same collections from that cache, and getFileVersion reads its FileVersion. The inherited
 * listener is notified after a finished download and after any loadConfig that does not throw.
 */
package com.dorrazo.advanced.bambooutils.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import app.init.AppInitializer;
import app.serverip.ServerIpSelector;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExtentedRightsConfig extends JsonFileStore{

    /**
     * Both maps are keyed by market id and filled from the same "id,code:right" entry.
     */
    public static HashMap<String, String> marketCodes = new HashMap<String, String>();
    public static HashMap<String, String> marketRights = new HashMap<String, String>();
    /**
     * A synchronized list, kept free of duplicates when parsed from the INI.
     */
    public static List<String> pageNames = Collections.synchronizedList(new ArrayList<String>());
    private  static  ExtentedRightsConfig instance = null;
    /**
     * Lazily creates the single shared instance on the first call.
     */
    public  static  ExtentedRightsConfig getInstance(){
        if (instance==null){
            instance = new ExtentedRightsConfig();
        }
        return instance;
    }
    /**
     * Name of the JSON cache under getFilesDir, used with the inherited loadJson and
     * openOutputStream.
     */
    private String fileName = "ExtentedRights.json";

    /**
     * A failed chunk write only logs and clears the flag, and the isLast step still runs. If the
     * listener throws, the catch deletes the temp file and the flag is not set to true.
     */
    public void saveDownload(Context context, byte[] data, String file_path, String version, boolean isLast) {
        String tmpName = ServerIpSelector.buildFileName(file_path, "Temp.ini");
        FileOutputStream fos = null;
        try {
            fos = context.openFileOutput(tmpName, android.content.Context.MODE_APPEND);
            fos.write(data);
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ServerIpSelector.updateConfigIpFlag(false);
            AppLogger.logException("保存ExtentedRights.ini报错:" + file_path, e, false);
        } catch (IOException e) {
            e.printStackTrace();
            ServerIpSelector.updateConfigIpFlag(false);
            AppLogger.logException("保存ExtentedRights.ini报错:" + file_path, e, false);
        } finally {
            // This closes the stream again after a successful write. A second close on a
            // FileOutputStream has no effect.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
        if (isLast) {
            AppUtils.logConcatTags("接收文件结束...", tmpName, "Quote", "Other");
            try {
                // The old target is deleted, then the temp contents are copied in one read and the
                // temp file is removed.
                ServerIpSelector.deleteConfigFile(context, file_path);
                FileInputStream fileInput = context.openFileInput(tmpName);
                FileOutputStream fileOutput = context.openFileOutput(file_path, Context.MODE_PRIVATE);
                byte[] buff = new byte[fileInput.available()];
                fileInput.read(buff);
                fileInput.close();
                fileOutput.write(buff);
                fileOutput.close();
                ServerIpSelector.deleteConfigFile(context, tmpName);
                parseIniFile(context,version,false);
                // The listener runs after parsing and before the flag goes true, so it sees the
                // new collections.
                if (listener != null)
                    listener.onComplete();
                ServerIpSelector.updateConfigIpFlag(true);
            } catch (Exception e) {
                e.printStackTrace();
                ServerIpSelector.deleteConfigFile(context, tmpName);
            }
        }
    }
    /**
     * Whitespace is stripped from every line. In [MarketRightsIndex_DelayTime], "Item1=5,AB:1"
     * puts 5→AB in marketCodes, 5→1 in marketRights and 5→"AB:1" in the cache map. An entry
     * missing "," or ":" throws, which sends the parse to the asset fallback.
     * [CheckMarketRightPage] pageName lines add page names.
     */
    private void parseIniFile(Context context,String version,boolean isDefault) {
        BufferedReader reader = null;
        try {
            if (isDefault) {
                InputStream is = context.getResources().getAssets().open("configs/ExtentedRights.ini");
                reader = new BufferedReader(new InputStreamReader(is,"GBK"));
            } else {
                reader = ServerIpSelector.openConfigReader(context, "ExtentedRights.ini", false);
            }

            LinkedHashMap<String, String> map = new LinkedHashMap<>();//用于存放从ini文件中读出来的key/value对
            marketCodes.clear();
            marketRights.clear();
            // All three are cleared before reading, so a retry from the asset starts empty.
            pageNames.clear();
            String sectionTag = null;
            String line;
            while ((line = reader.readLine()) != null) {
                //去除空格
                line = line.replaceAll("\\s","");
                if (line.matches("\\[.*\\]")) {
                    sectionTag = line.replaceFirst("\\[(.*)\\]", "$1");
                }
                if (null != sectionTag) {
                    if("MarketRightsIndex_DelayTime".equals(sectionTag)) {
                        if (line.startsWith("Item")) {
                            String market = line.split("=")[1];
                            String marketId = market.split(",")[0];
                            String code = market.split(",")[1];
                            String marketCode = code.split(":")[0];
                            String marketRight = code.split(":")[1];
                            marketCodes.put(marketId, marketCode);
                            marketRights.put(marketId, marketRight);
                            // The cache keeps "code:right" together, and loadConfig splits it back
                            // apart.
                            map.put(marketId, market.split(",")[1]);
                        }
                    }else if ("CheckMarketRightPage".equals(sectionTag)){
                        if (line.startsWith("pageName")) {
                            String pageName = line.split("=")[1];
                            // Empty names and names already in the list are skipped.
                            if (!TextUtils.isEmpty(pageName) && !pageNames.contains(pageName.trim())) {
                                pageNames.add(pageName.trim());
                            }
                        }
                    }
                }
            }
            Iterator<String> it = map.keySet().iterator();
            JSONObject json = new JSONObject();
            com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject(16, true);
            while (it.hasNext()){
                String key = it.next();
                jsonObject.put(key, map.get(key));
            }
            json.put("FileVersion", version);
            json.put("extentedRights",jsonObject);
            // The page names are stored under "marketName", the key loadConfig reads back.
            json.put("marketName",new JSONArray(pageNames));
            FileOutputStream output = null;
            try {
                output = openOutputStream(context.getFilesDir().getAbsolutePath() + File.separator, fileName, Context.MODE_PRIVATE);
                output.write(json.toString().getBytes("utf-8"));
            } catch (Exception e){
                AppLogger.logException("保存ExtentedRights.ini文件错误",e,true);
            } finally {
                try{
                    output.close();
                } catch (Exception e){
                    AppLogger.logException("保存ExtentedRights.ini文件错误",e,true);
                }
            }
        } catch (Exception e) {
            // Only a non-default failure deletes the stored INI and parses the asset with the
            // fixed fallback version. A default failure only logs.
            if (!isDefault) {
                ServerIpSelector.deleteConfigFile(context, "ExtentedRights.ini");
                parseIniFile(context, "1.0.0.17", true);
            }
            AppLogger.logException("读取ExtentedRights.ini文件内容错误", e, true);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
    /**
     * Each "extentedRights" value must contain ":", or the split throws. A missing "marketName"
     * array also throws in org.json. Either error sends a non-default call into the fallback,
     * which deletes both files and reparses the bundled INI.
     */
    public void loadConfig(Context context, boolean isDefault) {
        JSONObject jsonObject;
        try {
            jsonObject = loadJson(context.getFilesDir().getAbsolutePath() + File.separator, fileName, false);
            if (jsonObject != null) {
                marketCodes.clear();
                marketRights.clear();
                pageNames.clear();
                JSONObject map = new JSONObject(jsonObject.get("extentedRights").toString());
                Iterator<String> it = map.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    String value = (String) map.get(key);
                    String code = value.split(":")[0];
                    String right = value.split(":")[1];
                    marketCodes.put(key, code);
                    marketRights.put(key, right);
                }
                JSONArray array = jsonObject.getJSONArray("marketName");
                if (null != array) {
                    // fastjson converts the org.json array into a List<String>.
                    List<String> pages = JSON.parseArray(array.toString(), String.class);
                    if(null != pages) {
                        pageNames.addAll(pages);
                    }
                }
            } else if (!isDefault) {
                ServerIpSelector.deleteConfigFile(context, "ExtentedRights.ini");
                ServerIpSelector.deleteConfigFile(context, fileName);
                parseIniFile(context, "1.0.0.17", true);
            }
            // This is reached after a normal load, after the fallback branch, and also when
            // isDefault is true and loadJson returned null. It is not reached when an exception is
            // thrown.
            if (listener != null)
                listener.onComplete();
        } catch (Exception e) {
            if (!isDefault) {
                ServerIpSelector.deleteConfigFile(context, "ExtentedRights.ini");
                ServerIpSelector.deleteConfigFile(context, fileName);
                parseIniFile(context, "1.0.0.17", true);
            }
            AppLogger.logException("读取ExtentedRights.json文件内容错误", e, true);
        }
    }

    /**
     * 获取配置文件的版本号
     */
    public String getFileVersion() {
        // Uses the application context from AppInitializer, and returns the fixed fallback when
        // the cache is absent or has no FileVersion.
        String version = "1.0.0.17";
        JSONObject jsonObject;
        try {
            jsonObject = loadJson(AppInitializer.getContext().getFilesDir().getAbsolutePath() + File.separator, fileName, false);
            if (jsonObject != null) {
                version = jsonObject.getString("FileVersion");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return version;
    }
}
