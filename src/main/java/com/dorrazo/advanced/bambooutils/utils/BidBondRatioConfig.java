/*
 * Keeps bid bond ratios in static maps that are built from an INI-style config and cached as a
 * JSON file in the app's files directory. saveReceivedConfig appends received packets to a temp
 * file and, on the last packet, copies it over the target path and calls parseIniConfig.
 * parseIniConfig reads the local BidBondRatioEx.ini, or the bundled asset copy, fills ratios and
 * specialRatios, and writes a JSON file with FileVersion, BidBondRatioEx and BidBondRatioExSpecial
 * entries. loadJsonConfig later refills the maps from that JSON; when the JSON is missing or
 * unreadable it deletes both files and rebuilds from the asset. getFileVersion reports the version
 * stored in the JSON.
 */
package com.dorrazo.advanced.bambooutils.utils;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;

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
import java.util.regex.Pattern;

import org.json.JSONObject;

import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import app.init.AppInitializer;
import app.serverip.ServerIpSelector;

public class BidBondRatioConfig extends JsonFileStore {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static BidBondRatioConfig instance;
    /**
     * Name of the JSON cache in the files directory, read by loadJsonConfig and getFileVersion and
     * written by parseIniConfig.
     */
    private String configFileName = "BidBondRatioEx.json";
    /**
     * Keys have the form "group,breed|calcType", for example "3,IF|0", and each maps to a ratio
     * string; parseIniConfig and loadJsonConfig both fill this shared static map.
     */
    public static HashMap<String, String> ratios = new HashMap<String, String>();  // 保存线下所有保证金比例的HashMap
    /**
     * Outer key is a DatePeriod value; the inner map has keys of the form "a,b|calcType" mapped to
     * the ratio for that period.
     */
    public static HashMap<String, HashMap<String, String>> specialRatios = new HashMap<String, HashMap<String, String>>();  // 保存线下有动态变化的保证金比例
    /**
     * Cleared together with the other two maps on each successful JSON load.
     */
    public static HashMap<String, String> extraRatios = new HashMap<String, String>();

    public static BidBondRatioConfig getInstance()
    {
        if(instance == null) {
            instance = new BidBondRatioConfig();
        }
        return instance;
    }

    /**
     * isParsingIniFile set to true turns off the delete-and-rebuild fallback, so a failed load is
     * only logged.
     */
    public void loadJsonConfig(Context ctx, boolean isParsingIniFile)
    {
        try {
            // A null result takes the else branch, which rebuilds the cache from the asset file.
            JSONObject jsonObj = loadJson(ctx.getFilesDir().getAbsolutePath() + File.separator, configFileName, false);  // 读取Json文件到JsonObject中。
            if(jsonObj != null) {  // Json文件非空；
                // The maps are cleared only after the file has loaded, so a missing file leaves
                // the old values in place until the fallback parse clears them.
                ratios.clear();  // 保证金比例清空；
                specialRatios.clear();
                extraRatios.clear();
                JSONObject jsonObject = new JSONObject(jsonObj.get("BidBondRatioEx").toString());  // Json文件由FileVersion字符串和BidBondRatioEx字符串和BidBondRatioExSpecial字符串打包而成。
                Iterator<String> ratioKeySet = jsonObject.keys();  // 获取jsonObject的key的集合；
                while(ratioKeySet.hasNext()) {
                    String ratioKey = ratioKeySet.next();
                    // Each value must be a JSON string; any other type makes this cast throw, and
                    // the catch block then rebuilds the cache.
                    String ratioValue = (String)jsonObject.get(ratioKey);
                    ratios.put(ratioKey, ratioValue);  // 此处加入到ratios中。
                }
                JSONObject jsonObject_Special = new JSONObject(jsonObj.get("BidBondRatioExSpecial").toString());
                Iterator<String> specialRatioKeySet = jsonObject_Special.keys();  // 有特例的品种：在某一日期改变的保证金值；
                while(specialRatioKeySet.hasNext()) {
                    String specialRatioKey = specialRatioKeySet.next();
                    for (int i = 0; i < jsonObject_Special.getJSONArray(specialRatioKey).length(); i++) {
                        // Each array entry is written by parseIniConfig as "a,b|type,value", so
                        // splitting on commas gives three parts, and the first two are joined
                        // again to form the key. For example, "1,X|0,0.2" gives key "1,X|0" and
                        // value "0.2". An entry with fewer parts throws and falls into the catch
                        // block.
                        String[] value = jsonObject_Special.getJSONArray(specialRatioKey).get(i).toString().split(",");
                        if(specialRatios.containsKey(specialRatioKey)) {
                            specialRatios.get(specialRatioKey).put(value[0] + "," + value[1], value[2]);
                        } else {
                            HashMap<String, String> hash = new HashMap<String, String>();
                            hash.put(value[0] + "," + value[1], value[2]);
                            specialRatios.put(specialRatioKey, hash);  // 把这个保存到Map中
                        }
                    }
                }
            } else {
                if(!isParsingIniFile) {
                    // 没有读取到config文件
                    ServerIpSelector.deleteConfigFile(ctx, "BidBondRatioEx.ini");
                    ServerIpSelector.deleteConfigFile(ctx, configFileName);
                    parseIniConfig(ctx, "1.0.0.34", true);
                }
            }
        } catch (Exception e) {  // 读取异常；
            // The maps may already be partly filled here; parseIniConfig clears ratios and
            // specialRatios before it refills them.
            if(!isParsingIniFile) {
                ServerIpSelector.deleteConfigFile(ctx, "BidBondRatioEx.ini");  // 删除BidBondRatioEx.ini文件；
                ServerIpSelector.deleteConfigFile(ctx, configFileName);  // 删除BidBondRatioEx.json文件；
                parseIniConfig(ctx, "1.0.0.34", true);
            }
            AppLogger.logException("读取BidBondRatioEx.json文件内容错误", e, true);
        }
    }

