/*
 * Application subclass that stores itself and its application context in static fields during
 * onCreate, for code such as SavedData.
 */
package find.my.cellphone.presentation;

import android.app.Application;
import android.content.Context;

public class App extends Application {

    public static App instance;
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
    }
}
