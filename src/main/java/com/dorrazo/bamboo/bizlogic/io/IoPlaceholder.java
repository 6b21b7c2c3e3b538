/*
 * Empty class with no fields, constructors or methods of its own.
 */
package com.dorrazo.bamboo.bizlogic.io;

public class IoPlaceholder {
}
