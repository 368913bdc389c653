/*
 * Stand-in for Google Play services Tasks (Google Play services are not in this build).
 */
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
