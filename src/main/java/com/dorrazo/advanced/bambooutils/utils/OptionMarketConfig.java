/*
 * Maintains the list of option market codes. Server data arrives in chunks that are assembled into
 * an ini file, converted to a JSON file, and read into the shared static optionMarkets list.
 * receiveFile must be called with complete set only on the final chunk, because that call copies
 * the assembled temp file into place and runs convertIniToJson. convertIniToJson writes the JSON
 * file and refills optionMarkets, while loadOptionMarkets refills the list from a JSON file that
 * already exists. When the downloaded copy cannot be read or parsed, both paths fall back to the
 * bundled asset ini, stamped with the default version.
 */
package com.dorrazo.advanced.bambooutils.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import app.init.AppInitializer;
import app.common.log.AppLogger;
import app.serverip.ServerIpSelector;
import app.draw.util.common.AppUtils;
import org.json.JSONObject;

/**
 * 客户端联网更新和解析optionMarket.ini
 */
public class OptionMarketConfig extends JsonFileStore {

    private static OptionMarketConfig ins;
    public static ArrayList<String> optionMarkets = new ArrayList<String>();
    private String fileName = "optionMarket.json";

    public static OptionMarketConfig getInstance() {
        if (ins == null) {
            ins = new OptionMarketConfig();
        }
        return ins;
    }

