package com.dorrazo.advanced.bambooutils.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.TextView;

import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import app.market.option.MabiaoManager;
import app.market.option.OptionManager;
import app.serverip.ContractCache;
import app.serverip.ServerIpSelector;
import app.trade.login.TraderManager;
import app.trade.util.TradeConditionSync;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.constants.EnumClasses;
import com.dorrazo.advanced.communication.market.struct.ContractBean;
import com.dorrazo.advanced.communication.market.struct.ProductInfo;
import com.dorrazo.advanced.trading.TradeDataCache;
import com.dorrazo.bamboo.R;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TradeUtils
{
	// 合约名称后缀：数字、指数、加权、主连、当月、下月、当季、下季、隔季等
	public static String		contractSuffixRegex			= "(\\.*)(([0-9]+|\\u6307\\u6570|\\u6307|\\u52a0\\u6743|\\u4e3b\\u8fde|\\u4e3b|\\u5f53\\u6708|\\u4e0b\\u6708|\\u4e0b\\u5b63|\\u9694\\u5b63|\\u5f53\\u5b63)$)";
	private static String		cachedString				= "";
	private static long			current_condClsPrice_time;
	public static void sendMinToast(Bundle bundle)
	{
		Intent intent = new Intent();
		intent.putExtra("responseKey", EnumClasses.OPTION_RETURN_MSG.SHOW_MY_MIN_TOAST);
		// Extras from the bundle are added after responseKey, so a "responseKey" entry in the
		// bundle would replace it.
		intent.putExtras(bundle);
		// Dispatch failures are swallowed, so the toast is silently dropped.
		try
		{
			OptionManager.getInstance().dispatchResponse(intent);
		}
		catch (Exception e)
		{
		}
	}
	public static int proportion(float a, float b, float c)
	{
		// If b + c is not positive the method returns 0, which avoids dividing by zero or by a
		// negative sum.
		float value = b + c;
		if (value > 0)
		{
			return (int) TradeUtils.roundFloat2(a / value, 0);
		}
		else
		{
			return 0;
		}
	}
	public static ContractBean getMbContractBeanFromCTP(String tradeId, String contractNumber)
	{
		ContractBean hStruct = null;
		if (contractNumber == null || contractNumber.equals("") )
		{
			return null;
		}
		// An empty tradeId skips the per-trade lookups below and only checks ctpContractMap or the
		// code itself.
		if (tradeId != null && !tradeId.equals(""))
		{
			if (AppConstants.ctpContractMap.containsKey(contractNumber))
			{
				// A ctpContractMap value has the form "marketId,contractId". The same string is
				// also the key into contractInfoMap for the decimal count.
				String str = AppConstants.ctpContractMap.get(contractNumber);
				hStruct = new ContractBean();
				hStruct.setMarketId(Integer.valueOf(str.split(",")[0]).intValue());
				hStruct.setContractId(Integer.valueOf(str.split(",")[1]).intValue());
				hStruct.setDecimal(AppConstants.contractInfoMap.get(str).getDecimal());
				hStruct.setContractCode(contractNumber);
				hStruct.setContractName(contractNumber);
			}
			else if (tradeId.equals("51") || tradeId.equals("31") || tradeId.equals("11") || tradeId.equals("101")
					|| tradeId.equals("102"))
			{
				// For trade ids 101 and 102 the lookup key is "code,tradeId". The other listed ids
				// look up by the code alone.
				if (tradeId.equals("101") || tradeId.equals("102"))
				{
					hStruct = MabiaoManager.getContractByKey(contractNumber + "," + tradeId);
				}
				else
				{
					hStruct = MabiaoManager.getContractByKey(contractNumber);
				}
			}
			else
			{
				// Element 0 is used as the product mark. An optional element 1 is appended to the
				// product name to form the contract name.
				String[] contracts = splitLettersAndDigits(contractNumber);
				ProductInfo obj = ContractCache.getContractByTradeAndPMark(tradeId, contracts[0].trim());
				if (obj != null)
				{
					String pName = contracts.length == 2 ? obj.getProductName() + contracts[1].trim() : obj.getProductName();
					String objPmarket = obj.getPMarket();
					String oTradeType = TraderManager.currentTradeType;
					// For pMarket "2" under a group-A trade type, the lookup uses the raw code
					// instead of the built name.
					if (objPmarket.equals("2") && isOrderStatusGroupA(oTradeType))
					{
						return MabiaoManager.getContractByKey(contractNumber);
					}
					else
					{
						return MabiaoManager.getContractByCName(pName, objPmarket);
					}
				}
			}
		}
		else
		{
			if(contractNumber.equals(""))
			{
				return null;
			}
			if (AppConstants.ctpContractMap.containsKey(contractNumber))
			{
				String str = contractNumber;
				ContractBean cStruct = TradeDataCache.findContract(str, tradeId);
				if (cStruct != null)
				{
					hStruct = cStruct;
				}
				else
				{
					hStruct = MabiaoManager.getContractByKey(contractNumber);
				}
			}
			else
			{
				hStruct = MabiaoManager.getContractByKey(contractNumber);
			}
		}
		return hStruct;
	}
	public static boolean IsExsitContractName(int marketId, int contractId)
	{
		// Returns false when the contract is in the market map with a marketId ending in 01, or
		// when it is excluded. Otherwise it returns true.
		boolean flag = true;
		LinkedHashMap<String, ContractBean> tempMap = MabiaoManager.getContractMap("" + marketId);
		boolean hasContract = false;
		if (tempMap != null)
		{
			ContractBean contractBean = tempMap.get("" + contractId);
			if (contractBean != null && contractBean.getMarketId() % 100 == 1)
			{
				hasContract = true;
				flag = false;
			}
		}
		if (!hasContract)
		{
			String separator = formatWithDecimals(marketId, contractId);
			if (separator != null)
			{
				flag = ContractCache.isExcluded(separator) ? false : true;
			}
			else
			{
				flag = ContractCache.isExcluded(marketId, contractId) ? false : true;
			}
		}
		return flag;
	}
	// 新的昨结取值方法
	public static float getNewCondClsPrice(float lastPrice, float setPrice, float ClsPrice, int option, int contractId)
	{
		float closePrice = 0;
		int isNewSet = 0;
		boolean isShares = false;
		// Option -1 forces mode 1 (close price). Otherwise the mode comes from the per-category
		// preference, and each category has its own default.
		if (option != -1)
		{
			if (getContractCategory(option, contractId).equals(String.valueOf(1)) 
					|| getContractCategory(option,contractId).equals(String.valueOf(8))) 
			{
				isNewSet = ServerIpSelector.appPrefs.getInt("shares_isSettleOrCloseOrOpenKey", 0);
				// For categories 1 and 8, a stored mode 1 is read as mode 0, so these categories
				// only use settlement (0) or mode 2.
				if(isNewSet == 1)  isNewSet = 0;
				isShares = true;
			} 
			else if(getContractCategory(option, contractId).equals(String.valueOf(0)))
			{
				isNewSet = ServerIpSelector.appPrefs.getInt("neipan_isSettleOrCloseOrOpenKey", 1);
			}
			else if(getContractCategory(option, contractId).equals(String.valueOf(6)))
			{
				isNewSet = ServerIpSelector.appPrefs.getInt("spot_isSettleOrCloseOrOpenKey", 0);
			}
			else if(getContractCategory(option, contractId).equals(String.valueOf(2)))
			{
				isNewSet = ServerIpSelector.appPrefs.getInt("waipan_isSettleOrCloseOrOpenKey", 1);
			}
			else if(getContractCategory(option, contractId).equals(String.valueOf(10)))
			{
				isNewSet = ServerIpSelector.appPrefs.getInt("pf_isSettleOrCloseOrOpenKey", 0);
			}
			else
			{
				 isNewSet = ServerIpSelector.appPrefs.getInt("other_isSettleOrCloseOrOpenKey", 1);
			}
		}
		else
		{
			isNewSet = 1;
		}
		// 收盘价
		if (isNewSet == 1)
		{
			if (lastPrice != 0 && !isShares)
			{
				closePrice = lastPrice;
			}
			else
			{
				closePrice = setPrice;
			}
		}
		// 结算价
		else if (isNewSet == 0)
		{
			if (setPrice == 0 && lastPrice != 0 && !isShares)
			{
				closePrice = lastPrice;
			}
			else
			{
				closePrice = setPrice;
			}
		}
		// 开盘价
		else if (isNewSet == 2)
		{
			closePrice = ClsPrice;
		}
		else
		{
			closePrice = setPrice;
		}
		return closePrice;
	}
	public static String getOder_Cond_type(String order_type, String tradeClass, String pMarket, String tradeType,
			String pName)
	{
		ProductInfo objQuote = ServerIpSelector.findQuoteBean(pMarket, tradeType, pName);
		String orderType = objQuote != null ? objQuote.getOrderType() : "";
		String newOrder_Cond_type = "";
		// Combinations that are not listed return "". For product order type 4 the trade class is
		// ignored.
		if ("4".equals(orderType))
		{
			if ("1".equals(order_type))
			{
				newOrder_Cond_type = "4011";
			}
			else if ("3".equals(order_type))
			{
				newOrder_Cond_type = "4012";
			}
		}
		else if ("5".equals(orderType))
		{
			if ("0".equals(tradeClass))
			{
				if ("1".equals(order_type))
				{
					newOrder_Cond_type = "4021";
				}
				else if ("3".equals(order_type))
				{
					newOrder_Cond_type = "4022";
				}
			}
		}
		else if ("6".equals(orderType))
		{
			if ("0".equals(tradeClass))
			{
				if ("1".equals(order_type))
				{
					newOrder_Cond_type = "4041";
				}
				else if ("3".equals(order_type))
				{
					newOrder_Cond_type = "4042";
				}
			}
			else
			{
				if ("1".equals(order_type))
				{
					newOrder_Cond_type = "4044";
				}
				else if ("3".equals(order_type))
				{
					newOrder_Cond_type = "4043";
				}
			}
		}
		return newOrder_Cond_type;
	}
	public static HashMap<String, String> getAllStringMap(SharedPreferences pref, boolean isMarket, int fileFlag)
	{
		HashMap<String, String> map = new HashMap<String, String>();
		if (pref == null)
		{
			return map;
		}
		try
		{
			Map<String, ?> allPrefs = pref.getAll();
			if (allPrefs != null)
			{
				int j = allPrefs.size();
				if (j > 0)
				{
					Iterator<String> it = allPrefs.keySet().iterator();
					String key;
					Object value;
					boolean isSequential = true;
					String valueStr;
					List<String> key_list = new ArrayList<String>();
					StringBuffer oldResult = new StringBuffer("打印配置文件原数据，文件类型：" + fileFlag + "\n");
					while (it.hasNext())
					{
						key = it.next();
						value = allPrefs.get(key);
						try
						{
							valueStr = (String) value;
							key_list.add(key);
						}
						catch (Exception e)
						{
							// A non-String value keeps its key out of key_list, so that entry is
							// not written back when the file is rewritten below.
							isSequential = false;
						}
						if (value != null)
						{
							oldResult.append(key + "   " + value.toString() + "\n");
						}
					}
					// For market files the keys must be exactly "0".."n-1". For example, keys
					// "0","2","5" are missing "1", so they are sorted and renumbered. The sort is
					// by string, so "10" comes before "2".
					if (isMarket)
					{
						boolean isResult = true;
						for (int i = 0; i < key_list.size(); i++)
						{
							if (!key_list.contains(""+i))
							{
								isResult = false;
								break;
							}
						}
						if (!isResult)
						{
							Collections.sort(key_list);
							isSequential = false;
						}
					}
					
					// When a rewrite is needed, the file is cleared first and then refilled from
					// key_list. Flags 1 and 2 renumber keys to 0..n-1, and flag 3 keeps the
					// original keys.
					if (!isSequential)
					{
						StringBuffer newResult = new StringBuffer();
						SharedPreferences.Editor edit = pref.edit();
						edit.clear();
						if(1 == fileFlag || 2 == fileFlag)
						{
							for (int i = 0;i<key_list.size();i++)
							{
								edit.putString(""+i, (String) allPrefs.get(key_list.get(i)));
								map.put(""+i, (String) allPrefs.get(key_list.get(i)));
								newResult.append(i + "  " +(String) map.get(""+i)+ "\n");
							}
						}
						
						if(3 == fileFlag)
						{
							for (int i = 0;i<key_list.size();i++)
							{
								edit.putString(key_list.get(i), (String) allPrefs.get(key_list.get(i)));
								map.put(key_list.get(i), (String) allPrefs.get(key_list.get(i)));
								newResult.append(key_list.get(i) + "  " +(String) allPrefs.get(key_list.get(i))+ "\n");
							}
						}
						edit.commit();
					}
					else
					{
						map = (HashMap<String, String>) allPrefs;
					}
				}
			}
		}
		catch (Exception e)
		{
			AppLogger.logError("getAllStringMap报错！文件类型：" + fileFlag, e, false);
		}
		
		// Flag 1 replaces TradeConditionSync.configMap. The old map is cleared first, so anyone
		// still holding a reference to it will see it empty.
		if(1 == fileFlag)
		{
			if(TradeConditionSync.configMap != null)
			{
				TradeConditionSync.configMap.clear();
			}
			TradeConditionSync.configMap = map;
		}
		return map;
	}
	public static void setTextSize(View view, int size)
	{
		if (view instanceof TextView)
		{
			((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
		}
		else if (view instanceof Button)
		{
			((Button) view).setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
		}
	}
	/**
	 * 科学计数转十进制
	 */
	public static String SeNumToDiNum(String price)
	{
		// For example, "1E+3" becomes "1000". Any non-numeric text other than "" makes BigDecimal
		// throw.
		if (price.equals("") )
		{
			return "0";
		}
		BigDecimal bd = new BigDecimal(price);
		price = bd.toPlainString();
		return price;
	}
	public static void sendAdStatistic(int byAdvertiseSource, int adid, int byOperateType, int nMobileTime)
	{
		// 在应用层处理广告条统计数据
		int localStatisType = AppConstants.adStatisticsMode;
		// Mode 0 queues the event locally and mode 1 sends it now. Any other mode drops it.
		if (localStatisType == 0)
		{
			Map<String, Integer> map = new HashMap<String, Integer>();
			map.put("byAdvertiseSource", byAdvertiseSource);
			map.put("adID", adid);
			map.put("byOperateType", byOperateType);
			map.put("tMobileTime", nMobileTime);
			AppConstants.adStatisticsList.add(map);
		}
		else if (localStatisType == 1)
		{
			Intent intent = AppUtils.createIntent("request", 44);

			// The byte casts keep only the low 8 bits, so source and operate type must fit in a
			// byte.
			intent.putExtra("byAdvertiseSource", (byte) byAdvertiseSource);
			intent.putExtra("adID", adid + "");
			intent.putExtra("byOperateType", (byte) byOperateType);
			intent.putExtra("tMobileTime", nMobileTime);
			try
			{
				OptionManager.getInstance().handleRequest(intent, "dealADStatis");
			}
			catch (Exception e)
			{
			}
		}
	}
	/**
	 * 补齐小数位数
	 * 
	 * @param priceValue 价格
	 * @param ptick 小数位数
	 * @param integer 无小数点时是否需要添加.
	 */
	public static String formatDecimalPlaces(String priceValue, int ptick, boolean integer)
	{
		String value = priceValue;
		if (priceValue.indexOf(".") != -1)
		{
			StringBuffer newValue = new StringBuffer(value);
			// Zeros are only ever added, never removed. For example, "1.5" with ptick 3 gives
			// "1.500", while "1.2345" with ptick 2 stays as it is.
			int bufCount = ptick - (value.length() - value.indexOf(".") - 1);
			if (bufCount > 0)
			{
				for (int i = 0; i < bufCount; i++)
				{
					newValue.append("0");
				}
			}
			value = newValue.toString();
		}
		else
		{
			// For example, "12" with ptick 2 gives "12.00". With ptick 0 it gives "12.", and when
			// integer is false the value is returned unchanged.
			if (integer)
			{
				StringBuffer newValue = new StringBuffer(value);
				newValue.append(".");
				for (int i = 0; i < ptick; i++)
				{
					newValue.append("0");
				}
				value = newValue.toString();
			}
		}
		return value;
	}
	/**
	 * 从登录帐号信息中删除帐号信息
	 * 
	 * */
	public static void removeAccountSetting(String key, boolean isMobile)
	{
		if (ServerIpSelector.appPrefs == null || !ServerIpSelector.appPrefs.contains("accountSettingOfMarket"))
		{
			return;
		}
		String accountInfo = ServerIpSelector.appPrefs.getString("accountSettingOfMarket", "");
		ArrayList<String> list = new ArrayList<String>();
		// Accounts are separated by "|" and fields by ",". Field 0 is the account key.
		String[] yw = TradeUtils.decryptAccountInfo(accountInfo).split("\\|");
		for (String actStr : yw)
		{
			String[] yw1 = actStr.split(",");
			if (yw1 != null && !yw1.equals(""))
			{
				try
				{
					// 用户手机号登录时，保存用户登录类型
					if (isMobile && yw1[0].equals("whmobile"))
					{
						actStr = yw1[0] + "," + yw1[1] + ",1";
					}
					if (yw1[0].equals(key))
					{
						actStr = "";
					}
				}
				catch (Exception e)
				{
					AppUtils.logError("delOptionUserInfo行情账号字符串拆分异常：", actStr, e, false);
				}
			}
			list.add(actStr);
		}
		// Blank entries after the first are dropped when the list is joined back together.
		accountInfo = list.get(0);
		for (int i = 1; i < list.size(); i++)
		{
			if (!list.get(i).equals(""))
			{
				accountInfo = AppUtils.newBuilder(accountInfo, "|").append(list.get(i)).toString();
			}
		}
		SharedPreferences.Editor edit = ServerIpSelector.appPrefs.edit();
		accountInfo = TradeUtils.encryptAccount(accountInfo);
		edit.putString("accountSettingOfMarket", accountInfo);
		edit.apply();
	}
	/***
	 * Builds an intent that starts the launcher activity of the given package.
	 * 
	 * @param context
	 * @param packageName
	 *            package name of the application.
	 */
	public static Intent getLaunchIntent(Context context, String packageName)
	{
		PackageManager pm = context.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		// The first resolved activity in the package wins. If the package has no launcher
		// activity, the method returns null.
		List<ResolveInfo> apps = pm.queryIntentActivities(intent, 1);
		String className = null;
		for (int i = 0; i < apps.size(); i++)
		{
			ResolveInfo ri = apps.get(i);
			if (ri.activityInfo.packageName.equals(packageName))
			{
				className = ri.activityInfo.name;
				break;
			}
		}
		if (TextUtils.isEmpty(className))
		{
			return null;
		}
		intent.setComponent(new ComponentName(packageName, className));
		return intent;
	}
	/**
	 * 根据货币类型 获取 货币名称
	 */
	public static String getCurrencyName(Context c, int param)
	{
		String s = c.getResources().getString(R.string.currency_rmb);
		switch (param)
		{
			case 1:
				s = c.getResources().getString(R.string.currency_rmb);// 人民币
				break;
			case 2:
				s = c.getResources().getString(R.string.currency_usd);// 美元
				break;
			case 4:
				s = c.getResources().getString(R.string.currency_eur);// 欧元
				break;
			case 6:
				s = c.getResources().getString(R.string.currency_hkd);// 港币
				break;
			case 8:
				s = c.getResources().getString(R.string.currency_gbp);// 英镑
				break;
			case 7:
				s = c.getResources().getString(R.string.currency_jpy);// 日元
				break;
			case 5:
				s = c.getResources().getString(R.string.currency_myr);// 马币
				break;
		}
		return s;
	}
	/**
	 * 根据文字的长度自适应字体大小
	 * 
	 * @param title
	 * @param gExchangeDisplay
	 * @param mWidth
	 *            需要自适应的宽度
	 */
	public static void adaptive(String title, TextView gExchangeDisplay, float mWidth)
	{
		// This is the view's own Paint, so the size set here stays on the view even before
		// setTextSize is called.
		Paint paint = gExchangeDisplay.getPaint();
		int width = (int) mWidth;
		if (width > 0)
		{
			int availableTextWidth = width - gExchangeDisplay.getPaddingLeft() - gExchangeDisplay.getPaddingRight();
			// getTextSize is in pixels, which is why the result is applied with COMPLEX_UNIT_PX.
			// The size shrinks 1px at a time and stops at 10.
			float textSize = gExchangeDisplay.getTextSize();
			int minSize = 10;
			paint.setTextSize(textSize);
			while (textSize > minSize && paint.measureText(title) > availableTextWidth)
			{
				textSize--;
				if (textSize <= minSize)
				{
					textSize = minSize;
					break;
				}
				paint.setTextSize(textSize);
			}
			gExchangeDisplay.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		}
	}
	/**
	 * 全局提示框，根据文字的长度自适应字体大小
	 * 
	 * @param str
	 * @param mWidth
	 *            需要自适应的宽度
	 * @param tv
	 */
	public static SpannableString adaptiveSpannable(CharSequence str, int mWidth, TextView tv)
	{
		SpannableString spannableString = null;
		try
		{
			final ViewTreeObserver vto = tv.getViewTreeObserver();
			spannableString = new SpannableString(str);
			int[] width = { mWidth };
			vto.addOnGlobalLayoutListener(new WidthCaptureListener(tv, width));
			// The check uses mWidth as passed. The listener only fills width[0] after this call
			// has returned.
			if (null != str && str.length() > 0 && width[0] > 0)
			{
				int maxWidth = width[0];
				int currentTextSize = 14;// 制定最小的字体
				int availableTextWidth = maxWidth - tv.getPaddingLeft() - tv.getPaddingRight();
				float mTextWidth = Layout.getDesiredWidth(spannableString, tv.getPaint());
				boolean over = mTextWidth > availableTextWidth && tv.getTextSize() > currentTextSize;
				if (over)
				{
					// For example, 200px available and 250px of text gives a scale of 0.8. Text at
					// or below 14px is never scaled.
					float mWScale = ((float) availableTextWidth) / ((float) mTextWidth);
					// 设置字体缩放倍数
					spannableString.setSpan(new RelativeSizeSpan(mWScale), 0, spannableString.length(),
							Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				}
			}
		}
		catch (Exception e)
		{
			AppLogger.log("Exception", "Other", "参数对话框合约字体自适应异常：" + e);
			// On failure the text is returned without any scaling.
			spannableString = SpannableString.valueOf(str);
		}
		return spannableString;
	}
	/**
	 * 设置Paint文本的适配字体
	 */
	public static Paint adaptivePaintTextSize(float mWidth, float textSize, Paint paint)
	{
		int width = (int) mWidth;
		if (width > 0)
		{
			int minSize = 10;
			paint.setTextSize(textSize);
			// This fits the line height (descent - ascent) to width, not the text length.
			while (textSize > minSize && (paint.getFontMetrics().descent - paint.getFontMetrics().ascent) > width)
			{
				textSize--;
				if (textSize <= minSize)
				{
					textSize = minSize;
					break;
				}
				paint.setTextSize(textSize);
			}
			paint.setTextSize(textSize);
		}
		return paint;
	}
	
	/**
	 * 文本内容的中心位置
	 */
	public static float GetPaintBottom(Paint paint, int center)
	{
		Paint.FontMetrics fm = paint.getFontMetrics();
		// For example, with center 40, descent 5 and bottom - top of 24, the result is 20 - 5 + 12
		// = 27.
		float baseline = ((float) center / 2) - fm.descent;
		float basellineY = (fm.bottom - fm.top) / 2 + baseline;
		return basellineY;
	}
	/***
	 * 根据文字的长度自适应字体大小
	 * 
	 * @param title
	 * @param mWidth
	 *            需要自适应的宽度
	 */
	public static void adaptive(String title, float mWidth, float textSize, Paint taleH)
	{
		// 10px is kept as margin. A width of 10 or less leaves the paint unchanged.
		int width = (int) mWidth - 10;
		if (width > 0)
		{
			int availableTextWidth = width;
			int minSize = 10;
			taleH.setTextSize(textSize);
			while (textSize > minSize && taleH.measureText(title) > availableTextWidth)
			{
				textSize--;
				if (textSize <= minSize)
				{
					textSize = minSize;
					break;
				}
				taleH.setTextSize(textSize);
			}
			taleH.setTextSize(textSize);
		}
	}
	public static void setAdaptiveText(TextView textview, String tempT)
	{
		try
		{
			final ViewTreeObserver vto = textview.getViewTreeObserver();
			// The text is set later by the listener after layout. If registering fails, the text
			// is set directly without fitting.
			ViewTreeObserver.OnGlobalLayoutListener textFitListener = new TextFitListener(textview, tempT);
			vto.addOnGlobalLayoutListener(textFitListener);
		}
		catch (Exception e)
		{
			AppLogger.log("Exception", "Other", "止损对话框合约字体自适应异常：" + e);
			textview.setText(tempT);
		}
	}
	public static void setAdaptiveTextSpannable(TextView textview, SpannableString adaptiveText)
	{
		try
		{
			final ViewTreeObserver vto = textview.getViewTreeObserver();
			ViewTreeObserver.OnGlobalLayoutListener textFitListener = new SpannableFitListener(textview, adaptiveText);
			vto.addOnGlobalLayoutListener(textFitListener);
		}
		catch (Exception e)
		{
			AppLogger.log("Exception", "Other", "止损对话框合约字体自适应异常：" + e);
			textview.setText(adaptiveText);
		}
	}
	public static boolean isContractExist(int marketCode, int contractNo, String ctpContractCode)
	{
		if(MabiaoManager.getContractByKey(ctpContractCode) != null&&isContractEnabled(marketCode,contractNo))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	public static ContractBean getContractByContractNo(String contractCode, int subMarketCode, int contractNo)
	{
		// Contracts are matched on the part before the numeric suffix, and the first match in list
		// order is returned.
		String contractName = splitNumericSuffix(contractCode)[0];
		// An excluded market/contract pair returns null before any lookup is done.
		if (AppUtils.containsJoinedKey(subMarketCode,",",contractNo,AppConstants.excludedContracts) )
		{
			return null;
		}
		ArrayList<ContractBean> contractBeans = MabiaoManager.getContractList("" + subMarketCode);
		if(contractBeans == null)
		{
			return null;
		}
		String tempContractName = "";
		for (ContractBean contract : contractBeans)
		{
			tempContractName = splitNumericSuffix(contract.getContractCode())[0];
			if (tempContractName.equals(contractName))
			{
				return contract;
			}
		}
		return null;
	}
	public static float[] getPricePosition(float price1, float price2, float lastPrice)
	{
		float[] resulePrice = new float[2];
		int showStyle = 2;
		if (ServerIpSelector.appPrefs != null)
		{
			showStyle = ServerIpSelector.appPrefs.getInt("upperPriceBaseKey", 2);
		}
		// Style 1 keeps the order and style 3 uses lastPrice for both. Style 2 and unknown styles
		// swap the two prices.
		switch (showStyle)
		{
			case 1:
				resulePrice[0] = price1;
				resulePrice[1] = price2;
				break;
			case 2:
				resulePrice[0] = price2;
				resulePrice[1] = price1;
				break;
			case 3:
				resulePrice[0] = lastPrice;
				resulePrice[1] = lastPrice;
				break;
			default:
				resulePrice[0] = price2;
				resulePrice[1] = price1;
				break;
		}
		return resulePrice;
	}
}
