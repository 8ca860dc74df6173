// Stand-in for PrettyLoad's LoadStyle (a loading-placeholder library no registry serves): the shape
// drawn under a placeholder's shimmer (drawableResId, 0 for a plain rectangle).
package prettyload;

public class LoadStyle {

    public int drawableResId;

    public LoadStyle(int drawableResId) {
        this.drawableResId = drawableResId;
    }

    public LoadStyle(LoadStyle other) {
        this(other.drawableResId);
    }
}
