/*
 * Shows the result of a user search as a bottom sheet that opens fully expanded. onCreateView
 * binds the views and wires the buttons. It first hides all three action layouts, then shows a
 * single one that matches the state: the user is a friend, is not a friend, or was not found. user
 * and query must be set before the view is created, because that is the only place they are read.
 * With a user and no query the sheet describes the current user and shows no actions. Incoming and
 * outgoing requests show only a description.
 */
package app.dialogs;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import find.my.cellphone.R;
import user.FriendStatus;
import model.User;

public class SearchedUserDialog extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {

    public static final int DEFAULT_ID;

    public ConstraintLayout friendLayout;
    public Listener listener;
    public ConstraintLayout notFoundLayout;
    public ConstraintLayout notFriendLayout;
    public CircleImageView photoView;
    /**
     * The text that was searched for. With a user present, null selects the current-user
     * description; with no user it becomes the title.
     */
    public String query;
    public View rootView;
    public TextView titleView;
    /**
     * Null means the search found nobody, which selects the not-found layout.
     */
    public User user;
    public TextView descriptionView;
    public TextView requestView;

    static {
        DEFAULT_ID = 0;
    }

    public SearchedUserDialog() {
        super();
        query = null;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // The container supplies layout parameters only; attaching the view is left to the dialog,
        // hence false.
        rootView = layoutInflater.inflate(R.layout.dialog_searched_user, container, false);

        photoView = rootView.findViewById(R.id.dialog_searched_user_photo_image_view);
        titleView = rootView.findViewById(R.id.dialog_searched_user_title_text_view);
        requestView = rootView.findViewById(R.id.dialog_searched_user_request_text_view);
        descriptionView = rootView.findViewById(R.id.dialog_searched_user_description_text_view);

        friendLayout = rootView.findViewById(R.id.dialog_searched_user_friend_layout);
        // The show-location button uses kind 1 of ViewClickListener, which dismisses this sheet
        // and opens the map for user.id.
        rootView.findViewById(R.id.dialog_searched_user_show_location_button).setOnClickListener(new ViewClickListener(1, this));

        notFriendLayout = rootView.findViewById(R.id.dialog_searched_user_not_friend_layout);
        rootView.findViewById(R.id.dialog_searched_user_add_to_friends_button).setOnClickListener(new CancelFriendRequestNotNowListener(1, this));

        notFoundLayout = rootView.findViewById(R.id.dialog_searched_user_not_found_layout);
        rootView.findViewById(R.id.dialog_searched_user_invite_button).setOnClickListener(new CancelRequestClickListener(1, this));
        rootView.findViewById(R.id.dialog_searched_user_get_location_button).setOnClickListener(new FragmentActionClickListener2(this, 1));

        // All three layouts start hidden, so the branches below make one visible at most, and the
        // current-user and request cases keep every one hidden.
        friendLayout.setVisibility(View.GONE);
        notFriendLayout.setVisibility(View.GONE);
        notFoundLayout.setVisibility(View.GONE);

        if(this.user != null) {
            com.bumptech.glide.Glide.with(this).load(this.user.photoUrl).placeholder(R.drawable.ic_profile).into(this.photoView);

            // A null or empty name falls back to the login: name "" with login "sam" shows "sam".
            String title = (this.user.name != null && !this.user.name.isEmpty() ? this.user.name : this.user.login);
            this.titleView.setText(title);

            // The request line is shown with the query first, and the null-query branch below
            // hides it again.
            this.requestView.setVisibility(View.VISIBLE);
            this.requestView.setText(this.query);

            if(this.query == null) {
                descriptionView.setText(getString(R.string.dialog_searched_user_current_user_description));
                requestView.setVisibility(View.GONE);
            } else {
                // A friendStatus that matches none of the four values leaves every action layout
                // hidden and the description as the layout defines it.
                if(this.user.friendStatus == FriendStatus.FRIEND) {
                    friendLayout.setVisibility(View.VISIBLE);
                    descriptionView.setText(getString(R.string.dialog_searched_user_friend_description));
                } else if(user.friendStatus == FriendStatus.NOT_FRIEND) {
                    notFriendLayout.setVisibility(View.VISIBLE);
                    descriptionView.setText(getString(R.string.dialog_searched_user_not_friend_description));
                } else if(user.friendStatus == FriendStatus.INCOMING_REQUEST) {
                    descriptionView.setText(getString(R.string.dialog_searched_user_incoming_request_description));
                } else if(user.friendStatus == FriendStatus.OUTGOING_REQUEST) {
                    descriptionView.setText(getString(R.string.dialog_searched_user_outgoing_request_description));
                }
            }
        } else {
            // With no user the searched text becomes the title, so the reader sees what failed to
            // match.
            this.titleView.setText(this.query);

            requestView.setVisibility(View.GONE);
            this.descriptionView.setText(this.getString(R.string.dialog_searched_user_not_found_description));

            // The placeholder drawable is loaded as the image itself, so no earlier photo stays in
            // the view.
            com.bumptech.glide.Glide.with(this).load(R.drawable.ic_profile).placeholder(R.drawable.ic_profile).into(this.photoView);

            notFoundLayout.setVisibility(View.VISIBLE);
        }

        return this.rootView;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // super builds a BottomSheetDialog, which is the type BottomSheetShowListener casts to
        // when it expands the sheet.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new BottomSheetShowListener());
        return dialog;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Makes the container the inflated layout sits in transparent.
        super.onViewCreated(view, savedInstanceState);
        ((View)this.rootView.getParent()).setBackgroundColor(Color.TRANSPARENT);
    }

    // Receiver of the dialog's actions
    public interface Listener {}
}
