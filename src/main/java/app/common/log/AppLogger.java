/*
 * Writes app debug logs as encrypted XML lines into one file per day, named yyyyMMdd.log, in a
 * logs folder under internal storage. Callers use many alias methods that lead to enqueueLog,
 * logFrame or logOperate. Each of those puts a LogEntry on a shared blocking queue and starts the
 * single writer thread if none is running. The writer takes entries one at a time, escapes each
 * message, wraps it as an item line, encrypts the line and appends it to the day's file. If that
 * file does not exist yet, the writer first writes an encrypted device-info header and then starts
 * LogCleanTask to delete old files. The level methods such as logDebug, and flush, have empty
 * bodies, so calls routed to them write nothing.
 */
package app.common.log;

import android.content.Context;
import android.text.TextUtils;

import app.draw.util.common.AppUtils;
import app.init.AppInitializer;
import app.serverip.ServerIpSelector;
import app.trade.util.DateUtil;
import com.dorrazo.advanced.bambooutils.utils.ExternalFileMigrator;
import com.dorrazo.advanced.bambooutils.utils.FileStorage;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.EnumClasses;
import com.dorrazo.advanced.common.utils.AesEcryption;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.common.utils.ParallelTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * App调试日志类
 */
public class AppLogger {
	/**
	 * Each of tags 0 to 3 has its own timestamp field, which starts at 0, so the first call for
	 * each tag passes.
	 */
	public static class RateLimiter {
        public static long lastEventTime0;//　发生事件的时间
        public static long lastEventTime1;//　发生事件的时间
        public static long lastEventTime2;//　发生事件的时间
        public static long lastEventTime3;//　发生事件的时间
        public static final long EVENT_INTERVAL = 5000;//　事件发生的间隔时间，防止连续发生
        /**
         * Returns true at most once per EVENT_INTERVAL milliseconds for each tag, and only a
         * passing call stores the new time. Example: with lastEventTime0 at 10000, a call at 14000
         * gives 4000 < 5000, so it returns false and keeps 10000. A call at 15000 passes, stores
         * 15000 and returns true. Tags other than 0 to 3, and any exception, return true.
         */
        public static boolean allowAction(int tag) {
            try {
				switch (tag) {
				case 0:
					if(System.currentTimeMillis() - lastEventTime0 >= EVENT_INTERVAL) {
						lastEventTime0 = System.currentTimeMillis();
						return true;
					}
					break;
				case 1:
					if(System.currentTimeMillis() - lastEventTime1 >= EVENT_INTERVAL) {
						lastEventTime1 = System.currentTimeMillis();
						return true;
					}
					break;
				case 2:
					if(System.currentTimeMillis() - lastEventTime2 >= EVENT_INTERVAL) {
						lastEventTime2 = System.currentTimeMillis();
						return true;
					}
					break;
				case 3:
					if(System.currentTimeMillis() - lastEventTime3 >= EVENT_INTERVAL) {
						lastEventTime3 = System.currentTimeMillis();
						return true;
					}
					break;
				default:
					// 未知标识不做限制
					return true;
				}


			} catch (Exception e) {
				return true;
			}
			return false;
        }
    }

	// 日志加密密钥
	private static final String ENCODE_KEY = "LOG_ENCRYPTION_KEY";

