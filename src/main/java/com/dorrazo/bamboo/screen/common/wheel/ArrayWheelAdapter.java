package com.dorrazo.bamboo.screen.common.wheel;

/**
 * Array adapter for wheel
 */
public class ArrayWheelAdapter<T> {


    /** Array Items */
    private T[] items;

    private int lastIndex;

    /**
     * Constructor
     *
     * @param items
     *            the array items
     */
    public ArrayWheelAdapter(T[] items) {
        this.items = items;
        // Set only here, so WheelView measures width from the visible texts.
        lastIndex = -1;
    }

    public String getItem(int index) {
        // Out-of-range indexes give null; an element inside the range must not be null.
        if (index >= 0 && index < items.length) {
            return items[index].toString();
        }
        return null;
    }


    public int getLastIndex() {
        return lastIndex;
    }

    /***
     *
     * @return 得到items的数量.
     */
    public int getItemsCount() {
        return items.length;
    }


}
