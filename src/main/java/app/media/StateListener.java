package app.media;

public final class StateListener implements ServiceContainer.ToggleListener {
    public final ServiceContainer owner;

    public StateListener(ServiceContainer serviceContainer) {
        this.owner = serviceContainer;
    }

    @Override
    public final void onToggle(boolean value) {
        ServiceContainer owner = this.owner;
        if (!value) {
            owner.h.get().c();
        }
    }
}
