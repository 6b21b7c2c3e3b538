/*
 * Persists the history contract list as one GB2312 JSON file in an external storage directory,
 * shared through a static instance built from the application context. The constructor resolves
 * the directory, and save and load retry that setup whenever it failed earlier. save replaces any
 * existing file and flags the market option screen as changed, while load returns an empty bean
 * when the directory or file is unavailable and otherwise fills it from the HistoryContractList
 * array.
 */
package com.dorrazo.bamboo.common.util;

import android.content.Context;

import app.init.AppInitializer;
import app.common.log.AppLogger;

import com.dorrazo.advanced.bambooutils.utils.FileStorage;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.bizlogic.io.HistoryContractListBean;
import com.dorrazo.bamboo.screen.activity.MarketOptionActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

import org.json.JSONArray;
import org.json.JSONObject;

public class HistoryContractManager extends FileStorage {

    public static HistoryContractManager instance = new HistoryContractManager(AppInitializer.getContext());
    /**
     * 数据目录是否可用
     */
    public boolean ready = false;
    /**
     * Starts as a relative directory for path creation and is replaced by the resolved path once
     * init gets one, so later init calls pass that resolved path.
     */
    private String dirPath = "/character/HistoryContract/";
    private Context context;

    public HistoryContractManager(Context context) {
        this.context = context;
        init(this.context);
    }

    private void init(Context context) {
        FileStorage.StoragePath storagePath = FileStorage.createExternalPath(context, "UtilHistoryContractManager", dirPath);
        // ready needs both a successful result and a non-null path; a null path forces it false
        // even when creation reported success.
        ready = storagePath.isSuccess();
        String tempPath = storagePath.getPath();
        if (tempPath != null) {
            dirPath = tempPath;
        } else {
            ready = false;
            AppLogger.enqueueLog("Other", "Other", "UtilHistoryContractManager取到的系统路径不正确");
        }
    }

    /**
     * 保存历史合约列表
     *
     * @param HCdatas 要保存的历史合约列表
     * @return 是否保存成功
     */
    public boolean save(HistoryContractListBean HCdatas) {
        // Retries directory setup once per call; false is returned if the directory still cannot
        // be resolved.
        if (!ready) {
            init(context);
            if (!ready) {
                return false;
            }
        }
        if (HCdatas == null)
            return false;
        String HCpath = dirPath;
        File dirs;
        dirs = new File(HCpath);
        if (!dirs.exists()) {
            dirs.mkdirs();
        }
        String HCsz = AppConstants.historyFileName;
        // Scans the directory listing for the history file name and deletes a match before
        // writing; list is null when the directory cannot be listed, and then nothing is deleted.
        String[] list = new File(HCpath).list();
        if (list != null)
            for (String id : list) {
                if (HCsz.equals(id)) {
                    if (!ready) {
                        init(context);
                        if (!ready) {
                            break;
                        }
                    }
                    deleteIfExists(HCpath, HCsz);
                    break;
                }
            }
        FileOutputStream outStream = null;
        try {
            outStream = openOutputStream(HCpath, HCsz, Context.MODE_PRIVATE);
            // Written in GB2312, the same charset load decodes with; changing one requires
            // changing the other.
            OutputStreamWriter bufWriter = new OutputStreamWriter(outStream, "GB2312");
            JSONObject jsonBean = HCdatas.changeBeanToJson();
            bufWriter.write(jsonBean.toString());
            bufWriter.flush();
            outStream.close();
            //标识历史合约发生了改变
            MarketOptionActivity.isHistoryContractChanged = true;
            return true;
        } catch (Exception ex) {
            try {
                outStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    }

    public HistoryContractListBean load(String filePath) {
        HistoryContractListBean bean = new HistoryContractListBean();
        FileInputStream in = null;
        String szJson = null;
        try {
            // A null filePath selects the managed directory; otherwise the file name is appended
            // directly to filePath, so it must end with a separator.
            if (filePath == null) {
                if (!ready) {
                    init(context);
                    if (!ready) {
                        return bean;
                    }
                }
                File file = new File(dirPath + AppConstants.historyFileName);
                in = new FileInputStream(file);
            } else {
                File file = new File(filePath + AppConstants.historyFileName);
                in = new FileInputStream(file);
            }
            // 读取文件内容
            int size = in.available();
            byte[] ch = new byte[size];
            in.read(ch);
            szJson = new String(ch, "GB2312");
            in.close();
        } catch (FileNotFoundException ex) {
            // A missing file is not treated as an error: the empty bean is returned.
            return bean;
        } catch (Exception ex) {
            ex.printStackTrace();
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Parse failures are only logged, leaving the bean empty, so callers get a bean in either
        // case.
        try {
            JSONObject obj = new JSONObject(szJson);
            JSONArray HistoryContractArray = obj.getJSONArray("HistoryContractList");
            bean.setHistoryContracts(HistoryContractListBean.changJsonArrayToBenas(HistoryContractArray));
        } catch (Exception ex2) {
            AppLogger.logException("JSON文件解析成浏览历史页面结构出错", ex2, false);
        }
        return bean;
    }
}
