package callbacks;

import androidx.fragment.app.Fragment;

import app.dialogs.RemoveAccountDialog;

/** The RemoveAccountDialog's listener as its remove button expects it: the screen that opened it. */
public class FragmentCallback implements RemoveAccountDialog.RemoveAccountListener {
    public final Fragment fragment;

    public FragmentCallback(Fragment fragment) {
        this.fragment = fragment;
    }
}
