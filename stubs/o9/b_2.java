// Stand-in for firebase-components' EventHandler under its obfuscated name o9.b_2: a(event) handles
// one published event.
package o9;

public interface b_2 {
    void a(a_2 event);
}
