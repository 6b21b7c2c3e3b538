package com.dorrazo.advanced.drawchart.kline.indicator;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.market.struct.KLineBean;
import com.dorrazo.advanced.drawchart.kline.ChartMath;
import com.dorrazo.advanced.drawchart.kline.model.ChartAttribute;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds indicator series from klineBeans. Several builders keep their last result in a field, so
 * mode 2 can recompute only the newest bar instead of the whole series.
 */
public class IndicatorCalculator {

    /**
     * Results of the last full computation. In mode 2 the builders replace their final entry or
     * append one.
     */
    private ArrayList<ChartAttribute> typicalPriceCache;
    private ArrayList<ArrayList<ChartAttribute>> bandSeries;
    private ArrayList<ChartAttribute> closeSeries;
    private ArrayList<KLineBean> klineBeans;
    private ArrayList<ChartAttribute> averagePriceSeries;
    private ArrayList<ChartAttribute> brCache;
    private ArrayList<ChartAttribute> ampCache;
    private ArrayList<ChartAttribute> bbiCache2;
    private ArrayList<ChartAttribute> avgSeries;
    private int cursor = 0;
    private int counter = 0;

    private ArrayList<ChartAttribute> buildMidSeries(int i, boolean z) {
        ArrayList<ChartAttribute> series = new ArrayList<>();
        // Incremental only when i is 2 and the cache has more than one entry. Any other i
        // recomputes the whole series and replaces the cache.
        if (i != 2 || this.typicalPriceCache == null || this.typicalPriceCache.size() <= 1 || this.klineBeans.size() <= 1) {
            if (this.klineBeans != null && this.klineBeans.size() > 0) {
                for (int i2 = 0; i2 < this.klineBeans.size(); i2++) {
                    ChartAttribute chartAttribute = new ChartAttribute();
                    // (H + L + C) * 2 / 3 - H. For example, H 12, L 8, C 10 gives 20 - 12 = 8.
                    chartAttribute.value = ((this.klineBeans.get(i2).getClose() + (this.klineBeans.get(i2).getHigh() + this.klineBeans.get(i2).getLow())) * 2.0f) / 3.0f;
                    chartAttribute.value -= this.klineBeans.get(i2).getHigh();
                    series.add(chartAttribute);
                }
            }
            this.typicalPriceCache = series;
            return series;
        }
        int size = this.klineBeans.size() - 1;
        float b1 = this.klineBeans.get(size - 0).getLow();
        float d1 = this.klineBeans.get(size - 0).getHigh() + b1;
        float b2 = this.klineBeans.get(size - 0).getClose();
        ChartAttribute chartAttribute2 = new ChartAttribute();
        chartAttribute2.value = (((d1 + b2) * 2.0f) / 3.0f) - this.klineBeans.get(size - 0).getHigh();
        // z true appends a value for a new bar; false writes the latest bar's value through
        // setFromEnd.
        if (!z) {
            AppUtils.setFromEnd(this.typicalPriceCache, 1, chartAttribute2);
        } else {
            this.typicalPriceCache.add(chartAttribute2);
        }
        return this.typicalPriceCache;
    }

