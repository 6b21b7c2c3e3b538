/*
 * Persists order and position records as JSON files under a per-user directory, writing them on a
 * background LogWriterThread fed by a synchronized queue of pending entries. Callers first call
 * setUserDirectory to set logDir, then initLogDirectory to create it and set enabled. Until
 * enabled is true, the read, write and delete methods return null or false and do nothing.
 * enqueueLog and its many same-signature aliases append either a write entry (kind 0) or a merge
 * entry (kind 1), and start a writer thread when none is running. Reading an old serialized record
 * converts it and queues a JSON rewrite, so legacy files migrate on first access.
 */
package com.dorrazo.bamboo.common.util;

import android.content.Context;

import com.dorrazo.advanced.bambooutils.utils.FileStorage;
import com.dorrazo.advanced.bambooutils.utils.JsonFileStore;
import com.dorrazo.advanced.communication.market.struct.OrderListCacheBean;
import com.dorrazo.advanced.communication.market.struct.OrderListCacheJsonBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import app.draw.util.common.AppUtils;

/**
 * 用户的委托日志 JSON 模式 存储 功能类
 */
public class TradingLogManager extends JsonFileStore {

	// 存储路径（文件夹）
	public static String logDir = "";

	// 存储路径是否可用
	public static boolean enabled = false;

	// 待存的日志条目列表
	private static List<TradeLogEntry> pendingEntries = Collections.synchronizedList(new ArrayList<TradeLogEntry>());

	// 日志线程
	private static LogWriterThread writerThread = null;

	// 已合并保存的记录关键字
	public static Map<String, String> savedKeys = new HashMap<String, String>();

	/**
	 * 待保存日志条目类
	 */
	private class TradeLogEntry {

		// 持仓委托数据
		public OrderListCacheJsonBean order;

		// 日志键值/文件名
		public String key;

		// 删除已有文件时传给removeOrderLog的标志
		public boolean keepExisting;

		// 0表示写文件，1表示合并标识
		public int kind;

		// 合并关键字及要追加的内容
		public String remark;
		public String remarkDetail;

		/**
		 * The ok argument is stored as keepExisting and later passed to removeOrderLog as its
		 * needBackup choice.
		 */
		public TradeLogEntry(OrderListCacheJsonBean newOrder, String theKey, boolean ok,
				int kind, String remark, String remarkDetail) {
			this.order = newOrder;
			this.key = theKey;
			this.keepExisting = ok;
			this.remark = remark;
			this.remarkDetail = remarkDetail;
			this.kind = kind;
		}
	}

	/**
	 * 成交日志写入线程
	 */
	private class LogWriterThread extends Thread {

		/**
		 * Set to false by the thread itself when it finds the queue empty; enqueueLog then sees it
		 * is no longer running and starts a new thread.
		 */
		private boolean running = true;
		/**
		 * enqueueLog refreshes this on a running thread each time an entry is queued, so entries
		 * still waiting are written to whatever logDir was current at the latest enqueue.
		 */
		String dirPath;

		public boolean isRunning() {
			return this.running;
		}

