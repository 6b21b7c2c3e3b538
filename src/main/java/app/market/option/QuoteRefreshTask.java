/*
 * A Runnable that loads all TradeDayCache data from JSON, using the owner's context for both the
 * lookup and the load.
 */
package app.market.option;

/**
 * 读取交易日缓存
 */
class QuoteRefreshTask implements Runnable {
    final OptionManager owner;
    QuoteRefreshTask(OptionManager owner) { this.owner = owner; }

    @Override
    public void run() {
        com.dorrazo.advanced.bambooutils.utils.TradeDayCache
                .getInstance(owner.context)
                .loadAllFromJson(owner.context, false);
    }
}
