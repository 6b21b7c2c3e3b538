/*
 * Marks the "BillReport" prompt as shown through PromptConfig whenever the popup closes; the
 * PopupManager passed to the constructor is not kept.
 */
package com.dorrazo.bamboo.screen.common;

import android.widget.PopupWindow;

import com.dorrazo.advanced.bambooutils.utils.PromptConfig;

class BillReportDismissListener implements PopupWindow.OnDismissListener
{
    BillReportDismissListener(PopupManager helper)
    {
    }

    @Override
    public void onDismiss()
    {
        PromptConfig.markPromptShown("BillReport");
    }
}
