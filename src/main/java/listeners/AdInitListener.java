package listeners;

/**
 * The mediation core's init listener that an adapter is built with.
 */
public interface AdInitListener {
}
