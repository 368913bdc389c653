/*
 * Receives three option indexes and a View when an options selection is made.
 */
package com.ms.sdk.controls.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
