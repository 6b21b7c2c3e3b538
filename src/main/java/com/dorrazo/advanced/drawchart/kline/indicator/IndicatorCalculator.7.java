package com.dorrazo.advanced.drawchart.kline.indicator;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.communication.market.struct.KLineBean;
import com.dorrazo.advanced.drawchart.kline.ChartMath;
import com.dorrazo.advanced.drawchart.kline.model.ActiveAttribute;
import com.dorrazo.advanced.drawchart.kline.model.ChartAttribute;
import com.dorrazo.advanced.drawchart.kline.model.EnabledAttribute;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 技术指标的计算
 */
public class IndicatorCalculator {

	private ArrayList<KLineBean> klineBeans;

	private ArrayList<ChartAttribute> averagePriceSeries;

	private Map<String, ArrayList<ChartAttribute>> kdjMap;

	// cacheMode 为 2 且缓存可用时，只更新最后一根K线的值
	private Map<String, ArrayList<ChartAttribute>> calcKdj(int calcCycle,
			int kPeriod, int dPeriod, int cacheMode, boolean isLatest) {
		// Any missing, one-entry or absent list, or a series of at most one bar, forces a full
		// rebuild even in cache mode 2.
		if (cacheMode != 2
				|| kdjMap == null
				|| kdjMap.get("K") == null
				|| kdjMap.get("K").size() <= 1
				|| kdjMap.get("D") == null
				|| kdjMap.get("D").size() <= 1
				|| kdjMap.get("J") == null
				|| kdjMap.get("J").size() <= 1
				|| klineBeans.size() <= 1) {
			Map<String, ArrayList<ChartAttribute>> kdjTempMap = new HashMap<String, ArrayList<ChartAttribute>>();
			if (klineBeans != null && klineBeans.size() > 0) {
				ArrayList<ChartAttribute> kList = new ArrayList<ChartAttribute>();
				ArrayList<ChartAttribute> dList = new ArrayList<ChartAttribute>();
				ArrayList<ChartAttribute> jList = new ArrayList<ChartAttribute>();

				boolean isKInit = true;
				boolean isDInit = true;
				float rsv = 0;
				float d = 0;
				float k = 0;
				for (int i = 0; i < this.klineBeans.size(); i++) {
					float cItem = this.klineBeans.get(i).getClose();
					float lMin = Float.POSITIVE_INFINITY;
					float hMax = Float.NEGATIVE_INFINITY;

					// The window shrinks for the first bars: with calcCycle 9, bar 3 uses bars
					// 0..3 (n = 4).
					int n = i < calcCycle - 1 ? i + 1 : calcCycle;
					int begin = i - n + 1;
					for (int j = begin; j <= i; j++) {
						hMax = Math.max(this.klineBeans.get(j).getHigh(), hMax);
						lMin = Math.min(this.klineBeans.get(j).getLow(), lMin);
					}

					// On a flat window K and D keep the previous bar's values; before the first
					// non-flat bar they stay 0, so J is 0 too.
					if (hMax != lMin) {
						rsv = ChartMath.percentOf(cItem, hMax, lMin);
						// The first usable bar seeds both K and D with the RSV itself instead of
						// smoothing from 0.
						if (isKInit) {
							isKInit = false;
							k = rsv;
						} else {
							k = ChartMath.smooth(rsv, k, kPeriod);
						}
						if (isDInit) {
							isDInit = false;
							d = rsv;
						} else {
							d = ChartMath.smooth(k, d, dPeriod);
						}
					}
					// J = 3K − 2D, e.g. K 60 and D 50 give J 80.
					float j = 3 * k - 2 * d;
					kList.add(new ChartAttribute(k));
					dList.add(new ChartAttribute(d));
					jList.add(new ChartAttribute(j));
				}
				kdjTempMap.put("K", kList);
				kdjTempMap.put("D", dList);
				kdjTempMap.put("J", jList);
			}
			kdjMap = kdjTempMap;
			return kdjTempMap;
		} else {
			int kLine = klineBeans.size() - 1;
			float cItem = klineBeans.get(kLine).getClose();
			ArrayList<ChartAttribute> kList = kdjMap.get("K");
			ArrayList<ChartAttribute> dList = kdjMap.get("D");
			ArrayList<ChartAttribute> jList = kdjMap.get("J");
			float lastK;
			float lastD;
			// When the last bar is being revised (not latest), its state must be rebuilt from the
			// second-to-last entry; a new bar continues from the last entry.
			if (!isLatest) {
				lastK = ((ChartAttribute) AppUtils.getFromEnd(kList, 2)).getValue();
				lastD = ((ChartAttribute) AppUtils.getFromEnd(dList, 2)).getValue();
			} else {
				lastK = ((ChartAttribute) AppUtils.getFromEnd(kList, 1)).getValue();
				lastD = ((ChartAttribute) AppUtils.getFromEnd(dList, 1)).getValue();
			}
			float lMin = Float.POSITIVE_INFINITY;
			float hMax = Float.NEGATIVE_INFINITY;
			int n = kLine < calcCycle - 1 ? kLine + 1 : calcCycle;
			int begin = kLine - n + 1;
			for (int j = begin; j <= kLine; j++) {
				hMax = Math.max(this.klineBeans.get(j).getHigh(), hMax);
				lMin = Math.min(this.klineBeans.get(j).getLow(), lMin);
			}

			float diffValue = 3.0f;
			float d, k;
			if (hMax != lMin) {
				k = ChartMath.smooth(ChartMath.percentOf(cItem, hMax, lMin), lastK, kPeriod);
				d = ChartMath.smooth(k, lastD, dPeriod);
				float j = diffValue * k - (diffValue - 1) * d;

				// A revision replaces the final entry, a new bar appends one, so the lists stay
				// one entry per bar.
				if (!isLatest) {
					kList.set(kList.size() - 1, new ChartAttribute(k));
					dList.set(dList.size() - 1, new ChartAttribute(d));
					jList.set(jList.size() - 1, new ChartAttribute(j));
				} else {
					kList.add(new ChartAttribute(k));
					dList.add(new ChartAttribute(d));
					jList.add(new ChartAttribute(j));
				}
			}

			return kdjMap;
		}
	}

