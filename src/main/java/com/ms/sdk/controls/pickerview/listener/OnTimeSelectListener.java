/*
 * Receives the selected Date together with a View when a time is chosen.
 */
package com.ms.sdk.controls.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
