package find.my.cellphone.presentation.views.swipe_delete;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Swipe to either side on a row that is a {@link SwipeItem} hands its item to the listener; other
 * rows (titles, empty rows, add tiles) cannot be swiped.
 */
public class SwipeCallback<T> extends ItemTouchHelper.SimpleCallback {

    public interface OnSwipeListener<T> {
        void onSwiped(T item);
    }

    private final Context mContext;
    private final OnSwipeListener<T> mListener;

    public SwipeCallback(Context context, OnSwipeListener<T> listener) {
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        mContext = context;
        mListener = listener;
    }

    @Override
    public int getSwipeDirs(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        return viewHolder instanceof SwipeItem ? super.getSwipeDirs(recyclerView, viewHolder) : 0;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        mListener.onSwiped(((SwipeItem<T>) viewHolder).getItem());
    }
}