	/**
	 * Set through setApkName or recordAppName and written into the header's apkname tag.
	 */
	private static String apkName = "";
	/**
	 * Filled by collectDeviceInfo and written as the header's phoneno tag.
	 */
	public static String phoneNo = "";
	// 网页传入的手机号（writeMobile）
	public static String phoneNumber = "";
    public static String macAddress = "";
    public static String imei = "";
    public static String simInfo = "";
	/**
	 * Each of searchLogs, cleanOldLogs and the writer rebuilds this as the storage path plus
	 * "/logs" before using it.
	 */
	public static String logDir = "";
    /**
     * Set by the writer to the current GMT+8 day's file name for each entry.
     */
    private static String logFileName = "";
	public static String appVersion = "";
	/**
	 * Stays "0" until collectDeviceInfo runs.
	 */
	public static String appVersionCode = "0";
	private static String memoryInfo = "";
	public static String baseVersion = "";
	public static String patchVersion = "";
	/**
	 * Cache for getSdPath; an empty value means the path has not been resolved yet.
	 */
	private static String sdPath = "";
	/**
	 * Filled by searchLogs and sorted newest first; logDates holds the display date at the same
	 * index.
	 */
	public static String[] logFiles;
	public static String[] logDates;
	public static FilenameFilter logFileFilter = new LogFileFilter();
	/**
	 * Shared by every producer and the writer thread; it is unbounded, so add does not block the
	 * caller.
	 */
	private static LinkedBlockingQueue<LogEntry> logQueue = new LinkedBlockingQueue<>();
    /**
     * Replaced by startWriterIfStopped when it is null or no longer running.
     */
    private static LogWriterThread writerThread = null;


	/**
	 * Runs cleanOldLogs off the writer thread. The parameter array must be a File[] whose first
	 * element is the logs folder; a null first element skips cleanup.
	 */
	public static class LogCleanTask extends ParallelTask {
		@Override
		protected Object doInBackground(Object[] paramArrayOfParams) {
			File[] paths = (File[]) paramArrayOfParams;
			File path = paths[0];
			if (path != null) {
				cleanOldLogs(path);
			}
			return true;
		}
	}

	/**
	 * Returns NO_SDPATH when there is no storage path and READ_SD_FAILED when any step in the try
	 * block fails. Returns NO_LOGS for an empty folder, and SUCCESSS otherwise. On SUCCESSS,
	 * logFiles and logDates are refreshed.
	 */
	public static EnumClasses.SEARCH_LOG_RESULT searchLogs() {
		EnumClasses.SEARCH_LOG_RESULT searchResult = EnumClasses.SEARCH_LOG_RESULT.SUCCESSS;
		try {
			String sdPath = getSdPath();
			if (sdPath == null || "".equals(sdPath)) {
				return EnumClasses.SEARCH_LOG_RESULT.NO_SDPATH;
			} else {
				logDir = (new StringBuilder(sdPath))
						.append("/logs")
						.toString();
			}
			File localFile = new File(logDir);
			if (!localFile.exists()) {
				localFile.mkdirs();
			}
			logFiles = localFile.list(logFileFilter);
			// list returns null when the folder cannot be read; throwing sends that case to
			// READ_SD_FAILED.
			if (logFiles == null) {
				throw new Exception();
			}
		} catch (Exception localException1) {
			// Any failure in the try block becomes READ_SD_FAILED.
			if (searchResult == EnumClasses.SEARCH_LOG_RESULT.SUCCESSS) {
				searchResult = EnumClasses.SEARCH_LOG_RESULT.READ_SD_FAILED;
			}
			return searchResult;
		}
		if (logFiles.length > 0) {
			if (logFiles.length > 1) {
				// Bubble sort on the numeric part before the first dot, largest first. Each pass
				// swaps two neighbours when the left one is smaller. Example: 00000001.log and
				// 00000002.log end as 00000002.log, then 00000001.log.
				for (int i = 1; i < logFiles.length; i++) {
					for (int j = 0; j < logFiles.length - i; j++) {
						int k = Integer.parseInt(logFiles[j].split("\\.")[0]);
						int m = Integer.parseInt(logFiles[(j + 1)].split("\\.")[0]);
						if (k < m) {
							String str = logFiles[j];
							logFiles[j] = logFiles[(j + 1)];
							logFiles[(j + 1)] = str;
						}
					}
				}
			}
			// Each name must start with eight digits. Characters 0–4, 4–6 and 6–8 become year,
			// month and day, so 12345678.log shows as 1234年56月78日.
			logDates = new String[logFiles.length];
			for (int logIndex = 0; logIndex < logFiles.length; logIndex++) {
				String[] array = logDates;
				StringBuffer localStringBuffer = (new StringBuffer())
						.append(logFiles[logIndex].subSequence(0, 4) + "年")
						.append(logFiles[logIndex].subSequence(4, 6) + "月")
						.append(logFiles[logIndex].subSequence(6, 8) + "日");
				array[logIndex] = localStringBuffer.toString();
			}
		} else {
			searchResult = EnumClasses.SEARCH_LOG_RESULT.NO_LOGS;
		}
		return searchResult;
	}

