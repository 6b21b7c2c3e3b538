/*
 * Makes ClickableSpan links inside a TextView respond to touch. It maps the touch point to a
 * character offset and fires the first span covering that offset when the finger lifts. It returns
 * true for down and up events over a span, so the view consumes them, and false for everything
 * else.
 */
package com.dorrazo.bamboo.sets;

import android.text.Layout;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

class ClickableSpanTouchListener implements View.OnTouchListener  {

    ClickableSpanTouchListener(SettingAdapter adapter)
    {

    }

    @Override
    public boolean onTouch(View widget, MotionEvent event) {
        boolean bClicked = false;
        TextView tv = (TextView)widget;
        CharSequence text = tv.getText();
        Spannable sp = Spannable.Factory.getInstance().newSpannable(text);
        Layout layout;
        int action = event.getAction();
        if(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN)
        {
            // Converts view coordinates to layout coordinates by subtracting the padding and
            // adding the scroll. For example, x=50 with 10 padding and no scroll becomes 40.
            int x = (int)(event.getX());
            int y = (int)(event.getY());
            x -= tv.getTotalPaddingLeft();
            y -= tv.getTotalPaddingTop();
            x += tv.getScrollX();
            y += tv.getScrollY();
            layout = tv.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            ClickableSpan[] arrayOfSpan = sp.getSpans(off, off, ClickableSpan.class);
            if(arrayOfSpan.length != 0)
            {
                // A down event over a span returns true without clicking, so the following up
                // event reaches this listener and triggers onClick.
                if(action == MotionEvent.ACTION_UP)
                    arrayOfSpan[0].onClick(tv);
                bClicked = true;
            } else
            {
                bClicked = false;
            }
        } else
        {
            bClicked = false;
        }
        return bClicked;
    }
}
