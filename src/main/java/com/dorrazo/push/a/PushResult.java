/*
 * Holds one public, mutable WHPush reference and has no logic of its own.
 */
package com.dorrazo.push.a;

import com.dorrazo.push.whpush.WHPush;

public class PushResult {
    public WHPush push;
}
