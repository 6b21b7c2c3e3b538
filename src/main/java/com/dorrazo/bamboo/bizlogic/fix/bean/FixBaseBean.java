package com.dorrazo.bamboo.bizlogic.fix.bean;

import com.dorrazo.advanced.communication.trade.base.FixMessage;

/**
 * Base of the FIX request and response beans. The head, the tag list with its index, the tailer,
 * encode and parse all come from FixMessage, so TradingSocket sends and reads these beans like
 * every other FixMessage.
 */
public class FixBaseBean extends FixMessage {
}
