/*
 * Empty class: it has no fields, no methods and no declared constructor.
 */
package com.dorrazo.bamboo.screen.view;

class PlaceholderHolder {
}
