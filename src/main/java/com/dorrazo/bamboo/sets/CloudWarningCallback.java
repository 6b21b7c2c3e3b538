/*
 * Implements MarketChangeManager.UpdateListener for CloudWarningRetainActivity and declares no
 * fields or methods of its own.
 */
package com.dorrazo.bamboo.sets;

import com.dorrazo.bamboo.common.util.MarketChangeManager;

class CloudWarningCallback implements MarketChangeManager.UpdateListener {
    CloudWarningCallback(CloudWarningRetainActivity cloudWarningRetainActivity) {
    }

}
