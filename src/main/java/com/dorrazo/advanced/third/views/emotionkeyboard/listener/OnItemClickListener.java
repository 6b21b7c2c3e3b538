/*
 * Callback for a click on a view at a given position.
 */
package com.dorrazo.advanced.third.views.emotionkeyboard.listener;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
