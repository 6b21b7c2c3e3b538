package com.dorrazo.bamboo.sets;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.SeekBar;

import app.core.common.PrefUtils;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class SettingMarketHintActivityTest {

    /** Dragging the deviation bar to its end saves 100%, the value the order confirmation reads. */
    @Test
    public void draggingTheBarSavesThePercent() {
        BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
        SettingMarketHintActivity a = Robolectric.buildActivity(SettingMarketHintActivity.class).setup().visible().get();
        SeekBar bar = a.hintSeekBar;
        long t = SystemClock.uptimeMillis();
        float x = bar.getWidth(), y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(100, PrefUtils.readIntPref("deviateMarketHintValue", 1));
    }
}
