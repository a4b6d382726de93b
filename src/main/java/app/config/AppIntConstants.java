/*
 * Holds one shared integer constant whose value is zero.
 */
package app.config;

public class AppIntConstants {
    public static final int ZERO = 0;
}
