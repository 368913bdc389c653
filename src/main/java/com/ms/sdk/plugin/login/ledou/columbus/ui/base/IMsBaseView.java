/*
 * A view contract: setPresent gives the view its presenter of type T.
 */
package com.ms.sdk.plugin.login.ledou.columbus.ui.base;

public interface IMsBaseView<T> {
    void setPresent(T present);
}
