/*
 * Turns sparse intraday option records into a continuous series of one bar per minute, laid over a
 * market's trading segments whose boundaries come from the market status codes. calcPositiveTime
 * must run first. It loads the boundaries into boundaryTimes, boundaryMinutes and
 * boundaryMinuteStarts (an even index opens a segment and the next odd index closes it), marks
 * which boundaries fall after midnight, and totals the trading minutes. buildTimeShare then moves
 * those boundaries onto the data's day and calls fillMinuteBars, which walks each pair of
 * consecutive records and emits empty, carried-forward or copied bars into the shared resultList
 * through the add helpers. Each helper fills pendingBean, appends it and then replaces it, and
 * lastValueA and lastValueC carry the last positive prices across bars until buildTimeShare resets
 * them. adjustBoundaries works on its own: it returns a shifted copy of the boundaries and leaves
 * the fields unchanged.
 */
package com.dorrazo.bamboo.screen.view.chart;

import app.common.log.AppLogger;
import app.trade.util.DateUtil;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.MarketConfigManager;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.struct.MarketBean;
import com.dorrazo.advanced.communication.market.struct.MarketStatusBean;
import com.dorrazo.advanced.communication.market.struct.OptionStdderationInterDayDataBean;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TimeShareBuilder {
	/**
	 * Per boundary: 0 before the first point where a boundary is not later than the one before it,
	 * and 1 from that point on. Set only by the cross-day branch of calcPositiveTime and read by
	 * buildTimeShare to move next-day boundaries.
	 */
	private int[] dayFlags = null;

	private MarketStatusBean[] tradeStatuses = null;
	/**
	 * Total trading minutes across all segments. While the result holds fewer bars than this,
	 * fillMinuteBars pads the tail with the last record.
	 */
	private int positiveTime = 0;
	/**
	 * Number of status boundaries. Segments are pairs of boundaries, so the loops step by two up
	 * to segmentCount - 1.
	 */
	private int segmentCount = 0;

	// 对应状态的代码
	private int[] boundaryTimes = null;
	// 对应状态的代码标准时间
	private int[] boundaryMinutes = null;
	// 对应状态的代码标准00秒
	private int[] boundaryMinuteStarts = null;
	private MarketBean marketData = null;
	/**
	 * Time, minute number and minute-floored time of the current and next record in
	 * fillMinuteBars. fillToSource reads curMinute from this field rather than from a parameter,
	 * so the caller must set it first.
	 */
	private int curTime;
	private int curMinuteStart;
	private int curMinute;
	private int nextTime;
	private int nextMinuteStart;
	private int nextMinute;
	/**
	 * Scratch bean that each add helper fills, appends and replaces, so the bars built here never
	 * share an object. Records that fillToSource appends directly are the one exception.
	 */
	private OptionStdderationInterDayDataBean pendingBean = new OptionStdderationInterDayDataBean();
	/**
	 * Returned to the caller and cleared by the next buildTimeShare call, so a caller that keeps
	 * an earlier result will see it emptied.
	 */
	private ArrayList<OptionStdderationInterDayDataBean> resultList = null;
	/**
	 * findSegment results: an even segment index, or -1, -2 or -3 for before, after and between
	 * segments.
	 */
	private int curSegment = -1;
	private int nextSegment = -1;
	private int loopCount;
	/**
	 * Last positive option and subject close seen. They stand in when a record carries zero or
	 * less, and buildTimeShare resets both to 0 at the end.
	 */
	private float lastValueA = 0;
	private float lastValueC = 0;
	private int fillCount = 0;
	private int forwardFillCount = 0;
	private int partialFillCount = 0;
	private int segmentFillCount = 0;

	/**
	 * Returns a copy of boundaryTimes, first moved to the day of currentTime. It is then offset by
	 * whole days according to the weekday of currentTime, whether currentTime is before the first
	 * boundary, where the midnight drop sits, and MarketConfigManager.isTPlusOne.
	 */
	public int[] adjustBoundaries(int currentTime, int marketId, int contractId) {
		int[] adjustedBoundaries = Arrays.copyOf(boundaryTimes, boundaryTimes.length);
		int startBound = adjustedBoundaries[0];
		int endBound = adjustedBoundaries[adjustedBoundaries.length - 1];
		// 28800 seconds is eight hours, so adding it before taking the remainder by 86400 counts
		// days from midnight in UTC+8.
		int GMT8_TIMESTART = 28800; // 3600 * 8
		int GMT8_TIMEEND = 86400;
		int GMT8_TIMEDIFF = 86400;// 24 * 60 * 60;
		int currentDayStart = AppUtils.moduloRemain(currentTime, GMT8_TIMESTART, GMT8_TIMEEND, currentTime);
		// Start of the UTC+8 day that holds startBound. For example, startBound = 90000 gives
		// (90000 + 28800) % 86400 = 32400, so the day starts at 57600.
		int nextDayStart = startBound - ((startBound + GMT8_TIMESTART) % GMT8_TIMEDIFF);
		int timeDifference = currentDayStart - nextDayStart;
		if (timeDifference != 0) {// 把各时间点平移到当前时间所在的日期
			for (int i = 0; i < adjustedBoundaries.length; i++) {
				adjustedBoundaries[i] = adjustedBoundaries[i] + timeDifference;
			}
			startBound = startBound + timeDifference;
		}
		// 查找时段跨日的位置
		int marketRestStart = -1;
		// Finds the last boundary that is not later than its predecessor, which is where the
		// segments cross midnight; -1 means every boundary rises. The scan reads the unshifted
		// boundaryTimes, which differ from the copy only by a constant, so it finds the same
		// index.
		for (int i = 1; i < segmentCount; i++) {
			if (boundaryTimes[i] <= boundaryTimes[i - 1]) {
				marketRestStart = i;
			}
		}
		// Day of the week of currentTime, where 0 is Sunday and 6 is Saturday.
		int currentTimeFlag = DateUtil.getDateParts(currentTime)[0];
		if (marketRestStart == -1) {
			// currentTimeFlag: 0代表周日数据，1代表周一数据 …… 6代表周六数据
			int dayOffset = 86400;
			// With no midnight drop, all boundaries move back together: Saturday by one day,
			// Sunday by two, Monday before the first boundary by three, any other weekday before
			// it by one, and a weekday at or after it not at all. A Monday time before the open
			// therefore subtracts 259200 seconds.
			if (6 != currentTimeFlag) {
				if (0 == currentTimeFlag) {
					dayOffset = 172800;
				} else if (currentTime < startBound) {
					if (1 == currentTimeFlag) {// 周一的数据
						dayOffset = 259200;
					}
				} else {
					dayOffset = 0;
				}
			}
			for (int i = 0; i < adjustedBoundaries.length; i++) {
				adjustedBoundaries[i] = adjustedBoundaries[i] - dayOffset;
			}

		} else {
			// An even drop index is a segment start that follows an end on the previous day.
			// Boundaries before the drop and those from it onward move as two groups, and the
			// later group's shift depends on isTPlusOne.
			if (marketRestStart % 2 == 0) {
				if (currentTime < startBound) {
					if (currentTimeFlag == 0) {// 周日数据
						for (int i = 0; i < marketRestStart; i++) {
							adjustedBoundaries[i] = adjustedBoundaries[i] - 172800;
						}
						if (MarketConfigManager.isTPlusOne(marketId, contractId, currentTime)) {
							for (int i = marketRestStart; i < adjustedBoundaries.length; i++) {
								adjustedBoundaries[i] = adjustedBoundaries[i] + 86400;
							}
						} else {
							for (int i = marketRestStart; i < adjustedBoundaries.length; i++) {
								adjustedBoundaries[i] = adjustedBoundaries[i] - 86400;
							}

						}
					} else if (currentTimeFlag == 1) {// 周一数据
						for (int i = 0; i < marketRestStart; i++) {
							adjustedBoundaries[i] = adjustedBoundaries[i] - 259200;
						}
						if (!MarketConfigManager.isTPlusOne(marketId, contractId, currentTime)) {
							for (int i = marketRestStart; i < adjustedBoundaries.length; i++) {
								adjustedBoundaries[i] = adjustedBoundaries[i] - 172800;
							}
						}

					} else if (currentTimeFlag == 6) {// 周六数据
						for(int i=0;i<marketRestStart;i++) {
							adjustedBoundaries[i] = adjustedBoundaries[i] - 86400;
						}
						if (MarketConfigManager.isTPlusOne(marketId, contractId, currentTime)) {
							for (int i = marketRestStart; i < adjustedBoundaries.length; i++) {
								adjustedBoundaries[i] = adjustedBoundaries[i] + 172800;
							}
						}
					} else {
						for (int i = 0; i < marketRestStart; i++) {
							adjustedBoundaries[i] = adjustedBoundaries[i] - 86400;
						}
					}

				} else {
					if (currentTimeFlag == 0) {// 周日数据
						for (int i = 0; i < marketRestStart; i++) {
							adjustedBoundaries[i] = adjustedBoundaries[i] - 172800;
						}
						if(MarketConfigManager.isTPlusOne(marketId, contractId, currentTime)){
							for (int i = marketRestStart; i < adjustedBoundaries.length; i++) {
								adjustedBoundaries[i] = adjustedBoundaries[i] + 86400;
							}
						}
						else {
							for (int i = marketRestStart; i < adjustedBoundaries.length; i++) {
								adjustedBoundaries[i] = adjustedBoundaries[i] - 86400;
							}
					
						}

					} else if (currentTimeFlag == 5) {// 周五数据
						if (MarketConfigManager.isTPlusOne(marketId, contractId, currentTime)) {
							for (int i = marketRestStart; i < adjustedBoundaries.length; i++){
								adjustedBoundaries[i] = adjustedBoundaries[i] + 259200;
							}
						}else{
							for (int i = marketRestStart; i < adjustedBoundaries.length; i++) {
								adjustedBoundaries[i] = adjustedBoundaries[i] + 86400;
							}
						}
					} else if (currentTimeFlag == 6) {// 周六数据
						for (int i = 0; i < marketRestStart; i++) {
							adjustedBoundaries[i] = adjustedBoundaries[i] - 86400;
						}
						if (MarketConfigManager.isTPlusOne(marketId, contractId, currentTime)) {
							for (int i = marketRestStart; i < adjustedBoundaries.length; i++){
								adjustedBoundaries[i] = adjustedBoundaries[i] + 172800;
							}
						}
					} else {
						for (int i = marketRestStart; i < adjustedBoundaries.length; i++) {
							adjustedBoundaries[i] = adjustedBoundaries[i] + 86400;
						}
					}
				}
			} else if (marketRestStart == 1) {

				// A drop at index 1 lies inside the first segment, so its closing boundary gets
				// its own shift. On Sunday and Monday that shift is one day less than the opening
				// boundary's, and indices from 2 onward follow the group rule.
				if (currentTime < startBound) {
					if (currentTimeFlag == 0) {// 周日数据
						for (int i = 0; i <= marketRestStart; i++) {
							if (1 == i) {
								adjustedBoundaries[i] = adjustedBoundaries[i] - 86400;
							} else {
								adjustedBoundaries[i] = adjustedBoundaries[i] - 172800;
							}
						}
						if (MarketConfigManager.isTPlusOne(marketId, contractId, currentTime)) {
							for (int i = marketRestStart+1; i < adjustedBoundaries.length; i++) {
								adjustedBoundaries[i] = adjustedBoundaries[i] + 86400;
							}
						} else {
							for (int i = marketRestStart+1; i < adjustedBoundaries.length; i++) {
								adjustedBoundaries[i] = adjustedBoundaries[i] - 86400;
							}
						}
					} else if (currentTimeFlag == 1) {// 周一数据
						for (int i = 0; i <= marketRestStart; i++) {
							if (1 == i) {
								adjustedBoundaries[i] = adjustedBoundaries[i] - 172800;
							} else {
								adjustedBoundaries[i] = adjustedBoundaries[i] - 259200;
							}
						}
						if (!MarketConfigManager.isTPlusOne(marketId, contractId, currentTime)) {
							for (int i = marketRestStart+1; i < adjustedBoundaries.length; i++) {
								adjustedBoundaries[i] = adjustedBoundaries[i] - 172800;
							}
						}
					} else if (currentTimeFlag == 6) {// 周六数据
						adjustedBoundaries[0] = adjustedBoundaries[0] - 86400;
						if (MarketConfigManager.isTPlusOne(marketId, contractId, currentTime)) {
							for (int i = marketRestStart + 1; i < adjustedBoundaries.length; i++) {
								adjustedBoundaries[i] = adjustedBoundaries[i] + 172800;
							}
						}
					} else {
						adjustedBoundaries[0] = adjustedBoundaries[0]- 86400;
					}

				} else {
					if (currentTimeFlag == 0) {// 周日数据
						for (int i = 0; i < marketRestStart; i++) {
							adjustedBoundaries[i] = adjustedBoundaries[i] - 172800;
						}
						adjustedBoundaries[1] = adjustedBoundaries[1] - 86400;
						if (MarketConfigManager.isTPlusOne(marketId, contractId, currentTime)) {
							for (int i = marketRestStart+1; i < adjustedBoundaries.length; i++) {
								adjustedBoundaries[i] = adjustedBoundaries[i] + 86400;
							}
						} else {
							for (int i = marketRestStart+1; i < adjustedBoundaries.length; i++) {
								adjustedBoundaries[i] = adjustedBoundaries[i] - 86400;
							}
						}

					} else if (currentTimeFlag == 5) {// 周五数据
						if (MarketConfigManager.isTPlusOne(marketId, contractId, currentTime)) {
							adjustedBoundaries[1] = adjustedBoundaries[1] + 86400;
							for (int i = marketRestStart + 1; i < adjustedBoundaries.length; i++) {
								adjustedBoundaries[i] = adjustedBoundaries[i] + 259200;
							}
						} else {
							for (int i = marketRestStart; i < adjustedBoundaries.length; i++) {
								adjustedBoundaries[i] = adjustedBoundaries[i] + 86400;
							}
						}
					} else if (currentTimeFlag == 6) {// 周六数据
						for (int i = 0; i < marketRestStart; i++) {
							adjustedBoundaries[i] = adjustedBoundaries[i] - 86400;
						}
						if (MarketConfigManager.isTPlusOne(marketId, contractId, currentTime)) {
							for (int i = marketRestStart+1; i < adjustedBoundaries.length; i++) {
								adjustedBoundaries[i] = adjustedBoundaries[i] + 172800;
							}
						}

					} else {
						for (int i = marketRestStart; i < adjustedBoundaries.length; i++) {
							adjustedBoundaries[i] = adjustedBoundaries[i] + 86400;
						}
					}
				}
			} else {
				// A drop at a later odd index lies inside a later segment. Only boundaries up to
				// that index are moved, with the drop index shifted on its own; later boundaries
				// keep their values.
				if (currentTime >= startBound) {
					if (currentTimeFlag == 0) {// 周日数据
						for (int i = 0; i <= marketRestStart; i++) {
							if (marketRestStart == i) {
								adjustedBoundaries[i] = adjustedBoundaries[i] - 86400;
							} else {
								adjustedBoundaries[i] = adjustedBoundaries[i] - 172800;
							}
						}
					} else if (currentTimeFlag == 6) {// 周六数据
						for (int i = 0; i < marketRestStart; i++) {
							adjustedBoundaries[i] = adjustedBoundaries[i] - 86400;
						}
					} else {
						adjustedBoundaries[marketRestStart] = adjustedBoundaries[marketRestStart] + 86400;
					}
				} else {
					if (currentTimeFlag == 0) {// 周日的数据
						for (int i = 0; i <= marketRestStart; i++) {
							if (marketRestStart == i) {
								adjustedBoundaries[i] = adjustedBoundaries[i] - 86400;
							} else {
								adjustedBoundaries[i] = adjustedBoundaries[i] - 172800;
							}
						}
					} else if (currentTimeFlag == 1) {// 周一数据
						for (int i = 0; i <= marketRestStart; i++) {
							if (marketRestStart == i) {
								adjustedBoundaries[i] = adjustedBoundaries[i] - 172800;
							} else {
								adjustedBoundaries[i] = adjustedBoundaries[i] - 259200;
							}
						}
					} else if (currentTimeFlag == 6) { // 周六数据
						for (int i = 0; i < marketRestStart; i++) {
							adjustedBoundaries[i] = adjustedBoundaries[i] - 86400;
						}
					} else {
						for (int i = 0; i < marketRestStart; i++) {
							adjustedBoundaries[i] = adjustedBoundaries[i] - 86400;
						}
					}
				}
			}
		}
		return adjustedBoundaries;
	}

	// 根据原始数据种的时间获取处于哪个时间段
	// @param time 原始数据的时间
	private int findSegment(int time) {
		// Returns the even index j of the segment where time is at or after
		// boundaryMinuteStarts[j] and before boundaryTimes[j + 1]. It returns -2 when time is at
		// or after the floored last boundary (this overrides a match), -3 when nothing matched but
		// time is after the first floored start, and -1 otherwise. With boundaries 3600, 7200,
		// 10800 and 14400: 5000 gives 0, 8000 gives -3, 14400 gives -2 and 100 gives -1.
		int mSegment = -1;
		for (int j = 0; j < segmentCount - 1; j = j + 2) {
			if ((time >= boundaryMinuteStarts[j]) && (time < boundaryTimes[j + 1])) {
				mSegment = j;
			}
		}
		if (time >= boundaryMinuteStarts[segmentCount - 1]) {
			mSegment = -2;
		} else if ((mSegment == -1) && (time > boundaryMinuteStarts[0])) {
			mSegment = -3;
		}
		return mSegment;
	}

	// 填充从time开始到结束之间的差时间段分钟数据
	// @param time 原始数据的时间
	private void fillRange(int time, ArrayList<OptionStdderationInterDayDataBean> datas, int index,
			boolean filledRecord) {
		// If the minute time lies inside segment j, adds time minus that segment's start minute
		// bars and returns. Any earlier segment visited while time is at or past the first start
		// is added whole. With segments [60,120) and [180,240) and time 200, this adds 60 bars and
		// then 20.
		for (int j = 0; j < segmentCount - 1; j = j + 2) {
			if ((time >= boundaryMinutes[j]) && (time < boundaryMinutes[j + 1])) {// 当前周期
				fillCount = time - boundaryMinutes[j];
				for (int m = 0; m < fillCount; m++) {
					addFilledBar(boundaryMinuteStarts[j], m, datas, index, filledRecord);
				}
				return;
			} else if (time >= boundaryMinutes[0]) {// 不是在当前周期，整段填充
				fillCount = boundaryMinutes[j + 1] - boundaryMinutes[j];
				for (int m = 0; m < fillCount; m++) {
					addFilledBar(boundaryMinuteStarts[j], m, datas, index, filledRecord);
				}
			}
		}
	}

	/**
	 * Appends a bar at timeStart plus index minutes. When filledRecord is set it copies the
	 * prices, volume, flag and volatility of datas[k]; otherwise it uses option close 0, subject
	 * close -1, volume 0 and a cleared flag.
	 */
	private void addFilledBar(int timeStart, int index, ArrayList<OptionStdderationInterDayDataBean> datas, int k,
			boolean filledRecord) {
		if (filledRecord) {
			// 设置A值
			pendingBean.setOptionClosePrice(datas.get(k).getOptionClosePrice());
			// 设置C值
			pendingBean.setSubjectClosePrice(datas.get(k).getSubjectClosePrice());

			pendingBean.setOptionVolume(datas.get(k).getOptionVolume());
			// 设置时间
			pendingBean.setTime(timeStart + index * 60);
			pendingBean.setRemark(DateUtil.formatSlashDateTime(timeStart + index * 60));
			pendingBean.setOptionPriceFlag(datas.get(k).isOptionPriceFlag());
			pendingBean.setVolatilityValue(datas.get(k).getVolatilityValue());
			resultList.add(pendingBean);
			pendingBean = null;
			pendingBean = new OptionStdderationInterDayDataBean();
		} else {
			pendingBean.setOptionClosePrice(0);
			pendingBean.setSubjectClosePrice(-1);
			pendingBean.setOptionVolume(0);
			// 设置时间
			pendingBean.setTime(timeStart + index * 60);
			pendingBean.setRemark(DateUtil.formatSlashDateTime(timeStart + index * 60));
			pendingBean.setOptionPriceFlag(false);
			pendingBean.setVolatilityValue(0);
			resultList.add(pendingBean);
			pendingBean = null;
			pendingBean = new OptionStdderationInterDayDataBean();
		}
	}

	/**
	 * Appends the bar one minute before the first segment. Its subject close is the quote's last
	 * price, or -1 without a quote, and its option close, volume and volatility are 0.
	 */
	private void addLastBar(QuoteBean tZuiXinXinXi) {
		if (tZuiXinXinXi != null) {
			pendingBean.setSubjectClosePrice(tZuiXinXinXi.getLastPrice());
		} else {
			pendingBean.setSubjectClosePrice(-1);
		}
		// 设置时间
		pendingBean.setTime(boundaryMinuteStarts[0] - 60);
		pendingBean.setRemark(DateUtil.formatSlashDateTime(boundaryMinuteStarts[0] - 60));
		pendingBean.setVolatilityValue(0);

		pendingBean.setOptionClosePrice(0);
		pendingBean.setOptionVolume(0);
		resultList.add(pendingBean);
		pendingBean = null;
		pendingBean = new OptionStdderationInterDayDataBean();
	}

	/**
	 * Appends the given bean's values at timeStart plus index minutes. The remark is formatted
	 * from timeStart alone, so it does not advance with index.
	 */
	private void addBarFromBean(int timeStart, int index, OptionStdderationInterDayDataBean cZuiXinXinXi) {
		pendingBean.setTime(timeStart + index * 60);
		pendingBean.setOptionClosePrice(cZuiXinXinXi.getOptionClosePrice());
		pendingBean.setSubjectClosePrice(cZuiXinXinXi.getSubjectClosePrice());
		pendingBean.setOptionVolume(cZuiXinXinXi.getOptionVolume());
		pendingBean.setRemark(DateUtil.formatSlashDateTime(timeStart));
		pendingBean.setOptionPriceFlag(cZuiXinXinXi.isOptionPriceFlag());
		pendingBean.setVolatilityValue(cZuiXinXinXi.getVolatilityValue());
		resultList.add(pendingBean);
		pendingBean = null;
		pendingBean = new OptionStdderationInterDayDataBean();
	}

	/**
	 * Appends record k's values at timeStart plus index minutes. An option close of zero or less
	 * falls back to lastValueA, or to -1 if that is not positive. A subject close of zero or less
	 * falls back to lastValueC, or keeps the fresh bean's value if none has been seen. Positive
	 * closes update the carried values, so the order of calls matters; volatility is not copied.
	 */
	private void addBarFromSource(int timeStart, int k, int index, ArrayList<OptionStdderationInterDayDataBean> datas) {
		if (index == 0) {
			// 设置A值
			if (datas.get(k).getOptionClosePrice() <= 0) {//A值没有量显示上一个时刻
				if (lastValueA > 0)
					pendingBean.setOptionClosePrice(lastValueA);
				else
					pendingBean.setOptionClosePrice(-1);
			} else {
				lastValueA = datas.get(k).getOptionClosePrice();//具有A值的时刻更新lastA
				pendingBean.setOptionClosePrice(datas.get(k).getOptionClosePrice());
			}
			// 设置C值
			if (datas.get(k).getSubjectClosePrice() <= 0) {//C值没有量显示上一个时刻
				if (lastValueC > 0) {
					pendingBean.setSubjectClosePrice(lastValueC);
				}
			} else {
				lastValueC = datas.get(k).getSubjectClosePrice();
				pendingBean.setSubjectClosePrice(datas.get(k).getSubjectClosePrice());
			}
		} else {
			// 设置A值
			if (datas.get(k).getOptionClosePrice() <= 0) {//A值没有量显示上一个时刻
				if (lastValueA > 0) {
					pendingBean.setOptionClosePrice(lastValueA);
				} else {
					pendingBean.setOptionClosePrice(-1);
				}
			} else {
				lastValueA = datas.get(k).getOptionClosePrice();//具有A值的时刻更新lastA
				pendingBean.setOptionClosePrice(datas.get(k).getOptionClosePrice());
			}
			// 设置C值
			if (datas.get(k).getSubjectClosePrice() <= 0) {//c值没有量显示上一个时刻
				if (lastValueC > 0) {
					pendingBean.setSubjectClosePrice(lastValueC);
				}
			} else {
				lastValueC = datas.get(k).getSubjectClosePrice();
				pendingBean.setSubjectClosePrice(datas.get(k).getSubjectClosePrice());
			}
		}
		// 设置交易量
		if (datas.get(k).getOptionVolume() > 0) {
			pendingBean.setOptionPriceFlag(true);
		}
		pendingBean.setTime(timeStart + index * 60);
		pendingBean.setOptionVolume(datas.get(k).getOptionVolume());
		pendingBean.setRemark(DateUtil.formatSlashDateTime(timeStart + index * 60));
		resultList.add(pendingBean);
		pendingBean = null;
		pendingBean = new OptionStdderationInterDayDataBean();
	}

	/**
	 * With sign set, starts with a bar one minute before the first segment. That bar is filled
	 * from a record in the minute just before the open, taken from the quote when isDefaultState
	 * holds and the record falls in the opening minute, and empty otherwise. Each record is then
	 * extended to the next, the final record is appended, and the session is padded to
	 * positiveTime bars, not counting that leading bar.
	 */
	private void fillMinuteBars(int dataLength, ArrayList<OptionStdderationInterDayDataBean> datas, boolean sign,
			boolean isDefaultState, QuoteBean tZuiXinXinXi) {
		// 只有一笔数据
		if (dataLength == 1) {
			// A single record gets its leading bar, empty bars from the open up to its minute, and
			// then itself if it is not before the first boundary. The pair loop below does not run
			// in this case.
			curTime = datas.get(0).getTime();
			curMinuteStart = curTime - curTime % 60;
			curMinute = curTime / 60;
			if (sign) {// 和最新报价时间对比
				if (curMinute < boundaryMinutes[0] && curMinute + 1 == boundaryMinutes[0]) {
					addPlaceholderBar(datas, 0, true);
				} else if (isDefaultState && curMinute == boundaryMinutes[0]) {
					addLastBar(tZuiXinXinXi);
				} else {
					addPlaceholderBar(datas, 0, false);
				}
			}
			fillToSource(datas, true, 0);// 如果只有一根记录可能时间为实时返回的数据需判断是否在交易时间内
		}
		//循环遍历当前集合所有记录，并在遍历的过程中生成当前记录到下个记录时间内正常的数据结构
		boolean filledRecord = false;//记录是否已经填充过记录
		int index = 0;
		boolean endedEarly = false;// 是否因下一笔在末段之后而提前结束
		// Each pass pairs record index with index + 1, classifies both with findSegment, and emits
		// the bars from the current record up to the next.
		for (index = 0; index < dataLength - 1; index++) {
			curTime = datas.get(index).getTime();
			curMinute = curTime / 60;
			curMinuteStart = curTime - curTime % 60;// 秒取整
			curSegment = findSegment(curTime);
			
			nextTime = datas.get(index + 1).getTime();
			nextMinuteStart = nextTime - nextTime % 60;
			nextMinute = nextTime / 60;
			nextSegment = findSegment(nextTime);
			
			if (index == 0) {
				if (sign) {// 如果和最新报价状态填充
					if (curSegment == -1) {
						if ((curMinute < boundaryMinutes[0]) && (curMinute + 1 == boundaryMinutes[0])) {
							addPlaceholderBar(datas, 0, true);
							if (nextSegment != -2 && nextSegment != -3 && nextMinute > boundaryMinutes[0]) {
								fillRange(nextMinute, datas, 0, true);// 补上一段空值
							}
							filledRecord = true;//记录是否已经填充过记录
							continue;
						}
						if (curMinute < boundaryMinutes[0]) {
							continue;
						}
						if (isDefaultState && curMinute == boundaryMinutes[0]) {
							addLastBar(tZuiXinXinXi);
						} else {
							addPlaceholderBar(datas, 0, false);						
						}
					} 
					else if( isDefaultState && curMinute == boundaryMinutes[0]){
						addLastBar(tZuiXinXinXi);
					}
					else {
						addPlaceholderBar(datas, 0, false);
					}
					filledRecord = true;//记录是否已经填充过记录
				}
				// A first record between segments is not emitted. Instead, empty bars run from the
				// open up to the next record's minute, using the same walk as fillRange.
				if (curSegment == -3) {// 首笔不在交易时段内，补到下一笔之前的空值
					for (int j = 0; j < segmentCount - 1; j = j + 2) {
						if ((nextMinute >= boundaryMinutes[j]) && (nextMinute < boundaryMinutes[j + 1])) {
							fillCount = nextMinute - boundaryMinutes[j];
							for (int m = 0; m < fillCount; m++) {
								addEmptyBar(boundaryMinuteStarts[j], m);
							}
							break;
						}
						if (nextMinute >= boundaryMinutes[0]) {
							fillCount = boundaryMinutes[j + 1] - boundaryMinutes[j];
							for (int m = 0; m < fillCount; m++) {
								addEmptyBar(boundaryMinuteStarts[j], m);
							}
						}
					}
					continue;
				}
				// Empty bars from the open up to the first record's minute, so the series starts
				// at the open even when the data starts later.
				fillToSource(datas, false, 0);
			}
			if (sign) {// 和最新报价状态填充
				if (curSegment == -1) {
					if (!filledRecord) {
						if ((curMinute < boundaryMinutes[0]) && (curMinute + 1 == boundaryMinutes[0])) {
							addPlaceholderBar(datas, index, true);
							if (nextSegment != -2 && nextSegment != -3 && nextMinute > boundaryMinutes[0]) {
								fillRange(nextMinute, datas, index, true);// 补上一段空值
							}
							filledRecord = true;//记录是否已经填充过记录
						} else if (curMinute >= boundaryMinutes[0]) {
							if (isDefaultState && curMinute == boundaryMinutes[0]) {
								addLastBar(tZuiXinXinXi);
							} else {
								addPlaceholderBar(datas, index, false);
							}
							filledRecord = true;//记录是否已经填充过记录
						}
					}
					continue;
				}
				// Reached when earlier records came before the open and so got no leading bar. It
				// adds one now, plus empty bars from the open up to this record's minute.
				if (!filledRecord) {
					if (isDefaultState && curMinute == boundaryMinutes[0]) {
						addLastBar(tZuiXinXinXi);
					} else {
						addPlaceholderBar(datas, 0, false);
					}
					if (curSegment != -2 && curSegment != -3 && curMinute > boundaryMinutes[0]) {
						fillRange(curMinute, datas, index, false);// 补上一段空值
					}
					filledRecord = true;//记录是否已经填充过记录
				}
			}
			// A record before the first segment gets no bar of its own. Without sign, empty bars
			// cover the open up to the next record when that record falls inside a segment.
			if (curSegment == -1) {
				//先填上一条数据到当前数据之间差的空数据
				fillToSource(datas, false, index + 1);
				if (!sign) {
					if(nextMinute > boundaryMinutes[0] && nextSegment >= 0){
						fillRange(nextMinute, datas, index, false);// 补上一段空值
					}
				}
			} else if (curSegment != -3) {
				if (nextSegment == -2) {// 下一笔在末段开始之后
					// Bars run from the current minute up to the last boundary's minute. The loop
					// then stops, and endedEarly keeps the final record from being appended again.
					loopCount = boundaryMinutes[segmentCount - 1] - curMinute;
					for (int i = 0; i < loopCount; i++) {
						addBarFromSource(curTime, index, i, datas);
					}
					endedEarly = true;
					break;
				}
				if (nextSegment == -3) {// 下一笔不在交易时段内
					// Fills to the end of the current segment. Incrementing index skips the next
					// record, which lies in a gap, so the following pass starts at the record
					// after it.
					loopCount = boundaryMinutes[curSegment + 1] - curMinute;
					for (int i = 0; i < loopCount; i++) {
						addBarFromSource(curMinuteStart, index, i, datas);
					}
					// 跳过下一笔数据
					index = index + 1;
				} else if (curSegment == nextSegment) {
					// Adds one bar per minute up to, but not including, the next record's minute.
					// The times start from curTime itself, so they keep its seconds.
					loopCount = nextMinute - curMinute;
					for (int i = 0; i < loopCount; i++) {
						addBarFromSource(curTime, index, i, datas);
					}
				} else {
					// The current values carry through three stretches: the rest of the current
					// segment, every whole segment in between, and the next record's segment up to
					// its minute. A record at minute 100 in [60,120) followed by one at minute 190
					// in [180,240) gives 20 bars and then 10.
					for (int j = curSegment; j <= nextSegment; j = j + 2) {
						if (j == curSegment) {
							forwardFillCount = boundaryMinutes[j + 1] - curMinute;
							for (int i = 0; i < forwardFillCount; i++) {
								addBarFromSource(curMinuteStart, index, i, datas);
							}
						} else if (j == nextSegment) {
							partialFillCount = nextMinute - boundaryMinutes[j];
							for (int i = 0; i < partialFillCount; i++) {
								addBarFromSource(boundaryTimes[j], index, i, datas);
							}
						} else {
							segmentFillCount = boundaryMinutes[j + 1] - boundaryMinutes[j];
							for (int i = 0; i < segmentFillCount; i++) {
								addBarFromSource(boundaryTimes[j], index, i, datas);
							}
						}
					}
				}
			}
		}
		// Appends the last record with the same carry-forward rule as addBarFromSource, unless the
		// loop stopped at the session end or the record is before the first boundary.
		if (dataLength > 1) {
			if (!endedEarly && (datas.get(dataLength-1).getTime() >= boundaryTimes[0])) {//最后一笔数据时间在交易时间内则添加到返回的集合中
				int timeTemp = datas.get(dataLength-1).getTime();
				OptionStdderationInterDayDataBean tZuiXinXinXi2 = datas.get(dataLength-1);
				if(tZuiXinXinXi2.getOptionClosePrice() <= 0) {//A值小于等于0时取上一个时刻
					if(lastValueA > 0) {
						pendingBean.setOptionClosePrice(lastValueA);
					}else {
						pendingBean.setOptionClosePrice(-1);
					}
				}else {
					lastValueA = tZuiXinXinXi2.getOptionClosePrice();
					pendingBean.setOptionClosePrice(tZuiXinXinXi2.getOptionClosePrice());
				}
				if(tZuiXinXinXi2.getSubjectClosePrice() <= 0) {//C值小于等于0时取上一个时刻
					if(lastValueC > 0) {
						pendingBean.setSubjectClosePrice(lastValueC);
					}
				}else {
					lastValueC = tZuiXinXinXi2.getSubjectClosePrice();
					pendingBean.setSubjectClosePrice(tZuiXinXinXi2.getSubjectClosePrice());
				}
				if(tZuiXinXinXi2.getOptionVolume() > 0) {// 有成交量时设置标记
					pendingBean.setOptionPriceFlag(true);
				}
				pendingBean.setTime(timeTemp);
				pendingBean.setOptionVolume(tZuiXinXinXi2.getOptionVolume());
				pendingBean.setRemark(DateUtil.formatSlashDateTime(timeTemp));
				resultList.add(pendingBean);
				pendingBean = null;
				pendingBean = new OptionStdderationInterDayDataBean();
			}
		}
		// 结果条数不足正时数时，按最后一笔数据处理剩余时段
		int resultSize = resultList.size();
		// Repeats the last record from the minute after it (m starts at 1) to the end of its
		// segment, then fills each later segment whole. isTureValue keeps earlier segments from
		// being refilled. A last record at minute 100 in [60,120) adds 19 bars, then 60 bars for
		// [180,240).
		if ((sign ? resultSize - 1 : resultSize) < positiveTime) {
			OptionStdderationInterDayDataBean lastBean = datas.get(dataLength - 1);
			curTime = lastBean.getTime();
			curMinute = curTime / 60;
			curMinuteStart = curTime - curTime % 60;
			boolean isTureValue = false;
			for (int j = 0; j < segmentCount - 1; j = j + 2) {
				if ((curMinute >= boundaryMinutes[j]) && (curMinute < boundaryMinutes[j + 1])) {
					int index3 = boundaryMinutes[j + 1] - curMinute;
					for (int m = 1; m < index3; m++) {
						addBarFromBean(curTime, m, lastBean);
					}
					isTureValue = true;
				}else if(isTureValue){
					if (j + 1 <= segmentCount - 1) {
						int index3 = boundaryMinutes[j + 1] - boundaryMinutes[j];
						for (int m = 0; m < index3; m++) {
							addBarFromBean(boundaryMinuteStarts[j], m, lastBean);
						}
					}
				}
			}

		}
	}

	/**
	 * Adds empty bars from the open up to the shared curMinute, using the same segment walk as
	 * fillRange. With sign set, it then appends datas[index] itself, the same object, when that
	 * record is not before the first boundary.
	 */
	private void fillToSource(ArrayList<OptionStdderationInterDayDataBean> datas, boolean sign, int index) {
		for (int j = 0; j < segmentCount - 1; j = j + 2) {
			if ((curMinute >= boundaryMinutes[j]) && (curMinute < boundaryMinutes[j + 1])) {
				fillCount = curMinute - boundaryMinutes[j];
				for (int m = 0; m < fillCount; m++) {
					addEmptyBar(boundaryMinuteStarts[j], m);
				}
				break;
			} else if (curMinute >= boundaryMinutes[0]) {
				fillCount = boundaryMinutes[j + 1] - boundaryMinutes[j];
				for (int m = 0; m < fillCount; m++) {
					addEmptyBar(boundaryMinuteStarts[j], m);
				}
			}
		}
		if (sign) {// 只有一笔分时数据
			if (datas.get(index).getTime() >= boundaryTimes[0]) {// 大于交易开始时间
				resultList.add(datas.get(index));
			}
		}
	}

	/**
	 * Appends an empty bar with subject close -1 and option close 0. Volume is not set, so it
	 * keeps the fresh bean's value.
	 */
	private void addEmptyBar(int timeStart, int index) {
		pendingBean.setSubjectClosePrice(-1);
		pendingBean.setOptionClosePrice(0);
		pendingBean.setTime(timeStart + index * 60);
		pendingBean.setRemark(DateUtil.formatSlashDateTime(timeStart + index * 60));
		pendingBean.setVolatilityValue(0);
		pendingBean.setOptionPriceFlag(false);
		resultList.add(pendingBean);
		pendingBean = null;
		pendingBean = new OptionStdderationInterDayDataBean();
	}

	/**
	 * Appends the bar one minute before the first segment start. When filled it takes record
	 * index's closes; otherwise it uses option close 0 and subject close -1.
	 */
	private void addPlaceholderBar(ArrayList<OptionStdderationInterDayDataBean> datas, int index, boolean filled) {
		if (filled) { // 首段开始前一分钟，取该笔数据的值
			pendingBean.setTime(boundaryMinuteStarts[0] - 60);
			pendingBean.setOptionClosePrice(datas.get(index).getOptionClosePrice());
			pendingBean.setSubjectClosePrice(datas.get(index).getSubjectClosePrice());
			pendingBean.setRemark(DateUtil.formatSlashDateTime(boundaryMinuteStarts[0] - 60));
			resultList.add(pendingBean);
			pendingBean = null;
			pendingBean = new OptionStdderationInterDayDataBean();
		} else { // Others
			pendingBean.setTime(boundaryMinuteStarts[0] - 60);
			pendingBean.setRemark(DateUtil.formatSlashDateTime(boundaryMinuteStarts[0] - 60));
			pendingBean.setOptionClosePrice(0);
			pendingBean.setSubjectClosePrice(-1);
			resultList.add(pendingBean);
			pendingBean = null;
			pendingBean = new OptionStdderationInterDayDataBean();
		}
	}

	private static final int GMT_TIMEDIFF = 24 * 60 * 60;// 一天的秒数

	/**
	 * Sets no fields. resultList is created on the first buildTimeShare call, and calcPositiveTime
	 * loads the boundaries.
	 */
	public TimeShareBuilder(ArrayList<OptionStdderationInterDayDataBean> resultList) {
		List<MarketBean> marketBeans = AppConstants.marketBeans;
	}

	/**
	 * Loads the market's statuses, rebuilds the three boundary arrays and returns the trading
	 * minutes under the key positiveTime. If no market bean is found, the arrays keep their
	 * earlier contents and 0 is returned.
	 */
	public Map<String, Integer> calcPositiveTime(int startTime, int contract_type_id, int year) {

		marketData = MarketConfigManager.getMarketBean(startTime, contract_type_id, year);

		Map<String, Integer> resultMap = new HashMap<String, Integer>();
		this.positiveTime = 0;

		if (marketData != null) {
			tradeStatuses = marketData.getStatuses();
			segmentCount = marketData.getStatusCount();
			boundaryTimes = new int[segmentCount];
			boundaryMinutes = new int[segmentCount];
			boundaryMinuteStarts = new int[segmentCount];

			// A nonzero year is read as an epoch-second instant. Its date in the default time zone
			// is joined with each code's time of day, parsed back to seconds and written into the
			// status objects. On a parse failure, the code is written back unchanged.
			if (year != 0) {
				for (int j = 0; j < segmentCount; j++) {
					long status = tradeStatuses[j].getCode();
					String fullTime = null;
					SimpleDateFormat sdf1;
					SimpleDateFormat sdf2;
					try {
						sdf1 = new SimpleDateFormat("yyyy-MM-dd");
						sdf2 = new SimpleDateFormat("HH:mm:ss");
						long temp = year * 1000l;
						fullTime = sdf1.format(new Date(temp)) + " " + sdf2.format(new Date(status * 1000l));
						Date d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(fullTime);
						status = d.getTime() / 1000;
					} catch (ParseException e) {
						e.printStackTrace();
					}
					this.tradeStatuses[j].setCode((int) status);

				}
			}
			// Each boundary is also kept as a minute number and as a minute-floored time; for
			// example, 34259 gives minute 570 and 34200.
			for (int j = 0; j < segmentCount; j++) {
				boundaryTimes[j] = tradeStatuses[j].getCode();
				boundaryMinutes[j] = boundaryTimes[j] / 60;
				boundaryMinuteStarts[j] = boundaryTimes[j] - boundaryTimes[j] % 60;

			}

			// When the last boundary is later than the first, each segment adds its end minute
			// minus its start minute.
			if (boundaryTimes[0] < boundaryTimes[segmentCount - 1]) {// 首段开始早于末段结束

				for (int j = 1; j < segmentCount; j = j + 2) {// 分别获取每段交易时间
					positiveTime += boundaryMinutes[j] - boundaryMinutes[j - 1]; // 计算正时数

				}
			} else {// 交易时段跨日
				// A segment whose two ends carry different day flags adds 1440 minutes. For
				// example, start minute 1260 and end minute 150 count 150 - (1260 - 1440) = 330.
				dayFlags = new int[boundaryMinutes.length];
				int marketRestStart = -1;
				for (int i = 1; i < boundaryMinutes.length; i++) {
					if (marketRestStart == -1) {
						if (boundaryMinutes[i] <= boundaryMinutes[i - 1]) {
							dayFlags[i] = 1;
							marketRestStart = i;
						}
					} else {
						dayFlags[i] = 1;
					}
				}

				for (int i = 0; i < marketRestStart; i++) {
					dayFlags[i] = 0;
				}
				for (int j = 1; j < segmentCount; j = j + 2) {// 分别获取每段交易时间
					if(dayFlags[j-1]==dayFlags[j]){
						positiveTime +=boundaryMinutes[j]-boundaryMinutes[j-1];
					}else{
						positiveTime +=boundaryMinutes[j]-(boundaryMinutes[j-1]-60*24);
					}
				}
			}
		}
		resultMap.put("positiveTime", this.positiveTime);
		return resultMap;
	}

	/**
	 * Boundary shifts made here stay in the fields, so a later call starts from the shifted values
	 * unless calcPositiveTime runs again. If records are given before calcPositiveTime has loaded
	 * the boundaries, the exception is caught and an empty list is returned.
	 */
	public ArrayList<OptionStdderationInterDayDataBean> buildTimeShare(ArrayList<OptionStdderationInterDayDataBean> datas,
			QuoteBean dqzxPriceBean, boolean isDefaultState, boolean sign, boolean isOption,
			OptionStdderationInterDayDataBean OptionStdderationInterDayDataBean) {
		if (isDefaultState) {// 填充最新报价数据状态

			if (resultList == null) {
				resultList = new ArrayList<OptionStdderationInterDayDataBean>();
			}
			resultList.clear();
		} else {

			if (resultList == null) {
				resultList = new ArrayList<OptionStdderationInterDayDataBean>();

			} else {
				resultList.clear();
			}
		}
		try {
			if (datas != null && datas.size() > 0) {
				if (boundaryTimes[0] >= boundaryTimes[segmentCount - 1]) {// 交易时段跨日
					// For cross-day sessions that open on a Monday, records two or more UTC+8 days
					// before the open day move forward by one day less than the gap, and the beans
					// are changed in place. For example, records three days early move forward
					// 172800 seconds.
					int currentTimeFlag = DateUtil.getDateParts(boundaryTimes[0])[0];
					// 服务器数据时间差
					int time1 = (boundaryTimes[0]+28800)/86400;
					int time2 = (datas.get(0).getTime()+28800)/86400;
					int timeChajianGe =  time1 - time2;
                    if(1== currentTimeFlag && timeChajianGe>=2) {//如果是周一，且与首笔数据相差两天及以上，平移之前的数据
                    	for(OptionStdderationInterDayDataBean mOptionStdderationInterDayDataBean:datas) {
                    		 int dateTime = mOptionStdderationInterDayDataBean.getTime();
                    			 if((dateTime+28800)/86400<time1) {
                    				 mOptionStdderationInterDayDataBean.setTime((timeChajianGe-1)*86400+dateTime);
                    			 } else {
                    				 break;
                    			 }
                    		}
                    }
				}
				// 服务器坏数据时间差补零
				while (((datas.get(0).getTime()+28800)/86400 )<((boundaryTimes[0]+28800)/86400)) {
					// While the first record's UTC+8 day is before the open day, every boundary
					// and its minute forms move back one day.
					for (int i = 0; i < segmentCount; i++) {
						boundaryTimes[i] = boundaryTimes[i]-86400;
						boundaryMinutes[i] = boundaryTimes[i] / 60;
						boundaryMinuteStarts[i] = boundaryTimes[i] - boundaryTimes[i] % 60;
					}
				}
				int size = datas.size();
				if (boundaryTimes[0] >= boundaryTimes[segmentCount - 1]) {// 交易时段跨日
					// Uses dayFlags from calcPositiveTime. If the data starts by the last boundary
					// and reaches the open, next-day boundaries move forward a day. If it starts
					// by the last boundary but never reaches the open, same-day boundaries move
					// back a day instead.
					if ((datas.get(0).getTime() <= boundaryTimes[segmentCount - 1])) {
						if (datas.get(size - 1).getTime() >= boundaryTimes[0]) {
							for (int i = 0; i < segmentCount; i++) {
								if (dayFlags[i] == 1) {
									boundaryTimes[i] += GMT_TIMEDIFF;
									boundaryMinutes[i] = boundaryTimes[i] / 60;
									boundaryMinuteStarts[i] = boundaryTimes[i] - boundaryTimes[i] % 60;
								}
							}
						} else {
							for (int i = 0; i < segmentCount; i++) {
								if (dayFlags[i] == 0) {
									boundaryTimes[i] -= 86400;
									boundaryMinutes[i] = boundaryTimes[i] / 60;
									boundaryMinuteStarts[i] = boundaryTimes[i] - boundaryTimes[i] % 60;
								}
							}
						}
					} else {
						for (int i = 0; i < segmentCount; i++) {
							if (dayFlags[i] == 1) {
								boundaryTimes[i] += GMT_TIMEDIFF;
								boundaryMinutes[i] = boundaryTimes[i] / 60;
								boundaryMinuteStarts[i] = boundaryTimes[i] - boundaryTimes[i] % 60;
							}
						}
					}
				}

				fillMinuteBars(size, datas, sign, isDefaultState, dqzxPriceBean);
			}

		} catch (Exception ex) {
			resultList.clear();
			AppLogger.logException("处理分时数据报错,清空绘制", ex, false);
		}
		// Clears the carried prices so the next build does not fall back on this build's values.
		lastValueA = 0;
		lastValueC = 0;
		return resultList;

	}
}
