/*
 * Declares an empty final class; it has no state or behaviour.
 */
package app.event;

public final class PlaceholderH {
}
