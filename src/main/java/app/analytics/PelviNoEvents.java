package app.analytics;

import org.jetbrains.annotations.NotNull;

/**
 * Holds the event name, the source key and the source values for the balance share flow.
 */
public final class PelviNoEvents {

    public static final PelviNoEvents INSTANCE = new PelviNoEvents();

    @NotNull
    private static final String invalidAmountEnteredEvent = "Invalid_Amount_Entered";

    /**
     * "Source" is also used by RechargeStartedEvents, SymeBexButtonEvents and
     * RequestOtpEvents. The same key means different things depending on the event it is sent
     * with.
     */
    @NotNull
    private static final String sourceKey = "Source";

    @NotNull
    private static final String creditDebitCardValue = "Credit/Debit Card";

    @NotNull
    private static final String jazzCashValue = "Jazz Cash";

    @NotNull
    private static final String pelviNoValue = "Balance Share";

    private PelviNoEvents() {
    }

    @NotNull
    public static String getInvalidAmountEnteredEvent() {
        return invalidAmountEnteredEvent;
    }

    @NotNull
    public static String getSourceKey() {
        return sourceKey;
    }

    @NotNull
    public static String getPelviNoValue() {
        return pelviNoValue;
    }
}
