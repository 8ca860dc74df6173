package find.my.cellphone.presentation.ui.map;

import app.dialogs.WelcomeDialog;

/** The welcome dialog's listener: its click listeners navigate from its fragment. */
public final class MapNavigationHolder extends WelcomeDialog.Listener {
    public final MapFragment fragment;

    public MapNavigationHolder(MapFragment fragment) {
        this.fragment = fragment;
    }
}
