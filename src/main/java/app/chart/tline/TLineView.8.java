package app.chart.tline;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import app.draw.util.common.AppUtils;
import app.trade.util.DateUtil;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.market.response.TLineHistoryResBeanBox;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.market.struct.TLineBean;
import com.dorrazo.advanced.drawchart.kline.CanvasDrawer;
import com.dorrazo.advanced.drawchart.kline.ChartAxis;
import com.dorrazo.advanced.drawchart.kline.IndicatorInfo;
import com.dorrazo.bamboo.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 分时图视图
 */
public class TLineView extends View implements View.OnTouchListener, ChartAxis, GestureDetector.OnGestureListener, CanvasDrawer, TLineSource {

    private ArrayList<TLineBean> addedLines;
    private float offsetY;
    private float offsetX;
    private ArrayList<TLineBean> baseBeans;
    /**
     * This cache is static, so it is shared by every instance and lives as long as the class.
     */
    public static HashMap<String, TLineHistoryResBeanBox> historyCache = new HashMap<>();
    private TimeShareBuilder dataHelper;
    /**
     * True while the popup uses its default position. False after it has jumped to the right edge,
     * until the finger passes the return threshold.
     */
    private boolean popupReady = true;
    private DisplayMetrics displayMetrics;
    private TLineInfoPopup popupWindow;
    /** 当前合约代码 */
    private int nameId = 0;
    /** 当前市场代码 */
    private int marketId = -1;
    private boolean batchMode = false;
    private float dragDy = 0.0F;
    private ChartConfig chartRenderer = new ChartConfig();
    private QuoteBean quote;
    private boolean darkTheme = true;
    private ArrayList<TLineBean> beans;
    private int displayMode;
    /** 小数位数 */
    private int decimalDigits;
    /** 追加的数据条数 */
    private int appendedCount = 0;
    private float dragDx = 0.0F;
    private Context context;
    public IndexListener listener;
    private float chartWidth2;
    public boolean pendingRedraw = false;
    boolean alignRight = true;
    private boolean active = true;
    private boolean compactMode = false;
    public static boolean enabled = true;

