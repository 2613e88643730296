package app.analytics;

import org.jetbrains.annotations.NotNull;

/**
 * Holds the event name, attribute key and the two possible rating values for the rating pop-up.
 */
public final class RatingGivenPopUpEvents {

    public static final RatingGivenPopUpEvents INSTANCE = new RatingGivenPopUpEvents();

    @NotNull
    private static final String ratingGivenPopUpEvent = "Rating_Given_Pop_Up";

    @NotNull
    private static final String ratingGivenKey = "Rating_Given";

    /**
     * Happy and Sad are the only values defined for the Rating_Given key.
     */
    @NotNull
    private static final String happyValue = "Happy";

    @NotNull
    private static final String sadValue = "Sad";

    private RatingGivenPopUpEvents() {
    }

    @NotNull
    public final String getRatingGivenPopUpEvent() {
        return ratingGivenPopUpEvent;
    }

    @NotNull
    public final String getRatingGivenKey() {
        return ratingGivenKey;
    }

    @NotNull
    public final String getHappyValue() {
        return happyValue;
    }

    @NotNull
    public final String getSadValue() {
        return sadValue;
    }
}