    /**
     * Returns the FileVersion stored in the converted JSON file. If the file is missing or
     * unreadable, or getString throws, the default is kept and the error is only printed.
     */
    public String getFileVersion() {
        String fileVerStr = "1.0.0.10";
        try {
            JSONObject obj = loadJson(AppInitializer.getContext().getFilesDir().getAbsolutePath() + File.separator, fileName, false);
            if (obj != null) {
                fileVerStr = obj.getString("FileVersion");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileVerStr;
    }

    /**
     * 接收配置文件
     */
    public void receiveFile(Context context, byte[] data, String fileName, String fileVersion, boolean complete) {
        // Each chunk is appended to a temp file. The temp file is deleted after the copy, or when
        // the copy fails, so only content left from an unfinished run stays in front of new data.
        String tempFileName = ServerIpSelector.buildFileName(fileName, "Temp.ini");
        FileOutputStream out;
        try {
            // MODE_APPEND adds this chunk after the earlier ones, so chunks must arrive in order.
            out = context.openFileOutput(tempFileName, Context.MODE_APPEND);
            out.write(data);
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ServerIpSelector.updateConfigIpFlag(false);
            AppLogger.logException("保存optionMarket.ini报错:" + fileName, e, false);
        } catch (IOException e) {
            e.printStackTrace();
            ServerIpSelector.updateConfigIpFlag(false);
            AppLogger.logException("保存optionMarket.ini报错:" + fileName, e, false);
        }
        if (complete) {
            AppUtils.logConcatTags("接收文件结束...", tempFileName, "Quote", "Other");
            //接收完成后删除原文件，并将临时文件内容复制为原文件
            try {
                ServerIpSelector.deleteConfigFile(context, fileName);
                try (FileInputStream in = context.openFileInput(tempFileName);
                     FileOutputStream dataOut = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
                    // The buffer is sized by available(), and one read fills it from the assembled
                    // temp file before it is written out whole.
                    byte[] buffer = new byte[in.available()];
                    in.read(buffer);
                    dataOut.write(buffer);
                }
                //删除临时文件
                ServerIpSelector.deleteConfigFile(context, tempFileName);
                //将ini文件转换为json文件
                convertIniToJson(context, fileVersion, false);
                // convertIniToJson catches its own exceptions, so this flag is set even when that
                // conversion failed inside it.
                ServerIpSelector.updateConfigIpFlag(true);
            } catch (Exception e) {
                e.printStackTrace();
                // Deleting the temp file on failure makes the next download start from an empty
                // file instead of appending to stale chunks.
                ServerIpSelector.deleteConfigFile(context, tempFileName);
                ServerIpSelector.updateConfigIpFlag(false);
            }
        }
    }

    /**
     * 解析INI文件内容,转换成json文件存储
     *
     * @param fromAssets  true 表示如果更新文件有问题,则重新从assets中获取 false表示从联网下载的更新文件中读取
     */
    private void convertIniToJson(Context context, String fileVersion, boolean fromAssets) {
        try {
            BufferedReader reader;
            if (fromAssets) {
                InputStream is = context.getResources().getAssets().open("configs/optionMarket.ini");
                reader = new BufferedReader(new InputStreamReader(is, "GBK"));
            } else {
                reader = ServerIpSelector.openConfigReader(context, "optionMarket.ini", false);
            }

            //解析HaveOption_new段中的市场代码
            String strLine; //单行内容
            String curSymbol = null; //当前段落名称
            String itemName;
            LinkedHashMap<String, String> configMap = new LinkedHashMap<>();
            try {
                while ((strLine = reader.readLine()) != null) {
                    // All whitespace is removed first, including inside values, so "market1 = ABC"
                    // becomes "market1=ABC" before the header and key checks.
                    strLine = strLine.replaceAll("\\s", "");
                    // A bracketed line switches the current section. Lines before any header are
                    // skipped because curSymbol stays null.
                    if (strLine.matches("\\[.*\\]"))
                        curSymbol = strLine.replaceFirst("\\[(.*)\\]", "$1");
                    if (curSymbol != null) {
                        if ("HaveOption_new".equals(curSymbol)) {
                            if (strLine.startsWith("market")) {
                                // "market1=ABC" becomes "market1-ABC" and splits into key
                                // "market1" and value "ABC". A value that holds its own hyphen
                                // keeps only the part before it. A line without "=" has no
                                // texts[1], so it throws into the outer catch.
                                itemName = strLine.replaceFirst("(.*)=(.*)", "$1-$2");
                                String[] texts = itemName.split("-");
                                // The LinkedHashMap keeps first-seen key order. A repeated key
                                // replaces its value but keeps its position.
                                configMap.put(texts[0], texts[1]);
                            }
                        }
                    }
                }
            } finally {
                reader.close();
            }
            Iterator<String> it = configMap.keySet().iterator();
            String key;
            JSONObject json = new JSONObject();
            // fastjson's ordered flag makes this object keep the insertion order of configMap.
            com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject(16, true);
            //确保放入map的值为有序的
            optionMarkets.clear();
            while (it.hasNext()) {
                key = it.next();
                jsonObject.put(key, configMap.get(key));
                optionMarkets.add(configMap.get(key));
            }
            json.put("FileVersion", fileVersion);
            json.put("optionMarket", jsonObject);
            FileOutputStream out = null;
            try {
                out = openOutputStream(context.getFilesDir().getAbsolutePath() + File.separator, fileName, Context.MODE_PRIVATE);
                out.write(json.toString().getBytes("utf-8"));
            } catch (Exception e) {
                AppLogger.logException("保存OptionMarket.ini文件错误", e, true);
            } finally {
                try {
                    out.close();
                } catch (Exception e) {
                    AppLogger.logException("保存OptionMarket.ini文件错误", e, true);
                }
            }
        } catch (Exception e) {
            // Only a failure on the downloaded file deletes it and retries from assets with the
            // default version. A failure on the asset only logs, so the recursion goes at most one
            // level deep.
            if (!fromAssets) {
                ServerIpSelector.deleteConfigFile(context, "optionMarket.ini");
                convertIniToJson(context, "1.0.0.10", true);
            }
            AppLogger.logException("读取OptionMarket.ini文件内容错误", e, true);
        }
    }

    /**
     * 初始化期权市场代码列表,读取失败且serverDataReadSuccess为false时,从assets文件夹中获取默认配置文件并解析一遍
     */
    public void loadOptionMarkets(Context mContext, boolean serverDataReadSuccess) {
        try {
            // The values of the optionMarket object become the list, in the order its keys are
            // iterated.
            JSONObject obj = loadJson(mContext.getFilesDir().getAbsolutePath() + File.separator, fileName, false);
            if (obj != null) {
                JSONObject data = new JSONObject(obj.get("optionMarket").toString());
                Iterator<String> iterator = data.keys();
                ArrayList<String> list = new ArrayList<String>();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    list.add(((String) data.get(key)));
                }
                // The static reference is replaced rather than cleared, so callers still holding
                // the old list keep its previous contents.
                optionMarkets = (ArrayList<String>) list.clone();
            } else {
                //文件解析失败执行如下
                if (!serverDataReadSuccess) {
                    //先移除本地文件,然后从assets文件夹中获取默认配置文件并解析一遍
                    ServerIpSelector.deleteConfigFile(mContext, "optionMarket.ini");
                    ServerIpSelector.deleteConfigFile(mContext, fileName);
                    convertIniToJson(mContext, "1.0.0.10", true);
                }
            }
        } catch (Exception e) {
            // A JSON file that exists but fails to parse, or lacks optionMarket, gets the same
            // asset fallback.
            if (!serverDataReadSuccess) {
                //解析失败,删除解析后的json文件,从assets中再次拿去本地默认配置文件,并解析
                ServerIpSelector.deleteConfigFile(mContext, "optionMarket.ini");
                ServerIpSelector.deleteConfigFile(mContext, fileName);
                convertIniToJson(mContext, "1.0.0.10", true);
            }
            AppLogger.logException("读取optionMarket.json文件内容错误", e, true);
        }
    }
}
