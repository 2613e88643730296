package app.analytics;

import org.jetbrains.annotations.NotNull;

/**
 * Keys for offer subscription attempts; Success and Failure_Reason describe the outcome.
 */
public final class OmnoOfferSubscriptionKeys {

    public static final OmnoOfferSubscriptionKeys INSTANCE = new OmnoOfferSubscriptionKeys();

    @NotNull
    private static final String omnoOfferSubscription = "Omno_Offer_Subscription";
    @NotNull
    private static final String source = "Source";
    /**
     * Key with underscores; userType below uses a space ("User Type"), so the two are separate
     * keys.
     */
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
    @NotNull
    private static final String success = "Success";
    @NotNull
    private static final String type = "Type";
    /**
     * The space in the value makes it a different key from any underscored one.
     */
    @NotNull
    private static final String userType = "User Type";

    private OmnoOfferSubscriptionKeys() {
    }

    @NotNull
    public final String getFailureReason() {
        return failureReason;
    }

    @NotNull
    public final String getOfferName() {
        return offerName;
    }

    @NotNull
    public final String getOfferPrice() {
        return offerPrice;
    }

    @NotNull
    public final String getOmnoOfferSubscription() {
        return omnoOfferSubscription;
    }

    @NotNull
    public final String getOperator() {
        return operator;
    }

    @NotNull
    public final String getSource() {
        return source;
    }

    @NotNull
    public final String getSuccess() {
        return success;
    }

    @NotNull
    public final String getType() {
        return type;
    }

    @NotNull
    public final String getUserType() {
        return userType;
    }
}
