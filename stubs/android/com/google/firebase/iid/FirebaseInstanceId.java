// Stand-in for Firebase's FirebaseInstanceId, with the real and the obfuscated names.
package com.google.firebase.iid;

import android.os.Build;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

/** Gives this device's push token, made locally from the build's identity (no network). */
public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private final Task<InstanceIdResult> instanceId = new Task<>(new InstanceIdResult(
            UUID.nameUUIDFromBytes((Build.FINGERPRINT + "/" + Build.MODEL).getBytes()).toString()));

    /** getInstance. */
    public static FirebaseInstanceId b() {
        return getInstance();
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** getInstanceId. */
    public Task<InstanceIdResult> c() {
        return getInstanceId();
    }

    public Task<InstanceIdResult> getInstanceId() {
        return instanceId;
    }
}
