/*
 * Pairs a boxed Long id with a name; both fields are public, so callers can overwrite them after
 * construction and the getters return the current values.
 */
package app.event;

public class IdNamePair {
    public Long id;
    public String name;

    public IdNamePair(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
