// Stand-in for the mediation adapter creator of play-services-ads (obfuscated as
// com.google.android.gms.internal.ads.z00): no mediation adapters are bundled.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

public final class z00 {
    public List<String> adapterNames() {
        return new ArrayList<>();
    }
}
