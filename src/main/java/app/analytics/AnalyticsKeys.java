package app.analytics;

public final class AnalyticsKeys {

    public static final AnalyticsKeys instance = new AnalyticsKeys();

    /**
     * "Complaints" is plural here, but "Submit_Complaint_Failure" is singular.
     */
    private static final String complaintsSubmittedEvent = "Complaints_Submitted";
    private static final String submitComplaintFailureEvent = "Submit_Complaint_Failure";
    private static final String issueMainTypeKey = "Issue_Main_Type";
    private static final String issueSubtypeKey = "Issue_Subtype";
    /**
     * Lowercase s in "Sub_subtype", unlike "Issue_Subtype".
     */
    private static final String issueSubSubtypeKey = "Issue_Sub_subtype";
    private static final String otherIssuesKey = "Other_Issues";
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
}
