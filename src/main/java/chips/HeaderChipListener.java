package chips;

import find.my.cellphone.presentation.ui.map.UserBottomSheet;
import find.my.cellphone.presentation.views.model_chip_group.ModelChipGroup;

/** The user sheet's places header chip: kind 4 opens the user's places for editing. */
public final class HeaderChipListener implements ModelChipGroup.OnHeaderListener {
    public final int kind;
    public final UserBottomSheet sheet;

    public HeaderChipListener(int kind, UserBottomSheet sheet) {
        this.kind = kind;
        this.sheet = sheet;
    }

    @Override
    public void click() {
        UserBottomSheet.dispatchEditPlaces(sheet);
    }
}
