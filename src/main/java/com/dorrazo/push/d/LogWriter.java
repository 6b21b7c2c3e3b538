/*
 * Appends timestamped entries to one file per calendar day inside a configured LogDir, and prunes
 * old files during init. All state is static. init must run first: it copies device facts from
 * DeviceInfo2 and stores the config. If the directory was not created, initialized stays false, so
 * writeLog does nothing and listLogFiles returns an empty array. File names are filePrefix, then
 * yyyyMMdd, then suffix. LogFileFilter recognises files through the same fields, so pruning at
 * init uses whatever values they hold at that moment. A single FileOutputStream stays open across
 * calls.
 */
package com.dorrazo.push.d;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * 日志输出类
 */
public class LogWriter {

    /**
     * 是否输出到文件
     */
    public static boolean debug = true;
    /**
     * 文件名前缀
     */
    public static String filePrefix = "";
    /**
     * 文件后缀
     */
    public static String suffix = ".log";
    /**
     * 最多文件数目
     */
    public static int maxFiles = 30;
    private static String uniqueId = "";
    private static String mac = "";
    private static String imei = "";
    private static String androidId = "";
    private static String osVersion = "";
    private static String sdkLevel = "";
    private static String model = "";
    private static String manufacturer = "";
    /**
     * Set true only in init, when the config has a created directory. Nothing sets it back to
     * false.
     */
    private static boolean initialized = false;
    private static LogWriter.LogConfig config;
    /**
     * Stays open between writeLog calls. It is closed and replaced only when a new file has to be
     * created.
     */
    private static FileOutputStream outputStream;
    /**
     * One shared instance. It reads filePrefix and suffix on each call, not when it is
     * constructed.
     */
    private static FilenameFilter fileFilter = new LogFileFilter();

