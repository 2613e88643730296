/*
 * Collects a notification analytics event name and its parameter keys (notification type, deep
 * link, offer name, offer id, web link and notification title) as private constants, each with a
 * static getter.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class NotificationKeys {

    public static final NotificationKeys INSTANCE = new NotificationKeys();

    @NotNull
    private static final String notification = "Notification";
    /**
     * Deep_Link and Web_Link are separate keys, so one notification event can report both links
     * independently.
     */
    @NotNull
    private static final String notificationType = "Notification_Type";
    @NotNull
    private static final String deepLink = "Deep_Link";
    /**
     * Offer_Name here is the same literal OmnoOfferDetailKeys and OmnoOfferSubscriptionKeys use
     * for their offer name key.
     */
    @NotNull
    private static final String offerName = "Offer_Name";
    @NotNull
    private static final String offerId = "Offer_Id";
    @NotNull
    private static final String webLink = "Web_Link";
    @NotNull
    private static final String notificationTitle = "Notification_Title";

    private NotificationKeys() {
    }

    @NotNull
    public static String getNotification() {
        return notification;
    }

    @NotNull
    public static String getDeepLink() {
        return deepLink;
    }

    @NotNull
    public static String getOfferId() {
        return offerId;
    }

    @NotNull
    public static String getOfferName() {
        return offerName;
    }

    @NotNull
    public static String getNotificationTitle() {
        return notificationTitle;
    }

    @NotNull
    public static String getNotificationType() {
        return notificationType;
    }

    @NotNull
    public static String getWebLink() {
        return webLink;
    }
}
