/*
 * A lazily created singleton that opens the main login panel on the main thread.
 * showCommonLoginPanel posts a task to a main-looper Handler, so a caller on any thread gets a new
 * MainPresenter wired to its result handler and shown on the UI thread.
 */
package com.ms.sdk.plugin.login.ledou.columbus.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ms.sdk.plugin.login.ledou.callback.IResultHandler;
import com.ms.sdk.plugin.login.ledou.columbus.ui.function.main.MainPresenter;

public class MsLoginColumbusUILogic {
    private static final String TAG = "d5g-" + MsLoginColumbusUILogic.class.getSimpleName();


    private volatile static MsLoginColumbusUILogic instance;

    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private MsLoginColumbusUILogic() {
    }

    /**
     * Because getInstance is synchronized, only one instance is created even when the first calls
     * arrive at the same time.
     */
    public static synchronized MsLoginColumbusUILogic getInstance() {
        if (instance == null) {
            instance = new MsLoginColumbusUILogic();
        }
        return instance;
    }


    public void showCommonLoginPanel(Context context, IResultHandler callBack) {
        // Each call builds a new presenter and nothing is cached, so two calls create two
        // presenters.
        Runnable task = new Runnable() {
            @Override
            public void run() {
                MainPresenter mainPresenter = new MainPresenter();
                // The listener is set before showView so that results produced once the view is up
                // reach callBack.
                mainPresenter.setListener(callBack);
                mainPresenter.showView(context);
            }
        };
        mainHandler.post(task);
    }

}
