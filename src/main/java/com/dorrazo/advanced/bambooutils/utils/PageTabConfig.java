/*
 * Loads the tab layout of special pages from a JSON file into shared static maps keyed by
 * specialPageID: all tabs, level-1 items, level-2 tabs and level-3 tabs, plus a separate list for
 * page 3. receiveFile collects server chunks into a temp file. On the final chunk it writes the
 * version into the JSON, and copyFile then moves the file into place, reloads the tabs and sets
 * tabsUpdated. loadPageTabs replaces every static container before parsing. It falls back to the
 * bundled asset JSON when the stored file is missing or malformed. getFileVersion reads back the
 * version written by receiveFile.
 */
package com.dorrazo.advanced.bambooutils.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import app.common.log.AppLogger;
import app.serverip.ServerIpSelector;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.struct.TagInfo;
import org.json.JSONArray;
import org.json.JSONObject;

public class PageTabConfig extends JsonFileStore {

    private static PageTabConfig ins;

    public static PageTabConfig getInstance() {
        if (ins == null) {
            ins = new PageTabConfig();
        }
        return ins;
    }

    // 各特殊页面的标签
    public static HashMap<Integer, ArrayList<TagInfo>> tabsBySpecialPage = new HashMap<>();
    // 各特殊页面一级标签对应的品种
    public static HashMap<Integer, ArrayList<String>> itemsBySpecialPage = new HashMap<>();
    // 二级标签，三级标签
    public static HashMap<Integer, ArrayList<TagInfo>> secondaryTabs = new HashMap<>();
    public static HashMap<Integer, ArrayList<TagInfo>> tertiaryTabs = new HashMap<>();
    /**
     * Holds the tabs of page 3, gathered across every section with that ID instead of going into
     * tabsBySpecialPage.
     */
    public static ArrayList<TagInfo> specialPageTabs = new ArrayList<>();

    // 标签配置文件更新后置为true
    public static boolean tabsUpdated = false;

    private String fileName = "pageTabs.json";

    /**
     * Any exception during the copy returns silently. The temp file stays in place, and the reload
     * and the tabsUpdated flag are skipped.
     */
    private void copyFile(Context context, String tempFileName, String fileName) {
        // 将临时文件复制为正式文件
        ServerIpSelector.deleteConfigFile(context, fileName);
        FileInputStream in;
        try {
            in = context.openFileInput(tempFileName);
            FileOutputStream pre_date = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            byte[] buffer = new byte[in.available()];
            in.read(buffer);
            pre_date.write(buffer);
            pre_date.close();
        } catch (Exception e) {
            return;
        }
        // The temp file is deleted and the tabs reloaded from the new file only after a successful
        // copy.
        ServerIpSelector.deleteConfigFile(context, tempFileName);
        //读取配置
        loadPageTabs(context, false);
        //标记标签已更新
        tabsUpdated = true;
    }

    /**
     * synchronized so that appending and finalizing run one call at a time on this instance.
     */
    synchronized public void receiveFile(Context context, byte[] data, String fileName, String fileVersion, boolean complete) {
        try {
            String tempFileName = ServerIpSelector.buildFileName(fileName, "Temp.json");
            FileOutputStream out;
            try {
                // On a write failure this call returns early, so a complete call whose last chunk
                // failed never finalizes.
                out = context.openFileOutput(tempFileName, Context.MODE_APPEND);
                out.write(data);
                out.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                ServerIpSelector.updateConfigIpFlag(false);
                AppLogger.logException("保存pageTabs.json报错:" + fileName, e, false);
                return;
            } catch (IOException e) {
                e.printStackTrace();
                ServerIpSelector.updateConfigIpFlag(false);
                AppLogger.logException("保存pageTabs.json报错:" + fileName, e, false);
                return;
            }
            if (complete) {
                //接收完成后在临时文件中写入文件版本号
                FileInputStream in = context.openFileInput(tempFileName);
                byte[] buffer = new byte[in.available()];
                in.read(buffer);
                String str = new String(buffer, "utf-8");
                JSONObject json = new JSONObject(str);
                // The version is written under "fileVersion", the key that getFileVersion reads
                // back.
                json.put("fileVersion", fileVersion);
                buffer = json.toString().getBytes("utf-8");
                // Deleting the file before reopening it with MODE_APPEND makes the rewrite start
                // from an empty file instead of appending to the chunks.
                ServerIpSelector.deleteConfigFile(context, tempFileName);
                FileOutputStream pre_date = context.openFileOutput(tempFileName, Context.MODE_APPEND);
                pre_date.write(buffer);
                pre_date.close();
                AppLogger.enqueueLog("Quote", "Other", "接收文件结束..." + tempFileName);
                //将临时文件复制为正式文件
                copyFile(context, tempFileName, fileName);
                // copyFile swallows its own errors, so this flag is set even when copyFile
                // returned early.
                ServerIpSelector.updateConfigIpFlag(true);
            }
        } catch (Exception e) {
            ServerIpSelector.updateConfigIpFlag(false);
            AppLogger.logException("接收配置文件" + fileName + "出错", e, true);
        }
    }

