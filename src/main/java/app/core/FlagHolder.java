/*
 * Immutable holder for a single boolean fixed at construction.
 */
package app.core;

public class FlagHolder {
    public final boolean enabled;

    public FlagHolder(boolean enabled) {
        this.enabled = enabled;
    }
}
