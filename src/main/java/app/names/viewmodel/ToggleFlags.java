/*
 * Has no state, and isEnabled returns true on every call.
 */
package app.names.viewmodel;

public abstract class ToggleFlags {

    public static boolean isEnabled() {
        return true;
    }
}
