/*
 * Static pass-throughs to the SignalAdapter singleton and its api repository.
 */
package locator;

import app.media.SignalAdapter;

import repository.ApiRepository;

/** Hands on to SignalAdapter. */
public final class ServiceLocator {
    public static SignalAdapter getInstance() {
        return SignalAdapter.getInstance();
    }

    public static ApiRepository getApiRepository() {
        return SignalAdapter.getApiRepository();
    }
}
