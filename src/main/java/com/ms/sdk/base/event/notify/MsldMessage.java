package com.ms.sdk.base.event.notify;

/**
 * An SDK-wide message: 1 account switched, 2 logout, 8 user info updated, 13 pay verified,
 * 4097 SDK init done, 4098 login done, 4102 online config ready, 4107 player flag.
 */
public class MsldMessage {
    public int code;
    public String msg;
    public Object data;

    public MsldMessage(int code, String msg, Object data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }
}
