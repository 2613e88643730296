/*
 * Supplies two invite event names, MGM_Invite_Sent and Invite_Sent, and a Success value through
 * static getters. The Success text matches the success values in AnalyticsActions and
 * ScreenSource.
 */
package app.analytics;

public final class InviteEvents {

    public static final InviteEvents instance = new InviteEvents();

    private static final String mgmInviteSentEvent = "MGM_Invite_Sent";
    private static final String inviteSentEvent = "Invite_Sent";
    private static final String successValue = "Success";

    private InviteEvents() {}

    public static String getInviteSentEvent() {
        return inviteSentEvent;
    }

    public static String getMgmInviteSentEvent() {
        return mgmInviteSentEvent;
    }

    public static String getSuccessValue() {
        return successValue;
    }
}
