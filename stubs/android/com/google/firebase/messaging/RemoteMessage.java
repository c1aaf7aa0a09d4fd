// Stand-in for Firebase's RemoteMessage.
package com.google.firebase.messaging;

import java.util.Map;

/** A push message: its data pairs and, for a notification message, the notification's body. */
public class RemoteMessage {
    private final Map<String, String> data;
    private final Notification notification;

    /** notificationBody is null for a data-only message. */
    public RemoteMessage(Map<String, String> data, String notificationBody) {
        this.data = data;
        this.notification = notificationBody == null ? null : new Notification(notificationBody);
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
