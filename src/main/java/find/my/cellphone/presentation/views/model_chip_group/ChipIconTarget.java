/*
 * A Glide bitmap target bound to one ModelChip. When the download finishes, it wraps the bitmap in
 * a circular rounded drawable and installs it as that chip's icon.
 */
package find.my.cellphone.presentation.views.model_chip_group;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class ChipIconTarget extends CustomTarget<Bitmap> {

    public final ModelChipGroup.ModelChip holder;

    /**
     * Does nothing when Glide clears the load, so the chip keeps whatever icon it last received.
     */
    @Override
    public final void onLoadCleared(Drawable placeholder) {}

    @Override
    public final void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        Resources resources = this.holder.chip.getResources();
        // The chip's resources supply the display density, so the drawable is sized for the screen
        // the chip is on.
        RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(resources, resource);
        // Make the icon circular: radius is half of the smaller bitmap side
        roundedBitmapDrawable.setCircular(true);
        roundedBitmapDrawable.invalidateSelf();

        this.holder.chip.setChipIcon(roundedBitmapDrawable);
    }

    public ChipIconTarget(ModelChipGroup.ModelChip holder) {
        this.holder = holder;
    }
}
