/*
 * Lists conversations as rows with the other user's photo, name, last message and time, and
 * reports taps to an outside listener. The adapter copies the given list and supports removing one
 * entry. Each ViewHolder binds a DialogItem, sets its click handlers and exposes the bound item
 * through SwipeItem, so a swipe handler can tell which conversation a row shows.
 */
package find.my.cellphone.presentation.ui.notifications;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import android.view.LayoutInflater;

import de.hdodenhof.circleimageview.CircleImageView;

import find.my.cellphone.R;
import find.my.cellphone.presentation.views.swipe_delete.SwipeItem;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.dialogs.GlideImageHelper;

import chat.DialogItem;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {

    private List<DialogItem> mDialogList;
    private ActionsListener mActionsListener;

    public NotificationAdapter(List<DialogItem> dialogList) {
        // A private copy, so remove() changes only the adapter's list.
        mDialogList = new ArrayList<>(dialogList);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mDialogList.get(position));
    }

    @Override
    public int getItemCount() {
        return mDialogList.size();
    }

    /**
     * Removes the first entry equal to dialog, if any, then redraws every row rather than
     * animating one removal.
     */
    public void remove(DialogItem dialog) {
        mDialogList.remove(dialog);
        notifyDataSetChanged();
    }

    public void setActionsListener(ActionsListener actionsListener) {
        mActionsListener = actionsListener;
    }

    /**
     * Photo taps call showUser with the user id; taps anywhere else on the row call
     * showNotification with the whole item.
     */
    public interface ActionsListener {
        void showUser(String userId);

        void showNotification(DialogItem item);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements SwipeItem<DialogItem> {

        private CircleImageView mUserPhotoImageView;
        private TextView mUserNameTextView;
        private TextView mLastMessageTextView;
        private TextView mMessageDateTextView;
        private ConstraintLayout mLayout;
        /**
         * Last item bound to this holder; null until the first bind.
         */
        private DialogItem mDialog;

        public ViewHolder(View itemView) {
            super(itemView);
            mLayout = (ConstraintLayout) itemView;
            mUserPhotoImageView = mLayout.findViewById(R.id.item_notification_user_photo_image_view);
            mUserNameTextView = mLayout.findViewById(R.id.item_notification_user_name_text_view);
            mLastMessageTextView = mLayout.findViewById(R.id.item_notification_last_message_text_view);
            mMessageDateTextView = mLayout.findViewById(R.id.item_notification_message_time_text_view);
        }

        public void bind(DialogItem dialog) {
            mDialog = dialog;

            Glide.with(mLayout.getContext()).load(dialog.photoUrl).placeholder(R.drawable.ic_profile).into(mUserPhotoImageView);

            mUserNameTextView.setText(dialog.userName);
            mLastMessageTextView.setText(dialog.lastMessage);

            // The stored time is read as UTC+4 and shown in the device's time zone
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(dialog.date) + " +0400";
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z");
            Date date = new Date();

            try {
                date = formatter.parse(time);
            } catch (Exception e) {
                e.printStackTrace();
            }

            String formattedDate = new SimpleDateFormat("dd MMM yyyy HH:mm").format(date);
            mMessageDateTextView.setText(formattedDate);

            // Set on each bind because holders are reused for other rows; the listener field is
            // read at tap time, so setActionsListener must run before rows can be tapped.
            mUserPhotoImageView.setOnClickListener(view -> mActionsListener.showUser(dialog.userId));
            mLayout.setOnClickListener(view -> mActionsListener.showNotification(dialog));
        }

        /**
         * Fires the row's click listener, the same as a tap on the row.
         */
        public static void onItemClick(ViewHolder holder, View view) {
            holder.mLayout.performClick();
        }

        @Override
        public DialogItem getItem() {
            return mDialog;
        }
    }
}