    // Six bands built from the typical price and the highest high / lowest low of the last i bars.
    private ArrayList<ArrayList<ChartAttribute>> buildBandSeries(int i, int i2, boolean z) {
        ArrayList<ArrayList<ChartAttribute>> series = new ArrayList<>();
        // Mode 2 updates only the newest bar. It does so only when the cache still holds all six
        // lists and there are at least two bars; otherwise all six lists are rebuilt.
        if (i2 != 2 || this.bandSeries == null || this.bandSeries.size() != 6 || this.klineBeans.size() <= 1) {
            ArrayList<ChartAttribute> chartAttr01 = new ArrayList<>();
            ArrayList<ChartAttribute> chartAttr11 = new ArrayList<>();
            ArrayList<ChartAttribute> chartAttr21 = new ArrayList<>();
            ArrayList<ChartAttribute> chartAttr3 = new ArrayList<>();
            ArrayList<ChartAttribute> chartAttrN1 = new ArrayList<>();
            ArrayList<ChartAttribute> chartAttrN0 = new ArrayList<>();
            if (this.klineBeans != null && this.klineBeans.size() > 0) {
                int i4 = 0;
                while (i4 < this.klineBeans.size()) {
                    float d1 = this.klineBeans.get(i4).getHigh() + this.klineBeans.get(i4).getClose();
                    float f1 = (this.klineBeans.get(i4).getLow() + d1) / 3.0f;
                    // The window shrinks to the bars available, min(i, i4 + 1), so early bars use
                    // fewer than i bars instead of being skipped.
                    int span = i4 >= i + -1 ? i : i4 + 1;
                    float d2 = Float.NEGATIVE_INFINITY;
                    float f2 = Float.POSITIVE_INFINITY;
                    for (int i5 = 0; i5 < span; i5++) {
                        int index = (i4 + i5) - span + 1;
                        if (this.klineBeans.get(index).getHigh() > d2) {
                            d2 = this.klineBeans.get(index).getHigh();
                        }
                        if (this.klineBeans.get(index).getLow() < f2) {
                            f2 = this.klineBeans.get(index).getLow();
                        }
                    }
                    // Take typical price f1 = (H + L + C) / 3, window high d2 and window low f2.
                    // For example, H 11, L 9, C 10, d2 12 and f2 8 give f1 = 10 and bands 12, 14,
                    // 16, 8, 6, 4 in list order.
                    float f3 = (f1 - f2) + f1;
                    float f5 = f1 + (d2 - f2);
                    float f7 = f1 - (d2 - f2);
                    chartAttr01.add(new ChartAttribute(f3));
                    chartAttr11.add(new ChartAttribute(f5));
                    chartAttr21.add(new ChartAttribute((d2 * 2.0f) - f2));
                    chartAttr3.add(new ChartAttribute(f1 - (d2 - f1)));
                    chartAttrN1.add(new ChartAttribute(f7));
                    chartAttrN0.add(new ChartAttribute((f2 * 2.0f) - d2));
                    i4++;
                }
            }
            series.add(chartAttr01);
            series.add(chartAttr11);
            series.add(chartAttr21);
            series.add(chartAttr3);
            series.add(chartAttrN1);
            series.add(chartAttrN0);
            this.bandSeries = series;
        } else {
            ArrayList<ChartAttribute> chartAttr0 = this.bandSeries.get(0);
            ArrayList<ChartAttribute> chartAttr1 = this.bandSeries.get(1);
            ArrayList<ChartAttribute> chartAttr2 = this.bandSeries.get(2);
            ArrayList<ChartAttribute> chartAttr3 = this.bandSeries.get(3);
            ArrayList<ChartAttribute> chartAttrN1 = this.bandSeries.get(4);
            ArrayList<ChartAttribute> chartAttrN0 = this.bandSeries.get(5);
            int latest = this.klineBeans.size() - 1;
            float d1 = this.klineBeans.get(latest - 0).getHigh() + this.klineBeans.get(latest - 0).getClose();
            float f1 = (this.klineBeans.get(latest - 0).getLow() + d1) / 3.0f;
            // Same window clamp as the full build: with fewer than i bars, all bars are used.
            if(latest < i + -1)
                i = latest + 1;
            float d2 = Float.NEGATIVE_INFINITY;
            float f2 = Float.POSITIVE_INFINITY;
            for (int i3 = 0; i3 < i; i3++) {
                if (this.klineBeans.get((latest + i3) - i + 1).getHigh() > d2) {
                    d2 = this.klineBeans.get((latest + i3) - i + 1).getHigh();
                }
                if (this.klineBeans.get((latest + i3) - i + 1).getLow() < f2) {
                    f2 = this.klineBeans.get((latest + i3) - i + 1).getLow();
                }
            }
            float f3 = f1 - f2;
            float f4 = (f3 + f1);
            float f6 = f1 + (d2 - f2);
            float f7 = (d2 * 2.0f) - f2;
            float f8 = f1 - (d2 - f2);
            float f9 = f1 - (d2 - f1);
            float f10 = (f2 * 2.0f) - d2;
            ChartAttribute chartAttribute = new ChartAttribute(f4);
            ChartAttribute chartAttribute2 = new ChartAttribute(f6);
            ChartAttribute chartAttribute3 = new ChartAttribute(f7);
            ChartAttribute chartAttribute4 = new ChartAttribute(f9);
            ChartAttribute chartAttribute5 = new ChartAttribute(f8);
            ChartAttribute chartAttribute6 = new ChartAttribute(f10);
            if (!z) {
                // All six lists share one length, so chartAttr0's last index serves for each. An
                // empty cache is left unchanged when overwriting.
                if (chartAttr0.size() > 0) {
                    chartAttr0.set(chartAttr0.size() - 1, chartAttribute);
                    chartAttr1.set(chartAttr0.size() - 1, chartAttribute2);
                    chartAttr2.set(chartAttr0.size() - 1, chartAttribute3);
                    chartAttr3.set(chartAttr0.size() - 1, chartAttribute4);
                    chartAttrN1.set(chartAttr0.size() - 1, chartAttribute5);
                    chartAttrN0.set(chartAttr0.size() - 1, chartAttribute6);
                }
            } else {
                chartAttr0.add(chartAttribute);
                chartAttr1.add(chartAttribute2);
                chartAttr2.add(chartAttribute3);
                chartAttr3.add(chartAttribute4);
                chartAttrN1.add(chartAttribute5);
                chartAttrN0.add(chartAttribute6);
            }
        }
        return this.bandSeries;
    }