    /**
     * 根据数据源和显示模式更新弹窗内容及位置
     */
    private void updatePopup(int dataType) {
        // 弹窗位置 X
        int popupX = (int) this.chartRenderer.getPopupX();
        // 弹窗位置 Y
        int popupY = ((int) this.chartRenderer.getPopupY()) + 1;
        int baselineY = (int) this.chartRenderer.getBaselineY();
        // The popup is built once and reused. The theme is applied only here, so a later change to
        // darkTheme does not restyle an existing popup.
        if (this.popupWindow == null) {
            View popupView = LayoutInflater.from(this.context).inflate(R.layout.tline_popupwindow, null);
            if (!this.darkTheme) {
                // 浅色主题
                popupView.setBackgroundResource(R.drawable.popup_corner_kline_light);
                // 设置文字颜色
                AppUtils.setTextColorAndFind(this, R.color.color_dark_646363, (TextView) AppUtils.setTextColorAndFind(this, R.color.color_dark_646363, (TextView) AppUtils.setTextColorAndFind(this, R.color.color_dark_646363, (TextView) AppUtils.setTextColorAndFind(this, R.color.color_dark_646363, (TextView) AppUtils.setTextColorAndFind(this, R.color.color_dark_646363, (TextView) AppUtils.setTextColorAndFind(this, R.color.color_dark_414141, (TextView) AppUtils.setTextColorAndFind(this, R.color.color_blue_3b5cd7, (TextView) AppUtils.setTextColorAndFind(this, R.color.color_dark_414141, (TextView) AppUtils.setTextColorAndFind(this, R.color.color_blue_3b5cd7, (TextView) AppUtils.setTextColorAndFind(this, R.color.color_dark_414141, (TextView) AppUtils.setTextColorAndFind(this, R.color.color_dark_414141, (TextView) AppUtils.setTextColorAndFind(this, R.color.color_dark_414141, (TextView) AppUtils.setTextColorAndFind(this, R.color.color_dark_414141, (TextView) AppUtils.setTextColorAndFind(this, R.color.color_blue_3b5cd7, (TextView) AppUtils.setTextColorAndFind(this, R.color.color_blue_3b5cd7, ((TextView) popupView.findViewById(R.id.txt_value_y)), popupView, R.id.txt_time), popupView, R.id.txt_price), popupView, R.id.txt_av_price), popupView, R.id.txt_zd), popupView, R.id.txt_zf), popupView, R.id.txt_volume), popupView, R.id.txt_volume_change), popupView, R.id.txt_opi), popupView, R.id.txt_opi_change), popupView, R.id.label_price), popupView, R.id.label_av_price), popupView, R.id.label_zd), popupView, R.id.label_vol), popupView, R.id.label_opi), popupView, R.id.label_opi);
            }
            this.popupWindow = new TLineInfoPopup(popupView, -2, -2, this.displayMetrics, new int[]{R.id.txt_value_y, R.id.txt_time, R.id.txt_price, R.id.txt_av_price, R.id.txt_zd, R.id.txt_zf, R.id.txt_volume, R.id.txt_volume_change, R.id.txt_opi, R.id.txt_opi_change});
            this.popupWindow.setAnimationStyle(R.style.Animation2);
        }
        // Labels are switched only for dataType 14. Other types keep whatever labels were set
        // last.
        if (dataType == 14) {
            // The same two market/name pairs are checked again for the average price. Keep both
            // checks in step.
            if (this.marketId == 0 && this.nameId == 1 || this.marketId == 1 && this.nameId == 5785) {
                this.popupWindow.updateLabelTexts(this.context, false);
            } else {
                this.popupWindow.updateLabelTexts(this.context, true);
            }
        }
        Bundle popupData = new Bundle();
        // 获取光标处 Y 轴对应的数值字符串
        String priceStr = this.chartRenderer.formatValueAt(this.offsetY, this.dragDx, this.dragDy);
        // 获取光标处附近的数据点
        TLineBean[] nearbyPoints = this.chartRenderer.getBeansAt(this.offsetX);
        // BigDecimal expands exponent form, e.g. "1.5E-4" becomes "0.00015".
        if (priceStr.contains("E")) {
            // 科学计数法转换为普通数值（stripTrailingZeros 去除末尾零，toPlainString 避免指数表示）
            priceStr = new BigDecimal(priceStr).stripTrailingZeros().toPlainString();
        }
        // Without a point under the cursor, the raw value string is shown unpadded.
        String mainPrice = nearbyPoints[0] != null
                ? TradeUtils.padDecimalZeros(priceStr, TradeUtils.formatDouble(nearbyPoints[0].getPrice(), this.decimalDigits))
                : priceStr;
        popupData.putString("tlineValueY", mainPrice);
        if (nearbyPoints[0] != null) {
            // 显示时间
            if (this.batchMode) {
                popupData.putString("tlineTime", DateUtil.formatMonthDay(nearbyPoints[0].getTime()));
            } else {
                popupData.putString("tlineTime", DateUtil.formatHourMinute(nearbyPoints[0].getTime()));
            }
            // 显示最新价
            popupData.putString("tlinePrice", TradeUtils.formatDouble(nearbyPoints[0].getPrice(), this.decimalDigits));
            // 显示均价
            if (this.marketId == 0 && this.nameId == 1 || this.marketId == 1 && this.nameId == 5785) {
                popupData.putString("tlinePriceAv", TradeUtils.formatDouble(nearbyPoints[0].getAltAvgPrice(), this.decimalDigits));
            } else {
                popupData.putString("tlinePriceAv", TradeUtils.formatDouble(nearbyPoints[0].getAvgPrice(), this.decimalDigits));
            }
            if (this.quote != null) {
                // 第一个价格为 0 时取第二个，结果为 0 或现价为 0 则不显示涨跌
                float settlePrice = this.quote.getSettlePrice() != 0.0f ? this.quote.getSettlePrice() : this.quote.getPrevSettlePrice();
                // Change and percent are skipped when both settle prices are 0 or the point's
                // price is 0. Both then show "--".
                if (!(settlePrice == 0.0f || nearbyPoints[0].getPrice() == 0.0f)) {
                    // 根据市场选取基准价
                    settlePrice = TradeUtils.selectSettlePrice(this.quote.getSettlePrice(), this.quote.getPrevSettlePrice(), this.quote.getPrevClose(), this.marketId, this.nameId);
                    // 现价 - 基准价
                    float change = TradeUtils.subtractPriceByTick(this.marketId, this.nameId, nearbyPoints[0].getPrice(), settlePrice);
                    // 涨幅百分比
                    float changePercent = TradeUtils.percentOf(change, settlePrice);
                    // 显示涨跌点数（带符号前缀）
                    popupData.putString("tlineZd", TradeUtils.addPositivePrefix(TradeUtils.formatDouble(change, this.decimalDigits)));
                    // 显示涨跌百分比（2位小数，带 % 号）
                    popupData.putString("tlineZf", TradeUtils.addPositivePrefix(TradeUtils.formatDouble(changePercent, 2)) + "%");
                } else {
                    popupData.putString("tlineZd", "--");
                    popupData.putString("tlineZf", "--");
                }
            } else {
                popupData.putString("tlineZd", "--");
                popupData.putString("tlineZf", "--");
            }
            // 成交量及其变化
            long volume;
            long volumeChange;
            boolean zeroFilled = false;
            // In batch mode the volume is the point's own value, and the change is taken against
            // [1] if present. Otherwise the change equals the volume.
            if (this.batchMode) {
                // 成交量
                volume = (long) nearbyPoints[0].getVolume();
                if (nearbyPoints[1] != null) {
                    // 与前一个数据点的差值
                    volumeChange = (long) (volume - nearbyPoints[1].getVolume());
                } else {
                    volumeChange = volume;
                }
            } else if (nearbyPoints[1] != null || nearbyPoints[2] != null) {
                // Three cases follow. If [1] is null and [2] is not, both values are zero. If both
                // are present, the change is the difference of successive per-point volumes. If
                // only [1] is present, it takes the branch below. For example, with volumes 500,
                // 300, 100 the volume is 200, the previous difference is 200, and the change is 0.
                if (nearbyPoints[1] == null || nearbyPoints[2] != null) {
                    if (nearbyPoints[1] == null || nearbyPoints[2] == null) {
                        // 无效数据，均填零
                        volume = 0L;
                        volumeChange = 0L;
                    } else {
                        // 当前分时 - 上一分时的成交量差
                        volume = (long) (nearbyPoints[0].getVolume() - nearbyPoints[1].getVolume());
                        // 上一分时 - 上上分时的成交量差
                        float prevPriceDiff = (nearbyPoints[1].getVolume() - nearbyPoints[2].getVolume());
                        volumeChange = (long) (volume - prevPriceDiff);
                    }
                } else {
                    // 当前分时 - 上一分时的成交量差
                    volume = (long) (nearbyPoints[0].getVolume() - nearbyPoints[1].getVolume());
                    // With no [2], the previous point's raw volume is the comparison base. For
                    // example, 500 and 300 give a volume of 200 and a change of -100.
                    volumeChange = (long) (volume - nearbyPoints[1].getVolume());
                }
            } else {
                // 只有当前分时
                volume = (long) nearbyPoints[0].getVolume();
                // Only the current point is available. The change is then shown without "+" and
                // gets no color key.
                zeroFilled = true;
                volumeChange = volume;
            }
            if (TradeUtils.isSpecialCode(this.marketId, this.nameId)) {
                // 成交量单位转换（/100）
                volume /= 100;
                volumeChange /= 100;
            }
            popupData.putString("tlineVolume", new StringBuilder().append(TradeUtils.formatAmount(volume, 1)).toString());
            // "+" is added only to positive changes. Zero and negative values are shown as
            // formatted.
            if (volumeChange <= 0 || zeroFilled) {
                popupData.putString("tlineVolumeChange", new StringBuilder().append(TradeUtils.formatAmount(volumeChange, 1)).toString());
            } else {
                // 格式化字符串：正数前加 "+" 号
                popupData.putString("tlineVolumeChange", new StringBuilder().append("+").append(TradeUtils.formatAmount(volumeChange, 1)).toString());
            }
            // No color key is written when the change is zero or zeroFilled is set.
            if (!zeroFilled) {
                if (volumeChange > 0) {
                    // 正值
                    popupData.putInt("tlineVolumeChangeColor", 1);
                } else if (volumeChange < 0) {
                    // 负值
                    popupData.putInt("tlineVolumeChangeColor", 2);
                }
            }
            // 显示持仓量
            popupData.putString("tlineOpi", new StringBuilder().append(TradeUtils.formatAmount(nearbyPoints[0].getOpenInterest(), 1)).toString());
            if (nearbyPoints[1] != null) {
                // 与前一个数据点的持仓量差值
                long opiChange = (long) (nearbyPoints[0].getOpenInterest() - nearbyPoints[1].getOpenInterest());
                // zeroFilled suppresses the "+" here too, but the color at the next step is still
                // set from the sign.
                if (opiChange <= 0 || zeroFilled) {
                    popupData.putString("tlineOpiChange", new StringBuilder().append(TradeUtils.formatAmount(opiChange, 1)).toString());
                } else {
                    popupData.putString("tlineOpiChange", new StringBuilder().append("+").append(TradeUtils.formatAmount(opiChange, 1)).toString());
                }
                if (opiChange > 0) {
                    popupData.putInt("tlineOpiChangeColor", 1);
                } else if (opiChange < 0) {
                    popupData.putInt("tlineOpiChangeColor", 2);
                }
            } else {
                // No color key is written in this case.
                popupData.putString("tlineOpiChange", "--");
            }
        }
        // All keys are written into a new Bundle on each call, so fields skipped above are absent
        // rather than stale.
        this.popupWindow.showValues(popupData, Boolean.valueOf(TradeUtils.isCancellable(this.marketId)));
        int popupWidth = this.popupWindow.getLabelWidth();
        int touchX = (int) this.offsetX;
        if (this.alignRight) {
            if (this.popupReady) {
                // 光标靠近左侧边缘 → 弹窗移到右侧
                this.popupWindow.setAnimationStyle(R.style.Animation2);
                if (touchX <= popupWidth) {
                    // This places the popup flush with the right edge, e.g. 1000 - 200 = 800.
                    popupX = (int) (this.chartWidth2 - ((float) popupWidth));
                    // Dismiss before changing the flag and style, so the following showAsDropDown
                    // shows it anew at the right-side x.
                    this.popupWindow.dismiss();
                    this.popupReady = false;
                    this.popupWindow.setAnimationStyle(R.style.Animation3);
                } else if (dataType == 14 && !this.batchMode) {
                    // This test is true only when displayMode is 1, and the nudge below applies
                    // only then.
                    if ((this.displayMode != 1 ? 1 : 0) == 0 && this.beans != null && this.beans.size() > 0) {
                        int i = -1;
                        // Scan from the end so the first hit is the last point with a positive
                        // price that is not a placeholder. i stays -1 if none exists, and i > 0
                        // below then skips the move.
                        for (int index = this.beans.size() - 1; index >= 0; index--) {  // 从后向前找最后有效数据点
                            if (this.beans.get(index).getPrice() > 0.0f && !this.beans.get(index).isPlaceholder()) {
                                i = index;
                                break;
                            }
                        }
                        // Move the popup right early when the last valid point sits near the left
                        // edge. That means i+1 points span less than 1.5 popup widths, and the
                        // finger is left of the same threshold used for moving back. For example,
                        // with chartWidth2 1000, popupWidth 200 and baselineY 100, 150 <= 200, so
                        // the threshold is 800. With baselineY 300 it is 1000-300-50 = 650.
                        if (i > 0 && ((((float) (i + 1)) * ChartConfig.pointWidth) < ((float) popupWidth) * 1.5f && touchX < (baselineY + 50 <= popupWidth ? ((int) this.chartWidth2) - popupWidth : (((int) this.chartWidth2) - baselineY) - 50))) {
                            popupX = (int) (this.chartWidth2 - ((float) popupWidth));
                            this.popupReady = false;
                            this.popupWindow.setAnimationStyle(R.style.Animation3);
                        }
                    }
                }
            } else {
                // 光标移到右侧 → 弹窗回到默认位置
                this.popupWindow.setAnimationStyle(R.style.Animation3);
                // This is the return half of a hysteresis. The popup moves right when touchX is at
                // or below popupWidth, and comes back only past this larger threshold, so it does
                // not flicker at one edge.
                if (touchX >= (baselineY + 50 <= popupWidth ? ((int) this.chartWidth2) - popupWidth : (((int) this.chartWidth2) - baselineY) - 50)) {
                    this.popupWindow.dismiss();
                    this.popupReady = true;
                    this.popupWindow.setAnimationStyle(R.style.Animation2);
                }
            }
        } else if (this.compactMode) {
            if (this.popupReady) {
                // 光标靠近左侧边缘 → 弹窗移到右侧
                this.popupWindow.setAnimationStyle(R.style.Animation2);
                if (touchX <= popupWidth) {
                    popupX = (int) (this.chartWidth2 - ((float) popupWidth));
                    this.popupWindow.dismiss();
                    this.popupReady = false;
                    this.popupWindow.setAnimationStyle(R.style.Animation3);
                } else if (dataType == 14 && !this.batchMode) {
                    if ((this.displayMode != 1 ? 1 : 0) == 0 && this.beans != null && this.beans.size() > 0) {
                        int i = -1;
                        for (int index = this.beans.size() - 1; index >= 0; index--) {
                            if (this.beans.get(index).getPrice() > 0.0f && !this.beans.get(index).isPlaceholder()) {
                                i = index;
                                break;
                            }
                        }
                        if (i > 0 && ((((float) (i + 1)) * ChartConfig.pointWidth) < ((float) popupWidth) * 1.5f && touchX < (baselineY + 50 <= popupWidth ? ((int) this.chartWidth2) - popupWidth : (((int) this.chartWidth2) - baselineY) - 50))) {
                            popupX = (int) (this.chartWidth2 - ((float) popupWidth));
                            this.popupReady = false;
                            this.popupWindow.setAnimationStyle(R.style.Animation3);
                        }
                    }
                }
            } else {
                // 光标移到右侧 → 弹窗回到默认位置
                this.popupWindow.setAnimationStyle(R.style.Animation3);
                if (touchX >= (baselineY + 50 <= popupWidth ? ((int) this.chartWidth2) - popupWidth : (((int) this.chartWidth2) - baselineY) - 50)) {
                    this.popupWindow.dismiss();
                    this.popupReady = true;
                    this.popupWindow.setAnimationStyle(R.style.Animation2);
                }
            }
        } else {
            // 弹窗固定在右侧（留 popupWidth 像素空间给弹窗）
            popupX = (int) (this.chartWidth2 - ((float) popupWidth));
            this.popupWindow.setAnimationStyle(R.style.Animation3);
        }
        // 弹窗锚定在本视图上，Y 减去视图高度
        this.popupWindow.showAsDropDown(this, popupX, popupY - getHeight());
    }


