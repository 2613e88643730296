/*
 * Supplies event names, parameter keys and values for redirection analytics. They come from
 * private final constants through static getters, so callers cannot reassign them. Two events and
 * four keys pair with values that describe the redirection, and each getter returns the same
 * literal on every call. The instance field is the only object the private constructor makes, and
 * it holds no state.
 */
package app.analytics;

public final class AnalyticsConstants {

    public static final AnalyticsConstants instance = new AnalyticsConstants();

    // Event constants
    private static final String dashboardRedirectionEvent = "Dashboard_Redirection";
    private static final String faqRedirectionEvent = "FAQ_Redirection";

    // Key constants
    private static final String redirectionCategoryKey = "Redirection_Category";
    private static final String redirectionTypeKey = "Redirection_Type";
    private static final String redirectionContentKey = "Redirection_Content";
    private static final String bannerTypeKey = "Banner_Type";

    // Value constants
    private static final String bannerValue = "Banner";
    private static final String titleDescriptionValue = "Title Description";
    /**
     * Literal value compared as exact text; its spaces differ from the underscore style of the
     * event and key names.
     */
    private static final String noRedirectionValue = "No Redirection";
    private static final String urlValue = "URL";
    private static final String deepLinkValue = "DeepLink";
    private static final String dailerValue = "Dailer";
    /**
     * A single hyphen character, returned unchanged by getDashValue.
     */
    private static final String dashValue = "-";

    private AnalyticsConstants() {}

    public static String getBannerTypeKey() {
        return bannerTypeKey;
    }

    public static String getDeepLinkValue() {
        return deepLinkValue;
    }

    public static String getDashboardRedirectionEvent() {
        return dashboardRedirectionEvent;
    }

    public static String getDashValue() {
        return dashValue;
    }

    public static String getFaqRedirectionEvent() {
        return faqRedirectionEvent;
    }

    public static String getNoRedirectionValue() {
        return noRedirectionValue;
    }

    public static String getRedirectionCategoryKey() {
        return redirectionCategoryKey;
    }

    public static String getRedirectionContentKey() {
        return redirectionContentKey;
    }

    public static String getRedirectionTypeKey() {
        return redirectionTypeKey;
    }

    public static String getTitleDescriptionValue() {
        return titleDescriptionValue;
    }

    public static String getUrlValue() {
        return urlValue;
    }
}
