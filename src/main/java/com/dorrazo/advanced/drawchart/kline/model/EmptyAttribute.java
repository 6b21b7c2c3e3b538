/*
 * Adds nothing to ChartAttribute, so it has only the inherited value and index.
 */
package com.dorrazo.advanced.drawchart.kline.model;

public class EmptyAttribute extends ChartAttribute {}
