/*
 * Records one statistics entry per market or trade server login and stores each as a JSON file in
 * a private directory, named by the login finish time in milliseconds. reportLogin and
 * reportFixLogin build a NetworkStatisticBeanJson from the response, the static start times and
 * the per-type reported flags. They then pass it to enqueueSave, which appends to a static queue
 * drained by a background SaveThread through saveOrder. The constructor, reached through
 * getInstance, must run first, because it resolves statisticPath and statisticEnabled.
 * readOrderJson2 reads an entry back and converts an old serialized file to JSON through the same
 * queue.
 */
package com.dorrazo.advanced.bambooutils.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.constants.BankTransferConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.market.response.LoginResBean;
import com.dorrazo.advanced.communication.market.struct.NetworkStatisticBeanJson;
import com.dorrazo.advanced.communication.trade.response.FixLoginResBean;

import app.serverip.ServerIpSelector;
import app.common.log.AppLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 网络连接统计类，将各服务器登录连接的统计数据保存到本地私有目录中。
 */
public class NetworkStatisticCache extends JsonFileStore {
    /**
     * Starts as a relative subpath, which the constructor replaces with the path returned by
     * FileStorage. Every read, write and delete uses the replaced value.
     */
    public static String statisticPath = "/statistic/network/";
    /**
     * False until the constructor succeeds. While it is false, the readers return null, and
     * enqueueSave and deleteOrderFile return false.
     */
    public static boolean statisticEnabled;

    private static NetworkStatisticCache statisticCache;

    // 封装待统计数据，里面应该封装时候文件存储名称与，存储对象与此对象命名的key值
    private class QueuedOrder {
        public NetworkStatisticBeanJson json;
        public String key;
        public boolean flag;

        public QueuedOrder(NetworkStatisticBeanJson bean, String key, boolean flag) {
            this.json = bean;
            this.key = key;
            this.flag = flag;
        }
    }

    public static ArrayList<NetworkStatisticBeanJson> statisticBeans = new ArrayList<NetworkStatisticBeanJson>();
    // 待保存的统计数据队列，由保存线程逐项保存到本地，保存后从队列中删除
    private static List<QueuedOrder> pendingQueue = new ArrayList<QueuedOrder>();
    /**
     * The current writer thread; enqueueSave replaces it whenever it is absent or has stopped
     * running.
     */
    private static SaveThread saveThread = null;

    //---------通过下面的成员变量，是为了方便正确获取存储状态统计--------------------------------
    public static LoginResBean loginBean = null;        // 市场前置登陆服务器返回数据信息，
    // 交易服务器连接统计时通过此loginBean来取值，

    public static String defaultVersion = "1.0.0";
    public static String platform = "Android";
    // --------------------------------------------------------------------------
    public static boolean type1Reported = false;
    /**
     * Per server type 1, 2 and 3: whether a successful login has already been recorded, which is
     * sent as the reconnect value on later records.
     */
    public static boolean type2Reported = false;
    public static boolean type3Reported = false;
    /**
     * Per-type login start times in ms, from which calcDelaySeconds measures the login duration.
     */
    public static long startTimeType1 = 0;
    public static long startTimeType2 = 0;
    public static long startTimeType3 = 0;

    /**
     * Creates the statistic subdirectory in internal storage, and stores its resolved path in the
     * static fields that every instance shares.
     */
    public NetworkStatisticCache(Context mContext) {
        FileStorage.StoragePath storage = FileStorage.createInternalPath(mContext, statisticPath);
        statisticEnabled = storage.isSuccess();
        statisticPath = storage.getPath();
    }

    /**
     * 清除本地网络统计数据目录中的内容
     */
    public static void clearStatisticDir() {
        // Removes the files and subfolders under statisticPath, leaving the directory itself in
        // place.
        deleteDirectory(statisticPath);
    }

