/*
 * Vertical, horizontally centred layout built in code: the constructors create and add the four
 * views, and fill sets all of them from resource ids.
 */
package find.my.cellphone.presentation.ui.intro;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The picture and texts at the top of an intro step: an icon, a title, an accent line and a
 * secondary line.
 */
public class PermissionPreview extends LinearLayout {

    private final ImageView mIconImageView;
    private final TextView mTitleTextView;
    private final TextView mAccentTextView;
    private final TextView mSecondaryTextView;

    public PermissionPreview(Context context) {
        this(context, null);
    }

    /**
     * Constructor used when inflating from XML; the one-argument form delegates here with null
     * attributes.
     */
    public PermissionPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        mIconImageView = new ImageView(context);
        mTitleTextView = new TextView(context);
        mAccentTextView = new TextView(context);
        mSecondaryTextView = new TextView(context);
        // Only the title gets a size, 20 in the default sp unit of setTextSize; the other lines
        // keep the default style.
        mTitleTextView.setTextSize(20);
        // The add order sets the stacking from top to bottom: icon, title, accent line, secondary
        // line.
        addView(mIconImageView);
        addView(mTitleTextView);
        addView(mAccentTextView);
        addView(mSecondaryTextView);
    }

    /**
     * Each text id must be a valid resource, since setText with an unknown id throws
     * Resources.NotFoundException.
     */
    public void fill(int iconResId, int titleResId, int accentResId, int secondaryResId) {
        mIconImageView.setImageResource(iconResId);
        mTitleTextView.setText(titleResId);
        mAccentTextView.setText(accentResId);
        mSecondaryTextView.setText(secondaryResId);
    }
}
