package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import find.my.cellphone.R;

/**
 * Offers to enable GPS. Cancel calls DialogClickListener type 0, which only calls dismiss().
 * Enable calls GpsClickListener type 0, which also reaches MapFragment through the listener. That
 * listener must be a GpsDialogHandler.
 */
public class GpsDisabledDialogFragment extends androidx.fragment.app.DialogFragment {

    public View rootView;

    public GpsDisabledListener listener;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, 0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_gps_disabled, container, false);

        final Button cancelButton = rootView.findViewById(R.id.dialog_gps_disabled_cancel_button);
        final Button enableButton = rootView.findViewById(R.id.dialog_gps_disabled_enable_button);

        cancelButton.setOnClickListener(new DialogClickListener(0, this));
        enableButton.setOnClickListener(new GpsClickListener(0, this));

        return rootView;
    }

    public interface GpsDisabledListener {

    }

    public void setListener(GpsDisabledListener listener) {
        this.listener = listener;
    }
}
