/*
 * Defines the top button click event name, a Source key, a Button Name key, and values for search,
 * SOS, daily reward, hamburger, add number, switch number and view all. All are private constants
 * except hamburger. Getters cover the event name, both keys and four of the values.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class TopButtonKeys {

    public static final TopButtonKeys INSTANCE = new TopButtonKeys();

    /**
     * The event name and the Button Name key contain spaces, unlike the underscore style of most
     * other event names in this package, so the getter result is the exact text to send.
     */
    @NotNull
    private static final String topButtonClicked = "Top Button Clicked";
    @NotNull
    private static final String source = "Source";
    @NotNull
    private static final String search = "Search";
    @NotNull
    private static final String buttonName = "Button Name";
    @NotNull
    private static final String sos = "SOS";
    @NotNull
    private static final String dailyReward = "Daily Reward";
    /**
     * hamburger is public and is also returned by getHamburger.
     */
    @NotNull
    public static final String hamburger = "Hamburger";
    @NotNull
    private static final String addNumber = "Add Number";
    @NotNull
    private static final String switchNumber = "Switch Number";
    @NotNull
    private static final String viewAll = "ViewAll";

    private TopButtonKeys() {
    }

    @NotNull
    public static String getAddNumber() {
        return addNumber;
    }

    @NotNull
    public static String getButtonName() {
        return buttonName;
    }

    @NotNull
    public static String getHamburger() {
        return hamburger;
    }

    @NotNull
    public static String getSource() {
        return source;
    }

    @NotNull
    public static String getSwitchNumber() {
        return switchNumber;
    }

    @NotNull
    public static String getTopButtonClicked() {
        return topButtonClicked;
    }

    @NotNull
    public static String getViewAll() {
        return viewAll;
    }
}
