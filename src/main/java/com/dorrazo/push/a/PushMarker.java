/*
 * Declares PushMarker, an interface with no members, so implementing it adds no methods.
 */
package com.dorrazo.push.a;

public interface PushMarker {
}