    public void loadPageTabs(Context mContext, boolean isFromAssets) {
        // 文件读取
        try {
            JSONObject obj;
            if (isFromAssets) { //如果需要读取默认配置文件 从assets文件夹下获取
                InputStream is = mContext.getResources().getAssets().open("configs/pageTabs.json");
                int length = is.available();
                byte[] buffer = new byte[length];
                is.read(buffer);
                String json = new String(buffer, "utf-8");
                is.close();
                obj = new JSONObject(json);
            } else {
                obj = loadJson(mContext.getFilesDir().getAbsolutePath() + File.separator, fileName, false);
            }
            // All five containers are replaced by new instances before parsing. Code holding an
            // old reference keeps the old data, and a fallback run starts again from empty
            // containers.
            tabsBySpecialPage = new HashMap<>();
            itemsBySpecialPage = new HashMap<>();
            secondaryTabs = new HashMap<>();
            tertiaryTabs = new HashMap<>();
            specialPageTabs = new ArrayList<>();
            if (obj != null) {
                // Each NewPageTabs entry is one page section, carrying its specialPageID and a
                // tabs array.
                JSONArray jArray = (JSONArray) obj.get("NewPageTabs");
                for (int i = 0; i < jArray.length(); ++i) {
                    JSONObject jSection = (JSONObject) jArray.get(i);
                    int specialPageID = jSection.getInt("specialPageID");
                    JSONArray tabs = (JSONArray) jSection.get("tabs");
                    ArrayList<TagInfo> tags = new ArrayList<>();
                    ArrayList<TagInfo> secondTags = new ArrayList<>();
                    ArrayList<TagInfo> thirdTags = new ArrayList<>();
                    if (tabs != null) {
                        for (int j = 0; j < tabs.length(); ++j) {
                            JSONObject jObj = (JSONObject) tabs.get(j);
                            TagInfo tag = new TagInfo();
                            tag.setLabel(jObj.getString("Name"));
                            if (jObj.has("Type"))
                                tag.setLevel(jObj.getInt("Type"));
                            if (jObj.has("Index")) {
                                ArrayList<String> names = new ArrayList<>();
                                JSONArray jNames = jObj.getJSONArray("Index");
                                for (int k = 0; k < jNames.length(); ++k) {
                                    names.add((String) jNames.get(k));
                                }
                                tag.setNames(names);
                            }
                            // Only tabs with an Items array go into the maps. A tab without Items
                            // is dropped after its label, level and names are read.
                            if (jObj.has("Items")) {
                                ArrayList<String> values = new ArrayList<>();
                                JSONArray jValues = jObj.getJSONArray("Items");
                                for (int k = 0; k < jValues.length(); ++k) {
                                    values.add((String) jValues.get(k));
                                }
                                tag.setValues(values);
                                // Each level-1 tab with Items replaces the page's entry, so the
                                // last one wins. Level-3 tabs are added to both the second-level
                                // and third-level lists.
                                if (tag.getLevel() == 1) {
                                    itemsBySpecialPage.put(specialPageID, values);
                                } else if (tag.getLevel() == 2) {
                                    secondTags.add(tag);
                                } else if (tag.getLevel() == 3) {
                                    thirdTags.add(tag);
                                    secondTags.add(tag);
                                }
                                // Page 3 tabs go to the shared specialPageTabs instead of tags, so
                                // tabsBySpecialPage gets an empty list for page 3.
                                if (specialPageID == 3) {
                                    specialPageTabs.add(tag);
                                } else
                                    tags.add(tag);
                            }
                        }
                        // A later section with the same specialPageID overwrites this entry.
                        // secondaryTabs and tertiaryTabs are overwritten only when that section
                        // has tabs of that level.
                        tabsBySpecialPage.put(specialPageID, tags);
                        if (secondTags.size() > 0) {
                            secondaryTabs.put(specialPageID, secondTags);
                        }
                        if (thirdTags.size() > 0) {
                            tertiaryTabs.put(specialPageID, thirdTags);
                        }
                    }
                }
            } else {
                //文件解析失败执行如下
                if (!isFromAssets) {
                    //先移除本地文件,然后从assets文件夹中获取默认配置文件并解析一遍
                    ServerIpSelector.deleteConfigFile(mContext, fileName);
                    loadPageTabs(mContext, true);
                }
            }
        } catch (Exception e) {
            // A missing key or a failed cast in the stored file also reloads from assets, and the
            // fresh containers discard the partial results. If the asset itself fails, the
            // containers keep whatever was parsed before the error.
            if (!isFromAssets) {
                //解析失败,删除解析后的json文件,从assets中再次拿去本地默认配置文件,并解析
                ServerIpSelector.deleteConfigFile(mContext, fileName);
                loadPageTabs(mContext, true);
            }
            AppLogger.logException("pageTabs.json文件内容错误", e, true);
        }
    }

    //获取pageTabs文件的版本号
    public String getFileVersion(Context mContext) {
        // When this constant is set, the default is returned without reading the stored version.
        if (AppConstants.useDefaultFileVersion) {
            return "1.0.0.9";
        }
        String fileVerStr = "1.0.0.9";
        try {
            JSONObject obj = loadJson(mContext.getFilesDir().getAbsolutePath() + File.separator, fileName, false);
            if (obj != null) {
                fileVerStr = obj.getString("fileVersion");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileVerStr;
    }
}
