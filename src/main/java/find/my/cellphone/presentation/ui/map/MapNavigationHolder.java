package find.my.cellphone.presentation.ui.map;

import app.dialogs.WelcomeDialog;

/** The welcome dialog's listener: its click listeners navigate from this$0. */
public final class MapNavigationHolder extends WelcomeDialog.Listener {
    public final MapFragment this$0;

    public MapNavigationHolder(MapFragment fragment) {
        this.this$0 = fragment;
    }
}
