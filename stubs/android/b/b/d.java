// Stand-in for androidx's LruCache, under the obfuscated names the code uses.
package b.b;

import android.util.LruCache;

/** A least-recently-used cache whose entry sizes come from f (sizeOf). */
public class d<K, V> {
    private final LruCache<K, V> cache;

    public d(int maxSize) {
        cache = new LruCache<K, V>(maxSize) {
            @Override
            protected int sizeOf(K key, V value) {
                return f(key, value);
            }
        };
    }

    /** sizeOf: each entry counts 1 unless a subclass says otherwise. */
    protected int f(K key, V value) {
        return 1;
    }

    /** get. */
    public final V c(K key) {
        return cache.get(key);
    }

    /** put. */
    public final V d(K key, V value) {
        return cache.put(key, value);
    }
}
