// Stand-in for Google Play services' OnSuccessListener under its real name.
package com.google.android.gms.tasks;

import c.a.a.a.g.e;

public interface OnSuccessListener<T> extends e<T> {
    void onSuccess(T result);

    @Override
    default void e(T result) {
        onSuccess(result);
    }
}
