// Stand-in for firebase-components' Publisher under its obfuscated name o9.c_2; the code only names
// the type.
package o9;

public interface c_2 {
}