	private ArrayList<ChartAttribute> kList;
	private ArrayList<ChartAttribute> brCache;
	private ArrayList<ChartAttribute> ampCache;
	private Map<String, ArrayList<ChartAttribute>> maCache;
	private Map<String, ArrayList<ChartAttribute>> maCache2;

	// 对均线再求一次均线，结果缓存在 maCache2 中
	private ArrayList<ChartAttribute> calcCachedMa(int n,
			Map<String, ArrayList<ChartAttribute>> cache, int cacheMode,
			boolean isLatest, int indexNo) {
		int avgCount1 = 1;
		int avgCount2 = 1;
		// The window is split in two: n 5 gives 3 and 3, n 6 gives 3 and 4.
		if (n % 2 == 1) {
			avgCount1 = (n + 1) / 2;
			avgCount2 = avgCount1;
		} else {
			avgCount1 = n / 2;
			avgCount2 = avgCount1 + 1;
		}

		cachedMovingAverage(avgCount1, cache, 1, isLatest,
				indexNo);
		String key1 = AppUtils.concatIntStringInt(avgCount1, ",", indexNo);
		ArrayList<ChartAttribute> kList = cache.get(key1);
		if (cacheMode == 2
				&& maCache2.get(key1) != null
				&& maCache2.get(key1).size() > 1
				&& maCache2.size() > avgCount2) {
			// Rolling update: previous mean × avgCount2, plus the newest first-pass value, minus
			// the one avgCount2 entries back.
			int kInput = kList.size() - 1;
			ArrayList<ChartAttribute> maList = (ArrayList<ChartAttribute>) AppUtils
					.getConcatMapValue(avgCount2, ",", indexNo, maCache2);
			float lastSum;
			lastSum = !isLatest ? (((ChartAttribute) AppUtils.getFromEnd(maList, 2)).getValue() * avgCount2)
					: (((ChartAttribute) AppUtils.getFromEnd(maList, 1)).getValue() * avgCount2);
			float sum = lastSum + kList.get(kInput).getValue()
					- kList.get(kInput - avgCount2).getValue();
			sum /= avgCount2;
			ChartAttribute chartAttribute = new ChartAttribute(sum);
			if (!isLatest) {
				AppUtils.setFromEnd(maList, 1, chartAttribute);
			} else {
				maList.add(chartAttribute);
			}
			return maList;
		} else {
			ArrayList<ChartAttribute> resultList = new ArrayList<ChartAttribute>();
			// Entry 0 of the result lines up with first-pass entry avgCount2 − 1, so the result is
			// avgCount2 − 1 entries shorter.
			int firstLine = avgCount2 - 1;
			if (avgCount2 > 0 && kList != null && kList.size() > 0) {
				float sum = 0;
				for (int i = firstLine; i < kList.size(); i++) {
					if (i == firstLine) {
						int begin = i - avgCount2 + 1;
						for (int j = begin; j <= i; j++) {
							sum += kList.get(j).getValue();
						}
					} else {
						sum = sum + kList.get(i).getValue()
								- kList.get(i - avgCount2).getValue();
					}
					ChartAttribute chartAttribute = new ChartAttribute();
					chartAttribute.value = sum / avgCount2;
					resultList.add(chartAttribute);
				}
			}
			if (maCache2 != null) {
				// Stored under the key "avgCount2,indexNo".
				maCache2.put(avgCount2 + ","+indexNo, resultList);
			}
			return resultList;
		}
	}

