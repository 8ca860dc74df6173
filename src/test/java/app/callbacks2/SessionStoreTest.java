/*
 * Robolectric tests of how the session callbacks update SavedData and what Result they post: a
 * successful sign-in stores the profile id and sign and passes the sign to UserRepository, a
 * failed one stores nothing, a failed response posts its error text, and a logout clears the
 * profile and sign but keeps the device id. JUnit makes a new instance for each test, so each one
 * gets a fresh LiveData.
 */
package app.callbacks2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.MutableLiveData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.media.SignalAdapter;
import find.my.cellphone.TestSession;
import find.my.cellphone.data.api.RetrofitUtils;
import find.my.cellphone.data.api.responses.BaseResponse;
import find.my.cellphone.data.preferences.SavedData;

@RunWith(RobolectricTestRunner.class)
public class SessionStoreTest {
    private final MutableLiveData<Result> liveData = new MutableLiveData<>();

    /**
     * Parses with the app's own Gson, so the JSON fields are read the way the app reads them.
     */
    private static BaseResponse response(String json) {
        return RetrofitUtils.getGson().fromJson(json, BaseResponse.class);
    }

    @Before
    public void setUp() {
        // Must come before any Api use; it also gives the device an id when it has none.
        TestSession.useStandIn();
    }

    @Test
    public void aSignInStoresTheSessionAndHandsTheSignToTheRepositories() {
        SignalAdapter.getUserRepository();
        new SessionCallback(liveData, 0).result(response("{\"success\":true,\"id\":\"42\",\"value\":\"s1\"}"));
        // Status 2 is what TestSession and AppHarness treat as a successful outcome.
        assertEquals(2, liveData.getValue().status);
        assertEquals("42", SavedData.getProfileId());
        assertTrue(SavedData.isSignExist());
        assertEquals("s1", UserRepository.instance.sign);
    }

    @Test
    public void aFailedSignInStoresNothing() {
        new SessionCallback(liveData, 0).result(response("{\"success\":false,\"error\":\"wrong password\"}"));
        assertEquals("wrong password", liveData.getValue().errorMessage);
        // The profile id stays null because the failed response carries none and the callback
        // saves nothing.
        assertNull(SavedData.getProfileId());
    }

    @Test
    public void aFailedResponseIsPostedAsItsError() {
        new NamedResultCallback(liveData, "done").result(response("{\"success\":false,\"error\":\"not saved\"}"));
        // Status 4 comes with the error text taken from the response's error field.
        assertEquals(4, liveData.getValue().status);
        assertEquals("not saved", liveData.getValue().errorMessage);
    }

    @Test
    public void aLogoutForgetsTheProfileButKeepsTheDevice() {
        // Read before the logout so the test can show that the same device id remains afterwards.
        String deviceId = SavedData.getDeviceId();
        SavedData.setProfileId("42");
        SavedData.setSign("s1");
        new ProfileCallback(liveData, 0).result(response("{\"success\":true}"));
        assertNull(SavedData.getProfileId());
        assertFalse(SavedData.isSignExist());
        assertEquals(deviceId, SavedData.getDeviceId());
    }
}
