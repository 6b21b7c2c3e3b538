/*
 * Keeps the codes from one named ini section, both in the static otherBkCodes list and in an
 * "otherBK" JSON array file. receiveFile collects server chunks into a temp file. On the final
 * chunk it copies the file into place, converts it and notifies the inherited listener.
 * loadOtherBkCodes rebuilds the list from the stored JSON. convertIniToJson fills both the list
 * and the JSON file. A failure to read the downloaded ini or the stored JSON falls back to the
 * bundled asset with the default version.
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

import app.common.log.AppLogger;
import app.serverip.ServerIpSelector;
import app.draw.util.common.AppUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class OtherBkConfig extends JsonFileStore {

    private static OtherBkConfig ins;

    public static OtherBkConfig getInstance() {
        if (ins == null) {
            ins = new OtherBkConfig();
        }
        return ins;
    }

    // 融资融券板块代码
    public static ArrayList<String> otherBkCodes = new ArrayList<>();

    private String fileName = "otherbk.json";

    /**
     * Returns FileVersion from the stored JSON, or the default when the file is missing or
     * unreadable.
     */
    public String getFileVersion(Context mContext) {
        String fileVerStr = "1.0.0.36";
        try {
            JSONObject obj = loadJson(mContext.getFilesDir().getAbsolutePath() + File.separator, fileName, false);
            if (obj != null) {
                fileVerStr = obj.getString("FileVersion");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileVerStr;
    }

    /**
     * Call once per chunk, in arrival order, with complete true only on the last one. The fileName
     * parameter shadows the field and names the copy target.
     */
    public void receiveFile(Context context, byte[] data, String fileName, String fileVersion, boolean complete) {
        // Chunks are appended to a temp file, which is removed after the copy or when it fails.
        String tempFileName = ServerIpSelector.buildFileName(fileName, "Temp.ini");
        FileOutputStream out;
        try {
            out = context.openFileOutput(tempFileName, Context.MODE_APPEND);
            out.write(data);
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ServerIpSelector.updateConfigIpFlag(false);
            AppLogger.logException("保存otherbk.ini报错:" + fileName, e, false);
        } catch (IOException e) {
            e.printStackTrace();
            ServerIpSelector.updateConfigIpFlag(false);
            AppLogger.logException("保存otherbk.ini报错:" + fileName, e, false);
        }
        if (complete) {
            AppUtils.logConcatTags("接收文件结束...", tempFileName, "Quote", "Other");
            //接收完成后删除原文件，并将临时文件内容复制为原文件
            try {
                //删除老文件
                ServerIpSelector.deleteConfigFile(context, fileName);
                // The nested try/finally blocks close the output and then the input, even when the
                // copy throws.
                FileInputStream in = context.openFileInput(tempFileName);
                try {
                    FileOutputStream pre_date = context.openFileOutput(fileName, Context.MODE_PRIVATE);
                    try {
                        byte[] buffer = new byte[in.available()];
                        in.read(buffer);
                        pre_date.write(buffer);
                    } finally {
                        pre_date.close();
                    }
                } finally {
                    in.close();
                }
                //删除临时文件
                ServerIpSelector.deleteConfigFile(context, tempFileName);
                //将ini文件转换为json文件
                convertIniToJson(context, fileVersion, false);
                // The listener fires after conversion even if the conversion failed, because
                // convertIniToJson catches its own exceptions.
                if (listener != null) {
                    listener.onComplete();
                }
                ServerIpSelector.updateConfigIpFlag(true);
            } catch (Exception e) {
                e.printStackTrace();
                // Removing the temp file on failure keeps the next download from appending to
                // stale chunks.
                ServerIpSelector.deleteConfigFile(context, tempFileName);
                ServerIpSelector.updateConfigIpFlag(false);
            }
        }
    }

    public void convertIniToJson(Context context, String fileVersion, boolean fromAssets) {
        //解析并将 融资融券板块代码 转换为json文件
        BufferedReader reader = null;
        try {
            if (fromAssets) {
                InputStream is = context.getResources().getAssets().open("configs/otherbk.ini");
                reader = new BufferedReader(new InputStreamReader(is, "GBK"));
            } else {
                reader = ServerIpSelector.openConfigReader(context, "otherbk.ini", false);
            }

            String strLine; //单行内容
            String curSymbol = null;//当前段落名称
            ArrayList<String> astArrayList = new ArrayList<>();
            // The list is cleared before reading. A parse that fails midway leaves it partly
            // filled until the asset fallback clears and refills it.
            otherBkCodes.clear();
            while ((strLine = reader.readLine()) != null) {
                strLine = strLine.replaceAll("\\s", "");
                if (strLine.matches("\\[.*\\]"))
                    curSymbol = strLine.replaceFirst("\\[(.*)\\]", "$1");
                //读取融资融券段中的代码
                if (curSymbol != null) {
                    // Only lines inside the section named by this escaped literal are used. Lines
                    // before any header are skipped because curSymbol is null.
                    if ("\u878d\u8d44\u878d\u5238".equals(curSymbol)) {
                        if (strLine.startsWith("0") || strLine.startsWith("1")) {
                            // A line starting with 0 or 1 is split on commas and its second field
                            // is kept, so "1,ABC,x" adds "ABC". A line with no comma throws at
                            // texts[1] and triggers the outer fallback.
                            String[] texts = strLine.split(",");
                            astArrayList.add(texts[1]);
                            // astArrayList feeds the JSON array and otherBkCodes is the shared
                            // list. Both receive the same codes in file order.
                            otherBkCodes.add(texts[1]);
                        }
                    }
                }
            }
            // 将代码列表转换成JSON串
            JSONObject json = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < astArrayList.size(); i++) {
                jsonArray.put(astArrayList.get(i));
            }

            json.put("FileVersion", fileVersion);
            json.put("otherBK", jsonArray);
            FileOutputStream out = null;
            try {
                out = openOutputStream(context.getFilesDir().getAbsolutePath() + File.separator, fileName, Context.MODE_PRIVATE);
                out.write(json.toString().getBytes("utf-8"));
            } catch (Exception e) {
                AppLogger.logException("保存otherbk.ini文件错误", e, true);
            } finally {
                try {
                    out.close();
                } catch (Exception e) {
                    AppLogger.logException("保存otherbk.ini文件错误", e, true);
                }
            }
        } catch (Exception e) {
            // A failure on the downloaded file deletes it and retries from assets with the default
            // version. A failure on the asset only logs, so the retry recurses no further.
            if (!fromAssets) {
                ServerIpSelector.deleteConfigFile(context, "otherbk.ini");
                convertIniToJson(context, "1.0.0.36", true);
            }
            AppLogger.logException("读取otherbk.ini文件内容错误", e, true);
        } finally {
            // The reader is closed here on every path, including after a fallback call returns.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 初始化融资融券品种代码列表,读取失败且serverDataReadSuccess为false时,从assets文件夹中获取默认配置文件并解析一遍
     */
    public void loadOtherBkCodes(Context mContext, boolean serverDataReadSuccess) {
        try {
            JSONObject obj = loadJson(mContext.getFilesDir().getAbsolutePath() + File.separator, fileName, false);
            if (obj != null) {
                // The list is cleared and refilled in place, so its reference stays the same. Each
                // array element is added through toString.
                otherBkCodes.clear();
                if (obj.getJSONArray("otherBK").length() > 0) {
                    for (int i = 0; i < obj.getJSONArray("otherBK").length(); i++) {
                        otherBkCodes.add(obj.getJSONArray("otherBK").get(i).toString());
                    }
                }
            } else {
                //文件解析失败执行如下
                if (!serverDataReadSuccess) {
                    //先移除本地文件,然后从assets文件夹中获取默认配置文件并解析一遍
                    ServerIpSelector.deleteConfigFile(mContext, "otherbk.ini");
                    ServerIpSelector.deleteConfigFile(mContext, fileName);
                    convertIniToJson(mContext, "1.0.0.36", true);
                }
            }
            // The listener is notified on both the loaded and the fallback branch, but not when an
            // exception reaches the catch below.
            if (listener != null) {
                listener.onComplete();
            }
        } catch (Exception e) {
            // A stored JSON that fails to parse, or lacks the otherBK array, gets the same asset
            // fallback.
            if (!serverDataReadSuccess) {
                //解析失败,删除解析后的json文件,从assets中再次拿去本地默认配置文件,并解析
                ServerIpSelector.deleteConfigFile(mContext, "otherbk.ini");
                ServerIpSelector.deleteConfigFile(mContext, fileName);
                convertIniToJson(mContext, "1.0.0.36", true);
            }
            AppLogger.logException("读取otherbk.json文件内容错误", e, true);
        }
    }
}
