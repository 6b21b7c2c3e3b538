/*
 * Implements MarketChangeManager.ChangeListener with an empty body and keeps no reference to the
 * activity it receives.
 */
package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.bamboo.common.util.MarketChangeManager;

class DrawLineAnalysisCallback implements MarketChangeManager.ChangeListener {
	DrawLineAnalysisCallback(ManageDrawLineAnalysisActivity activity) {}
}