	private ArrayList<ChartAttribute> emaCache;

	// 最低价移动平均
	private ArrayList<ChartAttribute> calcLowMovingAverage(int days,
			int cacheMode, boolean isLatest) {
		if (cacheMode == 2 && emaCache != null
				&& emaCache.size() > 1 && klineBeans.size() > days) {
			int kInput = klineBeans.size() - 1;
			float lastSum;
			lastSum = !isLatest ? (((ChartAttribute) AppUtils.getFromEnd(emaCache, 2)).getValue() * days)
					: (((ChartAttribute) AppUtils.getFromEnd(emaCache, 1)).getValue() * days);
			float sum = lastSum + klineBeans.get(kInput).getLow()
					- klineBeans.get(kInput - days).getLow();
			sum /= days;
			ChartAttribute chartAttribute = new ChartAttribute(sum);
			if (!isLatest) {
				AppUtils.setFromEnd(emaCache, 1, chartAttribute);
			} else {
				emaCache.add(chartAttribute);
			}
			return emaCache;
		} else {
			ArrayList<ChartAttribute> resultList = new ArrayList<ChartAttribute>();

			// Output entry 0 is the mean low of bars 0..days−1; e.g. days 3 with lows 10, 11, 12
			// gives 11.
			int firstLine = days - 1;
			if (days > 0 && klineBeans != null && klineBeans.size() > 0) {
				float sum = 0;

				for (int i = firstLine; i < klineBeans.size(); i++) {
					if (i == firstLine) {
						int begin = i - days + 1;
						for (int j = begin; j <= i; j++) {
							sum += klineBeans.get(j).getLow();
						}
					} else {
						sum = sum + klineBeans.get(i).getLow()
								- klineBeans.get(i - days).getLow();
					}
					ChartAttribute chartAttribute = new ChartAttribute();
					chartAttribute.value = sum / days;
					resultList.add(chartAttribute);
				}

			}
			emaCache = resultList;
			return resultList;
		}
	}

	private int counter = 0;

