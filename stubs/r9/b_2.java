// Stand-in for firebase-components' Provider under its obfuscated name r9.b_2: get() gives the
// instance it provides.
package r9;

public interface b_2<T> {
    T get();
}
