package find.my.cellphone.presentation.android;

import android.location.Location;

import androidx.lifecycle.MutableLiveData;

import java.util.UUID;

import app.callbacks2.ValueForwarder;
import app.callbacks2.Result;
import app.media.SignalAdapter;
import find.my.cellphone.TestSession;
import find.my.cellphone.data.api.Api;
import find.my.cellphone.data.api.CallHandler;
import find.my.cellphone.data.api.requests.CreateDeviceRequest;
import find.my.cellphone.data.preferences.SavedData;

/** Test help: a user signed in on a device of its own (created as LaunchViewModel creates it). */
final class Sessions {
    private Sessions() {
    }

    /** Creates a device, signs a new user in on it; returns {profile id, sign, device id}. */
    static String[] signIn(String name, String email) {
        TestSession.useStandIn();
        String device = UUID.randomUUID().toString();
        SavedData.setDeviceId(device);
        MutableLiveData<Result> created = new MutableLiveData<>();
        new CallHandler<>().addOnSuccessListener(new ValueForwarder(device, created))
                .callApi(((Api) SignalAdapter.getDeviceApi().api).createDevice(
                        new CreateDeviceRequest(device, "sign", "Pixel", "Pixel", "Twin2.3.7", "Google", 35, "15")));
        TestSession.await(created);
        String id = TestSession.signIn(name, email, "secret12");
        return new String[] {id, SavedData.getSign(), device};
    }

    /** Makes this session the app's current one. */
    static void use(String[] session) {
        SavedData.setProfileId(session[0]);
        SavedData.setSign(session[1]);
        SavedData.setDeviceId(session[2]);
    }

    static Location location(double latitude, double longitude) {
        Location location = new Location("fused");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }
}
