/*
 * Saves and reloads per-account fund snapshots as JSON files in an internal FundDetail folder,
 * through a lazily created shared instance. saveFundDetail has buildFundDetail fill a
 * FundDetailStruct from the response lists, puts the encrypted account id into both the struct and
 * the file name, and replaces any file of that name. loadFundDetails picks files by the list-type
 * field of their names and decrypts the id back.
 */
package com.dorrazo.advanced.bambooutils.utils;

import android.content.Context;
import android.os.Parcelable;

import app.common.log.AppLogger;

import com.alibaba.fastjson.JSON;
import com.dorrazo.advanced.common.utils.AesEcryption;
import com.dorrazo.advanced.communication.trade.response.FixMoneyResBean;
import com.dorrazo.advanced.trading.FundDetailStruct;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.TradeDataManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class FundDetailStore extends FileStorage {
	private String fundDetailDir = "/FundDetail/";
	private static FundDetailStore instance;

	public FundDetailStore(Context context) {
		// The folder path is resolved once, here, from the context given to the constructor.
		this.fundDetailDir = createInternalPath(context, this.fundDetailDir).getPath();
		if(fundDetailDir == null) {
			AppLogger.enqueueLog("Other", "Other", "tradeDayFile取到的系统路径不正确");
		}
	}

	public static FundDetailStore getInstance(Context context) {
		if (instance == null) {
			instance = new FundDetailStore(context);
		}
		return instance;
	}

	public ArrayList<FundDetailStruct> loadFundDetails(String accountId) {
		ArrayList<FundDetailStruct> allDetails = new ArrayList<FundDetailStruct>();
		File dirFile = new File(this.fundDetailDir);
		if (dirFile.exists()) {
			String[] files = dirFile.list();
			for (String fileName : files) {
				try {
					// Takes the third "_" field, which saveFundDetail fills with the company's list type, and
					// compares it to the accountId argument. Names with fewer fields throw and are
					// skipped.
					String accountType = fileName.split("_")[2];
					if (accountId.equals(accountType)) {
						String jstr = this.readText(this.fundDetailDir, fileName, false);
						FundDetailStruct fd = JSON.parseObject(jstr, FundDetailStruct.class);
						String userName = fd.getUserName();
						try {
							// Undoes the encryption done in saveFundDetail; if decryption fails,
							// the stored value is kept as it is. Any other error for a file, such
							// as unreadable JSON, drops only that file.
							fd.setUserName(AesEcryption.decryptAesHex("AES_KEY_PLACEHOLDER", userName));
						} catch (Exception e) {
						}
						allDetails.add(fd);
					}
				} catch (Exception e) {
				}
			}
		}
		return allDetails;
	}

	public void deleteFundDetail(String fileName) {
		try {
			// Appends the name to the folder string the same way saveFundDetail does, so callers
			// must pass the full name built there; a missing file and any error are ignored.
			File f = new File(this.fundDetailDir + fileName);
			if (f.exists()) {
				f.delete();
			}
		} catch (Exception e) {
		}
	}

	public FundDetailStruct buildFundDetail(ArrayList<Parcelable> fixs, ArrayList<Parcelable> fixTypes,
			String accountId, String userName, int accountType) {
		FundDetailStruct fds = new FundDetailStruct();
		// Field use as it stands: the account id goes into userName and the caller's userName goes
		// into fur.
		fds.setUserName(accountId);
		fds.setFur(userName);
		fds.setTime(System.currentTimeMillis());
		// Type 1 fills the details twice, the second time from convertPrimaryMoney's result with
		// the last flag true. Type 2 does the same with the foreign fillers, using rates merged
		// from the cached account info.
		if(accountType == 1) {
			TradeDataManager.fillFundDetails(fixs, fds, false, false);
			TradeDataManager.fillFundDetails(TradeDataManager.convertPrimaryMoney(fixs), fds, false, true);
		} else if(accountType == 2) {
			TradeDataManager.fillForeignFundDetails(fixs, fds, false);
			TradeDataManager.fillForeignFundDetails(TradeUtils.mergeFixMoneyByRate(fixs, TradeCache.getAccountInfo()), fds, true);
		} else {
			// Every other type needs a non-empty fixs, since element 0 is cast to FixMoneyResBean;
			// a non-empty fixTypes is appended to the caller's own fixs list before filling.
			FixMoneyResBean fix = (FixMoneyResBean)fixs.get(0);
			if(fixTypes.size() > 0) {
				fixs.addAll(fixTypes);
				TradeDataManager.fillFundDetails(fixs, fds, true,false);
			} else {
				TradeDataManager.addFundDetail(fix, fds);
			}
		}
		return fds;
	}

	public void saveFundDetail(ArrayList<Parcelable> fixs, ArrayList<Parcelable> fixTypes, String accountId,
			String userName, int accountType) {
		FundDetailStruct fds = this.buildFundDetail(fixs, fixTypes, accountId, userName, accountType);
		String encryptId = accountId;
		try {
			// If encryption throws, the plain account id stays both in the struct and in the file
			// name.
			encryptId = AesEcryption.encryptKeyed("AES_KEY_PLACEHOLDER", accountId);
			fds.setUserName(encryptId);
		} catch (Exception e1) {
		}
		// The name ends in the list type of the account's company (1 for "2", 2 for "10", else 0), as the
		// deleters name it; a special-market account of a domestic company is filled as type 1 but listed as 0.
		final String fileName = encryptId + "_" + userName + "_" + (TradeUtils.isTypeTwo(userName) ? 1 : TradeUtils.isCodeTen(userName) ? 2 : 0);
		try {
			File saveFile = new File(this.fundDetailDir + fileName);
			// Deleting first makes each save replace the earlier snapshot for the same id, company
			// and list type.
			if (saveFile.exists()) {
				saveFile.delete();
			}
			saveFile.createNewFile();
			String jstr = JSON.toJSONString(fds);
			FileOutputStream fos = null;
			try {
				fos = openOutputStream(this.fundDetailDir, fileName, Context.MODE_PRIVATE);
				fos.write(jstr.getBytes("utf-8"));
			} catch (Exception e) {
				AppLogger.logException("保存" + fileName + "文件错误",e,true);
			} finally {
				try {
					fos.close();
				} catch (Exception e2) {
					AppLogger.logException("保存" + fileName + "文件错误",e2,true);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
