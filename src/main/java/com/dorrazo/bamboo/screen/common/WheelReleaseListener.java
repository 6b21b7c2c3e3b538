/*
 * Calls the host's updateOrderTime with 1 on every wheel change, regardless of which wheel moved
 * or its old and new values.
 */
package com.dorrazo.bamboo.screen.common;

import com.dorrazo.bamboo.screen.common.wheel.OnWheelChangedListener;
import com.dorrazo.bamboo.screen.common.wheel.WheelView;

class WheelReleaseListener implements OnWheelChangedListener
{
    final PanelHost           host;

    WheelReleaseListener(PanelHost agent)
    {
        this.host = agent;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue)
    {
        this.host.updateOrderTime(1);
    }

}
