/*
 * A frameless dialog showing a description built from friendName, with a cancel button and a
 * delete button. The dialog holds no delete logic. DeleteFriendCancelClickListener and
 * ActionClickListener take the dialog as target, dismiss it, and act through its listener field.
 * friendName must be set before the view is created, since it is read only in onCreateView.
 */
package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import find.my.cellphone.R;

/**
 * Confirmation before removing a friend. Both button listeners use type 0 and cast listener to
 * DeleteFriendDialogListener, so it must be set before either button is clicked.
 */
public class DeleteFriendDialog extends DialogFragment {

    // shared data

    public String friendName = "";

    // dependencies

    public DeleteFriendListener listener;

    // dialog view

    public View rootView;

    // dialog lifecycle

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Drops the default dialog frame so the inflated layout forms the whole dialog.
        setStyle(STYLE_NO_FRAME, 0);
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        rootView = inflater.inflate(R.layout.dialog_delete_friend, container, false);

        TextView descriptionTextView = rootView.findViewById(R.id.dialog_delete_friend_description_text_view);

        // friendName is substituted into the description's format argument at this moment;
        // changing it later does not update the text.
        descriptionTextView.setText(getString(R.string.dialog_delete_friend_description, friendName));

        Button cancelButton = rootView.findViewById(R.id.dialog_delete_friend_cancel_button);
        cancelButton.setOnClickListener(new DeleteFriendCancelClickListener(0, this));

        Button deleteButton = rootView.findViewById(R.id.dialog_delete_friend_delete_button);
        deleteButton.setOnClickListener(new ActionClickListener(0, this));

        return rootView;
    }

    // listener

    public static class DeleteFriendListener {

        /**
         * The button handlers for this dialog act through DeleteFriendDialogListener's fields
         * rather than calling this method, which is empty by default.
         */
        public void onDeleteFriend(boolean confirmed) {
        }
    }
}
