/*
 * Names the rating pop-up event, its rating key and the happy and sad values. The two lower-case
 * methods return literals with no fields behind them.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class RatingGivenPopUpEvents {

    public static final RatingGivenPopUpEvents INSTANCE = new RatingGivenPopUpEvents();

    @NotNull
    private static final String ratingGivenPopUpEvent = "Rating_Given_Pop_Up";

    @NotNull
    private static final String ratingGivenKey = "Rating_Given";

    /**
     * The happy and sad values below are the texts reported under the rating key.
     */
    @NotNull
    private static final String happyValue = "Happy";

    @NotNull
    private static final String sadValue = "Sad";

    private RatingGivenPopUpEvents() {
    }

    @NotNull
    public static String getRatingGivenPopUpEvent() {
        return ratingGivenPopUpEvent;
    }

    @NotNull
    public static String getRatingGivenKey() {
        return ratingGivenKey;
    }

    @NotNull
    public static String getHappyValue() {
        return happyValue;
    }

    @NotNull
    public static String getSadValue() {
        return sadValue;
    }

    // Names and values its callers use.
    public static String badExperience() {
        // These literals are separate texts from the happy and sad values, so they are reported as
        // different values.
        return "Bad Experience";
    }
    public static String goodExperience() {
        return "Good Experience";
    }
}
