/*
 * Reports a feature switch whose isEnabled always returns true, reading no state.
 */
package app.config;

public abstract class FeatureFlags {
	public static boolean isEnabled() {
		return true;
	}

}
