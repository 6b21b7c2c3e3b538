/*
 * Keeps a table, in the static contractMap, of which contract codes each exchange supports for
 * market orders, and answers isSupported queries from it. The table is filled from the
 * [CONTRACT_SJ] block of an INI file, either downloaded in chunks through saveFile or bundled in
 * assets. Each parse also writes the raw keys and a version to a JSON copy, which loadFromJson and
 * getFileVersion read back later. When the downloaded INI or the JSON copy cannot be read, the
 * bundled INI is parsed instead, using the default version 1.0.0.13.
 */
package com.dorrazo.advanced.bambooutils.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import app.draw.util.common.AppUtils;
import app.serverip.ServerIpSelector;
import app.init.AppInitializer;
import app.common.log.AppLogger;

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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 读取MarketOrderSupport配置，按交易所记录支持的合约代码，并转存为Json文件
 * */

public class MarketOrderSupportCache extends JsonFileStore {

    /**
     * Single shared instance, created on the first getInstance call and reused after that.
     */
    private static MarketOrderSupportCache orderSupportCache;
    /**
     * Static and shared: maps an exchange code to its allowed contract codes. An empty list means
     * every contract of that exchange is allowed, and an absent key means none is. loadIniConfig
     * and loadFromJson both clear it before rebuilding it.
     */
    public static HashMap<String,ArrayList<String>> contractMap = new HashMap<>();
    /**
     * Name of the JSON copy kept in the app files directory; loadIniConfig writes it, and
     * getFileVersion and loadFromJson read it.
     */
    private String jsonFileName = "MarketOrderSupport.json";

    public static MarketOrderSupportCache getInstance(){
        if (orderSupportCache==null){
            orderSupportCache = new MarketOrderSupportCache();
        }
        return orderSupportCache;
    }

