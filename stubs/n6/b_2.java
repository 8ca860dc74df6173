// Stand-in for com.google.android.gms.auth.api.phone.SmsRetrieverClient under its obfuscated name
// n6.b_2 (play-services-auth-api-phone), which needs Play services. f() is startSmsUserConsent:
// for five minutes the next SMS that receiveSms delivers is announced to the app with the
// SMS_RETRIEVED broadcast (status 0 and the consent intent); after that the broadcast carries the
// timeout status 15. Test hook: receiveSms(context, message).
package n6;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class b_2 {

    public static final String SMS_RETRIEVED_ACTION = "com.google.android.gms.auth.api.phone.SMS_RETRIEVED";
    public static final String EXTRA_STATUS = "com.google.android.gms.auth.api.phone.EXTRA_STATUS";
    public static final String EXTRA_CONSENT_INTENT = "com.google.android.gms.auth.api.phone.EXTRA_CONSENT_INTENT";
    public static final String EXTRA_SMS_MESSAGE = "com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE";
    public static final String ACTION_USER_CONSENT = "com.google.android.gms.auth.api.phone.ACTION_USER_CONSENT";
    private static final long WAIT_MS = 5 * 60 * 1000L;

    private static long listeningUntil;
    private final Context context;

    public b_2(Context context) {
        this.context = context;
    }

    public Task f() {
        if (context == null) {
            return Tasks.forException(new IllegalStateException("No context"));
        }
        synchronized (b_2.class) {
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
        synchronized (b_2.class) {
            until = listeningUntil;
            listeningUntil = 0;
        }
        if (until == 0) {
            return false;
        }
        Intent broadcast = new Intent(SMS_RETRIEVED_ACTION);
        broadcast.setPackage(context.getPackageName());
        if (System.currentTimeMillis() <= until) {
            Intent consent = new Intent(ACTION_USER_CONSENT);
            consent.putExtra(EXTRA_SMS_MESSAGE, message);
            broadcast.putExtra(EXTRA_STATUS, new Status(0, null));
            broadcast.putExtra(EXTRA_CONSENT_INTENT, consent);
        } else {
            broadcast.putExtra(EXTRA_STATUS, new Status(15, null));
        }
        context.sendBroadcast(broadcast);
        return true;
    }
}