		@Override
		public void run() {
			// The thread exits only by finding the queue empty under its lock at the top of a
			// pass.
			while (this.running) {
				synchronized (pendingEntries) {
					if (pendingEntries.size() <= 0) {
						this.running = false;
						break;
					}
				}
				String remark = null;
				// The head entry is read, not removed, so it stays in the queue while being
				// processed; it is removed after the switch or in the catch.
				TradeLogEntry tx = pendingEntries.get(0);
				try {
					switch (tx.kind) {
						case 1: { // 合并成交记录
							remark = tx.remark;
							// If the directory cannot be listed, the merge entry is dropped
							// without any search.
							String[] names = new File(this.dirPath).list();
							if (names == null){
								pendingEntries.remove(0);
								if (pendingEntries.size() == 0) {
									// 队列已空，等待3秒
									Thread.sleep(3000);
								}
								continue;
							}
							// Scans the listed names from the last to the first and stops at the
							// first record whose condiSeral equals remark, skipping records that
							// have no condiSeral. File.list guarantees no order, so "last" means
							// last in the returned array.
							OrderListCacheJsonBean oldOlcb = null;
							// 从后往前查找关键字相同的记录
							for (int k = 1; k <= names.length; k++) {
								// readOrderJson3 may convert a legacy file here, which appends a
								// kind-0 entry to this same queue for this thread to process
								// later.
								OrderListCacheJsonBean cachedOlcb = readOrderJson3(names[names.length
										- k]);
								if (cachedOlcb == null || cachedOlcb.getCondiSeral() == null
										|| cachedOlcb.getCondiSeral().equals("")) {
									continue;
								}

								if (remark.equals(cachedOlcb.getCondiSeral())) {
									oldOlcb = cachedOlcb;
									break;
								}
							}

							if (oldOlcb != null) {
								// The new detail goes above the existing content, e.g. detail "B"
								// on content "A" gives "B\nA".
								oldOlcb.setConditionSheetContent(new StringBuffer()
										.append(tx.remarkDetail)
										.append("\n")
										.append(oldOlcb.getConditionSheetContent()).toString());
								// The old JSON file is deleted and rewritten under the same unique
								// id; savedKeys records the remark only when that save succeeded.
								removeOrderLog(oldOlcb.getUniqueId(), false);
								boolean rs = saveJson(this.dirPath, oldOlcb.toJsonObject(),
										oldOlcb.getUniqueId(), true);
								if (rs && savedKeys != null) {
									savedKeys.put(remark, "");
								}
							}
							break;
						}
						case 0: { // 写文件
							saveQueuedEntry(tx, this.dirPath);
							break;
						}
					}
					// The head entry is removed here once its work finished; a failed entry is
					// dropped in the catch block.
					pendingEntries.remove(0);
					// Sleeping before the next empty check keeps the thread alive for three
					// seconds, so entries queued during that window are handled by this thread
					// instead of a new one.
					if (pendingEntries.size() == 0) {
						// 队列已空，等待3秒
						Thread.sleep(3000);
					}
				} catch (Exception e) {
					// A failed entry is logged and removed by identity, since TradeLogEntry does
					// not override equals, so it is not retried.
					e.printStackTrace();
					app.common.log.AppLogger.logException(
							"save trading log to local error saveKey:"
									+ tx.key, e, false);
					pendingEntries.remove(tx);
				}
			}
			this.running = false;
		}
	} // LogWriterThread

	/**
	 * 静态内部类单例模式
	 */

	private static class SingletonHolder {
		/**
		 * Built on the first getInstance call; JVM class initialization makes that creation happen
		 * once even across threads.
		 */
		private static TradingLogManager instance = new TradingLogManager();
	}

	public static TradingLogManager getInstance() {
		return SingletonHolder.instance;
	}

	/**
	 * 获取文件对象
	 */
	private static File getLogFile(String logPath) {
		// logDir is used as a prefix with no separator added, e.g. "/x/orderLog/" plus "k" gives
		// "/x/orderLog/k".
		return new File(AppUtils.appendTwoStrings(new StringBuilder(), logDir, logPath));
	}

	/**
	 * 兼容以前版本：读取对象序列化方式存储的持仓记录，读取出错时删除该文件
	 */
	private OrderListCacheBean readOrderCache(String logPath) {
		if (!enabled) {
			return null;
		}
		if (!enabled ? true : !getLogFile(logPath).exists()) {
			return null;
		}
		FileInputStream fstream = null;
		ObjectInputStream ostream = null;
		try {
			try {
				fstream = null;
				if (enabled) {
					try {
						fstream = new FileInputStream(
								getLogFile(logPath));
					} catch (FileNotFoundException e) {
						// 打开失败时fstream保持为null
					}
				}
				// If the file could not be opened, fstream is still null and this constructor
				// throws, which reaches the catch that deletes the file.
				ostream = new ObjectInputStream(fstream);
				OrderListCacheBean olcb = (OrderListCacheBean) ostream
						.readObject();
				return olcb;
			} catch (Exception e) {
				// 读取出错的旧数据文件直接删除
				getLogFile(logPath).delete();

				app.common.log.AppLogger
						.logException(
								"对于以前版本做兼容readOrder()时，读取信息报错：",
								e, false);
			}
		} finally {
			if (ostream != null) {
				// 还必须加try-catch，因为这种close也会异常
				try {
					ostream.close();
				} catch (Exception e) {
				}
			}
			if (fstream != null) {
				try {
					fstream.close();
				} catch (Exception e) {
				}
			}
		}
		return null;
	}

	/**
	 * 提交一条按关键字合并记录的请求
	 *
	 * @param remark
	 * @param remarkDetail
	 */
	public void queueRemarkedLog(String remark, String remarkDetail) {
		// Null or empty remarks are ignored; the queued merge entry carries no order and no key.
		if (remark != null && !remark.equals("")) {
			enqueueLog(null, null, false, 1, remark, remarkDetail);
		}
	}

