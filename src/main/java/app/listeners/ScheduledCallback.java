/*
 * Delivers observed values to one of three fragment handlers chosen by kind, and also cancels a
 * ScheduledFuture target once a task completes. The observer side passes Result values to
 * MapFragment and PasswordRecoveryFragment, and a File to SignUpUserInfoFragment.
 */
package app.listeners;

import androidx.lifecycle.Observer;

import app.callbacks2.Result;
import find.my.cellphone.presentation.ui.map.MapFragment;
import find.my.cellphone.presentation.ui.password_recovery.PasswordRecoveryFragment;
import find.my.cellphone.presentation.ui.sign_up_user_info.SignUpUserInfoFragment;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.io.File;
import java.util.concurrent.ScheduledFuture;

public final class ScheduledCallback implements OnCompleteListener, Observer {

    public final Object target;
    // Selects which fragment callback receives an observed value.
    public final int kind;

    public ScheduledCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object result) {
        // Any kind other than 1 or 2 uses the default branch, which casts the result to a File.
        switch (kind) {
            case 1:
                ((MapFragment) target).onGetFriends((Result) result);
                return;
            case 2:
                PasswordRecoveryFragment.onFinishEmailResult(
                        (PasswordRecoveryFragment) target,
                        (Result) result
                );
                return;
            default:
                SignUpUserInfoFragment.handleGalleryPhoto(
                        (SignUpUserInfoFragment) target,
                        (File) result
                );
        }
    }

    /**
     * Runs on any task outcome. cancel(false) stops a run that has not started yet, but it does
     * not interrupt one that is already running.
     */
    @Override
    public final void onComplete(Task task) {
        ((ScheduledFuture) target).cancel(false);
    }
}
