/*
 * Keeps the mapping from each continuous series to its dated actual contracts, held in the shared
 * map SeriesToTradeConManager.seriesBeans and cached as a JSON file in the app files directory. A
 * downloaded ini is saved by writeConfigFile or copyConfigFile and then parsed by loadIniConfig.
 * That parse merges its sections into the shared map and rewrites the JSON cache with the version
 * passed in. loadJsonConfig fills the map from that cache; when the cache is missing or
 * unreadable, it deletes both files, rebuilds the cache from the bundled asset with version "0"
 * and reads it again. getFileVersion reads back the version stored in the cache.
 */
package com.dorrazo.advanced.communication.configcenter;

import android.content.Context;

import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import app.init.AppInitializer;
import app.serverip.ServerIpSelector;
import com.dorrazo.advanced.bambooutils.utils.JsonFileStore;
import com.dorrazo.advanced.bambooutils.utils.SeriesToTradeConManager;
import com.dorrazo.advanced.bambooutils.utils.SortComparator;
import com.dorrazo.advanced.communication.market.struct.SeriesToTradeConBean;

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
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：主连合约信息
 */
public class SeriesToTradeConfigManager extends JsonFileStore {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static SeriesToTradeConfigManager instance;
    /**
     * Name of the JSON cache under the app files directory: the file loadIniConfig writes and
     * loadJsonConfig and getFileVersion read.
     */
    private String configFileName = "ConfigCenterSeriesToTradeCon.json";

    public static SeriesToTradeConfigManager getInstance() {
        if (instance == null) {
            instance = new SeriesToTradeConfigManager();
        }
        return instance;
    }