    /**
     * 读取旧版本固化文件
     */
    private NetworkStatisticBeanJson readSerializedOrder(String saveKey) {
        // Reads a Java-serialized bean from statisticPath plus saveKey. Any failure, including a
        // failed cast, deletes that file and returns null, so a bad old file is not read twice.
        if (!statisticEnabled) {
            return null;
        }
        if (statisticEnabled && !getOrderFile(saveKey).exists()) {
            return null;
        }
        NetworkStatisticBeanJson orderBean = null;
        FileInputStream fiStream = null;
        ObjectInputStream in = null;
        try {
            try {
                if (statisticEnabled) {
                    try {
                        File file = getOrderFile(saveKey);
                        fiStream = new FileInputStream(file);
                    } catch (FileNotFoundException e) {
                        fiStream = null;
                    }
                }
                in = new ObjectInputStream(fiStream);
                orderBean = (NetworkStatisticBeanJson) in.readObject();
                return orderBean;
            } catch (Exception e) {
                getOrderFile(saveKey).delete();
                AppLogger.logException("\u5bf9\u4e8e\u4ee5\u524d\u7248\u672c\u505a\u517c\u5bb9readOrder()\u65f6\uff0c\u8bfb\u53d6\u4fe1\u606f\u62a5\u9519\uff1a", e, false);
                return null;
            }
        } finally {
            // in or fiStream may be null here; the resulting exceptions are ignored.
            try {
                in.close();
            } catch (Exception e) {
            }
            try {
                fiStream.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * 从json文件里面读取网络统计对象，旧版本固化文件会转存为json文件
     */

    public NetworkStatisticBeanJson readOrderJson2(String saveKey) {
        // A name ending in jsonSuffix is parsed as JSON. For an old-style name whose
        // saveKey+"Json" file exists, the old file is deleted and the JSON one is read. Otherwise
        // the serialized bean is read and queued with flag true, so the writer deletes the old
        // file before writing JSON under the same key. The existence check below is made on
        // saveKey itself, even for JSON names.
        if (!statisticEnabled) {
            return null;
        }
        if (statisticEnabled && !getOrderFile(saveKey).exists()) {
            return null;
        }
        try {
            if (saveKey.endsWith(jsonSuffix)) {
                JSONObject json = this.loadJson(statisticPath, saveKey, false);
                if (json == null) return null;
                return NetworkStatisticBeanJson.fromJson(json);
            } else {
                if (fileExists(statisticPath, saveKey + "Json")) {
                    deleteOrderFile(saveKey, true);
                    return readOrderJson2(saveKey + jsonSuffix);
                }
                NetworkStatisticBeanJson orderBean = readSerializedOrder(saveKey);
                if (orderBean == null) return null;
                enqueueSave(orderBean, saveKey, true);
                return orderBean;
            }
        } catch (Exception e) {
            AppLogger.logException("readOrderJson()\u62a5\u9519", e, false);
        }
        return null;

    }


    /**
     * 获取文件路径
     */
    private static File getOrderFile(String saveKey) {
        // No separator is inserted, so the file path is correct only if statisticPath ends with
        // one.
        StringBuilder pathBuilder = new StringBuilder();
        pathBuilder.append(statisticPath).append(saveKey);
        return new File(pathBuilder.toString());
    }


    /**
     * 获取网络统计对象的单例
     */
    public static NetworkStatisticCache getInstance(Context context) {
        // The context from the first call decides statisticPath; contexts passed later are
        // ignored.
        if (statisticCache == null) {
            statisticCache = new NetworkStatisticCache(context);
        }
        return statisticCache;
    }


    /**
     * 将需要统计的数据对象添加入队列中，并确保保存线程在运行
     */
    public boolean enqueueSave(NetworkStatisticBeanJson bean, String saveKey, boolean flag) {
        // A running thread picks the new item up in its own loop. savePath is refreshed on every
        // call, so writes go to the current statisticPath. Returns false only when statistics are
        // disabled.
        if (!statisticEnabled) {
            return false;
        }
        pendingQueue.add(new QueuedOrder(bean, saveKey, flag));
        if (saveThread == null || !saveThread.isRunning()) {
            saveThread = null;
            saveThread = new SaveThread();
            if (saveThread != null) {
                saveThread.savePath = statisticPath;
            }
            saveThread.start();
        } else if (saveThread != null) {
            saveThread.savePath = statisticPath;
        }
        return true;
    }

    /**
     * 删除指定的统计文件
     */
    public boolean deleteOrderFile(String saveKey, boolean serialized) {
        // serialized true deletes the file under its exact name; false goes through the JSON
        // delete.
        if (!statisticEnabled) {
            return false;
        }
        if (serialized) {
            return deleteIfExists(statisticPath, saveKey);
        } else {
            return deleteJson(statisticPath, saveKey);

        }
    }


    /**
     * Starts the transfer of old statistics in the background unless the transferredStatistic
     * preference is true. Nothing starts when the preferences are unavailable, and this method
     * does not set the flag.
     */
    public void transferOldStatistics() {

        SharedPreferences prefs = ServerIpSelector.appPrefs;
        if (prefs != null && !prefs.getBoolean("transferredStatistic", false)) {
            new OrderTransferTask(this).start();
        }
    }

    // 保存文件在本地私有路径中
    private class SaveThread extends Thread {
        /**
         * True from construction until run returns; enqueueSave reads it to decide whether a new
         * thread is needed.
         */
        private boolean running;
        String savePath;

        SaveThread() {
            this.running = true;
        }

        public boolean isRunning() {
            return this.running;
        }

        @Override
        public void run() {
            // Takes items from the head of the queue. Once the queue is empty it sleeps 3 s, and
            // items added during that sleep are handled without a new thread. If the queue is
            // still empty after the sleep, the loop ends.
            while (this.running && pendingQueue.size() > 0) {
                try {
                    QueuedOrder order = NetworkStatisticCache.pendingQueue.get(0);
                    NetworkStatisticCache.this.saveOrder(order, this.savePath);
                    NetworkStatisticCache.pendingQueue.remove(0);
                    if (NetworkStatisticCache.pendingQueue.size() == 0) {
                        Thread.sleep(3000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AppLogger.logException("save trading log to local error saveKey:" + NetworkStatisticCache.pendingQueue.get(0).key, e, false);
                    NetworkStatisticCache.pendingQueue.remove(0);
                }
            }
            this.running = false;
        }
    }

    /**
     * 将统计对象以json形式保存到指定文件夹，同名旧文件先删除
     */

    private void saveOrder(QueuedOrder order, String path) {
        // If the directory already has an entry named exactly order.key, it is deleted first; then
        // the bean's JSON is written under that key.
        String[] arry = new File(path).list();
        if (arry != null) {
            for (String name : arry) {
                if (order.key.equals(name)) {
                    deleteOrderFile(order.key, order.flag);
                    break;
                }
            }
        }
        saveJson(path, order.json.toJson(), order.key, false);
    }

    //------------------------------------------------------------------------------------------------------------

    /**
     * 记录登录服务器的连接统计
     *
     * @param loginconnectionState 登陆连接状态
     * @param serverType           服务器类型
     * @param loginResBean         登陆返回对象，可为空
     * @param loginFinishTime      登录完成时间（毫秒）
     */
    public static void reportLogin(int loginconnectionState, int serverType, LoginResBean loginResBean, Context mContext, long loginFinishTime) {

        // Without a login response, net type 2 and an empty client IP are recorded.
        NetworkStatisticBeanJson networkStatisticBeanJson = new NetworkStatisticBeanJson();
        if (loginResBean == null) {
            networkStatisticBeanJson.setServerNetType(2);
            networkStatisticBeanJson.setClientIp("");
        } else {
            networkStatisticBeanJson.setServerNetType(loginResBean.getLinkAddressType());
            networkStatisticBeanJson.setClientIp(loginResBean.getUserClientIp());
        }
        // Stored in seconds, truncated: a finish time of 123456 ms is recorded as 123.
        networkStatisticBeanJson.setTime((long) loginFinishTime / 1000);
        networkStatisticBeanJson.setConnectionState(loginconnectionState);
        networkStatisticBeanJson.setServerType(serverType);

        networkStatisticBeanJson.setServerIp(AppConstants.marketServerIp);
        networkStatisticBeanJson.setServerIp(AppConstants.marketServerAddress);
        networkStatisticBeanJson.setClientNetwork(DeviceInfo2.getNetworkGeneration(mContext));
        // 登录耗时，单位秒，最大为6
        networkStatisticBeanJson.setLoginDuration((double) (calcDelaySeconds(serverType, loginFinishTime)));
        networkStatisticBeanJson.setConnectedTradeFuture("");
        // Read before the flags below are updated, so the first successful login of a type is
        // recorded with reconnect false.
        networkStatisticBeanJson.setReconnect(isReported(serverType));
        networkStatisticBeanJson.setAppVer(TradeUtils.getFullVersion());
        // A positive flag counts as success. Type 3 sets type3Reported, and every other type,
        // including 2, sets type1Reported.
        if (loginResBean != null && loginResBean.getFlag() > 0) {
            if (serverType == 3) {
                type3Reported = true;
            } else {
                type1Reported = true;
            }
        }
        NetworkStatisticCache statisticCache = NetworkStatisticCache.getInstance(mContext);
        // The file name is the finish time in ms, so a second record with the same finish time
        // replaces the first.
        statisticCache.enqueueSave(networkStatisticBeanJson, "" + loginFinishTime, false); // 统计内容以时间毫秒数命名

    }

    /**
     * 记录交易服务器登录的连接统计
     */
    public static void reportFixLogin(int trandeSendType, int seviceType, FixLoginResBean trandeLoginResBean, Context mContext, long loginFinishTime) {
        // Net type and client IP come from the stored market loginBean, not from the trade
        // response.
        NetworkStatisticBeanJson networkStatisticBeanJson = new NetworkStatisticBeanJson();
        {
            networkStatisticBeanJson.setTime((long) loginFinishTime / 1000);
            networkStatisticBeanJson.setConnectionState(trandeSendType);
            networkStatisticBeanJson.setServerType(seviceType);
            if (loginBean != null) {
                networkStatisticBeanJson.setServerNetType(loginBean.getLinkAddressType());
                networkStatisticBeanJson.setClientIp(loginBean.getUserClientIp());
            } else {
                networkStatisticBeanJson.setServerNetType(2);
                networkStatisticBeanJson.setClientIp("");
            }
            networkStatisticBeanJson.setServerIp(BankTransferConstants.TransferParams.transferAccount);
            networkStatisticBeanJson.setServerPort(BankTransferConstants.TransferParams.transferMode);
            networkStatisticBeanJson.setClientNetwork(DeviceInfo2.getNetworkGeneration(mContext));
            if (trandeLoginResBean != null && trandeLoginResBean.getFundAccount() != null) {
                // 加入交易ID
                networkStatisticBeanJson.setConnectedTradeFuture(trandeLoginResBean.getFundAccount());
            } else {
                networkStatisticBeanJson.setConnectedTradeFuture("");
            }
            networkStatisticBeanJson.setLoginDuration((double) (calcDelaySeconds(seviceType, loginFinishTime)));
            networkStatisticBeanJson.setReconnect(isReported(seviceType));
            networkStatisticBeanJson.setAppVer(TradeUtils.getFullVersion());
            // type2Reported becomes true once a response arrives whose client number, trimmed and
            // compared ignoring case, is "Y".
            if (!type2Reported && trandeLoginResBean != null) {
                if (trandeLoginResBean.getClientNo().trim().equalsIgnoreCase("Y")) {
                    type2Reported = true;
                }
            }
        }
        NetworkStatisticCache statisticCache = NetworkStatisticCache.getInstance(mContext);
        statisticCache.enqueueSave(networkStatisticBeanJson, "" + loginFinishTime, false); // 统计内容以时间毫秒数命名
    }

    /**
     * Whole seconds since the stored start time for the type, capped at 6. For example, start 1000
     * and finish 4500 gives 3, and finish 20000 gives 6. An unknown type gives 0, and a finish
     * before the start gives a negative value.
     */
    public static int calcDelaySeconds(int type, long loginFinishTime) {
        int secondCount = 0;
        if (type == 1) {
            secondCount = (int) ((loginFinishTime - startTimeType1) / 1000);
        } else if (type == 2) {
            secondCount = (int) ((loginFinishTime - startTimeType2) / 1000);
        } else if (type == 3) {
            secondCount = (int) ((loginFinishTime - startTimeType3) / 1000);
        }
        return secondCount > 6 ? 6 : secondCount;
    }


    /**
     * Any type other than 1, 2 or 3 returns false.
     */
    public static boolean isReported(int type) {
        if (type == 1) {
            return type1Reported;
        } else if (type == 2) {
            return type2Reported;
        } else if (type == 3) {
            return type3Reported;
        }
        return false;
    }

    /**
     * 删除文件夹下的文件及子文件夹
     *
     * @param path 文件夹路径
     * @return 是否删除过子文件夹
     */
    public static boolean deleteDirectory(String path) {
        // Deletes files at every level below path, then each emptied subdirectory, but not path
        // itself. A path that is missing or not a directory returns false at once.
        boolean flag = false;
        File dirFile = new File(path);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        String[] fileList = dirFile.list();
        for (int i = 0; i < fileList.length; i++) {
            File file;
            if (path.endsWith(File.separator)) {
                file = new File(new StringBuilder().append(path).append(fileList[i]).toString());
            } else {
                file = new File(new StringBuilder().append(path).append(File.separator).append(fileList[i]).toString());
            }
            if (file.isFile()) {
                file.delete();
            }
            // 如果是子目录
            if (file.isDirectory()) {
                flag = true;
                // 递归删除子目录中的文件
                deleteDirectory(new StringBuilder().append(path).append("/").append(fileList[i]).toString());
                // 再删除子目录
                String pathNow = path + "/" + fileList[i];
                try {
                    deleteDirectory(pathNow);
                    String dirPath = pathNow.toString();
                    File myFilePath = new File(dirPath);
                    myFilePath.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        return flag;
    }
}
