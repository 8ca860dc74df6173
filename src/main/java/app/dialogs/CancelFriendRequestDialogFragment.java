package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import find.my.cellphone.R;

/**
 * Asks whether to cancel an outgoing friend request. Not now calls
 * CancelFriendRequestNotNowListener type 0, which refreshes the adapter. Confirm calls
 * CancelRequestClickListener type 0, which removes the friend. Both cast listener, so it must be
 * set before a click.
 */
public class CancelFriendRequestDialogFragment extends androidx.fragment.app.DialogFragment {

    public View rootView;

    public CancelFriendRequestListener listener;

    /**
     * Starts empty and must be assigned before onCreateView to appear in the description.
     */
    public String friendName = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, 0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_cancel_outgoing_friend_request, container, false);

        TextView descriptionView = rootView.findViewById(R.id.dialog_cancel_outgoing_friend_request_description_text_view);
        Button notNowButton = rootView.findViewById(R.id.dialog_cancel_outgoing_friend_request_not_now_button);
        Button confirmButton = rootView.findViewById(R.id.dialog_cancel_outgoing_friend_request_confirm_button);

        descriptionView.setText(getString(R.string.dialog_cancel_outgoing_friend_request_description, friendName));

        notNowButton.setOnClickListener(new CancelFriendRequestNotNowListener(0, this));
        confirmButton.setOnClickListener(new CancelRequestClickListener(0, this));
        return rootView;
    }

    public static class CancelFriendRequestListener {

        public void onCancelFriendRequest(boolean confirmed) {
        }
    }
}
