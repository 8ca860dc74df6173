package actions;

/**
 * A piece of work handed to {@link ActionHelper}.
 */
public interface Action {
    void run();
}
