/*
 * Shows short prompts in three ways. The first is a plain Toast built from a Bundle. The second is
 * a FloatPromptView added as an overlay window a quarter of the screen height above the bottom.
 * The third is a FloatPromptView added to the current activity's decor view. Each prompt view is
 * kept once created: a later call either updates it in place when shouldReplace is true, or
 * reports the previous prompt to the dismiss callback, takes the view off and puts it back.
 * lastPlayType links the calls, since each show records its playType and the next replacement or
 * removeViews reports it.
 */
package com.dorrazo.bamboo.screen.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.AppForegroundUtil;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import app.draw.util.common.AppUtils;

/**
 * 持续在应用内的提示框管理器
 */
public class MiniToastManager {
    private static MiniToastManager instance;
    /**
     * Starts at 0 and is changed only by nextSequence.
     */
    private int sequence;

    /**
     * 获取单例对象实例
     */
    public static MiniToastManager getInstance() {
        if (instance == null) {
            instance = new MiniToastManager();
        }
        return instance;
    }

    public MiniToastManager() {
    }

    /**
     * Given to every FloatPromptView this manager creates.
     */
    public Handler handler = new MessageHandler((this));

    ////对外接口//////////////////////////////////////////////////////////////////////////////

    private Toast toast;

    /**
     * A missing or empty minMsg shows nothing.
     */
    public void showToast(Context context, Bundle bundle) {
        String toastMsg = bundle.getString("minMsg", "");
        if ("".equals(toastMsg)) {
            return;
        }
        int bg = bundle.getInt("minMsgBackGround", 0);

        final int bgId;
        if (ThemePrefs.getIntValue("theme", 1) == 1) {
            // A minMsgBackGround of 0 gives the blue background in both themes. Any other value
            // gives red, using the light red variant when the theme is not 1.
            bgId = (bg == 0) ? R.drawable.ic_float_prompt_blue_bg : R.drawable.ic_float_prompt_bg_red;
        } else {
            bgId = (bg == 0) ? R.drawable.ic_float_prompt_blue_bg : R.drawable.ic_float_prompt_bg_red_light;
        }
        int textSizeInt = bundle.getInt("minMsgTextSize", 12);
        int textColorId = bundle.getInt("minMsgTextColor", R.color.color_white);
        // 1 and 0 match Toast.LENGTH_LONG and Toast.LENGTH_SHORT.
        int showTime = bundle.getBoolean("minMsgTimeLong", false) ? 1 : 0;

        DisplayMetrics dm = new DisplayMetrics();
        WindowManager winMgr = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
        winMgr.getDefaultDisplay().getMetrics(dm);

        int mWindowY = dm.heightPixels / 4;
        // The size is scaled by density and capped at 18. For example, 12 at density 3.0 gives 36,
        // which is capped to 18, while 12 at density 1.0 stays 12.
        int textSize = (int) (textSizeInt * dm.density);
        if (textSize > 18) {
            textSize = 18;
        }
        // 12 density-independent pixels converted to pixels.
        int textPadding = (int) (12 * dm.density);


        TextView viewToast = new TextView(context);
        viewToast.setText(toastMsg);
        viewToast.setGravity(Gravity.CENTER);
        viewToast.setBackgroundResource(bgId);
        TradeUtils.setTextSize(viewToast, textSize);
        viewToast.setPadding(textPadding, textPadding, textPadding, textPadding);
        AppUtils.setTextColorFromContext(context, textColorId, viewToast);

        // Unless minMsgNeedNewToast is set, the same Toast object is given the new view and shown
        // again.
        boolean needNewToast = bundle.getBoolean("minMsgNeedNewToast", false);
        if (toast == null || needNewToast) {
            toast = new Toast(context);
        }
        toast.setView(viewToast);
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, mWindowY);
        toast.setDuration(showTime);
        toast.show();
    }

    /////内部功能///////////////////////////////////////////////////////////////////////////////////

    public int nextSequence() {
        // Returns 1, 2, …, 65535, then wraps back to 1, so 0 is never returned.
        if (sequence >= 65535) {
            sequence = 1;
        } else {
            sequence++;
        }
        return sequence;
    }

    private WindowManager windowManager;
    /**
     * Filled when topView is first created and reused every time the view is added again.
     */
    private WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
    /**
     * Created with 2, while bottomView is created with 1. These are the same numbers removeViews
     * takes for top and bottom.
     */
    private FloatPromptView topView;

    /**
     * Decor view of the activity that bottomView was last added to.
     */
    private ViewGroup decorContainer;
    private FrameLayout.LayoutParams bottomParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    private FloatPromptView bottomView;

    /**
     * Holds the playType of the last shown prompt. It is what dismissCallback receives.
     */
    private int lastPlayType;

    /**
     * 在应用内最顶层显示提示框
     */
    public void showWindowToast(Context context, String message, int notifyId,
                                boolean shouldReplace, int bgRes, int noneBgRes, int style,
                                boolean combine, String actionText, int reminder, int holdIcon, int playType) {
        // In the background nothing is shown, and lastPlayType keeps its previous value.
        if (AppForegroundUtil.isAppInBackground("showMyMinToast")) {
            return;
        }

        if (windowManager == null) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }

        // bgRes, noneBgRes and style reach the constructor only here. Later calls pass only bgRes,
        // through show.
        if (topView == null) {

            topView = new FloatPromptView(context, handler, 2, bgRes, noneBgRes, style);

            windowParams.x = 0;
            windowParams.y = DeviceInfo2.displayMetrics.heightPixels / 4;
            windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            windowParams.gravity = Gravity.BOTTOM;
            windowParams.format = PixelFormat.TRANSLUCENT;
            windowParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            // TYPE_APPLICATION_OVERLAY from API 26 and TYPE_PHONE before it. Both are windows
            // drawn over other apps.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                windowParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            }
            windowParams.windowAnimations = R.style.miniPopupAnim;
            windowManager.addView(topView, windowParams);
            topView.show(message, notifyId, bgRes, combine, actionText, reminder, holdIcon);
        } else if (shouldReplace) {
            topView.show(message, notifyId, bgRes, combine, actionText, reminder, holdIcon);
        } else {
            // The callback receives the previous prompt's playType before that prompt's view is
            // taken off. A removal error, such as the view not being attached, is ignored.
            if (dismissCallback != null) {
                dismissCallback.onDismiss(lastPlayType);
            }
            try {
                windowManager.removeView(topView);
            } catch (Exception ignored) {
            }
            windowManager.addView(topView, windowParams);
            topView.show(message, notifyId, bgRes, combine, actionText, reminder, holdIcon);
        }
        // Recorded after showing, so it describes the prompt now on screen.
        lastPlayType = playType;
    }

    public void showBottomToast(Context context, String message, int notifyId,
                                boolean shouldReplace, int bgRes, int noneBgRes, int style,
                                boolean combine, String actionText, int reminder, int holdIcon, int playType) {
        if (AppForegroundUtil.isAppInBackground("showMyMinToast")) {
            return;
        }

        if (bottomView == null) {
            bottomView = new FloatPromptView(context, handler, 1, bgRes, noneBgRes, style);

            bottomParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            bottomParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            bottomParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            bottomParams.bottomMargin = DeviceInfo2.displayMetrics.heightPixels / 4;
            // The view attaches to the activity held by BambooTradingService.currentContext. If
            // that is null, the view is still created and given its message, but it is not
            // attached anywhere.
            Activity activity = (Activity) BambooTradingService.currentContext;
            if (activity != null) {
                decorContainer = (ViewGroup) activity.getWindow().getDecorView();
                decorContainer.addView(bottomView, bottomParams);
            }
            bottomView.show(message, notifyId, bgRes, combine, actionText, reminder, holdIcon);
        } else if (shouldReplace) {
            bottomView.show(message, notifyId, bgRes, combine, actionText, reminder, holdIcon);
        } else {
            if (dismissCallback != null) {
                dismissCallback.onDismiss(lastPlayType);
            }
            try {
                if (decorContainer != null) {
                    // The view is removed from the container it was last added to, then attached
                    // to the current activity's decor, which may be a different activity.
                    decorContainer.removeView(bottomView);
                }
            } catch (Exception ignored) {
            }

            Activity activity = (Activity) BambooTradingService.currentContext;
            if (activity != null) {
                decorContainer = (ViewGroup) activity.getWindow().getDecorView();
                decorContainer.addView(bottomView, bottomParams);
            }
            bottomView.show(message, notifyId, bgRes, combine, actionText, reminder, holdIcon);
        }
        lastPlayType = playType;
    }

    /**
     * 移除提示框
     *
     * @param position 0为全部移除，1为移除底部，2为移除顶部
     */
    public void removeViews(int position) {
        // The callback fires with lastPlayType even when no view is present. Exceptions are
        // swallowed, and a throw inside the bottom removal skips the nulling that follows.
        try {
            if (dismissCallback != null) {
                dismissCallback.onDismiss(lastPlayType);
            }
            // Position 0 covers both views. A value other than 0, 1 or 2 only fires the callback.
            if (position == 0 || position == 1) {
                if (bottomView != null && decorContainer != null) {
                    decorContainer.removeView(bottomView);
                }
                // The reference is dropped even if there was no container, so the next
                // showBottomToast creates a fresh view.
                bottomView = null;
            }
            if (position == 0 || position == 2) {
                if (topView != null && windowManager != null) {
                    try {
                        windowManager.removeView(topView);
                    } catch (Exception ignored) {
                    }
                }
                topView = null;
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Receives lastPlayType.
     */
    public interface DismissCallback {
        void onDismiss(int nId);
    }

    /**
     * Only one callback is held, and setting a new one replaces it.
     */
    private DismissCallback dismissCallback;

    public void setDismissCallback(DismissCallback callback) {
        dismissCallback = callback;
    }

    public void clearDismissCallback() {
        dismissCallback = null;
    }
}
