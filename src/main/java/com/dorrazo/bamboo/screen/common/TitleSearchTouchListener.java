/*
 * Reacts to touches on the search field. When the layout has display items, it makes the field
 * focusable and focused, calls the cancel callback with onCancel(false) and sets a hint based on
 * the search type. Without display items, it only calls the callback.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.MotionEvent;
import android.view.View;

import com.dorrazo.bamboo.R;

class TitleSearchTouchListener implements View.OnTouchListener {
    final TitleSearchLayout titleSearchLayout;

    TitleSearchTouchListener(TitleSearchLayout titleSearchLayout) {
        this.titleSearchLayout = titleSearchLayout;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (titleSearchLayout.displayItems != null) {
            // Both focusable flags are set before requestFocus, because a view that is not
            // focusable in touch mode would not take focus from a touch.
            titleSearchLayout.searchEdit.setFocusable(true);
            titleSearchLayout.searchEdit.setFocusableInTouchMode(true);
            titleSearchLayout.searchEdit.requestFocus();
            titleSearchLayout.searchEdit.findFocus();
            if (titleSearchLayout.cancelCallback!=null) {
                titleSearchLayout.cancelCallback.onCancel(false);
            }
            // Search type "Q" also shows the cancel button, "SEARCH" only changes the hint, and
            // any other type keeps the current hint. searchType must not be null here, or equals
            // throws.
            if(titleSearchLayout.searchType.equals("Q")){
                titleSearchLayout.cancelButton.setVisibility(View.VISIBLE);
                titleSearchLayout.searchEdit.setHint(R.string.agency_title_search);
            }else if(titleSearchLayout.searchType.equals("SEARCH")){
                titleSearchLayout.searchEdit.setHint(R.string.global_title_search);
            }

        } else {
            if (titleSearchLayout.cancelCallback!=null) {
                titleSearchLayout.cancelCallback.onCancel(false);
            }
        }
        // Returning false leaves the event unconsumed, so the field still gets its normal touch
        // handling.
        return false;
    }
}
