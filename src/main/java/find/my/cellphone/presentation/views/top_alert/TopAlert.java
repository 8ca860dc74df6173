/*
 * Builds its views in code and attaches them straight to the activity's content view, so no layout
 * resource is needed. Every call looks its view up again by tag, so all callers on the same
 * activity share one banner and one spinner. The three public show methods differ only in the
 * background colour they pass to show.
 */
package find.my.cellphone.presentation.views.top_alert;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A plain banner at the top of the activity's content: errors on red, successes on green, other
 * alerts on dark grey; it hides itself after a while. showLoading shows or hides a spinner.
 * A finished or missing activity shows nothing.
 */
public class TopAlert {

    public static final String TAG = "TopAlert";
    public static final String LOADING_TAG = "TopAlertLoading";
    private static final long SHOW_MILLIS = 3000L;

    public static void showError(Activity activity, String message) {
        show(activity, message, Color.rgb(198, 40, 40));
    }

    public static void showSuccess(Activity activity, String message) {
        show(activity, message, Color.rgb(46, 125, 50));
    }

    public static void showAlert(Activity activity, String message) {
        show(activity, message, Color.rgb(55, 71, 79));
    }

    /**
     * The spinner is created only when one is asked for. A hide request with no spinner yet does
     * nothing, and later calls toggle the same view rather than adding another.
     */
    public static void showLoading(Activity activity, boolean show) {
        ViewGroup content = content(activity);
        if (content == null) {
            return;
        }
        View loading = content.findViewWithTag(LOADING_TAG);
        if (loading == null && show) {
            loading = new ProgressBar(activity);
            loading.setTag(LOADING_TAG);
            content.addView(loading, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        if (loading != null) {
            loading.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    private static void show(Activity activity, String message, int color) {
        ViewGroup content = content(activity);
        if (content == null) {
            return;
        }
        // Because the tagged banner is reused, a new message replaces the text of one still on
        // screen instead of stacking a second bar.
        TextView alert = content.findViewWithTag(TAG);
        if (alert == null) {
            alert = new TextView(activity);
            alert.setTag(TAG);
            alert.setTextColor(Color.WHITE);
            // Converts 16 dp to pixels: at density 2.0 this gives 32 px of padding on each side.
            int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
            alert.setPadding(padding, padding, padding, padding);
            content.addView(alert, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
        // The banner may have been added before other content views, so bringing it to the front
        // keeps it drawn above them.
        alert.bringToFront();
        alert.setBackgroundColor(color);
        alert.setText(message);
        alert.setVisibility(View.VISIBLE);
        TextView shown = alert;
        // The banner is hidden only if it still shows this message, so the timer of an older
        // message cannot hide a newer one. String.valueOf compares the two as text.
        alert.postDelayed(() -> {
            if (String.valueOf(message).equals(String.valueOf(shown.getText()))) {
                shown.setVisibility(View.GONE);
            }
        }, SHOW_MILLIS);
    }

    private static ViewGroup content(Activity activity) {
        // A finishing activity is treated like a missing one, so nothing is added to a screen that
        // is going away.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        return activity.findViewById(android.R.id.content);
    }
}
