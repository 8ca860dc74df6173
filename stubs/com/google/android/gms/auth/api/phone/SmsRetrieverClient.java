// Stand-in for com.google.android.gms.auth.api.phone.SmsRetrieverClient (play-services-auth-api-phone),
// which needs Play services. startSmsUserConsent (from any sender): for five minutes the next SMS that
// receiveSms delivers is announced to the app with the SMS_RETRIEVED broadcast (status 0 and the
// consent intent); after that the broadcast carries the timeout status 15.
// Test hook: receiveSms(context, message).
package com.google.android.gms.auth.api.phone;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SmsRetrieverClient {

    private static final String ACTION_USER_CONSENT = "com.google.android.gms.auth.api.phone.ACTION_USER_CONSENT";
    private static final long WAIT_MS = 5 * 60 * 1000L;

    private static long listeningUntil;
    private final Context context;

    SmsRetrieverClient(Context context) {
        this.context = context;
    }

    public Task<Void> startSmsUserConsent(String senderPhoneNumber) {
        if (context == null) {
            return Tasks.forException(new IllegalStateException("No context"));
        }
        synchronized (SmsRetrieverClient.class) {
            listeningUntil = System.currentTimeMillis() + WAIT_MS;
        }
        return Tasks.forResult(null);
    }

    /**
     * Test hook: an SMS arrives. Returns false when no consent request was made. A request older
     * than five minutes gets the timeout status instead of the consent intent.
     */
    public static boolean receiveSms(Context context, String message) {
        long until;
        synchronized (SmsRetrieverClient.class) {
            until = listeningUntil;
            listeningUntil = 0;
        }
        if (until == 0) {
            return false;
        }
        Intent broadcast = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION);
        broadcast.setPackage(context.getPackageName());
        if (System.currentTimeMillis() <= until) {
            Intent consent = new Intent(ACTION_USER_CONSENT);
            consent.putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, message);
            broadcast.putExtra(SmsRetriever.EXTRA_STATUS, new Status(0, null));
            broadcast.putExtra(SmsRetriever.EXTRA_CONSENT_INTENT, consent);
        } else {
            broadcast.putExtra(SmsRetriever.EXTRA_STATUS, new Status(15, null));
        }
        context.sendBroadcast(broadcast);
        return true;
    }
}
