/*
 * Shows a list of dates as tappable day circles in a RecyclerView, each wrapped in a DayItem that
 * carries a selection flag. When a subscription is needed, every row except the last is locked,
 * and tapping a locked row calls needPremiumAccount. Tapping an unlocked row marks its date as
 * selected, redraws the list and passes the date to showDate. The click handler calls the listener
 * without a null check, so setActionsListener must be called before rows are tapped.
 */
package find.my.cellphone.presentation.ui.user_location_history;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import android.view.LayoutInflater;

import de.hdodenhof.circleimageview.CircleImageView;

import find.my.cellphone.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Callbacks for taps: showDate receives the date of an unlocked row, and needPremiumAccount is
     * called for a locked row.
     */
    public interface ActionsListener {
        void showDate(Date date);
        void needPremiumAccount();
    }

    /**
     * When true, every position except the last one is shown as locked.
     */
    private boolean mIsNeedSubscription;
    private List<DayItem> mDayList;
    private DayAdapter.ActionsListener mActionsListener;

    /**
     * Pairs a date with its highlight state; setSelected sets the flag on every item whose date
     * equals the target, so duplicate dates are highlighted together.
     */
    public static final class DayItem {
        public DayItem() {}

        public DayItem(Date date) {
            this.date = date;
            this.selected = false;
        }

        public Date date;
        public boolean selected;
    }

    /**
     * Copies the dates into new unselected DayItems, so later changes to the passed list do not
     * reach the adapter.
     */
    public DayAdapter(boolean mIsNeedSubscription, List<Date> dates) {
        this.mIsNeedSubscription = mIsNeedSubscription;
        mDayList = new ArrayList<>();
        for (int i = 0; i < dates.size(); i++) {
            mDayList.add(new DayItem(dates.get(i)));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DateViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_date, parent, false));
    }

    /**
     * Date.equals compares exact millisecond values, so a date missing from the list clears every
     * highlight. The whole list is redrawn afterwards.
     */
    public void setSelected(Date date) {
        for (DayItem item: mDayList) {
            item.selected = item.date.equals(date);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDayList.size();
    }

    /**
     * Locking is worked out at bind time. For example, with 5 dates and a subscription needed,
     * positions 0 to 3 are locked and position 4 stays free.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((DateViewHolder) holder).bind(mIsNeedSubscription && position != mDayList.size() - 1, mDayList.get(position));
    }

    public void setActionsListener(ActionsListener actionsListener) {
        mActionsListener = actionsListener;
    }

    @SuppressWarnings("WeakerAccess")
    public class DateViewHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout mLayout;
        private CircleImageView mBackgroundImageView;
        private TextView mDayTextView, mMonthYearTextView;
        private DayItem mDay;

        public void bind(boolean only_premium, DayItem day) {
            mDay = day;
            // Init colors
            mBackgroundImageView.setCircleBackgroundColorResource(mDay.selected ? R.color.accent : only_premium ? R.color.inactive_dark : R.color.background);
            mDayTextView.setTextColor(ContextCompat.getColor(mLayout.getContext(), mDay.selected || only_premium ? R.color.text_when_filled : R.color.text_primary_dark));
            mMonthYearTextView.setTextColor(ContextCompat.getColor(mLayout.getContext(), mDay.selected || only_premium ? R.color.text_when_filled : R.color.text_primary_dark));
            // Formats
            DateFormat dayFormat = new SimpleDateFormat("dd"), dateFormat = new SimpleDateFormat("MMM, yyyy");
            // Init day
            mDayTextView.setText(dayFormat.format(mDay.date));
            mDayTextView.setEllipsize(TextUtils.TruncateAt.END);
            mDayTextView.postInvalidate();
            // Init month and year
            mMonthYearTextView.setText(dateFormat.format(mDay.date));
            mMonthYearTextView.setEllipsize(TextUtils.TruncateAt.END);
            mMonthYearTextView.postInvalidate();
            // Set click listener or premium tip
            mLayout.setOnClickListener(v -> {
                // The lambda captures only_premium and mDay from this bind, and each rebind
                // replaces the click listener.
                if (only_premium) {
                    mActionsListener.needPremiumAccount();
                } else {
                    // The highlight is updated before the listener is told, so the list already
                    // shows the new selection when showDate runs.
                    setSelected(mDay.date);
                    mActionsListener.showDate(mDay.date);
                }
            });
        }

        /**
         * Casts the inflated root, so item_date must have a ConstraintLayout at its root.
         */
        public DateViewHolder(View itemView) {
            super(itemView);
            mLayout = (ConstraintLayout) itemView;
            mBackgroundImageView = mLayout.findViewById(R.id.item_date_background_image_view);
            mDayTextView = mLayout.findViewById(R.id.item_date_day_text_view);
            mMonthYearTextView = mLayout.findViewById(R.id.item_date_month_year_text_view);
        }
    }
}
