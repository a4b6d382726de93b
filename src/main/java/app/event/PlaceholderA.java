/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package app.event;

public final class PlaceholderA {
}
