/*
 * A borderless confirmation dialog for deleting a notification item. It formats itemName into its
 * description and wires its cancel and delete buttons to shared click listeners that take this
 * dialog as their target. The caller sets itemName and listener before showing it; the delete path
 * reads listener when the button is clicked.
 */
package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import find.my.cellphone.R;

public class DeleteNotificationsDialog extends androidx.fragment.app.DialogFragment {

    /**
     * Read only in onCreateView, so it must be set before the view is built; a later change does
     * not alter a view that already exists.
     */
    public String itemName;
    public Listener listener;
    public View rootView;

    public DeleteNotificationsDialog() {
        super();
        this.itemName = "";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run here, before the Dialog is created, to take effect; theme 0 keeps
        // the default theme for the frameless style.
        this.setStyle(STYLE_NO_FRAME, 0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cancel and delete both use kind 0 listeners, and the delete listener casts this dialog's
        // listener to SwipedNotificationListener.
        this.rootView = inflater.inflate(R.layout.dialog_delete_notifications, container, false);

        ((TextView)this.rootView.findViewById(R.id.dialog_delete_notifications_description_text_view)).setText(this.getString(R.string.dialog_delete_notifications_description, this.itemName));
        this.rootView.findViewById(R.id.dialog_delete_notifications_cancel_button).setOnClickListener(new ChipClickListener(0, this));
        this.rootView.findViewById(R.id.dialog_delete_notifications_delete_button).setOnClickListener(new SwitchClickListener(0, this));

        return this.rootView;
    }

    // Receiver of the delete confirmation
    public static class Listener {}
}
