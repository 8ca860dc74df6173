/*
 * Routes a click by its integer type to the object in target. Type 0 dismisses a
 * DeleteNotificationsDialog and refreshes its listener's adapter. Types 1 and 3 forward to static
 * handlers on AuthFragment and ProfileFragment, and any other type toggles a
 * ModelChipGroup.ModelChip. In the chip case, the chip's checked flag, widget state and background
 * color are brought into step before the group's click listener hears the new state.
 */
package app.dialogs;

import android.view.View;

import find.my.cellphone.R;
import find.my.cellphone.presentation.ui.auth.AuthFragment;
import find.my.cellphone.presentation.ui.notifications.DeleteNotificationsDialogListener;
import find.my.cellphone.presentation.ui.profile.ProfileFragment;
import find.my.cellphone.presentation.views.model_chip_group.ModelChipGroup;

public final class ChipClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    @Override
    public void onClick(View view) {
        switch (type) {
            case 0 -> {
                DeleteNotificationsDialog deleteNotificationsDialog = (DeleteNotificationsDialog) target;
                deleteNotificationsDialog.dismiss();
                ((DeleteNotificationsDialogListener) deleteNotificationsDialog.listener)
                        .adapter.notifyDataSetChanged();
            }
            case 1 -> AuthFragment.onPhoneClearClicked((AuthFragment) target, view);
            case 3 -> ProfileFragment.showInfoDialog((ProfileFragment) target, view);
            default -> {
                ModelChipGroup.ModelChip modelChip = (ModelChipGroup.ModelChip) target;
                // The stored flag flips first so the widget, the color and the callback all read
                // the same new value. For example, an unchecked chip becomes checked, turns to
                // R.color.accent, and click(model, true) is sent.
                modelChip.checked = !modelChip.checked;
                modelChip.chip.setChecked(modelChip.checked);
                modelChip.chip.setChipBackgroundColorResource(
                        modelChip.checked ? R.color.accent : R.color.inactive
                );
                ModelChipGroup group = modelChip.group();
                // With no group click listener set, the toggle still updates the chip but notifies
                // no one.
                if (group.mOnClickListener != null) {
                    group.mOnClickListener.click(modelChip.model, modelChip.checked);
                }
            }
        }
    }

    public ChipClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }
}
