/*
 * Declares an empty final class; it cannot be subclassed or hold state.
 */
package app.event;

public final class PlaceholderF {
}
