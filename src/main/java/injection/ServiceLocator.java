/*
 * Gives one shared instance whose getters ask SignalAdapter again on each call; nothing is cached
 * here.
 */
package injection;

import app.callbacks2.PlaceRepository;
import app.callbacks2.UserRepository;
import app.media.SignalAdapter;

/** Hands on to SignalAdapter's signed repositories. */
public final class ServiceLocator {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final ServiceLocator INSTANCE = new ServiceLocator();

    public static ServiceLocator getInstance() {
        return INSTANCE;
    }

    public PlaceRepository getPlaceRepository() {
        return SignalAdapter.getPlaceRepository();
    }

    public UserRepository getUserRepository() {
        return SignalAdapter.getUserRepository();
    }
}
