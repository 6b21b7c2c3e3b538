/*
 * Colours the status bar to match the activity theme's title bar background and picks light or
 * dark icons to contrast with it. apply and applyTheme both lead to applyStatusBarStyle, which
 * does nothing when disabled or below API 23. When the colour equals the light f8f8f8 resource,
 * dark icons are requested: on MIUI through a reflective extra flag plus the standard
 * light-status-bar flag, on devices with a smart bar through a reflective Meizu field only,
 * otherwise through the standard flag alone. Reflection and window errors are logged rather than
 * thrown.
 */
package c.h.c.d.theme.anim;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.draw.util.common.AppUtils;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.AppHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarTheme {

	/**
	 * Global switch that turns every call to applyStatusBarStyle into a no-op when false.
	 */
	public static boolean statusBarEnabled = true;

	public static void apply(Activity context) {
		applyStatusBarStyle(context);
	}

	public static void applyTheme(Activity context) {
		applyStatusBarStyle(context);
	}
	
	@SuppressLint("InlinedApi")
    public static void applyStatusBarStyle(Activity context) {
		// setStatusBarColor and SYSTEM_UI_FLAG_LIGHT_STATUS_BAR need API 23, so older versions
		// keep their default bar.
		if (!statusBarEnabled || Build.VERSION.SDK_INT < 23) {
			return;
		}
		
		try {
    		Window window = context.getWindow();
    		// A translucent status bar would ignore the colour set at the end, so that flag is
    		// cleared first.
    		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    		
    		// The window must draw the system bar backgrounds itself before setStatusBarColor has
    		// any effect.
    		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            
            TypedValue typedValue = new TypedValue();
            // With resolveRefs true, a colour reference is resolved, so typedValue.data holds the
            // final ARGB value.
            context.getTheme().resolveAttribute(R.attr.app_c_act_title_bar_bg, typedValue, true);
            int color = typedValue.data;
            // Only an exact match with the light f8f8f8 colour switches to dark icons; any other
            // colour takes the light-icon branch.
            if(color ==  context.getResources().getColor(R.color.color_white_f8f8f8)){
                if(AppHelper.isMiui()){
                    setMiuiDarkIcons(window, true);
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }else {
                    if(AppHelper.hasSmartBar()){
                        setMeizuDarkIcons(window,true);
                    }else{
                        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    }
                }
            }else{
                if(AppHelper.isMiui()){
                    setMiuiDarkIcons(window, false);
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }else {
                    if(AppHelper.hasSmartBar()){
                        setMeizuDarkIcons(window,false);
                    }else{
                        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    }
                }
            }
            // The colour is applied after the icon flags, on every branch, so the bar background
            // always follows the theme.
            window.setStatusBarColor(color);
		} catch (Exception e) {
		    // Any failure, including reflection errors, is only logged, and the activity keeps
		    // whatever bar state it had reached.
		    AppUtils.logConcatObject("设置状态栏异常：",e,"Exception","Other");
		}
	}

	/**
	 * 设置小米手机  状态栏图标颜色
	 * @return 设置成功为true
	 */
	public static boolean setMiuiDarkIcons(Window window, boolean dark) {
        boolean result = true;
        if (window != null) {
            // setExtraFlags is looked up on the runtime Window class, so it is found only where
            // that class has the method.
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                // The field is static, so the object passed to getInt is ignored.
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (dark) {
                    // setExtraFlags takes (value, mask): passing the flag as both sets that bit.
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//状态栏透明且黑色字体
                } else {
                    // A value of 0 with the flag as mask clears only that bit.
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                return result;
            } catch (Exception e) {
               AppUtils.logConcatObject("设置小米手机状态栏异常：",e,"Exception","Other");
            }
        }

        // false when the window is null or any reflective step throws; true only after the invoke
        // succeeds.
        return false;
    }

	/**
     * 设置魅族手机  状态栏图标颜色
     * @return 设置成功为true
     */
    public static boolean setMeizuDarkIcons(Window win, boolean dark) {
        boolean result = true;
            if (win != null) {
                try {
                    WindowManager.LayoutParams lp = win.getAttributes();
                    // Both fields are looked up on the platform LayoutParams class; if either is
                    // missing, the call falls to the catch and returns false.
                    Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                    Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                    darkFlag.setAccessible(true);
                    meizuFlags.setAccessible(true);
                    // The flag constant is static, so it is read with a null target, while
                    // meizuFlags is read from this window's params.
                    int bit = darkFlag.getInt(null);
                    int value = meizuFlags.getInt(lp);
                    if (dark) {
                        // OR sets just the dark-icon bit and AND with its complement clears it, so
                        // other bits in meizuFlags stay as they were.
                        value |= bit;
                    } else {
                        value &= ~bit;
                    }
                    meizuFlags.setInt(lp, value);
                    // The window applies the changed flags only once the params are set back on
                    // it.
                    win.setAttributes(lp);
                    return result;
                } catch (Exception e) {
                    AppUtils.logConcatObject("设置魅族手机状态栏异常：", e, "Exception", "Other");
                }

            }
            return false;
    }
	
	
}
