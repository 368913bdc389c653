/*
 * Pairs the login dialog view with its presenter: the view forwards each login button press to the
 * presenter, and the presenter tells the view when to close.
 */
package com.ms.sdk.plugin.login.ledou.columbus.ui.function.main;

import android.content.Context;

import com.ms.sdk.plugin.login.ledou.columbus.ui.base.IMsBasePresenter;
import com.ms.sdk.plugin.login.ledou.columbus.ui.base.IMsBaseView;

public interface IMainContract {

    //P层和V层交互
    interface IAccountView extends IMsBaseView<IAccountPresenter> {

        void closeDialog();
    }

    //V层和P层交互
    interface IAccountPresenter extends IMsBasePresenter<IAccountView> {
        /**
         * In MainDialog the Context passed here is the Activity the dialog was built with.
         */
        void guestLogin(Context context);

        void facebookLogin(Context context);

        void googleLogin(Context context);

    }

}
