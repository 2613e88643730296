/*
 * Supplies the SOS setup-initiate event name and its Source key through two static getters over
 * private final constants.
 */
package app.analytics;

public final class SosSetupEvents {

    public static final SosSetupEvents instance = new SosSetupEvents();

    private static final String sosSetupInitiateEvent = "SOS_Setup_Initiate";
    private static final String sourceKey = "Source";

    private SosSetupEvents() {}

    public static String getSosSetupInitiateEvent() {
        return sosSetupInitiateEvent;
    }

    public static String getSourceKey() {
        return sourceKey;
    }
}
