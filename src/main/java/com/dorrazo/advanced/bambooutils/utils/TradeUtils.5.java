package com.dorrazo.advanced.bambooutils.utils;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Parcelable;
import com.dorrazo.advanced.common.utils.BiMap;
import com.dorrazo.advanced.communication.market.response.MobileMarketRight;
import com.dorrazo.advanced.communication.market.struct.MarketBean;
import com.dorrazo.advanced.communication.market.struct.MarketStatusBean;
import com.dorrazo.advanced.communication.trade.request.ConditionInsertAddReqTBean;
import com.dorrazo.advanced.communication.trade.response.ConditionInsertAddResTBean;
import com.dorrazo.advanced.communication.trade.response.ConditionInsertDelResTBean;
import com.dorrazo.advanced.communication.trade.response.ConditionInsertModResTBean;
import com.dorrazo.advanced.communication.trade.response.ConditionListResTBean;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import app.chart.tline.TimeShareBuilder;
import app.serverip.ContractCache;
import app.serverip.ServerIpSelector;
import app.common.log.AppLogger;
import app.init.AppInitializer;
import app.market.option.OptionManager;
import app.trade.login.TraderManager;
import app.trade.util.DateUtil;
import app.draw.util.common.AppUtils;

public class TradeUtils {

		// 合约代码后缀（数字、指数、加权、主连、当月、下月、当季等）匹配正则
		public static String contractSuffixRegex = "(\\.*)(([0-9]+|\\u6307\\u6570|\\u6307|\\u52a0\\u6743|\\u4e3b\\u8fde|\\u4e3b|\\u5f53\\u6708|\\u4e0b\\u6708|\\u4e0b\\u5b63|\\u9694\\u5b63|\\u5f53\\u5b63)$)";
		private static String cachedText = "";
		private static long cachedTime = 0;

   public static float percentOf(float value, float total) {
        // The division uses |total|, so the sign follows value. Example: percentOf(-5, -20) gives
        // -25. A total of 0 gives 0.
        if (total != 0) {
            return (float) ((value / Math.abs(total)) * 100);
        }
        return 0;
    }

    public static int hasMarketRight2(int marketId) {
        boolean equals;
        // The rights bitmap holds 416 bits (13 ints) starting at market id 96, so ids from 512
        // upward have no bit and are reported as having no right.
        int idx = marketId - 96;
        if (idx >= 416) {
            return 0;
        }

        MobileMarketRight mobileMarketRight = OptionManager.mobileMarketRight;
        if (mobileMarketRight == null) {
            return 0;
        }

        int[] flags = mobileMarketRight.getFlags();
            /*
			 *	flags[idx/32] 获取int属性标记，idx%32 获取权限的val值 ，除于32是因为int的长度为32
			 *  int v = 1<<val ; 左移val位 32位int属性，默认左移31位。 31-val ，即int的长度 - id所在的val值
			 *  flags[idx/32] & v != 0 取得改城标记 即有市场权限
			 */
        int mask = 1 << (31 - (idx % 32));
        int value = flags[idx / 32] & mask;
        if (value != 0) {
            return 1;
        }
        equals = Integer.toBinaryString(value).equals(mask + "");
        if (equals) {
            return 1;
        }
        return 0;
    }

		public static boolean checkPermission(int marketId, int nameId) {
			return ContractCache.isBreedExistByMarketAndNameId(marketId, nameId);
		}

