/*
 * A Glide target for icons loaded from a URL: it hands the decoded bitmap to the holder's
 * applyBitmap, which decides the layout. onLoadCleared does nothing, so clearing a load keeps
 * whatever image is showing. The holder stores this target so its next bind can clear it.
 */
package find.my.cellphone.presentation.ui.add_edit_place;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class UrlIconTarget extends CustomTarget<Bitmap> {
    public final PlaceIconAdapter.IconViewHolder holder;

    @Override
    public final void onLoadCleared(@Nullable Drawable placeholder) {
    }

    @Override
    public final void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        this.holder.applyBitmap(resource);
    }

    public UrlIconTarget(PlaceIconAdapter.IconViewHolder holder) {
        this.holder = holder;
    }
}
