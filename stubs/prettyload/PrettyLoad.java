// Stand-in for PrettyLoad (a loading-placeholder library no registry serves). The Builder reads the
// target's (a fragment's or activity's) view fields annotated with @PlaceholderConfig or
// @PlaceholderView and makes one Placeholder each, in placeholders (keyed by field order). The
// settings the callers write: background (the style), duration (ms), startColorResId and
// endColorResId. hide() hides every placeholder.
package prettyload;

import android.util.SparseArray;
import android.view.View;

import java.lang.reflect.Field;

public class PrettyLoad {

    public static final LoadStyle DEFAULT_STYLE = new LoadStyle(0);

    public LoadStyle background = new LoadStyle(DEFAULT_STYLE);
    public long duration = 1000L;
    public int startColorResId = android.R.color.darker_gray;
    public int endColorResId = android.R.color.white;
    public final SparseArray<Placeholder> placeholders = new SparseArray<>();

    public void hide() {
        for (int i = 0; i < placeholders.size(); i++) {
            placeholders.valueAt(i).hide();
        }
    }

    int styleDrawableResId() {
        return background.drawableResId;
    }

    protected Placeholder newPlaceholder(View view, int drawableResId, PlaceholderConfig rows) {
        return new Placeholder(this, view, drawableResId, rows);
    }

    public static class Builder {

        private final Object target;
        public final PrettyLoad prettyLoad;

        public Builder(Object target) {
            this(target, new PrettyLoad());
        }

        protected Builder(Object target, PrettyLoad prettyLoad) {
            this.target = target;
            this.prettyLoad = prettyLoad;
        }

        public PrettyLoad build() {
            int key = 0;
            for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    PlaceholderConfig rows = field.getAnnotation(PlaceholderConfig.class);
                    PlaceholderView inject = field.getAnnotation(PlaceholderView.class);
                    if (rows == null && inject == null) {
                        continue;
                    }
                    Object value;
                    try {
                        field.setAccessible(true);
                        value = field.get(target);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException("Cannot read " + field, e);
                    }
                    if (value instanceof View) {
                        int drawable = inject != null ? inject.placeholderDrawableResId() : 0;
                        prettyLoad.placeholders.put(key++, prettyLoad.newPlaceholder((View) value, drawable, rows));
                    }
                }
            }
            return prettyLoad;
        }
    }
}
