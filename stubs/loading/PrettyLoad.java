// Stand-in for PrettyLoad under its other name loading.PrettyLoad (a library no registry serves):
// config is the style (prettyload's background), items the placeholders, made as LoadingItem.
package loading;

import android.util.SparseArray;
import android.view.View;

import prettyload.Placeholder;
import prettyload.PlaceholderConfig;

public class PrettyLoad extends prettyload.PrettyLoad {

    public final prettyload.LoadStyle config = background;
    public final SparseArray<Placeholder> items = placeholders;

    @Override
    protected Placeholder newPlaceholder(View view, int drawableResId, PlaceholderConfig rows) {
        return new LoadingItem(this, view, drawableResId, rows);
    }

    public static class Builder extends prettyload.PrettyLoad.Builder {

        public final PrettyLoad prettyLoad;

        public Builder(Object target) {
            this(target, new PrettyLoad());
        }

        private Builder(Object target, PrettyLoad prettyLoad) {
            super(target, prettyLoad);
            this.prettyLoad = prettyLoad;
        }

        @Override
        public PrettyLoad build() {
            return (PrettyLoad) super.build();
        }
    }
}