	private ArrayList<ChartAttribute> calcMaDiff(int days1, int days2) {
		ArrayList<ChartAttribute> maIndicators = new ArrayList<ChartAttribute>();
		if (klineBeans != null && klineBeans.size() > 0) {
			List<Float> list1 = computeEma(days1 + 1);
			List<Float> list2 = computeEma(days2 + 1);
			int size;
			size = list1.size();
			// Indexed by list1's size, so list2 must be at least that long.
			for (int i = 0; i < size; i++) {
				float temp = list1.get(i) - list2.get(i);
				maIndicators.add(new ChartAttribute(temp));
			}
		}
		return maIndicators;
	}

	// SAR
	private ArrayList<ChartAttribute> calcSarPoints(int accInit, int accStep,
			int accLimit) {
		float af; // 当前加速因子
		boolean isLong = false; // 是否多头
		boolean bReverse; // 是否反转

		int begin = accInit;
		// Percent inputs: 2 gives 0.02; a result above 1 is divided again, so 200 also gives 0.02.
		float afAdd = accStep / 100.0f;
		afAdd = afAdd > 1 ? afAdd / 100 : afAdd;
		float afLimit = accLimit / 100.0f;
		afLimit = afLimit > 1 ? afLimit / 100 : afLimit;
		af = afAdd;

		ArrayList<ChartAttribute> points = new ArrayList<ChartAttribute>();
		// Sentinel below −10000 marks that no SAR has been set yet.
		float sar = -10000 * 100f;
		if (klineBeans != null && klineBeans.size() > 0) {
			int startLine = 0;
			float low = 0;
			float high = 0;
			// The first point belongs to bar accInit, so the result has size − accInit entries.
			for (int i = begin; i < klineBeans.size(); i++) {
				bReverse = false; // 默认不变
				if (i == begin) {
					low = this.klineBeans.get(i).getLow();
					high = this.klineBeans.get(i).getHigh();

					// Widens high/low over the accInit bars before begin; afterwards startLine
					// equals begin, so the close at begin is compared with bar 0.
					for (startLine = 0; startLine < begin; startLine++) {
						int k = i - 1 - startLine;
						if (this.klineBeans.get(k).getLow() < low) {
							low = this.klineBeans.get(k).getLow();
						}
						if (this.klineBeans.get(k).getHigh() > high) {
							high = this.klineBeans.get(k).getHigh();
						}
					}
					bReverse = true;
				}
				if (sar < -10000) // 刚进入循环的第一个sar
				{
					if (this.klineBeans.get(i).getClose() > this.klineBeans
							.get(i - startLine).getClose()) {
						sar = low;
						isLong = true;
					} else {
						sar = high;
						isLong = false;
					}
				} else {
					sar = AppUtils.scaleAndOffset(isLong ? this.klineBeans
							.get(i - 1).getHigh() : this.klineBeans.get(i - 1)
							.getLow(), sar, af, sar); // 新点
					if (high < this.klineBeans.get(i).getHigh()) {
						high = this.klineBeans.get(i).getHigh();
					}
					if (low > this.klineBeans.get(i).getLow()) {
						low = this.klineBeans.get(i).getLow();
					}
					// 判断转折
					if (isLong) {
						if (this.klineBeans.get(i).getLow() < sar) {
							isLong = false;
							bReverse = true;
							sar = high;
							high = this.klineBeans.get(i).getHigh();
							low = this.klineBeans.get(i).getLow();
						}
					} else {
						if (this.klineBeans.get(i).getHigh() > sar) {
							isLong = true;
							bReverse = true;
							sar = low;
							low = this.klineBeans.get(i).getLow();
							high = this.klineBeans.get(i).getHigh();
						}
					}
				}
				if (bReverse == true) // 反转
				{
					// A reversal resets the acceleration factor to its step.
					af = afAdd;
				} else {
					// The afAdd/10 margin absorbs float drift: with step 0.02 and limit 0.2, af
					// rises 0.02, 0.04 … and stops at 0.2.
					if (af < afLimit - afAdd / 10)
						af += afAdd;
				}
				ActiveAttribute attribute = new ActiveAttribute();
				attribute.value = sar;
				// Active marks a long position.
				attribute.setActive(isLong);
				points.add(attribute);
			}
		}

		return points;
	}

