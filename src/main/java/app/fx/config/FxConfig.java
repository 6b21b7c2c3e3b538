/*
 * Holds numeric settings parsed from an fx.ini file into a key-to-double map, which getValue reads
 * under the same lock as the parser. The file comes either from the bundled asset, decoded as GBK,
 * or from the app's downloaded copy. A new copy arrives in chunks through saveReceivedFile, which
 * appends them to a temp file. On the last chunk, installFile copies the temp file over the live
 * file, stores its version in the fx_ini_info preferences and reparses it. If parsing the
 * downloaded copy throws, that copy is deleted and the asset is parsed instead.
 */
package app.fx.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorrazo.advanced.bambooutils.utils.JsonFileStore;
import com.dorrazo.advanced.common.utils.ThreadPoolManager;

import app.common.log.AppLogger;
import app.serverip.ServerIpSelector;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * FX配置中心
 */
public class FxConfig extends JsonFileStore {

    /**
     * Parsed entries, cleared at each FX section header, so only entries from the last FX header
     * onward remain; guarded by this object's monitor through loadIni and getValue.
     */
    private HashMap<String, Double> values = new HashMap<String, Double>();
    private SharedPreferences prefs;
    /**
     * Created lazily in getInstance without any locking.
     */
    private static FxConfig instance;
    /**
     * Set when any chunk of the current transfer fails to write, and read and reset only when the
     * last chunk arrives, so one failed chunk discards the whole file.
     */
    private boolean receiveFailed = false;