    /**
     * Packets are appended to filePath plus "Temp.ini". On the last packet the temp file is copied
     * over filePath, deleted and parsed. The receive state is set true only when that step
     * succeeds.
     */
    public void saveReceivedConfig(Context ctx, byte[] data, String filePath, String fileVerson, boolean isEndPkg)
    {
        FileOutputStream os = null;
        // 收到线下传递的BidBondRatioEx.ini文件。
        String tempFilePath = ServerIpSelector.buildFileName(filePath, "Temp.ini");
        try {
            // MODE_APPEND lets each packet extend the earlier ones, so the temp file builds up
            // across calls until the end packet.
            os = ctx.openFileOutput(tempFilePath, Context.MODE_APPEND);
            os.write(data);
            os.close();
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
            // A write failure clears the flag, but when isEndPkg is set the copy and parse below
            // still run.
            ServerIpSelector.updateConfigIpFlag(false);
            AppLogger.logException("保存BidBondRatioEx.ini报错:" + filePath, e1, false);
        } catch (IOException e) {
            e.printStackTrace();
            ServerIpSelector.updateConfigIpFlag(false);
            AppLogger.logException("保存BidBondRatioEx.ini报错:" + filePath, e, false);
        } finally {
            if(os != null) {
                try {
                    os.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        if(isEndPkg) {
            AppUtils.printLog("接收文件结束...", tempFilePath, "Trade", "Other");
            FileInputStream istream = null;
            FileOutputStream ostream = null;
            try {
                // The old file is removed first so the copy starts from an empty target.
                ServerIpSelector.deleteConfigFile(ctx, filePath);
                istream = ctx.openFileInput(tempFilePath);
                ostream = ctx.openFileOutput(filePath, Context.MODE_PRIVATE);
                byte[] buffer = new byte[istream.available()];
                istream.read(buffer);
                ostream.write(buffer);
                ostream.close();
                ServerIpSelector.deleteConfigFile(ctx, tempFilePath);
                // parseIniConfig catches its own exceptions, so a parse failure does not reach the
                // catch below, and the flag is still set to true after it returns.
                this.parseIniConfig(ctx, fileVerson, false);
                ServerIpSelector.updateConfigIpFlag(true);
            } catch (Exception e) {
                e.printStackTrace();
                // A failed copy removes only the temp file, so the next transfer starts from an
                // empty file; the flag is left unchanged here.
                ServerIpSelector.deleteConfigFile(ctx, tempFilePath);
            } finally {
                try {
                    if(istream != null) istream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
                try {
                    if(ostream != null) ostream.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
        }
    }

    public String getFileVersion()
    {
        // Returned when the JSON cache is absent, or when reading FileVersion throws, because the
        // exception is caught and ignored.
        String fileVersion = "1.0.0.34";
        try {
            JSONObject jsonObj = loadJson(AppInitializer.getContext().getFilesDir().getAbsolutePath() +
                    File.separator, configFileName, false);
            if (jsonObj != null) {
                fileVersion = jsonObj.getString("FileVersion");  // 读取config文件时，解析出来它的文件版本；
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileVersion;
    }

    /**
     * 解析BidBondRatioEx.ini文件，一次性读出所有保证金值，并保存备用！！
     */
    private void parseIniConfig(Context ctx, String version, boolean isParseAssetFile)
    {
        // Holds the name of the most recent "[...]" section and stays set until the next header
        // line.
        String marketBreed = null;
        // A value of -1 means "not set yet". ratioCount holds either the group's num or
        // ChangeDateNum, and breedSeq is either the breed index or the ChangeDate section number;
        // the var and cont pairs track the same things for Var and Cont lines.
        int ratioCount = -1, varRatioCount = -1, contRatioCount = -1, breedSeq = -1, varSeq = -1, contSeq = -1;  // 用于检验分组下的品种数量；
        String dateGroup = "", ratioType = "0", varRatioType = "0", contRatioType = "0";
        boolean isRatioType = false, isVarRatioType = false, isContRatioType = false;
        // The insertion-ordered map keeps the file's order for the JSON output, while ratios is
        // the lookup map.
        LinkedHashMap<String, String> ratiosMap = new LinkedHashMap<String, String>();  // 此保证金值最后用来拼装Json
        LinkedHashMap<String, ArrayList<String>> specialRatiosMap = new LinkedHashMap<String, ArrayList<String>>();
        BufferedReader buf = null;
        try {
            if(isParseAssetFile) {
                // The asset file is decoded as GBK.
                InputStream is = ctx.getResources().getAssets().open("configs/BidBondRatioEx.ini");  // 从asset读取初始化文件；
                buf = new BufferedReader(new InputStreamReader(is, "GBK"));
            } else {
                buf = ServerIpSelector.openConfigReader(ctx, "BidBondRatioEx.ini", false);  // 收到了初始化文件，从本地存储器读取；
            }
            String line;  // line是配置文件的行标；
            // extraRatios is not cleared here.
            ratios.clear();  // 清空保证金比例；
            specialRatios.clear();
            while ((line = buf.readLine()) != null)
            {
                // Because all whitespace is stripped, "breed1 = IF, 0.1" is parsed the same way as
                // "breed1=IF,0.1".
                line = line.replaceAll("\\s", "");  // 去掉空字符，包括空格，回车等；
                if (line.matches("\\[.*\\]"))  // 字符串是否满足[]限制；
                {
                    marketBreed = line.replaceFirst("\\[(.*)\\]", "$1");  // 捕获字符串中被[]圈定的内容，并替换整个字符串；
                }
                if (marketBreed != null) {
                    if (marketBreed.startsWith("Market") && Pattern.compile(".*\\d+.*").matcher(marketBreed)
                            .matches()) {  // 判断品种和适应号以及品种和品种分组；
                        // For example, the section "[Market3]" gives the group "3".
                        String market = marketBreed.substring("Market".length(), marketBreed.length());  // 品种分组的序号；
                        if (line.startsWith("num")) {  // 品种分组下的品种数量；
                            // A new num line resets the CalcType state only when the previous
                            // group's breeds have all been read. With num=2 and two breed lines,
                            // breedSeq is 1, and 1+1>=2 triggers the reset.
                            if(ratioCount != -1 && breedSeq + 1 >= ratioCount) {
                                ratioType = "0";
                                breedSeq = -1;
                                isRatioType = false;
                            }
                            // A non-numeric count throws, which abandons the whole parse and goes
                            // to the outer catch.
                            ratioCount = Integer.parseInt(line.split("=")[1]);
                        } else if (line.startsWith("breed")) {  // 品种分组下的品种行标
                            breedSeq += 1;
                            // breedSeq still increases for a skipped line. With num=2, a third
                            // breed line gives breedSeq=2, 3>2 is true, and the line is ignored;
                            // breed lines that come before any num line are also ignored.
                            if ((breedSeq + 1 > ratioCount && ratioCount != -1) || ratioCount == -1) {  // 超出分组下的品种数量则跳过；
                                continue;
                            }
                            // For example, "breed1=IF,0.12;x" in group 3 gives the key "3,IF" and
                            // the ratio "0.12"; the "|calcType" suffix is added below.
                            String breed = market + "," + line.split("=")[1].split(",")[0];  // market已经去掉“Market”字符，merket指品种分组的序号，breed中保存品种合约的名字；
                            String ratio = line.split("=")[1].split(",")[1].split(";")[0];  // 保存线下指定品种的保证金值；
                            if(isRatioType) {
                                breed += "|" + ratioType;
                            } else {
                                breed += "|0";
                            }
                            ratiosMap.put(breed, ratio);
                            ratios.put(breed, ratio);
                        } else if (line.startsWith("CalcType")) {  // 获取CalcType；
                            // The CalcType applies to every later breed line in the group until a
                            // num line resets it.
                            ratioType = line.split("=")[1];
                            isRatioType = true;
                        }
                    } else if (marketBreed.startsWith("ChangeDateConfig")) {  // 获取保存动态保证金的文件的xxx市场中，所有的分组数量。
                        if(line.startsWith("ChangeDateNum")) {
                            ratioCount = Integer.parseInt(line.split("=")[1]);
                            breedSeq = -1;
                            isRatioType = false;
                        }
                    } else if (marketBreed.startsWith("ChangeDate") && Pattern.compile(".*\\d+.*").matcher(marketBreed)
                            .matches()) {  // 动态保证金分组中保存的各个分组；
                        // For example, "[ChangeDate2]" gives 2, which is then compared with the
                        // ChangeDateNum held in ratioCount.
                        breedSeq = Integer.parseInt(marketBreed.split("ChangeDate")[1]);  // 分组序号沿用breedSeq，与ChangeDateNum比较；
                        if ((breedSeq <= ratioCount)) {  // 分组数量受上面的ChangeDateNum限制，比如
                                                         // ChangeDateNum=2，则下面的分组只能有两个，即便定义多了。
                            if(line.startsWith("DatePeriod")) {
                                // dateGroup becomes the key in specialRatios and in the JSON. It
                                // is never reset, so Var or Cont lines that come before a
                                // section's DatePeriod are stored under the previous date, or
                                // under "" at first.
                                dateGroup = line.split("=")[1];  // 保存日期；
                            } else if(line.startsWith("VarNum")) {  // 动态保证金分组下的单边品种。
                                // This uses the same reset rule as the Market num handling,
                                // applied to Var lines.
                                if(varRatioCount != -1 && varSeq + 1 >= varRatioCount) {
                                    varRatioType = "0";
                                    varSeq = -1;
                                    isVarRatioType = false;
                                }
                                varRatioCount = Integer.parseInt(line.split("=")[1]);
                            } else if(line.startsWith("ContNum")) {
                                if(contRatioCount != -1 && contSeq + 1 >= contRatioCount) {
                                    contRatioType = "0";
                                    contSeq = -1;
                                    isContRatioType = false;
                                }
                                contRatioCount = Integer.parseInt(line.split("=")[1]);
                            } else if(line.startsWith("VarCalcType")) {
                                varRatioType = line.split("=")[1];
                                isVarRatioType = true;
                            } else if(line.startsWith("ContCalcType")) {
                                contRatioType = line.split("=")[1];
                                isContRatioType = true;
                            } else if(line.startsWith("Var") && line.contains(",")) {  // 单边品种；
                                varSeq++;
                                // With VarNum=1, the first Var line gives varSeq=0 and is kept; a
                                // second gives varSeq=1, 2<=1 is false, and it is skipped.
                                if(varSeq + 1 <= varRatioCount && varRatioCount != -1) {
                                    // For example, "Var1=a,b,0.2;c" gives the key "a,b" and the
                                    // value "0.2", and the key then becomes "a,b|type".
                                    String[] values = line.split("=")[1].split(",");
                                    String key = values[0] + "," + values[1];
                                    String value = values[2].split(";")[0];
                                    if(isVarRatioType) {
                                        key += "|" + varRatioType;
                                    } else {
                                        key += "|0";
                                    }
                                    // 替换成JSON格式
                                    if (specialRatiosMap.containsKey(dateGroup)) {
                                        ArrayList<String> list = specialRatiosMap.get(dateGroup);
                                        list.add(key + "," + value);
                                    } else {
                                        ArrayList<String> list = new ArrayList<String>();
                                        list.add(key + "," + value);
                                        specialRatiosMap.put(dateGroup, list);
                                    }

                                    // 换成Map<String, HashMap<String, String>>格式
                                    if (specialRatios.containsKey(dateGroup)) {
                                        specialRatios.get(dateGroup).put(key, value);
                                    } else {
                                        HashMap<String, String> hash = new HashMap<String, String>();
                                        hash.put(key, value);
                                        specialRatios.put(dateGroup, hash);
                                    }
                                }
                            } else if(line.startsWith("Cont") && line.contains(",")) {  // 互抵品种；
                                contSeq++;
                                if(contSeq + 1 <= contRatioCount && contRatioCount != -1) {
                                    String[] values = line.split("=")[1].split(",");
                                    String key = values[0] + "," + values[1];
                                    // Unlike Var lines, the Cont value is not cut at ";", so any
                                    // ";" suffix stays in the stored value.
                                    String value = values[2];
                                    if(isContRatioType) {
                                        key += "|" + contRatioType;
                                    } else {
                                        key += "|0";
                                    }
                                    // 替换成JSON格式
                                    if (specialRatiosMap.containsKey(dateGroup)) {
                                        ArrayList<String> list = specialRatiosMap.get(dateGroup);
                                        list.add(key + "," + value);
                                    } else {
                                        ArrayList<String> list = new ArrayList<String>();
                                        list.add(key + "," + value);
                                        specialRatiosMap.put(dateGroup, list);
                                    }

                                    // 换成Map<String, HashMap<String, String>>格式
                                    if (specialRatios.containsKey(dateGroup)) {
                                        specialRatios.get(dateGroup).put(key, value);
                                    } else {
                                        HashMap<String, String> hash = new HashMap<String, String>();
                                        hash.put(key, value);
                                        specialRatios.put(dateGroup, hash);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            JSONObject jsonObj = new JSONObject();
            Iterator<String> iter = ratiosMap.keySet().iterator();
            com.alibaba.fastjson.JSONObject jsonObj2 = new com.alibaba.fastjson.JSONObject(16, true);  // 有序的JSONObject，按插入顺序保存；
            while(iter.hasNext()) {
                String key = iter.next();
                jsonObj2.put(key, ratiosMap.get(key));
            }
            com.alibaba.fastjson.JSONObject jsonObj_Special = new com.alibaba.fastjson.JSONObject(16, true);
            Iterator<String> iter_Special = specialRatiosMap.keySet().iterator();
            while(iter_Special.hasNext()) {
                String key_Special = iter_Special.next();
                JSONArray jsonArray = new JSONArray();
                Iterator<String> iter_Special_2 = specialRatiosMap.get(key_Special).iterator();
                while(iter_Special_2.hasNext()) {
                    String value_Special = iter_Special_2.next();
                    jsonArray.add(value_Special);
                }
                jsonObj_Special.put(key_Special, jsonArray);
            }
            jsonObj.put("FileVersion", version);
            jsonObj.put("BidBondRatioEx", jsonObj2);
            jsonObj.put("BidBondRatioExSpecial", jsonObj_Special);
            FileOutputStream writer = null;
            try {
                // MODE_PRIVATE replaces any earlier JSON cache.
                writer = openOutputStream(ctx.getFilesDir().getAbsolutePath() + File.separator, configFileName, Context.MODE_PRIVATE);
                // The cache is written as UTF-8, even though the asset file is read as GBK.
                writer.write(jsonObj.toString().getBytes("utf-8"));
            }
            catch (Exception e)
            {
                AppLogger.logException("保存BidBondRatioEx.ini文件错误", e, true);
            }
            finally
            {
                try {
                    writer.close();
                }
                catch (Exception e2) {
                    AppLogger.logException("保存BidBondRatioEx.ini文件错误", e2, true);
                }
            }
        }
        catch (Exception ex)
        {
            // Only a failed local file falls back to the asset file; if the asset parse itself
            // fails, the error is only logged, and the maps stay as far as they were filled.
            if(!isParseAssetFile) {
                ServerIpSelector.deleteConfigFile(ctx, "BidBondRatioEx.ini");  // 删除文件，避免从本地读到就用了；
                parseIniConfig(ctx, "1.0.0.34", true);  // 改为解析asset中的文件；
            }
            // 读取初始化配置文件出错
            AppLogger.logException("读取BidBondRatioEx.ini文件内容错误", ex, true);
        }
        finally
        {
            if(buf != null) {
                try {
                    buf.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
        }
    }
}