		/**
		 * 根据用户设置返回正确的价格
		 */
		public static float resolveChartPrice(float buyorsell,
				float isbuyorsell, float newprice, int marketId, int nameId) {

			int isSettlePrice = 0;
			boolean isStocks = false;
			// The category codes pick the preference key: 1 or 8 read the shares key and mark the
			// contract as a stock, 0, 6, 2 and 10 read their own keys, and everything else reads
			// "other". Every key defaults to mode 0.
			if (marketId != -1) {
				if (getContractCategory(marketId, nameId).equals(
						String.valueOf(1))
						|| getContractCategory(marketId, nameId).equals(
								String.valueOf(8))) {
					isSettlePrice = ServerIpSelector.appPrefs.getInt(
							"shares_isSettleOrCloseOrOpenKey_chart",
							0);
					isStocks = true;
				} else if (getContractCategory(marketId, nameId).equals(
						String.valueOf(0))) {
					isSettlePrice = ServerIpSelector.appPrefs
							.getInt("neipan_isSettleOrCloseOrOpenKey_chart",
									0);
				} else if (getContractCategory(marketId, nameId).equals(
						String.valueOf(6))) {
					isSettlePrice = ServerIpSelector.appPrefs
							.getInt("spot_isSettleOrCloseOrOpenKey_chart",
									0);
				} else if (getContractCategory(marketId, nameId).equals(
						String.valueOf(2))) {
					isSettlePrice = ServerIpSelector.appPrefs
							.getInt("waipan_isSettleOrCloseOrOpenKey_chart",
									0);
				} else if (getContractCategory(marketId, nameId).equals(
						String.valueOf(10))) {
					isSettlePrice = ServerIpSelector.appPrefs
							.getInt("pf_isSettleOrCloseOrOpenKey_chart",
									0);
				} else {
					isSettlePrice = ServerIpSelector.appPrefs.getInt(
							"other_isSettleOrCloseOrOpenKey_chart",
							0);
				}
			} else {
				// With no market id the stored preference is skipped and mode 1 is used.
				isSettlePrice = 1;
			}
			float tempPrice = 0;
			// In mode 1, buyorsell is used whenever it is nonzero and the contract is not a stock.
			// In mode 0 it is used only when isbuyorsell is 0. Mode 2 always uses newprice.
			if (isSettlePrice == 1) {
				if (buyorsell != 0 && !isStocks) {
					tempPrice = buyorsell;
				} else if (buyorsell == 0) {
					tempPrice = isbuyorsell;
				} else {
					tempPrice = isbuyorsell;
				}
			} else if (isSettlePrice == 0) {
				if (isbuyorsell == 0 && buyorsell != 0 && !isStocks) {
					tempPrice = buyorsell;
				} else {
					tempPrice = isbuyorsell;
				}
			} else if (isSettlePrice == 2) {
				tempPrice = newprice;
			} else {
				tempPrice = isbuyorsell;
			}
			return tempPrice;
		}

