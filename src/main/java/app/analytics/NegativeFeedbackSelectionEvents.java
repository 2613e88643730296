/*
 * Supplies the Negative_Feedback_Selected event name, its Option_Chosen key and the two option
 * values Cancel and Share_Feedback through static getters. The Cancel value is capitalized, unlike
 * the lower-case cancel in ScreenSource, so the two do not compare equal.
 */
package app.analytics;

public final class NegativeFeedbackSelectionEvents {

    public static final NegativeFeedbackSelectionEvents instance = new NegativeFeedbackSelectionEvents();

    private static final String negativeFeedbackSelectedEvent = "Negative_Feedback_Selected";
    private static final String optionChosenKey = "Option_Chosen";
    private static final String cancelValue = "Cancel";
    private static final String shareFeedbackValue = "Share_Feedback";

    private NegativeFeedbackSelectionEvents() {}

    public static String getCancelValue() {
        return cancelValue;
    }

    public static String getNegativeFeedbackSelectedEvent() {
        return negativeFeedbackSelectedEvent;
    }

    public static String getOptionChosenKey() {
        return optionChosenKey;
    }

    public static String getShareFeedbackValue() {
        return shareFeedbackValue;
    }
}
