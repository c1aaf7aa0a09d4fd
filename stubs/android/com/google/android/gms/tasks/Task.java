// Stand-in for Google Play services' Task under its real name; the obfuscated c.a.a.a.g.g does the work.
package com.google.android.gms.tasks;

import android.app.Activity;

import c.a.a.a.g.g;

public class Task<T> extends g<T> {

    public Task(T result) {
        super(result);
    }

    public Task<T> addOnSuccessListener(Activity activity, OnSuccessListener<? super T> listener) {
        e(activity, listener);
        return this;
    }
}