		/**
		 * actionType 0 is add, 1 is modify and 2 is delete. Any exception, including a request
		 * whose type does not match actionType, is logged and makes the method return null.
		 */
		public static String buildConditionOpLog(int actionType, Parcelable request) {
			try {
				StringBuffer tips = new StringBuffer();
				ConditionInsertAddResTBean tempTask = null;
				ConditionInsertModResTBean tempModTask = null;
				ConditionListResTBean tempTask2 = null;
				ConditionInsertDelResTBean tempinsertDelTask = null;
				String operType = "";
				String operType1 = "";
				String operType2 = "";
				String operType3 = "";
				String operType4 = "";
				String operType5 = "";
				String userCode = TraderManager.currentTradingCode;
				boolean isSupportUnderscore = false;
				// Special markets and the 416 broker always format contract names with
				// underscores. Other accounts decide by the order-status group of the current
				// trading code.
				if (TradeUtils.isSpecialMarket() || TradeUtils.isBroker416()) {
					isSupportUnderscore = true;
				} else {
					isSupportUnderscore = TradeUtils
							.isOrderStatusGroupA(userCode);
				}
				switch (actionType) {
					case 0:
						tempTask = (ConditionInsertAddResTBean) request;
						operType = tempTask.getCondiSeral();
						operType1 = parseConditionPrice(tempTask.getCondiType(),
								tempTask.getCondiAttri(), operType);
						if (tempTask.getResult().equals("Y")) {
							tips.append("添加").append(operType1).append("成功（");
							operType2 = TradeUtils.localizeContractName(
									tempTask.getContract(),
									isSupportUnderscore,
									tempTask.getExhangeNo());
							operType3 = TradeUtils.getLocalizedString(tempTask
									.getBidAsk());
							operType4 = TradeUtils.lookupCf(tempTask
									.getEoFlag());
							operType5 = tempTask.getOrderVol() + "手";
						} else {
							if (TradeDataManager.positionKeyMap != null) {
								ConditionInsertAddReqTBean temp = (ConditionInsertAddReqTBean) TradeDataManager.positionKeyMap
										.get(tempTask.getReqIdentify());
								String tempstr = "";
								switch (temp.getTodayOpifreeqty()) {
									case 4:
									case 5:
										tempstr = "止损单";
										break;
									case 6:
										tempstr = "止盈单";
										break;
									case 7:
										tempstr = "保本单";
										break;
									case 8:
										tempstr = "画线止损单";
										break;
									case 9:
										tempstr = "画线止盈单";
										break;
									default:
										tempstr = "损盈单";
										break;
								}
								tips.append("添加").append(tempstr);
								tips.append("失败（");
								operType2 = TradeUtils.localizeContractName(
										temp.getCondiLimit(),
										isSupportUnderscore,
										temp.getCondiAttri());
								operType3 = TradeUtils.getLocalizedString(temp
										.getContractId());
								operType4 = TradeUtils.lookupCf(temp
										.getPcLossLimitPrice());
								operType5 = temp.getProfitOrdtype() + "手";
							}
						}
						break;
					case 1:
						tempModTask = (ConditionInsertModResTBean) request;
						if (tempModTask.getResult().equals("Y")) {
							operType = tempModTask.getCondiSeral();
							operType1 = parseConditionPrice(
									tempModTask.getCondiType(),
									tempModTask.getCondiAttri(), operType);
							tips.append("修改").append(operType1).append("成功（");
							operType2 = TradeUtils.localizeContractName(
									tempModTask.getContractId(),
									isSupportUnderscore,
									tempModTask.getExhangeNo());
							operType3 = TradeUtils.getLocalizedString(tempModTask
									.getBidAsk());
							operType4 = TradeUtils.lookupCf(tempModTask
									.getEoFlag());
							operType5 = tempModTask.getOrderVol() + "手";
						} else {
							if (tempModTask.getContractId() != null
									&& !tempModTask.getContractId().equals("")) {
								operType = tempModTask.getCondiSeral();
								operType1 = parseConditionPrice(
										tempModTask.getCondiType(),
										tempModTask.getCondiAttri(), operType);
								tips.append("修改").append(operType1).append("失败（");
								operType2 = TradeUtils.localizeContractName(
										tempModTask.getContractId(),
										isSupportUnderscore,
										tempModTask.getExhangeNo());
								operType3 = TradeUtils.getLocalizedString(tempModTask
										.getBidAsk());
								operType4 = TradeUtils.lookupCf(tempModTask
										.getEoFlag());
								operType5 = tempModTask.getOrderVol() + "手";
							} else {
								// When the failed response carries no contract, the task is looked
								// up by serial in the stop list (type "2") or in the triggered
								// list. If several entries match, the last one wins.
								if (tempModTask.getCondiType().equals("2")) {
									if (TradeDataManager.positionCopyList != null) {
										for (Parcelable iTemTask : TradeDataManager.positionCopyList) {
											ConditionListResTBean itemTask = (ConditionListResTBean) iTemTask;
											if (tempModTask.getCondiSeral()
													.equals(itemTask
															.getCondiSeral())) {
												tempTask2 = itemTask;
											}
										}
									}
								} else {
									if (TradeDataManager.triggeredConditionList != null) {
										for (Parcelable triggerTask : TradeDataManager.triggeredConditionList) {
											ConditionListResTBean itemTask = (ConditionListResTBean) triggerTask;
											if (tempModTask.getCondiSeral()
													.equals(itemTask
															.getCondiSeral())) {
												tempTask2 = itemTask;
											}
										}
									}
								}

								// If no local task matches, a short message is returned and the
								// common tail is not appended.
								if (tempTask2 == null) {
									tips.append("修改失败");
									if (!tempModTask.getCondiSeral().equals("")) {
										tips.append("（ 编号：").append(
												tempModTask.getCondiSeral())
												.append("）");
									}
									return tips.toString();
								}
								operType = tempTask2.getCondiSeral();
								operType1 = parseConditionPrice(
										tempTask2.getCondiType(),
										tempTask2.getCondiAttri(), operType);
								tips.append("修改").append(operType1).append("失败（");
								operType2 = TradeUtils.localizeContractName(
										tempTask2.getContract(),
										isSupportUnderscore,
										tempTask2.getExhangeNo());
								operType3 = TradeUtils.getLocalizedString(tempTask2
										.getBidAsk());
								operType4 = TradeUtils.lookupCf(tempTask2
										.getPassWord());
								operType5 = tempTask2.getFormattedOrderVol()
										+ "手";
							}
						}
						break;
					case 2:
						tempinsertDelTask = (ConditionInsertDelResTBean) request;
						operType = tempinsertDelTask.getCondiSeral();
						if (TradeDataManager.allConditionList != null) {
							// Unlike the modify lookup, the delete lookup stops at the first entry
							// whose serial matches.
							for (Parcelable delTask : TradeDataManager.allConditionList) {
								ConditionListResTBean itemTask = (ConditionListResTBean) delTask;
								if (tempinsertDelTask.getCondiSeral().equals(
										itemTask.getCondiSeral())) {
									itemTask.getCondiType();
									itemTask.getCondiAttri();
									String tempstr = "";
									switch (itemTask.getStrategyType()) {
										case 4:
											tempstr = "止损单";
											break;
										case 5:
											tempstr = "止损单";
											break;
										case 6:
											tempstr = "止盈单";
											break;
										case 7:
											tempstr = "保本单";
											break;
										case 8:
											tempstr = "画线止损单";
											break;
										case 9:
											tempstr = "画线止盈单";
											break;
										default:
											tempstr = "损盈单";
											break;
									}
									if (tempinsertDelTask.getResult().equals(
											"Y")) {
										tips.append("删除").append(tempstr)
												.append("成功（");
									} else {
										tips.append("删除").append(tempstr)
												.append("失败（");
									}

									operType2 = TradeUtils
											.localizeContractName(
													itemTask.getContract(),
													isSupportUnderscore,
													itemTask.getExhangeNo());
									operType3 = TradeUtils
											.getLocalizedString(itemTask
													.getBidAsk());
									operType4 = TradeUtils
											.lookupCf(itemTask
													.getPassWord());
									// Exchanges "101" and "102" count volume in shares (股); all
									// other exchanges count it in lots (手).
									if ("101".equals(itemTask.getExhangeNo())|| "102".equals(itemTask.getExhangeNo()))
										operType5 = itemTask
												.getFormattedOrderVol() + "股";
									else
										operType5 = itemTask
												.getFormattedOrderVol() + "手";
									break;
								}
							}
						}
						break;
				}

				tips.append(operType2).append("，").append(operType3 + operType4 + operType5);
				if (!operType.equals("")) {
					tips.append("，编号：").append(operType);
				}
				tips.append("）");
				return tips.toString();
			} catch (Exception e) {
				AppLogger.logException("条件单操作插入交易日志出错！", e, false);
			}
			return null;
		}

