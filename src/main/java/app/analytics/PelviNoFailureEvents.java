package app.analytics;

import org.jetbrains.annotations.NotNull;

/**
 * Holds the event name and keys for a failed balance share.
 */
public final class PelviNoFailureEvents {

    public static final PelviNoFailureEvents INSTANCE = new PelviNoFailureEvents();

    @NotNull
    public static final String pelviNoFailureEvent = "Balance_Share_Failure";

    /**
     * "Amount" is also the key in PelviNoSuccessEvents, so success and failure report the
     * amount under one name.
     */
    @NotNull
    public static final String amountKey = "Amount";

    @NotNull
    public static final String failureReasonKey = "Failure_Reason";

    private PelviNoFailureEvents() {
    }

    @NotNull
    public static String getPelviNoFailureEvent() {
        return pelviNoFailureEvent;
    }

    @NotNull
    public static String getAmountKey() {
        return amountKey;
    }

    @NotNull
    public static String getFailureReasonKey() {
        return failureReasonKey;
    }
}
