package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertEquals;

import android.util.TypedValue;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.sets.TradeOrderSureSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityThemeTest {

    private static int textColor(BaseActivity activity) {
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(R.attr.app_cont_text_color, value, true);
        return value.data;
    }

    /** A screen opens in the dark theme on first start; the theme switch restyles the open screen. */
    @Test
    public void theThemeSwitchIsSavedAndRestylesTheOpenScreen() {
        BaseActivity activity = Robolectric.buildActivity(TradeOrderSureSettingActivity.class).setup().get();
        assertEquals(1, ThemePrefs.getIntValue("theme", 0));
        assertEquals(0xffdcdcdc, textColor(activity));

        activity.changeTheme(false);
        assertEquals(0xff414141, textColor(activity));
    }

    /** A display setting changed under the light theme is kept for the light theme only. */
    @Test
    public void aDisplaySettingIsKeptPerTheme() {
        ThemePrefs.saveInt("theme", 2);
        ThemePrefs.setCurrentThemeValue("downLineStyleKey", "0");
        assertEquals("0", ThemePrefs.getCurrentThemeValue("downLineStyleKey"));
        assertEquals("1", ThemePrefs.getThemeValue("downLineStyleKey", 1));
        assertEquals("1", ThemePrefs.getCurrentThemeValue("upLineStyleKey"));
    }
}
