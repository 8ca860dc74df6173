package actions;

import android.app.Activity;

/**
 * Runs the action the screen hands it. The second runnable is the one the screen gives for the
 * case where the first cannot run; here the first always can.
 */
public final class ActionHelper {

    public static void runWithCallback(Activity activity, Runnable action, Runnable fallback) {
        action.run();
    }
}