    /**
     * Strips all whitespace from each line, and once a header whose bracketed name starts with FX
     * is seen, stores each key=value line as a double. For example, after [FX1] the line "rate =
     * 1.5" becomes "rate=1.5" and stores rate as 1.5; "a=1=2" stores a as 1, and "a=" splits into
     * one part and is skipped. The matched flag is never reset, so lines in later non-FX sections
     * are stored too.
     */
    synchronized void loadIni(Context context, boolean isAssets) {
        BufferedReader reader = null;
        try {
            if (isAssets) {
                InputStream is = context.getResources().getAssets().open("configs/fx.ini");
                reader = new BufferedReader(new InputStreamReader(is, "GBK"));
            } else {
                reader = ServerIpSelector.openConfigReader(context, "fx.ini", false);
            }
            String str;
            String key;
            String[] sub;
            boolean matched = false;
            while ((str = reader.readLine()) != null) {
                str = str.replaceAll("\\s", "");
                if (str.matches("\\[.*\\]") &&
                        str.replaceFirst("\\[(.*)\\]", "$1").startsWith("FX")) {
                    values.clear();
                    matched = true;
                }
                if (str.contains("=")) {
                    sub = str.split("=");
                    if (sub.length >= 2 && matched) {
                        key = sub[0];
                        values.put(key, Double.valueOf(sub[1]));
                    }
                }

            }
        } catch (Exception e) {
            // A downloaded copy that fails to read, or holds a value Double.valueOf rejects, is
            // deleted and the asset is parsed instead. The asset call passes true, so this
            // fallback runs at most once. Entries stored before the failure stay in the map until
            // the asset's FX header clears it.
            if (!isAssets) {
                ServerIpSelector.deleteConfigFile(context, "fx.ini");
                loadIni(context, true);
            }
            AppLogger.logException("读取fx.ini文件内容错误", e, true);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static FxConfig getInstance() {
        if (instance == null) {
            instance = new FxConfig();
        }
        return instance;
    }

    /**
     * Shares the lock with loadIni, so a caller waits for a running parse to finish; -1 means the
     * key was not parsed, and a stored -1 looks the same.
     */
    public synchronized double getValue(String key) {
        if (values.containsKey(key)) {
            return values.get(key).doubleValue();
        } else {
            return -1d;
        }
    }

    // 后台加载文件
    public void loadInBackground(Context context, boolean isAssets) {
        // Returns at once; the work happens whenever the shared pool runs the LoadRunnable.
        LoadRunnable runnable = new LoadRunnable(this, context, isAssets);
        ThreadPoolManager.getInstance().execute(runnable);
    }

    /**
     * Each call appends one chunk to the temp file; isZero marks the last chunk and triggers the
     * install unless writing an earlier chunk failed. Calls are synchronized, so appends from
     * different threads do not interleave.
     */
    public synchronized void saveReceivedFile(Context context, byte[] data, String fileName,
                                              String version, boolean isZero) {
        String targetFileName = ServerIpSelector.buildFileName(fileName, "Temp.ini");
        FileOutputStream outTemp = null;
        try {
            // MODE_APPEND adds this chunk after whatever earlier chunks left in the temp file.
            outTemp = context.openFileOutput(targetFileName, Context.MODE_APPEND);
            outTemp.write(data);
            outTemp.close();
        } catch (FileNotFoundException e) {
            receiveFailed = true;
            e.printStackTrace();
            // The config flag is cleared on any write failure and set again only after an install
            // attempt.
            ServerIpSelector.updateConfigIpFlag(false);
            AppLogger.logException("保存" + fileName + "报错:" + fileName, e, false);
        } catch (IOException e) {
            receiveFailed = true;
            e.printStackTrace();
            ServerIpSelector.updateConfigIpFlag(false);
            AppLogger.logException("保存" + fileName + "报错:" + fileName, e, false);
        } finally {
            if (outTemp != null) {
                try {
                    outTemp.close();
                } catch (IOException ignored) {
                }
            }
        }
        if (isZero) {
            AppLogger.enqueueLog("Quote", "Other", "接收" + fileName + "文件结束..." + targetFileName);

            // Removes the partial temp file and resets the flag, so the next transfer starts from
            // an empty temp file.
            if (receiveFailed) {
                receiveFailed = false;
                ServerIpSelector.deleteConfigFile(context, targetFileName);
                return;
            }
            // installFile catches its own exceptions, so the flag below is set after any install
            // attempt.
            installFile(context, targetFileName, fileName, version);
            ServerIpSelector.updateConfigIpFlag(true);
        }
    }

    /**
     * 将Temp文件拷贝为正式文件
     *
     * @param context:上下文
     * @param tempName:临时名
     */
    private void installFile(Context context, String tempName, String fileName, String version) {
        try {
            // The live file is deleted before the copy; if the copy then throws, the catch below
            // leaves no live file and keeps the temp file.
            ServerIpSelector.deleteConfigFile(context, fileName);
            FileInputStream inTemp = context.openFileInput(tempName);
            FileOutputStream outTemp = null;
            try {
                outTemp = context.openFileOutput(fileName, 0);
                byte[] l = new byte[inTemp.available()];
                inTemp.read(l);
                outTemp.write(l);
            } finally {
                if (outTemp != null) {
                    outTemp.close();
                }
                inTemp.close();
            }

            // The version is committed synchronously before the temp file is deleted and the new
            // file is parsed.
            prefs = context.getSharedPreferences("fx_ini_info", 0);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("FX_FILE_VERSION", version);
            editor.commit();//必须提交数据保存

            ServerIpSelector.deleteConfigFile(context, tempName);
            // Runs inside saveReceivedFile's lock, and loadIni takes the same re-entrant monitor,
            // so this does not block.
            loadIni(context, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the version stored by installFile, or the built-in default when nothing was stored
     * or the stored value reads "-1".
     */
    public String getFileVersion(Context context) {
        prefs = context.getSharedPreferences("fx_ini_info", 0);
        String version = "1.0.1.8";
        if (prefs.contains("FX_FILE_VERSION")) {
            version = prefs.getString("FX_FILE_VERSION", "-1");
            if (version.equals("-1")) {
                return "1.0.1.8";
            }
        }
        return version;
    }
}
