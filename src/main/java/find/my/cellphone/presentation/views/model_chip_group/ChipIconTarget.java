package find.my.cellphone.presentation.views.model_chip_group;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import g0.f_2;

import x3.c_2;

public final class ChipIconTarget extends c_2<Bitmap> {

    public final ModelChipGroup.ModelChip holder;

    /**
     * Does nothing, so the chip keeps whatever icon it already has.
     */
    @Override
    public final void h(Drawable placeholder) {}

    @Override
    public final void b(Object obj) {
        // The cast holds because loadModelIcon requests asBitmap.
        Bitmap resource = (Bitmap) obj;
        Resources resources = this.holder.chip.getResources();
        f_2 roundedBitmapDrawable = new f_2(resources, resource);
        // Make the icon circular: radius is half of the smaller bitmap side
        roundedBitmapDrawable.k = true;
        roundedBitmapDrawable.j = true;
        BitmapShader bitmapShader = roundedBitmapDrawable.e;
        Paint paint = roundedBitmapDrawable.d;
        // For example, min(120, 80) / 2 = 40.
        roundedBitmapDrawable.g = Math.min(roundedBitmapDrawable.m, roundedBitmapDrawable.l) / 2;
        paint.setShader(bitmapShader);
        roundedBitmapDrawable.invalidateSelf();

        // Replaces the placeholder with the rounded bitmap.
        this.holder.chip.setChipIcon(roundedBitmapDrawable);
    }

    public ChipIconTarget(ModelChipGroup.ModelChip holder) {
        this.holder = holder;
    }
}
