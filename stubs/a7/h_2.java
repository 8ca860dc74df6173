// Stand-in for com.google.android.gms.maps.model.Gap under its obfuscated name a7.h_2
// (play-services-maps). The callers' gap length was folded away by the compiler: 10 px is used.
package a7;

public class h_2 extends l_2 {
    public h_2() {
        super(GAP, 10.0f);
    }
}
