/*
 * Holds the third party response event name, a Response key with Success and Failure values, and a
 * failure reason key, each with a static getter.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class ThirdPartyResponseKeys {

    public static final ThirdPartyResponseKeys INSTANCE = new ThirdPartyResponseKeys();

    @NotNull
    private static String thirdPartyResponse="ThirdParty_Response";
    @NotNull
    private static String response="Response";
    /**
     * success and failure are public fields and also have getters, while the event name, the
     * Response key and the failure reason are private and can be read only through theirs.
     */
    @NotNull
    public static String success="Success";
    @NotNull
    public static String failure="Failure";
    @NotNull
    private static String failureReason="Failure_Reason";

    public static final int LIMIT = 8;

    private ThirdPartyResponseKeys() {
    }

    @NotNull
    public static String getFailure() {
        return failure;
    }

    @NotNull
    public static String getFailureReason() {
        return failureReason;
    }

    @NotNull
    public static String getResponse() {
        return response;
    }

    @NotNull
    public static String getSuccess() {
        return success;
    }

    @NotNull
    public static String getThirdPartyResponse() {
        return thirdPartyResponse;
    }
}
