/*
 * Supplies the notifications screen's back-button and title ids as private constants read through
 * static getters, with no instance needed.
 */
package app.resources;

public abstract class NotificationIds {
    private static final String title = "notificationstexttitle";
    private static final String backButton = "notificationsbackbutton";

    public static final String getBackButton() {
        return backButton;
    }

    public static final String getTitle() {
        return title;
    }
}
