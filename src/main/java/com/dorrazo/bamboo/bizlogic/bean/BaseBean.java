package com.dorrazo.bamboo.bizlogic.bean;

/**
 * Base of the market request and response beans: the frame head and the sub-frame head that
 * every frame starts with. Both stay null until the bean's constructor or creator sets them.
 */
public class BaseBean {
	public FrameHead frameHead;
	public SubFrameHead subFrameHead;

	public FrameHead getFrameHead() {
		return frameHead;
	}

	public void setFrameHead(FrameHead frameHead) {
		this.frameHead = frameHead;
	}

	public SubFrameHead getSubFrameHead() {
		return subFrameHead;
	}

	public void setSubFrameHead(SubFrameHead subFrameHead) {
		this.subFrameHead = subFrameHead;
	}
}
