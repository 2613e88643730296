/*
 * Holds a private event name and three public parameter keys (Lansalor name, total count and
 * current count), each key with a static getter.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

/**
 * Key strings for creating a lansalor; the parameter keys are the same literals as in
 * LansalorStartKeys.
 */
public final class LansalorCreateKeys {

    public static final LansalorCreateKeys INSTANCE = new LansalorCreateKeys();

    @NotNull
    private static final String lansalorCreate = "Lansalor_Create";
    /**
     * These keys are constant literals, so renaming one here but not the matching key elsewhere
     * would make the same quantity appear under different names in different events.
     */
    @NotNull
    public static final String lansalorName = "Lansalor_Name";
    @NotNull
    public static final String totalCount = "Total_Count";
    @NotNull
    public static final String currentCount = "Current_Count";

    private LansalorCreateKeys() {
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
    public static String getTotalCount() {
        return totalCount;
    }
}
