/*
 * View contract: setPresent attaches the presenter, and closeDialog tears the view down.
 */
package com.ms.sdk.plugin.gdpr.base;

public interface IMsBaseView<T> {
    void setPresent(T presenter);

    void closeDialog();
}
