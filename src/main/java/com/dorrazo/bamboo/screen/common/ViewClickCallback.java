/*
 * Single-method callback that receives the view a click acted on.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.View;

public interface ViewClickCallback {

    void onViewClick(View v);

}
