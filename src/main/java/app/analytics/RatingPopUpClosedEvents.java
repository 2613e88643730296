/*
 * Names the event logged when the rating pop-up is closed, the closed key and its "Yes" value. All
 * three are private constants, read through the getters.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class RatingPopUpClosedEvents {

    public static final RatingPopUpClosedEvents INSTANCE = new RatingPopUpClosedEvents();

    @NotNull
    private static final String ratingPopUpClosedEvent = "Rating_Pop_Up_Closed";

    @NotNull
    private static final String popUpClosedKey = "Pop_Up_Closed";

    /**
     * Only this single value is defined for the closed key.
     */
    @NotNull
    private static final String yesValue = "Yes";

    private RatingPopUpClosedEvents() {
    }

    @NotNull
    public static String getRatingPopUpClosedEvent() {
        return ratingPopUpClosedEvent;
    }

    @NotNull
    public static String getPopUpClosedKey() {
        return popUpClosedKey;
    }

    @NotNull
    public static String getYesValue() {
        return yesValue;
    }
}
