// Stand-in for the Firebase Auth internal helper (firebase-auth, obfuscated as
// com.google.android.gms.internal.firebase_auth_api.kg) that turns a failed Status into an exception.
package com.google.android.gms.internal.firebase_auth_api;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.firebase.FirebaseException;

public final class kg {

    public static FirebaseException a(Status status) {
        String message = status.getStatusMessage();
        if (message == null || message.isEmpty()) {
            message = status.getStatusCode() == 17057
                    ? "A web sign-in operation is already in progress."
                    : CommonStatusCodes.getStatusCodeString(status.getStatusCode());
        }
        return new FirebaseException("An internal error has occurred. [ " + message + " ]");
    }

    private kg() {
    }
}
