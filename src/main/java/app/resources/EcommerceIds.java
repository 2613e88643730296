package app.resources;

/**
 * Singleton holder. The private constructor and the INSTANCE field mean callers use
 * EcommerceIds.INSTANCE to reach the instance getters.
 */
public final class EcommerceIds {
    public static final EcommerceIds INSTANCE = new EcommerceIds();

    /**
     * Prefixes and suffixes are fragments for callers to join. For example, mainScreenPrefix +
     * backButtonSuffix gives "ecommerceMainScreen__backButton", with two underscores.
     */
    private static final String mainScreenPrefix = "ecommerceMainScreen_";
    private static final String favouriteScreenPrefix = "ecommerceFavouriteScreen_";
    private static final String backButtonSuffix = "_backButton";
    private static final String title = "title";
    private static final String favouriteButton = "favouriteButton";
    /**
     * Same text as mainScreenPrefix. Changing one does not change the other.
     */
    private static final String mainScreenKey = "ecommerceMainScreen_";
    /**
     * Callers get this spelling exactly as written.
     */
    private static final String favouritePrefix = "Favourtie_";
    private static final String crossPrefix = "Cross_";
    private static final String brandCardPrefix = "BrandCard_";
    private static final String favouriteBuyButton = "ecommerceFavouriteScreen_buyButton";
    private static final String favouriteRemoveButton = "ecommerceFavouriteScreen_removeButton";

    private EcommerceIds() {
    }

    /** Prefix of a brand card's content description; the card's id follows it. */
    public static String brandCardDescriptionPrefix() {
        return brandCardPrefix;
    }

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
