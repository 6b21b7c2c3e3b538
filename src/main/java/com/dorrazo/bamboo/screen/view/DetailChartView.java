/*
 * Shows the recent trades of one contract as a table drawn by QuoteTablePainter, and turns long
 * horizontal swipes into page changes of the surrounding gallery. setDetails builds the rows from
 * a whole batch of trade records. While tracking is on, addQuote then appends one row for each
 * live quote. Each row comes from createRow, which compares a record with the one before it, so
 * lastDetail always holds the baseline for the next quote. initColor writes the theme palette into
 * QuoteTablePainter's static fields, so the colours apply to every painter created after it runs,
 * not only to this view.
 */
package com.dorrazo.bamboo.screen.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.market.draw.QuoteTablePainter;
import c.h.c.c.bridge.DateUtils;
import app.serverip.ServerIpSelector;
import app.trade.login.TraderManager;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.struct.DetailedTransactionBean;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.io.ReportInfo;
import com.dorrazo.bamboo.screen.activity.MarketOptionActivity;
import com.dorrazo.bamboo.screen.common.CyclicGallery;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorView;
import com.dorrazo.bamboo.trans.option.MyApplication;

import java.util.ArrayList;

public class DetailChartView extends ColorView implements View.OnTouchListener, GestureDetector.OnGestureListener {
    /**
     * A new painter is created on every onDraw, so this field only holds the one for the latest
     * frame.
     */
    private QuoteTablePainter chartPainter;
    /**
     * The signed move of the last price against the previous record. It is kept across calls and
     * only rewritten when the price actually changes, so a quote at an unchanged price reuses the
     * earlier value when choosing a direction.
     */
    private float priceChange = 0f;
    private QuoteBean quote = null;
    private int marketId = -1;
    private int nameId = 0;
    private ArrayList<DetailedTransactionBean> details = new ArrayList<DetailedTransactionBean>();
    /**
     * These are the rows the painter draws, oldest first. With a baseline, each row's code, remark
     * and summary are deltas against the record before it.
     */
    private ArrayList<ReportInfo> chartItems = new ArrayList<ReportInfo>();
    /**
     * This is the baseline that the next quote is compared with. It stays null until setDetails
     * gets a non-empty list or addQuote runs once.
     */
    private DetailedTransactionBean lastDetail = null;
    private DetailedTransactionBean currentDetail = null;
    private Context context = null;
    private int backgroundColor = 0;
    private CyclicGallery gallery = null;
    /**
     * Set once a swipe has triggered a page change, so the rest of that same gesture does nothing.
     * onTouch clears it on ACTION_UP.
     */
    private boolean gestureLocked = false;
    private DisplayMetrics metrics = null;
    private float centerHeight = 0f;
    private int decimal = 0;
    private boolean portrait = true;
    private GestureDetector gestureDetector;
    private Handler handler = null;
    /**
     * addQuote ignores every quote while this is false.
     */
    public boolean tracking = false;

    public DetailChartView(Context context, DisplayMetrics metrics, float centerHeight, int decimal,  int marketId, int nameId, String accountNo, CyclicGallery gallery, Handler handler) {
        super(context);
        // This must run before setBackgroundColor below, because it is what fills backgroundColor
        // from the current theme.
        this.initColor();
        this.context = context;
        this.metrics = metrics;
        this.centerHeight = centerHeight;
        this.decimal = decimal;
        this.marketId = marketId;
        this.nameId = nameId;
        this.setBackgroundColor(backgroundColor);
        this.setOnTouchListener(this);
        this.gallery = gallery;
        this.handler = handler;
        gestureDetector = new GestureDetector(context, this);
    }

