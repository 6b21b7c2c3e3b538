package com.dorrazo.advanced.communication.trade.base;

import java.util.List;

/**
 * FIX message whose beans name the head, the tag list and the tailer fixHead, fixTags and
 * fixTail. They are the message's own head, tags and tailer, so encode and parse see what the
 * bean puts in them.
 */
public class BaseTradeBean extends FixMessage {
    protected FixHead fixHead = head;
    protected List<FixTag> fixTags = tags;
    protected FixTailer fixTail = tailer;

    /**
     * Indexes fixTags by tag number so parse fills them. Call it after the last tag is added.
     */
    protected void initResponse() {
        buildIndex();
    }
}
