package androidx.fragment.app;

/**
 * The name the dialogs give to androidx's DialogFragment: h(style) sets the dialog style with the
 * default theme, e(allowStateLoss, fromOnDismiss) dismisses.
 */
public class n_2 extends DialogFragment {

    public void h(int style) {
        setStyle(style, 0);
    }

    public void e(boolean allowStateLoss, boolean fromOnDismiss) {
        if (allowStateLoss) {
            dismissAllowingStateLoss();
        } else {
            dismiss();
        }
    }

    public void j(FragmentManager manager, String tag) {
        show(manager, tag);
    }
}
