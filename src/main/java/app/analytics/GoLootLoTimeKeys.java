/*
 * Gives the event name and the seconds parameter key for a time-spent analytics event; both are
 * public constants, so they can be read directly or through the getters.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class GoLootLoTimeKeys {

    public static final GoLootLoTimeKeys INSTANCE = new GoLootLoTimeKeys();

    @NotNull
    public static final String goLootLoTimeSpent = "GoLootLo_Time_Spent";
    @NotNull
    public static final String timeInSeconds = "Time_In_Seconds";

    private GoLootLoTimeKeys() {
    }


    public static String getGoLootLoTimeSpent() {
        return goLootLoTimeSpent;
    }

    public static String getTimeInSeconds() {
        return timeInSeconds;
    }
}
