/*
 * isEnabled returns true on every call, with no condition checked.
 */
package app.myday;

public abstract class FeatureSwitch {
    public static boolean isEnabled() {
        return true;
    }
}