    /**
     * 初始化
     *
     * @param context 上下文
     * @param cfg     配置
     */
    public static void init(Context context, LogWriter.LogConfig cfg) {
        uniqueId = DeviceInfo2.getUniqueId();
        mac = DeviceInfo2.getMac();
        imei = DeviceInfo2.getImei();
        androidId = DeviceInfo2.getAndroidId(context);
        osVersion = DeviceInfo2.getOsVersion();
        sdkLevel = String.valueOf(DeviceInfo2.getSdkInt());
        model = DeviceInfo2.getModel();
        manufacturer = DeviceInfo2.getManufacturer();
        // config is replaced even when cfg is null. With a null config or directory, the method
        // returns without setting initialized.
        config = cfg;
        if (config != null) {
            LogDir logDir = config.dir;
            if (logDir != null) {
                if (logDir.isCreated()) {
                    initialized = true;
                    String logDirPath = config.dir.getPath();
                    File parent = new File(logDirPath);
                    String[] files = parent.list(fileFilter);
                    // Any exception in here, such as a name part that fails Integer.parseInt,
                    // silently ends pruning. initialized is already true by then, so writing still
                    // works.
                    try {
                        // Above 1, the oldest files are deleted until fewer than maxFiles remain,
                        // which leaves room for today's file. For example, maxFiles 30 with 32
                        // matching files deletes three: 32, 31 and 30 are each at or above the
                        // limit.
                        if (maxFiles > 1) {
                            // 文件数达到上限时，逐个删除最早的日志文件
                            while (true) {
                                // The directory is re-listed on every pass, so each deletion is
                                // seen before the next comparison.
                                files = parent.list(fileFilter);
                                if (files.length < maxFiles) {
                                    break;
                                }
                                // Picks the smallest numeric date. Because the comparison uses <=,
                                // a tie goes to the later array entry.
                                int minIndex = 0;
                                for (int i = 1; i < files.length; i++) {
                                    if ("".equals(filePrefix)) {
                                        if (Integer.parseInt(files[i].split("\\.")[0]) <= Integer.parseInt(
                                                files[minIndex].split("\\.")[0])) {
                                            minIndex = i;
                                        }
                                    } else {
                                        // With a prefix set, the number is the part after the
                                        // letter-to-digit boundary. For example, "app123.log"
                                        // gives 123.
                                        if (Integer.parseInt(
                                                files[i].split("\\.")[0].split("(?<=[A-z])(?=[0-9])")[1]) <= Integer.parseInt(
                                                files[minIndex].split("\\.")[0].split("(?<=[A-z])(?=[0-9])")[1])) {
                                            minIndex = i;
                                        }
                                    }
                                }
                                File minFile = new File(logDirPath + "/" + files[minIndex]);
                                // Stops when a delete fails, so the loop cannot keep picking the
                                // same undeletable file.
                                if (!minFile.delete()) {
                                    break;
                                }
                            }
                        } else {
                            // With maxFiles of 1 or less, every matching file is deleted.
                            for (String pathname : files) {
                                File file = new File(logDirPath + "/" + pathname);
                                file.delete();
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * 列出全部的log日志文件
     *
     * @return 文件列表
     */
    public static String[] listLogFiles() {
        // Returns bare names, not paths. The directory is recreated if it was removed after init.
        if (initialized) {
            File parent = new File(config.dir.getPath());
            if (!parent.exists()) {
                parent.mkdirs();
            }
            return parent.list(fileFilter);
        } else {
            return new String[0];
        }
    }

    /**
     * 获取配置参数类
     *
     * @return 当前配置参数的类
     * @see LogConfig
     */
    public static LogWriter.LogConfig getConfig() {
        return config;
    }

    /**
     * 向指定路径写入日志
     *
     * @param conntent 日志内容
     */
    public static void writeLog(String conntent) {
        try {
            // Needs both the debug switch and a successful init. Otherwise the entry is dropped
            // without any error.
            if (debug) {
                if (initialized) {
                    Calendar calendar = Calendar.getInstance();
                    SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
                    // The file date uses the device's default time zone, unlike the header's
                    // RecorderTime, which is fixed at +08:00.
                    String timeStr = format.format(calendar.getTime());
                    String name = filePrefix + timeStr + suffix;

                    SimpleDateFormat timeformat = new SimpleDateFormat("HH:mm:ss.SSS");
                    String log = "TIME[" + timeformat.format(calendar.getTime()) + "]\nCONTENT[" + conntent + "]\n";

                    // No separator is inserted here. This works because LogDir paths already end
                    // with one.
                    File file = new File(config.dir.getPath() + name);
                    // An existing file is appended to. The open stream is used as is, or an append
                    // stream is opened if none is held.
                    if (file.exists()) {
                        if (outputStream != null) {
                            outputStream.write(log.getBytes());
                        } else {
                            outputStream = new FileOutputStream(file, true);
                            outputStream.write(log.getBytes());
                        }
                    } else {
                        // A missing file means a new day or a deleted file. The previous stream is
                        // closed, the file is created, and the header is written once at its top.
                        if (outputStream != null) {
                            outputStream.close();
                        }

                        file.createNewFile();
                        outputStream = new FileOutputStream(file, false);
                        outputStream.write(buildHeader().getBytes());
                        outputStream.write(log.getBytes());
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions are printed and swallowed, so no Exception from logging reaches the
            // caller.
            e.printStackTrace();
        }
    }

    /**
     * Builds the text written at the start of each new file: the current time at +08:00, the
     * device facts captured at init, then the config's extra header lines in order.
     */
    protected static String buildHeader() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("LogHead:\n");
        String time =
                DeviceInfo2.formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        buffer.append(new StringBuilder().append("RecorderTime:").append(time).append("\n").toString());
        buffer.append("UniqueID:" + uniqueId + "\n");
        buffer.append("MAC:" + mac + "\n");
        buffer.append("IMEI:" + imei + "\n");
        buffer.append("AndroidID:" + androidId + "\n");
        buffer.append("OsVersion:" + osVersion + "\n");
        buffer.append("SdkLevel:" + sdkLevel + "\n");
        buffer.append("MoblieModle:" + model + "\n");
        buffer.append("Manufacturer:" + manufacturer + "\n");

        // Reached only through writeLog after a successful init, so config is set. A null or empty
        // list adds no lines.
        List<String> extraHeads = config.extraHeaders;
        if (null != extraHeads && !extraHeads.isEmpty()) {
            for (String string : config.extraHeaders) {
                buffer.append(string).append("\n");
            }
        }

        buffer.append("\nLogContent:\n");
        return buffer.toString();
    }

    /**
     * 此类配置log输出信息
     */
    public static class LogConfig {
        /**
         * 日志文件所在的文件夹目录
         *
         * @see LogDir
         */
        public LogDir dir = null;
        /**
         * log 文件中的头文件中的额外信息
         */
        public List<String> extraHeaders = null;
    }
}
