// Stand-in for com.google.android.gms.ads.initialization.InitializationStatus (play-services-ads):
// handed to the listeners when initialisation is done. The stand-in loads no ad adapters.
package com.google.android.gms.ads.initialization;

public final class InitializationStatus {
}