		/**
		 * 转换Float值
		 */
		public static float parseFloat(String strEntrustPrice) {
			float orderPrice = 0.0f;
			if (strEntrustPrice != null && !"".equals(strEntrustPrice))
				orderPrice = Float.valueOf(strEntrustPrice);
			return orderPrice;
		}

		/**
		 * 根据未号查找对应的值。
		 *
		 * @param msg
		 * @param tag
		 * @return
		 */
		public static String extractField(String msg, String tag) {
			String result = "";
			try {
				// Fields are SOH-separated "tag=value" pairs. The tag must be preceded by an SOH
				// and the value followed by one, so a field without a trailing SOH yields "".
				int tag_fist_index = msg.indexOf((char) 0x01 + tag
						+ "=");
				int tag_last_index = msg.indexOf((char) 0x01,
						tag_fist_index + 1);
				if (tag_last_index != -1)
					result = msg.substring(tag_fist_index + 2
							+ tag.length(), tag_last_index);
			} catch (Exception e) {
				// This path is taken only when the index-based extraction throws. If the tag
				// occurs more than once, the last occurrence wins.
				Pattern pattern = Pattern.compile(".+?" + (char) 0x01 + tag
						+ "=(.*?)" + (char) 0x01);
				Matcher matcher = pattern.matcher(msg);
				while (matcher.find()) {
					result = matcher.group(1);
				}
			}
			return result;
		}

