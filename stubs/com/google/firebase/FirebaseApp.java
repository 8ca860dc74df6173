// Stand-in for com.google.firebase.FirebaseApp (firebase-common): the default app. Obfuscated members
// the code uses: a() checks the app is not deleted, b is its name, i() isDataCollectionDefaultEnabled
// (on, as no one turns it off here).
package com.google.firebase;

public class FirebaseApp {

    public static final String DEFAULT_APP_NAME = "[DEFAULT]";
    private static final FirebaseApp DEFAULT = new FirebaseApp(DEFAULT_APP_NAME);

    public final String b;
    private boolean deleted;

    private FirebaseApp(String name) {
        this.b = name;
    }

    public static FirebaseApp getInstance() {
        return DEFAULT;
    }

    public String getName() {
        a();
        return b;
    }

    public void a() {
        if (deleted) {
            throw new IllegalStateException("FirebaseApp was deleted");
        }
    }

    public boolean i() {
        a();
        return true;
    }
}
