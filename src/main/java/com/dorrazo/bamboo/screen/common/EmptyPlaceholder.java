/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.dorrazo.bamboo.screen.common;

class EmptyPlaceholder {
	
}
