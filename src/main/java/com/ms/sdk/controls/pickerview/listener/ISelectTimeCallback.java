/*
 * A no-argument notice that the time selection changed; it carries no value.
 */
package com.ms.sdk.controls.pickerview.listener;

public interface ISelectTimeCallback {
    void onTimeSelectChanged();
}
