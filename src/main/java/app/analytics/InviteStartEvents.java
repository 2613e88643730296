/*
 * Supplies the invite-started event name and a Yes value through static getters over private final
 * constants; the instance field holds no state.
 */
package app.analytics;

public final class InviteStartEvents {

    public static final InviteStartEvents instance = new InviteStartEvents();

    private static final String mgmInviteStartedEvent = "MGM_Invite_Started";
    private static final String yesValue = "Yes";

    private InviteStartEvents() {}

    public static String getMgmInviteStartedEvent() {
        return mgmInviteStartedEvent;
    }

    public static String getYesValue() {
        return yesValue;
    }
}
