/*
 * Stand-in for Firebase Cloud Messaging (Google's service not reachable from this build): it
 * keeps the topics this device is subscribed to and logs each change under the tag
 * "FirebaseMessaging". A topic name must match [a-zA-Z0-9-_.~%]+, as with the real service.
 */
package com.google.firebase.messaging;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Set;
import java.util.TreeSet;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private final Set<String> topics = new TreeSet<>();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    private Task<Void> change(String topic, boolean subscribe) {
        if (topic == null || !topic.matches("[a-zA-Z0-9-_.~%]+")) {
            return Tasks.forException(new IllegalArgumentException("Invalid topic name: " + topic));
        }
        if (subscribe) {
            topics.add(topic);
        } else {
            topics.remove(topic);
        }
        Log.i("FirebaseMessaging", (subscribe ? "subscribeToTopic " : "unsubscribeFromTopic ") + topic + " topics=" + topics);
        return Tasks.forResult(null);
    }

    public Task<Void> subscribeToTopic(String topic) {
        return change(topic, true);
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        return change(topic, false);
    }
}
