/*
 * Forwards four unrelated listener callbacks to one stored target, and each callback casts that
 * target to the type it expects. Which callback works on an instance depends on what was passed to
 * the constructor: an Intent for onComplete, or AddPlacesToUserFragment, PasswordRecoveryFragment
 * or ContactsFragment for the other three. Calling a callback whose type does not match the target
 * fails with a ClassCastException.
 */
package app.listeners;

import androidx.lifecycle.Observer;

import android.content.Intent;

import com.github.hakkazuu.slotsinputview.SlotsInputView;

import app.callbacks2.Result;
import find.my.cellphone.presentation.ui.add_places_to_user.AddPlacesToUserFragment;
import find.my.cellphone.presentation.ui.contacts.ContactsFragment;
import find.my.cellphone.presentation.ui.password_recovery.PasswordRecoveryFragment;
import find.my.cellphone.presentation.views.model_chip_group.ModelChipGroup;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;

import com.google.firebase.messaging.WakeLockHolder;

public final class ForwardingCallback implements OnCompleteListener, ModelChipGroup.OnHeaderListener, Observer, SlotsInputView.OnSlotsTextChangedListener {

    public final Object target;

    public ForwardingCallback(Object target) {
        this.target = target;
    }

    /**
     * The task's outcome is never read, so the wakeful intent is completed whether the task
     * succeeded, failed or was cancelled.
     */
    @Override
    public final void onComplete(Task task) {
        WakeLockHolder.completeWakefulIntent((Intent) target);
    }

    @Override
    public final void click() {
        AddPlacesToUserFragment.navigateToAddPlaceScreen((AddPlacesToUserFragment) target);
    }

    /**
     * All three arguments pass through unchanged, with the fragment inserted as the first
     * argument.
     */
    @Override
    public final void onSlotsTextChanged(String recoveryText, ArrayList slot, boolean fromExternalEvent) {
        PasswordRecoveryFragment.onNextEnabledChanged(
                (PasswordRecoveryFragment) target, recoveryText, slot, fromExternalEvent
        );
    }

    @Override
    public final void onChanged(Object result) {
        ((ContactsFragment) target).onAddOrRemoveFriend((Result) result);
    }
}
