/*
 * Models one 自选 page of saved contracts and converts pages to and from JSON. changeJsonToBean and
 * changeBeanToJson handle one page, the list methods loop over them, and changeQuotePagesToJson
 * builds the whole save-file object with its version fields. getCorrectZiXuanList filters the
 * stored contracts by name match or option code. It caches each verdict in zixuanContractMap until
 * clearZixuanContractMap is called, then drops hidden markets. containMarket and getContractIndex
 * work on that filtered list, while deleteZixuanContract and isContainsZixuan scan the raw stored
 * list.
 */
package com.dorrazo.bamboo.bizlogic.io;

import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import app.market.option.HiddenMarketFilter;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.trans.option.BambooUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自选 分页文件结构
 */
public class QuotePage implements Serializable {

	private static final long serialVersionUID = 1001L;

	/**
	 * Non-final static, written under FileVer by changeQuotePagesToJson, so changing it at runtime
	 * changes every later save.
	 */
	public static String ziXuanFileVer = "1.0";

	/**
	 * PAGE_SYS and PAGE_MESS match the literal 1 and 2 that changeQuotePagesToJson compares each
	 * page's flag against, and PAGE_SYS also picks the name returned by getShowName.
	 */
	public final static int PAGE_SYS = 1;// 系统分页
	public final static int PAGE_MESS = 2;
	public final static int PAGE_XML = 3;

	public static final String KEY_FILE_VER = "FileVer";
	public static final String KEY_APPID = "APPID";
	public static final String KEY_CLIENT_VER = "ClientVer";
	public static final String KEY_VERSION_CODE = "versioncode";
	public static final String KEY_MOBILE_SYS_INDEX = "MobileSysIndex";
	public static final String KEY_UPLOAD_MOBILE = "uploadByMobile";
	public static final String KEY_PATCH_CODE = "patchCode"; // 补丁版本号
	public static final String KEY_PAGE_SAVE_KEY = "pageSaveKey";
	public static final String KEY_PAGE_SYS = "PageSys";
	public static final String KEY_PAGE_MESS = "PageMess";
	public static final String KEY_PAGE_NAME = "PageName";
	public static final String KEY_FOLDER_NAME = "FolderName";
	public static final String KEY_RECORDS = "Records";
	public static final String KEY_PAGE_FLAG = "pageFlag";

	private String pageName = "";
	private String folderName;
	/**
	 * Raw contracts in stored order; getCorrectZiXuanList skips null entries in it, while the
	 * other scanning methods read every entry.
	 */
	private List<ZiXuanContractBean> ziXuanContractList = new ArrayList<>();
	private int pageId;// 本地使用的id, 在转换json时， 不使用
	private int pageFlag;// 该分页的标识
	/**
	 * Stays -1 until set or read from MobileSysIndex; changeQuotePagesToJson overwrites it for
	 * system pages with their position in the list being saved.
	 */
	private int pageOrderId = -1;
	/**
	 * Caches filter verdicts keyed "marketID,nameID", for example "5,12" mapped to true, and
	 * entries persist until clearZixuanContractMap runs.
	 */
	private Map<String, Boolean> zixuanContractMap = new HashMap<>();

	public QuotePage() {
	}

	public QuotePage(String folderName, String pageName, int pageFlag) {
		this.folderName = folderName;
		this.pageName = pageName;
		this.pageFlag = pageFlag;
	}

	public void setFolderName(String folderName) {
		this.folderName = folderName;
	}

	public void setPageName(String pageName) {
		this.pageName = pageName;
	}

	public void setPageFlag(int pageFlag) {
		this.pageFlag = pageFlag;
	}

	public void setPageId(int pageId) {
		this.pageId = pageId;
	}

	public void setPageOrderId(int pageOrderId) {
		this.pageOrderId = pageOrderId;
	}

