package bridge;

/**
 * The context holder that the proxy keeps weakly through ActivityProxy.setContext.
 */
public interface ContextHolder {
}
