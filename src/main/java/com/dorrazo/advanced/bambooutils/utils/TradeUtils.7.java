package com.dorrazo.advanced.bambooutils.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import app.common.log.AppLogger;
import app.market.option.MabiaoManager;
import app.serverip.ContractCache;
import app.serverip.ServerIpSelector;
import app.draw.util.common.AppUtils;
import app.trade.util.DateUtil;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.struct.ContractBean;
import com.dorrazo.advanced.communication.market.struct.MarketBean;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.market.struct.TLineTickCache;
import com.dorrazo.advanced.communication.trade.response.QueryContractResTBean;
import com.dorrazo.advanced.communication.trade.struct.FutureInterfaceBean;
import com.dorrazo.advanced.drawchart.kline.KLineCalculator;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TradeUtils {
    /**
     * Matches a trailing run of digits or one of the fixed suffixes at the end of a name, with a
     * group of literal dots before it.
     */
    public static String periodPattern = "(\\.*)(([0-9]+|\\u6307\\u6570|\\u6307|\\u52a0\\u6743|\\u4e3b\\u8fde|\\u4e3b|\\u5f53\\u6708|\\u4e0b\\u6708|\\u4e0b\\u5b63|\\u9694\\u5b63|\\u5f53\\u5b63)$)";
    private static String cachedText = "";
    private static long cachedTime;

    /**
	 * 根据错误码获取错误信息
	 * @param context
	 * @param localErrorInfo 本地错误信息，为空串时按错误码查找
	 * @param errorInfoNo 错误码
	 * @return
	 */
	public static String getErrorMessage(Context context, String localErrorInfo, int errorInfoNo){
		// A null local message gives "". An empty one is looked up by error number in the resource
		// array, with a fixed text when the number has no entry. Any other local text wins.
		if(localErrorInfo == null){
			return "";
		}else if(localErrorInfo.equals("")){
			String errorInfo = lookupMappedValue(context.getResources().getStringArray(R.array.error_nomber_info), errorInfoNo+"");
			if(errorInfo == null){
				return "\u672a\u77e5\u7684\u9519\u8bef\u4fe1\u606f\uff01";
			}
			return errorInfo;
		}
		return localErrorInfo;
	}

    /**
	 * 本地化合约名称
	 * @param code 本地合约名称
	 * @param modifyC 当前合约名称是否能被修改
	 * @param contractId 合约ID
	 * @return
	 */
	public static String localizeContractName(String code,boolean modifyC,String contractId){
		String localeName = "";
		if (code==null||"".equals(code))return "";
		// Fixed names are returned unchanged and never localized.
		if(AppConstants.fixedContractNames.containsKey(code)){
			return code;
         }
		if(!modifyC && !AppConstants.useTradeContractName){
			String[] tempName = null;
			if(code.length()>0){
				if(!code.equals("")){
					Pattern p = Pattern.compile("[0-9]");
					Matcher m = p.matcher(code);
					int index=0;
					if (m.find()) {
						index = m.start();
					}
					// The name is split at the first digit, e.g. "ab2405" gives "ab" and "2405".
					// The letter part is resolved to a market name and the digits are appended to
					// it.
					String base = code.substring(0,index);
					String num = code.substring(index);
					if(base==null||base.equals("")){
						base = code;
					}
					tempName = new String[2];
					tempName[0] = base;
					tempName[1] = num;
				}
			}
			if(tempName!=null){

				String[] realValue = getMarketInfo(tempName[0], contractId);

				if(!"".equals(realValue[1])){
					localeName = realValue[1]+tempName[1];
				}
			}
		}
		else {
			localeName =TradeDataManager.convertContractName(code,contractId);
		}
		// Whenever localization gives nothing, the source name is returned.
		if(localeName == null || "".equals(localeName)){
			localeName = code;//如果本地化错误，则默认使用源合约名
		}

		return localeName;
	}

    public static boolean containsString(ArrayList<String> list, String value) {
        for (String item : list) {
            if (value.equals(item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 格式化显示的数量(整数部分)，超过1万按万、超过1亿按亿显示
     * @param value
     * @param dateDesc
     * @return
     */
    public static String formatAmount(float value , int dateDesc){
        String ret;
        // Below 10000 the value is truncated, so 9999.9 shows as "9999". Larger values are divided
        // by 10000 or by 100000000 and given a unit suffix.
        if(Math.abs(value) < 10000){
            ret = "" + (long)value;
        }else if(Math.abs(value) < 100000000){//大于1万
                ret = AppUtils.appendFormattedDoubleEx(value / 10000.0F,dateDesc,new StringBuilder(),"\u4e07");
        }else{//大于1亿
                ret = AppUtils.appendFormattedDoubleEx(value / 100000000.0F,dateDesc,new StringBuilder(),"\u4ebf");
        }
        return ret;
    }

    /**获得手机是否开启屏幕自动旋转的参数*/
	public static int getAutoRotateSetting(Context context){
		// Returns -1 when the system has no rotation setting, otherwise the stored setting value.
		int accelerometerRotation = -1;
		try {
			accelerometerRotation = android.provider.Settings.System.getInt(context.getContentResolver(),
					Settings.System.ACCELEROMETER_ROTATION);
		} catch (Settings.SettingNotFoundException e) {
			AppLogger.logException("\u83b7\u53d6\u5c4f\u5e55\u81ea\u52a8\u65cb\u8f6c\u53c2\u6570\u51fa\u9519", e, false);
		}
		return accelerometerRotation;
	}

    /**按价格换算系数计算两个价格的差值*/
    public static float subtractPriceByTick(int marketId,int breedId,float sub1,float sub2){
		float result = 0;
		float divisor = 1f;
		try {
			String[] enameArry = getContractInfo(marketId,breedId);
			divisor = ServerIpSelector.findQuoteBean(marketId + "", enameArry[0], getOptionDisplayCode(marketId,breedId)).getDivisor();
		} catch (Exception e) {

		}
		// With a divisor other than 1, the digits after the point are not a plain decimal
		// fraction. If the quote lookup fails, the divisor stays 1 and the values are subtracted
		// directly.
		boolean hasOptionNum = (divisor != 1f);
		if(hasOptionNum){
			String[] proceStr1 = Float.toString(sub1).split("\\.");
			String[] proceStr2 = Float.toString(sub2).split("\\.");

			float suffix1 = Float.parseFloat("0." + proceStr1[1]);
			float suffix2 = Float.parseFloat("0." + proceStr2[1]);

			float price1 = Float.parseFloat(proceStr1[0]);
			float price2 = Float.parseFloat(proceStr2[0]);
			//尾数差值大于0.02时，小数部分按1.25换算后再相减
			if(Math.abs(suffix1 - suffix2)> 0.02){
					float newPrice1 = (float) (suffix1 * 1.25) + price1;
					float newPrice2 = (float) (suffix2 * 1.25) + price2;
				float temp = newPrice1 - newPrice2;
				boolean isPositive= temp > 0.0001;
				// The 0.001 nudge keeps a difference such as 1.5 from printing as 1.4999..., since
				// the string split below would then pick up the wrong digits.
				temp = (isPositive ? temp + 0.001f : temp - 0.001f);
				// Splitting "-1.5" gives "-1" and "5", so the fraction loses its sign. This factor
				// restores the sign before it is added back.
				float afactor =temp/Math.abs(temp);

				String[] proceStr3 = Float.toString(temp).split("\\.");
				float suffix3 = Float.parseFloat("0." + proceStr3[1]);
				suffix3*=afactor;

				float price3 = Float.parseFloat(proceStr3[0]);

				// For example, 10.4 - 9.0: the fractions 0.4 and 0.0 become 10.5 and 9.0, the
				// difference is 1.501, and 1 + 0.501/1.25 is about 1.40.
				result = price3 + (float) (suffix3/1.25);
			}else{
				result = price1 - price2;
			}
		}else{
			result = sub1 - sub2;
		}
		return result;
	}

    public static boolean hasValidQuote(QuoteBean quote) {
        // A quote counts as present when its last price differs from zero by more than 1e-7 or its
        // volume is positive.
        return quote != null && (Math.abs(quote.getLastPrice()) > 1.0E-7f || quote.getVolume() > 0.0f);
    }

    public static String adjustPriceByTick(boolean mappingType, float price, float tick) {
        String[] priceStr = Float.toString(price).split("\\.");
        if(mappingType){
			if (0f==tick||1f==tick) {
				return price+"";
			}
			// The digits after the point are read as a whole number and scaled by the tick. For
			// example, 3.2 with tick 0.125 gives 3 + 2*0.125 = 3.25. For a negative price the
			// scaled part is subtracted from the already negative integer part.
			float decimalPart = Float.parseFloat(priceStr[1])*tick;
			if(price < 0){
				return Float.toString(Float.parseFloat(priceStr[0])-decimalPart);
			}
			return Float.toString(Float.parseFloat(priceStr[0])+decimalPart);
		}else{
			if (0f==tick||1f==tick) {
				return price+"";
			}
			// This is the reverse mapping. For 3.25 with tick 0.125, 25/0.125 = 200, which is
			// written back after the point as "0.200", giving 3.2.
			float decimalPart = Float.parseFloat(priceStr[1])/tick;
			float newPrice;
            if(decimalPart >= 1){
            	if(price < 0){
					newPrice = Float.parseFloat(priceStr[0]) - Float.parseFloat("0."+(int)decimalPart);
				}else{
					newPrice = Float.parseFloat(priceStr[0]) + Float.parseFloat("0."+(int)decimalPart);
				}
			}else{
				if(price < 0){
					newPrice = Float.parseFloat(priceStr[0])-decimalPart;
				}else{
					newPrice = Float.parseFloat(priceStr[0])+decimalPart;
				}
			}
			String value = Float.toString(newPrice);
			return value;
		}
    }

    /**获得最接近商品指定最小单位倍数的数字*/
    public static float roundToMultiple(float value , float closeRate, int autoTakeProfitLoss){
	    if(isIntegerQuotient(Float.toString(value), "" + closeRate)) {
            return value;
        }else{
            String valueStr = Float.toString(value);
            String closeRateStr = Float.toString(closeRate);
            // The cast truncates toward zero. For example, with 10.3 and step 0.5 the count is 20,
            // so mode 1 gives 10.0 and mode 2 gives 10.5. Any other mode returns the value
            // unchanged.
            String mulriplesStr = Integer.toString( (int) (value/closeRate));
            // The values are built from their strings so that the multiplication does not carry
            // binary float error into the result.
            BigDecimal val = new BigDecimal(valueStr);
            BigDecimal closeR = new BigDecimal(closeRateStr);
            BigDecimal mulriples = new BigDecimal(mulriplesStr);
            switch(autoTakeProfitLoss){
                case 1:
                    val = mulriples.multiply(closeR);
                    break;
                case 2:
                    val = mulriples.multiply(closeR).add(closeR);
                    break;
            }
            return Float.valueOf(val.stripTrailingZeros().toPlainString());
        }
    }

    /**多价计算保证金金额。
	 * 保证金金额=(持有手数*结算价*点数*保证金比例)
	 * @param marketLocalID 市场代码
	 * @param contractID 商品代码
	 * @param price
     * @param settlePrice
	 * @return
	 */
	public static float calcMarginAmount(int marketLocalID, int contractID,
			float price, float settlePrice) {
		float result = 0.0f;
		try {
			long timeStamp = System.currentTimeMillis();
			int time = (int) (timeStamp / 1000L);
			int date;
			int pType = 0;
			// The date used for every ratio key comes from the session end while the market is
			// open, and from the session start otherwise.
			if(MarketConfigManager.isMarketOpen(marketLocalID, contractID, time)){
				time = KLineCalculator.sessionBounds(time, marketLocalID, contractID)[1];
			}else{
				time = KLineCalculator.sessionBounds(time, marketLocalID, contractID)[0];
			}
			date = Integer.parseInt(DateUtil.formatCompactDateAlt(time));
			LinkedHashMap contracts = MabiaoManager.getContractsOfMarket(marketLocalID+"");
			if(contracts == null){
				return 0;
			}
			Object object = contracts.get(""+contractID);
			if(!(object instanceof ContractBean)){
				return 0;
			}
			// The type code is the contract type with its last two digits dropped, e.g. 1203
			// becomes 12.
			int itype = ((ContractBean)object).getIType()/100;
			float marginRatio = 0;
			float mm = 0;
			// Margin settings are looked up in a fixed order: the cached entry for this contract
			// on this date, then the cached entry for its type, and only then the special and
			// default ratio tables. A computed result is written back to this cache, so later
			// calls skip the tables.
			String bailRatio = BidBondRatioConfig.extraRatios.get(marketLocalID + "," + contractID + "," + date);
			if(TextUtils.isEmpty(bailRatio)){
				bailRatio = BidBondRatioConfig.extraRatios.get(marketLocalID + "," + itype + "," + date);
			}
			if(TextUtils.isEmpty(bailRatio)){
				int realLocalId = marketLocalID;
				int realBreedId = contractID;
				boolean isSpecial = false;
				//特殊比例是否按具体品种的键匹配到
				boolean matchedContract = false;
				int temp = getSuffixOffset(itype);
				if(temp<0){
					Integer []ids = findMarketAndNameId(marketLocalID,contractID);
					if(ids[0]>=0 && ids[1]>0){
						realLocalId = ids[0];
						realBreedId = ids[1];
					}
				}

				// Each special key is an inclusive "start-end" date range. The first range that
				// holds the date and has an entry for this contract or type wins. Ranges without
				// such an entry are skipped.
				for (String key : BidBondRatioConfig.specialRatios.keySet()) {
					if(key==null || "".equals(key))
						continue;
					String [] keys = key.split("-");
					if (keys == null || keys.length != 2)
						continue;
					int start = Integer.parseInt(keys[0]);
					int end = Integer.parseInt(keys[1]);
					if (date >= start && date <= end) {
						String  temp1 = realLocalId+","+realBreedId+"|0";
						String	temp2 = realLocalId+","+realBreedId+"|1";
						String	temp3 = realLocalId+","+itype+"|0";
						String	temp4 = realLocalId+","+itype+"|1";
						Map<String,String> map = BidBondRatioConfig.specialRatios.get(key);
						// A key ending "|0" holds a percentage that is divided by 100 and applied
						// to the notional value. A key ending "|1" holds an amount per unit that
						// is used as given.
						if (map.containsKey(temp1)) {
							marginRatio = Float.parseFloat(map.get(temp1));
							marginRatio /= 100;
							pType = 0;
							isSpecial = true;
							matchedContract = true;
						} else if (map.containsKey(temp2)) {
							marginRatio = Float.parseFloat(map.get(temp2));
							pType = 1;
							isSpecial = true;
							matchedContract = true;
						}else if (map.containsKey(temp3)) {
							marginRatio = Float.parseFloat(map.get(temp3));
							marginRatio /= 100;
							isSpecial = true;
							pType = 0;
						} else if (map.containsKey(temp4)) {
							marginRatio = Float.parseFloat(map.get(temp4));
							pType = 1;
							isSpecial = true;
						} else {
							continue;
						}
						break;
					}else{
						continue;
					}
				}
				if (!isSpecial) {
					String key1 = realLocalId+","+itype+"|0";
					String key2 = realLocalId+","+itype+"|1";
					if (BidBondRatioConfig.ratios.containsKey(key1)) {
						marginRatio = Float.parseFloat(BidBondRatioConfig.ratios.get(key1));
						marginRatio /= 100;
						pType = 0;
					} else if (BidBondRatioConfig.ratios.containsKey(key2)) {
						marginRatio = Float.parseFloat(BidBondRatioConfig.ratios.get(key2));
						pType = 1;
					}
				}
				if(pType == 0){//按服务器返回的合约逐笔浮动金额定义
					String realName = ((ContractBean)object).getCName();
					String realContractId = ((ContractBean)object).getEName();
					if(contractID != realBreedId){
						String [] info =  getContractInfo(realLocalId,realBreedId);
						if(info != null){
							realName = info[0];
							realContractId = info[2];
						}
					}
					mm = ServerIpSelector.findQuoteBean(realLocalId+"", realName, realContractId).getMultiplier();
				}else{
					mm = 0;
				}
				// The cached value is "pType,ratio,multiplier". It is stored under the contract
				// key only if the match was on the contract itself, otherwise under the type key.
				// When nothing matched, a ratio of 0 is stored, so the result stays 0 for that
				// date.
				if(matchedContract){
					BidBondRatioConfig.extraRatios.put(marketLocalID + "," + contractID + "," + date, pType + "," + marginRatio + "," + mm);
				}else{
					BidBondRatioConfig.extraRatios.put(marketLocalID + "," + itype + "," + date, pType + "," + marginRatio + "," + mm);
				}
				// From here on the resolved market id is used, so the doubling check below applies
				// to it rather than to the caller's id.
				marketLocalID = realLocalId;
			} else {
				String[] temp = bailRatio.split(",");
				// A cached value with fewer than three fields leaves the ratio and multiplier at
				// 0, which makes the result 0.
				if (temp.length > 2) {
					pType = Integer.parseInt(temp[0]);
					marginRatio = Float.parseFloat(temp[1]);
					mm = Float.parseFloat(temp[2]);
				}
			}
			if(isSpecialActionCode(marketLocalID)){//特殊结构单，金额*2
				if (pType == 0) {//合约逐笔浮动
					result = 2 * price * settlePrice * mm * marginRatio;
				} else {
					result = 2 * price * marginRatio;
				}
			}else{
				// For example, price 2, settle 3000, multiplier 10 and a 5% ratio give
				// 2*3000*10*0.05 = 3000. Any exception along the way returns 0.
				if (pType == 0) {//合约逐笔浮动
					result = price * settlePrice * mm * marginRatio;
				} else {
					result = price * marginRatio;
				}
			}
		} catch (Exception e) {
		}
		return result;
	}

    public static int getDecimalPlaces(byte marketID,int breedID){
        TLineTickCache cache = AppConstants.tickCacheMap.get(marketID+"");
        // Without a cached tick entry, the decimal count comes from the first status of the market
        // bean, or 0 if there is no bean.
        if(cache == null){
            MarketBean bean = MarketConfigManager.getMarketBean(marketID, breedID, 0);
            if(bean != null)
                return bean.getStatuses()[0].getDecimalCount();
            return 0;
        }else{
            return cache.getLastTime();
        }
    }

    public static boolean isDivisibleBy(String price, String fullSlot, float closeRate) {
        boolean priceDivByFullSlot = true;
        try {
            if(isSpecialMarket() && 1f!=closeRate){
                price = adjustPriceByTick(true, Float.parseFloat(price), closeRate);
            }
            BigDecimal p = new BigDecimal(price);
            BigDecimal f = new BigDecimal(fullSlot);
            // BigDecimal.divide throws when the quotient does not terminate or the divisor is
            // zero. That exception is caught here and leaves the result true.
            float rate = p.divide(f).floatValue();
            if(f.floatValue()!=0 && rate!= (long)rate)
                priceDivByFullSlot = false;
        } catch (Exception e) {
        }
        return priceDivByFullSlot;
    }

    public static boolean isAlignedToStep(String p,float f) {
        boolean divide = true;
        try{
            if(p.contains(".")){
                // Only the fractional digits are checked. The value is mapped forward and back
                // with the step, and it counts as aligned when the round trip returns the same
                // number. Any parse error counts as aligned.
                String[] origin = p.split("\\.");
                if(origin!=null && origin.length>0){
                    p = 0+"."+origin[1];
                }
            }
            /**最小变动价位*/
            if(1f != f){
                String temp = adjustPriceByTick(true, Float.parseFloat(p),f);
                String temp1 = adjustPriceByTick(false, Float.parseFloat(temp),f);

                if(!(Float.parseFloat(p) == Float.parseFloat(temp1))){
                    divide = false;
                }
            }
        }catch(Exception e){}
        return divide;
    }

    public static String getStackTraceString(Exception e){
        StringBuffer errMsg = new StringBuffer();
        StackTraceElement[] eles = null;
        try {
            eles = e.getStackTrace();
            if(eles == null){
                errMsg.append("StackTraceElement[] == null");
            }else{
                for(int k = 0;k <eles.length;k++){
                    StackTraceElement ele = eles[k];
                    if(ele == null){
                        errMsg.append("StackEle == null "+'\n');
                    }else{
                        errMsg.append(ele.toString());
                        errMsg.append('\n');
                    }
                }
            }
        } catch (Exception e1) {
            errMsg.append("\u7ec4\u7ec7\u5f02\u5e38\u7684\u5806\u6808\u4fe1\u606f\u51fa\u9519:"+e1.getMessage());
        }
        return errMsg.toString();
    }

    public static String getStackTraceText(Throwable e) {
        StringBuilder errMsg = new StringBuilder();
        StackTraceElement[] eles = null;
        try {
            eles = e.getStackTrace();
            if (eles == null) {
                errMsg.append("StackTraceElement[] == null");
            } else {
                for (int k = 0; k < eles.length; k++) {
                    StackTraceElement ele = eles[k];
                    if (ele == null) {
                        errMsg.append("StackEle == null " + '\n');
                    } else {
                        errMsg.append(ele.toString());
                        errMsg.append('\n');
                    }
                }
            }
        } catch (Exception e1) {
            errMsg.append("\u7ec4\u7ec7\u5f02\u5e38\u7684\u5806\u6808\u4fe1\u606f\u51fa\u9519:" + e1.getMessage());
        }
        return errMsg.toString();
    }

    /**
     * 获取屏幕宽高 赋值给AppConstants的screenHeight和screenWidth
     * @param activity
     */
    public static void initScreenSize(Activity activity){
        // A view that has not been laid out yet reports 0, which leaves this check open so that a
        // later call measures again.
        if (0 == AppConstants.screenHeight || 0 == AppConstants.screenWidth) {
            View view = activity.getWindow().getDecorView().getRootView();
            AppConstants.screenHeight = view.getBottom();
            AppConstants.screenWidth = view.getRight();
            AppLogger.enqueueLog("Other","Other",
                    new StringBuilder("RootView:").append(view.getLeft()).append("  ").append(view.getTop())
                            .append("  ").append(view.getRight()).append("  ").append(view.getBottom()).toString());
        }
    }

    /**
     * 显示分钟级消息提示
     *
     * @param context
     *            上下文
     * @param msg
     *            消息内容
     * @param time
     *            持续时间
     * @param rid
     *            背景
     */
    public static void showMinMessage(int mode,Context context, String msg, int time, int rid){
        Bundle data = new Bundle();
        data.putString("minMsg", msg);
        data.putInt("minMsgBackGround", rid);
        // Durations under 500 are not put in the bundle, so the receiver's default applies.
        if(time>=500)
            data.putInt("minMsgTime", time);

        if(msg.length()<=10){
            data.putInt("minMsgStyle", 2);
            data.putBoolean("minMsgTimeLong", false);
        }else{
            data.putInt("minMsgStyle", 1);
            data.putBoolean("minMsgTimeLong", true);
        }

        // Mode -1 always uses the short style and is long only from 3000 upward, whatever the
        // message length.
        if(mode == -1){
            data.putInt("minMsgStyle", 2);
            if(time>=3000){
                data.putBoolean("minMsgTimeLong", true);
            }else{
                data.putBoolean("minMsgTimeLong", false);
            }
        }
        sendMinToast(data);
    }

    public static void saveSubscribedContracts(boolean isMainThread) {
        ArrayList<String> list = TradeUtils.getRememberedAccounts(0);
        StringBuffer haveOrgId = new StringBuffer();
        StringBuffer notHaveOrgId = new StringBuffer();
        if(list.size()>0){
            for(String key :list){
                if(AppConstants.futureInterfaceMap.containsKey(key)){
                    FutureInterfaceBean bean = AppConstants.futureInterfaceMap.get(key);
                    // Only entries with ext "1" are handled. A numeric org id triggers a server
                    // list request, and a missing one is only logged.
                    if(bean!=null && bean.getExt()!=null && bean.getExt().equals("1")){//期货公司
                        String orgId = bean.getOrgId();
                        if(orgId ==null || orgId.equals("")){
                            notHaveOrgId.append(key + ",");
                        }else{
                            if(TradeUtils.isInteger(orgId)){
                                //申请该公司对应的交易服务器地址
                                requestOrgServerList(Long.parseLong(orgId),isMainThread);
                                haveOrgId.append(orgId + ",");
                            }
                        }
                    }
                }
            }
        }
        AppLogger.enqueueLog("Quote","Other","\u7533\u8bf7\u4fdd\u5b58\u7684\u671f\u8d27\u516c\u53f8\u5217\u8868\u5bf9\u5e94\u7684\u4ea4\u6613\u670d\u52a1\u5668\u5730\u5740,\u65e0orgID\u7684\u6709"+notHaveOrgId.toString()+",\u4ee5\u7533\u8bf7\u7684\u6709\uff1a"+haveOrgId.toString());
    }

    /**
     * 显示分钟级消息提示
     *
     * @param context
     *            上下文
     * @param msg
     *            消息内容
     * @param time
     *            持续时间
     * @param rid
     *            背景
     * @param reqIdentify
     *            通讯请求标识
     */
    public static void showMinMessageWithIdentify(int mode,Context context, String msg, int time, int rid, int reqIdentify){
        Bundle data = new Bundle();
        data.putString("minMsg", msg);
        data.putInt("minMsgBackGround", rid);
        if(time>=500)
            data.putInt("minMsgTime", time);

            data.putInt("minMsgStyle", 1);
            data.putBoolean("minMsgTimeLong", true);

        data.putInt("minMsgReqIdentify", reqIdentify);

        sendMinToast(data);
    }

    /**
     * 显示分钟级消息提示
     *
     * @param context
     *            上下文
     * @param msg
     *            消息内容
     * @param time
     *            持续时间
     * @param rid
     *            背景
     * @param clickText
     *            可点击的文本
     * @param clickType
     *            可点击的内容类型
     * @param clickListener
     *            点击监听类型
     * @param reqIdentify
     *            通讯请求标识
     */
    public static void showClickableMinMessage(int mode,Context context, String msg, int time, int rid, String clickText,int clickType,int clickListener,int reqIdentify){
        Bundle data = new Bundle();
        data.putString("minMsg", msg);
        data.putInt("minMsgBackGround", rid);
        data.putBoolean("minMsgClick", true);
        data.putString("minMsgClickText", clickText);
        data.putInt("minMsgClickType", clickType);
        data.putInt("minMsgClickListener", clickListener);
        if(time>=500)
            data.putInt("minMsgTime", time);

            data.putInt("minMsgStyle", 1);
            data.putBoolean("minMsgTimeLong", true);

        data.putInt("minMsgReqIdentify", reqIdentify);

        sendMinToast(data);
    }

    /**
	 * 解析自主合约名称
     * @param exchange
     * @param instID
     * @return
     */
	public static String resolveContractName(String exchange, String instID) {
        try {
            String proCode = TradeDataManager.findContractKey(exchange, instID);
            // If the key lookup throws, the fallback below takes the name from the contract map
            // without the stock option check. When no name is found, instID is returned unchanged.
            if (ContractCache.isStockOptionContract(proCode.split(",")[0], proCode.split(",")[1])&& TradeCache.getContractInfoMap().containsKey(exchange + "," + instID)) {
                QueryContractResTBean bean = (QueryContractResTBean) TradeCache.getContractInfoMap().get(exchange + "," + instID);
                if (bean != null) {
                    instID = bean.getContractName();
                }
            }
        } catch (Exception e) {
        	if (TradeCache.getContractInfoMap().containsKey(exchange + "," + instID)) {
                QueryContractResTBean bean = (QueryContractResTBean) TradeCache.getContractInfoMap().get(exchange + "," + instID);
                if (bean != null) {
                    instID = bean.getContractName();
                }
			}
        }
	    return instID;
    }
}
