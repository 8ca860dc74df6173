// Stand-in for firebase-components' Event under its obfuscated name o9.a_2; the code only names the
// type.
package o9;

public final class a_2 {
}
