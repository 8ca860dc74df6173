// Stand-in for the mediation adapter creator of play-services-ads, handed to the ads client: no
// mediation adapters are bundled.
package com.google.android.gms.internal.ads;

public final class MediationAdapterCreator {
}
