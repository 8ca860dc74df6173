/*
 * Frameless dialog offering gallery, camera or cancel. Each button gets action 0 of a different
 * shared listener class. PhotoChooserListener calls onGalleryChosen, ProfileClickListener calls
 * onCameraChosen, and ProfileFlowClickListener only dismisses. callback must be set before gallery
 * or camera is clicked.
 */
package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import find.my.cellphone.R;

public class ChoosePhotoDialog extends DialogFragment {

    public PhotoChooserCallback callback;

    public View rootView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default theme for the frameless style.
        setStyle(STYLE_NO_FRAME, 0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_choose_photo, container, false);

        Button galleryButton = rootView.findViewById(R.id.dialog_choose_photo_gallery_button);
        galleryButton.setOnClickListener(new PhotoChooserListener(0, this));

        Button cameraButton = rootView.findViewById(R.id.dialog_choose_photo_camera_button);
        cameraButton.setOnClickListener(new ProfileClickListener(0, this));

        Button cancelButton = rootView.findViewById(R.id.dialog_choose_photo_cancel_button);
        cancelButton.setOnClickListener(new ProfileFlowClickListener(0, this));

        return rootView;
    }

    /**
     * Each method is called before dismiss() on the dialog.
     */
    public interface PhotoChooserCallback {

        /**
         * Invoked by PhotoChooserListener action 0.
         */
        void onGalleryChosen();
        /**
         * Invoked by ProfileClickListener action 0.
         */
        void onCameraChosen();
    }
}
