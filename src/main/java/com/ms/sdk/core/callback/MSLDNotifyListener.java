package com.ms.sdk.core.callback;

/**
 * Receives notifications identified by an int action, with a message and data.
 */
public interface MSLDNotifyListener {
    void notify(int action, String msg, Object data);
}
