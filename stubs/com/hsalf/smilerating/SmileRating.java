// Stand-in for com.hsalf.smilerating.SmileRating (a library no registry serves): five smileys from
// terrible (index 0) to great (index 4), each with a label, one selected by a tap. getRating() is
// the selected index plus one, or 0 while none is selected. setNameForSmile(index, name) sets a label.
package com.hsalf.smilerating;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SmileRating extends LinearLayout {

    private static final String[] FACES = {"\u2639", "\uD83D\uDE41", "\uD83D\uDE10", "\uD83D\uDE42", "\uD83D\uDE00"};
    private static final String[] NAMES = {"Terrible", "Bad", "Okay", "Good", "Great"};
    private final List<TextView> smileys = new ArrayList<>();
    private int selected = -1;

    public SmileRating(Context context) {
        this(context, null);
    }

    public SmileRating(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        for (int i = 0; i < FACES.length; i++) {
            TextView smiley = new TextView(context);
            smiley.setGravity(Gravity.CENTER);
            smiley.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            final int index = i;
            smiley.setOnClickListener(v -> select(index));
            smileys.add(smiley);
            addView(smiley);
            setNameForSmile(i, NAMES[i]);
        }
        refresh();
    }

    /** Sets the label of the smiley at index (0 terrible to 4 great). */
    public void setNameForSmile(int index, String name) {
        TextView smiley = smileys.get(index);
        smiley.setTag(name);
        smiley.setText(FACES[index] + "\n" + name);
    }

    public int getRating() {
        return selected + 1;
    }

    private void select(int index) {
        selected = index;
        refresh();
    }

    private void refresh() {
        for (int i = 0; i < smileys.size(); i++) {
            smileys.get(i).setTextColor(i == selected ? Color.rgb(0xF5, 0x7C, 0x00) : Color.GRAY);
        }
    }
}