    public String getFileVersion(){
        String versionName = "1.0.0.13";
        try {
            JSONObject json = loadJson(AppInitializer.getContext().getFilesDir().getAbsolutePath()+ File.separator, jsonFileName,false);
            if (json!=null){
                versionName = json.getString("FileVersion");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Appends each received chunk to a temp file. Only when covered is true is the temp copied
     * over fileName, deleted and reparsed into the JSON cache. A write error clears the config IP
     * flag; a covered branch that succeeds sets it back to true.
     */
    public void saveFile(Context mContext, byte[] netbuff, String fileName, String versionName, boolean covered){
        //生成临时文件名
        String tempFileName = ServerIpSelector.buildFileName(fileName,"Temp.ini");
        //将文件内容追加保存到私有文件夹中的临时文件
        try {
            // Append mode lets a transfer that is split over several calls build up in one temp
            // file, so callers must pass the chunks in order and set covered only on the last one.
            FileOutputStream fos = mContext.openFileOutput(tempFileName,Context.MODE_APPEND);        //获得FileOutputStream
            fos.write(netbuff);        //将byte数组写入文件
            fos.close();        //关闭文件输出流
        }catch(FileNotFoundException e ){
            e.printStackTrace();
            ServerIpSelector.updateConfigIpFlag(false);
            AppLogger.logException("\u4fdd\u5b58MarketOrderSupport.ini\u62a5\u9519:"+fileName,e,false);
        }catch(IOException e ){
            e.printStackTrace();
            ServerIpSelector.updateConfigIpFlag(false);
            AppLogger.logException("\u4fdd\u5b58MarketOrderSupport.ini\u62a5\u9519:"+fileName,e,false);
        }
        //覆盖原文件的内容
        if(covered){

            AppUtils.logConcatTags("\u63a5\u6536\u6587\u4ef6\u7ed3\u675f...",tempFileName,"Other","Other");
            // The original file is removed before the temp is read. If the copy then fails, the
            // catch also removes the temp, and neither file is left until a later transfer.
            try {
                //清除原来的文件
                ServerIpSelector.deleteConfigFile(mContext,fileName);

                //打开新文件
                FileInputStream fis = mContext.openFileInput(tempFileName);    //打开文件输入流
                // Mode 0 is Context.MODE_PRIVATE, which truncates the target rather than appending
                // to it.
                FileOutputStream fos = mContext.openFileOutput(fileName,0);        //获得FileOutputStream

                // The buffer is sized from available(), which for a local file stream is the
                // number of bytes left, so the whole temp is copied in one pass.
                byte[] buffer = new byte[fis.available()];
                fis.read(buffer);        //将文件内容读取到buffer中
                fis.close();        //关闭文件输入流
                fos.write(buffer);        //将byte数组写入文件
                fos.close();                //关闭文件输出流
                // The temp is removed after the copy succeeds, and also if the copy throws.
                ServerIpSelector.deleteConfigFile(mContext,tempFileName);
                // Parses the new INI from disk, which rebuilds contractMap and rewrites the JSON
                // copy with versionName. loadIniConfig handles its own errors, so the flag below
                // is set even when parsing falls back to assets.
                loadIniConfig(mContext,versionName,false);
                ServerIpSelector.updateConfigIpFlag(true);
            }catch (Exception e){
                e.printStackTrace();
                ServerIpSelector.deleteConfigFile(mContext,tempFileName);
            }
        }
    }

    /**
     * 解析指定配置文件，与网络请求无关，解析结果转存为Json文件
     * @param useAssets 是否读取assets中的默认配置
     */
    private void loadIniConfig(Context mContext,String versionName,boolean useAssets) {

        BufferedReader setting = null;
        try {
            // The bundled copy is decoded as GBK; the downloaded copy is opened through
            // ServerIpSelector.
            if (useAssets){
                InputStream is = mContext.getResources().getAssets().open("configs/MarketOrderSupport.ini");
                setting = new BufferedReader(new InputStreamReader(is,"GBK"));
            }else{
                setting = ServerIpSelector.openConfigReader(mContext,"MarketOrderSupport.ini",false);
            }
            String line;
            String blockName = null;
            ArrayList<String> marketOrderSupport = new ArrayList<>();
            // Cleared before parsing, so the map reflects only this file; keys from an earlier
            // load do not survive.
            contractMap.clear();
            while ((line=setting.readLine())!=null){
                // All whitespace is stripped, so "mItem1 = EX_C1" and "[ CONTRACT_SJ ]" are
                // compared as "mItem1=EX_C1" and "[CONTRACT_SJ]".
                line = line.replaceAll("\\s","");
                // A bracketed line starts a new section. blockName keeps its value until the next
                // header, so only the mItem lines inside [CONTRACT_SJ] are collected.
                if(line.matches("\\[.*\\]"))
                    blockName = line.replaceFirst("\\[(.*)\\]", "$1");
                if(blockName != null && "CONTRACT_SJ".equals(blockName) &&  line.startsWith("mItem")){
                    // Takes the text after the first '='. A line such as "mItem1=" with no value
                    // gives a one-element split, so index 1 throws and the whole parse goes to the
                    // catch below.
                    String keys = line.split("=")[1];
                    // "EX_C1" adds C1 to the list under EX. A bare "EX" maps EX to an empty list,
                    // meaning every contract is allowed, and it replaces any list built so far. An
                    // "EX_C1" that comes after a bare "EX" adds to that empty list, which
                    // restricts EX again.
                    if (keys.contains("_")){
                        String exchCode = keys.trim().split("_")[0];
                        String contractCode = keys.trim().split("_")[1];
                        // The raw key keeps its underscore, so loadFromJson can split the JSON
                        // copy by the same rule.
                        marketOrderSupport.add(keys);
                        if (contractMap.containsKey(exchCode)){
                            ArrayList<String> temp = contractMap.get(exchCode);
                            temp.add(contractCode);
                            contractMap.put(exchCode,temp);
                        }else{
                            ArrayList<String> temp = new ArrayList<>();
                            temp.add(contractCode);
                            contractMap.put(exchCode,temp);
                        }
                    }else{
                        marketOrderSupport.add(keys);
                        contractMap.put(keys.trim(),new ArrayList<String>());
                    }
                }
            }
            // The JSON copy holds FileVersion and a MarketOrderSupport array of the raw keys,
            // written as UTF-8.
            org.json.JSONObject jsonObject = new org.json.JSONObject();
            JSONArray jsonArray = new JSONArray(marketOrderSupport);
            jsonObject.put("FileVersion",versionName);
            jsonObject.put("MarketOrderSupport",jsonArray);
            FileOutputStream fos = null;
            try {
               fos= openOutputStream(mContext.getFilesDir().getAbsolutePath()+File.separator,jsonFileName,Context.MODE_PRIVATE);        //获得FileOutputStream
                fos.write(jsonObject.toString().getBytes("utf-8"));        //将byte数组写入文件

            } catch (Exception e) {
                AppLogger.logException("\u4fdd\u5b58MarketOrderSupport.ini\u6587\u4ef6\u9519\u8bef", e, true);
            }finally {
                try {
                    // If openOutputStream threw, fos is null and close throws here; that exception
                    // is logged and does not escape.
                    fos.close();        //关闭文件输出流
                } catch (Exception e) {
                    AppLogger.logException("\u4fdd\u5b58MarketOrderSupport.ini\u6587\u4ef6\u9519\u8bef", e, true);
                }
            }
        } catch (Exception e) {
            // Only a failure on the downloaded file triggers the fallback: that file is deleted
            // and the bundled copy is parsed with version 1.0.0.13. A failure on the bundled copy
            // is only logged, so the recursion goes at most one level deep.
            if (!useAssets){
                ServerIpSelector.deleteConfigFile(mContext, "MarketOrderSupport.ini");
                loadIniConfig(mContext, "1.0.0.13",true);
            }
            AppLogger.logException("\u8bfb\u53d6MarketOrderSupport.ini\u6587\u4ef6\u5185\u5bb9\u9519\u8bef", e, true);
        } finally {
            if (setting != null){
                try {
                    setting.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * loadIniConfig()方法读取后会转存为Json文件
     * 这里处理简单一些
     */
    public void loadFromJson(Context mContext,boolean useAssets){
        // Rebuilds contractMap from the JSON copy using the same split rules as loadIniConfig,
        // without writing any file. The map is cleared only after the JSON loads. If loading
        // yields null or throws (for example, a missing MarketOrderSupport key) and useAssets is
        // false, the downloaded INI and the JSON are both deleted, and the bundled INI is parsed,
        // which recreates the JSON. When useAssets is true, nothing is reloaded.
        try {
            JSONObject json = loadJson(mContext.getFilesDir().getAbsolutePath()+ File.separator, jsonFileName,false);
            if (json!=null){
                contractMap.clear();
                JSONArray jsonArray = json.getJSONArray("MarketOrderSupport");
                if (jsonArray!=null){
                    // fastjson turns the org.json array text into a list of Strings.
                    List<String> list = JSON.parseArray(jsonArray.toString(),String.class);
                    for (int i=0;list!=null&&i<list.size();i++){
                        String keys = list.get(i);
                        if (keys.contains("_")){
                            String exchCode = keys.trim().split("_")[0];
                            String contractCode = keys.trim().split("_")[1];
                            if (contractMap.containsKey(exchCode)){
                                ArrayList<String> temp = contractMap.get(exchCode);
                                temp.add(contractCode);
                                contractMap.put(exchCode,temp);
                            }else{
                                ArrayList<String> temp = new ArrayList<>();
                                temp.add(contractCode);
                                contractMap.put(exchCode,temp);
                            }
                        }else{
                            contractMap.put(keys.trim(),new ArrayList<String>());
                        }
                    }
                }
            }else{
                if (!useAssets){
                    ServerIpSelector.deleteConfigFile(mContext, "MarketOrderSupport.ini");
                    ServerIpSelector.deleteConfigFile(mContext,jsonFileName);
                    loadIniConfig(mContext, "1.0.0.13", true);
                }
            }
        }catch (Exception e){
            if (!useAssets){
                ServerIpSelector.deleteConfigFile(mContext, "MarketOrderSupport.ini");
                ServerIpSelector.deleteConfigFile(mContext,jsonFileName);
                loadIniConfig(mContext, "1.0.0.13", true);
            }
            AppLogger.logException("\u8bfb\u53d6MarketOrderSupport.json\u6587\u4ef6\u5185\u5bb9\u9519\u8bef", e, true);
        }
    }

    /**
     * 判断某个合约是否在支持列表中，交易所下列表为空时表示全部支持
     * @param exchCode 交易所代码
     * @param contractCode 合约代码
     */
    public static boolean isSupported(String exchCode,String contractCode){
        // Example: with {EX1=[], EX2=[C1]}, (EX1, anything) is true, (EX2, C1) is true, (EX2, C2)
        // is false, and any exchange not in the map is false.
        if (contractMap.containsKey(exchCode)){
            ArrayList<String> items = contractMap.get(exchCode);
            if (items!=null&&items.size()==0){
                return true;
            }else if (items!=null&&items.size()>0){
                if (items.contains(contractCode)){
                    return true;
                }
            }
        }
        return false;
    }
}
