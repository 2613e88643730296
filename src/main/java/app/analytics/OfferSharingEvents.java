/*
 * Supplies the bundle-sharing success event name and its offer-name and product-code keys through
 * static getters.
 */
package app.analytics;

public final class OfferSharingEvents {

    public static final OfferSharingEvents instance = new OfferSharingEvents();

    private static final String offerSharingBundleEvent = "Offer_success_sharingbundle";
    /**
     * The key text ends in a space, and getOfferNameKey returns it with that space.
     */
    private static final String offerNameKey = "offer_name ";
    private static final String productCodeKey = "Product_code";

    private OfferSharingEvents() {}

    public static String getOfferNameKey() {
        return offerNameKey;
    }

    public static String getOfferSharingBundleEvent() {
        return offerSharingBundleEvent;
    }

    public static String getProductCodeKey() {
        return productCodeKey;
    }
}
