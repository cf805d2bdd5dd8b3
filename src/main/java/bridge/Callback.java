/*
 * Lets a page run the host activity's own step, its super call, at a point it chooses.
 */
package bridge;

/**
 * Runs the host activity's own step (its super call) and returns that step's result.
 */
public interface Callback<T> {
    T call();
}
