package app.analytics;

import android.util.Log;

import com.google.android.gms.internal.measurement.g1_2;
import com.google.android.gms.internal.measurement.l2_2;
import com.google.android.gms.internal.measurement.y1_2;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import find.my.cellphone.presentation.App;

public final class AnalyticsUtil {

    /**
     * Any exception from either SDK is caught and logged at debug level, never rethrown to the
     * caller.
     */
    public static void initAnalytics(final String userId) {
        try {
            final YandexMetricaConfig config = YandexMetricaConfig.newConfigBuilder("YOUR_APPMETRICA_API_KEY").build();
            YandexMetrica.activate(App.context, config);
            YandexMetrica.enableActivityAutoTracking(App.context);
            // Null or empty IDs skip both profile calls; activation and auto tracking still happen
            // first.
            if (userId != null && !userId.isEmpty()) {
                YandexMetrica.setUserProfileID(userId);
                final l2_2 measurement = FirebaseAnalytics.getInstance(App.context).a;
                measurement.b(new g1_2(measurement, userId));
            }
        } catch (Exception e) {
            Log.d("AnalyticsUtil", "Init: " + e.getLocalizedMessage());
        }
    }

    public static void trackEvent(final String event) {
        try {
            // Reported to AppMetrica first; if this throws, the Firebase event is skipped.
            YandexMetrica.reportEvent(event);
            final l2_2 measurement = FirebaseAnalytics.getInstance(App.context).a;
            measurement.b(new y1_2(measurement, null, event, null, false));
        } catch (Exception e) {
            Log.d("AnalyticsUtil", "TrackEvent [" + event + "]: " + e.getLocalizedMessage());
        }
    }
}
