/*
 * Declares an empty non-final class with no declared members at all.
 */
package app.event;

public class PlaceholderE {
}
