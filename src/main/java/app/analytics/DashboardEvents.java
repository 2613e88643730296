/*
 * Supplies the dashboard-viewed event name and its Dashboard_Type key through static getters; no
 * value for the type is defined here.
 */
package app.analytics;

public final class DashboardEvents {

    public static final DashboardEvents instance = new DashboardEvents();

    private static final String dashboardViewedEvent = "Dashboard_Viewed";
    private static final String dashboardTypeKey = "Dashboard_Type";

    private DashboardEvents() {}

    public static String getDashboardTypeKey() {
        return dashboardTypeKey;
    }

    public static String getDashboardViewedEvent() {
        return dashboardViewedEvent;
    }
}
