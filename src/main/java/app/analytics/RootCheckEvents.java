/*
 * Names the root-check detection event, the reason and detail keys, and three reason values. All
 * are private constants, read through getters.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class RootCheckEvents {

    public static final RootCheckEvents INSTANCE = new RootCheckEvents();

    @NotNull
    private static final String rootCheckDetectionEvent = "Root_Check_Detection";

    /**
     * Takes one of the three reason values below, while the detail key carries the specifics of
     * the reason.
     */
    @NotNull
    private static final String reasonKey = "Reason";

    @NotNull
    private static final String detailKey = "Detail";

    @NotNull
    private static final String debuggingModeEnabledValue = "Debugging Mode Enabled";

    @NotNull
    private static final String packageFoundValue = "Package Found";

    @NotNull
    private static final String filePathFoundValue = "File Path Found";

    private RootCheckEvents() {
    }

    @NotNull
    public static String getRootCheckDetectionEvent() {
        return rootCheckDetectionEvent;
    }

    @NotNull
    public static String getReasonKey() {
        return reasonKey;
    }

    @NotNull
    public static String getDetailKey() {
        return detailKey;
    }

    @NotNull
    public static String getDebuggingModeEnabledValue() {
        return debuggingModeEnabledValue;
    }

    @NotNull
    public static String getPackageFoundValue() {
        return packageFoundValue;
    }

    @NotNull
    public static String getFilePathFoundValue() {
        return filePathFoundValue;
    }
}
