/*
 * Wraps one int in a public mutable field, set by the constructor and read through the getter.
 */
package app.event;

public class ValueHolder {

    public int value;

    public ValueHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