    /**
     * 获取主连合约的JSON数据版本号
     * @return
     */
    public String getFileVersion() {
        // Stays "0" when loadJson returns null or any step throws, for example when getString
        // finds no FileVersion key, since every exception is caught here.
        String fileVersion ="0";
        try {
            JSONObject jsonObject = loadJson(AppInitializer.getContext().getFilesDir().getAbsolutePath() + File.separator, configFileName, false);
            if (jsonObject != null) {
                fileVersion = jsonObject.getString("FileVersion");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileVersion;
    }
    /**
     * 将传入的文件内容写到应用目录下面
     * @param buffer 字节流
     * @param contentName 文件名称
     * @param fileVersion 文件版本号
     */
    public void writeConfigFile(Context context, byte[] buffer, String contentName, String fileVersion) {
        // Parsing and setting the flag true run after the catch blocks, only when the write
        // succeeded.
        FileOutputStream fsOs;
        try {
            //删除老的配置文件
            ServerIpSelector.deleteConfigFile(context, contentName);
            // MODE_PRIVATE replaces any existing content, and close runs in finally even if write
            // throws; a failing close also lands in the IOException branch.
            fsOs = context.openFileOutput(contentName, Context.MODE_PRIVATE);
            try {
                fsOs.write(buffer);
            } finally {
                fsOs.close();
            }
        } catch (FileNotFoundException e) {
            // On failure the flag is cleared and the method returns early, so the cached JSON and
            // the shared map keep their prior contents.
            e.printStackTrace();
            //写文件出现异常
            ServerIpSelector.updateConfigIpFlag(false);
            AppLogger.logException("保存"+"ConfigCenterSeriesToTradeCon.ini报错:"+contentName,e,false);
            return;
        } catch (IOException e) {
            e.printStackTrace();
            //写文件出现异常
            ServerIpSelector.updateConfigIpFlag(false);
            AppLogger.logException("保存"+"ConfigCenterSeriesToTradeCon.ini报错:"+contentName,e,false);
            return;
        }
        // The parse that follows reads the fixed name ConfigCenterSeriesToTradeCon.ini, not
        // contentName. The flag is set true even if that parse fell back to the bundled asset,
        // because loadIniConfig catches its own exceptions.
        AppUtils.logConcatTags("接收文件结束...", contentName, "Config", "Other");
        //解析配置文件
        loadIniConfig(context, fileVersion,false);
        //进行配置文件的应用
        ServerIpSelector.updateConfigIpFlag(true);
    }

    /**
     * 描述：读取外部ini配置文件
     *
     * @param context
     * @param fileVersion
     */
    private void loadIniConfig(Context context, String fileVersion, boolean forceLoadInner) {
        // Merges each SeriesId section into SeriesToTradeConManager.seriesBeans, then rewrites the JSON cache
        // from the whole map. Any failure deletes the downloaded ini and retries once with the
        // bundled asset. forceLoadInner stops further recursion.
        BufferedReader bufferedReader = null;
        try {
            // The bundled asset is decoded as GBK; for the downloaded file, the reader and its
            // encoding come from ServerIpSelector.openConfigReader.
            if (forceLoadInner) {
                // 读取固定本地配置文件
                InputStream is = context.getResources().getAssets().open("configs/SeriesToTradeCon.ini");
                bufferedReader = new BufferedReader(new InputStreamReader(is, "GBK"));
            } else {
                // 读取在客户端系统中指定目录下的文件
                bufferedReader = ServerIpSelector.openConfigReader(context, "ConfigCenterSeriesToTradeCon.ini", true);
            }
            String tmpLine;
            String contentName = null;
            // Collects SERIES entries: SeriesId1=IF maps key SeriesId1 to series IF. Later
            // [SeriesId1] sections look up their series name here, and a section whose key is not
            // yet in this map gets a null series name.
            Map<String,String> guidMap = new HashMap<>();
            while ((tmpLine = bufferedReader.readLine()) != null) {
                // 去除所有空格、换行、制表符
                tmpLine = tmpLine.replaceAll("\\s", "");
                // Whitespace was stripped above, so a header written as [ SeriesId1 ] yields
                // SeriesId1. contentName keeps the last header seen, and lines before any header
                // are ignored.
                if (tmpLine.matches("\\[.*\\]")) {
                    // 节点名获取
                    contentName = tmpLine.replaceFirst("\\[(.*)\\]", "$1");
                }
                if (null != contentName) {
                    if ("SERIES".equals(contentName)) {
                        //读取主连合约与其ID标识
                        if(tmpLine.startsWith("SeriesId")){
                            // SeriesId1=IF becomes SeriesId1-IF, and the split gives key SeriesId1
                            // and value IF; the greedy first group splits at the last '='.
                            tmpLine = tmpLine.replaceFirst("(.*)=(.*)", "$1-$2");
                            String[] idAndContentName = tmpLine.split("-");
                            guidMap.put(idAndContentName[0],idAndContentName[1]);
                        }
                    } else if(contentName.startsWith("SeriesId")){
                        //读取主连的合约对应的实际合约
                        ArrayList<SeriesToTradeConBean> beans = new ArrayList<>();
                        // Only the Num line matters in a SeriesId section. readTradeConList
                        // consumes the following entry lines from the same reader, so this loop
                        // resumes after the last TradeCon line it read.
                        if (tmpLine.startsWith("Num")) {
                            // 读取合约数据
                            tmpLine = tmpLine.replaceFirst(".*=(.*)", "$1");
                            // Num=3 gives 3; a non-numeric value throws NumberFormatException,
                            // which the outer catch turns into the asset fallback.
                            int num = Integer.parseInt(tmpLine);
                            beans = readTradeConList(num, bufferedReader);
                            if (beans != null && beans.size() > 0) {
                                //根据时间顺序排序
                                Collections.sort(beans, new SortComparator(new SeriesToTradeConBean(), 1));
                                //包装数据
                                String series = guidMap.get(contentName);
                                // Replaces any list already stored for this series; series from
                                // other sections or from earlier loads stay in the map.
                                SeriesToTradeConManager.seriesBeans.put(series,beans);
                            }
                        }
                    }
                }
            }
            //转成json格式
            String series;
            // Serializes the whole shared map, so the cache also holds series kept from earlier
            // loads. The resulting shape is FileVersion plus a SeriesToTradeCon object keyed by
            // series.
            Iterator iterator = SeriesToTradeConManager.seriesBeans.keySet().iterator();
            JSONArray jsonArray;
            JSONObject jsonObject = new JSONObject();
            JSONObject jsonSeriesToTradeCon = new JSONObject();
            while (iterator.hasNext()){
                series = (String) iterator.next();
                jsonArray = SeriesToTradeConBean.changeBeanListToJsonArray(SeriesToTradeConManager.seriesBeans.get(series));
                jsonSeriesToTradeCon.put(series,jsonArray);
            }
            jsonObject.put("FileVersion",fileVersion);
            jsonObject.put("SeriesToTradeCon",jsonSeriesToTradeCon);
            //存进本地
            FileOutputStream fileOutputStream = null;
            try {
                String path = context.getFilesDir().getAbsolutePath() + File.separator;
                fileOutputStream = openOutputStream(path, configFileName, Context.MODE_PRIVATE);
                // Written as UTF-8 whatever the ini encoding was. A write error is only logged, so
                // the map is updated while the cache may keep older contents.
                fileOutputStream.write(jsonObject.toString().getBytes("utf-8"));
            } catch (Exception e) {
                AppLogger.logException("保存" + "ConfigCenterSeriesToTradeCon.ini" + "文件错误", e,true);
            } finally {
                try {
                    fileOutputStream.close();
                } catch (Exception e2) {
                    AppLogger.logException("保存" + "ConfigCenterSeriesToTradeCon.ini" + "文件错误", e2,true);
                }
            }
        } catch (Exception e) {
            // 外部文件出错，改读内置配置文件
            if (!forceLoadInner) {
                // Removes the bad download and rebuilds from the asset with version "0". The inner
                // call passes forceLoadInner true, so an error in the asset is logged without
                // another retry.
                ServerIpSelector.deleteConfigFile(context, "ConfigCenterSeriesToTradeCon.ini");
                loadIniConfig(context, "0", true);
            }
            AppLogger.logException("读取"+ "ConfigCenterSeriesToTradeCon.ini"+"文件内容错误", e,true);
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
        }
    }

    /**
     * 描述：读取主连的合约对应的实际合约
     * @param num 要读取的合约条目数
     * @param bufferedReader 文件读入流
     * @return
     */
    private static ArrayList<SeriesToTradeConBean> readTradeConList(int num, BufferedReader bufferedReader) {
        // Stays null until the first TradeCon line, so a num of zero or less, or a file that ends
        // before any TradeCon line, returns null.
        ArrayList<SeriesToTradeConBean> beanList = null;
        String line;
        SeriesToTradeConBean bean = null;
        String value;
        try {
            // num counts completed entries. A Date line starts a new bean, Time and CTradeCon fill
            // it, and only a TradeCon line adds it and decrements num; other lines are skipped.
            // For num 2, the lines Date, Time, CTradeCon, TradeCon, Date, Time, CTradeCon,
            // TradeCon give two beans and leave the reader just past the second TradeCon.
            while (num > 0) {
                line = bufferedReader.readLine();
                if (line == null) {
                    // End of file ends the loop early and returns whatever entries were completed.
                    break;
                }
                line = line.replaceAll("\\s", "");
                if (line.startsWith("Date")) {
                    // 日期
                    bean = new SeriesToTradeConBean();
                    value = line.replaceFirst(".*=(.*)", "$1");
                    bean.setDate(value);

                } else if (line.startsWith("Time")) {
                    // 时间
                    value = line.replaceFirst(".*=(.*)", "$1");
                    bean.setTime(value);

                } else if (line.startsWith("CTradeCon")) {
                    // 主力合约
                    value = line.replaceFirst(".*=(.*)", "$1");
                    bean.setCTradeCon(value);

                } else if (line.startsWith("TradeCon")) {
                    // 实际合约
                    value = line.replaceFirst(".*=(.*)", "$1");
                    bean.setTradeCon(value);
                    if (beanList == null) {
                        beanList = new ArrayList<>();
                    }
                    beanList.add(bean);
                    num--;
                    bean = null;
                }
            }
        } catch (Exception e) {
            AppLogger.logException("ConfigCenterSeriesToTradeCon 读取主连合约对应的实际合约错误", e,true);
            // Any exception discards the partial list; the caller skips the section when it gets
            // null.
            return null;
        }

        return beanList;
    }

    /**
     * 读取json格式的主连合约对应的实际合约
     *
     */
    public void loadJsonConfig(Context context, boolean forceLoadInner, int loadIniLevel) {

        try {
            String path = context.getFilesDir().getAbsolutePath() + File.separator;
            JSONObject jsonSeriesToTradeCon;
            // Reads the cache written by loadIniConfig; its SeriesToTradeCon object maps each
            // series to an array of entries.
            JSONObject jsonObject = loadJson(path,configFileName,false);
            if(jsonObject != null){
                jsonSeriesToTradeCon = (JSONObject) jsonObject.get("SeriesToTradeCon");
            }else {
                // With no cache, deletes the downloaded ini and the cache, rebuilds the cache from
                // the asset, then reads it once more. Passing forceLoadInner true on that second
                // call stops the recursion.
                if (!forceLoadInner) {
                    ServerIpSelector.deleteConfigFile(context, "ConfigCenterSeriesToTradeCon.ini");
                    ServerIpSelector.deleteConfigFile(context, configFileName);
                    loadIniConfig(context, "0", true);
                    loadJsonConfig(context, true, 2);
                }
                return;
            }
            Iterator iterator;
            String series;
            JSONArray jsonArray;
            ArrayList<SeriesToTradeConBean> beans;
            iterator = jsonSeriesToTradeCon.keys();
            while (iterator.hasNext()){
                 series = (String) iterator.next();
                 jsonArray =  jsonSeriesToTradeCon.getJSONArray(series);
                 beans = SeriesToTradeConBean.changeJsonArrayToBeanList(jsonArray);
                //根据时间顺序排序
                Collections.sort(beans, new SortComparator(new SeriesToTradeConBean(), 1));
                // Empty arrays are dropped, so a series with no entries keeps any list already in
                // the map.
                if(beans.size()>0){
                    SeriesToTradeConManager.seriesBeans.put(series, beans);
                }
            }
        } catch (Exception ex) {
            // Same rebuild as the missing-cache path, here for a cache that exists but fails to
            // parse, for example one with no SeriesToTradeCon key.
            if (!forceLoadInner) {
                ServerIpSelector.deleteConfigFile(context, "ConfigCenterSeriesToTradeCon.ini");
                ServerIpSelector.deleteConfigFile(context, configFileName);

                loadIniConfig(context, "0", true);
                loadJsonConfig(context, true, 3);
            }
            AppLogger.logException("读取"+ "ConfigCenterSeriesToTradeCon.json"+"文件内容错误", ex,true);
        }
    }
    /*
     * 描述：拷贝配置文件
     *
     * @param context
     */
    public void copyConfigFile(Context context, String oldFileName, String newfileName,String deleteFileName, String fileVersion) {
        try {
            // 清除本地原有文件
            ServerIpSelector.deleteConfigFile(context, newfileName);
            // Clears both the target name and deleteFileName before copying.
            ServerIpSelector.deleteConfigFile(context, deleteFileName);

            // Copies oldFileName to newfileName in one buffer sized by available(), then deletes
            // the source; both streams are closed in finally blocks.
            FileInputStream in = context.openFileInput(oldFileName);
            try {
                FileOutputStream out = context.openFileOutput(newfileName, Context.MODE_PRIVATE);
                try {
                    byte[] buffer = new byte[in.available()];
                    in.read(buffer);
                    out.write(buffer);
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
            ServerIpSelector.deleteConfigFile(context, oldFileName);

            // Parses the fixed ConfigCenterSeriesToTradeCon.ini, not newfileName. Any failure in
            // the copy is only printed and skips this parse.
            loadIniConfig(context, fileVersion, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
