// Stand-in for com.google.android.gms.maps.model.PolylineOptions under its obfuscated name a7.m_2 (play-services-maps).
package a7;

import com.google.android.gms.maps.model.PolylineOptions;

public class m_2 extends PolylineOptions {
}
