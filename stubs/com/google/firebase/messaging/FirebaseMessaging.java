// Stand-in for the push service's client: a device token and the topics subscribed, kept here.
package com.google.firebase.messaging;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;

import tasks.TaskResult;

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

    public TaskResult getToken() {
        return new TaskResult(token, null);
    }

    public TaskResult subscribeToTopic(String topic) {
        topics.add(topic);
        return new TaskResult(null, null);
    }

    public TaskResult f(String topic) {
        return subscribeToTopic(topic);
    }
}
