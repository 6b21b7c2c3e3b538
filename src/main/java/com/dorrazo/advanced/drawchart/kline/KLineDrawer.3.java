package com.dorrazo.advanced.drawchart.kline;

import android.graphics.Paint;
import android.graphics.PathEffect;

import app.chart.view.LineDrawer;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.communication.market.struct.KLineBean;
import com.dorrazo.advanced.drawchart.kline.index.data.IndexPoint;
import java.util.ArrayList;

public class KLineDrawer extends LineDrawer {
	KLineView chartView;
	private int totalCount;
    private ArrayList<KLineBean> klineBeans;
    private int dataCount;
    private int visibleCount;
    private float barWidth;
	private boolean fillRise, fillFall;
	private int firstIndex;
	private boolean hasSubChart;
    private float gridStrokeWidth;
    public float chartWidth;
    private float leftOffset;
    private int startIndex;
    private boolean useThinLines = true;
    private boolean allowOffset = false;
    private float barSpacing;
    private float barWidth2;
    private float cciMax;
    private float cciMin;
    private float textSize;
	public static int accentTextColor;
	public static int colorWhite = 0xffffffff;
	public static int colorMagenta = 0xffff00ff;
	public static int gridColor;
	public static int labelColor2;
	public static int gridColor2;
	public static int baseLineColor;
	public static int fallColor;
	public static int downColor;
	public static float strokeWidth;
	public static float strokeWidth2;
	public static PathEffect dashEffect;
	public static PathEffect dashEffectShort;