    private ArrayList<ChartAttribute> buildAverageSeries(int i) {
        float f;
        float f2;
        float f3;
        ArrayList<ChartAttribute> series = new ArrayList<>();
        if (i > 0) {
            // Windows of 2i and 4i closes; a nonpositive i returns an empty list.
            int i2 = i * 2;
            int i3 = i * 4;
            if (this.klineBeans != null && this.klineBeans.size() > 0) {
                float f4 = Float.NEGATIVE_INFINITY;
                float f5 = Float.NEGATIVE_INFINITY;
                float f6 = 0.0f;
                float f7 = 0.0f;
                float f8 = Float.NEGATIVE_INFINITY;
                for (int i4 = 0; i4 < this.klineBeans.size(); i4++) {
                    if (i4 == 0) {
                        f6 = this.klineBeans.get(0).getClose();
                    } else {
                        f6 = ChartMath.smoothTriple(this.klineBeans.get(i4).getClose(), i, f6);
                    }
                    if (i4 >= i2 - 1) {
                        if (i4 == i2 - 1) {
                            float f9 = 0.0f;
                            for (int i5 = (i4 - i2) + 1; i5 <= i4; i5++) {
                                f9 += this.klineBeans.get(i5).getClose();
                            }
                            f = f9;
                        } else {
                            // Running sum: adds the newest close and drops the one 2i bars back,
                            // so f4 must still hold the previous window's sum.
                            f = ((this.klineBeans.get(i4).getClose() + f4) - this.klineBeans.get(i4 - i2).getClose());
                        }
                        f5 = f / i2;
                        f4 = f;
                    }
                    if (i4 >= i3 - 1) {
                        if (i4 == i3 - 1) {
                            float f10 = 0.0f;
                            for (int i6 = (i4 - i3) + 1; i6 <= i4; i6++) {
                                f10 += this.klineBeans.get(i6).getClose();
                            }
                            f3 = f10;
                        } else {
                            f3 = (this.klineBeans.get(i4).getClose() + f7) - this.klineBeans.get(i4 - i3).getClose();
                        }
                        float f11 = f3 / i3;
                        f8 = f11;
                        f7 = f3;
                        f2 = f11;
                    } else {
                        f2 = f8;
                    }
                    // The 4i average is the last of the three to become finite. So the first entry
                    // belongs to bar 4i - 1, and the series is 4i - 1 entries shorter than
                    // klineBeans. For example, i = 3 starts at bar 11.
                    if (f6 != Float.NEGATIVE_INFINITY && f5 != Float.NEGATIVE_INFINITY && f2 != Float.NEGATIVE_INFINITY) {
                        ChartAttribute chartAttribute = new ChartAttribute();
                        chartAttribute.value = (f6 + f5 + f2) / 3.0f;
                        series.add(chartAttribute);
                    }
                }
            }
        }
        return series;
    }

