// Stand-in for Firebase Cloud Messaging's RemoteMessage (works only with Google Play services):
// built from a Bundle. "from" is the sender, "gcm.notification.title" / "gcm.notification.body"
// make the notification part (none if both are missing), every other string extra is data.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    public static final String NOTIFICATION_TITLE = "gcm.notification.title",
            NOTIFICATION_BODY = "gcm.notification.body";

    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    public String getFrom() {
        return bundle.getString("from");
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object v = bundle.get(key);
            if (v instanceof String && !key.equals("from") && !key.startsWith("gcm.")) data.put(key, (String) v);
        }
        return data;
    }

    public Notification getNotification() {
        String title = bundle.getString(NOTIFICATION_TITLE), body = bundle.getString(NOTIFICATION_BODY);
        return title == null && body == null ? null : new Notification(title, body);
    }

    public static class Notification {
        private final String title, body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