	/**
	 * Draws one bar per point, spanning from the previous value to the current one. Which paint a
	 * bar uses depends on lastBarType, the paint the last bar ended in. A bar changes paint only
	 * where it crosses the reference value. When dataCount is 0, only the labels are drawn.
	 */
	public void drawCurve(float yMaxValue, float yMinValue) {
        drawLabels(yMaxValue, yMinValue, 0);
        if (this.dataCount > 0) {
            PooledPaint fallPaint = PooledPaint.obtain();
            fallPaint.setAntiAlias(false);
            fallPaint.setColor(fallColor);
            boolean fall = false;
            // With fillFall set, this paint outlines the bar instead of filling it. fall then
            // selects the inset, stroke-only drawing path.
            if (fillFall) {
                fallPaint.setStyle(Paint.Style.STROKE);
                fall = true;
            } else {
                fallPaint.setStyle(Paint.Style.FILL);
            }
            float offset = 0f;
            // Sets the stroke for hollow bars. If a bar is narrower than three strokes, the
            // outline is clamped to 1 or 2 px; otherwise strokeWidth2 is used. offset is half the
            // stroke, so the outline stays inside the slot; a stroke of 3 gives an inset of 1.5 on
            // each side.
            if (strokeWidth2 != 0f) {
                if (barWidth2 < 3 * strokeWidth2) {
                    if (useThinLines || strokeWidth2 < 2) {
                        fallPaint.setStrokeWidth(1);
                        offset = 0.5f;
                    } else {
                        fallPaint.setStrokeWidth(2);
                        offset = 1f;
                    }
                } else {
                    fallPaint.setStrokeWidth(strokeWidth2);
                    offset = strokeWidth2 / 2;
                }
            }
            PooledPaint risePaint = PooledPaint.obtain();
            risePaint.setAntiAlias(false);
            risePaint.setColor(downColor);
            boolean rise = false;
            if (fillRise) {
                risePaint.setStyle(Paint.Style.STROKE);
                rise = true;
            } else {
                risePaint.setStyle(Paint.Style.FILL);
            }
            // Applies the same width rules to this paint. offset2 insets its hollow bars.
            float offset2 = 0f;
            if (strokeWidth != 0f) {
                if (barWidth2 < 3 * strokeWidth2) {
                    if (useThinLines || strokeWidth2 < 2) {
                        risePaint.setStrokeWidth(1);
                        offset2 = 0.5f;
                    } else {
                        risePaint.setStrokeWidth(2);
                        offset2 = 1f;
                    }
                } else {
                    risePaint.setStrokeWidth(strokeWidth2);
                    offset2 = strokeWidth2 / 2;
                }
            }

            // This paint is used for bars whose value equals the previous one. Its bars are never
            // inset.
            PooledPaint eqauProperty = PooledPaint.obtain();
            eqauProperty.setAntiAlias(false);
            eqauProperty.setColor(accentTextColor);
            if (strokeWidth != 0f) {
                if (barWidth2 < 3 * strokeWidth2) {
                    if (useThinLines || strokeWidth2 < 2) {
                        eqauProperty.setStrokeWidth(1);
                    } else {
                        eqauProperty.setStrokeWidth(2);
                    }
                } else {
                    eqauProperty.setStrokeWidth(strokeWidth);
                }
            }

            // 上一个bar所处的状态：0 为 fallPaint 绘制，1 为 risePaint 或 eqauProperty 绘制
            int lastBarType = -1;
            // The first bar drawn has no earlier bar to supply a reference, so its paint depends
            // only on its own direction.
            boolean currBarIsStart = true;
            // 记录的转折点值，下一根bar以它代替前两根bar的值作参考
            float lastBarEuProperty = -1;
            // When this is set, the next bar uses lastBarEuProperty as its reference instead of
            // the value two bars back. It is cleared as soon as it is read, so it affects only one
            // bar.
            boolean lastBarEuPropertyIsVisible = false;

            // Starts from 0 when all the data fits in the view, otherwise from startIndex.
            for (int i = this.dataCount < this.visibleCount ? 0 : startIndex; i < this.dataCount; i++) {
                // Index 0 has no previous value to span from, so it is never drawn.
                if (i == 0) {
                    continue;
                }
                KLineBean bean1;
                KLineBean bean2;
                // 计算Y值
                bean1 = klineBeans.get(i);
                bean2 = klineBeans.get(i - 1);
                float y1 = valueToY(bean1.getValue(), yMaxValue, yMinValue);
                float y2 = valueToY(bean2.getValue(), yMaxValue, yMinValue);

                if (currBarIsStart) {
                    // If the current value is above the previous one, the bar uses fallPaint and
                    // sets type 0. If it is below, risePaint is used; if equal, a flat bar is
                    // drawn. Both of those set type 1.
                    if (bean1.getValue() > bean2.getValue()) {
                        if (fall) {
                            // The slot's left edge is (barWidth2 + barSpacing) * (i - firstIndex).
                            // The right edge is the next slot's left edge minus barSpacing. For
                            // example, barWidth2 6, barSpacing 2 and i - firstIndex 3 give 24 to
                            // 30 before adjustX. Hollow bars are then inset by offset, giving 24.5
                            // to 29.5 for offset 0.5.
                            drawRangeBar(adjustX((barWidth2 + barSpacing) * (i - firstIndex)) + offset, y1,
                                    adjustX((barWidth2 + barSpacing) * (i - firstIndex + 1) - barSpacing) - offset, y2, fallPaint, true, !fall);
                        } else {
                            drawRangeBar(adjustX((barWidth2 + barSpacing) * (i - firstIndex)), y1,
                                    AppUtils.computeInverseOffset(barWidth2 + barSpacing, i - firstIndex + 1, barSpacing, this), y2, fallPaint, true, !fall);
                        }
                        lastBarType = 0;
                    } else {
                        if (bean2.getValue() > bean1.getValue()) {
                            if (rise) {
                                drawRangeBar(adjustX((barWidth2 + barSpacing) * (i - firstIndex)) + offset2, y2,
                                        adjustX((barWidth2 + barSpacing) * (i - firstIndex + 1) - barSpacing) - offset2, y1, risePaint, true, !rise);
                            } else {
                                drawRangeBar(adjustX((barWidth2 + barSpacing) * (i - firstIndex)), y2,
                                        AppUtils.computeInverseOffset(barWidth2 + barSpacing, i - firstIndex + 1, barSpacing, this), y1, risePaint, true, !rise);
                            }
                        } else {
                            drawFlatBar(adjustX((barWidth2 + barSpacing) * (i - firstIndex)), y2,
                                    AppUtils.computeInverseOffset(barWidth2 + barSpacing, i - firstIndex + 1, barSpacing, this), y1, eqauProperty);
                        }
                        lastBarType = 1;
                    }
                    currBarIsStart = false;
                    continue;
                }

                float equalEuProperty;
                if (lastBarEuPropertyIsVisible) {
                    lastBarEuPropertyIsVisible = false;
                    equalEuProperty = lastBarEuProperty;
                } else {
                    // This needs i >= 2. That always holds here, because a start bar is drawn at
                    // index 1 or later before any bar reaches this point.
                    equalEuProperty = klineBeans.get(i - 2).getValue();
                }
                float equalEuPropertyY = valueToY(equalEuProperty, yMaxValue, yMinValue);

                // The last bar ended in fallPaint and the previous value is above the reference.
                if (lastBarType == 0 && bean2.getValue() > equalEuProperty) {
                    if (bean2.getValue() < bean1.getValue()) {
                        if (fall) {
                            drawRangeBar(adjustX((barWidth2 + barSpacing) * (i - firstIndex)) + offset, y1,
                                    adjustX((barWidth2 + barSpacing) * (i - firstIndex + 1) - barSpacing) - offset, y2, fallPaint, true, !fall);
                        } else {
                            drawRangeBar(adjustX((barWidth2 + barSpacing) * (i - firstIndex)), y1,
                                    AppUtils.computeInverseOffset(barWidth2 + barSpacing, i - firstIndex + 1, barSpacing, this), y2, fallPaint, true, !fall);
                        }
                        lastBarType = 0;
                        continue;
                    }
                    if (equalEuProperty <= bean1.getValue() && bean2.getValue() > bean1.getValue()) {
                        if (fall) {
                            drawRangeBar(adjustX((barWidth2 + barSpacing) * (i - firstIndex)) + offset, y2,
                                    adjustX((barWidth2 + barSpacing) * (i - firstIndex + 1) - barSpacing) - offset, y1, fallPaint, true, !fall);
                        } else {
                            drawRangeBar(adjustX((barWidth2 + barSpacing) * (i - firstIndex)), y2,
                                    AppUtils.computeInverseOffset(barWidth2 + barSpacing, i - firstIndex + 1, barSpacing, this), y1, fallPaint, true, !fall);
                        }
                        lastBarType = 0;
                        continue;
                    }
                    // The current value dropped below the reference, so the bar is split.
                    // fallPaint runs from the previous value down to the reference, and risePaint
                    // runs from the reference to the current value. The reference is then kept for
                    // the next bar. For example, with reference 10, previous 14 and current 8,
                    // fallPaint covers 14 to 10 and risePaint covers 10 to 8.
                    if (equalEuProperty > bean1.getValue()) {
                        // 穿过参考值：先画到参考值，再从参考值画到当前值
                        if (fall) {
                            drawRangeBar(adjustX((barWidth2 + barSpacing) * (i - firstIndex)) + offset, y2,
                                    adjustX((barWidth2 + barSpacing) * (i - firstIndex + 1) - barSpacing) - offset, equalEuPropertyY, fallPaint, true, !fall);
                        } else {
                            drawRangeBar(adjustX((barWidth2 + barSpacing) * (i - firstIndex)), y2,
                                    AppUtils.computeInverseOffset(barWidth2 + barSpacing, i - firstIndex + 1, barSpacing, this), equalEuPropertyY, fallPaint, true, !fall);
                        }
                        if (rise) {
                            drawRangeBar(adjustX((barWidth2 + barSpacing) * (i - firstIndex)) + offset2, equalEuPropertyY,
                                    adjustX((barWidth2 + barSpacing) * (i - firstIndex + 1) - barSpacing) - offset2, y1, risePaint, true, !rise);
                        } else {
                            drawRangeBar(adjustX((barWidth2 + barSpacing) * (i - firstIndex)), equalEuPropertyY,
                                    AppUtils.computeInverseOffset(barWidth2 + barSpacing, i - firstIndex + 1, barSpacing, this), y1, risePaint, true, !rise);
                        }
                        // 将转折点记录下来
                        lastBarType = 1;
                        lastBarEuProperty = equalEuProperty;
                        lastBarEuPropertyIsVisible = true;
                        continue;
                    }
                    // The current value equals the previous one, so a flat bar is drawn and the
                    // type becomes 1 at the end of the loop.
                    drawFlatBar(adjustX((barWidth2 + barSpacing) * (i - firstIndex)), y2,
                            AppUtils.computeInverseOffset(barWidth2 + barSpacing, i - firstIndex + 1, barSpacing, this), y1, eqauProperty);
                } else if (lastBarType == 0 && bean2.getValue() < equalEuProperty) {
                    if (bean2.getValue() < bean1.getValue()) {
                        if (fall) {
                            drawRangeBar(adjustX((barWidth2 + barSpacing) * (i - firstIndex)) + offset, y1,
                                    adjustX((barWidth2 + barSpacing) * (i - firstIndex + 1) - barSpacing) - offset, y2, fallPaint, true, !fall);
                        } else {
                            drawRangeBar(adjustX((barWidth2 + barSpacing) * (i - firstIndex)), y1,
                                    AppUtils.computeInverseOffset(barWidth2 + barSpacing, i - firstIndex + 1, barSpacing, this), y2, fallPaint, true, !fall);
                        }
                        lastBarType = 0;
                        continue;
                    }
                    // This bar is drawn in two parts: one between the reference and the previous
                    // value, and one from the previous to the current value. It ends as type 1 at
                    // the bottom of the loop.
                    if (bean2.getValue() > bean1.getValue()) {
                        if (fall) {
                            drawRangeBar(adjustX((barWidth2 + barSpacing) * (i - firstIndex)) + offset, equalEuPropertyY,
                                    adjustX((barWidth2 + barSpacing) * (i - firstIndex + 1) - barSpacing) - offset, y2, fallPaint, true, !fall);
                        } else {
                            drawRangeBar(adjustX((barWidth2 + barSpacing) * (i - firstIndex)), equalEuPropertyY,
                                    AppUtils.computeInverseOffset(barWidth2 + barSpacing, i - firstIndex + 1, barSpacing, this), y2, fallPaint, true, !fall);
                        }
                        if (rise) {
                            drawRangeBar(adjustX((barWidth2 + barSpacing) * (i - firstIndex)) + offset2, y2,
                                    adjustX((barWidth2 + barSpacing) * (i - firstIndex + 1) - barSpacing) - offset2, y1, risePaint, true, !rise);
                        } else {
                            drawRangeBar(adjustX((barWidth2 + barSpacing) * (i - firstIndex)), y2,
                                    AppUtils.computeInverseOffset(barWidth2 + barSpacing, i - firstIndex + 1, barSpacing, this), y1, risePaint, true, !rise);
                        }
                    } else {
                        drawFlatBar(adjustX((barWidth2 + barSpacing) * (i - firstIndex)), y2,
                                AppUtils.computeInverseOffset(barWidth2 + barSpacing, i - firstIndex + 1, barSpacing, this), y1, eqauProperty);
                    }
                } else {
                    // This branch is reached either with type 0 and the previous value exactly
                    // equal to the reference, or with type 1. In the type 0 case the bar is
                    // skipped and the state is left unchanged.
                    if (lastBarType != 1) {
                        continue;
                    }
                    if (!(bean2.getValue() < equalEuProperty)) {
                        if (bean2.getValue() > equalEuProperty) {
                            if (bean2.getValue() > bean1.getValue()) {
                                if (rise) {
                                    drawRangeBar(adjustX((barWidth2 + barSpacing) * (i - firstIndex)) + offset2, y2,
                                            adjustX((barWidth2 + barSpacing) * (i - firstIndex + 1) - barSpacing) - offset2, y1, risePaint, true, !rise);
                                } else {
                                    drawRangeBar(adjustX((barWidth2 + barSpacing) * (i - firstIndex)), y2,
                                            AppUtils.computeInverseOffset(barWidth2 + barSpacing, i - firstIndex + 1, barSpacing, this), y1, risePaint, true, !rise);
                                }
                            } else {
                                // The previous value is above the reference and the current value
                                // is above the previous one. fallPaint covers current to previous,
                                // risePaint covers previous to the reference, and the type becomes
                                // 0.
                                if (bean2.getValue() < bean1.getValue()) {
                                    if (fall) {
                                        drawRangeBar(adjustX((barWidth2 + barSpacing) * (i - firstIndex)) + offset, y1,
                                                adjustX((barWidth2 + barSpacing) * (i - firstIndex + 1) - barSpacing) - offset, y2, fallPaint, true, !fall);
                                    } else {
                                        drawRangeBar(adjustX((barWidth2 + barSpacing) * (i - firstIndex)), y1,
                                                AppUtils.computeInverseOffset(barWidth2 + barSpacing, i - firstIndex + 1, barSpacing, this), y2, fallPaint, true, !fall);
                                    }
                                    if (rise) {
                                        drawRangeBar(adjustX((barWidth2 + barSpacing) * (i - firstIndex)) + offset2, y2,
                                                adjustX((barWidth2 + barSpacing) * (i - firstIndex + 1) - barSpacing) - offset2, equalEuPropertyY, risePaint, true, !rise);
                                    } else {
                                        drawRangeBar(adjustX((barWidth2 + barSpacing) * (i - firstIndex)), y2,
                                                AppUtils.computeInverseOffset(barWidth2 + barSpacing, i - firstIndex + 1, barSpacing, this), equalEuPropertyY, risePaint, true, !rise);
                                    }
                                    lastBarType = 0;
                                    continue;
                                }
                                drawFlatBar(adjustX((barWidth2 + barSpacing) * (i - firstIndex)), y2,
                                        AppUtils.computeInverseOffset(barWidth2 + barSpacing, i - firstIndex + 1, barSpacing, this), y1, eqauProperty);
                            }
                        } else if (bean2.getValue() > bean1.getValue()) {
                            if (rise) {
                                drawRangeBar(adjustX((barWidth2 + barSpacing) * (i - firstIndex)) + offset2, y2,
                                        adjustX((barWidth2 + barSpacing) * (i - firstIndex + 1) - barSpacing) - offset2, y1, risePaint, true, !rise);
                            } else {
                                drawRangeBar(adjustX((barWidth2 + barSpacing) * (i - firstIndex)), y2,
                                        AppUtils.computeInverseOffset(barWidth2 + barSpacing, i - firstIndex + 1, barSpacing, this), y1, risePaint, true, !rise);
                            }
                        } else {
                            if (bean2.getValue() < bean1.getValue()) {
                                if (fall) {
                                    drawRangeBar(adjustX((barWidth2 + barSpacing) * (i - firstIndex)) + offset, y1,
                                            adjustX((barWidth2 + barSpacing) * (i - firstIndex + 1) - barSpacing) - offset, y2, fallPaint, true, !fall);
                                } else {
                                    drawRangeBar(adjustX((barWidth2 + barSpacing) * (i - firstIndex)), y1,
                                            AppUtils.computeInverseOffset(barWidth2 + barSpacing, i - firstIndex + 1, barSpacing, this), y2, fallPaint, true, !fall);
                                }
                                lastBarType = 0;
                                continue;
                            }
                            drawFlatBar(adjustX((barWidth2 + barSpacing) * (i - firstIndex)), y2,
                                    AppUtils.computeInverseOffset(barWidth2 + barSpacing, i - firstIndex + 1, barSpacing, this), y1, eqauProperty);
                        }
                    } else if (equalEuProperty >= bean1.getValue() && bean2.getValue() < bean1.getValue()) {
                        if (rise) {
                            drawRangeBar(adjustX((barWidth2 + barSpacing) * (i - firstIndex)) + offset2, y1,
                                    adjustX((barWidth2 + barSpacing) * (i - firstIndex + 1) - barSpacing) - offset2, y2, risePaint, true, !rise);
                        } else {
                            drawRangeBar(adjustX((barWidth2 + barSpacing) * (i - firstIndex)), y1,
                                    AppUtils.computeInverseOffset(barWidth2 + barSpacing, i - firstIndex + 1, barSpacing, this), y2, risePaint, true, !rise);
                        }
                    } else if (bean2.getValue() > bean1.getValue()) {
                        if (rise) {
                            drawRangeBar(adjustX((barWidth2 + barSpacing) * (i - firstIndex)) + offset2, y2,
                                    adjustX((barWidth2 + barSpacing) * (i - firstIndex + 1) - barSpacing) - offset2, y1, risePaint, true, !rise);
                        } else {
                            drawRangeBar(adjustX((barWidth2 + barSpacing) * (i - firstIndex)), y2,
                                    AppUtils.computeInverseOffset(barWidth2 + barSpacing, i - firstIndex + 1, barSpacing, this), y1, risePaint, true, !rise);
                        }
                    } else {
                        // The current value rose above the reference, so the bar is split at the
                        // reference: fallPaint above it, risePaint below it. The reference is kept
                        // for the next bar. For example, with reference 10, previous 8 and current
                        // 13, fallPaint covers 13 to 10 and risePaint covers 10 to 8.
                        if (equalEuProperty < bean1.getValue()) {
                            // 穿过参考值：先画到参考值，再从参考值画到前一根bar
                            if (fall) {
                                drawRangeBar(adjustX((barWidth2 + barSpacing) * (i - firstIndex)) + offset, y1,
                                        adjustX((barWidth2 + barSpacing) * (i - firstIndex + 1) - barSpacing) - offset, equalEuPropertyY, fallPaint, true, !fall);
                            } else {
                                drawRangeBar(adjustX((barWidth2 + barSpacing) * (i - firstIndex)), y1,
                                        AppUtils.computeInverseOffset(barWidth2 + barSpacing, i - firstIndex + 1, barSpacing, this), equalEuPropertyY, fallPaint, true, !fall);
                            }
                            if (rise) {
                                drawRangeBar(adjustX((barWidth2 + barSpacing) * (i - firstIndex)) + offset2, equalEuPropertyY,
                                        adjustX((barWidth2 + barSpacing) * (i - firstIndex + 1) - barSpacing) - offset2, y2, risePaint, true, !rise);
                            } else {
                                drawRangeBar(adjustX((barWidth2 + barSpacing) * (i - firstIndex)), equalEuPropertyY,
                                        AppUtils.computeInverseOffset(barWidth2 + barSpacing, i - firstIndex + 1, barSpacing, this), y2, risePaint, true, !rise);
                            }
                            // 将转折点记录下来
                            lastBarType = 0;
                            lastBarEuProperty = equalEuProperty;
                            lastBarEuPropertyIsVisible = true;
                            continue;
                        }
                        drawFlatBar(adjustX((barWidth2 + barSpacing) * (i - firstIndex)), y2,
                                AppUtils.computeInverseOffset(barWidth2 + barSpacing, i - firstIndex + 1, barSpacing, this), y1, eqauProperty);
                    }
                }
                // Every path that does not continue ends here as type 1, flat bars included.
                lastBarType = 1;
            }
            // The three pooled paints are returned once the loop finishes.
            fallPaint.recycle();
            eqauProperty.recycle();
            risePaint.recycle();
        }
    }

