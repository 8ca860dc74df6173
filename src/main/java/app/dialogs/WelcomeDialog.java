/*
 * A borderless welcome dialog. Its title includes the user's name when one is given, and its close
 * button and three action buttons are wired to click listeners built with this dialog as target.
 * setName and setListener must be called before the view is created, because onCreateView reads
 * name only once and the listeners read the callback field on this dialog.
 */
package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import find.my.cellphone.R;

public class WelcomeDialog extends androidx.fragment.app.DialogFragment {

    /**
     * Formatted into the title only when it is neither null nor empty.
     */
    public String name;
    public Listener listener;
    public View rootView;

    public WelcomeDialog() {
        super();
        this.name = "";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the Dialog is created, which setStyle requires; theme 0 keeps the default
        // theme.
        this.setStyle(STYLE_NO_FRAME, 0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.dialog_welcome, container, false);

        this.rootView.findViewById(R.id.dialog_welcome_close_image_view).setOnClickListener(new ChangePasswordConfirmListener(1, this));
        TextView titleView = this.rootView.findViewById(R.id.dialog_welcome_title_text_view);
        // A non-empty name selects the with-name title, and null or "" selects the plain title.
        String text = (this.name != null && !this.name.isEmpty() ? this.getString(R.string.dialog_welcome_title_with_name, this.name) : this.getString(R.string.dialog_welcome_title));
        titleView.setText(text);

        this.rootView.findViewById(R.id.dialog_welcome_add_a_friend_button).setOnClickListener(new MapClickListener(1, this));
        this.rootView.findViewById(R.id.dialog_welcome_locate_a_friend_once_button).setOnClickListener(new PhotoChooserListener(1, this));
        this.rootView.findViewById(R.id.dialog_welcome_select_friend_from_contacts_button).setOnClickListener(new ProfileClickListener(1, this));

        return this.rootView;
    }

    // Receiver of the welcome actions
    public static class Listener {}

    /** The name the click listeners read the listener under. */
    public Listener callback;

    /**
     * Affects the title only if called before onCreateView.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Both fields get the same object, so code that reads either name sees the same receiver.
     * Assigning listener directly would leave callback unchanged.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
        this.callback = listener;
    }
}