    /**
     * Replaces the rows with one per record. The first record gets a row with dashes and rank 2,
     * and each later record i+1 gets a row computed against record i, so a list of 3 records gives
     * 3 rows. A null or empty list leaves the old rows and baseline in place but still replaces
     * details and redraws.
     */
    public void setDetails(ArrayList<DetailedTransactionBean> list) {
        this.details = list;
        if(this.details != null) {
            if(this.details.size() > 0) {
                chartItems.clear();
                ReportInfo info = new ReportInfo();
                // The record's seq is formatted as a time for the row title. The price goes
                // through MarketOptionActivity.format using the current decimal count.
                info.setTitle(DateUtils.formatTime(Integer.valueOf(list.get(0).getSeq()) ));
                info.setSubtitle(MarketOptionActivity.format(MarketOptionActivity.format(list.get(0).getPrice(), decimal), decimal, 0));
                info.setRank(2);
                info.setCode("--");
                info.setRemark("--");
                info.setSummary("--");
                chartItems.add(info);
                for(int i = 0; i < list.size() - 1; i++) {
                    chartItems.add(createRow(list.get(i), list.get(i + 1)));
                }
                lastDetail = new DetailedTransactionBean();
                // The newest record becomes the baseline that the first live quote in addQuote is
                // compared with.
                lastDetail = list.get(list.size() - 1);
            }
        }
        invalidate();
    }

    public void clearChart() {
        chartItems = new ArrayList<ReportInfo>();
        details = new ArrayList<DetailedTransactionBean>();
        // The baseline is reset to an empty record rather than null. The next addQuote therefore
        // takes the branch that classifies direction, comparing against that record's default
        // fields.
        lastDetail = new DetailedTransactionBean();
        currentDetail = new DetailedTransactionBean();
        invalidate();
    }

    /**
     * A theme value of 1, which is also the default when none is stored, selects contract_bg_color
     * with light text and pure red and green for up and down. Any other value selects the white
     * palette. All painter colours are static, so this changes them for every QuoteTablePainter.
     */
    public void initColor() {
        if (ThemePrefs.getIntValue("theme", 1) == 1) {
            backgroundColor = getResources().getColor(R.color.contract_bg_color);
            QuoteTablePainter.borderColor = Color.argb(0xff, 0x99, 0, 0);
            QuoteTablePainter.textColor = getResources().getColor(R.color.color_white_f0f0f0);
            QuoteTablePainter.headerColor = getResources().getColor(R.color.color_white_aaaaaa);
            QuoteTablePainter.upColor = 0xffff0000;
            QuoteTablePainter.downColor = 0xff00ff00;
            QuoteTablePainter.backgroundColor = getResources().getColor(R.color.color_dark_414141);
            QuoteTablePainter.dividerColor = Color.rgb(0x99, 0x00, 0x00);
        }else{
            backgroundColor = getResources().getColor(R.color.color_white);
            QuoteTablePainter.borderColor = getResources().getColor(R.color.color_dark_bebebe);
            QuoteTablePainter.textColor = getResources().getColor(R.color.color_dark_303030);
            QuoteTablePainter.headerColor = getResources().getColor(R.color.color_dark_414141);
            QuoteTablePainter.upColor = Color.rgb(234, 84, 88);
            QuoteTablePainter.downColor = Color.rgb(15, 147, 99);
            QuoteTablePainter.backgroundColor = getResources().getColor(R.color.color_white_f0f0f0);
            QuoteTablePainter.dividerColor = getResources().getColor(R.color.color_dark_bebebe);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The painter captures the canvas, rows, quote and orientation as they are at this moment,
        // so it is rebuilt for each frame.
        chartPainter = new QuoteTablePainter(canvas, metrics, centerHeight, quote, chartItems, portrait, context);
        chartPainter.drawFrame();
        chartPainter.drawHeader();
        chartPainter.drawRows();
        super.onDraw(canvas);
    }

    /**
     * Every event is consumed by returning true, so the gesture detector sees the whole gesture.
     * Lifting the finger unlocks swipes for the next gesture.
     */
    public boolean onTouch(View v, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            gestureLocked = false;
        }
        return true;
    }

    public boolean onDown(MotionEvent e) {
        return false;
    }

    public void onLongPress(MotionEvent e) {
        // A long press only posts empty message 18 to the owner's handler.
        handler.sendEmptyMessage(18);
    }

