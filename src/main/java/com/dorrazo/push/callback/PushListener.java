package com.dorrazo.push.callback;

import com.dorrazo.push.a.PushMarker;
import com.dorrazo.push.a.PushResult;

/**
 * Push callback registered through PushManager.setCallback; PushEventDispatcher hands it every
 * push event.
 */
public interface PushListener extends PushMarker {
    void onPushEvent(PushResult result);
}
