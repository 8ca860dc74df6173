// Stand-in for PrettyLoad's Placeholder under its other name loading.LoadingItem (a library no
// registry serves).
package loading;

import android.view.View;

import prettyload.Placeholder;
import prettyload.PlaceholderConfig;

public class LoadingItem extends Placeholder {
    public LoadingItem(PrettyLoad owner, View view, int drawableResId, PlaceholderConfig rows) {
        super(owner, view, drawableResId, rows);
    }
}
