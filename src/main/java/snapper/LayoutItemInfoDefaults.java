/*
 * Holds one shared INSTANCE, and the private constructor stops any other instance from being
 * created.
 */
package snapper;

public final class LayoutItemInfoDefaults {
    public static final LayoutItemInfoDefaults INSTANCE = new LayoutItemInfoDefaults();

    private LayoutItemInfoDefaults() {
    }
}
