/*
 * Defines the Lansalor start event name and three parameter keys (name, total count and current
 * count) as constants with static getters, so a start event can report both counts side by side.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class LansalorStartKeys {

    public static final LansalorStartKeys INSTANCE = new LansalorStartKeys();

    @NotNull
    private static final String lansalorStart = "Lansalor_Start";
    @NotNull
    public static final String lansalorName = "Lansalor_Name";
    @NotNull
    public static final String totalCount = "Total_Count";
    /**
     * Public constants are compiled into the classes that read them directly, so changing a
     * literal here needs those classes rebuilt before they see it.
     */
    @NotNull
    public static final String currentCount = "Current_Count";

    private LansalorStartKeys() {
    }

    @NotNull
    public static String getCurrentCount() {
        return currentCount;
    }

    @NotNull
    public static String getLansalorName() {
        return lansalorName;
    }

    @NotNull
    public static String getLansalorStart() {
        return lansalorStart;
    }

    @NotNull
    public static String getTotalCount() {
        return totalCount;
    }
}
