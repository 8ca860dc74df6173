package find.my.cellphone.presentation.views.model_chip_group;

/**
 * What a ModelChipGroup shows of a model: its title, its icon and the id it is matched by.
 */
public interface IChipModel {
    String getTitle();

    String getIconUrl();

    Object getUniqueId();
}
