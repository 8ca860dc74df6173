package observers;

import androidx.lifecycle.Observer;

import app.callbacks2.Result;

import find.my.cellphone.presentation.ui.contacts.ContactsFragment;

/**
 * Hands the result of adding or removing a friend to the contacts screen.
 */
public final class FragmentObserver implements Observer<Result> {
    public final int kind;
    public final ContactsFragment fragment;

    public FragmentObserver(int kind, ContactsFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Result result) {
        ContactsFragment.handleAddOrRemoveFriendResult(fragment, result);
    }
}