	/**
	 * 绘制CCI图表的刻度线及曲线
	 */
	public void drawGrid(ArrayList<ArrayList<IndexPoint>> ret) {
		// If the range comes back as these infinities, the scale is skipped, but drawSeries still
		// runs with them.
		cciMax = Float.NEGATIVE_INFINITY;
		cciMin = Float.POSITIVE_INFINITY;
		// values[0] is the maximum and values[1] is the minimum.
		float[] values = ChartMath.multiValueRange(ret, totalCount, visibleCount, dataCount);
		cciMax = values[0];
		cciMin = values[1];
		if (cciMax != Float.NEGATIVE_INFINITY
				&& cciMin != Float.POSITIVE_INFINITY) {
			// 绘制刻度值画笔
			PooledPaint textPaint = PooledPaint.obtain();
			textPaint.setColor(labelColor2);
			textPaint.setTextSize(textSize);
			textPaint.setAntiAlias(true);
			// 绘制网格画笔
			PooledPaint gridPaint = PooledPaint.obtain();
			gridPaint.setColor(gridColor2);
			gridPaint.setAntiAlias(true);
			gridPaint.setStyle(Paint.Style.STROKE);
			gridPaint.setPathEffect(dashEffect);
			float x = 0;
			// Lines stop a tenth of a bar short of the right edge only when there is no sub chart,
			// offset is allowed and the view reports cycle ready. For example, chartWidth 500 and
			// barWidth 10 give 499.
			if (!hasSubChart && allowOffset && chartView.isCycleReadyFlag()) {
				x = chartWidth - barWidth * 0.1f;
			} else {
				x = chartWidth;
			}

			// The ±100 lines are drawn only when the range reaches past them and still contains
			// them. A range lying entirely above 100, for example, gets no 100 line.
			if (cciMax > 100 || cciMin < -100) {
				PooledPaint blackPaint = PooledPaint.obtain();
				blackPaint.setColor(baseLineColor);
				blackPaint.setStrokeWidth(gridStrokeWidth);
				blackPaint.setAntiAlias(true);
				blackPaint.setStyle(Paint.Style.STROKE);
				blackPaint.setPathEffect(dashEffectShort);
				if (cciMax > 100 && cciMin <= 100) {
					float high = computeY(100, cciMax, cciMin);
					// Labels are drawn at x 0, not shifted by leftOffset, using the line's y as
					// the baseline.
					canvas.drawText("100", 0, high, textPaint);
					drawLine(leftOffset + 0, computeY(100, cciMax, cciMin), leftOffset + x, computeY(100, cciMax, cciMin), blackPaint);
				}
				if (cciMin < -100 && cciMax >= -100) {
					float high = computeY(-100, cciMax, cciMin);
					canvas.drawText("-100", 0, high, textPaint);
					canvas.drawLine(leftOffset + 0, computeY(-100, cciMax, cciMin), leftOffset + x, computeY(-100, cciMax, cciMin), blackPaint);
					drawLine(leftOffset + 0, computeY(-100, cciMax, cciMin), leftOffset + x, computeY(-100, cciMax, cciMin), blackPaint);
				}
				blackPaint.recycle();
			}
			// The zero line uses the dashed grid paint and is drawn only when the range strictly
			// straddles 0.
			if (cciMax > 0 && cciMin < 0) {
				canvas.drawText("0", 0, computeY(0, cciMax, cciMin), textPaint);
				drawLine(leftOffset + 0, computeY(0, cciMax, cciMin), leftOffset + x, computeY(0, cciMax, cciMin), gridPaint);
			}

			gridPaint.recycle();
			textPaint.recycle();
		}
		// The series is drawn even when no scale lines were drawn.
		drawSeries(ret, cciMax, cciMin, 2, "CCI", false, null);
	}
}
