/*
 * Receives a delay-time INI file in chunks, parses it into the static delayTimes map and caches
 * the result as JSON for later loads. saveDownload appends chunks to a temp file. On the last
 * chunk it copies the temp file to file_path and calls parseIniFile. parseIniFile reads
 * DelayTimeMarket.ini through ServerIpSelector.openConfigReader, or the bundled GBK asset, and
 * writes {FileVersion, delayTimeMarket} to the JSON cache. loadConfig rebuilds delayTimes from
 * that cache, and getFileVersion reads its FileVersion. When stored data can't be read, both paths
 * delete it and parse the bundled INI instead.
 */
package com.dorrazo.advanced.bambooutils.utils;

import android.content.Context;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONObject;

public class DelayTimeMarketConfig extends JsonFileStore{


    /**
     * The key is a market id for uniform-time markets, or "market,name" for per-item times. Each
     * value is a delay string, with "0" used when the file gives none.
     */
    public static HashMap<String, String> delayTimes = new HashMap<>();
    private  static  DelayTimeMarketConfig instance=null;
    /**
     * Lazily creates the single shared instance on the first call.
     */
    public static  DelayTimeMarketConfig getInstance(){
        if(null==instance){
            instance = new DelayTimeMarketConfig();
        }
        return instance;
    }
    /**
     * Name of the JSON cache under getFilesDir, passed to the inherited loadJson and
     * openOutputStream.
     */
    private String fileName = "DelayTimeMarket.json";
    /**
     * A failed chunk write is logged but does not stop the isLast step. That step still copies
     * whatever the temp file holds and, when that succeeds, sets the config IP flag to true.
     */
    public void saveDownload(Context context, byte[] data, String file_path, String version, boolean isLast) {
        // MODE_APPEND adds each chunk to this temp file in call order.
        String tmpName = ServerIpSelector.buildFileName(file_path, "Temp.ini");
        try {
            FileOutputStream fos = context.openFileOutput(tmpName, android.content.Context.MODE_APPEND);
            fos.write(data);
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ServerIpSelector.updateConfigIpFlag(false);
            AppLogger.logException("保存DelayTimeMarket.ini报错:" + file_path, e, false);
        } catch (IOException e) {
            e.printStackTrace();
            ServerIpSelector.updateConfigIpFlag(false);
            AppLogger.logException("保存DelayTimeMarket.ini报错:" + file_path, e, false);
        }
        if (isLast) {
            AppUtils.logConcatTags("接收文件结束...", tmpName, "Quote", "Other");
            try {
                // The old target is removed before the temp contents are copied over in one read.
                ServerIpSelector.deleteConfigFile(context, file_path);
                FileInputStream fileInput = context.openFileInput(tmpName);
                FileOutputStream fileOutput = context.openFileOutput(file_path, Context.MODE_PRIVATE);
                byte[] buff = new byte[fileInput.available()];
                fileInput.read(buff);
                fileInput.close();
                fileOutput.write(buff);
                fileOutput.close();
                // The temp file is removed here after the copy, or in the catch block on failure,
                // so the next download starts from an empty temp file.
                ServerIpSelector.deleteConfigFile(context, tmpName);
                // parseIniFile catches its own exceptions, so the flag is set to true even if
                // parsing fell back to the bundled asset.
                parseIniFile(context,version,false);
                ServerIpSelector.updateConfigIpFlag(true);
            } catch (Exception e) {
                e.printStackTrace();
                ServerIpSelector.deleteConfigFile(context, tmpName);
            }
        }
    }
    /**
     * Each line has all whitespace removed, so "Item1 = 5" becomes "Item1=5". A section header
     * resets uniformTime. [MARKET] Item lines collect market ids, so a market must be listed there
     * before its DelayTime_MarketId<market> section. With uniformTime=1, a later "delaytime:15"
     * maps "5" to "15". Otherwise "Item1=ABC:10" maps "5,ABC" to "10".
     */
    private void parseIniFile(Context context,String version,boolean isDefault) {
        BufferedReader reader = null;
        try {
            if (isDefault) {
                InputStream is = context.getResources().getAssets().open("configs/DelayTimeMarket.ini");
                reader = new BufferedReader(new InputStreamReader(is,"GBK"));
            } else {
                reader = ServerIpSelector.openConfigReader(context, "DelayTimeMarket.ini", false);
            }

             // Mirrors delayTimes, but keeps file order for the JSON cache.
             LinkedHashMap<String, String> map = new LinkedHashMap<>();//用于存放从ini文件中读出来的key/value对
             ArrayList<String> markets = new ArrayList<>();
             delayTimes.clear();
            String sectionTag = null;
            boolean uniformTime = false;
            String line;
            while ((line = reader.readLine()) != null) {
                //去除空格
                line = line.replaceAll("\\s","");
                if (line.matches("\\[.*\\]")) {
                    sectionTag = line.replaceFirst("\\[(.*)\\]", "$1");
                    uniformTime = false;
                }
                if (null != sectionTag) {
                    if ("MARKET".equals(sectionTag)) {
                        if (line.startsWith("Item")) {
                            // A line with nothing after "=" throws an index error, which sends the
                            // whole parse to the default fallback.
                            String market = line.split("=")[1];
                            markets.add(market);
                        }
                    } else {
                        for (String market : markets) {
                            if (("DelayTime_MarketId" + market).equals(sectionTag)) {
                                // uniformTime must appear before the delaytime line in the same
                                // section to take effect.
                                if (line.startsWith("uniformTime=") && "1".equals(line.split("=")[1])) {
                                    uniformTime = true;
                                }
                                if (uniformTime) {
                                    if (line.startsWith("delaytime:")) {
                                        // The -1 limit keeps the trailing empty field, so
                                        // "delaytime:" yields "" and stores "0" instead of
                                        // throwing.
                                        String time = line.split(":", -1)[1];
                                        if("".equals(time)){
                                            delayTimes.put(market,"0");
                                            map.put(market,"0");
                                        }else{
                                            delayTimes.put(market, time);
                                            map.put(market, time);
                                        }
                                    }
                                } else {
                                    if (line.startsWith("Item")) {
                                        // An item without ":" gets time "0". For example,
                                        // "Item2=ABC" maps "5,ABC" to "0".
                                        String[] items = line.split("=")[1].split(":");
                                        String name = items[0];
                                        String time = items.length > 1 ? items[1] : "0";
                                        delayTimes.put(market + "," + name, time);
                                        map.put(market + "," + name, "" + time);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            Iterator<String> it = map.keySet().iterator();
            JSONObject json = new JSONObject();
            // This fastjson object is ordered (second argument true), so the cache entries follow
            // the map's insertion order.
            com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject(16, true);
            while (it.hasNext()){
                String key = it.next();
                jsonObject.put(key, map.get(key));
            }
            json.put("FileVersion", version);
            json.put("delayTimeMarket",jsonObject);
            FileOutputStream output = null;
            try {
                // The cache is written as UTF-8 even though the INI is read as GBK. A write
                // failure is only logged, and delayTimes still holds the parsed values.
                output = openOutputStream(context.getFilesDir().getAbsolutePath() + File.separator, fileName, Context.MODE_PRIVATE);
                output.write(json.toString().getBytes("utf-8"));
            } catch (Exception e){
                AppLogger.logException("保存DelayTimeMarket.ini文件错误",e,true);
            } finally {
                try{
                    output.close();
                } catch (Exception e){
                    AppLogger.logException("保存DelayTimeMarket.ini文件错误",e,true);
                }
            }
        } catch (Exception e) {
            // Only a non-default failure deletes the stored INI and parses the asset with the
            // fixed fallback version. A default failure only logs, so there is at most one retry,
            // and the retry clears any partial entries.
            if (!isDefault) {
                ServerIpSelector.deleteConfigFile(context, "DelayTimeMarket.ini");
                parseIniFile(context, "1.0.0.6", true);
            }
            AppLogger.logException("读取DelayTimeMarket.ini文件内容错误", e, true);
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
     * delayTimes is cleared only once the cache has loaded. A null result from loadJson, a missing
     * "delayTimeMarket" or a non-string value sends a non-default call into the same fallback.
     * That fallback deletes both files and rebuilds the cache from the bundled INI.
     */
    public void loadConfig(Context context, boolean isDefault) {
        JSONObject jsonObject;
        try {
            jsonObject = loadJson(context.getFilesDir().getAbsolutePath() + File.separator, fileName, false);
            if (jsonObject != null) {
                delayTimes.clear();
                // Re-parsing via toString works whatever object type get returns for the nested
                // map.
                JSONObject map = new JSONObject(jsonObject.get("delayTimeMarket").toString());
                Iterator<String> it = map.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    String value = (String) map.get(key);
                    delayTimes.put(key, value);
                }
            } else if (!isDefault) {
                ServerIpSelector.deleteConfigFile(context, "DelayTimeMarket.ini");
                ServerIpSelector.deleteConfigFile(context, fileName);
                parseIniFile(context, "1.0.0.6", true);
            }

        } catch (Exception e) {
            if (!isDefault) {
                ServerIpSelector.deleteConfigFile(context, "DelayTimeMarket.ini");
                ServerIpSelector.deleteConfigFile(context, fileName);
                parseIniFile(context, "1.0.0.6", true);
            }
            AppLogger.logException("读取DelayTimeMarket.json文件内容错误", e, true);
        }
    }




    /**
     * 获取配置文件的版本号
     */
    public String getFileVersion() {
        // Uses the application context from AppInitializer, and returns the fixed fallback when
        // the cache is absent or has no FileVersion.
        String version = "1.0.0.6";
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
