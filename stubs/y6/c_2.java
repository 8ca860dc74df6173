// Stand-in for com.google.android.gms.maps.OnMapReadyCallback under its obfuscated name y6.c_2 (play-services-maps).
package y6;

public interface c_2 {
    void onMapReady(a_2 googleMap);
}