	// macd,
	private ArrayList<ChartAttribute> calcMacdBars(
			ArrayList<ChartAttribute> diffList,
			ArrayList<ChartAttribute> deaList) {
		ArrayList<ChartAttribute> resultList = new ArrayList<ChartAttribute>();
		if (diffList != null && diffList.size() > 0 && deaList != null
				&& deaList.size() > 0) {
			for (int i = 0; i < diffList.size(); i++) {
				// Bar = (DIFF − DEA) × 2; deaList must be at least as long as diffList.
				float temp = (diffList.get(i).getValue() - deaList.get(i)
						.getValue()) * 2;
				resultList.add(new ChartAttribute(temp));
			}
		}
		return resultList;
	}

	// BIAS
	private ArrayList<ChartAttribute> calcBias(int days) {
		ArrayList<ChartAttribute> resultList = new ArrayList<ChartAttribute>();
		if (klineBeans != null && klineBeans.size() > 0) {
			// Output entry 0 belongs to bar days−1.
			for (int i = days - 1; i < klineBeans.size(); i++) {
				float sum = 0;
				// The pre-increment runs j from i − days + 1 to i.
				for (int j = i - days; ++j <= i;) {
					sum += klineBeans.get(j).getClose();
				}
				float mean = sum / days;
				// Percent deviation from the mean, e.g. close 105 over mean 100 gives 5.
				float temp = (klineBeans.get(i).getClose() - mean) / mean * 100;
				resultList.add(new ChartAttribute(temp));
			}
		}
		return resultList;

	}

	private ArrayList<ChartAttribute> obvCache;

	// BOLL
	private ArrayList<ArrayList<ChartAttribute>> calcBollBands(
			ArrayList<ChartAttribute> MBListValue, int days, int times) {
		ArrayList<ChartAttribute> UPList = new ArrayList<ChartAttribute>();
		ArrayList<ChartAttribute> DOWNList = new ArrayList<ChartAttribute>();
		if (MBListValue != null && MBListValue.size() > 0) {
			// Entry i − days + 1 of each band belongs to MBListValue entry i.
			int firstLine = days - 1;
			for (int i = firstLine; i < MBListValue.size(); i++) {
				int begin = i - days + 1;
				float sum = 0;
				float mean = 0;
				for (int j = begin; j <= i; j++) {
					sum += MBListValue.get(j).getValue();
				}
				mean = sum / days;

				float variance = 0;
				for (int j = begin; j <= i; j++) {
					variance += (MBListValue.get(j).getValue() - mean) * (MBListValue.get(j).getValue() - mean);
				}
				// Sample deviation over days − 1; days 1 gives 0/0, so the bands are NaN.
				float AD = (float) Math.sqrt(variance / (days - 1));

				ChartAttribute UPItem = new ChartAttribute();
				UPItem.value = MBListValue.get(i).getValue() + times * AD;
				UPList.add(UPItem);

				ChartAttribute DOWNItem = new ChartAttribute();
				DOWNItem.value = MBListValue.get(i).getValue() - times * AD;
				DOWNList.add(DOWNItem);

			}

		}
		// Order is fixed: index 0 upper band, index 1 lower band.
		ArrayList<ArrayList<ChartAttribute>> BOLLResult = new ArrayList<ArrayList<ChartAttribute>>();
		BOLLResult.add(UPList);
		BOLLResult.add(DOWNList);
		return BOLLResult;
	}

	private ArrayList<ChartAttribute> typicalPriceCache;