	/**
	 * Only the list reference is replaced and the verdict cache is not cleared, so cached results
	 * for matching keys carry over to the new list.
	 */
	public void setZiXuanContractList(List<ZiXuanContractBean> ziXuanContractList) {
		this.ziXuanContractList = ziXuanContractList;
	}

	public String getFolderName() {
		return folderName;
	}

	public int getPageFlag() {
		return pageFlag;
	}

	public String getPageName() {
		return pageName;
	}

	public int getPageId() {
		return pageId;
	}

	public int getPageOrderId() {
		return pageOrderId;
	}

	public List<ZiXuanContractBean> getZiXuanContractList() {
		return ziXuanContractList;
	}

	/**
	 * Each element is parsed by changeJsonToBean; an element that is not an object is skipped
	 * after a stack trace, so the result can be shorter than the array. A positive pageFlag
	 * overrides the flag read from JSON, while 0 or below keeps it. A null array gives an empty
	 * list.
	 */
	public static ArrayList<QuotePage> changeJsonArrayToBeanList(JSONArray jsonArray, int pageFlag) {
		ArrayList<QuotePage> list = new ArrayList<>();
		if (jsonArray == null) {
			return list;
		}

		int length = jsonArray.length();
		for (int i = 0; i < length; i++) {
			JSONObject json;
			try {
				json = jsonArray.getJSONObject(i);
				QuotePage quotePage = changeJsonToBean(json);
				if (pageFlag > 0) {
					quotePage.setPageFlag(pageFlag);
				}
				list.add(quotePage);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return list;
	}

	public static JSONArray changeBeanListToJsonArray(ArrayList<QuotePage> list) {
		JSONArray jsonArray = new JSONArray();
		if (list == null) {
			return jsonArray;
		}
		for (QuotePage qp : list) {
			jsonArray.put(qp.changeBeanToJson());
		}
		return jsonArray;
	}

	/**
	 * With key PAGE_MESS, pages with flag 1 go to PageSys and pages with flag 2 go to PageMess,
	 * other flags are dropped, and an empty group is left out. For example, flags [2,1,1] give one
	 * PageMess page and two PageSys pages with order ids 1 and 2. Any other key writes every page
	 * in order under pageSaveKey.
	 */
	public static JSONObject changeQuotePagesToJson(List<QuotePage> pages, int key) {
		JSONObject json = new JSONObject();
		ArrayList<QuotePage> pageMess = new ArrayList<>();
		ArrayList<QuotePage> pageSys = new ArrayList<>();
		try {
			if (key == PAGE_MESS) {
				if (pages != null && pages.size() != 0) {
					for (int i = 0; i < pages.size(); i++) {
						QuotePage quotePage = pages.get(i);
						if (quotePage.getPageFlag() == 1) {
							// The order id is set on the caller's page object itself, so it stays
							// changed after this method returns.
							quotePage.setPageOrderId(i);
							pageSys.add(quotePage);
						} else if (quotePage.getPageFlag() == 2) {
							pageMess.add(quotePage);
						}
					}
				}
				if (pageMess.size() > 0) {
					json.put(KEY_PAGE_MESS, changeBeanListToJsonArray(pageMess));
				}
				if (pageSys.size() > 0) {
					json.put(KEY_PAGE_SYS, changeBeanListToJsonArray(pageSys));
				}
			} else {
				ArrayList<QuotePage> pagesList = new ArrayList<>();
				// This branch calls pages.size() with no null check, so callers must pass a
				// non-null list here.
				for (int i = 0; i < pages.size(); i++) {
					QuotePage qp = pages.get(i);
					pagesList.add(qp);
				}
				if (pagesList.size() > 0) {
					json.put(KEY_PAGE_SAVE_KEY, changeBeanListToJsonArray(pagesList));
				}
			}
			// These fields are written for every key, even when no page array was added. A
			// JSONException anywhere in the try is logged and the partly filled object is still
			// returned.
			json.put(KEY_FILE_VER, ziXuanFileVer);
			json.put(KEY_APPID, "61");
			json.put(KEY_CLIENT_VER, TradeUtils.getFullVersion());
			json.put(KEY_VERSION_CODE, TradeUtils.getVersionCodeText());
			json.put(KEY_PATCH_CODE, "");
		} catch (JSONException e) {
			AppLogger.logException("将本地所有自选页面转化JSON数据出错", e, false);
		}
		return json;
	}

	/**
	 * Absent keys keep the defaults: empty pageName, null folderName, empty list, pageFlag 0 and
	 * pageOrderId -1. A wrongly typed value stops reading at that key, so fields after it keep
	 * their defaults, and pageId is never read.
	 */
	public static QuotePage changeJsonToBean(JSONObject json) {
		QuotePage qp = new QuotePage();
		try {
			if (json.has(KEY_PAGE_NAME)) {
				qp.pageName = json.getString(KEY_PAGE_NAME);
			}
			if (json.has(KEY_FOLDER_NAME)) {
				qp.folderName = json.getString(KEY_FOLDER_NAME);
			}
			if (json.has(KEY_RECORDS)) {
				qp.ziXuanContractList = ZiXuanContractBean.changeJsonArrayToBeanList(json.getJSONArray(KEY_RECORDS));
			}
			if (json.has(KEY_PAGE_FLAG)) {
				qp.pageFlag = json.getInt(KEY_PAGE_FLAG);
			}
			if (json.has(KEY_MOBILE_SYS_INDEX)) {
				qp.pageOrderId = json.getInt(KEY_MOBILE_SYS_INDEX);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return qp;
	}

	/**
	 * Writes name, folder, records, flag and order id; pageId is not written, so it does not
	 * survive a save and reload.
	 */
	public JSONObject changeBeanToJson() {
		JSONObject json = new JSONObject();
		try {
			json.put(KEY_PAGE_NAME, this.pageName);
			json.put(KEY_FOLDER_NAME, this.folderName);
			json.put(KEY_RECORDS, ZiXuanContractBean.changeBeanListToJsonArray(this.ziXuanContractList));
			json.put(KEY_PAGE_FLAG, this.pageFlag);
			json.put(KEY_MOBILE_SYS_INDEX, this.pageOrderId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 打印文件结构
	 */
	public static String ziXuanPageListToString(List<QuotePage> list) {
		// The list must be non-null; the dump is a header line, the file version, each page's
		// toMyString, then a footer line.
		StringBuffer sb = new StringBuffer();
		sb.append("--------------打印自选start------------------" + "\n");
		sb.append(AppUtils.newStringBuilder("ziXuanFileVer:").append(ziXuanFileVer).append("\n").toString());
		for (int i = 0; i < list.size(); i++) {
			QuotePage quotePage = list.get(i);
			sb.append(quotePage.toMyString());
		}
		sb.append("--------------打印自选end--------------------" + "\n");
		return sb.toString();
	}

	public String toMyString() {
		StringBuffer sb = new StringBuffer();
		sb.append(AppUtils.newStringBuilder("folderName:").append(folderName).append("|pageName:").append(pageName)
				.append("|pageFlag:").append(pageFlag).append("|pageId:").append(pageId).append("\n")
				.toString());
		// Lists the raw stored contracts, not the filtered ones, so hidden or unmatched contracts
		// still appear in the dump.
		for (int i = 0; i < this.ziXuanContractList.size(); i++) {
			sb.append(this.ziXuanContractList.get(i).toMyString());
		}
		return sb.toString();
	}

	public boolean containMarket(int marketId) {
		// Uses the filtered list, so a contract that is in a hidden market or fails the name and
		// option checks does not count as containing its market.
		List<ZiXuanContractBean> zxlist = getCorrectZiXuanList();
		if (zxlist == null) {
			return false;
		}
		for (int i = 0; i < zxlist.size(); i++) {
			ZiXuanContractBean zxcb = zxlist.get(i);
			if (zxcb.getMarketID() == marketId) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Removes only the first raw entry with both ids equal, so any duplicate stays, and its cached
	 * verdict in zixuanContractMap is kept.
	 */
	public boolean deleteZixuanContract(int marketID, int nameID) {
		for (int i = 0; i < this.ziXuanContractList.size(); i++) {
			ZiXuanContractBean zxcb = this.ziXuanContractList.get(i);
			if (zxcb.getMarketID() == marketID && zxcb.getNameID() == nameID) {
				this.ziXuanContractList.remove(i);
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns a new list of non-null contracts that match by name or are options listed in
	 * optionCodeMap. Contracts in hidden markets are dropped.
	 */
	public List<ZiXuanContractBean> getCorrectZiXuanList() {
		List<ZiXuanContractBean> correctZiXuanList = new ArrayList<>();
		boolean selected;
		for (int i = 0; i < ziXuanContractList.size(); i++) {
			ZiXuanContractBean zxb = ziXuanContractList.get(i);
			if (zxb != null) {
				// Builds the cache key from the two ids, for example market 5 and name 12 give
				// "5,12", the same format used for the option map lookup below.
				String key = AppUtils.concatThreeStr("" + zxb.getMarketID(), ",", "" + zxb.getNameID());
				// A cached verdict is reused, so the name match and option lookup run once per key
				// until the cache is cleared.
				if (zixuanContractMap.containsKey(key)) {
					selected = zixuanContractMap.get(key);
				} else {
					selected = BambooUtil.isContractNameMatched("" + zxb.getMarketID(),
							"" + zxb.getNameID(), zxb.getCName());
					// The option code map is consulted only when the name match fails and the
					// contract is flagged as an option.
					if (!selected && zxb.isOption()
							&& AppConstants.optionCodeMap.containsKey(zxb.getMarketID() + "," + zxb.getNameID())) {
						selected = true;
					}
					// Only the match result is cached; the hidden-market test below runs on every
					// call, so changes to hidden markets apply without clearing the cache.
					zixuanContractMap.put(key, selected);
				}

				if (selected) {
					// Market ids are compared as strings against the filter's list, so the id is
					// converted with String.valueOf first.
					if (!HiddenMarketFilter.getInstance().getMarketIdList()
							.contains(String.valueOf(zxb.getMarketID()))) {
						correctZiXuanList.add(zxb);
					}
				}
			}
		}
		return correctZiXuanList;
	}

	public void clearZixuanContractMap() {
		if (zixuanContractMap != null) {
			zixuanContractMap.clear();
		}
	}

	/**
	 * Returns the position in the filtered list, not the raw one. For example, with raw [A in a
	 * hidden market, B], B gives 0. It returns -1 when the contract is absent or filtered out.
	 */
	public int getContractIndex(int marketID, int nameID) {
		List<ZiXuanContractBean> correctZiXuanList = getCorrectZiXuanList();
		for (int i = 0; i < correctZiXuanList.size(); i++) {
			ZiXuanContractBean zxcb = correctZiXuanList.get(i);
			if (zxcb.getMarketID() == marketID && zxcb.getNameID() == nameID) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Scans the raw list, so it returns true even for contracts that getCorrectZiXuanList would
	 * drop.
	 */
	public boolean isContainsZixuan(int marketID, int nameID) {
		for (int i = 0; i < this.ziXuanContractList.size(); i++) {
			ZiXuanContractBean zxcb = this.ziXuanContractList.get(i);
			if (zxcb.getMarketID() == marketID && zxcb.getNameID() == nameID) {
				return true;
			}
		}
		return false;
	}

	public String getShowName() {
		// System pages are named by their folder and all other pages by their page name.
		return this.pageFlag == QuotePage.PAGE_SYS ? this.folderName : this.pageName;
	}
}