	/**
	 * 读取持仓委托记录
	 */
	public OrderListCacheJsonBean readOrderJson3(String logPath) {
		if (!enabled) {
			return null;
		}
		if (!enabled ? true : !getLogFile(logPath).exists()) {
			return null;
		}
		try {
			OrderListCacheJsonBean olcb = null;
			// Names ending in jsonSuffix are loaded as JSON directly; any other name is treated as
			// a legacy serialized file.
			if (logPath.endsWith(jsonSuffix)) {
				JSONObject orderData = loadJson(logDir,
						logPath, true);
				if (orderData == null) {
					return null;
				} else {
					// 转成bean
					olcb = OrderListCacheJsonBean.fromJson(orderData);
				}
			} else { // 已存在对应的Json文件时，删除旧文件并读取json文件
				// If a file named logPath plus "Json" exists, the legacy file is deleted with
				// needBackup set to true, and the record is read from logPath plus jsonSuffix
				// instead.
				String jsonKey = new StringBuilder().append(logPath).append("Json")
						.toString();
				if (fileExists(logDir, jsonKey)) {
					removeOrderLog(logPath, true);
					return readOrderJson3(new StringBuilder().append(logPath)
							.append(jsonSuffix).toString());
				}
				// 读取旧格式的记录
				OrderListCacheBean olcb2 = readOrderCache(logPath);
				if (olcb2 == null) {
					return null;
				} else {
					// The converted bean is then queued under the same key with keepExisting set
					// to true, so the writer's saveQueuedEntry removes the legacy file through
					// deleteIfExists before saving the JSON.
					olcb = new OrderListCacheJsonBean(olcb2);
				}
				// 重新按JSON方式保存
				enqueueLog(olcb, logPath, true, 0, "", "");
			}
			return olcb;
		} catch (Exception e) {
			app.common.log.AppLogger.logException("readOrderJson()报错", e, false);
		}
		return null;
	}

	/**
	 * 设置用户记录目录
	 *
	 * @param userName
	 * @return
	 */
	public static String setUserDirectory(String userName) {
		// Builds a relative path such as "/user/<name>/orderLog/"; it becomes usable only after
		// initLogDirectory resolves it.
		logDir = AppUtils.concatThreeStr("/user/", userName, "/orderLog/");
		return logDir;
	}

	/**
	 * 初始化持仓、委托路径
	 *
	 * @param context
	 */
	public static void initLogDirectory(Context context) {
		// Must run after setUserDirectory: it creates the internal directory from the current
		// logDir and replaces logDir with the path that comes back.
		FileStorage.StoragePath file = FileStorage.createInternalPath(context, logDir);
		enabled = file.isSuccess();
		logDir = file.getPath();
	}

	/**
	 * 持仓委托写入
	 *
	 * @param entry
	 * @param saveKey
	 * @param keepExists
	 * @param kind
	 * @param remark
	 * @param remarkDetail
	 */
	public boolean enqueueLog(OrderListCacheJsonBean entry, String saveKey,
			boolean keepExists, int kind, String remark, String remarkDetail) {
		// Nothing is queued while storage is unavailable, and the caller gets false.
		if (!enabled) {
			return false;
		}
		// Only merge entries keep their remark fields; any other kind is queued as a plain write
		// with blank remarks, e.g. kind 5 becomes kind 0.
		if (kind == 1) {
			pendingEntries.add(new TradeLogEntry(entry, saveKey, keepExists,
					kind, remark, remarkDetail));
		} else {
			pendingEntries.add(new TradeLogEntry(entry, saveKey, keepExists, 0, "", ""));
		}

		// 如果线程未执行，那么就重新创建并启动
		synchronized (pendingEntries) {
			// Under the queue lock, a missing or finished thread is replaced by a new one, because
			// a Thread cannot be started twice; otherwise the running thread only receives the
			// current logDir.
			if (writerThread == null || !writerThread.isRunning()) {
				writerThread = null;
				writerThread = new LogWriterThread();

				writerThread.dirPath = logDir;
				writerThread.start();
			} else {
				if (writerThread != null) {
					writerThread.dirPath = logDir;
				}
			}
		}
		return true;
	}

	/**
	 * 持仓委托删除
	 * @param saveKey
	 */
	public boolean removeOrderLog(String saveKey, boolean needBackup) {
		if (!enabled) {
			return false;
		}
		// With needBackup true the file goes through deleteIfExists, otherwise through deleteJson;
		// both act on logDir.
		if (needBackup) {
			return deleteIfExists(logDir, saveKey);
		} else {
			return deleteJson(logDir, saveKey);
		}
	}

	/**
	 * 保存持仓委托到JSON文件
	 *
	 * @param entry
	 */
	private void saveQueuedEntry(TradeLogEntry entry, String dirPath) {
		// 同名文件已存在时先删除
		String[] names = new File(dirPath).list();
		// Only when a file named exactly after the entry's key is listed is it removed first, with
		// keepExisting choosing the delete method.
		if (names != null) {
			for (String fname : names) {
				if (entry.key.equals(fname)) {
					removeOrderLog(entry.key, entry.keepExisting);
					break;
				}
			}
		}
		// A queued write with no order throws here, and the writer thread's catch then drops that
		// entry.
		saveJson(dirPath, entry.order.toJsonObject(),
				entry.key, true);

	}

