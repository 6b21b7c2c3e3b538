/*
 * A click listener that ignores every click.
 */
package com.dorrazo.bamboo.common.util;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
    }
}
