/*
 * Logs each push event and, when a static listener is set, wraps the event in a PushResult and
 * forwards it to that listener's onPushEvent; setListener therefore affects every caller at once.
 */
package com.dorrazo.push;

import com.dorrazo.bamboo.trans.option.PushConfig;
import com.dorrazo.push.a.PushMarker;
import com.dorrazo.push.a.PushResult;
import com.dorrazo.push.util.Logger;
import com.dorrazo.push.whpush.WHPush;

public class PushEventDispatcher {
	private static PushEventDispatcher instance;
	private static PushMarker listener;

	public static PushEventDispatcher getInstance() {
		if (instance == null) {
			instance = new PushEventDispatcher();
		}
		return instance;
	}

	public static void setListener(PushMarker listener) {
		PushEventDispatcher.listener = listener;
	}

	public void dispatch(WHPush data) {
		Logger.log(data.toString());

		// With no listener set, events are only logged.
		if (listener != null) {
			PushResult result = new PushResult();
			result.push = data;
			((PushConfig) listener).onPushEvent(result);
		}
	}
}
