/*
 * Names the invite-failure event and its failure-reason key, each returned by a getter.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class MgmInviteEvents {

    public static final MgmInviteEvents INSTANCE = new MgmInviteEvents();

    @NotNull
    private static final String mgmInviteFailureEvent = "MGM_Invite_Failure";

    /**
     * Public as well as returned by its getter, so callers can use either.
     */
    @NotNull
    public static final String failureReasonKey = "Failure_Reason";

    private MgmInviteEvents() {
    }

    @NotNull
    public static String getMgmInviteFailureEvent() {
        return mgmInviteFailureEvent;
    }

    @NotNull
    public static String getFailureReasonKey() {
        return failureReasonKey;
    }
}
