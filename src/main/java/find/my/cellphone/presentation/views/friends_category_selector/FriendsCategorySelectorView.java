/*
 * A horizontal selector with four text tabs (friends, incoming, outgoing, contacts) that inflates
 * its own layout and tracks one selected category. Each click handler funnels into selectCategory,
 * which stores the choice, recolours all four labels so only the chosen one uses the accent
 * colour, and reports the choice to the current listener. The view starts on FRIENDS, and
 * setListener returns it to FRIENDS, so the new listener is told the selection right away. The
 * static methods let outside code trigger the same handlers on a given instance.
 */
package find.my.cellphone.presentation.views.friends_category_selector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import find.my.cellphone.R;

public class FriendsCategorySelectorView extends ConstraintLayout {

    public enum Category {
        FRIENDS,
        INCOMING,
        OUTGOING,
        CONTACTS
    }

    public interface Listener {
        void onCategorySelected(Category category);
    }

    private View                    mRoot;
    private TextView                mFriendsTextView;
    private TextView                mIncomingTextView;
    private TextView                mOutgoingTextView;
    private TextView                mContactsTextView;

    /**
     * Also set by init, so FRIENDS is the state before any click.
     */
    private Category                mSelectedCategory       = Category.FRIENDS;

    /**
     * A no-op default, so init can call selectCategory before any real listener exists.
     */
    private Listener                mListener               = new Listener() {
        @Override
        public void onCategorySelected(Category category) {}
    };

    public FriendsCategorySelectorView(Context context) {
        super(context);
        init(context);
    }

    public FriendsCategorySelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FriendsCategorySelectorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Runs after field initialisers, so the listener here is still the no-op one. All four text
     * views must exist in the layout, since each is dereferenced at once.
     */
    private void init(Context context) {
        mRoot               = View.inflate(context, R.layout.view_friends_category_selector, this);

        mFriendsTextView    = mRoot.findViewById(R.id.view_friends_category_selector_friends_text_view);
        mFriendsTextView.setOnClickListener(this::onFriendsClick);

        mIncomingTextView   = mRoot.findViewById(R.id.view_friends_category_selector_incoming_text_view);
        mIncomingTextView.setOnClickListener(this::onIncomingClick);

        mOutgoingTextView   = mRoot.findViewById(R.id.view_friends_category_selector_outgoing_text_view);
        mOutgoingTextView.setOnClickListener(this::onOutgoingClick);

        mContactsTextView   = mRoot.findViewById(R.id.view_friends_category_selector_contacts_text_view);
        mContactsTextView.setOnClickListener(this::onContactsClick);

        // Colours the initial state; without this call, all labels would keep their layout colours
        // until the first click.
        selectCategory(Category.FRIENDS);
    }

    private void onFriendsClick(View v) {
        selectCategory(Category.FRIENDS);
    }

    private void onIncomingClick(View v) {
        selectCategory(Category.INCOMING);
    }

    private void onOutgoingClick(View v) {
        selectCategory(Category.OUTGOING);
    }

    private void onContactsClick(View v) {
        selectCategory(Category.CONTACTS);
    }

    /**
     * Repeating the current category is not filtered out: the labels are recoloured and the
     * listener is called again.
     */
    private void selectCategory(Category category) {
        mSelectedCategory   = category;

        // The colours are read on every call instead of being cached. getColor(int) without a
        // theme resolves the colour from resources only.
        int     accentColor     = getContext().getResources().getColor(R.color.text_accent);
        int     primaryColor    = getContext().getResources().getColor(R.color.text_primary);

        mFriendsTextView.setTextColor(mSelectedCategory == Category.FRIENDS ? accentColor : primaryColor);
        mIncomingTextView.setTextColor(mSelectedCategory == Category.INCOMING ? accentColor : primaryColor);
        mOutgoingTextView.setTextColor(mSelectedCategory == Category.OUTGOING ? accentColor : primaryColor);
        mContactsTextView.setTextColor(mSelectedCategory == Category.CONTACTS ? accentColor : primaryColor);

        mListener.onCategorySelected(mSelectedCategory);
    }

    public Category getSelectedCategory() {
        return mSelectedCategory;
    }

    public void setListener(Listener listener) {
        mListener   = listener;
        // Resets the selection to FRIENDS on every listener change, which discards any earlier
        // choice and fires the new listener once immediately.
        selectCategory(Category.FRIENDS);
    }

    // Static entry points for the click and result listeners that name these handlers.
    public static void onFriendsCategoryClick(FriendsCategorySelectorView selector, View view) {
        selector.onFriendsClick(view);
    }

    public static void onIncomingCategoryClick(FriendsCategorySelectorView selector, View view) {
        selector.onIncomingClick(view);
    }

    public static void onOutgoingCategoryClick(FriendsCategorySelectorView selector, View view) {
        selector.onOutgoingClick(view);
    }

    public static void onContactsCategoryClick(FriendsCategorySelectorView selector, View view) {
        selector.onContactsClick(view);
    }
}
