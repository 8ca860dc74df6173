package app.callbacks2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.media.SignalAdapter;
import find.my.cellphone.TestSession;
import model.User;

import java.io.File;
import java.nio.file.Files;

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

    @Test
    public void anUploadedPhotoBecomesTheUsersPicture() throws Exception {
        TestSession.signIn("Bob", "bob.repository@example.com", "secret2");
        UserRepository repository = SignalAdapter.getSignedEvent();
        User user = TestSession.<User>await(repository.getCurrentUser()).data;
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        assertEquals(2, TestSession.await(repository.uploadFile(user, photo)).status);
        // The profile update runs after the upload has answered.
        String[] photoUrl = new String[1];
        TestSession.idleUntil(() -> (photoUrl[0] = TestSession.<User>await(repository.getCurrentUser()).data.photoUrl) != null);
        assertTrue(photoUrl[0].endsWith(".jpg"));
    }
}
