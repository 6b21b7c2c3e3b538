/*
 * Runnable that, when run, turns on the hand-number tip of the security lock activity's
 * security_lock_num view.
 */
package com.dorrazo.bamboo.screen.activity;

class SecurityLockShowTask implements Runnable {
  final SecurityLockActivity activity;

  SecurityLockShowTask(final SecurityLockActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.security_lock_num.setShowHandNumTip(true);
  }
}
