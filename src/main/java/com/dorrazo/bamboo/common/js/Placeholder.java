/*
 * Empty package-private class with no members or behavior.
 */
package com.dorrazo.bamboo.common.js;

class Placeholder {
}
