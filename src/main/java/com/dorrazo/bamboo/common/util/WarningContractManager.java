/*
 * Persists the user's price-warning pages and the triggered-warning list as GB2312-encoded JSON
 * files in an internal directory resolved through FileStorage. Each load and save retries path
 * resolution if it failed earlier, and gives up with an empty or false result if it still fails.
 * Saves delete an existing file through backupExisting before writing. saveContracts then posts an
 * EventBus event, and loadTriggeredList drops entries older than five days.
 */
package com.dorrazo.bamboo.common.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.dorrazo.advanced.bambooutils.utils.FileStorage;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.bizlogic.io.PriceWarningHasDoneBean;
import com.dorrazo.bamboo.bizlogic.io.WarningContractPage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import app.draw.util.common.AppUtils;
import app.quote.bean.BundleRequest;
import app.init.AppInitializer;
import app.common.log.AppLogger;
import c.h.c.c.bridge.DateUtils;

/**
 * Description:持久化服务，保存用户添加的价格预警设定。
 * 
 */
public class WarningContractManager extends FileStorage {

	private Context context;
	/**
	 * Replaced by the resolved path in initStoragePath; file names are appended to it directly, so
	 * the resolved path must end with a separator.
	 */
	private String storageDir = "/character/WarningContract/";// 文件保存目录名称
	public boolean initialized = false;

	/**
	 * Built eagerly when the class loads, using the context from AppInitializer.
	 */
	public static WarningContractManager instance = new WarningContractManager(AppInitializer.getContext());

	public WarningContractManager(Context context) {
		super();
		this.context = context;
		initStoragePath(this.context);
	}

	private void initStoragePath(Context c) {
		StoragePath sp = createInternalPath(c, storageDir);
		// A null path forces initialized to false even when the result reported success, and
		// leaves storageDir unchanged.
		initialized = sp.isSuccess();
		String path = sp.getPath();
		if (path != null) {
			storageDir = path;
		} else {
			initialized = false;
			AppLogger.enqueueLog("Other", "Warning", "UtilWarningContractPageManager取到的系统路径不正确");
		}
	}

	/**
	 * 用于从本地加载价格预警
	 * 
	 * @param destDir
	 *            备份的目的路径，如果为null则载入当前路径
	 */
	public ArrayList<WarningContractPage> loadContracts(String destDir) {
		ArrayList<WarningContractPage> list = new ArrayList<WarningContractPage>();
		String warningContractData = null;
		try {
			FileInputStream fis = null;
			if (destDir == null) {
				if (!initialized) {
					initStoragePath(context);
					if (!initialized) {
						return list;
					}
				}
				fis = new FileInputStream(new File(storageDir + AppConstants.contractFileName));
			} else {
				fis = new FileInputStream(new File(destDir + AppConstants.contractFileName));
			}
			int badBytes = 0;
			// The whole file is read in one read sized by available(). A missing file returns the
			// empty list; any other error leaves the data null, so the parse below fails, is
			// logged and the list stays empty.
			badBytes = fis.available();
			byte[] b = new byte[badBytes];
			fis.read(b);
			warningContractData = new String(b, "GB2312");
			fis.close();
		} catch (FileNotFoundException fne) {
			return list;
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// 解析完毕后，缓存内容
			JSONObject jsonContent = new JSONObject(warningContractData);
			// The file must hold an object with a PageList array.
			JSONArray jsonArray = jsonContent.getJSONArray("PageList");
			list.addAll(WarningContractPage.changeJsonArrayToBeanList(jsonArray));
		} catch (Exception e) {
			AppLogger.logException("JSON文件解析成价格预警页面结构出错", e, false);
		}
		return list;
	}

	/**
	 * 备份当前内容，一般是把当前内容删除
	 * 
	 * @param path
	 *            文件的路径
	 * @param destDir
	 *            备份的目的路径
	 */
	public boolean backupExisting(String path, String destDir) {
		if (!initialized) {
			initStoragePath(context);
			if (!initialized) {
				return false;
			}
		}
		// This deletes the file named path inside destDir through deleteIfExists rather than
		// copying it anywhere.
		return deleteIfExists(destDir, path);
	}

