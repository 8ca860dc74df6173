package find.my.cellphone.presentation.ui.map;

import app.dialogs.AlertDialogFragment;

/** The alert dialog's listener: the dialog's click listeners reach the map and the alert here. */
public final class MapAlertListener implements AlertDialogFragment.AlertDialogListener {
    public final MapFragment fragment;
    public final AlertHolder alertHolder = new AlertHolder();

    public MapAlertListener(MapFragment fragment, Object alert) {
        this.fragment = fragment;
        this.alertHolder.value = alert;
    }

    public static final class AlertHolder {
        public Object value;
    }
}