	// 各处沿用的 enqueueLog 别名

	public boolean addDataCache(OrderListCacheJsonBean entry, String saveKey, boolean keepExists, int kind, String remark, String remarkDetail) {
		// Each alias forwards its arguments unchanged to enqueueLog, so all of them share its
		// enabled check, kind handling and thread start.
		return enqueueLog(entry, saveKey, keepExists, kind, remark, remarkDetail);
	}

	public boolean addOneOrder(OrderListCacheJsonBean entry, String saveKey, boolean keepExists, int kind, String remark, String remarkDetail) {
		return enqueueLog(entry, saveKey, keepExists, kind, remark, remarkDetail);
	}

	public boolean addOrderCache(OrderListCacheJsonBean entry, String saveKey, boolean keepExists, int kind, String remark, String remarkDetail) {
		return enqueueLog(entry, saveKey, keepExists, kind, remark, remarkDetail);
	}

	public boolean addOrderRecord(OrderListCacheJsonBean entry, String saveKey, boolean keepExists, int kind, String remark, String remarkDetail) {
		return enqueueLog(entry, saveKey, keepExists, kind, remark, remarkDetail);
	}

	public boolean addRecord(OrderListCacheJsonBean entry, String saveKey, boolean keepExists, int kind, String remark, String remarkDetail) {
		return enqueueLog(entry, saveKey, keepExists, kind, remark, remarkDetail);
	}

	public boolean dispatch(OrderListCacheJsonBean entry, String saveKey, boolean keepExists, int kind, String remark, String remarkDetail) {
		return enqueueLog(entry, saveKey, keepExists, kind, remark, remarkDetail);
	}

	public boolean saveLog(OrderListCacheJsonBean entry, String saveKey, boolean keepExists, int kind, String remark, String remarkDetail) {
		return enqueueLog(entry, saveKey, keepExists, kind, remark, remarkDetail);
	}

	public boolean saveOrderCache(OrderListCacheJsonBean entry, String saveKey, boolean keepExists, int kind, String remark, String remarkDetail) {
		return enqueueLog(entry, saveKey, keepExists, kind, remark, remarkDetail);
	}

	public boolean saveRecord(OrderListCacheJsonBean entry, String saveKey, boolean keepExists, int kind, String remark, String remarkDetail) {
		return enqueueLog(entry, saveKey, keepExists, kind, remark, remarkDetail);
	}

	public boolean send(OrderListCacheJsonBean entry, String saveKey, boolean keepExists, int kind, String remark, String remarkDetail) {
		return enqueueLog(entry, saveKey, keepExists, kind, remark, remarkDetail);
	}

	public boolean sendRecord(OrderListCacheJsonBean entry, String saveKey, boolean keepExists, int kind, String remark, String remarkDetail) {
		return enqueueLog(entry, saveKey, keepExists, kind, remark, remarkDetail);
	}

	public boolean submit(OrderListCacheJsonBean entry, String saveKey, boolean keepExists, int kind, String remark, String remarkDetail) {
		return enqueueLog(entry, saveKey, keepExists, kind, remark, remarkDetail);
	}

	public boolean submitOrder(OrderListCacheJsonBean entry, String saveKey, boolean keepExists, int kind, String remark, String remarkDetail) {
		return enqueueLog(entry, saveKey, keepExists, kind, remark, remarkDetail);
	}

	public boolean submitRecord(OrderListCacheJsonBean entry, String saveKey, boolean keepExists, int kind, String remark, String remarkDetail) {
		return enqueueLog(entry, saveKey, keepExists, kind, remark, remarkDetail);
	}

	public boolean write(OrderListCacheJsonBean entry, String saveKey, boolean keepExists, int kind, String remark, String remarkDetail) {
		return enqueueLog(entry, saveKey, keepExists, kind, remark, remarkDetail);
	}

	public boolean writeLog(OrderListCacheJsonBean entry, String saveKey, boolean keepExists, int kind, String remark, String remarkDetail) {
		return enqueueLog(entry, saveKey, keepExists, kind, remark, remarkDetail);
	}

	public boolean writeOrderLog(OrderListCacheJsonBean entry, String saveKey, boolean keepExists, int kind, String remark, String remarkDetail) {
		return enqueueLog(entry, saveKey, keepExists, kind, remark, remarkDetail);
	}

	public boolean writeRecord(OrderListCacheJsonBean entry, String saveKey, boolean keepExists, int kind, String remark, String remarkDetail) {
		return enqueueLog(entry, saveKey, keepExists, kind, remark, remarkDetail);
	}
}
