// Stand-in for com.google.android.gms.maps.model.Dash under its obfuscated name a7.g_2
// (play-services-maps). The callers' dash length was folded away by the compiler: 20 px is used.
package a7;

public class g_2 extends l_2 {
    public g_2() {
        super(DASH, 20.0f);
    }
}
