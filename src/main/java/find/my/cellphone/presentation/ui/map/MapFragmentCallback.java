package find.my.cellphone.presentation.ui.map;

/** The owner contacts.ContactsCallback (id 3) gives a map screen result whose error it shows. */
public final class MapFragmentCallback {
    public final MapFragment mapFragment;

    public MapFragmentCallback(MapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }
}
