package handlers;

import app.dialogs.GpsDisabledDialogFragment;

/** The GPS dialog's listener: its enable button reaches the map fragment held in target. */
public final class GpsDialogHandler implements GpsDisabledDialogFragment.GpsDisabledListener {
    public final Object target;

    public GpsDialogHandler(Object target) {
        this.target = target;
    }
}
