package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.widget.TextView;

import com.dorrazo.advanced.communication.market.struct.OrderListCacheJsonBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.TradingLogManager;
import com.dorrazo.bamboo.trans.option.BambooUtil;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import com.dorrazo.bamboo.wenhuaservice.BambooDorrazoService;

import c.h.c.c.bridge.DateUtils;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class TradingLogActivityTest {

    /** A record the service logged for the account today is listed under today on the log screen. */
    @Test
    public void listsTodaysLoggedRecord() throws Exception {
        logToday();
        assertTrue(listedToday("全部成交"));
    }

    /** With a day in the log, a tap on the date box opens the date choice (its month bar built from the log's days). */
    @Test
    public void dateBoxOpensTheDateChoice() throws Exception {
        logToday();
        TradingLogActivity screen = opened();
        screen.findViewById(R.id.layoutDate).performClick();
        assertTrue(screen.inputPopup.isShowing());
    }

    /** The date choice shows its calendar whole inside the popup, with none of the quick-order fields the popup's layout also holds. */
    @Test
    public void dateChoiceShowsItsCalendarWithoutOrderFields() throws Exception {
        logToday();
        TradingLogActivity screen = opened();
        screen.findViewById(R.id.layoutDate).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        android.view.View content = screen.inputPopup.getContentView();
        android.view.View calendar = content.findViewById(R.id.trade_log_calendarLayout);
        assertTrue(calendar.isShown() && calendar.getHeight() > 0 && calendar.getBottom() <= content.getHeight());
        assertTrue(!content.findViewById(R.id.handNumFastOrder).isShown() && !content.findViewById(R.id.editPriceFastOrderBankOTC).isShown());
    }

    /** The date choice's close control reads 关闭, and a finger tap on the word closes the choice. */
    @Test
    public void dateChoiceClosesByTheWordOfItsCloseControl() throws Exception {
        logToday();
        TradingLogActivity screen = opened();
        screen.findViewById(R.id.layoutDate).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        java.util.ArrayList<android.view.View> words = new java.util.ArrayList<android.view.View>();
        screen.inputPopup.getContentView().findViewsWithText(words, "关闭", android.view.View.FIND_VIEWS_WITH_TEXT);
        words.removeIf(v -> !v.isShown());
        assertEquals(1, words.size());
        int[] at = new int[2];
        words.get(0).getLocationInWindow(at);
        float x = at[0] + words.get(0).getWidth() / 2f, y = at[1] + words.get(0).getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        words.get(0).getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        words.get(0).getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, x, y, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertTrue(!screen.inputPopup.isShowing());
    }

    /** 查询 of yesterday lists yesterday and, by the list's load-more, today; each layout of the list is drawn as a phone draws after it, without a throw. */
    @Test
    public void queryOfAnotherDayDrawsItsList() throws Exception {
        TradingLogActivity screen = openedWithYesterday();
        final android.widget.ListView list = screen.tradinglogListView;
        list.getViewTreeObserver().addOnGlobalLayoutListener(() -> list.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(Math.max(list.getWidth(), 1), Math.max(list.getHeight(), 1), android.graphics.Bitmap.Config.ARGB_8888))));
        queryYesterday(screen, false);
        assertEquals(2, screen.adapterLog.getCount());
    }

    /** The list's load-more while 查询 reads yesterday (as its scroll may give it then) pages on from yesterday: today follows it. */
    @Test
    public void loadMoreDuringAQueryListsTheNextDay() throws Exception {
        TradingLogActivity screen = openedWithYesterday();
        queryYesterday(screen, true);
        assertEquals(2, screen.adapterLog.getCount());
    }

    /** 查询 of another day changes the list's days (the adapter's list) on the main thread only, as the list reads them there. */
    @Test
    public void queryChangesTheListedDaysOnTheMainThread() throws Exception {
        TradingLogActivity screen = openedWithYesterday();
        final java.util.List<Thread> changers = new java.util.ArrayList<Thread>();
        screen.mTradingLogList = new java.util.ArrayList<TradingLogActivity.DayLog>(screen.mTradingLogList) {
            @Override public boolean add(TradingLogActivity.DayLog d) { changers.add(Thread.currentThread()); return super.add(d); }
            @Override public void add(int i, TradingLogActivity.DayLog d) { changers.add(Thread.currentThread()); super.add(i, d); }
        };
        queryYesterday(screen, false);
        assertTrue(changers.size() > 0);
        assertEquals(java.util.Collections.nCopies(changers.size(), Looper.getMainLooper().getThread()), changers);
    }

    /** With yesterday and today listed, a finger drag up the list puts the day of its first shown row in the date box, without a throw. */
    @Test
    public void aDragOnTheListShowsTheDayOfItsFirstRow() throws Exception {
        for (int i = 1; i <= 5; i++) {
            log("D" + i, "全部成交", System.currentTimeMillis() - i * 60000L);
        }
        TradingLogActivity screen = openedWithYesterday();
        queryYesterday(screen, false);
        android.widget.ListView list = screen.tradinglogListView;
        drag(list, list.getWidth() / 2f, list.getHeight() - 10, -300);
        assertEquals(1, list.getFirstVisiblePosition());
        assertTrue(((TextView) screen.findViewById(R.id.textDate)).getText().toString().startsWith(screen.mTradingLogList.get(1).getDayLabel()));
    }

    /** With today listed and yesterday logged, a finger pull down that starts on today's record puts yesterday above it. */
    @Test
    public void aPullDownFromARecordLoadsTheDayBefore() throws Exception {
        TradingLogActivity screen = openedWithYesterday();
        android.widget.ListView list = screen.tradinglogListView;
        android.view.View record = ((android.view.ViewGroup) list.findViewById(R.id.trade_log_item_list)).getChildAt(0);
        int[] at = new int[2], from = new int[2];
        record.getLocationInWindow(at);
        list.getLocationInWindow(from);
        drag(list, at[0] - from[0] + 10, at[1] - from[1] + 5, 300);
        assertEquals(2, screen.adapterLog.getCount());
    }

    /** A finger put on the list at (x, y) and moved by dy in ten steps, lifted, then 2 s of the app's running */
    private static void drag(android.widget.ListView list, float x, float y, float dy) throws Exception {
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20 * i, android.view.MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 220, android.view.MotionEvent.ACTION_UP, x, y + dy, 0));
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
    }

    /** The log screen with a record of yesterday's and one of today's */
    private static TradingLogActivity openedWithYesterday() throws Exception {
        log("Y1", "昨日下单", System.currentTimeMillis() - 24L * 3600 * 1000);
        logToday();
        return opened();
    }

    /** Yesterday picked and 查询 tapped (with the list's load-more given at once if asked), then 2 s of the app's running */
    private static void queryYesterday(TradingLogActivity screen, boolean loadMore) throws Exception {
        screen.stringDate = DateUtils.formatMillis(System.currentTimeMillis() - 24L * 3600 * 1000, "yyyy-MM-dd");
        screen.findViewById(R.id.trade_log_inquire).performClick();
        if (loadMore) {
            screen.tradinglogListView.loadMore();
        }
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
    }

    /** The service logs a record (全部成交) for account 8001 now */
    private static void logToday() throws Exception {
        log("O1", "全部成交", System.currentTimeMillis());
    }

    /** The service logs a record of this text for account 8001 at this time */
    private static void log(String id, String text, long time) throws Exception {
        BambooDorrazoService.accountKey = "8001";
        TradingLogManager.setUserDirectory("8001");
        TradingLogManager.initLogDirectory(RuntimeEnvironment.getApplication());
        OrderListCacheJsonBean record = new OrderListCacheJsonBean();
        record.setTime(time);
        record.setId(id);
        record.setMsg(text);
        record.setUniqueId(id + "1");
        TradingLogManager.getInstance().enqueueLog(record, id + "1", false, 0, "", "");
        File dir = new File(TradingLogManager.logDir);
        for (int i = 0; i < 100 && !new File(dir, id + "1Json").exists(); i++) {
            Thread.sleep(50);
        }
    }

    /** 改价 (and 对价跟进, 平锁仓, 行权) logs through BambooUtil.startServiceRequest after the login has set the log folder: its entry is listed too, not written to a doubled folder */
    @Test
    public void listsAnActionLoggedAfterTheLogin() throws Exception {
        BambooDorrazoService.accountKey = "8001";
        TradingLogManager.setUserDirectory("8001"); // as the login's answers do
        TradingLogManager.initLogDirectory(RuntimeEnvironment.getApplication());
        File dir = new File(TradingLogManager.logDir);
        int before = dir.list().length;
        BambooUtil.startServiceRequest(RuntimeEnvironment.getApplication(), 45, "改价(m2605，2910 修改为 2912)");
        for (int i = 0; i < 60 && dir.list().length == before; i++) {
            Thread.sleep(50);
        }
        assertTrue(listedToday("改价(m2605，2910 修改为 2912)"));
    }

    /** The log screen lists one day, today, with a record of this text (records that earlier tests still write go there too) */
    private static boolean listedToday(String text) throws Exception {
        TradingLogActivity screen = opened();
        assertEquals(1, screen.adapterLog.getCount());
        boolean listed = false;
        for (OrderListCacheJsonBean today : screen.mTradingLogList.get(0).getRecords()) {
            listed |= text.equals(today.getMsg());
        }
        return listed;
    }

    /** The log screen, once it has read the log folder and lists a day */
    private static TradingLogActivity opened() throws Exception {
        BambooTradingService.currentContext = RuntimeEnvironment.getApplication(); // as after LogoActivity: the screen stays
        TradingLogActivity screen = Robolectric.buildActivity(TradingLogActivity.class).setup().get();
        for (int i = 0; i < 100 && screen.adapterLog.getCount() == 0; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        return screen;
    }

    /** The date box (layoutDate, which opens the date choice) holds the date it shows and the 查询 button. */
    @Test
    public void dateBoxHoldsItsDateAndTheQueryButton() {
        BambooDorrazoService.accountKey = "8001"; // its class set up here, not on the screen's reading thread
        com.dorrazo.bamboo.trans.service.BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
        TradingLogActivity screen = Robolectric.buildActivity(TradingLogActivity.class).setup().get();
        assertEquals(screen.findViewById(R.id.layoutDate), screen.findViewById(R.id.textDate).getParent());
        assertEquals("查询", ((TextView) screen.findViewById(R.id.trade_log_inquire)).getText().toString());
    }
}
