/*
 * Provides names for complaint-submission analytics, plus a wider set of labels. The private final
 * fields hold underscore-style event and key names, which the get-prefixed getters return
 * unchanged. The methods after them return fixed, space-separated labels instead.
 * failureReasonKey() returns "Failure Reason Key" while getFailureReasonKey() returns
 * "Failure_Reason", so the two must not be swapped. Every member is static, and the instance field
 * is the only object the private constructor builds.
 */
package app.analytics;

public final class AnalyticsKeys {

    public static final AnalyticsKeys instance = new AnalyticsKeys();

    private static final String complaintsSubmittedEvent = "Complaints_Submitted";
    private static final String submitComplaintFailureEvent = "Submit_Complaint_Failure";
    private static final String issueMainTypeKey = "Issue_Main_Type";
    private static final String issueSubtypeKey = "Issue_Subtype";
    /**
     * Third level of the issue hierarchy; the lower-case "subtype" part must be matched exactly.
     */
    private static final String issueSubSubtypeKey = "Issue_Sub_subtype";
    private static final String otherIssuesKey = "Other_Issues";
    /**
     * Same text as the failure-reason keys in AnalyticsActions, NegativeFeedbackEvents, RewardUrls
     * and ScreenSource.
     */
    private static final String failureReasonKey = "Failure_Reason";

    private AnalyticsKeys() {}

    public static String getComplaintsSubmittedEvent() {
        return complaintsSubmittedEvent;
    }

    public static String getFailureReasonKey() {
        return failureReasonKey;
    }

    public static String getIssueMainTypeKey() {
        return issueMainTypeKey;
    }

    public static String getIssueSubSubtypeKey() {
        return issueSubSubtypeKey;
    }

    public static String getIssueSubtypeKey() {
        return issueSubtypeKey;
    }

    public static String getOtherIssuesKey() {
        return otherIssuesKey;
    }

    public static String getSubmitComplaintFailureEvent() {
        return submitComplaintFailureEvent;
    }

    // Names and values its callers use.
    public static String stepTwoTitleKey() {
        return "Step Two Title Key";
    }
    public static String mainTitleKey() {
        return "Main Title Key";
    }
    public static String stepOneTitleKey() {
        return "Step One Title Key";
    }
    public static String eventKey() {
        return "Event Key";
    }
    public static String keyCustomer() {
        return "Key Customer";
    }
    public static String titleKey() {
        return "Title Key";
    }
    public static String taskCodeKey() {
        return "Task Code Key";
    }
    /**
     * Unlike getComplaintsSubmittedEvent, this returns a space-separated label, not an
     * underscore-style name.
     */
    public static String getSubmitSuccessEvent() {
        return "Submit Success Event";
    }
    public static String getSubmitFailureEvent() {
        return "Submit Failure Event";
    }
    /**
     * Same "Event Name" text as AnalyticsActions.eventName().
     */
    public static String eventName() {
        return "Event Name";
    }
    public static String keyPaymentType() {
        return "Key Payment Type";
    }
    public static String keyAmount() {
        return "Key Amount";
    }
    public static String valueOwn() {
        return "Value Own";
    }
    public static String valueOther() {
        return "Value Other";
    }
    public static String keyStatus() {
        return "Key Status";
    }
    public static String keyNumber() {
        return "Key Number";
    }
    public static String keyFailure() {
        return "Key Failure";
    }
    public static String keyMethod() {
        return "Key Method";
    }
    public static String selectedOptionKey() {
        return "Selected Option Key";
    }
    public static String failureReasonKey() {
        return "Failure Reason Key";
    }
}
