/*
 * Read-only item source for a wheel: item count, item by index, and index of an item.
 */
package com.ms.sdk.controls.wheelview.adapter;

public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);

    int indexOf(T t);
}