	/**
	 * 保存预警内容
	 * 
	 * @param list
	 */
	public boolean saveContracts(List<WarningContractPage> list) {
		if (!initialized) {
			initStoragePath(context);
			if (!initialized) {
				return false;
			}
		}
		// A null list is rejected, but an empty one is still written.
		if (list == null) {
			return false;
		}
		// 保存内容
		AppLogger.enqueueLog("Other", "Warning", AppUtils.newStringBuilder("保存价格预警文件：\n").append(WarningContractPage.warningContractListToString(list)).toString());
		String destDir = storageDir;// 目标路径
		// 下面是如果目标路径不存在，则创建
		File dir = new File(destDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		String fileName = AppConstants.contractFileName;
		File f = new File(destDir);
		String[] files = f.list();
		if (files != null) {
			for (String file : files) {
				if (fileName.equals(file)) {
					// The existing file is deleted before the new stream is opened.
					backupExisting(fileName, destDir);
					break;
				}
			}
		}
		FileOutputStream fos = null;
		try {
			fos = openOutputStream(destDir, fileName, Context.MODE_PRIVATE);
			OutputStreamWriter osr = new OutputStreamWriter(fos, "GB2312");
			JSONObject jsonContent = WarningContractPage.changeWarningContractToJson(list);
			osr.write(jsonContent.toString());
			// The writer is flushed before fos is closed so the buffered JSON reaches the file;
			// the event is posted only after a successful write.
			osr.flush();
			fos.close();
			// 通知预警列表已更新
			EventBus.getDefault().post(
					new BundleRequest(AppConstants.warningContractEvent, 39));
		} catch (Exception e) {
			try {
				// fos is null when openOutputStream threw; the resulting exception is caught and
				// printed, and false is returned.
				fos.close();
			} catch (Exception ee) {
				ee.printStackTrace();
			}
			return false;
		}
		return true;
	}

	/**
	 * 保存预警已触发内容
	 * 
	 */
	public boolean saveTriggeredWarnings(List<PriceWarningHasDoneBean> list) {
		if (!initialized) {
			initStoragePath(context);
			if (!initialized) {
				return false;
			}
		}
		if (list == null) {
			return false;
		}
		// 保存内容
		AppLogger.enqueueLog("Other", "Warning", "保存已触发预警文件");
		String destDir = storageDir;// 目标路径
		// 下面是如果目标路径不存在，则创建
		File dir = new File(destDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		String fileName = AppConstants.hasDoneFileName;
		File f = new File(destDir);
		String[] files = f.list();
		if (files != null) {
			for (String file : files) {
				if (fileName.equals(file)) {
					backupExisting(fileName, destDir);
					break;
				}
			}
		}
		FileOutputStream fos = null;
		try {
			fos = openOutputStream(destDir, fileName, Context.MODE_PRIVATE);
			OutputStreamWriter osr = new OutputStreamWriter(fos, "GB2312");
			// Written with fastjson, which loadTriggeredList reads back with JSON.parseArray; no
			// event is posted here.
			osr.write(JSON.toJSONString(list));
			osr.flush();
			fos.close();
		} catch (Exception e) {
			try {
				fos.close();
			} catch (Exception ee) {
				ee.printStackTrace();
			}
			return false;
		}
		return true;
	}
	/**
	 * 读取已触发的预警列表的本地存储文件内容
	 * 
	 */
	public String readTriggeredJson(String destDir) {
		// Returns "" when the path cannot be resolved or the file is missing, and null after any
		// other read error; loadTriggeredList treats both as no data.
		String triggeredData = null;
		try {
			FileInputStream fis = null;
			if (destDir == null) {
				if (!initialized) {
					initStoragePath(context);
					if (!initialized) {
						return "";
					}
				}
				fis = new FileInputStream(new File(storageDir + AppConstants.hasDoneFileName));
			} else {
				fis = new FileInputStream(new File(destDir + AppConstants.hasDoneFileName));
			}
			int badBytes = 0;
			badBytes = fis.available();
			byte[] b = new byte[badBytes];
			fis.read(b);
			triggeredData = new String(b, "GB2312");
			fis.close();
		} catch (FileNotFoundException fne) {
			return "";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return triggeredData;
	}

	/**
	 * 读取全部已触发列表并丢弃5天之前的数据
	 * 
	 */
	public ArrayList<PriceWarningHasDoneBean> loadTriggeredList() {
		try {
			String triggeredList = readTriggeredJson(null);
			if (triggeredList != null && !triggeredList.isEmpty()) {
				ArrayList<PriceWarningHasDoneBean> pwhdbList = (ArrayList) JSON.parseArray(triggeredList, PriceWarningHasDoneBean.class);
				Iterator<PriceWarningHasDoneBean> iterator = pwhdbList.iterator();
				while (iterator.hasNext()) {
					PriceWarningHasDoneBean pwhdb = iterator.next();
					// The cutoff is now minus 432,000,000 ms (five days), which still fits in int
					// arithmetic. A positive touchTime is compared directly, while a zero
					// touchTime falls back to touchDateString parsed as yyyyMMdd. An entry from
					// six days ago is removed and one from four days ago is kept.
					if (pwhdb.getTouchTime() > 0 && pwhdb.getTouchTime() < System.currentTimeMillis() - 5 * 24 * 60 * 60 * 1000) {
						iterator.remove();
					} else if (pwhdb.getTouchTime() == 0
							&& DateUtils.parseMillis(pwhdb.getTouchDateString(), "yyyyMMdd") < System.currentTimeMillis() - 5 * 24 * 60 * 60 * 1000) {
						iterator.remove();
					}
				}
				return pwhdbList;
			} else {
				return new ArrayList<>();
			}
		} catch (Exception e) {
			// Any parse error returns an empty list instead of skipping single entries.
			AppLogger.logException("读取预警已触发列表本地存储文件错误！", e, false);
			return new ArrayList<>();
		}
	}
}
