/*
 * Has no state, and isEnabled returns true on every call.
 */
package app.dailyreward2;

public abstract class FeatureFlags {

    public static boolean isEnabled() {
        return true;
    }
}
