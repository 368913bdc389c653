/*
 * A process-wide registry of lifecycle plugins, held in a single instance that is created when the
 * class loads.
 */
package com.ms.sdk.base.event.lifecycles;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The plugins registered for lifecycle events; MSLDSDK.Act and MSLDSDK.App walk this list.
 */
public final class MsldLifecycleListener {
    private static final MsldLifecycleListener INSTANCE = new MsldLifecycleListener();
    /**
     * Copy-on-write, so a registration during an event's loop cannot disturb that loop, which sees
     * the list as it was when it began.
     */
    private final List<IMsldLifecycles> listeners = new CopyOnWriteArrayList<>();

    private MsldLifecycleListener() {
    }

    public static MsldLifecycleListener get() {
        return INSTANCE;
    }

    public void register(IMsldLifecycles lifecycles) {
        // A plugin already present, compared by equals, is not added again, so it receives each
        // event once.
        if (!listeners.contains(lifecycles)) {
            listeners.add(lifecycles);
        }
    }

    /**
     * Returns the live list itself, not a copy.
     */
    public List<IMsldLifecycles> getListeners() {
        return listeners;
    }
}
