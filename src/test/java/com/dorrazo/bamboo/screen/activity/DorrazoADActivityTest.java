package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DorrazoADActivityTest {

    /** With no ad to show, the start-up ad screen lays out its video view unsized and closes at once. */
    @Test
    public void noAdClosesTheAdScreen() {
        DorrazoADActivity activity = Robolectric.buildActivity(DorrazoADActivity.class).setup().get();
        assertTrue(activity.isFinishing());
    }
}
