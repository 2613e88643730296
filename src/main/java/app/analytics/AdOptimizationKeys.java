/*
 * Keeps the strings for an ad optimization analytics event as static fields: the event name,
 * parameter keys such as source and ad unit id, and the AlreadyShown and Success values. Callers
 * read them through static getters, and two helper methods return the Not Required and Empty
 * Reason texts.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class AdOptimizationKeys {

    public static final AdOptimizationKeys INSTANCE = new AdOptimizationKeys();

    @NotNull
    public static String adOptimizationResult = "Ad_Optimization_Result";
    /**
     * These fields are public and not final, so each getter returns whatever its field holds when
     * it is called. Three of the keys use the same literals as in AdStatusKeys.
     */
    public static String  alreadyShown= "AlreadyShown";
    public static String  alreadyShownClaimPill= "AlreadyShown_CLAIM_PILL";
    public static String  adAvailableFailureReason= "ad_available_failure_reason";
    public static String  adShown= "ad_shown";
    public static String  source= "source";
    public static String  adUnitId= "ad_unit_id";
    public static String success = "Success";

    public static final int LIMIT = 8;

    private AdOptimizationKeys() {
    }


    public static String getAdAvailableFailureReason() {
        return adAvailableFailureReason;
    }

    public static String getAdShown() {
        return adShown;
    }

    public static String getAdUnitId() {
        return adUnitId;
    }

    public static String getAdOptimizationResult() {
        return adOptimizationResult;
    }

    public static String getAlreadyShown() {
        return alreadyShown;
    }

    public static String getAlreadyShownClaimPill() {
        return alreadyShownClaimPill;
    }

    public static String getSource() {
        return source;
    }

    // Names and values its callers use.
    public static String notRequired() {
        return "Not Required";
    }
    public static String emptyReason() {
        return "Empty Reason";
    }
}
