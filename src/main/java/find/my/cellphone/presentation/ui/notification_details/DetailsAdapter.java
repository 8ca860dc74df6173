/*
 * Shows the messages of one conversation as rows of a RecyclerView, each with its text and a time
 * shifted from a fixed UTC+4 reading into the device's zone. The adapter keeps its own copy of the
 * message list and inflates item_details for each row. The ViewHolder writes the text and the
 * formatted time when a row is bound.
 */
package find.my.cellphone.presentation.ui.notification_details;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import android.view.LayoutInflater;

import find.my.cellphone.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import chat.Message;

public class DetailsAdapter extends RecyclerView.Adapter<DetailsAdapter.ViewHolder> {

    private List<Message> mMessageList;

    public DetailsAdapter(List<Message> messageList) {
        // Copies the list, so later changes to the caller's list do not reach the adapter; a null
        // list throws here.
        mMessageList = new ArrayList<>(messageList);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_details, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mMessageList.get(position));
    }

    @Override
    public int getItemCount() {
        return mMessageList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout mLayout;
        private TextView mMessageTextView;
        private TextView mDateTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            // The root of item_details must be a ConstraintLayout, or this cast throws.
            mLayout = (ConstraintLayout) itemView;
            mMessageTextView = mLayout.findViewById(R.id.item_details_text_text_view);
            mDateTextView = mLayout.findViewById(R.id.item_details_time_text_view);
        }

        public void bind(Message message) {
            mMessageTextView.setText(message.text);

            // The stored time is read as UTC+4 and shown in the device's time zone
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(message.date) + " +0400";
            // Example: on a UTC+1 device a message.date shown locally as 12:00:00 becomes
            // "12:00:00 +0400", which parses to 08:00 UTC and is displayed as 09:00, three hours
            // earlier.
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z");
            // Fallback: if parsing fails, the row shows the current time.
            Date date = new Date();

            try {
                date = formatter.parse(time);
            } catch (Exception e) {
                e.printStackTrace();
            }

            String formattedDate = new SimpleDateFormat("dd MMM yyyy HH:mm").format(date);
            mDateTextView.setText(formattedDate);
        }
    }
}
