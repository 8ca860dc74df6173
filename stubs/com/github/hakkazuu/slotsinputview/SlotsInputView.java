// Stand-in for com.github.hakkazuu.slotsinputview.SlotsInputView (a JitPack-only library, not served):
// a row of one-digit slots (android:maxLength slots, 5 if not given). Typing a digit moves to the
// next slot, deleting on an empty slot moves back. After every change the listener
// (OnSlotsTextChangedListener) gets the text, the slots' contents and whether all slots are filled.
package com.github.hakkazuu.slotsinputview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class SlotsInputView extends LinearLayout {

    /** Told of every change: the text, the slots' contents, whether all slots are filled. */
    public interface OnSlotsTextChangedListener {
        void onSlotsTextChanged(String text, ArrayList slots, boolean completed);
    }

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private final List<EditText> slots = new ArrayList<>();
    private OnSlotsTextChangedListener listener;
    private boolean updating;

    public SlotsInputView(Context context) {
        this(context, null);
    }

    public SlotsInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int count = attrs != null ? attrs.getAttributeIntValue(ANDROID_NS, "maxLength", 5) : 5;
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < Math.max(1, count); i++) {
            EditText slot = new EditText(context);
            slot.setInputType(InputType.TYPE_CLASS_NUMBER);
            slot.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            slot.setGravity(Gravity.CENTER);
            slot.setMinWidth((int) (40 * density));
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
            params.setMargins((int) (4 * density), 0, (int) (4 * density), 0);
            slot.setLayoutParams(params);
            final int index = i;
            slot.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (updating) {
                        return;
                    }
                    if (s.length() == 1 && index + 1 < slots.size()) {
                        slots.get(index + 1).requestFocus();
                    }
                    notifyChanged();
                }
            });
            slot.setOnKeyListener((v, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                        && slots.get(index).length() == 0 && index > 0) {
                    slots.get(index - 1).setText("");
                    slots.get(index - 1).requestFocus();
                    return true;
                }
                return false;
            });
            slots.add(slot);
            addView(slot);
        }
    }

    public void setOnSlotsTextChangedListener(OnSlotsTextChangedListener listener) {
        this.listener = listener;
    }

    /** The digits typed so far, slot by slot. */
    public String getText() {
        StringBuilder text = new StringBuilder();
        for (EditText slot : slots) {
            text.append(slot.getText());
        }
        return text.toString();
    }

    /** Fills the slots from slot start on with the text's characters, one a slot. */
    public void setSlotsText(String text, int start) {
        updating = true;
        try {
            for (int i = 0; i < text.length() && start + i < slots.size(); i++) {
                if (start + i >= 0) {
                    slots.get(start + i).setText(String.valueOf(text.charAt(i)));
                }
            }
        } finally {
            updating = false;
        }
        notifyChanged();
    }

    private void notifyChanged() {
        if (listener == null) {
            return;
        }
        ArrayList<String> contents = new ArrayList<>();
        boolean completed = true;
        for (EditText slot : slots) {
            contents.add(slot.getText().toString());
            completed &= slot.length() == 1;
        }
        listener.onSlotsTextChanged(getText(), contents, completed);
    }
}
