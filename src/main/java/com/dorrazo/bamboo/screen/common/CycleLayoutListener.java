/*
 * Keeps a reference to its PanelHost and declares no callback methods of its own.
 */
package com.dorrazo.bamboo.screen.common;

class CycleLayoutListener implements AddCustomCycleLayout.CycleListener {
    final PanelHost owner;

    CycleLayoutListener(PanelHost panelHost) {
        owner = panelHost;
    }
}
