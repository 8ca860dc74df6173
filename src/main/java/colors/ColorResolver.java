package colors;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** Hands on to ContextCompat.getColor. */
public final class ColorResolver {
    public static int resolve(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }
}
