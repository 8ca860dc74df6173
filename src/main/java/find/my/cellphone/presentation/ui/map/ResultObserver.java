/*
 * One observer type serves two result streams, chosen by kind. Kind 0 handles a device location
 * request for the map's device sheet, and any other kind handles an add-to-friends request from
 * user search. owner and payload are cast according to kind, so a constructor call with the wrong
 * pairing fails with ClassCastException on the first emission. Both branches read Result.status,
 * where 2 counts as success and 4 as failure.
 */
package find.my.cellphone.presentation.ui.map;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import devices.Device2;

import find.my.cellphone.R;
import find.my.cellphone.presentation.ui.search_user.SearchUserFragment;
import find.my.cellphone.presentation.views.map_category_selector.MapCategorySelectorView;
import find.my.cellphone.presentation.views.top_alert.TopAlert;

import app.listeners.InviterCallback;

import app.callbacks2.Result;

import model.User;

public final class ResultObserver implements Observer {
    public final int kind;
    public final Object owner;
    public final Object payload;

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 0:
                MapFragment.DeviceSheetHandler deviceSheetHandler = (MapFragment.DeviceSheetHandler) owner;
                Device2 device = (Device2) payload;
                Result result = (Result) value;
                int status = result.status;
                MapFragment mapFragment = deviceSheetHandler.fragment;
                // On success the device timer is stopped first, and the sheet is closed only while
                // the devices category is selected.
                if (status == 2) {
                    mapFragment.mDeviceBottomSheet.stopLocationUpdateTimer(device);
                    if (mapFragment.mDisplayedContentSelector.getSelectedCategory() == MapCategorySelectorView.Category.DEVICES) {
                        mapFragment.mDeviceBottomSheet.hide();
                    }
                    // Each status-2 emission registers an observer for the device list, tied to
                    // the view lifecycle owner, and passes the device id to onGetDevices along
                    // with the result.
                    mapFragment.mViewModel.getDevices().observe(mapFragment.getViewLifecycleOwner(), devices -> mapFragment.onGetDevices((Result) devices, device.id));
                    break;
                } else if (status == 4) {
                    // Failure also stops the timer before showing a fixed error message.
                    mapFragment.mDeviceBottomSheet.stopLocationUpdateTimer(device);
                    TopAlert.showError(mapFragment.getActivity(), mapFragment.getString(R.string.fragment_map_get_location_error));
                    break;
                } else if (status == 1) {
                    // Status 1 starts the timer.
                    mapFragment.mDeviceBottomSheet.startLocationUpdateTimer(device);
                    break;
                }
                // Statuses other than 1, 2 and 4 leave the device sheet as it is.
                break;
            default:
                SearchUserFragment.SearchUserHandler searchUserHandler = (SearchUserFragment.SearchUserHandler) owner;
                User user = (User) payload;
                Result addResult = (Result) value;
                int addStatus = addResult.status;
                Fragment searchUserFragment = searchUserHandler.fragment;
                if (addStatus == 2) {
                    // The success text has the added user's name formatted into the string
                    // resource.
                    TopAlert.showSuccess(searchUserFragment.getActivity(), searchUserFragment.getString(R.string.fragment_search_user_add_to_friends_success, user.name));
                    break;
                } else if (addStatus == 4) {
                    // On failure the result's own errorMessage is shown rather than a fixed
                    // string; other statuses show nothing.
                    TopAlert.showError(searchUserFragment.getActivity(), addResult.errorMessage);
                    break;
                }
                break;
        }
    }

    public ResultObserver(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }
}
