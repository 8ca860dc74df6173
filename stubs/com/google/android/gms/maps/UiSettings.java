// Stand-in for com.google.android.gms.maps.UiSettings (play-services-maps): the switches the code
// sets.
package com.google.android.gms.maps;

public final class UiSettings {

    private boolean mapToolbarEnabled = true;

    public void setMapToolbarEnabled(boolean enabled) {
        this.mapToolbarEnabled = enabled;
    }
}
