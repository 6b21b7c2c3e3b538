/*
 * Assembles a change-month configuration from downloaded chunks, stores it with a version stamp
 * and loads it into the static contractBeans map. saveDownload appends each chunk to a temp file.
 * On the last chunk, writeWithVersion rewrites the assembled GB2312 JSON under the real name and
 * calls loadConfig. loadConfig reads the stored file, or the bundled asset, and builds one bean
 * per contract, each with its own change-month item list. getFileVersion reads the "fileVersion"
 * that writeWithVersion stored. contractBeans is public static state that every loadConfig call
 * replaces.
 */
package com.dorrazo.advanced.bambooutils.utils;

import android.content.Context;

import com.dorrazo.advanced.communication.market.struct.ContractChangeMonthBean;
import com.dorrazo.advanced.communication.market.struct.ItemChangeMonthBean;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.common.log.AppLogger;
import app.serverip.ServerIpSelector;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangeMonthConfig {
    /**
     * Keyed "Market<marketId>-Name<nameId>". For example, the contract value "3,7" gives the key
     * "Market3-Name7" with marketID 3 and nameID 7. Only saveDownload is synchronized, so
     * loadConfig fills this map without a lock.
     */
    public  static Map<String,ContractChangeMonthBean> contractBeans = new HashMap<String,ContractChangeMonthBean>();
    /**
     * The temp name comes from file_path, and MODE_APPEND makes chunks build up in call order. The
     * class lock keeps two chunk writes from interleaving. When a write fails, the temp file is
     * deleted and the flag is cleared, and the method returns before the isLast step even for the
     * last chunk.
     */
    public synchronized static  void saveDownload(Context context, byte[] data, String file_path, String version, boolean isLast) {
        String filename = ServerIpSelector.buildFileName(file_path,"Temp.json");
        try {
            FileOutputStream fos = context.openFileOutput(filename, android.content.Context.MODE_APPEND);
            fos.write(data);
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ServerIpSelector.deleteConfigFile(context, filename);
            ServerIpSelector.updateConfigIpFlag(false);
            AppLogger.logException("保存ChangeMonthEx.json报错:" + file_path, e, false);
            return;
        } catch (IOException e) {
            e.printStackTrace();
            ServerIpSelector.deleteConfigFile(context, filename);
            ServerIpSelector.updateConfigIpFlag(false);
            AppLogger.logException("保存ChangeMonthEx.json报错:" + file_path, e, false);
            return;
        }
        // Only the last chunk finalizes: the temp name becomes tmpPath and file_path becomes
        // realName.
        if (isLast) {
            AppLogger.enqueueLog("Quote","Other","接收文件结束..."+ filename);
            writeWithVersion(context, filename, file_path, version);
        }
    }
    /**
     * Parses the assembled temp file as GB2312 JSON, adds "fileVersion" and writes it as GB2312
     * under realName. The temp file is deleted after that write or on failure, and on success the
     * maps are then reloaded from the stored copy and the config IP flag is set to true.
     */
    private static void writeWithVersion(Context context, String tmpPath, String realName, String version) {
        try {
            // The old stored copy is deleted first. If a later step throws, the next
            // loadConfig(false) finds no private file and openConfigStream falls back to the
            // bundled asset.
            ServerIpSelector.deleteConfigFile(context, realName);
            FileInputStream fis = context.openFileInput(tmpPath);
            // The buffer is sized from available() and filled by a single read of the local temp
            // file.
            byte[] buffer = new byte[fis.available()];
            fis.read(buffer);
            fis.close();
            JSONObject data = new JSONObject(new String(buffer, "GB2312"));
            data.put("fileVersion", version);
            FileOutputStream fos = context.openFileOutput(realName, Context.MODE_PRIVATE);
            OutputStreamWriter osw = new OutputStreamWriter(fos, "GB2312");
            osw.write(data.toString());
            osw.flush();
            fos.close();
            ServerIpSelector.deleteConfigFile(context, tmpPath);
            // Reloading before the flag is set to true means contractBeans already holds the new
            // data when the flag changes.
            loadConfig(context,false);
            ServerIpSelector.updateConfigIpFlag(true);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ServerIpSelector.deleteConfigFile(context, tmpPath);
            ServerIpSelector.updateConfigIpFlag(false);
        } catch (IOException e) {
            e.printStackTrace();
            ServerIpSelector.deleteConfigFile(context, tmpPath);
            ServerIpSelector.updateConfigIpFlag(false);
        } catch (JSONException e) {
            e.printStackTrace();
            ServerIpSelector.deleteConfigFile(context, tmpPath);
            ServerIpSelector.updateConfigIpFlag(false);
        }
    }
    /**
     * isDefault true reads the bundled asset. false goes through openConfigStream, which itself
     * falls back to the asset. The first pass lists contracts from "contract", and the second pass
     * fills each one from its own top-level section.
     */
    public static void loadConfig(Context context, boolean isDefault){
        InputStream is;
        try {
            if (isDefault) {
                is = context.getResources().getAssets().open("configs/ChangeMonthEx.json");
            } else {
                is = openConfigStream(context, "ChangeMonthEx.json");
            }
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            String jsonStr = new String(buffer, "GB2312");
            is.close();

            // The map is cleared only after the file has been read and decoded, so a failure to
            // open the file leaves the old beans in place. A parse error after this point leaves
            // the map empty until the default reload.
            contractBeans.clear();
            JSONObject obj = new JSONObject(jsonStr);
            JSONObject contracts ;
            if(obj.has("contract")){
                contracts =(JSONObject)obj.get("contract");
                ContractChangeMonthBean contractsBean = new ContractChangeMonthBean();
                Iterator<String> iterator = contracts.keys();

                while (iterator.hasNext()) {
                    String key = iterator.next();
                    ContractChangeMonthBean contract = new ContractChangeMonthBean();
                    // The "num" entry is skipped. Every other value must be "marketId,nameId" with
                    // integer parts. Anything else throws, and the catch-all below handles it.
                    if (!"num".equals(key)) {
                        String temp = contracts.getString(key);
                        contract.setMarketID(Integer.parseInt(temp.split(",")[0]));
                        contract.setNameID(Integer.parseInt(temp.split(",")[1]));
                        String ContractKey="Market"+temp.split(",")[0]+"-Name"+temp.split(",")[1];
                        contractBeans.put(ContractKey,contract);
                    }
                }
            }
            contracts = new JSONObject();
            Iterator<String> it = contractBeans.keySet().iterator();
            ContractChangeMonthBean contract = new ContractChangeMonthBean();
            while (it.hasNext()) {
                String key = it.next();
                // A contract listed in "contract" but with no top-level section of that key keeps
                // an empty change-month list.
                if (!obj.has(key)) {
                    continue;
                }
                contract = contractBeans.get(key);
                // A section that is not a JSON object throws ClassCastException, which also
                // reaches the catch-all.
                contracts = (JSONObject) obj.get(key);
                if (null != contracts) {
                    // "Name" is required, because getString throws without it. Each item value is
                    // "date,suffix". With Name "AB", the value "d1,01" gives date "d1" and
                    // contract name "AB01".
                    String marketName = contracts.getString("Name");
                    Iterator<String> iterator = contracts.keys();
                    while (iterator.hasNext()) {
                        String childKey = iterator.next();
                        ItemChangeMonthBean childContract = new ItemChangeMonthBean();
                        if ("Name".equals(childKey) || "num".equals(childKey)) {
                            continue;
                        }
                        String temp = contracts.getString(childKey);
                        childContract.setDate(temp.split(",")[0]);
                        childContract.setContractName(marketName + temp.split(",")[1]);
                        contract.getChangeMonthList().add(childContract);
                    }
                    // Each contract's list is sorted once, after all of its items are appended.
                    Collections.sort(contract.getChangeMonthList(), new SortComparator(new ItemChangeMonthBean(),1));
                }

            }
        } catch (Exception e) {
            // Only a non-default failure deletes the stored file and retries from the asset. A
            // default failure just logs, so there is at most one retry.
            if (!isDefault) {
                ServerIpSelector.deleteConfigFile(context, "ChangeMonthEx.json");
                loadConfig(context, true);
            }
            AppLogger.logException("读取ChangeMonthEx.json文件内容错误", e, true);
        }
    }
    /**
     * Any failure returns the fixed fallback version: a missing file, a parse error, or no
     * "fileVersion" key.
     */
    public static String getFileVersion(Context context) {
        String version;
        InputStream is;
        try {
            is = openConfigStream(context, "ChangeMonthEx.json");
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            String jsonStr = new String(buffer, "GB2312");
            is.close();
            JSONObject obj = new JSONObject(jsonStr);
            version = obj.getString("fileVersion");
        } catch (Exception e) {
            e.printStackTrace();
            version = "1.0.0.1148";
        }
        return version;
    }
    /**
     * This tries the app-private file first and treats any exception as "not present". If the
     * asset under configs/ is also missing, its IOException reaches the caller.
     */
    private static InputStream openConfigStream(Context context, String fileName) throws IOException {
        InputStream is;
        try {
            is = context.openFileInput(fileName);
        } catch (Exception e) {
            is = context.getResources().getAssets().open("configs/" + fileName);
        }
        return is;
    }
}