	/**
	 * These level methods have empty bodies: msg and msglen are ignored and nothing is queued.
	 */
	public static void logDebug(String msg, int msglen) {}

	public static void logTrace(String msg, int msglen) {}

	public static void logVerbose(String msg, int msglen) {}

	public static void logNotice(String msg, int msglen) {}

	public static void logInfo(String msg, int msglen) {}

	public static void logWarn(String msg, int msglen) {}

	public static void logError(String msg, int msglen) {}

	public static void logAlert(String msg, int msglen) {}

	public static void logFatal(String msg, int msglen) {}

	/**
	 * Empty body; trace, prepare, flushLogs and the other no-argument aliases below all end here.
	 */
	public static void flush() {}

	public static void setApkName(String name) {
		apkName = name;
	}

	/**
	 * Resolves the internal storage path once through FileStorage with the app context and caches
	 * it. While the cache is still empty, each call tries again. On failure the stack trace is
	 * printed and the empty string is returned, which callers treat as no storage.
	 */
	public static String getSdPath() {
		if (sdPath.equals("")) {
			try {
				sdPath = FileStorage.createInternalPath(AppInitializer.getContext(), sdPath).getPath();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return sdPath;
	}

	/**
	 * Exceptions are swallowed so the header can still be built. Fields set before a failing
	 * lookup keep their new values.
	 */
	private static void initDeviceInfo() {
		try {
			collectDeviceInfo(AppInitializer.getContext());
        } catch (Exception e) {
        }
	}

	/**
	 * Fills the static fields that buildDeviceInfoXml reads. memoryInfo has every space removed,
	 * so a value "a b" is stored as "ab".
	 */
	protected static void collectDeviceInfo(Context context){

		phoneNo = DeviceInfo2.getBlankTag();
		macAddress = DeviceInfo2.getMacAddress3(context);
        imei = DeviceInfo2.getImei(context);
        simInfo = DeviceInfo2.getCarrierNetworkType(context);
		appVersion = TradeUtils.getFullVersion();
		appVersionCode = TradeUtils.getVersionCodeText();
		patchVersion = TradeUtils.getPatchVersion();
		baseVersion = TradeUtils.getBaseUrl();
        memoryInfo = DeviceInfo2.getTotalMemory(context).replaceAll(" ", "");
    }

	/**
	 * Builds the header written at the top of each new daily file. The opening log tag is plain
	 * text and carries the GMT+8 date and ServerIpSelector.pendingCount. Each mobileinfo field is
	 * then encrypted on its own line, ending with the closing mobileinfo tag and an empty content
	 * tag. Device info is collected again first. An exception stops further appends, but the text
	 * built so far is still returned.
	 */
	protected static String buildDeviceInfoXml(){
		initDeviceInfo();
        StringBuffer xmlText = new StringBuffer();

		try{
			xmlText.append("<log ver=\"2.0\" platform=\"Android\" date=\"" + DateUtil.formatTimeGmt8( System.currentTimeMillis(), "yyyy-MM-dd") + "\" custom=\"" + ServerIpSelector.pendingCount + "\">\n");
			xmlText.append(AesEcryption.encryptKeyed(ENCODE_KEY, "<mobileinfo>\n") + "\n");
			xmlText.append(AesEcryption.encryptKeyed(ENCODE_KEY, "<apkname>" + apkName + "</apkname>\n") + "\n");
			xmlText.append(AesEcryption.encryptKeyed(ENCODE_KEY, "<appver>" + appVersion + "</appver>\n") + "\n");
			xmlText.append(AesEcryption.encryptKeyed(ENCODE_KEY, "<appvercode>" + appVersionCode + "</appvercode>\n") + "\n");
			xmlText.append(AesEcryption.encryptKeyed(ENCODE_KEY, "<basever>" + baseVersion + "</basever>\n") + "\n");
			xmlText.append(AesEcryption.encryptKeyed(ENCODE_KEY, "<patchver>" + patchVersion + "</patchver>\n") + "\n");
			xmlText.append(AesEcryption.encryptKeyed(ENCODE_KEY, "<phoneno>" + phoneNo + "</phoneno>\n") + "\n");
			xmlText.append(AesEcryption.encryptKeyed(ENCODE_KEY, "<manufacturer>" + DeviceInfo2.getManufacturer() + "</manufacturer>\n") + "\n");
			xmlText.append(AesEcryption.encryptKeyed(ENCODE_KEY, "<model>" + DeviceInfo2.getModel() + "</model>\n") + "\n");
			xmlText.append(AesEcryption.encryptKeyed(ENCODE_KEY, "<memory>" + memoryInfo + "</memory>\n") + "\n");
			xmlText.append(AesEcryption.encryptKeyed(ENCODE_KEY, "<osver>" + DeviceInfo2.getOsVersion() + "</osver>\n") + "\n");
			xmlText.append(AesEcryption.encryptKeyed(ENCODE_KEY, "<sdpath>" + TradeUtils.getExternalStoragePath() + "</sdpath>\n") + "\n");
			xmlText.append(AesEcryption.encryptKeyed(ENCODE_KEY, "<sdcardsize>" + DeviceInfo2.getStorageInfo() + "</sdcardsize>\n") + "\n");
			xmlText.append(AesEcryption.encryptKeyed(ENCODE_KEY, "<cpuinfo>" + DeviceInfo2.getErrorValue() + "</cpuinfo>\n") + "\n");
			xmlText.append(AesEcryption.encryptKeyed(ENCODE_KEY, "<cpucoresnum>" + DeviceInfo2.getZeroValue() + "</cpucoresnum>\n") + "\n");
			xmlText.append(AesEcryption.encryptKeyed(ENCODE_KEY, "<cpumaxfreq>" + DeviceInfo2.getCpuMaxFreq() + "</cpumaxfreq>\n") + "\n");
			xmlText.append(AesEcryption.encryptKeyed(ENCODE_KEY, "<cpuminfreq>" + DeviceInfo2.getCpuMinFreq() + "</cpuminfreq>\n") + "\n");
			xmlText.append(AesEcryption.encryptKeyed(ENCODE_KEY, "<cpucurfreq>" + DeviceInfo2.getCpuFreq() + "</cpucurfreq>\n") + "\n");
			// baseband
			xmlText.append(AesEcryption.encryptKeyed(ENCODE_KEY, "<baseband>" + DeviceInfo2.getBlankInfo() + "</baseband>\n") + "\n");
			// 硬件号
			xmlText.append(AesEcryption.encryptKeyed(ENCODE_KEY, "<mac>" + macAddress + "</mac>\n") + "\n");
            // imei
            xmlText.append(AesEcryption.encryptKeyed(ENCODE_KEY, "<imei>" + imei + "</imei>\n") + "\n");
            // siminfo
            xmlText.append(AesEcryption.encryptKeyed(ENCODE_KEY, "<siminfo>" + simInfo + "</siminfo>\n") + "\n");
			// Has its own catch, so a failed lookup drops only the uniqueid line and the later
			// tags are still written.
			try {
				String deviceInfo = TradeUtils.getDeviceInfo(AppInitializer.getContext());
				xmlText.append(AesEcryption.encryptKeyed(ENCODE_KEY, "<uniqueid>" + deviceInfo + "</uniqueid>\n") + "\n");
			} catch (Exception ex) {}
            // SDK level
            xmlText.append(AesEcryption.encryptKeyed(ENCODE_KEY, "<sdklevel>" + DeviceInfo2.getSdkVersion() + "</sdklevel>\n") + "\n");
            // Tags
            xmlText.append(AesEcryption.encryptKeyed(ENCODE_KEY, "<tags>" + DeviceInfo2.getBlankDetail() + "</tags>\n") + "\n");
            // Internal version
            xmlText.append(AesEcryption.encryptKeyed(ENCODE_KEY, "<internalver>" + DeviceInfo2.getDisplayVersion() + "</internalver>\n") + "\n");
            // Kernel version
            xmlText.append(AesEcryption.encryptKeyed(ENCODE_KEY, "<kernel>" + DeviceInfo2.getBlankName() + "</kernel>\n") + "\n");
            //AndroidID
            xmlText.append(AesEcryption.encryptKeyed(ENCODE_KEY, "<AndroidID>" + DeviceInfo2.getAndroidId() + "</AndroidID>\n")+"\n");
            // 标识
            xmlText.append(AesEcryption.encryptKeyed(ENCODE_KEY, "<Identification>" + DeviceInfo2.getBlankExtra() + "</Identification>\n")+"\n");

            // 是否是Pad
            xmlText.append(AesEcryption.encryptKeyed(ENCODE_KEY, "<ISPAD>" + DeviceInfo2.isTablet(AppInitializer.getContext()) + "</ISPAD>\n") + "\n");
			xmlText.append(AesEcryption.encryptKeyed(ENCODE_KEY, "</mobileinfo>\n")+"\n");
			xmlText.append(AesEcryption.encryptKeyed(ENCODE_KEY, "<content/>\n")+"\n");
		}catch(Exception e){}

		return xmlText.toString();
	}

	/**
	 * Deletes the oldest log files one per pass until at most five remain. Each pass lists the
	 * folder again and finds the smallest numeric name; with the <= check, a tie goes to the later
	 * index. It then rebuilds logDir and deletes that file. The loop continues only while delete
	 * returns true. Example: with seven files, two passes leave five.
	 */
	protected static void cleanOldLogs(File logDir) {
		String[] files;
		String sdPath;
		int i;
		logDir.list(logFileFilter);
		try {
			do {
				files = logDir.list(logFileFilter);
				// A null list makes files.length throw, which the outer catch prints.
				if (files.length <= 5) {
					return;
				}
				i = 0;
				for (int j = 1; j < files.length; j++) {
					int k = Integer.parseInt(files[j].split("\\.")[0]);
					int m = Integer.parseInt(files[i].split("\\.")[0]);
					if (k <= m) {
						i = j;
					}
				}
                sdPath = getSdPath();
				if (sdPath == null || "".equals(sdPath)) {
					return;
				}
				AppLogger.logDir = (new StringBuilder(sdPath)).append("/logs").toString();
			} while ((new File(new StringBuilder(AppLogger.logDir).append("/").append(files[i]).toString())).delete());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Puts the description, class, message and, if printStack is true, the stack trace into one
	 * text. It is queued as a Running entry with first class Exception and second class Other. A
	 * null exception writes "null" for each of these parts.
	 */
	public static void logException(String description, Exception exception, boolean printStack) {
		StringBuffer buffer = new StringBuffer(AppUtils.concatPair("\nDescription:\n", description));
		if(exception != null){
			buffer.append(AppUtils.newBuilder("\nClass:\n").append(exception.getClass()).toString());
			buffer.append("\nGetMessag:\n"+exception.getMessage());
			if(printStack) {
				buffer.append(AppUtils.newBuilder("\nStackElements:\n").append(TradeUtils.getStackTraceString(exception)).toString());
			}
		}else{
			buffer.append(new StringBuilder().append("\nClass:\n").append((Object) null).toString());
			buffer.append(new StringBuilder().append("\nGetMessag:\n").append((Object) null).toString());
			if(printStack) {
				buffer.append(new StringBuilder().append("\nStackElements:\n").append((Object) null).toString());
			}
		}
		enqueueLog("Exception", null, buffer.toString());
	}

	/**
	 * Same layout as the Exception overload but gets the stack text from getStackTraceText. Java
	 * picks the more specific Exception overload when the argument's static type is Exception.
	 */
	public static void logException(String description, Throwable throwable, boolean printStack) {
		StringBuffer buffer = new StringBuffer(AppUtils.concatPair("\nDescription:\n", description));
		if(throwable != null){
			buffer.append(AppUtils.newBuilder("\nClass:\n").append(throwable.getClass()).toString());
			buffer.append("\nGetMessag:\n"+throwable.getMessage());
			if(printStack) {
				buffer.append(AppUtils.newBuilder("\nStackElements:\n").append(TradeUtils.getStackTraceText(throwable)).toString());
			}
		}else{
			buffer.append(new StringBuilder().append("\nClass:\n").append((Object) null).toString());
			buffer.append(new StringBuilder().append("\nGetMessag:\n").append((Object) null).toString());
			if(printStack) {
				buffer.append(new StringBuilder().append("\nStackElements:\n").append((Object) null).toString());
			}
		}
		enqueueLog("Exception", null, buffer.toString());
	}

	// 使用单线程 写日志
    public static void enqueueLog(String classF, String classS, String str) {
        try {
            // Null sources default to App and Other, so Running lines always carry both classfir
            // and classsec unless the caller passes an empty string.
            String classFirst = classF == null? "App" : classF;
            String classSecond = classS == null? "Other" : classS;
            LogEntry logEntry = new LogEntry(classFirst, classSecond, str);
            logEntry.type = "Running";
            // The entry is queued before the writer is checked, so a newly started writer finds it
            // in the queue.
            logQueue.add(logEntry);
            startWriterIfStopped();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public static void logFrame(String classF, String str) {
        try {
			// classF is kept as given and there is no second class; a null or empty classF leaves
			// classfir out of the line.
			LogEntry logEntry = new LogEntry(classF, null, str);
            logEntry.type = "Frame";
            logQueue.add(logEntry);
            startWriterIfStopped();
        } catch(Exception e) {}
	}

    public static void logOperate(String str) {
        try {
            // With no source classes, Operate lines carry neither classfir nor classsec.
            LogEntry logEntry = new LogEntry(null, null, str);
            logEntry.type = "Operate";
            logQueue.add(logEntry);
            startWriterIfStopped();
        } catch(Exception e) {}
	}

    // Starts a new writer when none exists or the previous one has stopped running; one caller
    // at a time, so two loggers never start two writers.
    private static synchronized void startWriterIfStopped() {
        // running only becomes false after run leaves its loop, so a writer still in its loop is
        // reused.
        if(writerThread == null || !writerThread.isRunning()) {
            writerThread = new LogWriterThread();
            writerThread.start();
        }
    }

    // 写日志的线程
    private static class LogWriterThread extends Thread {
        private boolean running = true;

        public boolean isRunning() {
            return running;
        }

        /**
         * take blocks until an entry arrives, so an empty queue keeps the thread waiting instead
         * of ending it. Any exception while writing is caught, and the entry is lost.
         */
        public void run() {
            // 从队列中获取日志，写入日志文件
            while(running && !isInterrupted()) {
                try {
                    LogEntry logEntry = logQueue.take();
                    byte[] data;
                    // Checked once for every entry, before the file name is chosen.
                    if(ExternalFileMigrator.getInstance().isTransferred()) {
                        ExternalFileMigrator.getInstance().transferRunLogs();
                    }
                    try {
                        // Recomputed for each entry, so the first entry after GMT+8 midnight opens
                        // a new file, which gets a header and triggers cleanup.
                        logFileName = DateUtil.formatNowGmt8("yyyyMMdd") + ".log";
                        String time = DateUtil.formatNowGmt8("HH:mm:ss.SSS");

						// 对 XML 语法特殊字符转义
						String logMsg = logEntry.message
                                .replaceAll("&", "&amp;")
								.replaceAll("<", "&lt;")
                                .replaceAll(">", "&gt;")
                                .replaceAll("'", "&apos;")
                                .replaceAll("\"", "&quot;");

                        // & was replaced first above so the entities added by later replacements
                        // are not escaped again. For example, a<b&c becomes a&lt;b&amp;c.
                        StringBuilder xmlBuilder = new StringBuilder();
                        xmlBuilder.append("<item")
                                .append(" time=\"").append(time)
                                .append("\" type=\"").append(logEntry.type);
                        // Null or empty classes are left out. For an Operate entry the line is
                        // <item time="…" type="Operate" msg="…" />.
                        if (!TextUtils.isEmpty(logEntry.classFirst)) {
                            xmlBuilder.append("\" classfir=\"").append(logEntry.classFirst);
                        }
                        if (!TextUtils.isEmpty(logEntry.classSecond)) {
                            xmlBuilder.append("\" classsec=\"").append(logEntry.classSecond);
                        }
                        String logLine = xmlBuilder
                                .append("\" msg=\"").append(logMsg)
                                .append("\" />").append("\n")
                                .toString();
						String sdPath = getSdPath();
						// Each line is encrypted separately and ends with a newline, so every log
						// line after the header is one ciphertext line.
						logLine = AesEcryption.encryptKeyed(ENCODE_KEY, logLine)+"\n";

						// With no storage path the entry is dropped.
						if(sdPath != null && !"".equals(sdPath)){
                            logDir = (new StringBuilder(sdPath)).append("/logs").toString();
							File logDirFile = new File(logDir);
							if(logDirFile != null && !logDirFile.exists()){
								logDirFile.mkdirs();
							}
							File logFile = new File(logDir + "/" + logFileName);
							// For an existing file, the line is appended at the end.
							if(logFile != null && logFile.exists()){
								FileOutputStream outputStream = new FileOutputStream(logFile, true);
								try {
									data = logLine.getBytes("utf-8");
									outputStream.write(data);
								} finally {
									outputStream.close();
								}
							} else if (logFile != null && !logFile.exists()) {
                                // For a new file, the header and then the line are written with
                                // append off, and pruning starts afterwards.
                                logFile.createNewFile();
								FileOutputStream outputStream = new FileOutputStream(logFile, false);
								try {
                                    time = DateUtil.formatTimeGmt8( System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
									data = buildDeviceInfoXml().getBytes("utf-8");
									outputStream.write(data);
									data = logLine.getBytes("utf-8");
									outputStream.write(data);
								} finally {
									outputStream.close();
								}
								
								// 删除过期日志
                                (new LogCleanTask()).start(new File[]{logDirFile});
							}
						}
                    }catch(Exception e){}
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
            running = false;
        }
    }

	// ---- 其他模块沿用的别名 ----

	public static void trace() {
		// flush has an empty body, so this and the aliases down to flushLogs do nothing.
		flush();
	}

	public static void traceStart() {
		flush();
	}

	public static void prepare() {
		flush();
	}

	public static void prepareLog() {
		flush();
	}

	public static void beginAction() {
		flush();
	}

	public static void markStep() {
		flush();
	}

	public static void recordOperate() {
		flush();
	}

	public static void flushLogs() {
		flush();
	}

	public static void init(Context context) {
		// Uses the given context instead of the app context; buildDeviceInfoXml collects these
		// values again when it builds a header.
		collectDeviceInfo(context);
	}

	public static void recordAppName(String name) {
		setApkName(name);
	}

	/**
	 * 记录网页传入的手机号
	 */
	public static void writeMobile(String value) {
		// Stored only in phoneNumber; the header's phoneno tag is taken from phoneNo.
		phoneNumber = value;
	}

	// 流量统计：与 logNotice 等同级
	public static void addFlow(String msg, int msglen) {
		// Goes to logNotice, whose body is empty, as do addTradeFlow, logTraffic and logValue.
		logNotice(msg, msglen);
	}

	public static void addTradeFlow(String msg, int msglen) {
		logNotice(msg, msglen);
	}

	public static void logTraffic(String msg, int msglen) {
		logNotice(msg, msglen);
	}

	public static void logValue(String msg, int msglen) {
		logNotice(msg, msglen);
	}

	public static void log(String classF, String classS, String str) {
		// Passes both classes through; null values become App and Other in enqueueLog.
		enqueueLog(classF, classS, str);
	}

	public static void info(String classF, String classS, String str) {
		enqueueLog(classF, classS, str);
	}

	public static void logAction(String classF, String classS, String str) {
		enqueueLog(classF, classS, str);
	}

	public static void logCategory(String classF, String classS, String str) {
		enqueueLog(classF, classS, str);
	}

	public static void logDetail(String classF, String classS, String str) {
		enqueueLog(classF, classS, str);
	}

	public static void logEvent(String classF, String classS, String str) {
		enqueueLog(classF, classS, str);
	}

	public static void logMessage(String classF, String classS, String str) {
		enqueueLog(classF, classS, str);
	}

	public static void enqueueCategoryLog(String classF, String classS, String str) {
		enqueueLog(classF, classS, str);
	}

	public static void enqueueMessage(String classF, String classS, String str) {
		enqueueLog(classF, classS, str);
	}

	public static void enqueuePFLogsPublic(String classF, String classS, String str) {
		enqueueLog(classF, classS, str);
	}

	public static void uploadMarkLog(String classF, String classS, String str) {
		enqueueLog(classF, classS, str);
	}

	public static void writePreviousLog(String classF, String classS, String str) {
		enqueueLog(classF, classS, str);
	}

	public static void logTag(String classF, String str) {
		// The second class is null, so the line gets Other.
		enqueueLog(classF, null, str);
	}

	public static void log(String str) {
		// Both classes take their defaults, giving App and Other.
		enqueueLog(null, null, str);
	}

	public static void i(String str) {
		// Queues an Operate entry with no source classes.
		logOperate(str);
	}

	public static void logAction(String str) {
		logOperate(str);
	}

	public static void logCommand(String str) {
		logOperate(str);
	}

	public static void recordAction(String str) {
		logOperate(str);
	}

	public static void enqueueCommandLog(String str) {
		logOperate(str);
	}

	public static void logUserAction(String str, String flag) {
		// flag is ignored; only str is queued as an Operate entry.
		logOperate(str);
	}

	public static void error(String description, Throwable throwable, boolean printStack) {
		// This and the following Throwable aliases all use the Throwable overload of logException.
		logException(description, throwable, printStack);
	}

	public static void e(String description, Throwable throwable, boolean printStack) {
		logException(description, throwable, printStack);
	}

	public static void log(String description, Throwable throwable, boolean printStack) {
		logException(description, throwable, printStack);
	}

	public static void alertException(String description, Throwable throwable, boolean printStack) {
		logException(description, throwable, printStack);
	}

	public static void enqueueException(String description, Throwable throwable, boolean printStack) {
		logException(description, throwable, printStack);
	}

	public static void logError(String description, Throwable throwable, boolean printStack) {
		logException(description, throwable, printStack);
	}

	public static void logFrame(String classF, String classS, String str) {
		// Queues a Running entry through enqueueLog, not a Frame entry through logFrame(String,
		// String).
		enqueueLog(classF, classS, str);
	}

	public static void logInfo(String classF, String classS, String str) {
		enqueueLog(classF, classS, str);
	}

	public static void log(String classF, String str) {
		// The second class becomes Other.
		enqueueLog(classF, null, str);
	}

	public static void logMessage(String str) {
		// Queues an Operate entry.
		logOperate(str);
	}
}
