/*
 * Process-wide holder of the current interface mode. setMode ignores a repeat of the current
 * value; otherwise it logs a label for modes 0, 1 or 2, stores the mode and calls onModeChanged on
 * every listener that is still reachable. Listeners are held only through weak references, so
 * registering one does not keep it alive.
 */
package c.h.c.c.bridge;

import app.common.log.AppLogger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ThemeManager {

    /**
     * Starts at 0, so a first setMode(0) returns early and neither logs nor notifies.
     */
    private static int currentMode;

    private static Map<Integer, String> modeNames;

    private static ArrayList<WeakReference<ThemeListener>> listeners;

    /**
     * 获取当前模式
     */
    public static int getCurrentMode() {
        return currentMode;
    }

    /**
     * 通知页面，当前模式已经切换
     */
    public static interface ThemeListener {

        void onModeChanged(int newMode);

    }

    /**
     * 
     * removeListener(监听移除)   
     */
    public static void removeListener(ThemeListener listener) {
        if (listeners == null) {
            return;
        }
        // Only the first matching entry is removed, and the break also stops iteration right after
        // the list is changed, which would otherwise fail on the next step.
        for (WeakReference<ThemeListener> tl : listeners) {
            ThemeListener mTl = tl.get();
            if (mTl != null && mTl.equals(listener)) {
                listeners.remove(tl);
                break;
            }
        }
    }

    /**
     * 
     * addListener(监听进入)   
     */
    public static void addListener(ThemeListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<WeakReference<ThemeListener>>();
        }
        WeakReference<ThemeListener> wr = new WeakReference<ThemeListener>(listener);
        // Nothing prevents duplicates: a listener added twice is notified twice and needs two
        // removals.
        listeners.add(wr);
    }

    /**
     * 设置模式
     */
    public static void setMode(int mode, String from) {

        if (mode == currentMode) {
            return;
        }

        if (modeNames == null) {
            modeNames = new HashMap<Integer, String>();
            modeNames.put(0, "普通界面");
            modeNames.put(1, "期货相关界面");
            modeNames.put(2, "期权相关界面");
        }
        // Modes other than 0, 1 and 2 have no label and are logged as "null", but they are still
        // stored and sent to listeners.
        AppLogger.enqueueLog("App", "Other", "当前界面类型：" + modeNames.get(mode) + ", From : " + from);
        currentMode = mode;

        if (listeners != null) {
            // Entries whose listener has been collected are skipped here but stay in the list.
            for (WeakReference<ThemeListener> tlw : listeners) {
                ThemeListener tl = tlw.get();
                if (tl != null) {
                    tl.onModeChanged(mode);
                }
            }
        }
    }
}