    private List<ArrayList<ChartAttribute>> buildTrendSeries(int i, int i2, int i3) {
        List<ArrayList<ChartAttribute>> arrayList = new ArrayList<>();
        ArrayList<ChartAttribute> list3 = new ArrayList<>();
        ArrayList<ChartAttribute> list4 = new ArrayList<>();
        boolean isSpecialCode = TradeUtils.isSpecialCode(i2, i3);
        float f = 0.0f;
        if (this.klineBeans != null && this.klineBeans.size() > 0) {
            float f2 = 0.0f;
            float f3 = 0.0f;
            float f6 = 0.0f;
            for (int i4 = 0; i4 < this.klineBeans.size(); i4++) {
                KLineBean kLineBean = this.klineBeans.get(i4);
                // Bar 0 has no previous close. Its change term f stays 0, since f is only set for
                // i4 > 0.
                float b = i4 > 0 ? this.klineBeans.get(i4 - 1).getClose() : 0.0f;
                float m = kLineBean.getVolume();
                if (isSpecialCode) {
                    // For codes flagged by TradeUtils.isSpecialCode, volumes are divided by 100
                    // before use.
                    m /= 100.0f;
                }
                float f4 = 0.0f;
                if (i4 == 0) {
                    float d2 = kLineBean.getHigh() - kLineBean.getLow();
                    if (d2 != 0.0f) {
                        // Volume per unit of range; a zero range leaves f4 at 0 instead of
                        // dividing by zero. Later bars use both bars' volumes over their combined
                        // high-low span.
                        f4 = m / (100.0f * d2);
                    }
                } else {
                    float max = Math.max(kLineBean.getHigh(), this.klineBeans.get(i4 - 1).getHigh()) - Math.min(kLineBean.getLow(), this.klineBeans.get(i4 - 1).getLow());
                    float m2 = this.klineBeans.get(i4 - 1).getVolume();
                    if (isSpecialCode) {
                        m2 /= 100.0f;
                    }
                    if (max != 0.0f) {
                        f4 = (m + m2) / (100.0f * max);
                    }
                }
                if (i4 > 0) {
                    // Price change weighted by f4. For example, a close of 10.5 after 10 with f4 =
                    // 2 adds 1 to the running total f5.
                    f = (kLineBean.getClose() - b) * f4;
                }
                float f5 = f2 + f;
                if (i4 == 0) {
                    f3 = f5;
                    f6 = f3;
                } else {
                    // Two exponential smoothings of the running total, with weights 1/10 and 1/20.
                    // Both are seeded with the first total, so the first difference is 0.
                    f3 = ((f5 * 1.0f) / 10.0f) + ((f3 * 9.0f) / 10.0f);
                    f6 = ((f5 * 1.0f) / 20.0f) + ((f6 * 19.0f) / 20.0f);
                }
                f2 = f5;
                list3.add(new ChartAttribute(f3 - f6));
            }
        }
        arrayList.add(list3);
        // Second list: averageOfValues over the difference series with period i.
        list4 = averageOfValues(list3, i, 0, false);
        arrayList.add(list4);
        return arrayList;
    }

    private ArrayList<ChartAttribute> buildRatioSeries(int i) {
        ArrayList<ChartAttribute> list = new ArrayList<>();
        ArrayList list2 = new ArrayList();
        ArrayList list3 = new ArrayList();
        ArrayList<KLineBean> list4 = this.klineBeans;
        if (list4 != null && list4.size() > 0) {
            for (int i2 = 1; i2 < this.klineBeans.size(); i2++) {
                // Previous bar's typical price. The loop starts at 1, so up and down moves exist
                // for every bar but the first, giving n - 1 entries.
                float d2 = (this.klineBeans.get(i2 - 1).getHigh() + this.klineBeans.get(i2 - 1).getLow() + this.klineBeans.get(i2 - 1).getClose()) / 3;
                float max = Math.max(0.0f, this.klineBeans.get(i2).getHigh() - d2);
                float max2 = Math.max(0.0f, d2 - this.klineBeans.get(i2).getLow());
                list2.add(new ChartAttribute(max));
                list3.add(new ChartAttribute(max2));
            }
        }
        if (list2.size() <= 0 || list3.size() <= 0) {
            return list;
        }
        // Bar 0 has no previous bar; this leading NEGATIVE_INFINITY item keeps the ratios aligned
        // with klineBeans.
        AppUtils.addKlineItem(Float.NEGATIVE_INFINITY, list);
        for (int i3 = 0; i3 < Math.min(list2.size(), list3.size()); i3++) {
            int span;
            // Window is min(i, i3 + 1). A nonpositive i gives an empty window, so every ratio
            // becomes NEGATIVE_INFINITY.
            if (i3 < i - 1) {
                span = i3 + 1;
            } else {
                span = i;
            }
            float f = 0.0f;
            float f2 = 0.0f;
            for (int i4 = 0; i4 < span; i4++) {
                f += ((ChartAttribute) list2.get((i3 + i4) - span + 1)).getValue();
                f2 += ((ChartAttribute) list3.get((i3 + i4) - span + 1)).getValue();
            }
            // Sum of up moves over sum of down moves, times 100. For example, 30 / 20 gives 150;
            // no down movement yields NEGATIVE_INFINITY.
            list.add(new ChartAttribute(f2 == 0.0f ? Float.NEGATIVE_INFINITY : (f / f2) * 100.0f));
        }
        return list;
    }

