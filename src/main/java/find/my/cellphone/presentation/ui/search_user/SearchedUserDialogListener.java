package find.my.cellphone.presentation.ui.search_user;

import app.dialogs.SearchedUserDialog;

/**
 * What the searched-user dialog's buttons act on: the search screen.
 */
public class SearchedUserDialogListener implements SearchedUserDialog.Listener {
    public final SearchUserFragment fragment;

    public SearchedUserDialogListener(SearchUserFragment fragment) {
        this.fragment = fragment;
    }
}
