/*
 * Extends the project's gallery base class with selection by title, a long-press hook and animated
 * stepping to the next or previous item. Selecting by value searches a title array for the first
 * equal entry and moves there through setSelection. In landscape every touch is consumed and
 * dropped. An ACTION_DOWN in an edge zone is declined, and all other touches go both to a
 * GestureDetector, whose only active callback is onLongPress, and to the base class.
 * slideWithAnimation posts an animation request on the EventBus before scrolling, then logs the
 * resulting selection.
 */
package com.dorrazo.bamboo.screen.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import app.common.log.AppLogger;
import app.quote.bean.BundleRequest;
import app.trade.login.TraderManager;
import app.trade.util.TradeConditionSync;
import app.draw.util.common.AppUtils;

import com.dorrazo.advanced.bambooutils.utils.PromptConfig;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.common.baseextend.BaseExtendGallery;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;

public class CyclicGallery extends BaseExtendGallery implements GestureDetector.OnGestureListener {
    /**
     * onLongPress casts this to Activity, so the long-press hook needs the gallery to be created
     * with an Activity context.
     */
    private Context context;
    /**
     * The name of a no-argument method looked up by reflection on the host Activity's own class.
     * getDeclaredMethod does not find inherited methods.
     */
    private String longPressMethodName = "clickEarlyWarning";
    private GestureDetector gestureDetector = null;

    public CyclicGallery(Context context) {
        super(context);
        gestureDetector = new GestureDetector(context, this);
        this.context = context;
        // Both constructors apply the same setup: fling turned off and a threshold ratio of 0.33
        // passed to the base class.
        setFlingEnabled(false);
        setThresholdRatio(0.33f);
    }

    public CyclicGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, this);
        this.context = context;
        setFlingEnabled(false);
        setThresholdRatio(0.33f);
    }

    /**
     * 通过data值选择当前item并滑动至
     */
    public void selectByValueAndScroll(String data, String[] groupTitles, boolean popString) {
        // Null data or null titles return at once. Null entries are skipped, and with duplicate
        // titles the first match wins. Unlike selectByValue, which always passes false, popString
        // goes straight to setSelection.
        if (data == null || groupTitles == null) return;
        int selectIndex = -1;
        for (int i = 0, titlesLen = groupTitles.length; i < titlesLen; i++) {
            if (groupTitles[i] != null && data.equals(groupTitles[i])) {
                selectIndex = i;
                break;
            }
        }
        if (selectIndex >= 0) {
            setSelection(selectIndex, popString);
        }
    }

    /**
     * Selects the first item whose title equals data; null input or no match changes nothing.
     */
    public void selectByValue(String data, String[] groupTitles) {
        if (data == null || groupTitles == null) return;
        int selectIndex = -1;
        for (int i = 0, titlesLen = groupTitles.length; i < titlesLen; i++) {
            if (groupTitles[i] != null && data.equals(groupTitles[i])) {
                selectIndex = i;
                break;
            }
        }
        if (selectIndex >= 0) {
            setSelection(selectIndex, false);
        }
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // Only a long press while index 1 is selected does anything; other indexes ignore it.
        int selected = getSelectedIndex();
        if (selected == 1) {
            AppLogger.flush();
            String cmd = "detail";
            AppLogger.logOperate("Command" + "|" + "C_CLP" + ":" + cmd);
            Method method;
            try {
                // The prompt is marked as shown before the lookup, so it counts as shown even if
                // the method is missing or throws.
                PromptConfig.markPromptShown("WarningSet");
                // 通过反射调用宿主Activity的预警入口方法
                method = ((Activity) context).getClass().getDeclaredMethod(longPressMethodName, (Class[]) null);
                method.invoke((Activity) context);
            } catch (SecurityException e1) {
            } catch (NoSuchMethodException e1) {
            } catch (IllegalArgumentException e2) {
            } catch (IllegalAccessException e3) {
            } catch (InvocationTargetException e4) {
            }

        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // The remaining gesture callbacks return false so the detector claims nothing. Scrolling
        // and flinging stay with the base class through super.onTouchEvent.
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // In landscape, returning true consumes the event, so neither the gesture detector nor the
        // base gallery sees it.
        if(!WatchChartTakeOrderActivity.isPortrait)
            return true;
        // Declining ACTION_DOWN means the gallery gets no further events of that gesture, which
        // leaves the edge touch to the views beneath.
        if (event.getAction() == MotionEvent.ACTION_DOWN &&
                isInEdgeZone((int) event.getX())) {
            return false;
        }
        // The detector sees the event first so it can time a long press, but its result is ignored
        // and the return value comes from the base class.
        gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    public void slideWithAnimation(boolean isSlideToLeft,boolean immediate,boolean popString,int budgetTimes){
        // The view count sent with the request is 4, or 5 while a trader is logged in and not
        // logging out.
        int changeNum = 4;
        if(TraderManager.loginBean != null&&!TraderManager.isLoggingOut)
            changeNum = 5;
        Bundle data = new Bundle();
        data.putInt("isValid", 1);
        data.putInt("changeViewNum", changeNum);
        // The position is taken before the scroll, while the log below reads mSelection after
        // scrollToNext or scrollToPrevious has run.
        data.putInt("position",mSelection);
        data.putBoolean("isNext",isSlideToLeft);

        BundleRequest request = new BundleRequest("AnimotionTag");
        request.setBundle(data);
        EventBus.getDefault().post(request);

        if (isSlideToLeft) {
            scrollToNext(immediate,popString,budgetTimes);
        } else {
            scrollToPrevious(immediate,popString,budgetTimes);
        }
        StringBuilder sb = AppUtils.newStringBuilder("C_SFSP:").append(mSelection);
        String cmd = sb.toString();
        // The flag is appended only when mSelection is a valid index into galleryFlags; otherwise
        // the log holds just the index.
        if(mSelection>=0&&mSelection<AppConstants.galleryFlags.length){
            cmd = AppUtils.newStringBuilderPair(cmd, ",flag:").append(AppConstants.galleryFlags[mSelection]).toString();
        }
        AppLogger.flush();
        AppLogger.logOperate("Command" + "|" + cmd);
        if(WatchChartTakeOrderActivity.isPortrait){
            TradeConditionSync.logFuncTimes(29);
        }else{
            TradeConditionSync.logFuncTimes(30);
        }
    }
}
