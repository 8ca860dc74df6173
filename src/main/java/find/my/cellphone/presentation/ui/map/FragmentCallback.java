/*
 * Routes a LiveData result, or a deferred action, to a static handler on one of three fragments.
 * As an Observer, kind 0 sends the result with a MapMarker argument to MapFragment, and every
 * other kind sends it with a String argument to SearchUserFragment. The fragment and argument are
 * cast to match, so a mismatched kind fails with ClassCastException on the first emission.
 */
package find.my.cellphone.presentation.ui.map;

import actions.Action;

import androidx.lifecycle.Observer;

import find.my.cellphone.presentation.ui._base.BaseFragment;
import find.my.cellphone.presentation.ui.search_user.SearchUserFragment;
import find.my.cellphone.presentation.ui.user_location_history.UserLocationHistoryFragment;

import markers.MapMarker;

import app.callbacks2.Result;

// Forwards observed results to a fragment; kind selects the target fragment
public final class FragmentCallback implements Observer, Action {
    public final int kind;
    public final BaseFragment fragment;
    public final Object argument;

    public FragmentCallback(BaseFragment fragment, Object argument, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.argument = argument;
    }

    @Override
    public final void onChanged(Object result) {
        switch (kind) {
            case 0:
                MapFragment.onLocationUpdatedPush((MapFragment) fragment, (MapMarker) argument, (Result) result);
                break;
            default:
                SearchUserFragment.onSearchResult((SearchUserFragment) fragment, (String) argument, (Result) result);
                break;
        }
    }

    /**
     * As an Action, run ignores kind and reads argument as the Result itself, handing it to
     * UserLocationHistoryFragment.
     */
    @Override
    public final void run() {
        UserLocationHistoryFragment.onUserHistoryLoadedFromAdapter((UserLocationHistoryFragment) this.fragment, (Result) this.argument);
    }
}
