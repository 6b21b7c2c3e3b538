/*
 * Groups one FrameHead with one SubFrameHead so both can be passed as a single value; the fields
 * are public and also reachable through plain getters and setters.
 */
package com.dorrazo.advanced.communication.market.base;

import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

public class FrameHeadPair {

    /**
     * Null until set; nothing here checks that the two heads match.
     */
    public FrameHead frameHead;

    public SubFrameHead subFrameHead;

    public FrameHead getFrameHead() {
        return frameHead;
    }

    public SubFrameHead getSubFrameHead() {
        return subFrameHead;
    }

    public void setFrameHead(FrameHead frameHead) {
        this.frameHead = frameHead;
    }

    public void setSubFrameHead(SubFrameHead subFrameHead) {
        this.subFrameHead = subFrameHead;
    }
}
