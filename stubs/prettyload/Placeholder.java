// Stand-in for PrettyLoad's Placeholder (a library no registry serves): the loading look of one
// annotated view. show() covers the views with the style's shape in a colour running from the start
// to the end colour and back (30 sweeps at most); hide() gives the views back their own look.
package prettyload;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Placeholder {

    private static final int MAX_SWEEPS = 30;

    protected final PrettyLoad owner;
    protected final View view;
    private final int drawableResId;
    private final PlaceholderConfig rows;
    private final Map<View, Drawable> savedBackgrounds = new HashMap<>();
    private final Map<TextView, Integer> savedTextColors = new HashMap<>();
    private final Map<ImageView, Integer> savedImageAlpha = new HashMap<>();
    private ValueAnimator animator;
    private LinearLayout rowsView;

    public Placeholder(PrettyLoad owner, View view, int drawableResId, PlaceholderConfig rows) {
        this.owner = owner;
        this.view = view;
        this.drawableResId = drawableResId;
        this.rows = rows;
    }

    public void show() {
        if (animator != null) {
            return;
        }
        Context context = view.getContext();
        List<View> covered = new ArrayList<>();
        if (rows != null) {
            rowsView = new LinearLayout(context);
            rowsView.setOrientation(rows.orientation() == 0 ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
            LayoutInflater inflater = LayoutInflater.from(context);
            for (int i = 0; i < rows.placeholderCount(); i++) {
                View row = inflater.inflate(rows.placeholderLayoutResId(), rowsView, false);
                rowsView.addView(row);
                for (int id : rows.placeholderLayoutViewIds()) {
                    View part = row.findViewById(id);
                    if (part != null) {
                        covered.add(part);
                    }
                }
            }
            if (view.getParent() instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) view.getParent();
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                parent.addView(rowsView, parent.indexOfChild(view) + 1, params);
            }
        } else {
            covered.add(view);
        }
        int shapeId = drawableResId != 0 ? drawableResId : owner.styleDrawableResId();
        List<Drawable> shapes = new ArrayList<>();
        for (View v : covered) {
            savedBackgrounds.put(v, v.getBackground());
            if (v instanceof TextView) {
                savedTextColors.put((TextView) v, ((TextView) v).getCurrentTextColor());
                ((TextView) v).setTextColor(0);
            }
            if (v instanceof ImageView) {
                savedImageAlpha.put((ImageView) v, ((ImageView) v).getImageAlpha());
                ((ImageView) v).setImageAlpha(0);
            }
            Drawable shape = shapeId != 0 ? context.getDrawable(shapeId).mutate() : new ColorDrawable();
            v.setBackground(shape);
            shapes.add(shape);
        }
        int start = context.getColor(owner.startColorResId);
        int end = context.getColor(owner.endColorResId);
        animator = ValueAnimator.ofObject(new ArgbEvaluator(), start, end);
        animator.setDuration(owner.duration);
        // The shimmer runs for a bounded number of sweeps, then keeps its last colour, so that a
        // loading state left on never keeps the main looper busy for good.
        animator.setRepeatCount(MAX_SWEEPS);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addUpdateListener(a -> {
            int color = (Integer) a.getAnimatedValue();
            for (Drawable shape : shapes) {
                if (shape instanceof ColorDrawable) {
                    ((ColorDrawable) shape).setColor(color);
                } else {
                    shape.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                }
            }
        });
        animator.start();
    }

    public void hide() {
        if (animator == null) {
            return;
        }
        animator.cancel();
        animator = null;
        for (Map.Entry<View, Drawable> e : savedBackgrounds.entrySet()) {
            e.getKey().setBackground(e.getValue());
        }
        for (Map.Entry<TextView, Integer> e : savedTextColors.entrySet()) {
            e.getKey().setTextColor(e.getValue());
        }
        for (Map.Entry<ImageView, Integer> e : savedImageAlpha.entrySet()) {
            e.getKey().setImageAlpha(e.getValue());
        }
        savedBackgrounds.clear();
        savedTextColors.clear();
        savedImageAlpha.clear();
        if (rowsView != null && rowsView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rowsView.getParent()).removeView(rowsView);
        }
        rowsView = null;
    }
}
