/*
 * A text view whose setText reads a four-character prefix from the text, uses it to choose a text
 * colour and a background for the parent view, and shows the rest of the text. The literal text
 * "gone" hides the view. The colours are static fields reloaded from the "theme" preference by
 * each constructor and by setTheme, so the most recent load applies to every instance.
 */
package com.dorrazo.bamboo.screen.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.view.AutoZoomTextView;

public class ContractInfoTextView extends AutoZoomTextView {

    /**
     * Static: shared by all instances and overwritten whenever any instance runs setupSingleLine.
     */
    public static int upColor;
    public static int flatColor;
    public static int downColor;
    public static int warningColor;
    public static int greenHighlightColor;
    public static int redHighlightColor;
    public static int downBackgroundColor;
    public static int downTextColor;
    public static int upBackgroundColor;
    public static int upTextColor;

    public ContractInfoTextView(Context context) {
        super(context);
        setupSingleLine();
    }

    public ContractInfoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupSingleLine();
    }

    /**
     * When ThemePrefs returns 1 for "theme", the first palette is used, including some hard-coded
     * colours; any other value selects the second palette.
     */
    public void setupSingleLine() {
        if (ThemePrefs.getIntValue( "theme", 1) == 1) {
            // An opaque ARGB literal, not a resource lookup.
            upColor = 0xff00ff00;
            flatColor = getResources().getColor(R.color.color_dark_aaaaaa);
            downColor = getResources().getColor(R.color.color_red_e60000);
            downBackgroundColor = Color.rgb(218, 54, 55);
            downTextColor = Color.rgb(237, 233, 217);
            upBackgroundColor = Color.rgb( 61, 182, 101 );
            upTextColor = Color.rgb(237, 233, 217);
            warningColor = getResources().getColor(R.color.color_yellow_f0c010);
            greenHighlightColor = getResources().getColor(R.color.color_green_12c24c);
            redHighlightColor = getResources().getColor(R.color.color_red_ff4242);
        } else {
            upColor = getResources().getColor(R.color.color_green_0f9363);
            flatColor = getResources().getColor(R.color.color_dark_303030);
            downColor = getResources().getColor(R.color.color_red_ea5458);
            downBackgroundColor = Color.rgb(234, 84, 88);
            downTextColor = getResources().getColor(R.color.color_white);
            upBackgroundColor = Color.rgb( 15, 147, 99 );
            upTextColor = getResources().getColor(R.color.color_white);
            warningColor = getResources().getColor(R.color.color_dark_646363);
            greenHighlightColor = getResources().getColor(R.color.color_green_0f9363);
            redHighlightColor = getResources().getColor(R.color.color_red_ea5458);
        }
    }

    /**
     * Example: "0***12.5" has a first pair "0*", so it gets upColor and the text becomes "12.5";
     * its second pair "**" clears the parent background to 0. "0**112.5" instead gets the down
     * background and downTextColor, which overrides upColor. Text shorter than 5 characters shows
     * as empty.
     */
    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        String tmp = text.toString();
        // Any other text makes the view visible again, so "gone" does not stick across later
        // calls.
        if(tmp.equals("gone")) {
            this.setVisibility(View.GONE);
        } else {
            this.setVisibility(View.VISIBLE);
            if (tmp.length() != 0 && tmp.length() >= 5) {
                String codePair = tmp.substring(0, 2);
                if("0*".equals(codePair)) {
                    setTextColor(upColor);
                    // The four-character prefix is removed only when the first pair matches one of
                    // these six codes; otherwise the full text is shown.
                    text = text.subSequence(4, text.length());
                } else if("1*".equals(codePair)) {
                    setTextColor(flatColor);
                    text = text.subSequence(4, text.length());
                } else if("**".equals(codePair)) {
                    setTextColor(downColor);
                    text = text.subSequence(4, text.length());
                } else if("2*".equals(codePair)) {
                    setTextColor(warningColor);
                    text = text.subSequence(4, text.length());
                } else if("*+".equals(codePair)) {
                    setTextColor(redHighlightColor);
                    text = text.subSequence(4, text.length());
                } else if("0-".equals(codePair)) {
                    setTextColor(greenHighlightColor);
                    text = text.subSequence(4, text.length());
                }

                // The second pair is checked on its own and can override the text colour set
                // above; an unmatched pair leaves the parent background unchanged.
                codePair = tmp.substring(2, 4);
                if("**".equals(codePair)) {
                    ((View)getParent()).setBackgroundColor(0);
                } else if("*1".equals(codePair)) {
                    ((View)getParent()).setBackgroundColor(downBackgroundColor);
                    setTextColor(downTextColor);
                } else if("*2".equals(codePair)) {
                    ((View)getParent()).setBackgroundColor(upBackgroundColor);
                    setTextColor(upTextColor);
                }
            } else {
                text = "";
            }
        }
        super.setText(text, type);
    }

    @Override
    public void setTheme(Resources.Theme theme) {
        // The new palette only affects later setText calls, because colours already applied to the
        // current text are not recomputed here.
        super.setTheme(theme);
        setupSingleLine();
        requestLayout();
    }
}
