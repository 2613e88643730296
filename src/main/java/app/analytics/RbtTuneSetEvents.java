/*
 * Names the tune-set event and the key for the tune's name, both private constants returned by
 * getters.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class RbtTuneSetEvents {

    public static final RbtTuneSetEvents INSTANCE = new RbtTuneSetEvents();

    @NotNull
    private static final String rbtTuneSetEvent = "RBT_Tune_Set";

    @NotNull
    private static final String tuneNameKey = "Tune_Name";

    private RbtTuneSetEvents() {
    }

    @NotNull
    public static String getRbtTuneSetEvent() {
        return rbtTuneSetEvent;
    }

    @NotNull
    public static String getTuneNameKey() {
        return tuneNameKey;
    }
}
