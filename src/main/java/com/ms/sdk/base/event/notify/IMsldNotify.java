/*
 * Receiver of the SDK-wide messages that MsldNotifyUpdata delivers on the main thread.
 */
package com.ms.sdk.base.event.notify;

public interface IMsldNotify {
    void notify(MsldMessage message);
}
