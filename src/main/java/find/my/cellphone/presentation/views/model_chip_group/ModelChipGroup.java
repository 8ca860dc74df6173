/*
 * A chip group whose chips are built from a list of models, each showing the model's title and an
 * icon loaded through Glide. Each ModelChip keeps its own checked flag and switches the background
 * between accent and inactive on tap. Outside code reads the checked and unchecked models back
 * through the getters, or pre-checks chips by unique id. An optional header chip (edit or add) can
 * be placed first and reports taps to a shared header listener. setModelList removes every view,
 * header included, so a header has to be added after the list is set. setCheckable only affects
 * chips created afterwards.
 */
package find.my.cellphone.presentation.views.model_chip_group;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import find.my.cellphone.R;

import java.util.ArrayList;
import java.util.List;

import app.dialogs.GlideImageHelper;

public class ModelChipGroup<M extends IChipModel> extends ChipGroup {

    /**
     * Pairs a model with its Chip. The checked field, not the Chip's own checked state, is what
     * the getters report.
     */
    public final class ModelChip {

        public final M      model;
        public Chip         chip;
        public boolean      checked = false;

        public ModelChipGroup<M> group() {
            return ModelChipGroup.this;
        }

        public ModelChip(M model) {
            this.model  = model;

            this.chip   = new Chip(getContext(), null);
            this.chip.setText(model.getTitle());
            // mIsCheckable is read here, once per chip, so changing it later leaves existing chips
            // untouched.
            this.chip.setCheckable(mIsCheckable);
            this.chip.setChipBackgroundColorResource(R.color.inactive);
            View.OnClickListener clickListener = null;
            // When not checkable, the listener stays null, so taps neither toggle the flag nor
            // reach mOnClickListener.
            if (mIsCheckable)
                clickListener = v -> {
                    checked = !checked;
                    chip.setChipBackgroundColorResource(checked ? R.color.accent : R.color.inactive);
                    if (mOnClickListener != null)
                        mOnClickListener.click(this.model, checked);
                };
            this.chip.setOnClickListener(clickListener);

            // Starts the icon download as soon as the chip exists, so each call to setModelList
            // issues one Glide request per model.
            ModelChipGroup.this.loadModelIcon(this);
        }

    }

    public final class HeaderChip {

        public Chip     chip;

        public ModelChipGroup<M> group() {
            return ModelChipGroup.this;
        }

        /**
         * Only HEADER_EDIT picks the edit text and settings icon. Any other int, not just
         * HEADER_ADD, gets the add text and plus icon.
         */
        public HeaderChip(int type) {
            this.chip   = new Chip(getContext(), null);
            this.chip.setText(getContext().getString(type == HEADER_EDIT ? R.string.item_edit_chip : R.string.item_add_chip));
            this.chip.setCheckable(false);
            this.chip.setChipBackgroundColorResource(R.color.inactive);
            // The listener is looked up at tap time, so a header always calls whatever
            // mOnHeaderListener holds then.
            this.chip.setOnClickListener(v -> {
                if (ModelChipGroup.this.mOnHeaderListener != null)
                    ModelChipGroup.this.mOnHeaderListener.click();
            });
            this.chip.setChipIconResource(type == HEADER_EDIT ? R.drawable.ic_settings : R.drawable.ic_plus);
            // SRC_IN keeps the icon's shape but paints it entirely in the accent colour.
            this.chip.getChipIcon().setColorFilter(androidx.core.content.ContextCompat.getColor(getContext(), R.color.accent), PorterDuff.Mode.SRC_IN);
        }

    }

    public static final int                                 HEADER_EDIT         = 1;
    public static final int                                 HEADER_ADD          = 2;

    public interface OnHeaderListener {
        void                    click();
    }

    public interface OnClickListener<M> {
        void                    click(M model, boolean checked);
    }

    private boolean                                         mIsCheckable        = true;
    private List<M>                                         mModelList          = new ArrayList<>();
    private List<ModelChip>                                 mModelChipList      = new ArrayList<>();

    /**
     * Shared by every header chip in the group, so the last showHeaderChip call decides which
     * listener all headers call.
     */
    public OnHeaderListener                                 mOnHeaderListener   = null;
    public OnClickListener<M>                               mOnClickListener    = null;

    /**
     * Returns a new list in the order of setModelList. An empty group yields an empty list.
     */
    public List<M> getCheckedModelList() {
        List<M> modelList   = new ArrayList<>();
        for (ModelChip modelChip : mModelChipList) {
            if (modelChip.checked) {
                modelList.add(modelChip.model);
            }
        }
        return modelList;
    }

    public List<M> getUncheckedModelList() {
        List<M> modelList   = new ArrayList<>();
        for (ModelChip modelChip : mModelChipList) {
            if (!modelChip.checked) {
                modelList.add(modelChip.model);
            }
        }
        return modelList;
    }

    /**
     * Matching uses the unique ids and their equals. Chips whose ids are absent are left as they
     * are, not unchecked. No mOnClickListener call is made.
     */
    public void setCheckedModelList(List<M> modelList) {
        List<Object> positionIdList = new ArrayList<Object>();
        for (M model : modelList)
            positionIdList.add(model.getUniqueId());
        for (ModelChip modelChip : mModelChipList) {
            // This is a linear contains on a list, so the cost grows with models times chips.
            if (positionIdList.contains(modelChip.model.getUniqueId())) {
                modelChip.checked = true;

                modelChip.chip.setChecked(true);
                // checked was just set to true, so this always applies the accent colour.
                modelChip.chip.setChipBackgroundColorResource(modelChip.checked ? R.color.accent : R.color.inactive);
            }
        }
    }

    /**
     * The input is copied into mModelList, so later changes to the caller's list do not affect the
     * chips.
     */
    public void setModelList(List<M> modelList) {
        // This also drops any header chip and all check state, because every ModelChip is rebuilt
        // unchecked.
        this.removeAllViews();
        mModelList.clear();
        mModelChipList.clear();

        mModelList.addAll(modelList);
        for (M model : mModelList) {
            ModelChip modelChip = new ModelChip(model);
            mModelChipList.add(modelChip);

            this.addView(modelChip.chip);
        }
    }

    public void showHeaderChip(int type, OnHeaderListener listener) {
        HeaderChip headerChip   = new HeaderChip(type);

        // Index 0 places the header before the model chips. Calling this again adds a second
        // header rather than replacing the first.
        this.addView(headerChip.chip, 0);
        mOnHeaderListener       = listener;
    }

    private void loadModelIcon(ModelChip modelChip) {
        RequestBuilder<Bitmap> glideRequest = Glide.with(getContext()).asBitmap();
        glideRequest                        = GlideImageHelper.applyPlaceholder(R.color.inactive_dark, glideRequest);
        // Each chip gets its own ChipIconTarget, so a finished bitmap goes only to the chip that
        // requested it.
        glideRequest.load(modelChip.model.getIconUrl()).into(new ChipIconTarget(modelChip));
    }

    public ModelChipGroup(Context context) {
        super(context);
    }

    public ModelChipGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ModelChipGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCheckable(boolean checkable) {
        mIsCheckable    = checkable;
    }

    /**
     * This overloads View.setOnClickListener with a model-aware type. The listener is read at tap
     * time, so it can be set before or after setModelList.
     */
    public void setOnClickListener(ModelChipGroup.OnClickListener<M> listener) {
        mOnClickListener    = listener;
    }

}
