/*
 * Keeps the delivery-month (交割月) configuration. Received file bytes are saved to app-private
 * storage and their version is stored in shared preferences. loadChangeMonthData then parses the
 * cached JSON, or the bundled asset, into the static ChangeMonthConfig.contractBeans map.
 * copyChangeMonthFile is a second way to install data: it copies one private file over another and
 * then runs the same reload. loadChangeMonthData clears and rebuilds contractBeans on every call,
 * and if the cached file fails to load it is deleted and the asset is used instead.
 */
package com.dorrazo.advanced.communication.configcenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;

import app.common.log.AppLogger;
import app.serverip.ServerIpSelector;

import com.dorrazo.advanced.bambooutils.utils.ChangeMonthConfig;
import com.dorrazo.advanced.bambooutils.utils.SortComparator;
import com.dorrazo.advanced.communication.market.struct.ContractChangeMonthBean;
import com.dorrazo.advanced.communication.market.struct.ItemChangeMonthBean;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONObject;

public class ConfigCenterCache {
    /** 存储交割月文件 */
    public static synchronized void saveChangeMonthFile(Context ctx, byte[] input, String fileName, String VER) {
        // Being static synchronized, this method lets only one save run at a time. The file is
        // written and closed before the version is recorded, so a version is stored only after its
        // bytes were written.
        try {
            FileOutputStream fos = ctx.openFileOutput(fileName, Context.MODE_PRIVATE);
            try {
                fos.write(input);
            } finally {
                fos.close();
            }
            // Preferences may not be set up yet; the file is then kept but no version is stored.
            if (ServerIpSelector.appPrefs != null) {
                SharedPreferences.Editor editor = ServerIpSelector.appPrefs.edit();
                editor.putString("ChangeMonthExVer", VER);
                // commit writes synchronously, so the version is persisted before the reload below
                // runs.
                editor.commit();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // On a write failure the config-IP flag is cleared and the method returns without
            // reloading, so contractBeans stay as they were.
            ServerIpSelector.updateConfigIpFlag(false);
            AppLogger.logException("保存ConfigCenterChangeMonthEx.json报错:"+fileName, e, false);
            return;
        } catch (IOException e) {
            e.printStackTrace();
            ServerIpSelector.updateConfigIpFlag( false);
            AppLogger.logException("保存ChangeMonthEx.json报错:"+fileName, e, false);
            return;
        }
        AppLogger.enqueueLog("Config","Other","接收文件结束..."+fileName);
        // The reload reads ConfigCenterChangeMonthEx.json (or the asset), not fileName, so new
        // data is picked up only when the caller saved under that name. The flag is set true only
        // after this reload returns.
        loadChangeMonthData(ctx, false);
        ServerIpSelector.updateConfigIpFlag( true);
    }

    /** 读取交割月配置数据 */
    public static void loadChangeMonthData(Context ctx, boolean isDefaultJson) {
        InputStream in;
        String tempStr;
        String data="";
        FileInputStream fin;
        try {
            // true forces the bundled asset. false tries the cached private file and falls back to
            // the asset when that file cannot be opened.
            if (isDefaultJson) {
                AssetManager am = ctx.getResources().getAssets();
                in= am.open("configs/ChangeMonthEx.json");
            } else {
                try {
                    fin = ctx.openFileInput("ConfigCenterChangeMonthEx.json");
                    in = fin;
                } catch (Exception e) {
                    AssetManager am = ctx.getResources().getAssets();
                    in= am.open("configs/ChangeMonthEx.json");

                }
            }
            // The whole stream is read in one call into a buffer sized by available() and decoded
            // as GB2312, so the file must use that encoding.
            byte[] buffer = new byte[in.available()];
            in.read(buffer);
            tempStr = new String(buffer,"GB2312");
            data = tempStr.toString();
            in.close();
            JSONObject obj = null;
            JSONObject subChgMonth = null;//某一明细合约商品的交割月
            // The map is emptied before parsing; if parsing then fails it stays empty or partly
            // filled until the fallback load runs.
            ChangeMonthConfig.contractBeans.clear();
            obj = new JSONObject(data);
            if (obj.has("contract")) {
                JSONObject chgMonth2 = null;
                chgMonth2 = (JSONObject) obj.get("contract");
                ContractChangeMonthBean bean2 = null;
                bean2 = new ContractChangeMonthBean();

                // Each entry of the "contract" object except "num" holds "market,name". For
                // example, "3,17" gives a bean with marketID 3 and nameID 17, stored under
                // "Market3-Name17". A repeated pair overwrites the earlier bean. A value without a
                // comma or with non-numeric parts throws and sends control to the fallback below.
                for (Iterator it = chgMonth2.keys(); it.hasNext();) {
                    String key = (String) it.next();
                    ContractChangeMonthBean bean = new ContractChangeMonthBean();
                    if (!"num".equals(key)) {
                        bean2 = bean;
                        String str = chgMonth2.getString(key);

                        bean2.setMarketID(Integer.parseInt(str.split(",")[0]));
                        bean2.setNameID(Integer.parseInt(str.split(",")[1]));
                        key = "Market" + str.split(",")[0] + "-Name" + str.split(",")[1];

                        ChangeMonthConfig.contractBeans.put(key, bean2);
                    }
                }
            }
            ItemChangeMonthBean item = null;
            JSONObject chgMonth3;
            chgMonth3 = new JSONObject();
            Iterator it1 = ChangeMonthConfig.contractBeans.keySet().iterator();
            ContractChangeMonthBean bean3;
            bean3 = new ContractChangeMonthBean();
            // This second pass looks, for each registered contract, for a top-level object with
            // the same key. Its entries other than "Name" and "num" hold "date,suffix": the date
            // is kept as text, and the contract name is Name followed by suffix, e.g. Name "ab"
            // with suffix "05" gives "ab05". Beans are new on every load, so their lists never
            // carry items from an earlier load.
            while (it1.hasNext()) {
                String key = (String) (it1.next());
                if (obj.has(key)) {
                    bean3 = ChangeMonthConfig.contractBeans.get(key);
                    subChgMonth = (JSONObject) obj.get(key);
                    if (subChgMonth != null) {
                        String name = subChgMonth.getString("Name");
                        for (Iterator it2 = subChgMonth.keys(); it2.hasNext();) {
                            String kk = (String) it2.next();
                            item = new ItemChangeMonthBean();
                            if (!"Name".equals(kk)) {
                                if (!"num".equals(kk)) {
                                    String str = subChgMonth.getString(kk);
                                    item.setDate(str.split(",")[0]);
                                    item.setContractName(name+str.split(",")[1]);
                                    bean3.getChangeMonthList().add(item);
                                }
                            }
                        }
                        // 排序
                        Collections.sort(bean3.getChangeMonthList(), new SortComparator(new ItemChangeMonthBean(), 1));
                    }
                }
            }
        } catch (Exception e1) {
            // A bad cached file is deleted and the asset is loaded instead. The recursion happens
            // at most once, because the asset path passes true; a failure while reading the asset
            // is only logged.
            if (!isDefaultJson) {
                ServerIpSelector.deleteConfigFile(ctx,"ConfigCenterChangeMonthEx.json");
                loadChangeMonthData(ctx, true);
            }
            AppLogger.logException("读取ConfigCenterChangeMonthEx.json文件内容错误", e1, true);
        }
    }

    /** 复制缓存文件 */
    public static void copyChangeMonthFile(Context ctx, String jsonName, String configJson, String configExJson, String version) {
        // Both targets go through deleteConfigFile before copying. Any later failure is only
        // printed, with no version write and no reload.
        try {
            ServerIpSelector.deleteConfigFile(ctx, configJson);
            ServerIpSelector.deleteConfigFile(ctx, configExJson);
            FileInputStream in = ctx.openFileInput(jsonName);
            try {
                // Mode 0 is Context.MODE_PRIVATE, the same mode saveChangeMonthFile uses.
                FileOutputStream out = ctx.openFileOutput(configJson, 0);
                try {
                    // available() sizes a single read of the whole source file.
                    byte[] buffer = new byte[in.available()];
                    in.read(buffer);
                    out.write(buffer);
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
            if (ServerIpSelector.appPrefs != null) {
                SharedPreferences.Editor editor = ServerIpSelector.appPrefs.edit();
                editor.putString("ChangeMonthExVer", version);
                editor.commit();
            }
            // The source is removed only after the copy and the version write succeed; then
            // contractBeans is rebuilt from ConfigCenterChangeMonthEx.json or the asset.
            ServerIpSelector.deleteConfigFile(ctx, jsonName);
            loadChangeMonthData(ctx, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
