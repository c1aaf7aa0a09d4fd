// Stand-in for Firebase's FirebaseMessaging, under the obfuscated names the code uses.
package com.google.firebase.messaging;

import c.a.a.a.g.g;

/** Topic subscriptions are kept by the push host, which is not rebuilt; the task just completes. */
public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    /** getInstance. */
    public static a_2 a() {
        return INSTANCE;
    }

    /** subscribeToTopic. */
    public g<Void> b(String topic) {
        return new g<>(null);
    }
}
