package app.callbacks2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.media.SignalAdapter;
import find.my.cellphone.TestSession;
import model.User;

@RunWith(RobolectricTestRunner.class)
public class UserRepositoryTest {

    @Test
    public void theCurrentUserIsTheOneSignedIn() {
        String id = TestSession.signIn("Ann", "ann.repository@example.com", "secret1");
        Result<User> result = TestSession.await(SignalAdapter.getSignedEvent().getCurrentUser());
        assertEquals(2, result.status);
        assertEquals(id, result.data.id);
        assertEquals("Ann", result.data.name);
    }
}
