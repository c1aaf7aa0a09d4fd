// Stand-in for Google Play services' Task, under the obfuscated names the code uses.
package c.a.a.a.g;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** A task that is already complete with its result; listeners are called on the main looper. */
public class g<T> {
    private final T result;

    public g(T result) {
        this.result = result;
    }

    /** addOnSuccessListener(Activity, OnSuccessListener). */
    public g<T> e(Activity activity, e<? super T> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.e(result));
        return this;
    }

    /** addOnCompleteListener. */
    public g<T> b(c_2<T> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.a(this));
        return this;
    }
}
