/*
 * Keeps the app-open event name and its key as private constants that can be reached only through
 * the two getters.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class AppOpenEvents {

    public static final AppOpenEvents INSTANCE = new AppOpenEvents();

    @NotNull
    private static final String appOpenEvent = "App_Open";

    @NotNull
    private static final String isAppOpenKey = "Is_App_Open";

    private AppOpenEvents() {
    }

    @NotNull
    public static String getAppOpenEvent() {
        return appOpenEvent;
    }

    @NotNull
    public static String getIsAppOpenKey() {
        return isAppOpenKey;
    }
}
