/*
 * Frameless dialog asking for location permission, with one of two layouts chosen by the platform
 * API level when the view is created. From Android 10 (API 29) up it shows qLayout, which has two
 * allow buttons, and the second card starts hidden. Below that it shows permissionsLayout with a
 * single allow button. Each button's listener receives this dialog, and one later button dismisses
 * it in both layouts.
 */
package app.dialogs;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import find.my.cellphone.R;

public class LocationPermissionsDialog extends DialogFragment {

    public LocationPermissionsCallback callback;

    public View rootView;

    public ConstraintLayout permissionsLayout;
    /**
     * Used only in the pre-Android-10 layout. MapPermissionClickListener action 0 handles its
     * clicks.
     */
    public Button allowButton;

    /**
     * Layout used on Android 10 and later. It holds secondCard and the two allow buttons.
     */
    public ConstraintLayout qLayout;
    public CardView secondCard;
    public Button firstAllowButton;
    public Button secondAllowButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, 0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_location_permissions, container, false);

        permissionsLayout = rootView.findViewById(R.id.dialog_location_permissions_layout);
        allowButton = rootView.findViewById(R.id.dialog_location_permissions_allow_button);
        // Listeners are attached to the buttons of both layouts before visibility is set, so the
        // buttons in the hidden layout are wired too.
        allowButton.setOnClickListener(new MapPermissionClickListener(0, this));

        qLayout = rootView.findViewById(R.id.dialog_location_permissions_q_layout);
        secondCard = rootView.findViewById(R.id.dialog_location_permissions_q_second_card_view);
        firstAllowButton = rootView.findViewById(R.id.dialog_location_permissions_q_first_allow_button);
        firstAllowButton.setOnClickListener(new LocationPermissionClickListener(0, this));
        secondAllowButton = rootView.findViewById(R.id.dialog_location_permissions_q_second_allow_button);
        // The second allow button sits inside secondCard, which starts hidden on Android 10 and
        // later.
        secondAllowButton.setOnClickListener(new BackgroundLocationClickListener(0, this));

        // Example: on API 29 the first branch shows qLayout with the second card gone, and on API
        // 28 the second branch shows permissionsLayout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permissionsLayout.setVisibility(View.GONE);
            qLayout.setVisibility(View.VISIBLE);
            secondCard.setVisibility(View.GONE);
        } else {
            permissionsLayout.setVisibility(View.VISIBLE);
            // secondCard is left unchanged here, but it is hidden anyway because its parent
            // qLayout is gone.
            qLayout.setVisibility(View.GONE);
        }

        Button laterButton = rootView.findViewById(R.id.dialog_location_permissions_later_button);
        // One later button serves both layouts. LocationPermissionsLaterListener action 0 calls
        // dismiss() on this dialog.
        laterButton.setOnClickListener(new LocationPermissionsLaterListener(0, this));

        return rootView;
    }

    /**
     * Has no members. It can be set through setCallback or by assigning the public field directly.
     */
    public static class LocationPermissionsCallback {
    }

    public void setCallback(LocationPermissionsCallback callback) {
        this.callback = callback;
    }
}
