/*
 * Declares no members; implementing it only tags a type for instanceof checks.
 */
package app.marker;

public interface Marker {
}
