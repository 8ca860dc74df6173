package find.my.cellphone.presentation.views.model_chip_group;

/**
 * What a chip shows of its model: a title, an icon url, and an id that tells models apart.
 */
public interface IChipModel {

    String getTitle();

    Object getUniqueId();

    String getIconUrl();
}
