package find.my.cellphone.social;

import find.my.cellphone.AppHarness;
import find.my.cellphone.R;

import org.junit.Before;

/**
 * Two users made through the REST stand-in's own routes; the app runs signed in as one of them.
 */
public abstract class SocialTestBase extends AppHarness {
    /** This test's number in the JVM: logins differ from those other tests made on the shared stand-in. */
    int run;

    @Before
    public void startServer() {
        pointAtRunningStandIn();
        run = Integer.getInteger("social.run", 0) + 1;
        System.setProperty("social.run", String.valueOf(run));
    }

    String mail(String name) {
        return name + run + "@x.org";
    }

    /** The national digits of test phone number n (country code 1). */
    String digits(int n) {
        return String.format("555%02d%05d", run % 100, n);
    }

    String phone(int n) {
        return "+1" + digits(n);
    }

    /** Registers a user on a new device of his; answers the user id. */
    static String register(String name, String email, String phone) throws Exception {
        return createUser(name, email, phone, "secret", "phone");
    }

    /** Stores the session as the login does, starts the app and waits for its first screen. */
    void launchAs(String email) throws Exception {
        storeSession(email, "secret");
        activity = startApp().get();
        settle(() -> nav().getCurrentDestination() != null && nav().getCurrentDestination().getId() == R.id.fragment_map);
    }
}
