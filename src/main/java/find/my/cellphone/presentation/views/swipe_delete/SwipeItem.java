package find.my.cellphone.presentation.views.swipe_delete;

/**
 * A list row that can be swiped away; it tells which item it shows.
 */
public interface SwipeItem<T> {
    T getItem();
}
