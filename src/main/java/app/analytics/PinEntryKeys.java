/*
 * Holds the PIN entry event name, a Method key and two values for it, Auto Fetched and Manual
 * Entered, as private constants read through static getters.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class PinEntryKeys {

    public static final PinEntryKeys INSTANCE = new PinEntryKeys();

    @NotNull
    private static final String pinEntry = "PIN_Entery";
    @NotNull
    private static final String method = "Method";
    /**
     * autoFetched and manualEntered are the only values this class offers for the Method key.
     */
    @NotNull
    private static final String autoFetched = "Auto Fetched";
    @NotNull
    private static final String manualEntered = "Manual Entered";

    private PinEntryKeys() {
    }

    @NotNull
    public static String getAutoFetched() {
        return autoFetched;
    }

    @NotNull
    public static String getManualEntered() {
        return manualEntered;
    }

    @NotNull
    public static String getMethod() {
        return method;
    }

    @NotNull
    public static String getPinEntry() {
        return pinEntry;
    }
}
