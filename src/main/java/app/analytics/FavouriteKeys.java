/*
 * Holds the event name for a favourite/unfavourite click, its parameter keys (card title, widget
 * type, source and partner name) and a favourite value. All are private constants, read through
 * static getters.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class FavouriteKeys {

    public static final FavouriteKeys INSTANCE = new FavouriteKeys();

    @NotNull
    private static final String favouriteUnfavouriteClicked = "Favourite_UnFavourite_Clicked";
    @NotNull
    private static final String cardTitle = "Card_Title";
    @NotNull
    private static final String widgetType = "Widget_Type";
    @NotNull
    private static final String source = "Source";
    @NotNull
    private static final String favourite = "Favouite";
    @NotNull
    private static final String partnerName = "Partner_Name";

    /**
     * The private constructor makes INSTANCE the only object of this class; the getters are
     * static, so callers need no instance at all.
     */
    private FavouriteKeys() {
    }

    @NotNull
    public static String getCardTitle() {
        return cardTitle;
    }

    @NotNull
    public static String getFavourite() {
        return favourite;
    }

    @NotNull
    public static String getPartnerName() {
        return partnerName;
    }

    @NotNull
    public static String getSource() {
        return source;
    }

    @NotNull
    public static String getFavouriteUnfavouriteClicked() {
        return favouriteUnfavouriteClicked;
    }

    @NotNull
    public static String getWidgetType() {
        return widgetType;
    }
}
