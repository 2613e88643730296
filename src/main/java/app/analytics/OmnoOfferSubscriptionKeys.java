/*
 * Holds the Omno offer subscription event name and its parameter keys: source, user operator type,
 * operator, offer name, offer price, failure reason and type. It also holds the Success value and
 * the User Type text. All are private constants, most with static getters.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class OmnoOfferSubscriptionKeys {

    public static final OmnoOfferSubscriptionKeys INSTANCE = new OmnoOfferSubscriptionKeys();

    @NotNull
    private static final String omnoOfferSubscription = "Omno_Offer_Subscription";
    @NotNull
    private static final String source = "Source";
    @NotNull
    private static final String userOperatorType = "User_Operator_Type";
    @NotNull
    private static final String operator = "Operator";
    @NotNull
    private static final String offerName = "Offer_Name";
    @NotNull
    private static final String offerPrice = "Offer_Price";
    @NotNull
    private static final String failureReason = "Failure_Reason";
    /**
     * success is a value, not a key; getSuccess returns the same Success text that
     * AdOptimizationKeys, AdStatusKeys and ThirdPartyResponseKeys hold.
     */
    @NotNull
    private static final String success = "Success";
    @NotNull
    private static final String type = "Type";
    /**
     * userType holds User Type with a space while type holds Type, so getUserType and getType
     * return different keys even though their names overlap.
     */
    @NotNull
    private static final String userType = "User Type";

    private OmnoOfferSubscriptionKeys() {
    }

    @NotNull
    public static String getFailureReason() {
        return failureReason;
    }

    @NotNull
    public static String getOfferName() {
        return offerName;
    }

    @NotNull
    public static String getOfferPrice() {
        return offerPrice;
    }

    @NotNull
    public static String getOmnoOfferSubscription() {
        return omnoOfferSubscription;
    }

    @NotNull
    public static String getOperator() {
        return operator;
    }

    @NotNull
    public static String getSource() {
        return source;
    }

    @NotNull
    public static String getSuccess() {
        return success;
    }

    @NotNull
    public static String getType() {
        return type;
    }

    @NotNull
    public static String getUserType() {
        return userType;
    }
}
