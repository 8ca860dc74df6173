package app.listeners;

import androidx.lifecycle.Observer;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.messaging.FirebaseMessaging;

import app.callbacks2.Result;
import markers.MapMarker;
import find.my.cellphone.presentation.ui.launch.LaunchFragment;
import find.my.cellphone.presentation.ui.map.MapFragment;
import find.my.cellphone.presentation.ui.sign_up_user_info.SignUpUserInfoFragment;

import com.google.firebase.messaging.TopicsSubscriber;

public final class DispatchCallback implements OnSuccessListener, Observer {

    public final Object target;
    // Selects which fragment callback receives an observed value.
    public final int kind;

    public DispatchCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object result) {
        // Any kind other than 1 or 2, including 0, goes to the sign-up handler, so result must
        // then be a Result.
        switch (kind) {
            case 1:
                LaunchFragment.onClipboardInviteResult((LaunchFragment) target, (Result) result);
                return;
            case 2:
                MapFragment.onLocationUpdatedPushCheck((MapFragment) target, (MapMarker) result);
                return;
            default:
                SignUpUserInfoFragment.handleRegisterResult(
                        (SignUpUserInfoFragment) target,
                        (Result) result
                );
        }
    }

    @Override
    public final void onSuccess(Object result) {
        FirebaseMessaging messaging = (FirebaseMessaging) target;
        TopicsSubscriber subscriber = (TopicsSubscriber) result;
        // Both checks must pass; a null from subscriber.store.getNextTopicOperation() skips the call
        // entirely.
        if (messaging.isAutoInitEnabled() && subscriber.store.getNextTopicOperation() != null) {
            boolean syncScheduled;
            // The flag is read under the subscriber's lock, but syncWithDelaySecondsInternal(0L) runs
            // outside it.
            synchronized (subscriber) {
                syncScheduled = subscriber.syncScheduledOrRunning;
            }
            // syncWithDelaySecondsInternal(0L) runs only while syncScheduledOrRunning was false at the
            // time of reading.
            if (!syncScheduled) {
                subscriber.syncWithDelaySecondsInternal(0L);
            }
        }
    }
}
