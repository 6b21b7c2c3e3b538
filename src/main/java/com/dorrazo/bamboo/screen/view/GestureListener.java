/*
 * Gesture callbacks for ScaleImageView: a confirmed single tap, double tap and long press each
 * notify their listener, if one is set, with type 1, 2 or 3. A double tap also toggles zoom at the
 * touch point.
 */
package com.dorrazo.bamboo.screen.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class GestureListener extends GestureDetector.SimpleOnGestureListener {
    final ScaleImageView view;

    GestureListener(ScaleImageView iv) {
        view = iv;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (view.doubleTapListener != null) {
            view.doubleTapListener.onTap(view, 2);
        }

        view.doubleTapZoom((int) e.getX(), (int) e.getY());
        // Zooming does not clamp translation by itself, so the offsets are fixed right after.
        view.fixTranslation();
        return super.onDoubleTap(e);
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (view.longPressListener != null) {
            view.longPressListener.onTap(view, 3);
        }

        super.onLongPress(e);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e){
        if (view.singleTapListener != null) {
            view.singleTapListener.onTap(view, 1);
        }

        return super.onSingleTapConfirmed(e);
    }
}
