/*
 * Pairs an RxJava Consumer, which passes any value to CallHandler.handleValue, with a LiveData
 * Observer whose destination depends on the index.
 */
package app.callbacks;

import androidx.lifecycle.Observer;

import find.my.cellphone.data.api.CallHandler;
import find.my.cellphone.presentation.ui.add_edit_place.AddEditPlaceFragment;
import find.my.cellphone.presentation.ui.profile_account_settings.ProfileAccountSettingsFragment;

import java.io.File;
import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * Callback implementation; the index selects which owner handles observed values.
 */
public final class SelectCallback implements Consumer, Observer {
    public final int index;
    public final Object target;

    public SelectCallback(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public void accept(Object arg) {
        // No cast is applied to the argument, so a value of any type reaches the handler.
        CallHandler.handleValue((CallHandler) target, arg);
    }

    @Override
    public void onChanged(Object object) {
        // Index 1 expects a List of storage permission results for AddEditPlaceFragment. Any other
        // index expects a File and a ProfileAccountSettingsFragment owner.
        switch (index) {
            case 1:
                AddEditPlaceFragment.onStoragePermissionsResult((AddEditPlaceFragment) target, (List) object);
                break;
            default:
                ProfileAccountSettingsFragment.relayOnGetPhoto((ProfileAccountSettingsFragment) target, (File) object);
                break;
        }
    }
}
