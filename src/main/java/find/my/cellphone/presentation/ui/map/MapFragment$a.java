package find.my.cellphone.presentation.ui.map;

import app.dialogs.AlertDialogFragment;

/** The alert dialog's listener: the dialog's click listeners reach the map and the alert here. */
public final class MapFragment$a implements AlertDialogFragment.AlertDialogListener {
    public final MapFragment fragment;
    public final Holder holder = new Holder();

    public MapFragment$a(MapFragment fragment, Object alert) {
        this.fragment = fragment;
        this.holder.value = alert;
    }

    public static final class Holder {
        public Object value;
    }
}
