package app.media;

import android.content.Context;

public final class ServiceProvider implements r9.b_2 {
    public final ServiceContainer owner;
    public final Context context;

    public ServiceProvider(ServiceContainer serviceContainer, Context context) {
        this.owner = serviceContainer;
        this.context = context;
    }

    /**
     * Each call builds a new w9.a_2 from the owner's f() value and the o9.c_2 looked up in
     * owner.d.
     */
    @Override
    public final Object get() {
        ServiceContainer object = this.owner;
        String toService = object.f();
        o9.c_2 service = (o9.c_2) object.d.a(o9.c_2.class);
        Context currentState = this.context;
        w9.a_2 dateStamp = new w9.a_2(currentState, toService, service);
        return dateStamp;
    }
}
