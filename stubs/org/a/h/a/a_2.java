// Stand-in for the shaded Base64 codec that the certificate files are written with: a encodes, b decodes.
package org.a.h.a;

import java.util.Base64;

public class a_2 {
    public static byte[] a(byte[] data) {
        return Base64.getEncoder().encode(data);
    }

    public static byte[] b(byte[] data) {
        return Base64.getDecoder().decode(data);
    }
}
