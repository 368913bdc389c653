/*
 * Stand-in for Google's User Messaging Platform (consent service not reachable from this build).
 */
package com.google.android.ump;

public class FormError {
    private final String message;

    public FormError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
