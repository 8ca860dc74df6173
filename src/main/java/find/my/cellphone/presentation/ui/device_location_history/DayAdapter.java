/*
 * Backs a RecyclerView of day cells, one per given date, each showing the day of month and a
 * month-and-year line. Each date is wrapped in a DayItem whose selected flag drives the cell
 * colours. setSelected rewrites every flag and redraws the whole list. A cell click first marks
 * that date as selected and then reports it through ActionsListener, so a listener must be set
 * before any cell is clicked.
 */
package find.my.cellphone.presentation.ui.device_location_history;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import android.view.LayoutInflater;

import androidx.core.content.ContextCompat;

import de.hdodenhof.circleimageview.CircleImageView;

import find.my.cellphone.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * Called from a cell click, after the selection highlight has been moved to that cell's date.
   */
  public interface ActionsListener {
    void showDate(Date date);
  }

  // List
  private List<DayItem>              mDayList         = new ArrayList<>();
  private ActionsListener            mActionsListener;

  /**
   * Copies the dates into unselected DayItem wrappers; later changes to the passed list are not
   * seen by the adapter.
   */
  public DayAdapter(@NonNull List<Date> dateList) {
    for (int i = 0; i < dateList.size(); i++) {
      mDayList.add(new DayItem(dateList.get(i)));
    }
  }

  @NonNull
  @Override public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // Every row uses the same item_date layout and holder, so viewType is ignored.
    return new DateViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_date, parent, false));
  }

  @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    ((DateViewHolder) holder).bind(mDayList.get(position));
  }

  @Override
  public int getItemCount() {
    return mDayList.size();
  }

  public void setActionsListener(ActionsListener actionsListener) {
    mActionsListener = actionsListener;
  }

  /**
   * Matches by Date.equals, which is an exact millisecond match, so the date must be the same Date
   * value that was given to the constructor. Every equal entry becomes selected. The whole list is
   * redrawn because any number of flags may change.
   */
  @SuppressLint({ "NotifyDataSetChanged" })
  public void setSelected(Date date) {
    for (DayItem item : mDayList) {
      item.selected = item.date.equals(date);
    }

    notifyDataSetChanged();
  }

  /**
   * Inner (non-static) class so that a click can reach the adapter's setSelected and
   * mActionsListener.
   */
  public class DateViewHolder extends RecyclerView.ViewHolder {

    private ConstraintLayout mLayout;
    private CircleImageView  mBackgroundImageView;
    private TextView         mDayTextView;
    private TextView         mMonthYearTextView;

    // Data
    private DayItem mDay;

    @SuppressLint("ClickableViewAccessibility")
    public DateViewHolder(View itemView) {
      super(itemView);
      mLayout = (ConstraintLayout) itemView;
      mBackgroundImageView = mLayout.findViewById(R.id.item_date_background_image_view);
      mDayTextView = mLayout.findViewById(R.id.item_date_day_text_view);
      mMonthYearTextView = mLayout.findViewById(R.id.item_date_month_year_text_view);
    }

    @SuppressLint("SimpleDateFormat")
    public void bind(DayItem day) {
      mDay = day;
      // A selected cell gets the accent circle and filled-text colours; every other cell gets the
      // background circle and primary dark text.
      mBackgroundImageView.setCircleBackgroundColorResource(mDay.selected ? R.color.accent : R.color.background);
      mDayTextView.setTextColor(ContextCompat.getColor(mLayout.getContext(), mDay.selected ? R.color.text_when_filled : R.color.text_primary_dark));
      mMonthYearTextView.setTextColor(ContextCompat.getColor(mLayout.getContext(), !mDay.selected ? R.color.text_primary_dark : R.color.text_when_filled));

      // Formats use the default locale and time zone; for example, 5 March 2024 renders as "05"
      // and "Mar, 2024".
      DateFormat dayDateFormat = new SimpleDateFormat("dd");
      DateFormat yearDateFormat = new SimpleDateFormat("MMM, yyyy");
      mDayTextView.setText(dayDateFormat.format(mDay.date));
      mDayTextView.setEllipsize(TextUtils.TruncateAt.END);
      mDayTextView.postInvalidate();
      mMonthYearTextView.setText(yearDateFormat.format(mDay.date));
      mMonthYearTextView.setEllipsize(TextUtils.TruncateAt.END);
      mMonthYearTextView.postInvalidate();

      // Set again on every bind so that a recycled holder reports the day it currently shows.
      mLayout.setOnClickListener(this::handleClick);
    }

    private void handleClick(View view) {
      // Selection is updated before the listener runs, so the highlight has already moved when the
      // listener draws that day.
      setSelected(mDay.date);
      mActionsListener.showDate(mDay.date);
    }

    /**
     * Static entry point that forwards to the holder's private click handling.
     */
    public static void onDateClick(DateViewHolder holder, View view) {
      holder.handleClick(view);
    }
  }

  /**
   * Mutable pair of a date and its highlight flag; the adapter owns and changes the flag.
   */
  public final static class DayItem {

    public Date    date;
    public boolean selected;

    /**
     * Leaves date null and selected false.
     */
    public DayItem() {
    }

    public DayItem(@NonNull Date date) {
      this.date = date;
      this.selected = false;
    }
  }

}
