/*
 * A Glide target for icons loaded from an in-memory bitmap: it passes the decoded bitmap to the
 * holder's applyBitmap. onLoadCleared does nothing, so a cleared load leaves the last image in
 * place. The holder keeps this target so its next bind can clear it.
 */
package find.my.cellphone.presentation.ui.add_edit_place;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class ResourceIconTarget extends CustomTarget<Bitmap> {
    public final PlaceIconAdapter.IconViewHolder holder;

    @Override
    public final void onLoadCleared(@Nullable Drawable placeholder) {
    }

    @Override
    public final void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        this.holder.applyBitmap(resource);
    }

    public ResourceIconTarget(PlaceIconAdapter.IconViewHolder holder) {
        this.holder = holder;
    }
}
