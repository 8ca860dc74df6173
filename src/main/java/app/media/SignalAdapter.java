/*
 * Gives callers one shared object per repository or Api holder kind, kept in that kind's own
 * static instance field, and refreshes its sign from SavedData on every request. The five getters
 * follow the same steps: read the current sign, build the holder with it on first use or else
 * overwrite the sign of the existing one, then return the stored field. Because the sign is
 * rewritten on each call, a holder already handed out sees the latest saved sign at the next
 * request.
 */
package app.media;

import find.my.cellphone.data.preferences.SavedData;

import app.callbacks2.NotificationApiHolder;
import app.callbacks2.DeviceApiHolder;
import app.callbacks2.PlaceRepository;
import app.callbacks2.UserRepository;
import app.callbacks2.FriendRepository;

import repository.ApiRepository;

/**
 * Hands out the shared repositories and Api holders. Each static field holds its own object,
 * separate from the one getInstance creates lazily.
 */
public final class SignalAdapter {
    /**
     * Set only by getInstance and null until its first call.
     */
    public static SignalAdapter instance;
    public static final SignalAdapter helper = new SignalAdapter();
    public static final SignalAdapter encoderHelper = new SignalAdapter();
    public static final SignalAdapter decoderHelper = new SignalAdapter();
    public static final SignalAdapter resourceHelper = new SignalAdapter();
    public static final SignalAdapter listenerHelper = new SignalAdapter();

    public SignalAdapter() {}

    /**
     * The int argument is ignored, so this builds the same object as the no-argument constructor.
     */
    public SignalAdapter(int i) {}

    public static NotificationApiHolder getNotificationApi() {
        String sign = SavedData.getSign();
        // The holder is read as an ApiRepository so its sign can be set through that type.
        ApiRepository repository = NotificationApiHolder.instance;
        // First call creates the holder with the sign just read; later calls keep the same object
        // and only replace its sign, so if the saved sign changes between two calls, the second
        // returns the first object carrying the new sign.
        if (repository == null) {
            NotificationApiHolder.instance = new NotificationApiHolder(sign);
        } else {
            repository.sign = sign;
        }
        return NotificationApiHolder.instance;
    }

    public static DeviceApiHolder getDeviceApi() {
        String sign = SavedData.getSign();
        ApiRepository repository = DeviceApiHolder.instance;
        if (repository == null) {
            DeviceApiHolder.instance = new DeviceApiHolder(sign);
        } else {
            repository.sign = sign;
        }
        return DeviceApiHolder.instance;
    }

    public static PlaceRepository getPlaceRepository() {
        String sign = SavedData.getSign();
        ApiRepository repository = PlaceRepository.instance;
        if (repository == null) {
            PlaceRepository.instance = new PlaceRepository(sign);
        } else {
            repository.sign = sign;
        }
        return PlaceRepository.instance;
    }

    public static UserRepository getUserRepository() {
        String sign = SavedData.getSign();
        ApiRepository repository = UserRepository.instance;
        if (repository == null) {
            UserRepository.instance = new UserRepository(sign);
        } else {
            repository.sign = sign;
        }
        return UserRepository.instance;
    }

    public static FriendRepository getFriendRepository() {
        String sign = SavedData.getSign();
        ApiRepository repository = FriendRepository.instance;
        if (repository == null) {
            FriendRepository.instance = new FriendRepository(sign);
        } else {
            repository.sign = sign;
        }
        return FriendRepository.instance;
    }

    /**
     * Created on the first call and returned unchanged afterwards; the object is separate from the
     * static helper fields.
     */
    public static SignalAdapter getInstance() {
        if (instance == null) {
            instance = new SignalAdapter();
        }
        return instance;
    }

    /**
     * Delegates to getFriendRepository, so both methods return the same FriendRepository and both
     * refresh its sign.
     */
    public static FriendRepository getApiRepository() {
        return getFriendRepository();
    }
}