	// 典型价减去前一根K线的振幅
	private ArrayList<ChartAttribute> calcTypicalPrice(int cacheMode, boolean isLatest) {
		// Appending or revising only the last value needs a previous bar for its range.
		if (cacheMode == 2
				&& typicalPriceCache != null
				&& typicalPriceCache.size() > 1 && klineBeans.size() > 1) {
			int klineIndex = klineBeans.size() - 1;
			float lastTypicalPrice = klineBeans.get(klineIndex).getLow()
					+ klineBeans.get(klineIndex).getHigh()
					+ klineBeans.get(klineIndex).getClose();
			lastTypicalPrice /= 3;
			lastTypicalPrice = lastTypicalPrice
					- (klineBeans.get(klineIndex - 1).getHigh() - klineBeans
							.get(klineIndex - 1).getLow());
			ChartAttribute chartAttribute = new ChartAttribute();
			chartAttribute.value = lastTypicalPrice;
			if (!isLatest) {
				AppUtils.setFromEnd(typicalPriceCache, 1, chartAttribute);
			} else {
				typicalPriceCache.add(chartAttribute);
			}
			return typicalPriceCache;
		} else {
			ArrayList<ChartAttribute> resultList = new ArrayList<ChartAttribute>();
			if (klineBeans != null && klineBeans.size() > 0) {
				// Starts at bar 1, so the list is one entry shorter than klineBeans; e.g. low 98,
				// high 104, close 101 minus previous range 5 gives 96.
				for (int i = 1; i < klineBeans.size(); i++) {
					float temp = klineBeans.get(i).getLow() + klineBeans.get(i).getHigh() + klineBeans.get(i).getClose();
					temp /= 3;
					temp = temp
							- (klineBeans.get(i - 1).getHigh() - klineBeans.get(i - 1).getLow());
					ChartAttribute chartAttribute = new ChartAttribute();
					chartAttribute.value = temp;
					resultList.add(chartAttribute);
				}
			}
			typicalPriceCache = resultList;
			return resultList;
		}
	}

	private ArrayList<ChartAttribute> bbiCache2;

	private int cursor = 0;

	// K线类型
	private void fillCandleStates(
			ArrayList<ArrayList<ChartAttribute>> resultList,
			int cacheMode, boolean isLatest) {
		// Unlike the other caches one cached entry is enough, since each state depends only on its
		// own bar.
		if (cacheMode == 2 && bbiCache2 != null
				&& bbiCache2.size() > 0) {

			KLineBean kLineBean = (KLineBean) AppUtils.getFromEnd(klineBeans,
					1);
			EnabledAttribute enabledAttribute = new EnabledAttribute();
			float open = kLineBean.getOpen();
			float close = kLineBean.getClose();
			// Value holds getOpI; the enabled flag alone carries the direction.
			enabledAttribute.value = kLineBean.getOpI();
			// Enabled when close is at or above open, so a doji counts as enabled.
			if (open > close) {
				enabledAttribute.setEnabled(false);
			} else {
				enabledAttribute.setEnabled(true);
			}
			if (!isLatest) {
				if (bbiCache2.size() > 0) {
					AppUtils.setFromEnd(bbiCache2, 1, enabledAttribute);
				}
			} else {
				bbiCache2.add(enabledAttribute);
			}
			// Appends the cached list itself, so later incremental updates show through in
			// resultList.
			resultList.add(bbiCache2);

		} else {
			ArrayList<ChartAttribute> stateList = new ArrayList<ChartAttribute>();
			if (klineBeans != null && klineBeans.size() > 0) {

				for (KLineBean kLineBean : klineBeans) {
					EnabledAttribute enabledAttribute = new EnabledAttribute();
					float open = kLineBean.getOpen();
					float close = kLineBean.getClose();
					enabledAttribute.value = kLineBean.getOpI();
					if (open > close) {
						enabledAttribute.setEnabled(false);
					} else {
						enabledAttribute.setEnabled(true);
					}
					stateList.add(enabledAttribute);
				}
			}
			this.bbiCache2 = stateList;
			resultList.add(stateList);
		}

	}

}
