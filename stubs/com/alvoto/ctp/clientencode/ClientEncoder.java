// Stand-in for the futures counter vendor's client-side encoder of the collected device information. The vendor
// library and its key are not available, so the bytes are handed on as collected.
package com.alvoto.ctp.clientencode;

public class ClientEncoder {
    public static void encode(byte[] content) {
    }
}
