/*
 * A presenter contract: showView(context) displays the presenter's view.
 */
package com.ms.sdk.plugin.login.ledou.columbus.ui.base;

import android.content.Context;

public interface IMsBasePresenter<T> {

    void showView(Context context);
}
