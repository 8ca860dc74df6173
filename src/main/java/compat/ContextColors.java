package compat;

import android.content.Context;

/** Hands on to colors.ColorResolver. */
public final class ContextColors {
    public static int getColor(Context context, int colorId) {
        return colors.ColorResolver.resolve(context, colorId);
    }
}
