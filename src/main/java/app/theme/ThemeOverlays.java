/*
 * Wraps a Context in a ContextThemeWrapper built from the materialThemeOverlay attribute, resolved
 * from the view's attributes and default style. If no overlay is set, or the context is already a
 * ContextThemeWrapper with that overlay, the context is returned unchanged. Otherwise a theme
 * attribute found in the same attributes is applied on top of the overlay with force set, so its
 * values win wherever the two define the same attribute.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import find.my.cellphone.R;

import androidx.appcompat.view.ContextThemeWrapper;

public final class ThemeOverlays {
    public static final int[] themeAttrs = {android.R.attr.theme, R.attr.theme};
    public static final int[] overlayAttrs = {R.attr.materialThemeOverlay};

    public static Context wrap(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // The default style attribute and resource take part in resolving the overlay, but not in
        // resolving the theme at 1033.
        TypedArray overlayArray = context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
        // 0 means no overlay is set, and then the context is returned unwrapped.
        int materialThemeOverlayId = overlayArray.getResourceId(0, 0);
        // The TypedArray is recycled as soon as its one value has been read.
        overlayArray.recycle();
        // Prevents wrapping twice when the context already carries this exact overlay.
        boolean isWrapped = (context instanceof ContextThemeWrapper) && ((ContextThemeWrapper) context).getThemeResId() == materialThemeOverlayId;
        if (materialThemeOverlayId != 0 && !isWrapped) {
            Context wrapped = new ContextThemeWrapper(context, materialThemeOverlayId);
            TypedArray themeArray = context.obtainStyledAttributes(attrs, themeAttrs);
            int themeId = themeArray.getResourceId(0, 0);
            int appThemeId = themeArray.getResourceId(1, 0);
            themeArray.recycle();
            // android:theme takes precedence; the app theme is used only when android:theme is
            // absent.
            if (themeId == 0) {
                themeId = appThemeId;
            }
            if (themeId != 0) {
                // force=true lets the view's theme replace overlay values for attributes both
                // define.
                wrapped.getTheme().applyStyle(themeId, true);
            }
            return wrapped;
        }
        // Reached when there is no overlay or it is already applied.
        return context;
    }
}
