/*
 * Implements MarketChangeManager.StateListener with no members of its own; its constructor ignores
 * its argument.
 */
package com.dorrazo.bamboo.sets;

import com.dorrazo.bamboo.common.util.MarketChangeManager;

// 空实现的状态监听器
class ConfigSetTradeParamCallback implements MarketChangeManager.StateListener {

    ConfigSetTradeParamCallback(ConfigSetTradeParam configSetTradeParam) {

    }

}
