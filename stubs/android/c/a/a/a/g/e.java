// Stand-in for Google Play services' OnSuccessListener, under the obfuscated names the code uses.
package c.a.a.a.g;

public interface e<T> {
    /** onSuccess. */
    void e(T result);
}
