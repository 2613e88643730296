package app.analytics;

import org.jetbrains.annotations.NotNull;

/**
 * Event, parameter and outcome strings for third-party responses.
 */
public final class ThirdPartyResponseKeys {

    public static final ThirdPartyResponseKeys INSTANCE = new ThirdPartyResponseKeys();

    /**
     * These fields are not final, so any code in this class can reassign them.
     */
    @NotNull
    private static String thirdPartyResponse="ThirdParty_Response";
    @NotNull
    private static String response="Response";
    @NotNull
    private static String success="Success";
    @NotNull
    private static String failure="Failure";
    @NotNull
    private static String failureReason="Failure_Reason";

    /**
     * LIMIT is 8; nothing in this class reads it.
     */
    public static final int LIMIT = 8;

    private ThirdPartyResponseKeys() {
    }

    @NotNull
    public final String getFailure() {
        return failure;
    }

    @NotNull
    public final String getFailureReason() {
        return failureReason;
    }

    @NotNull
    public final String getResponse() {
        return response;
    }

    @NotNull
    public final String getSuccess() {
        return success;
    }

    @NotNull
    public final String getThirdPartyResponse() {
        return thirdPartyResponse;
    }
}
