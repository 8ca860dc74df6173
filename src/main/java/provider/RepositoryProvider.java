package provider;

import app.callbacks2.FriendRepository;
import app.media.SignalAdapter;

/**
 * Hands out the signed friend repository, which also loads single users.
 */
public final class RepositoryProvider {
    private static RepositoryProvider instance;

    public static RepositoryProvider getInstance() {
        if (instance == null) {
            instance = new RepositoryProvider();
        }
        return instance;
    }

    public static FriendRepository getApiRepository() {
        return SignalAdapter.getFriendRepository();
    }
}
