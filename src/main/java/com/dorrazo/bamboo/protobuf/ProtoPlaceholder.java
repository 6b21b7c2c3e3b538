/*
 * Declares an empty package-private class that holds no state or behavior.
 */
package com.dorrazo.bamboo.protobuf;

class ProtoPlaceholder {
}
