// Stand-in for firebase-common's FirebaseApp internals under the name the merged code gives them
// (app.media.ServiceContainer): d is its component registry (a(type) gives the registered
// instance), f() its persistence key, h the provider of its heart-beat controller (c() records
// today's heart beat), ToggleListener its background-state listener.
package app.media;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public final class ServiceContainer {
    public final Components d = new Components();
    public final r9.b_2<HeartBeats> h;
    private final String name;
    private final String applicationId;

    public ServiceContainer(String name, String applicationId) {
        this.name = name;
        this.applicationId = applicationId;
        HeartBeats heartBeats = new HeartBeats();
        this.h = () -> heartBeats;
    }

    public String f() {
        int flags = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
        return Base64.encodeToString(name.getBytes(StandardCharsets.UTF_8), flags) + "+"
                + Base64.encodeToString(applicationId.getBytes(StandardCharsets.UTF_8), flags);
    }

    public interface ToggleListener {
        void onToggle(boolean background);
    }

    public static final class Components {
        private final Map<Class<?>, Object> instances = new HashMap<>();

        public synchronized Object a(Class<?> type) {
            return instances.get(type);
        }
    }

    public static final class HeartBeats {
        private final Set<String> days = new TreeSet<>();

        public synchronized void c() {
            days.add(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
        }
    }
}
