package bridge;

/**
 * The host that the proxy keeps through ActivityProxy.setHost.
 */
public interface Host {
}
