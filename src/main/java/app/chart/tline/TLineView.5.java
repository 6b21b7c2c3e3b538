package app.chart.tline;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import app.common.log.AppLogger;
import app.trade.util.TradeConditionSync;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.market.response.TLineHistoryResBeanBox;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.trade.response.ConditionListResTBean;
import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.advanced.drawchart.kline.CanvasDrawer;
import com.dorrazo.advanced.drawchart.kline.ChartAxis;
import com.dorrazo.advanced.drawchart.kline.DrawLineManager;
import com.dorrazo.advanced.drawchart.kline.TradeOrder;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 分时图主控类
 */
public class TLineView extends View implements OnTouchListener, ChartAxis,GestureDetector.OnGestureListener,CanvasDrawer, SpotDataView {
    private Context context;
    Handler handler;
    private TLineChartRenderer3 chartRenderer = new TLineChartRenderer3();
    // 分时历史数据缓存
    public static HashMap<String, TLineHistoryResBeanBox> historyCache = new HashMap<String, TLineHistoryResBeanBox>();

    private float chartWidth, chartWidth2;  //分时功能区宽度
    boolean alignRight = true;
    private boolean autoScale = true;

    private float touchDownY;   // 点击时y坐标
    /**
     * Static, so the last selected line price is shared across instances.
     */
    public static String priceText = null;
    private boolean isDragging = false;
    private boolean compactMode = false;
    private boolean forceRedraw;
    /**
     * Maximum vertical distance in pixels between a tap and a line for the line to count as hit.
     */
    private float hitTolerance;

    private boolean isOffsetDragEnabled = false;
    private boolean dragLineMode=false;
    boolean redrawPending =false;
    private boolean decimalRounded = false;
    private boolean clearOnDisable = false;
    private boolean positionHidden = false;
    private boolean customRange = false;


    private FixPositionResBean fixPosition;
    private QuoteBean quote;
    /**
     * Holds ids of lines already visited while cycling through overlapping lines, not log text.
     */
    private ArrayList<String> logMessages = new ArrayList<String>();
    private OnClickListener clickListener = new ActivityLauncher(this);
    private boolean hasSelection = false;
    /**
     * Offsets passed to priceToY, so hit tests use the same shifted price scale as drawing.
     */
    private float dragDx = 0;
    private float dragDy = 0;
    private DrawLineManager gestureHandler;

    // 标识位
    private int conditionType = 2;
    /**
     * Number of decimals used when formatting priceText.
     */
    private int decimalDigits;