    /**
     * 由指标数据生成三组序列，按显示模式对齐后交给图表
     */
    private void buildMergedData(IndicatorInfo quoteInfo) {
        ArrayList<Float> diffValues = (ArrayList<Float>) this.dataHelper.computeDiffSeries(quoteInfo, this.marketId, this.nameId);
        ArrayList<Float> avgValues = (ArrayList<Float>) this.dataHelper.computeSmoothed(diffValues, this.marketId, this.nameId);
        ArrayList<Float> doubleDiffValues = (ArrayList<Float>) this.dataHelper.computeDoubleDiff(diffValues, avgValues);
        // Drop the first cutOffset entries so the series line up with beans after the front of
        // baseBeans was cut. For example, 300 base beans and 240 beans remove 60. Zero or negative
        // removes nothing.
        if (this.displayMode == 0 && this.pendingRedraw) {
            if (!(this.baseBeans == null || this.beans == null)) {
                // 需要截掉的前面数据数量
                int cutOffset = this.baseBeans.size() - this.beans.size();
                // Removing from the end keeps the lower indices valid. All three lists must be at
                // least as long as the loop over diffValues reaches.
                for (int idx = diffValues.size() - 1; idx >= 0; idx--) {
                    if (idx < cutOffset) {
                        diffValues.remove(idx);
                        avgValues.remove(idx);
                        doubleDiffValues.remove(idx);
                    }
                }
            }
        }
        if (this.batchMode && !(this.addedLines == null || this.beans == null)) {
            // 正值表示第一个子集较长，需要从前端截断
            int trimOffset = this.addedLines.size() - (this.beans.size() - this.appendedCount);
            if (trimOffset > 0) {
                for (int idx = diffValues.size() - 1; idx >= 0; idx--) {
                    if (idx < trimOffset) {
                        diffValues.remove(idx);
                        avgValues.remove(idx);
                        doubleDiffValues.remove(idx);
                    }
                }
            } else {
                // 否则在前端补 Float.NEGATIVE_INFINITY 占位
                for (int idx = 0; idx < Math.abs(trimOffset); idx++) {
                    diffValues.add(idx, Float.valueOf(Float.NEGATIVE_INFINITY));
                    avgValues.add(idx, Float.valueOf(Float.NEGATIVE_INFINITY));
                    doubleDiffValues.add(idx, Float.valueOf(Float.NEGATIVE_INFINITY));
                }
            }
        }
        // The three series are passed together and must keep equal lengths and matching indices.
        this.chartRenderer.setSeries(diffValues, avgValues, doubleDiffValues);
    }

    public void setListener(IndexListener listener2) {
        this.listener = listener2;
    }

}
