/*
 * Exposes each frame's caller frame, forming a chain of frames.
 */
package app.coroutines;

public interface StackFrame {
    StackFrame getCallerFrame();
}
