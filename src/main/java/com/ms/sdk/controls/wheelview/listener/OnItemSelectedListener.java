/*
 * Notifies the index of the item selected in a wheel.
 */
package com.ms.sdk.controls.wheelview.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
