/*
 * Timer task that, on each run, calls saveToDatabase on the OptionMaBiaoManager passed to its
 * constructor.
 */
package app.market.option;

import java.util.TimerTask;

/**
 * 定时任务：调用管理器保存码表
 */
class FlushTask extends TimerTask {
    final OptionMaBiaoManager manager;

    FlushTask(OptionMaBiaoManager optionMaBiaoManager) {
        manager = optionMaBiaoManager;
    }

    @Override
    public void run() {
        manager.saveToDatabase();
    }
}
