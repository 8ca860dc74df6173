package app.contextwrap;

import android.content.Context;

import androidx.appcompat.view.ContextThemeWrapper;

/**
 * The name the code gives to AppCompat's {@link ContextThemeWrapper}: a context with a theme laid
 * over its base's, keeping the id of that theme.
 */
public class ThemeOverlayContext extends ContextThemeWrapper {
    public final int themeResId;

    public ThemeOverlayContext(Context base, int themeResId) {
        super(base, themeResId);
        this.themeResId = themeResId;
    }
}