    private ArrayList<ChartAttribute> movingAverage(ArrayList<ChartAttribute> list, int i) {
        ArrayList<ChartAttribute> list2 = new ArrayList<>();
        ArrayList<ChartAttribute> list3 = new ArrayList<>();
        // The result drops the last (int)(i / 2.5 + 1) averages. For example, i = 10 drops 5, and
        // i = 7 drops 3 (2.8 + 1, truncated).
        int i3 = (int) (((float) i / 2.5d) + 1.0d);
        if (i > 0 && list != null && list.size() > 0) {
            for (int i4 = i - 1; i4 < list.size(); i4++) {
                float f = 0.0f;
                int i5 = 0;
                for (int i6 = i4 - i + 1; i6 <= i4; i6++) {
                    // Infinite entries are skipped and the average is over the rest. A window with
                    // no finite value adds a NEGATIVE_INFINITY item.
                    if(list.get(i6).getValue() != Float.NEGATIVE_INFINITY && list.get(i6).getValue() != Float.POSITIVE_INFINITY) {
                        i5++;
                        f += list.get(i6).getValue();
                    }
                }
                if (i5 > 0) {
                    list3.add(new ChartAttribute(f / i5));
                } else {
                    AppUtils.addKlineItem(Float.NEGATIVE_INFINITY, list3);
                }
            }
        }
        if (i3 > 0 && list3.size() > 0) {
            for (int i7 = i3; i7 < list3.size(); i7++) {
                // Entry k is copied from list3[k], so this trims the tail rather than shifting
                // values. list3[0] is still the average ending at list index i - 1.
                list2.add(list3.get(i7 - i3));
            }
        }
        return list2;
    }

    private ArrayList<ChartAttribute> cachedMovingAverage(ArrayList<ChartAttribute> list, int i, int i2, boolean z) {
        float b;
        float f = 0.0f;
        // The incremental path needs a prior cache, at least two bars and at least i inputs. It
        // averages only the last i entries of list.
        if (i2 == 2 && this.avgSeries != null && this.klineBeans.size() > 1 && i > 0 && list.size() >= i) {
            ChartAttribute chartAttribute = new ChartAttribute();
            int size = list.size() - 1;
            int i5 = size - i;
            int i6 = i5 + 1;
            int i7 = 0;
            while (i6 <= size) {
                if(list.get(i6).getValue() != Float.NEGATIVE_INFINITY && list.get(i6).getValue() != Float.POSITIVE_INFINITY) {
                    f += list.get(i6).getValue();
                    i7++;
                }
                i6++;
            }
            if (i7 > 0) {
                b = f / i7;
            } else {
                b = Float.NEGATIVE_INFINITY;
            }
            chartAttribute.value = b;
            if (!z) {
                // When overwriting, an empty cache is left as is.
                if (this.avgSeries.size() > 0) {
                    AppUtils.setFromEnd(this.avgSeries, 1, chartAttribute);
                }
            } else {
                this.avgSeries.add(chartAttribute);
            }
            return this.avgSeries;
        }
        ArrayList<ChartAttribute> series = new ArrayList<>();
        if (i > 0 && list != null && list.size() > 0) {
            // Entry k averages list[k .. k + i - 1], so the cache is list.size() - i + 1 long.
            for (int i8 = i - 1; i8 < list.size(); i8++) {
                float f2 = 0.0f;
                int i9 = 0;
                for (int i10 = i8 - i + 1; i10 <= i8; i10++) {
                    if(list.get(i10).getValue() != Float.NEGATIVE_INFINITY && list.get(i10).getValue() != Float.POSITIVE_INFINITY) {
                        i9++;
                        f2 += list.get(i10).getValue();
                    }
                }
                if (i9 > 0) {
                    series.add(new ChartAttribute(f2 / i9));
                } else {
                    AppUtils.addKlineItem(Float.NEGATIVE_INFINITY, series);
                }
            }
        }
        this.avgSeries = series;
        return series;
    }

}
