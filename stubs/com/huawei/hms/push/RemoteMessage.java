// Stand-in for Huawei HMS push's message type; this host's stand-in delivers no messages.
package com.huawei.hms.push;

public class RemoteMessage {
}
