/*
 * Resolves a protobuf wire number to its ConfigCenter.SyncOptType constant and returns forNumber's
 * null for an unknown number unchanged.
 */
package com.dorrazo.bamboo.protobuf;

import com.google.protobuf.Internal;

final class SyncOptTypeEnumMap implements Internal.EnumLiteMap {
    @Override
    public Internal.EnumLite findValueByNumber(int number) {
        return ConfigCenter.SyncOptType.forNumber(number);
    }
}
