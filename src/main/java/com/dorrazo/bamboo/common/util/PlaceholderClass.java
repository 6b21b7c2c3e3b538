package com.dorrazo.bamboo.common.util;

/**
 * 占位类
 */
class PlaceholderClass {

}
