/*
 * Supplies the city-change and city-selected event names and the City_Change_From key through
 * static getters over private final constants.
 */
package app.analytics;

public final class LocationEventKeys {

    public static final LocationEventKeys instance = new LocationEventKeys();

    private static final String cityChangeEvent = "City_Change";
    private static final String cityChangeFromKey = "City_Change_From";
    private static final String prayerTimingsScreenValue = "Prayer Timings Screen";
    private static final String citySelectedEvent = "City_Selected";

    private LocationEventKeys() {}

    public static String getCityChangeEvent() {
        return cityChangeEvent;
    }

    public static String getCityChangeFromKey() {
        return cityChangeFromKey;
    }

    public static String getCitySelectedEvent() {
        return citySelectedEvent;
    }

    // Names and values its callers use.
    public static final String firstKey = "First Key";
    public static final String secondKey = "Second Key";
    public static final String matchValue = "Match Value";
    public static final String otherValue = "Other Value";
}
