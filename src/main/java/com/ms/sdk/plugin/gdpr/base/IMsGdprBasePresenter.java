/*
 * Adds setUserInfo to the raw presenter contract, returning T so it can be chained.
 */
package com.ms.sdk.plugin.gdpr.base;

import com.ms.sdk.plugin.gdpr.bean.UserInfo;

public interface IMsGdprBasePresenter<T> extends IMsBasePresenter {

    T setUserInfo(UserInfo userInfo);

}
