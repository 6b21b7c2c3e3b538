package com.dorrazo.advanced.bambooutils.utils;

import android.os.Parcelable;
import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.communication.trade.request.ConditionInsertAddReqTBean;
import com.dorrazo.advanced.communication.trade.response.ConditionInsertAddResTBean;
import com.dorrazo.advanced.communication.trade.response.ConditionInsertDelResTBean;
import com.dorrazo.advanced.communication.trade.response.ConditionInsertModResTBean;
import com.dorrazo.advanced.communication.trade.response.ConditionListResTBean;
import com.dorrazo.advanced.trading.TradeDataManager;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Builds the readable text of condition-order operations for the trade log.
 */
public class TradeUtils {
	/**
	 * At the end of the text, group 2 matches either a run of digits or one of the listed suffix
	 * words. Group 1 matches zero or more literal dots.
	 */
	public static String periodPattern = "(\\.*)(([0-9]+|指数|指|加权|主连|主|当月|下月|下季|隔季|当季)$)";
	
	/**
	 * @param orderType 0:添加条件单回报 1:修改条件单回报 2:删除条件单回报 3:条件单列表项
	 * @return 删除成功或出错时返回null
	 */
	public static String buildOperationLog(int orderType, Parcelable bean){
		// Every failure below ends in the outer catch and a null return. That includes a bean of
		// the wrong class for orderType, a null success flag and unparsable number text. A null
		// return therefore means either a successful delete or an error.
		try {
			StringBuffer logBuffer = new StringBuffer();
			// An orderType outside 0 to 3 matches no case and returns an empty string, not null.
			switch(orderType){
			case 0:
				ConditionInsertAddResTBean res = (ConditionInsertAddResTBean)bean;
				if(res.getSuccessFlag().equals("Y")){
					logBuffer.append(buildAddResultLog(res));
				}else{
					logBuffer.append("失败原因：");
					logBuffer.append(res.getFailReason());
					logBuffer.append("\n");
					// On a failed add, the original request is looked up by request key and
					// appended when the map holds it. The map itself may be null.
					if (TradeDataManager.positionKeyMap != null && TradeDataManager.positionKeyMap.containsKey(res.getRequestKey())) {
						ConditionInsertAddReqTBean req = (ConditionInsertAddReqTBean) TradeDataManager.positionKeyMap
								.get(res.getRequestKey());
						logBuffer.append(buildAddRequestLog(req));
					}
				}

				break;
			case 1:
				ConditionInsertModResTBean res1 = (ConditionInsertModResTBean)bean;
				if(res1.getSuccessFlag().equals("Y")){
					logBuffer.append(buildModifyResultLog(res1));
				}else{
					logBuffer.append("失败原因：");
					logBuffer.append(res1.getFailReason());
					logBuffer.append("\n");
				}

				break;
			case 2:
				ConditionInsertDelResTBean res2 = (ConditionInsertDelResTBean)bean;
				if(res2.getSuccessFlag().equals("Y")){
					// A successful delete produces no log text at all.
					return null;
				}else{
					logBuffer.append("失败原因：");
					logBuffer.append(res2.getFailReason());
				}
				break;
			case 3:
				ConditionListResTBean res3 = (ConditionListResTBean)bean;
				if(res3.getCondiType().equals("2")){//损盈单
					logBuffer.append(buildTriggerDetail(res3.getStrategyType(), res3.getCompPrice(), res3.getLossOrdtypePrice(), res3.getCondiOrdtype(), res3.getBidAsk(), res3.getCondiBidOver(), res3.getCondiAskOver()));
				} else {
					// 终端类型不是2、200、201、202时为1
					int otherTerminal = 2 != res3.getTerminalType() && 200 != res3.getTerminalType()
							&& 201 != res3.getTerminalType() && 202 != res3.getTerminalType() ? 1 : 0;
					String pricePoint;
					String profitPoint;
					int orderType_trade;
					// Three-way choice of which loss and profit prices to show. Terminal types 2,
					// 200, 201 and 202 with a strategy other than 1 or 11 use the order's own
					// prices. Otherwise the Pc limit prices are used when both are non-empty and
					// at least one parses above zero, and the strategy is forced to 11 so the
					// detail prints them as specified prices rather than spreads. In all other
					// cases the order's own prices are used. A non-numeric Pc price throws, and
					// the whole log becomes null.
					if(res3.getStrategyType() != 1 && res3.getStrategyType() != 11 && otherTerminal == 0){
						orderType_trade = res3.getStrategyType();
						pricePoint = res3.getLossOrdtypePrice();
						profitPoint = res3.getProfitOrdtypePrice();
					}else if(res3.getPcLossLimitPrice() != null && res3.getPcProfitLimitPrice() != null
							&& !"".equals(res3.getPcLossLimitPrice()) && !"".equals(res3.getPcProfitLimitPrice())
							&& (Float.parseFloat(res3.getPcLossLimitPrice()) > 0 || Float.parseFloat(res3.getPcProfitLimitPrice()) > 0)){
						pricePoint = res3.getPcLossLimitPrice();
						profitPoint = res3.getPcProfitLimitPrice();
						orderType_trade = 11;
					}else{
						orderType_trade = res3.getStrategyType();
						pricePoint = res3.getLossOrdtypePrice();
						profitPoint = res3.getProfitOrdtypePrice();
					}
					logBuffer.append(buildConditionDetail(res3.getCondiTime(), res3.getCompPrice(), res3.getCondiLimit(), res3.getTodayOpiqty(), res3.getPcCompPrice(), res3.getCondiOrdtype(), res3.getCondiAvadate(), 
							orderType_trade, res3.getIsAutoFullStop()
							, pricePoint, res3.getLossOrdtype(), profitPoint, res3.getProfitOrdtype(), res3.getBidAsk(), res3.getCondiBidOver(), res3.getCondiAskOver()));
				}
				String markRegTime = null;
				// The date is read as yyyyMMdd, and the same formatter is switched to yyyy-MM-dd
				// for output. Characters after the eight digits are ignored, and lenient parsing
				// rolls out-of-range fields over instead of failing. When parsing fails, the raw
				// text is shown unchanged.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
				try {
					Date date = sdf.parse(res3.getCondiSetDate());
					sdf.applyPattern("yyyy-MM-dd");
					markRegTime = sdf.format(date);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				if(markRegTime != null){
					logBuffer.append("添加时间：");
					logBuffer.append(markRegTime);
					logBuffer.append("   ");
					logBuffer.append(res3.getCondiSettime());
				}else {
					logBuffer.append("添加时间：");
					logBuffer.append(res3.getCondiSetDate());
					logBuffer.append("   ");
					logBuffer.append(res3.getCondiSettime());
				}
				String  triggerTime= null;
				sdf = new SimpleDateFormat("yyyyMMdd");
				try {
					Date date = sdf.parse(res3.getCondiCuoDate());
					sdf.applyPattern("yyyy-MM-dd");
					triggerTime = sdf.format(date);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				if(triggerTime != null){
					// The trigger line needs its own leading newline because the add-time line
					// before it ends without one.
					logBuffer.append("\n触发时间：");
					logBuffer.append(triggerTime);
					logBuffer.append("   ");
					logBuffer.append(res3.getCondiCuoTime());
				}else {
					logBuffer.append("\n触发时间：");
					logBuffer.append(res3.getCondiCuoDate());
					logBuffer.append("   ");
					logBuffer.append(res3.getCondiCuoTime());
				}
				// List-item text ends after the trigger time, with no trailing newline.
				break;
			}
			return logBuffer.toString();
		} catch (Exception e) {
			AppLogger.logException("条件单操作插入交易日志出错！", e, false);
		}
    	return null;
	}
	
	/**
	 * Maps the order codes to a display label. For condiType "2", the strategy type comes from the
	 * first entry in positionCopyList with the same serial. With no match it stays 0 and the
	 * default branch applies. Every list entry must be a ConditionListResTBean.
	 */
	public static String getConditionOrderType(String condiType, String conditransStatus, String condiSeral){
		String orderType = "条件单";
		if("2".equals(condiType)){
			int strategyType = 0;
			for(Parcelable bean : TradeDataManager.positionCopyList){
				ConditionListResTBean middle = (ConditionListResTBean)bean;
				if(condiSeral.equals(middle.getCondiSeral())){
					strategyType = middle.getStrategyType();
					break;
				}
			}
			switch(strategyType){
			case 4:
			// Strategy types 4 and 5 share one label.
			case 5:
				orderType = "止损单";
				break;
			case 6:
				orderType = "止盈单";
				break;
			case 7:
				orderType = "保本单";
				break;
			case 8:
				orderType = "画线止损单";
				break;
			case 9:
				orderType = "画线止盈单";
				break;
			default:
				orderType = "损盈单";
				break;
			}
		}else if("1".equals(condiType)){
			// Status codes 0 and 6 share one label. Any other status keeps the initial generic
			// label.
			if("0".equals(conditransStatus) || "6".equals(conditransStatus)){
				orderType = "价格条件单";
			}else if("1".equals(conditransStatus)){
				orderType = "时间条件单";
			}else if("2".equals(conditransStatus)){
				orderType = "时间价格条件单";
			}else if("3".equals(conditransStatus)){
				orderType = "开盘触发条件单";
			}
		}else{
			// Any condiType other than "1" or "2", null included, gets this label.
			orderType = "画线条件单";
		}
		return orderType;
	}

	/**
	 * Builds the multi-line detail for a condition order, and each section ends in "\n". condiTime
	 * and compPrice must not be null. When compPrice is non-empty, condiLimit must be integer
	 * text. todayOpiqty is read as the direction of a second price comparison, and -1 means there
	 * is none.
	 */
	public static String buildConditionDetail(String condiTime, String compPrice,
			String condiLimit, String todayOpiqty, String pcCompPrice, int condiOrdtype,
			int condiAvadate, int strategyType, int isAutoFullStop,
        	String lossOrdtypePrice, int lossOrdtype, String profitOrdtypePrice, int profitOrdtype, String bidAsk, String condiBidOver, String condiAskOver){
		StringBuffer detailBuffer = new StringBuffer();
		if (!condiTime.equals("")) {
			detailBuffer.append("时间条件：");
			detailBuffer.append(condiTime);
			detailBuffer.append("\n");
		}
		if (!compPrice.equals("")) {
			detailBuffer.append("价格条件：");
			detailBuffer.append(getDirectionSymbol(Integer.valueOf(condiLimit)));
			if (todayOpiqty == null || todayOpiqty.equals("")
					|| pcCompPrice == null || pcCompPrice.equals("")) {
				detailBuffer.append(compPrice);
				detailBuffer.append("\n");
			} else {
					// The second price condition is shown only when the direction is not -1 and
					// the second price is above zero. The check !(pcPrice > 0) also treats NaN as
					// absent.
					int pcCompare = Integer.valueOf(todayOpiqty);
					float pcPrice = Float.valueOf(pcCompPrice);
					if (pcCompare == -1 || !(pcPrice > 0)) {
						detailBuffer.append(compPrice);
						detailBuffer.append("\n");
					} else {
						detailBuffer.append(compPrice);
						detailBuffer.append(" ， ");
						detailBuffer.append(getDirectionSymbol(pcCompare));
						detailBuffer.append(pcCompPrice);
						detailBuffer.append("\n");
					}
			}
		}
		detailBuffer.append("下单方式：");
		detailBuffer.append(getPriceLabel(condiOrdtype));
		// Order type 3 adds over-price points: the bid value when bidAsk is "1", the ask value
		// when it is "3", and otherwise only the label. bidAsk must be non-null here.
		if (condiOrdtype == 3) {
			detailBuffer.append("，超价点位：");
			if (bidAsk.equals("1")) {
				detailBuffer.append(condiBidOver);
				detailBuffer.append("\n");
			} else  if (bidAsk.equals("3")) {
				detailBuffer.append(condiAskOver);
				detailBuffer.append("\n");
			} else {
				detailBuffer.append("\n");
			}
		} else {
			detailBuffer.append("\n");
		}
		detailBuffer.append("有效期：");
		// Any non-zero condiAvadate counts as permanent.
		detailBuffer.append(condiAvadate == 0 ? "当前交易日" : "永久有效");
		detailBuffer.append("\n");
		if (strategyType != 0) {
			detailBuffer.append("止损方式：");
			detailBuffer.append(getStopTypeLabel(strategyType));
			detailBuffer.append("\n");
		}
		// The loss/profit section appears when isAutoFullStop is non-zero, or when both price
		// texts are non-empty and at least one is above zero. With isAutoFullStop set the prices
		// are never parsed, so they may be null or empty.
		if (isAutoFullStop != 0
				|| (profitOrdtypePrice != null && !profitOrdtypePrice.equals("")
				&& lossOrdtypePrice != null && !lossOrdtypePrice.equals("")
				&& (Float.parseFloat(lossOrdtypePrice) > 0 || Float
				.parseFloat(profitOrdtypePrice) > 0))) {
			String lossPrefix = "止损价差：";
			String profitPrefix = "止盈价差：";
			// Strategies 10 and 11 carry absolute prices rather than spreads, so the prefixes
			// change.
			if(strategyType == 10 || strategyType == 11){
				lossPrefix = "指定止损价：";
				profitPrefix = "指定止盈价：";
			}
			// Strategy 5 shows only the loss line and 6 only the profit line. Strategy 4 shows the
			// loss price as a pullback spread. Any other strategy shows both lines, loss first.
			if(strategyType == 5){
				AppUtils.appendFourToBuffer(detailBuffer, lossPrefix, lossOrdtypePrice, " 。 ", "下单方式：");
				detailBuffer.append(getPriceLabel(lossOrdtype));
				if (lossOrdtype == 3) {
					detailBuffer.append("，超价点位：");
					if (bidAsk.equals("1")) {
						detailBuffer.append(condiBidOver);
						detailBuffer.append("\n");
					} else  if (bidAsk.equals("3")) {
						detailBuffer.append(condiAskOver);
						detailBuffer.append("\n");
					} else {
						detailBuffer.append("\n");
					}
				} else {
					detailBuffer.append("\n");
				}
			} else if(strategyType == 6){
				AppUtils.appendFourToBuffer(detailBuffer, profitPrefix, profitOrdtypePrice, " 。 ", "下单方式：");
				detailBuffer.append(getPriceLabel(profitOrdtype));
				if (profitOrdtype == 3) {
					detailBuffer.append("，超价点位：");
					if (bidAsk.equals("1")) {
						detailBuffer.append(condiBidOver);
						detailBuffer.append("\n");
					} else  if (bidAsk.equals("3")) {
						detailBuffer.append(condiAskOver);
						detailBuffer.append("\n");
					} else {
						detailBuffer.append("\n");
					}
				} else {
					detailBuffer.append("\n");
				}
			} else if(strategyType == 4){
				AppUtils.appendFourToBuffer(detailBuffer, "回撤价差：", lossOrdtypePrice, " 。 ", "下单方式：");
				detailBuffer.append(getPriceLabel(profitOrdtype));
				if (profitOrdtype == 3) {
					detailBuffer.append("，超价点位：");
					if (bidAsk.equals("1")) {
						detailBuffer.append(condiBidOver);
						detailBuffer.append("\n");
					} else  if (bidAsk.equals("3")) {
						detailBuffer.append(condiAskOver);
						detailBuffer.append("\n");
					} else {
						detailBuffer.append("\n");
					}
				} else {
					detailBuffer.append("\n");
				}
			} else {
				AppUtils.appendFourToBuffer(detailBuffer, lossPrefix, lossOrdtypePrice, " 。 ", "下单方式：");
				detailBuffer.append(getPriceLabel(lossOrdtype));
				if (lossOrdtype == 3) {
					detailBuffer.append("，超价点位：");
					if (bidAsk.equals("1")) {
						detailBuffer.append(condiBidOver);
						detailBuffer.append("\n");
					} else  if (bidAsk.equals("3")) {
						detailBuffer.append(condiAskOver);
						detailBuffer.append("\n");
					} else {
						detailBuffer.append("\n");
					}
				} else {
					detailBuffer.append("\n");
				}
				AppUtils.appendFourToBuffer(detailBuffer, profitPrefix, profitOrdtypePrice, " 。 ", "下单方式：");
				detailBuffer.append(getPriceLabel(profitOrdtype));
				if (profitOrdtype == 3) {
					detailBuffer.append("，超价点位：");
					if (bidAsk.equals("1")) {
						detailBuffer.append(condiBidOver);
						detailBuffer.append("\n");
					} else  if (bidAsk.equals("3")) {
						detailBuffer.append(condiAskOver);
						detailBuffer.append("\n");
					} else {
						detailBuffer.append("\n");
					}
				} else {
					detailBuffer.append("\n");
				}
			}
		}
		return detailBuffer.toString();
	}

	/**
	 * Text for a successful add, in the same layout as a list item but without the trigger time.
	 * The add-time line has no trailing newline.
	 */
	public static String buildAddResultLog(ConditionInsertAddResTBean bean) {
		StringBuffer logBuffer = new StringBuffer();
		if(bean.getCondiType().equals("2")){//损盈单
			logBuffer.append(buildTriggerDetail(bean.getStrategyType(), bean.getCompPrice(), bean.getLossOrdtypePrice(), bean.getCondiOrdtype(), bean.getBidAsk(), bean.getCondiBidOver(), bean.getCondiAskOver()));
		} else {
			// 终端类型不是2、200、201、202时为1
			int otherTerminal = 2 != bean.getTerminalType() && 200 != bean.getTerminalType()
					&& 201 != bean.getTerminalType() && 202 != bean.getTerminalType() ? 1 : 0;
			String pricePoint;
			String profitPoint;
			int orderType;
			if(bean.getStrategyType() != 1 && bean.getStrategyType() != 11 && otherTerminal == 0){
				orderType = bean.getStrategyType();
				pricePoint = bean.getLossOrdtypePrice();
				profitPoint = bean.getProfitOrdtypePrice();
			}else if(bean.getPcLossLimitPrice() != null && bean.getPcProfitLimitPrice() != null
					&& !"".equals(bean.getPcLossLimitPrice()) && !"".equals(bean.getPcProfitLimitPrice())
					&& (Float.parseFloat(bean.getPcLossLimitPrice()) > 0 || Float.parseFloat(bean.getPcProfitLimitPrice()) > 0)){
				pricePoint = bean.getPcLossLimitPrice();
				profitPoint = bean.getPcProfitLimitPrice();
				orderType = 11;
			}else{
				orderType = bean.getStrategyType();
				pricePoint = bean.getLossOrdtypePrice();
				profitPoint = bean.getProfitOrdtypePrice();
			}
			logBuffer.append(buildConditionDetail(bean.getCondiTime(),
					bean.getCompPrice(), bean.getCondiLimit(), bean.getPcCompAnother(), bean.getPcCompPrice(),
					bean.getCondiOrdtype(), bean.getCondiAvadate(), orderType,
					bean.getIsAutoFullStop(), pricePoint, bean.getLossOrdtype(),
					profitPoint, bean.getProfitOrdtype(), bean.getBidAsk(), bean.getCondiBidOver(), bean.getCondiAskOver()));
		}
		String markRegTime = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		try {
			Date date = sdf.parse(bean.getCondiSetDate());
			sdf.applyPattern("yyyy-MM-dd");
			markRegTime = sdf.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if(markRegTime != null){
			logBuffer.append("添加时间：");
			logBuffer.append(markRegTime);
			logBuffer.append("   ");
			logBuffer.append(bean.getCondiSetTime());
		}else {
			logBuffer.append("添加时间：");
			logBuffer.append(bean.getCondiSetDate());
			logBuffer.append("   ");
			logBuffer.append(bean.getCondiSetTime());
		}
		return logBuffer.toString();
	}
	/**
	 * Text for the request behind a failed add. Unlike the result builders there is no terminal
	 * check, and strategy 7 also goes to the Pc limit-price test. No add time is shown.
	 */
	public static String buildAddRequestLog(ConditionInsertAddReqTBean bean){
		StringBuffer logBuffer = new StringBuffer();
		if(bean.getCondiType().equals("2")){
			logBuffer.append(buildTriggerDetail(bean.getStrategyType(), bean.getCompPrice(), bean.getLossOrdtypePrice(), bean.getCondiOrdtype(), bean.getBidAsk(), bean.getOrderPrice(), bean.getCondiAskOver()));
		} else {
			String pricePoint;
			String profitPoint;
			int orderType;
			if(bean.getStrategyType() != 1 && bean.getStrategyType() != 11 && bean.getStrategyType() != 7){
				orderType = bean.getStrategyType();
				pricePoint = bean.getLossOrdtypePrice();
				profitPoint = bean.getProfitOrdtypePrice();
			}else if(bean.getPcLossLimitPrice() != null && bean.getPcProfitLimitPrice() != null
					&& !"".equals(bean.getPcLossLimitPrice()) && !"".equals(bean.getPcProfitLimitPrice())
					&& (Float.parseFloat(bean.getPcLossLimitPrice()) > 0 || Float.parseFloat(bean.getPcProfitLimitPrice()) > 0)){
				pricePoint = bean.getPcLossLimitPrice();
				profitPoint = bean.getPcProfitLimitPrice();
				orderType = 11;
			}else{
				orderType = bean.getStrategyType();
				pricePoint = bean.getLossOrdtypePrice();
				profitPoint = bean.getProfitOrdtypePrice();
			}
			logBuffer.append(buildConditionDetail(bean.getCondiTime(), bean.getCompPrice(), bean.getCondiLimit(), bean.getPcCompAnother(), bean.getPCCompPrice(), bean.getCondiOrdtype(), bean.getCondiAvadate(), orderType, bean.getIsAutoFullStop(),
					pricePoint, bean.getLossOrdtype(), profitPoint, bean.getProfitOrdtype(), bean.getBidAsk(), bean.getOrderPrice(), bean.getCondiAskOver()));
		}
		return logBuffer.toString();
	}
	
	/**
	 * Text for a successful modify. A status line comes first, where pauseSignal 0 means running
	 * and anything else means paused. Here the add-time line ends with a newline.
	 */
	public static String buildModifyResultLog(ConditionInsertModResTBean bean){
		StringBuffer logBuffer = new StringBuffer();
		logBuffer.append("状态：");
		logBuffer.append(bean.getPauseSignal() == 0 ? "运行" : "暂停");
		logBuffer.append("\n");
		if(bean.getCondiType().equals("2")){
			logBuffer.append(buildTriggerDetail(bean.getStrategyType(), bean.getCompPrice(), bean.getLossOrdtypePrice(), bean.getCondiOrdtype(), bean.getBidAsk(), bean.getCondiBidOver(), bean.getCondiAskOver()));
		} else {
			// 终端类型不是2、200、201、202时为1
			int otherTerminal = 2 != bean.getTerminalType() && 200 != bean.getTerminalType()
					&& 201 != bean.getTerminalType() && 202 != bean.getTerminalType() ? 1 : 0;
			String pricePoint;
			String profitPoint;
			int orderType;
			if(bean.getStrategyType() != 1 && bean.getStrategyType() != 11 && otherTerminal == 0){
				orderType = bean.getStrategyType();
				pricePoint = bean.getLossOrdtypePrice();
				profitPoint = bean.getProfitOrdtypePrice();
			}else if(bean.getPcLossLimitPrice() != null && bean.getPcProfitLimitPrice() != null
					&& !"".equals(bean.getPcLossLimitPrice()) && !"".equals(bean.getPcProfitLimitPrice())
					&& (Float.parseFloat(bean.getPcLossLimitPrice()) > 0 || Float.parseFloat(bean.getPcProfitLimitPrice()) > 0)){
				pricePoint = bean.getPcLossLimitPrice();
				profitPoint = bean.getPcProfitLimitPrice();
				orderType = 11;
			}else{
				orderType = bean.getStrategyType();
				pricePoint = bean.getLossOrdtypePrice();
				profitPoint = bean.getProfitOrdtypePrice();
			}
			logBuffer.append(buildConditionDetail(bean.getCondiTime(), bean.getCompPrice(),
					bean.getCondiLimit(), bean.getPcCompAnother(), bean.getPcCompPrice(), bean.getCondiOrdtype(),
					bean.getCondiAvadate(), orderType, bean.getIsAutoFullStop(), pricePoint,
					bean.getLossOrdtype(), profitPoint, bean.getProfitOrdtype(),bean.getBidAsk(), bean.getCondiBidOver(), bean.getCondiAskOver()));
		}
		String markRegTime = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		try {
			Date date = sdf.parse(bean.getCondiSetDate());
			sdf.applyPattern("yyyy-MM-dd");
			markRegTime = sdf.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if(markRegTime != null){
			logBuffer.append("添加时间：");
			logBuffer.append(markRegTime);
			logBuffer.append("   ");
			logBuffer.append(bean.getCondiSetTime());
			logBuffer.append("\n");
		}else {
			logBuffer.append("添加时间：");
			logBuffer.append(bean.getCondiSetDate());
			logBuffer.append("   ");
			logBuffer.append(bean.getCondiSetTime());
			logBuffer.append("\n");
		}
		return logBuffer.toString();
	}

	/**
	 * Detail for a stop or profit order (condiType "2"). A strategyType of 0 omits the method
	 * line. Strategy 4 shows the trailing spread from lossOrdtypePrice in place of the trigger
	 * price. A null stopPrice prints as "null".
	 */
	public static String buildTriggerDetail(int strategyType, String stopPrice,
			String lossOrdtypePrice, int lossOrdtype, String bidAsk, String condiBidOver, String condiAskOver) {
		StringBuffer detailBuffer = new StringBuffer();
		if(strategyType != 0){
			detailBuffer.append(getStopTypeName(strategyType));
			detailBuffer.append("方式：");
			detailBuffer.append(getStopTypeLabel(strategyType));
			detailBuffer.append("\n");
		}
		if(strategyType != 4){
			detailBuffer.append(getStopTypeName(strategyType));
			detailBuffer.append("触发价：");
			detailBuffer.append(stopPrice);
			detailBuffer.append("\n");
		}else{
			detailBuffer.append("追踪差价：");
			detailBuffer.append(lossOrdtypePrice);
			detailBuffer.append("\n");
		}
		detailBuffer.append("下单方式：");
		detailBuffer.append(getPriceLabel(lossOrdtype));
		if (lossOrdtype == 3) {
			detailBuffer.append("，超价点位：");
			if (bidAsk.equals("1")) {
				detailBuffer.append(condiBidOver);
				detailBuffer.append("\n");
			} else  if (bidAsk.equals("3")) {
				detailBuffer.append(condiAskOver);
				detailBuffer.append("\n");
			} else {
				detailBuffer.append("\n");
			}
		} else {
			detailBuffer.append("\n");
		}
		return detailBuffer.toString();
	}

}
