/*
 * Sets up two analytics backends, AppMetrica through YandexMetrica and Firebase Analytics, using
 * the shared App.context, and sends each named event to both. Activation happens only in
 * initAnalytics. Both methods catch every exception and only log it, so neither throws to its
 * caller.
 */
package app.analytics;

import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import find.my.cellphone.presentation.App;

public final class AnalyticsUtil {

    public static void initAnalytics(final String userId) {
        try {
            final YandexMetricaConfig config = YandexMetricaConfig.newConfigBuilder("YOUR_APPMETRICA_API_KEY").build();
            YandexMetrica.activate(App.context, config);
            YandexMetrica.enableActivityAutoTracking(App.context);
            // A null or empty id skips only the profile binding; activation and auto tracking
            // still run.
            if (userId != null && !userId.isEmpty()) {
                YandexMetrica.setUserProfileID(userId);
                FirebaseAnalytics.getInstance(App.context).setUserId(userId);
            }
        } catch (Exception e) {
            Log.d("AnalyticsUtil", "Init: " + e.getLocalizedMessage());
        }
    }

    public static void trackEvent(final String event) {
        try {
            YandexMetrica.reportEvent(event);
            FirebaseAnalytics.getInstance(App.context).logEvent(event, null);
        } catch (Exception e) {
            Log.d("AnalyticsUtil", "TrackEvent [" + event + "]: " + e.getLocalizedMessage());
        }
    }
}
