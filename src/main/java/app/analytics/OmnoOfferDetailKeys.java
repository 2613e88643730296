/*
 * Defines the Omno offer detail view event name and its source, operator and offer name keys as
 * private constants, readable only through the static getters.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class OmnoOfferDetailKeys {

    public static final OmnoOfferDetailKeys INSTANCE = new OmnoOfferDetailKeys();

    @NotNull
    private static final String omnoOfferDetailView = "Omno_Offer_Detail_View";
    @NotNull
    private static final String source = "Source";
    /**
     * Operator and Offer_Name match the keys in OmnoOfferSubscriptionKeys, so detail-view and
     * subscription events use the same parameter names.
     */
    @NotNull
    private static final String operator = "Operator";
    @NotNull
    private static final String offerName = "Offer_Name";

    private OmnoOfferDetailKeys() {
    }

    @NotNull
    public static String getOfferName() {
        return offerName;
    }

    @NotNull
    public static String getOmnoOfferDetailView() {
        return omnoOfferDetailView;
    }

    @NotNull
    public static String getOperator() {
        return operator;
    }

    @NotNull
    public static String getSource() {
        return source;
    }
}
