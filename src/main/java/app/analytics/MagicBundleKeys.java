/*
 * Holds every string for a magic bundle response analytics event. These are the event name, three
 * bundle-count keys, validity and catalogue keys, and min/max key pairs for price, Onnet, Offnet,
 * SMS and MBs. A failure reason key completes the set. All seventeen fields are private constants,
 * each read through its own static getter, and none depends on another, so adding a key means a
 * new field plus its getter.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class MagicBundleKeys {

    public static final MagicBundleKeys INSTANCE = new MagicBundleKeys();

    /**
     * The event name lives in magicBundleResponse and is returned by getMagicBundleResponse;
     * getMagicBundleCount returns a count key, not the event name.
     */
    @NotNull
    private static final String magicBundleResponse = "GetMagicBundleResponse";
    @NotNull
    private static final String magicBundleCount = "MagicBundleCount";
    @NotNull
    private static final String catalogBundleCount = "CatalogBundleCount";
    @NotNull
    private static final String irBundleCount = "IRBundleCount";
    @NotNull
    private static final String validity = "Validity";
    @NotNull
    private static final String catalogue = "Catalogue";
    /**
     * The min and max keys come in pairs for price, Onnet, Offnet, SMS and MBs, so each range in
     * an event travels as two separate parameters; renaming one half of a pair leaves the other
     * unchanged.
     */
    @NotNull
    private static final String minPrice = "MinPrice";
    @NotNull
    private static final String maxPrice = "MaxPrice";
    @NotNull
    private static final String minOnnet = "MinOnnet";
    @NotNull
    private static final String maxOnnet = "MaxOnnet";
    @NotNull
    private static final String minOffnet = "MinOffnet";
    @NotNull
    private static final String maxOffnet = "MaxOffnet";
    @NotNull
    private static final String minSms = "MinSMS";
    @NotNull
    private static final String maxSms = "MaxSMS";
    @NotNull
    private static final String minMbs = "MinMBs";
    @NotNull
    private static final String maxMbs = "MaxMBs";
    /**
     * Failure_Reason is the same literal that OmnoOfferSubscriptionKeys and ThirdPartyResponseKeys
     * use, so all three events share one parameter name for a failure reason.
     */
    @NotNull
    private static final String failureReason = "Failure_Reason";


    private MagicBundleKeys() {
    }

    @NotNull
    public static String getCatalogBundleCount() {
        return catalogBundleCount;
    }

    @NotNull
    public static String getCatalogue() {
        return catalogue;
    }

    @NotNull
    public static String getFailureReason() {
        return failureReason;
    }

    @NotNull
    public static String getMagicBundleResponse() {
        return magicBundleResponse;
    }

    @NotNull
    public static String getIrBundleCount() {
        return irBundleCount;
    }

    @NotNull
    public static String getMagicBundleCount() {
        return magicBundleCount;
    }

    @NotNull
    public static String getMaxMbs() {
        return maxMbs;
    }

    @NotNull
    public static String getMaxOffnet() {
        return maxOffnet;
    }

    @NotNull
    public static String getMaxOnnet() {
        return maxOnnet;
    }

    @NotNull
    public static String getMaxPrice() {
        return maxPrice;
    }

    @NotNull
    public static String getMaxSms() {
        return maxSms;
    }

    @NotNull
    public static String getMinMbs() {
        return minMbs;
    }

    @NotNull
    public static String getMinOffnet() {
        return minOffnet;
    }

    @NotNull
    public static String getMinOnnet() {
        return minOnnet;
    }

    @NotNull
    public static String getMinPrice() {
        return minPrice;
    }

    @NotNull
    public static String getMinSms() {
        return minSms;
    }

    @NotNull
    public static String getValidity() {
        return validity;
    }
}
