/*
 * A broadcaster: post wraps delivery in a Runnable for MsThreadUtil.postMainThread, and that
 * Runnable hands the message to each receiver in registration order.
 */
package com.ms.sdk.base.event.notify;

import com.ms.sdk.base.utils.MsThreadUtil;

/**
 * Posts a message to every registered IMsldNotify on the main thread.
 */
public final class MsldNotifyUpdata {
    private static final MsldNotifyUpdata INSTANCE = new MsldNotifyUpdata();

    private MsldNotifyUpdata() {
    }

    public static MsldNotifyUpdata get() {
        return INSTANCE;
    }

    public void post(final MsldMessage message) {
        MsThreadUtil.postMainThread(new Runnable() {
            @Override
            public void run() {
                // The list is read when the Runnable runs, not when post is called, so a receiver
                // registered in between still gets the message. Every receiver gets the same
                // message object, so one that changes its public fields changes them for the rest.
                for (IMsldNotify notify : MsldNotifyListener.get().getListeners()) {
                    notify.notify(message);
                }
            }
        });
    }
}