    /**
     * The threshold is one third of the shorter screen side, measured from where the gesture
     * started (e1) to the current point. On a 1080x1920 screen that is 360 px. The method returns
     * true while unlocked even if the threshold is not yet reached, and false once a swipe has
     * fired.
     */
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (!gestureLocked) {
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;
            float lt = width;
            if(width >= height) {
                lt = height;
            }

            // A positive difference means the finger moved left. That case always slides the
            // gallery with its first argument true.
            if(e1.getX() - e2.getX() > lt / 3f) {
                gestureLocked = true;
                // 向左滑动
                gallery.slideWithAnimation(true, true, false, -1);
            }else if(e1.getX() - e2.getX() < -lt / 3f) {
            	// A rightward swipe only checks the session category when the server status is
            	// accepted and the trader is reconnecting but not logging out. Otherwise it simply
            	// slides the gallery with its first argument false.
            	if(ServerIpSelector.isStatusCodeAccepted())
            	{
            		if(TraderManager.isReconnecting && !TraderManager.isLoggingOut)
                	{
            			gestureLocked = true;
            			// These defaults are used for the category lookup when no quote has been
            			// set yet.
            			int cateCode = -1;//市场
            			int subCate = 0;//合约
            			if(quote != null) { 
            				cateCode = quote.getMarketId();
            				subCate = quote.getNameId();
            			}
            			String currentEntry = TradeUtils.getContractCategory(cateCode, subCate);
            			if(currentEntry.equals(ServerIpSelector.getTradeChannelId(TraderManager.sessionId)))
            			{
            				if(portrait) {
            					// 向右滑动(竖屏模式)
            					gallery.slideWithAnimation(false, true, false, -1);
            				}else{
            					// In landscape the gallery is not touched. Instead, message 43
            					// carries assignPosi 3, isNext false and forceAnim true to the
            					// handler. With a null handler the swipe is locked but nothing
            					// moves.
            					if(handler != null) {
            						Bundle bundle = new Bundle();
            						bundle.putInt("assignPosi", 3);
            						bundle.putBoolean("isNext", false);
            						bundle.putBoolean("forceAnim", true);
            						Message msg = handler.obtainMessage();
            						msg.what = 43;
            						msg.setData(bundle);
            						handler.sendMessage(msg);
            					}
            				}
            			}else{
            				if(portrait) {
            					// 向右滑动(竖屏模式)
            					gallery.slideWithAnimation(false, true, false, -1);
            				}else{
            					if(handler != null) {
            						Bundle bundle = new Bundle();
            						bundle.putInt("assignPosi", 3);
            						bundle.putBoolean("forceAnim", true);
            						bundle.putBoolean("isNext", false);
            						Message msg = handler.obtainMessage();
            						msg.what = 43;
            						msg.setData(bundle);
            						handler.sendMessage(msg);
            					}
            				}
            			}
                	}else{
                		gestureLocked = true;
                		// 向右滑动
                		gallery.slideWithAnimation(false, true, false, -1);
                	}
            	}else{
            		gestureLocked = true;
                    // 向右滑动
                    gallery.slideWithAnimation(false, true, false, -1);
            	}
            }
            return true;
        }
        return false;
    }

    public void onShowPress(MotionEvent e) {
    }

    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    public void setCenterHeight(float centerHeight) {
        // Only affects rows drawn after this point, since the painter reads centerHeight at each
        // draw.
        this.centerHeight = centerHeight;
    }

    public void setDecimal(int decimal) {
        this.decimal = decimal;
    }

    public void setMarketId(int marketId) {
		// createRow uses this only while no quote is set, because a quote's own market and
		// contract ids take precedence.
		this.marketId = marketId;
	}

    public void setNameId(int nameId) {
		this.nameId = nameId;
	}
    
    /**
     * Acts only on a real orientation change. Calling setPortrait(true, 300) while already in
     * portrait leaves centerHeight unchanged and does not redraw.
     */
    public void setPortrait(boolean isPortrait, float centerHeight) {
        if (isPortrait && portrait)
            return;
        if (!isPortrait && !portrait)
            return;
        portrait = isPortrait;
        this.centerHeight = centerHeight;
        invalidate();
    }

    public void setQuoteBean(QuoteBean quote) {
        // Does not redraw. The quote reaches the painter on the next draw and overrides marketId
        // and nameId in createRow.
        this.quote = quote;
    }

    @Override
    public void setTheme(Resources.Theme theme) {
        super.setTheme(theme);
        // Reapplies the palette for the new theme to both the view background and the shared
        // painter colours.
        this.initColor();
        this.setBackgroundColor(backgroundColor);
        this.requestLayout();
    }

    public void setTracking(boolean tracking) {
        if (this.tracking == tracking)
            return;
        this.tracking = tracking;
    }

    /**
     * Turns one quote into a record. The record takes seq, last price and cumulative volume, with
     * open interest stored as amount. Its direction is 0, 1 or 2, and it is appended as a new row.
     */
    public void addQuote(QuoteBean quote, int seq) {
    	if(!tracking) {
    		return;
    	}
        this.quote = quote;
        currentDetail = new DetailedTransactionBean();
        currentDetail.setSeq(seq);
        currentDetail.setPrice(quote.getLastPrice());
        currentDetail.setVolume(quote.getVolume());
        currentDetail.setAmount(quote.getOpi());
        if (lastDetail != null) {
        	// priceChange is updated only when the price moved. A quote that fails
        	// TradeUtils.hasValidQuote sets it to 0 instead.
        	if(quote.getLastPrice() != lastDetail.getPrice()) {
        		if( TradeUtils.hasValidQuote(quote)){         			
        			priceChange = quote.getLastPrice() - lastDetail.getPrice();
        		}else
        			priceChange= 0;
        	}
        }
        if (lastDetail != null) {
        	// The bid/ask midpoint decides the side. For example, bid 10.0 and ask 10.2 give 10.1,
        	// and a last price of 10.15 lies above it, so direction is 0. With bid 10.0 and ask 0
        	// the midpoint is 5.0, so 10.0 is above it, but the zero ask gives direction 1.
        	float centerPrice = quote.getBidPrice();
	        centerPrice = (quote.getAskPrice() + centerPrice) / 2;
	        // Trading at the upper or lower limit price counts as above or below the midpoint even
	        // when it equals the midpoint.
	        if (quote.getLastPrice() > centerPrice || quote.getLastPrice() == quote.getUpperLimitPrice()) {
	        	if(quote.getAskPrice() != 0)
	                currentDetail.setDirection(0);
	        	else
	        		 currentDetail.setDirection(1);
	        } else if (quote.getLastPrice() < centerPrice || quote.getLastPrice() == quote.getLowerLimitPrice()) {
	        	if(quote.getBidPrice() != 0)
	                currentDetail.setDirection(1);
	        	else 
	                currentDetail.setDirection(0);
	        } else {
	        	// A last price exactly at the midpoint falls back to the sign of the previous
	        	// price move, and 2 when there was no move.
	        	if(priceChange > 0)
	        		currentDetail.setDirection(0);
	        	else if(priceChange < 0)
	        		currentDetail.setDirection(1);
	        	else
	        		currentDetail.setDirection(2);
	        }
         
        } else {
            // Without a baseline there is nothing to compare with, so the row gets the neutral
            // direction 2.
            currentDetail.setDirection(2);
        }
        ReportInfo info = createRow(lastDetail, currentDetail);
        // When the list holds exactly MAX_DETAIL_COUNT - 1 rows, the oldest is dropped before the
        // append, so the size stays at that count.
        if (chartItems.size() == (AppConstants.MAX_DETAIL_COUNT - 1)) {
            chartItems.remove(0);
        }
        chartItems.add(info);
        if(lastDetail == null) {
            lastDetail = new DetailedTransactionBean();
        }
        // The new record becomes the baseline for the next quote.
        lastDetail = currentDetail;
        invalidate();
    }

    /**  
     * 生成内容方法
     */ 
    private ReportInfo createRow(DetailedTransactionBean from, DetailedTransactionBean to) {
        // The title and subtitle come from the later record. With a baseline, code is the volume
        // delta, remark is the amount delta, summary is a label picked from direction and the
        // deltas, and rank carries the direction.
        ReportInfo info = new ReportInfo();
        info.setTitle(DateUtils.formatTime(Integer.valueOf(to.getSeq()) ));
        info.setSubtitle(MarketOptionActivity.format(MarketOptionActivity.format(to.getPrice(), decimal), decimal, 0));
        if (from != null) {
        	// Volume and amount are cumulative, so each row shows the change between the two
        	// records.
        	float volume = (to.getVolume() - from.getVolume());
        	
        	int tempNameId = nameId;
    	    int tempMarketId = marketId;
    	    if(quote != null){
    	    	tempNameId = quote.getNameId();
    	    	tempMarketId = quote.getMarketId();
    	    }
    	    // For contracts that TradeUtils.isPresetContract accepts, the volume delta is shown
    	    // divided by 100. A delta of 500 is displayed as 5.
    	    if(TradeUtils.isPresetContract(tempMarketId, tempNameId)){
    	    	info.setCode(TradeUtils.formatFloatPlain(volume / 100, 0));
    	    }else{
    	    	info.setCode(TradeUtils.formatFloatPlain(volume, 0));
    	    }
            float amount = (to.getAmount() - from.getAmount());
            info.setRemark(TradeUtils.formatFloatPlain(amount, 0));
            volume = Math.abs(volume);
            amount = Math.abs(amount);
            // Labels depend on direction, the sign of the amount delta, and whether its size
            // equals the volume delta. Take direction 0 and volume delta 10: amount delta +10
            // gives two_open, +4 gives many_open, -4 gives empty_flat, and 0 gives many_change.
            // With direction 1, +4 gives empty_open and -4 gives many_flat.
            if(to.getDirection() != 2 && (to.getAmount() - from.getAmount()) > 0 && amount == volume){
                info.setSummary(MyApplication.getAppContext().getResources().getString(R.string.two_open));
            }else if(to.getDirection() != 2 && (to.getAmount() - from.getAmount()) < 0 && amount == volume){
            	info.setSummary(MyApplication.getAppContext().getResources().getString(R.string.two_flat));
            }else if(to.getDirection() == 0 && (to.getAmount() - from.getAmount()) > 0 && amount != volume){
                info.setSummary(MyApplication.getAppContext().getResources().getString(R.string.many_open));
            }else if(to.getDirection() == 1 && (to.getAmount() - from.getAmount()) > 0 && amount != volume){
            	info.setSummary(MyApplication.getAppContext().getResources().getString(R.string.empty_open));
            }else if(to.getDirection() == 0 && (to.getAmount() - from.getAmount()) < 0 && amount != volume){
            	info.setSummary(MyApplication.getAppContext().getResources().getString(R.string.empty_flat));
            }else if(to.getDirection() == 1 && (to.getAmount() - from.getAmount()) < 0 && amount != volume){
            	info.setSummary(MyApplication.getAppContext().getResources().getString(R.string.many_flat));
            }else if(to.getDirection() == 0 && (to.getAmount() - from.getAmount()) == 0){
            	info.setSummary(MyApplication.getAppContext().getResources().getString(R.string.many_change));
            }else if(to.getDirection() == 1 && (to.getAmount() - from.getAmount()) == 0){
            	info.setSummary(MyApplication.getAppContext().getResources().getString(R.string.empty_change));
            }else if(to.getDirection() == 2){
            	info.setSummary("--");
            }else{
            	info.setSummary("");
            }
        } else {
            // The opening row has no baseline, so its deltas and summary are shown as dashes.
            info.setCode("--");
            info.setRemark("--");
            info.setSummary("--");
        }
        info.setRank(to.getDirection());
        return info;
    }
}
