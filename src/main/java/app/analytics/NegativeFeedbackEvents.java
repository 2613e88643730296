/*
 * Supplies names for negative-feedback analytics: a submitted event and a failure event, plus keys
 * for the selected issue, a comment and the failure reason. Each getter returns its private final
 * constant. The failure-reason text matches the Failure_Reason keys in AnalyticsKeys, RewardUrls
 * and ScreenSource.
 */
package app.analytics;

public final class NegativeFeedbackEvents {

    public static final NegativeFeedbackEvents instance = new NegativeFeedbackEvents();

    private static final String negativeFeedbackSubmittedEvent = "Negative_Feedback_Submitted";
    private static final String negativeFeedbackFailureEvent = "Negative_Feedback_Failure";
    private static final String issueSelectedKey = "Issue_Selected";
    private static final String commentKey = "Comment";
    private static final String failureReasonKey = "Failure_Reason";

    private NegativeFeedbackEvents() {}

    public static String getCommentKey() {
        return commentKey;
    }

    public static String getFailureReasonKey() {
        return failureReasonKey;
    }

    public static String getIssueSelectedKey() {
        return issueSelectedKey;
    }

    public static String getNegativeFeedbackFailureEvent() {
        return negativeFeedbackFailureEvent;
    }

    public static String getNegativeFeedbackSubmittedEvent() {
        return negativeFeedbackSubmittedEvent;
    }
}
