/*
 * Answers a call with Result values on one LiveData. Kind 2 expects a GetDeviceHistoryResponse and
 * turns its points into DeviceLocation objects. Any other kind expects a raw list of users and
 * maps it with UserInfoMapper.
 */
package app.callbacks2;

import androidx.lifecycle.MutableLiveData;

import find.my.cellphone.data.api.CallHandler;
import find.my.cellphone.data.api.models.LocationPoint;
import find.my.cellphone.data.api.responses.GetDeviceHistoryResponse;

import java.util.ArrayList;
import java.util.List;

import app.converters.UserInfoMapper;
import model.DeviceLocation;

/**
 * Kind 2 posts a device's location history; the other kinds post the users found (empty when none). Errors carry the call's message.
 */
public final class LocationHistoryForwarder
        implements CallHandler.OnSuccessListener,
        CallHandler.OnErrorListener {

    public final MutableLiveData liveData;
    public final int kind;

    public LocationHistoryForwarder(MutableLiveData liveData, int kind) {
        this.kind = kind;
        this.liveData = liveData;
    }

    @Override
    public void error(String error) {
        liveData.setValue(Result.error(error));
    }
    @Override
    public void result(Object response) {
        // Kind 2 answers a device history: its points, oldest first as the server sends them.
        if (kind == 2) {
            // The cast assumes that callers register kind 2 only for device-history calls; any
            // other response type throws ClassCastException.
            GetDeviceHistoryResponse r = (GetDeviceHistoryResponse) response;
            if (!r.isSuccess()) {
                liveData.setValue(Result.error(r.getError()));
                return;
            }
            List<DeviceLocation> locations = new ArrayList<>();
            for (LocationPoint point : r.getLocations()) {
                // Each point is copied field by field into a new DeviceLocation, in the same order
                // as the server's list.
                DeviceLocation location = new DeviceLocation();
                location.latitude = point.getLatitude();
                location.longitude = point.getLongitude();
                location.accuracy = point.getAccuracy();
                location.date = point.getTime();
                locations.add(location);
            }
            liveData.setValue(locations.isEmpty() ? Result.empty() : Result.success(locations));
            return;
        }
        // For kinds other than 2, the response must be a List. An empty list posts empty, and the
        // mapper is never called for it.
        List list = (List) response;
        liveData.setValue(list.isEmpty() ? Result.empty() : Result.success(UserInfoMapper.mapUsers(list)));
    }
}
