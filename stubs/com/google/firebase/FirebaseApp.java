// Stand-in for com.google.firebase.FirebaseApp (firebase-common): the default app, with no
// options here (its application id is empty). Members the merged code reads: name,
// checkNotDeleted(), isDataCollectionDefaultEnabled() (on, as no one turns it off here),
// getPersistenceKey(), componentRuntime (its component registry), defaultHeartBeatController (the
// provider of its heart-beat controller), and BackgroundStateChangeListener.
package com.google.firebase;

import android.util.Base64;

import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;
import com.google.firebase.inject.Provider;

import java.nio.charset.StandardCharsets;

public class FirebaseApp {

    public static final String DEFAULT_APP_NAME = "[DEFAULT]";
    private static final FirebaseApp DEFAULT = new FirebaseApp(DEFAULT_APP_NAME, "");

    public final String name;
    private final String applicationId;
    public final ComponentRuntime componentRuntime = new ComponentRuntime();
    public final Provider<DefaultHeartBeatController> defaultHeartBeatController;
    private boolean deleted;

    private FirebaseApp(String name, String applicationId) {
        this.name = name;
        this.applicationId = applicationId;
        DefaultHeartBeatController heartBeatController = new DefaultHeartBeatController();
        this.defaultHeartBeatController = () -> heartBeatController;
    }

    public static FirebaseApp getInstance() {
        return DEFAULT;
    }

    public String getName() {
        checkNotDeleted();
        return name;
    }

    public void checkNotDeleted() {
        if (deleted) {
            throw new IllegalStateException("FirebaseApp was deleted");
        }
    }

    public boolean isDataCollectionDefaultEnabled() {
        checkNotDeleted();
        return true;
    }

    public String getPersistenceKey() {
        int flags = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
        return Base64.encodeToString(name.getBytes(StandardCharsets.UTF_8), flags) + "+"
                + Base64.encodeToString(applicationId.getBytes(StandardCharsets.UTF_8), flags);
    }

    public interface BackgroundStateChangeListener {
        void onBackgroundStateChanged(boolean background);
    }
}
