/*
 * Names the SIM purchase success and failure events and their keys for SIM type, cost and failure
 * reason. All are private constants; the getters return the two event names and three of the keys.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class SimPurchaseEvents {

    public static final SimPurchaseEvents INSTANCE = new SimPurchaseEvents();

    @NotNull
    private static final String simPurchasedSuccessEvent = "SIM_Purchased_Success";

    /**
     * Reported with the success event, as is the cost key below.
     */
    @NotNull
    private static final String simTypeKey = "SIM_Type";

    @NotNull
    private static final String prepaidValue = "Prepaid";

    @NotNull
    private static final String postpaidValue = "Postpaid";

    @NotNull
    private static final String simCostKey = "SIM_Cost";

    @NotNull
    private static final String simPurchasedFailureEvent = "SIM_Purchased_Failure";

    /**
     * Same text as the failure-reason keys in other classes, each held in its own field.
     */
    @NotNull
    private static final String failureReasonKey = "Failure_Reason";

    private SimPurchaseEvents() {
    }

    @NotNull
    public static String getSimPurchasedSuccessEvent() {
        return simPurchasedSuccessEvent;
    }

    @NotNull
    public static String getSimTypeKey() {
        return simTypeKey;
    }

    @NotNull
    public static String getSimCostKey() {
        return simCostKey;
    }

    @NotNull
    public static String getSimPurchasedFailureEvent() {
        return simPurchasedFailureEvent;
    }

    @NotNull
    public static String getFailureReasonKey() {
        return failureReasonKey;
    }
}
