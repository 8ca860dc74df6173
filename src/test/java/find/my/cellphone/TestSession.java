package find.my.cellphone;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.UUID;
import java.util.function.BooleanSupplier;

import app.callbacks2.Result;
import app.callbacks2.SessionCallback;
import app.media.SignalAdapter;
import find.my.cellphone.data.api.Api;
import find.my.cellphone.data.api.CallHandler;
import find.my.cellphone.data.api.requests.AuthRegisterRequest;
import find.my.cellphone.data.preferences.SavedData;
import repository.ApiRepository;

/**
 * For Robolectric tests: points the app at the REST stand-in and signs a user in the way the app
 * does (register through the Api, session stored by SessionCallback).
 */
public final class TestSession {
    private TestSession() {
    }

    /** Starts the stand-in, points the app at it and gives this device an id. Call before Api.getInstance(). */
    public static void useStandIn() {
        AppHarness.pointAtRunningStandIn();
        if (SavedData.getDeviceId() == null) {
            SavedData.setDeviceId(UUID.randomUUID().toString());
        }
    }

    /** Registers a new user by e-mail and stores the session; returns the new profile id. */
    public static String signIn(String name, String email, String password) {
        useStandIn();
        ApiRepository repository = SignalAdapter.getNotificationApi();
        MutableLiveData<Result> liveData = new MutableLiveData<>();
        new CallHandler<>().addOnSuccessListener(new SessionCallback(liveData, 0))
                .addOnErrorListener(new SessionCallback(liveData, 0))
                .callApi(((Api) repository.api).register(AuthRegisterRequest.registerByEmail(
                        name, email, password, ApiRepository.hash(email + password))));
        Result result = await(liveData);
        if (result.status != 2) {
            throw new IllegalStateException("sign-in failed: " + result.errorMessage);
        }
        return SavedData.getProfileId();
    }

    /** Runs the main looper until the LiveData holds a result other than loading, and returns it. */
    @SuppressWarnings("unchecked")
    public static <T> Result<T> await(LiveData<?> liveData) {
        idleUntil(() -> liveData.getValue() != null && ((Result) liveData.getValue()).status != 1);
        return (Result<T>) liveData.getValue();
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    public static void idleUntil(BooleanSupplier condition) {
        AppHarness.idleUntil(condition);
    }
}
