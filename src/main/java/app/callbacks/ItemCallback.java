/*
 * Lets one owner serve as a friend-list click listener, an RxJava Consumer for errors and a
 * LiveData Observer. Clicks go to ContactsFragment, errors go to CallHandler.handleError, and
 * observed Result values go to the fragment selected by the index.
 */
package app.callbacks;

import androidx.lifecycle.Observer;

import find.my.cellphone.data.api.CallHandler;
import find.my.cellphone.presentation.ui.add_places_to_user.AddPlacesToUserFragment;
import find.my.cellphone.presentation.ui.contacts.AppFriendAdapter;
import find.my.cellphone.presentation.ui.contacts.ContactsFragment;
import find.my.cellphone.presentation.ui.login_method.LoginMethodFragment;
import find.my.cellphone.presentation.ui.map.MapFragment;

import model.User;
import app.callbacks2.Result;
import io.reactivex.functions.Consumer;

/**
 * Callback whose observed values are routed to the owner selected by index.
 */
public final class ItemCallback implements
        Consumer,
        Observer,
        AppFriendAdapter.OnItemClickListener
{
    public final int index;
    public final Object target;

    public ItemCallback(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public void onClick(User user) {
        // The clicked User is passed on unchanged, together with the owner.
        ContactsFragment.addFriendClicked((ContactsFragment) target, user);
    }

    @Override
    public void accept(Object arg) {
        CallHandler.handleError((CallHandler) target, (Throwable) arg);
    }

    @Override
    public void onChanged(Object object) {
        // Only indexes 3 and 1 are matched. Every other value, for instance 0 or 2, sends the
        // Result to MapFragment.onCurrentLocationResult, so target must then be a MapFragment.
        switch (index) {
            case 3:
                LoginMethodFragment.onAppleLoginStateUpdate((LoginMethodFragment) target, (Result) object);
                break;
            case 1:
                AddPlacesToUserFragment.onAddUserToPlaceResult((AddPlacesToUserFragment) target, (Result) object);
                break;
            default:
                MapFragment.onCurrentLocationResult((MapFragment) target, (Result) object);
                break;
        }
    }
}
