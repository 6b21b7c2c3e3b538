/*
 * Empty class with no fields or methods, so it holds no state.
 */
package com.dorrazo.bamboo.screen.common;

class UnusedPlaceholder {
}
