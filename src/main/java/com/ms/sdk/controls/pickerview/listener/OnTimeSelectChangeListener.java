/*
 * Reports the selected Date when the time selection changes, without a View.
 */
package com.ms.sdk.controls.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
