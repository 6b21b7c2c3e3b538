/*
 * Runnable that undoes the keyboard layout set by the touch listener. It removes the dialog's
 * bottom padding while keeping 2 dp sides, resets the window's vertical margin and applies the
 * parameters.
 */
package com.dorrazo.bamboo.screen.fragment;

import com.dorrazo.advanced.common.utils.DeviceInfo2;

/**
 * 延迟运行的runnable，恢复窗口布局
 */
class WindowLayoutRunnable implements Runnable {

    final KeyboardPopupDismissListener runner;

    WindowLayoutRunnable(KeyboardPopupDismissListener keyboardPopupDismissListener) {
        this.runner = keyboardPopupDismissListener;
    }

    @Override
    public void run() {
        // The dialog, window and params are reached through the dismiss listener and then its
        // touch listener.
        this.runner.runner.popup.setContentPadding((int) ((DeviceInfo2.getDisplayMetrics2(this.runner.runner.fragment.getActivity().getWindow().getContext()).density * 2.0f) + 0.5f), 0, (int) ((DeviceInfo2.getDisplayMetrics2(this.runner.runner.fragment.getActivity().getWindow().getContext()).density * 2.0f) + 0.5f), 0);
        // Height times 0.0f is always 0, so the margin returns to zero whatever the screen height.
        this.runner.runner.params.verticalMargin = (((float) DeviceInfo2.getDisplayMetrics2(this.runner.runner.fragment.getActivity().getWindow().getContext()).heightPixels) * 0.0f);
        this.runner.runner.window.setAttributes(this.runner.runner.params);
    }
}
