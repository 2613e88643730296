/*
 * Holds the trial started event name, its bundle selected, total trial days and source keys, and
 * two values, as private constants. All of them have static getters except the games value.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class TrialKeys {

    public static final TrialKeys INSTANCE = new TrialKeys();

    @NotNull
    private static final String trialStarted = "Trial_Started";
    @NotNull
    private static final String bundleSelected = "Bundle_Selected";
    @NotNull
    private static final String totalTrialDays = "Total_Trial_Days";
    /**
     * Source here is the same literal that FaithAudioKeys, TopButtonKeys and several other key
     * classes use, so trial events share that parameter name.
     */
    @NotNull
    private static final String source="Source";
    @NotNull
    private static final String games = "Games";
    @NotNull
    private static final String goLootLo = "GoLootLo";

    private TrialKeys() {
    }

    @NotNull
    public static String getBundleSelected() {
        return bundleSelected;
    }

    @NotNull
    public static String getGoLootLo() {
        return goLootLo;
    }

    @NotNull
    public static String getSource() {
        return source;
    }

    @NotNull
    public static String getTotalTrialDays() {
        return totalTrialDays;
    }

    @NotNull
    public static String getTrialStarted() {
        return trialStarted;
    }
}
