package drawables;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

/** Hands on to AppCompatResources.getDrawable. */
public final class DrawableLoader {
    public static Drawable load(Context context, int drawableId) {
        return AppCompatResources.getDrawable(context, drawableId);
    }
}
