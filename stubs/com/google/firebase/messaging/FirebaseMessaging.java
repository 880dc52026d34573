// Stand-in for the push service's client: a device token and the topics subscribed, kept here.
package com.google.firebase.messaging;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;

import com.google.android.gms.tasks.Task;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;
    public final Set<String> topics = new CopyOnWriteArraySet<>();
    private final String token = UUID.randomUUID().toString();

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public Task getToken() {
        // Completes at once with a random UUID; Firebase fetches a registration token
        // asynchronously.
        return new Task(token, null);
    }

    public Task subscribeToTopic(String topic) {
        topics.add(topic);
        return new Task(null, null);
    }
}
