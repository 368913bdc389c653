/*
 * Reports the three option indexes each time the selected options change.
 */
package com.ms.sdk.controls.pickerview.listener;

public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
