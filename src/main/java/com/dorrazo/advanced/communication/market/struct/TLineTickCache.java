/*
 * Keeps one tick per 60-unit time bucket, keyed by the bucket number as a string, and records the
 * time of the last tick in the latest batch.
 */
package com.dorrazo.advanced.communication.market.struct;

import com.dorrazo.advanced.communication.market.response.TLineTickResBeanBox;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TLineTickCache {
	private Map<String,TLineTickBean> minuteTicks;
	/**
	 * 最后一个tick的时间
	 */
	private int lastTime;

	public void addTicks(TLineTickResBeanBox tb){
		List<TLineTickBean> ticks = tb.getTicks();
		// An empty batch leaves lastTime and the map untouched.
		if (ticks.size() == 0) return;
		tb.getStartIndex();
		this.lastTime = ticks.get(ticks.size()-1).getTime();
		if (minuteTicks == null){
			minuteTicks = new HashMap<String, TLineTickBean>();
		}
		// 按分钟归档，同一分钟保留最后一个tick
		for (TLineTickBean tic : ticks){
			// Integer division buckets the ticks: times 125 and 170 both give key "2", and the
			// later tick in the list replaces the earlier.
			int k = tic.getTime()/60;
			minuteTicks.put(""+k, tic);
		}
	}
	public TLineTickBean getTickAtTime(int time){
		if (minuteTicks == null) return null;
		// Uses the same bucketing, so any time from 120 to 179 returns the tick stored under "2".
		return minuteTicks.get(""+(time/60));
	}
	public synchronized int getLastTime() {
		return lastTime;
	}
}
