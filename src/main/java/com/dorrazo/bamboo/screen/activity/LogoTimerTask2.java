/*
 * One-shot timer task for LogoActivity that calls goToMarket only if
 * BambooTradingService.currentContext is a LogoActivity, then cancels itself so no further runs
 * happen.
 */
package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.util.TimerTask;

class LogoTimerTask2 extends TimerTask {
  final LogoActivity parent;

  LogoTimerTask2(LogoActivity parent) {
    this.parent = parent;
  }

  @Override
  public void run() {
    if (BambooTradingService.currentContext instanceof LogoActivity) {
      parent.goToMarket();
    }
    this.cancel();
  }
}
