package app.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import find.my.cellphone.R;
import find.my.cellphone.presentation.ui.profile_places.DeletePlaceDialogListener;

/**
 * Confirmation dialog for deleting a place; itemName is formatted into the description, so set it
 * before the view is created.
 */
public class DeletePlaceDialog extends androidx.fragment.app.DialogFragment {

    public String itemName;
    public Listener listener;
    public View rootView;

    public DeletePlaceDialog() {
        super();
        // Starts empty so the formatted description never shows the text "null" when no name was
        // set.
        this.itemName = "";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStyle(STYLE_NO_FRAME, 0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cancel and delete both use kind 0 listeners, and both cast this dialog's listener to
        // DeletePlaceDialogListener.
        this.rootView = inflater.inflate(R.layout.dialog_delete_place, container, false);

        ((TextView)this.rootView.findViewById(R.id.dialog_delete_place_description_text_view)).setText(this.getString(R.string.dialog_delete_place_description, this.itemName));
        this.rootView.findViewById(R.id.dialog_delete_place_cancel_button).setOnClickListener(new PlaceDialogClickListener(0, this));
        this.rootView.findViewById(R.id.dialog_delete_place_delete_button).setOnClickListener(new PlaceDeleteClickListener(0, this));

        return this.rootView;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Back or a tap outside puts the swiped row back, as the cancel button does.
        ((DeletePlaceDialogListener) this.listener).adapter.notifyDataSetChanged();
    }

    // Receiver of the delete confirmation
    public static class Listener {}
}