    // 高分屏缩放比
    private DisplayMetrics displayMetrics;

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float arg2, float arg3) {

        // Page swipes work only when no line-drag or rounding mode is active and no pinch is in
        // progress. Otherwise false is returned so the event is left for other handling.
        if (!dragLineMode && !decimalRounded && !isOffsetDragEnabled && !TlineHistoryManager.pinching) {
            if(!this.customRange) {
                // The threshold uses the narrower of the two widths, and a swipe must exceed a
                // third of it. With widths 900 and 600, w = 600, so more than 200 px of horizontal
                // travel is needed.
                float w = this.chartWidth2 < this.chartWidth? this.chartWidth2: this.chartWidth;
                // isDragging latches after the first page message, so one swipe sends at most one.
                // It is cleared in onSingleTapUp only when autoScale is on.
                if(!isDragging) {
                    // e1.x − e2.x > 0 means the finger moved left, which requests the next page
                    // ("isNext" true).
                    if(e1.getX()-e2.getX() > w/3) {
                        isDragging = true;
                        AppLogger.flush();
                        AppLogger.logOperate("Command|PSP");
                        if (handler != null) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isNext", true);
                            bundle.putBoolean("forceAnim", true);
                            bundle.putBoolean("isSpecial", false);
                            Message msg = handler.obtainMessage();
                            msg.what = 30;
                            msg.setData(bundle);
                            handler.sendMessage(msg);
                        }
                    } else if(e1.getX()-e2.getX() < -w/3) {
                        isDragging = true;
                        if (handler != null) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isNext", false);
                            bundle.putBoolean("forceAnim", true);
                            bundle.putBoolean("isSpecial", false);
                            Message msg = handler.obtainMessage();
                            msg.what = 30;
                            msg.setData(bundle);
                            handler.sendMessage(msg);
                        }
                    }
                    // Returns true until a page message is sent; after that the rest of the same
                    // swipe returns false.
                    return true;
                }
                return false;
            } else {
                return false;
            }
        }else{
            return false;
        }
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        // In this mode every tap goes to gestureHandler and nothing else is hit-tested.
        if (decimalRounded) {
            gestureHandler.handleTap(event);
            return true;
        }

        if (clearOnDisable) {

            //已选中且点击点偏离按下位置时不处理
            if (hasSelection && !(Math.abs(event.getY() - touchDownY) < 2 * this.displayMetrics.density))
                return true;

            FixPositionResBean[] positions = getPositions();
            FixPositionResBean position = null;
            float positionPrice = 0f;
            float settlePrice = 0f;
            if (quote != null)
                settlePrice = TradeUtils.selectSettlePrice(quote.getSettlePrice(), quote.getPreSettlePrice(), quote.getLastPrice(), quote.getPreClosePrice(), quote.getClosePrice());
            // By default only positions[0] and positions[1] are tested, so getPositions must
            // return at least two entries. Under isAccount601 every entry is tested.
            int length = 2;
            if (TradeUtils.isAccount601())
                length = positions.length;
            boolean positionSelected = false; //是否点中持仓线
            for (int i = 0; i < length; i++) {
                position = positions[i];
                // While a line is selected, position lines are skipped, so repeated taps cycle
                // only through condition lines.
                if (!hasSelection && position != null) {
                    if (TradeUtils.isSpecialMarket())
                        positionPrice = Float.parseFloat(TradeUtils.convertPrice(false, Float.parseFloat(position.getAvgPrice()), TradeUtils.getContractRatio(position.getContractCode())));
                    else
                        positionPrice = Float.parseFloat(position.getAvgPrice());

                    //持仓的y坐标
                    float y = this.chartRenderer.priceToY(positionPrice, dragDx, dragDy, settlePrice);
                    boolean inHitArea = false;
                    // With alignRight, compactMode or customRange only the vertical distance
                    // counts. Otherwise the tap must also lie left of 86% of chartWidth2: with
                    // chartWidth2 = 1000, x must be below 860.
                    if (alignRight)
                        inHitArea = Math.abs(event.getY() - y) <= hitTolerance;
                    else if (compactMode  || customRange)
                        inHitArea = Math.abs(event.getY() - y) <= hitTolerance;
                    else
                        inHitArea = (Math.abs(event.getY() - y) <= hitTolerance && event.getX() < chartWidth2 * 0.86);

                    if (inHitArea) {
                        positionSelected = true;
                        fixPosition = position;
                        break;
                    }
                }
            }
            // Overlapping condition lines are cycled. logMessages holds the ids already visited in
            // this cycle, and each tap selects the first line under the finger whose id is not yet
            // in it. Once the last index is reached with a hit but nothing new, selection falls
            // back to the first recorded id and the list is cleared.
            ConditionListResTBean resTBean = null;
            boolean blnP = false; //是否点中条件单线
            if (!positionSelected) {
                for (int i = 0; i < this.chartRenderer.positionConditions.size(); i++) {
                    resTBean = this.chartRenderer.positionConditions.get(i);
                    // 这里获取真实价格
                    if (TradeUtils.isSpecialMarket())
                        positionPrice = Float.parseFloat(TradeUtils.convertPrice(false, Float.parseFloat(resTBean.getTriggerPrice()), TradeUtils.getContractRatio(resTBean.getContractCode())));
                    else
                        positionPrice = Float.parseFloat(resTBean.getTriggerPrice());

                    float y = this.chartRenderer.priceToY(positionPrice, dragDx, dragDy, settlePrice);
                    boolean inHitArea = false;
                    if (alignRight)
                        inHitArea = Math.abs(event.getY() - y) <= hitTolerance;
                    else if (compactMode || customRange) {
                        inHitArea = Math.abs(event.getY() - y) <= hitTolerance;
                    } else {
                        inHitArea = (Math.abs(event.getY() - y) <= hitTolerance && event.getX() < chartWidth2 * 0.86);
                    }
                    if (inHitArea) {
                        if (hasSelection) {
                            // When a line is already selected and the cycle list is empty, the
                            // current selection's id is recorded first, so the next tap moves to a
                            // different overlapping line instead of picking the same one again.
                            if (this.logMessages.size() == 0 && TradeDataManager.conditionListQ.size() > 0 && !"".equals(TradeDataManager.conditionListQ.get(0).getConditionId()))
                                this.logMessages.add(TradeDataManager.conditionListQ.get(0).getConditionId());
                        }
                        if (!this.logMessages.contains(resTBean.getConditionId())) {
                            this.logMessages.add(resTBean.getConditionId());
                            if (TradeUtils.isAccount601()) {
                                for (FixPositionResBean p : positions) {
                                    if (p != null && !"".equals(p.getPositionNo()) && p.getPositionNo().equals(resTBean.getPositionNo())) {
                                        this.fixPosition = p;
                                        break;
                                    }
                                }
                            } else if ("1".equals(resTBean.getDirection()))
                                this.fixPosition = positions[1];
                            else
                                this.fixPosition = positions[0];
                            blnP = true;
                            break;
                        }
                        blnP = true;
                    }
                    //重叠的线都已轮选过时，回到第一条
                    if (i == this.chartRenderer.positionConditions.size() - 1 && blnP) {
                        ConditionListResTBean selected = null;
                        for (ConditionListResTBean result : this.chartRenderer.positionConditions) {
                            if (result.getConditionId().equals(this.logMessages.get(0))) {
                                if (TradeUtils.isAccount601()) {
                                    for (FixPositionResBean p : positions) {
                                        if (p != null && !"".equals(p.getPositionNo()) && p.getPositionNo().equals(result.getPositionNo())) {
                                            this.fixPosition = p;
                                            break;
                                        }
                                    }
                                } else if ("1".equals(result.getDirection()))
                                    this.fixPosition = positions[1];
                                else
                                    this.fixPosition = positions[0];
                                if (TradeUtils.isSpecialMarket())
                                    positionPrice = Float.parseFloat(TradeUtils.convertPrice(false, Float.parseFloat(result.getTriggerPrice()),
                                            TradeUtils.getContractRatio(result.getContractCode())));
                                else
                                    positionPrice = Float.parseFloat(result.getTriggerPrice());
                                selected = result;
                                break;
                            }
                        }
                        resTBean = selected;
                        this.logMessages.clear();
                        break;
                    }
                }
            }
            //没有点击到持仓线and没有点击到止损线/止盈时动作
            if (!positionSelected && !blnP) {
                // A tap that hits no line is still consumed.
                return true;
            }

            // In-chart selection happens only when lastResultCode is -1, 0 or 2. Any other value
            // sends message 47 with the tapped line's data instead.
            if (TradeConditionSync.lastResultCode == -1 || TradeConditionSync.lastResultCode == 0 || TradeConditionSync.lastResultCode == 2) {
                if (positionSelected) {
                    // The order direction is derived from the position: "1" becomes "3", and any
                    // other value becomes "1". Volume is parsed as a float, and the price is the
                    // converted positionPrice.
                    TradeDataManager.currentQuote = new TradeOrder(0, "1".equals(position.getDirection()) ? "3" : "1",
                            "1", Float.parseFloat(position.getVolume()), positionPrice + "", 0);
                    if (TradeUtils.isAccount601()) {
                        TradeDataManager.currentQuote.setRemark(position.getPositionNo());
                    }
                    // Selecting a position clears any selected condition and its queue and sets
                    // code 0, whereas a condition selection sets code 2.
                    TradeDataManager.selectedCondition = null;
                    TradeDataManager.conditionListQ.clear();
                    TradeConditionSync.lastResultCode = 0;
                    this.sendSaveMessage(false, false);
                } else {
                    if (resTBean == null)
                        return true;
                    // Types 5 and 8 map to 0, and 6 and 9 map to 1. Any other type keeps the
                    // previous conditionType, which starts at 2.
                    if (resTBean.getConditionType() == 5 || resTBean.getConditionType() == 8)
                        conditionType = 0;
                    else if (resTBean.getConditionType() == 6 || resTBean.getConditionType() == 9)
                        conditionType = 1;
                    TradeDataManager.currentQuote = new TradeOrder(2, resTBean.getDirection(), resTBean.getOffsetFlag(), Float.valueOf(resTBean.getHandNum()), positionPrice + "", conditionType);
                    if (TradeUtils.isAccount601()) {
                        TradeDataManager.currentQuote.setRemark(resTBean.getPositionNo());
                    }
                    TradeDataManager.selectedCondition = resTBean;
                    TradeDataManager.conditionListQ.clear();
                    TradeDataManager.conditionListQ.add(TradeDataManager.selectedCondition);
                    TradeConditionSync.lastResultCode = 2;
                }

                // priceText is static, so the formatted price is shared by all instances.
                priceText = TradeUtils.formatDouble(positionPrice, decimalDigits);
                hasSelection = true;
                if (handler != null) {
                    Message msg = new Message();
                    msg.what = 45;
                    //止损/止盈 情况
                    if (blnP && resTBean != null) {
                        Bundle data = new Bundle();
                        data.putString("handNum", resTBean.getHandNum());
                        msg.setData(data);
                        // Only condition-line selections send the save message with the second
                        // flag true, and it goes out before message 45.
                        this.sendSaveMessage(false, true);
                    }
                    handler.sendMessage(msg);
                }
                this.invalidate();
                return true;
            }
            if (handler != null) {
                Message msg = new Message();
                msg.what = 47;

                Bundle data = new Bundle();
                data.putInt("whichType", 1);

                if (positionSelected) {
                    data.putInt("whichLine", 1);
                    data.putParcelable("parcelable", position);
                } else {
                    // A null resTBean after the fallback ends the tap without sending a message.
                    if (resTBean == null)
                        return true;
                    data.putInt("whichLine", 2);
                    data.putParcelable("parcelable", resTBean);
                }
                msg.setData(data);
                handler.sendMessage(msg);

            }
            return true;
        }
        if (this.dragLineMode){
            //未选中或点击点未偏离按下位置
            if(!this.hasSelection || Math.abs(event.getY()-this.touchDownY) < 2*this.displayMetrics.density) {
                float settlePrice = 0f;
                if (this.quote != null) {
                    settlePrice = TradeUtils.selectSettlePrice(quote.getSettlePrice(), quote.getPreSettlePrice(), quote.getLastPrice(), quote.getPreClosePrice(), quote.getClosePrice());
                }
                float panelPrice = 0f;
                boolean hasResult = false;  //标示搜索到结果
                ConditionListResTBean resultTBean = null;
                for(int i=0; i<this.chartRenderer.drawLineConditions.size(); i++) {
                    resultTBean = this.chartRenderer.drawLineConditions.get(i);
                    if (TradeUtils.isSpecialMarket())//取真实价格进行比较
                        panelPrice = Float.parseFloat(TradeUtils.convertPrice(false, Float.parseFloat(resultTBean.getTriggerPrice()), TradeUtils.getContractRatio(resultTBean.getContractCode())));
                    else
                        panelPrice = Float.parseFloat(resultTBean.getTriggerPrice());

                    float y = this.chartRenderer.priceToY(panelPrice, dragDx, dragDy, settlePrice);
                    boolean inHitArea = false;
                    //点击的坐标是否在线上
                    if (alignRight)
                        inHitArea = Math.abs(event.getY() - y) <= hitTolerance;
                    else if (!compactMode)
                        inHitArea = (Math.abs(event.getY() - y) <= hitTolerance && event.getX() < chartWidth2 * 0.86);
                    else
                        inHitArea = Math.abs(event.getY() - y) <= hitTolerance;

                    if (inHitArea) {
                        if(hasSelection) {
                            if(this.logMessages.size()==0&&TradeDataManager.conditionListP.size()>0
                                    &&!"".equals(TradeDataManager.conditionListP.get(0).getConditionId())) {
                                this.logMessages.add(TradeDataManager.conditionListP.get(0).getConditionId());
                            }
                        }

                        if(!this.logMessages.contains(resultTBean.getConditionId())) {
                            this.logMessages.add(resultTBean.getConditionId());
                            hasResult = true;
                            break;
                        }
                        hasResult = true;
                    }
                    //重叠的线都已轮选过时，回到第一条
                    if(i==this.chartRenderer.drawLineConditions.size()-1&&hasResult) {
                        ConditionListResTBean selected = null;
                        for(ConditionListResTBean result : this.chartRenderer.drawLineConditions) {
                            if(result.getConditionId().equals(this.logMessages.get(0))) {
                                if(TradeUtils.isSpecialMarket())
                                    panelPrice = Float.parseFloat(TradeUtils.convertPrice(false, Float.parseFloat(result.getTriggerPrice()), TradeUtils.getContractRatio(result.getContractCode())));
                                else
                                    panelPrice = Float.parseFloat(result.getTriggerPrice());
                                selected = result;
                                break;
                            }
                        }
                        resultTBean = selected;
                        this.logMessages.clear();
                        break;
                    }
                }

                if(hasResult&&resultTBean != null) {
                    if (TradeConditionSync.lastResultCode == -1 || TradeConditionSync.lastResultCode == 0 || TradeConditionSync.lastResultCode == 2) {

                        TradeDataManager.currentQuote = new TradeOrder(2, resultTBean.getDirection(), resultTBean.getOffsetFlag(), Float.valueOf(resultTBean.getHandNum()), panelPrice+"", this.conditionType);
                        if (TradeUtils.isAccount601()) {
                            TradeDataManager.currentQuote.setRemark(resultTBean.getPositionNo());
                        }
                        TradeDataManager.selectedCondition = resultTBean;
                        TradeDataManager.conditionListP.clear();
                        TradeDataManager.conditionListP.add(TradeDataManager.selectedCondition);

                        TradeConditionSync.lastResultCode = 2;
                        this.priceText = TradeUtils.formatDouble(panelPrice, decimalDigits);
                        this.hasSelection = true;
                        this.handler.sendEmptyMessage(19);
                        // 在修改止损线出现的时候、给出弹窗提示止损线的作用
                        if (TradeDataManager.selectedCondition.getConditionType() != 0 && !TradeConditionSync.busy) {
                            TradeConditionSync.busy = true;
                            showToast(getResources().getString(R.string.drawLineStopLoseTip), 6000);
                        }
                        this.sendSaveMessage(false, true);
                        this.invalidate();
                    } else {
                        if (handler != null) {
                            Message msg = new Message();
                            msg.what = 47;
                            Bundle data = new Bundle();
                            data.putInt("whichType", 0);
                            data.putInt("whichLine", 2);
                            data.putParcelable("parcelable", resultTBean);
                            msg.setData(data);
                            handler.sendMessage(msg);
                        }
                    }
                }
            }
            return true;
        }

        if (this.isOffsetDragEnabled) { //点位波动线 拖动事件
            //未选中或点击点未偏离按下位置
            if(!this.hasSelection || Math.abs(event.getY()-this.touchDownY) < 2*this.displayMetrics.density) {
                float settlePrice = 0f;
                if (this.quote != null) {
                    settlePrice = TradeUtils.selectSettlePrice(quote.getSettlePrice(), quote.getPreSettlePrice(), quote.getLastPrice(), quote.getPreClosePrice(), quote.getClosePrice());
                }
                float panelPrice = 0f;
                boolean hasResult = false;  //标示搜索到结果
                TradeOrder resultKline = null;
                for(int i=0; i<this.chartRenderer.offsetLines.size(); i++) {
                    resultKline = this.chartRenderer.offsetLines.get(i);
                    panelPrice = Float.parseFloat(resultKline.getPrice());

                    float y = this.chartRenderer.priceToY(panelPrice, dragDx, dragDy, settlePrice);
                    boolean inHitArea = false;
                    //点击的坐标是否在线上
                    if (alignRight)
                        inHitArea = Math.abs(event.getY() - y) <= hitTolerance;
                    else if (!compactMode)
                        inHitArea = (Math.abs(event.getY() - y) <= hitTolerance && event.getX() < chartWidth2 * 0.86);
                    else
                        inHitArea = Math.abs(event.getY() - y) <= hitTolerance;

                    if (inHitArea) {
                        if(hasSelection) {
                            // Offset lines are identified by lineId, stored as strings so they can
                            // share the list used for condition ids.
                            if(this.logMessages.size()==0&& TradeDataManager.currentKLineData!=null) {
                                this.logMessages.add(""+ TradeDataManager.currentKLineData.getLineId());
                            }
                        }

                        if(!this.logMessages.contains(""+resultKline.getLineId())) {
                            this.logMessages.add(""+resultKline.getLineId());
                            hasResult = true;
                            break;
                        }
                        hasResult = true;
                    }
                    //重叠的线都已轮选过时，回到第一条
                    if(i==this.chartRenderer.offsetLines.size()-1&&hasResult) {
                        TradeOrder selected = null;
                        for(TradeOrder result : this.chartRenderer.offsetLines) {
                            if(("" + result.getLineId()).equals(this.logMessages.get(0))) {
                                panelPrice = Float.parseFloat(result.getPrice());
                                selected = result;
                                break;
                            }
                        }
                        resultKline = selected;
                        this.logMessages.clear();
                        break;
                    }
                }

                if(hasResult&&resultKline != null) {
                    if (TradeConditionSync.lastResultCode == -1 || TradeConditionSync.lastResultCode == 0 || TradeConditionSync.lastResultCode == 2) {
                        //绘制
                        TradeDataManager.currentQuote = new TradeOrder(2, "", "", 0f, panelPrice+"", resultKline.getLineId());
                        //修改元素数据
                        TradeDataManager.currentKLineData = resultKline;
                        TradeConditionSync.lastResultCode = 2;
                        this.priceText = TradeUtils.formatDouble(panelPrice, decimalDigits);
                        this.hasSelection = true;
                        if(this.handler != null)
                            this.handler.sendEmptyMessage(51);
                        this.invalidate();
                    } else {
                        if (handler != null) {
                            Message msg = new Message();
                            msg.what = 47;
                            Bundle data = new Bundle();
                            data.putInt("whichType", 2);

                            data.putInt("whichLine", resultKline.getLineId());
                            msg.setData(data);
                            handler.sendMessage(msg);
                        }
                    }
                }
            }
            return true;
        }

        // gestureHandler gets the tap before the autoScale and popup handling below; if it takes
        // it, only a redraw follows.
        if(gestureHandler.interceptTap(event)){
            this.invalidate();
            return true;
        }

        // With autoScale off, the tap is not consumed and isDragging is not reset.
        if (autoScale){
            isDragging=false;
        }else {
            return false;
        }

        // A tap while positionHidden is set only closes the popup and marks a redraw; it does not
        // reach the click listener.
        if (this.positionHidden) {
            this.positionHidden = false;
            this.dismissPopup();
            redrawPending = true;
            this.invalidate();
        } else if (!dragLineMode&&!this.isOffsetDragEnabled) {
            // The click fires only in the band between splitRatio × chartBottom and chartBottom.
            // With ratio 0.7 and bottom 1000, y must be in (700, 1000).
            if (event.getY()  >this.chartRenderer.getSplitRatio()* this.chartRenderer.getChartBottom() && event.getY() < this.chartRenderer.getChartBottom()) {
                clickListener.onClick(null);
            }
        }
        return false;
    }
}
