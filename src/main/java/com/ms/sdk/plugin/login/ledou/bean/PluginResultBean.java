/*
 * Immutable holder for a login step's code, message and data. The constructor sets them once, and
 * they are read through getters. toString formats all three for logging.
 */
package com.ms.sdk.plugin.login.ledou.bean;

/**
 * A login step's outcome: code 0 is a success, with the account as data.
 */
public class PluginResultBean {
    private final int code;
    private final String message;
    private final Object data;

    public PluginResultBean(int code, String message, Object data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }

    @Override
    public String toString() {
        // A null message prints as message='null' inside the quotes, and data uses its own
        // toString.
        return "PluginResultBean{code=" + code + ", message='" + message + "', data=" + data + "}";
    }
}
