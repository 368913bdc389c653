/*
 * A process-wide registry of IMsldNotify receivers. getListeners is package-private, so only
 * classes in this package, such as MsldNotifyUpdata, can read the list.
 */
package com.ms.sdk.base.event.notify;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Everyone who receives the messages posted through MsldNotifyUpdata.
 */
public final class MsldNotifyListener {
    private static final MsldNotifyListener INSTANCE = new MsldNotifyListener();
    private final List<IMsldNotify> listeners = new CopyOnWriteArrayList<>();

    private MsldNotifyListener() {
    }

    public static MsldNotifyListener get() {
        return INSTANCE;
    }

    public void register(IMsldNotify notify) {
        // Duplicates, compared by equals, are skipped, so a receiver registered twice still gets
        // each message once.
        if (!listeners.contains(notify)) {
            listeners.add(notify);
        }
    }

    List<IMsldNotify> getListeners() {
        return listeners;
    }
}