		/**
		 * 移除小数点后面多余的0
		 */
		public static float stripTrailingZeros3(float v) {
			// Going through Float.toString avoids the long binary expansion that new
			// BigDecimal(float) would produce. Example: 2.10f becomes "2.1".
			String temp = Float.toString(v);
			BigDecimal b = new BigDecimal(temp);
			return Float.valueOf(b.stripTrailingZeros().toPlainString());
		}

		/**
		 * 拨打电话
		 */
		public static void dialNumber(Context activity, String phoneNumberStr) {
			try {
				// If no activity can handle the dial intent, the number is copied to the clipboard
				// instead and a 2-second message is shown.
				Uri uri = Uri.parse("tel:" + phoneNumberStr);
				Intent it = new Intent(Intent.ACTION_DIAL, uri);
				activity.startActivity(it);
			} catch (Exception e) {
				((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setText(phoneNumberStr);
				showMinMessage(0, activity,
						activity.getString(R.string.copied_to_clipboard),
						2000, 0);
				AppLogger.logException("点击对话框" + phoneNumberStr + "报错", e, true);
			}
		}

		// formatDecimals("2956.0",1,false) 2956.0
		// formatDecimals("2956.023241235",1,false) 2956.0
		// formatDecimals("2956.023241235",4,false) 2956.0232
		// formatDecimals("2956.023241235",10,false) 2956.0232412350
		// formatDecimals("2956.023241235",11,false) 2956.02324123500
		// formatDecimals("2956.023241235",0,false) 2956
		// formatDecimals("2956",1,true) 2956.0
		// formatDecimals("2956",11,true) 2956.00000000000
		// formatDecimals("2956",0,true) 2956
		public static String formatDecimals(String paramStr, int decimalBits,
				boolean isZero) {
			if (paramStr.indexOf(".") != -1) {
				StringBuffer outStr = new StringBuffer(paramStr);
				int bits = (paramStr.length() - paramStr
						.indexOf(".")) - 1;
				bits = decimalBits - bits;
				if (bits > 0) {
					for (int i = 0; i < bits; i++) {
						outStr.append("0");
					}
				} else if (bits < 0) {
					// Extra decimals are cut, not rounded: "2956.029" at 2 places gives "2956.02".
					// When every decimal would be removed, the point is dropped as well.
					if ((Math.abs(bits) == paramStr.length()
							- paramStr.indexOf(".") - 1)
							|| (Math.abs(bits) > paramStr.length()
									- paramStr.indexOf(".") - 1)) {
						return paramStr.substring(0, paramStr.indexOf("."));
					}
					for (int i = 0; i < Math.abs(bits); i++) {
						outStr.deleteCharAt(outStr.length() - 1);
					}
				}
				return outStr.toString();
			} else {
				if (isZero && decimalBits > 0) {
					StringBuffer outStr2 = new StringBuffer(paramStr);
					outStr2.append(".");
					for (int i = 0; i < decimalBits; i++) {
						outStr2.append("0");
					}
					return outStr2.toString();
				}
			}
			return paramStr;

		}

		/**
		 * 根据2列的key/value 映射表，获取对应的value值。
		 *
		 * @param listStr
		 * @param key
		 * @return
		 */
		public static String lookupPair(String[] listStr, String key) {
			BiMap biMap = new BiMap();
			for (int i = 0; i < listStr.length; i++) {
				// Every entry must hold a comma; an entry without one throws
				// ArrayIndexOutOfBoundsException.
				String[] temp = listStr[i].split(",");
				biMap.put(temp[0], temp[1]);
			}
			return biMap.resolve(key);
		}

		/**
		 * 合约截取
		 *
		 * @param productId
		 * @param con
		 * @param isOption
		 * @return
		 */
		public static String[] splitByType(int productId, String con,
				boolean isOption) {
			String[] data = null;
			if (isOption) {
				data = TradeUtils.splitLettersAndDigits(con);
				if (data != null) {
					// Option contracts get "_o" appended to the first part. Product 27 is never
					// split, and other products that are not special are split at their last two
					// characters.
					data[0] = AppUtils.appendTwoStrings(new StringBuilder(), data[0], "_o");
				}
			} else if (TradeUtils.isLimitOrder(productId)
					|| TradeUtils.isSpecialCode16(productId)) {
				data = TradeUtils.splitLettersAndDigits(con);
			} else if (27 == productId) {
				data = new String[1];
				data[0] = con;
			} else {
				data = TradeUtils.splitLastTwoChars(con);
			}
			return data;
		}

		// 按指定小数位数舍入，恰好为5时舍去
		public static float roundToFloat(double value, int decimalBits) {
			// new BigDecimal(double) takes the exact binary value, so only binary-exact halves
			// round down. Example: 0.125 at 2 places gives 0.12.
			BigDecimal b = new BigDecimal(value);
			float d = b.setScale(decimalBits, BigDecimal.ROUND_HALF_DOWN).floatValue();
			return d;
		}

		/***
		 * 保存行情账号设置
		 *
		 * @param account 账号
		 * @param pwd     密码
		 */
		public static void saveMarketSetting(String account, String pwd, boolean isDefault) {
			// Nothing is written unless "accountSettingOfMarket" already exists in the
			// preferences.
			if (account == null || account.equals("")) return;
			String flag = "0";
			if (isDefault) flag = "1";
			SharedPreferences appPrefs = ServerIpSelector.appPrefs;
			if (appPrefs != null && appPrefs.contains("accountSettingOfMarket")) {
				String input = ServerIpSelector.appPrefs.getString("accountSettingOfMarket", "");
				ArrayList<String> accountList = new ArrayList<String>();
				//解密用户名和密码
				input = TradeUtils.decryptAccountInfo(input);
				// The decrypted value is a list of "account,password,flag" entries separated by
				// "|". A flag of "1" marks the default account.
				String[] item = input.split("\\|");
				boolean isAdd = false;
				String temp = "";
				for (String str : item) {
					String[] itemValue = str.split(",");
					if (itemValue == null || itemValue.equals("")) {
						accountList.add(str);
						continue;
					}
					try {
						if (itemValue[0].equals(account)) {
							isAdd = true;//存入的账号已存在
							str = account + "," + pwd + "," + flag;
						} else {
							//如果之前有默认账号，现在在登陆一个新账号作为默认
							if (isDefault && itemValue[2].equals("1")) {
								str = itemValue[0] + "," + itemValue[1] + "," + "0";
							}
							temp = account + "," + pwd + "," + flag;
						}
					} catch (Exception e) {
						AppUtils.logExceptionWithText("putOptionUserInfo行情账号字符串拆分异常：", str, e, false);
					}
					accountList.add(str);
				}
				// A new account is appended after the existing ones, and their order is preserved.
				if (!isAdd) {
					accountList.add(temp);
				}
				String accountPwd = accountList.get(0);
				for (int i = 1; i < accountList.size(); i++) {
					accountPwd = AppUtils.newStringBuilderPair(accountPwd, "|").append(accountList.get(i)).toString();
				}
				SharedPreferences.Editor editor = ServerIpSelector.appPrefs.edit();
				editor.putString("accountSettingOfMarket", TradeUtils.encryptAccount(accountPwd));
				editor.apply();
			}
		}
		/**
		 * 是否开启PF交易扩展
		 *
		 * @return
		 */
		public static boolean isPfTradeExtensionEnabled() {
			SharedPreferences appPrefs = ServerIpSelector.appPrefs;
			if (appPrefs != null) {
				return appPrefs.getBoolean("pfTradeExtensionKey", false);
			} else {
				return false;
			}
		}

		/**
		 * 转换相关价格float 小数位数
		 * @param strEntrustPrice
		 * @param bit
		 * @return
		 */
		public static float parseScaledFloat(String strEntrustPrice ,int bit) {
			float orderPrice = 0.0f;
			if (strEntrustPrice != null && !"".equals(strEntrustPrice))
				orderPrice = (new BigDecimal(strEntrustPrice)).setScale(bit, BigDecimal.ROUND_DOWN).floatValue();
			return orderPrice;
		}

		/**
		 * double 格式化 toPlainString 方法中会把小数位数补成  .0000
		 * @param data
		 * @param bit
		 * @return
		 */
		public static String formatDouble(double data ,int bit){
			// 检查是否是NaN
			if (Double.isNaN(data) || Double.isInfinite(data)) {
				AppLogger.enqueueLog("Quote","Mabiao", "Format Error:data is Infinite or NaN");
				return "0";
			}
			// Rounds half up and pads to the scale: 2.5 at 0 places gives "3", and 1.2 at 3 places
			// gives "1.200".
			return (new BigDecimal(data)).setScale(bit ,BigDecimal.ROUND_HALF_UP).toPlainString();
		}

		//把不同类型的价格转成相应的名字
		public static String getPriceLabel(int price) {
			Context options = AppInitializer.getContext();
			String label = "";
			// Unknown price codes give an empty label.
			switch (price) {
			case 0:
				label = options.getString(R.string.lineUpPrice);
				break;
			case 1:
				label = options.getString(R.string.adversaryPrice);
				break;
			case 6:
				label = options.getString(R.string.newPrice);
				break;
			case 5:
				label = options.getString(R.string.specifiedPrice);
				break;
			case 3:
				label = options.getString(R.string.superPrice);
				break;
			case 12:
				label = options.getString(R.string.touchPrice);
				break;
			case 7:
				label = options.getString(R.string.drawLinePrice);
				break;
			case 2:
				label = options.getString(R.string.entireContinuousChasePrice);
				break;
			case 4:
				label = options.getString(R.string.marketPrice);
				break;
			default:
				break;
			}
			return label;
		}


		public static boolean isMarketClosed(int marketId, int nameId,
											 long servertime) {
			MarketBean marketBean = TimeShareBuilder.loadMarketBean(
					marketId, nameId, 0);
			// A market without schedule data is treated as closed. Any bean that is returned must
			// have at least one status, because statuses[0] is read.
			if (marketBean == null)
				return true;
			MarketStatusBean[] statuses = marketBean.getStatuses();
			// servertime is in milliseconds, while status codes are compared in seconds.
			int time = (int) (servertime / 1000L);
			int statusCount = marketBean.getStatusCount();
			int open = statuses[0].getCode();
			int close = statuses[statusCount - 1].getCode();
			if (open == close) {
				// Date parts are always taken in GMT+08:00, whatever the device time zone is.
				int[] info = DateUtil.getDateParts(servertime,TimeZone.getTimeZone("GMT+08:00"));
				if ((7 != (info[0] + 1) && 1 != (info[0] + 1))
						|| ((7 == (info[0] + 1)) && time < open)) {
					return true;
				} else {
					return false;
				}
			}

			for (int i = 0; i < statusCount; i++) {
				int item_time = statuses[i].getCode();
				int item_type = statuses[i].getState();
				boolean cross_day = false;
				// When close <= open the session runs past midnight. Codes and the current time
				// that fall before open are moved forward by 86400 so that every comparison stays
				// on one continuous axis.
				if (close > open) {

				} else {
					if (i % 2 != 0 && item_time < statuses[i - 1].getCode()) {
						cross_day = true;
					}
					if (item_time < open) {
						item_time += 86400;
					}
					if (time < open) {
						time += 86400;
					}
				}
				// Even-indexed entries with state 1 or 3 open a session, so a time before one of
				// them counts as not closed.
				if (i % 2 == 0 && (item_type == 1 || item_type == 3)) {
					if (time < item_time) {
						return false;
					}
				} else if (item_type == 4 || item_type == 2) {
					if (time < item_time) {
						int[] info = DateUtil
								.getDateParts(servertime,TimeZone.getTimeZone("GMT+08:00"));
						// Only the values 1 and 7 of info[0]+1 get the extra check. Any other
						// value returns closed whenever the time falls before a state-2/4 entry.
						if ((7 != (info[0] + 1) && 1 != (info[0] + 1))
								|| ((7 == (info[0] + 1)) && (true == cross_day && servertime < (statuses[i]
										.getCode() * 1000L)))) {
							return true;
						}
					}
				}
			}
			return false;
		}

}
