/*
 * Gathers content-description strings for the e-commerce screens: full ids alongside prefixes and
 * a suffix meant to be joined with other text. Part of it is static: the public constants, the
 * nested Strings class and two static methods. The rest is instance getters reached through
 * INSTANCE, which the private constructor keeps the only instance.
 */
package app.resources;

public final class EcommerceIds {
    public static final EcommerceIds INSTANCE = new EcommerceIds();

    private static final String mainScreenPrefix = "ecommerceMainScreen_";
    private static final String favouriteScreenPrefix = "ecommerceFavouriteScreen_";
    private static final String backButtonSuffix = "_backButton";
    private static final String title = "title";
    private static final String favouriteButton = "favouriteButton";
    /**
     * Holds the same text as mainScreenPrefix, so getMainScreenKey, getMainScreenPrefix and
     * Strings.MainScreenKey all return equal strings.
     */
    private static final String mainScreenKey = "ecommerceMainScreen_";
    private static final String favouritePrefix = "Favourtie_";
    private static final String crossPrefix = "Cross_";
    private static final String brandCardPrefix = "BrandCard_";
    /**
     * Equals favouriteScreenPrefix followed by "buyButton"; the remove button below follows the
     * same pattern with "removeButton".
     */
    private static final String favouriteBuyButton = "ecommerceFavouriteScreen_buyButton";
    private static final String favouriteRemoveButton = "ecommerceFavouriteScreen_removeButton";

    /** Prefixes of the e-commerce widgets' content descriptions; the tab's or card's id follows. */
    public static final String ecomm_tab_ = "ecomm_tab_";
    /**
     * Public compile-time constants are inlined into callers that read them, so changing a value
     * takes effect there only after those callers are recompiled.
     */
    public static final String UNDER_PRICE_CAROUSAL_ID = "ecommerceUnderPrice_";
    /**
     * Public aliases of the private constants, so the same strings can be read here or through the
     * instance getters.
     */
    public static final String FAVOURITE_BUY_BUTTON = favouriteBuyButton;
    public static final String FAVOURITE_REMOVE_BUTTON = favouriteRemoveButton;

    private EcommerceIds() {
    }

    /** Prefix of a popular-carousel card's content description. */
    public static String getCarouselPrefix() {
        return "ecommercePopular_";
    }

    /** Content-description prefixes of the dashboard's and the tabs' cards. */
    public static final class Strings {
        public static final String cardDescriptionPrefix = "topPickCard_";
        /**
         * Copies the outer class's private key, which a nested class is allowed to read.
         */
        public static final String MainScreenKey = mainScreenKey;

        private Strings() {
        }

        public static String getCarouselDescription() {
            return "ecommerceBanner_";
        }

        public static String getCarouselIdPrefix() {
            return "ecommerceTopPick_";
        }
    }

    /** Prefix of a brand card's content description; the card's id follows it. */
    public static String brandCardDescriptionPrefix() {
        return brandCardPrefix;
    }

    /**
     * The instance getters are called on INSTANCE; for example, EcommerceIds.INSTANCE.getTitle()
     * returns "title".
     */
    public final String getBackButtonSuffix() {
        return backButtonSuffix;
    }

    public final String getFavouriteBuyButton() {
        return favouriteBuyButton;
    }

    public final String getCrossPrefix() {
        return crossPrefix;
    }

    public final String getFavouriteScreenPrefix() {
        return favouriteScreenPrefix;
    }

    public final String getMainScreenPrefix() {
        return mainScreenPrefix;
    }

    public final String getFavouriteButton() {
        return favouriteButton;
    }

    public final String getFavouritePrefix() {
        return favouritePrefix;
    }

    public final String getFavouriteRemoveButton() {
        return favouriteRemoveButton;
    }

    public final String getTitle() {
        return title;
    }

    public final String getMainScreenKey() {
        return mainScreenKey;
    }
}
