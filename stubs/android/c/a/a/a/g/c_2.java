// Stand-in for Google Play services' OnCompleteListener, under the obfuscated names the code uses.
package c.a.a.a.g;

public interface c_2<T> {
    /** onComplete. */
    void a(g<T> task);
}
