/*
 * Supplies the chatbot view event, its State key and the two state values Viewed and Closed
 * through static getters. The values are private final, so callers pick one of these two exact
 * strings.
 */
package app.analytics;

public final class ChatbotViewEvents {

    public static final ChatbotViewEvents instance = new ChatbotViewEvents();

    private static final String chatbotViewEvent = "Chatbot_View";
    private static final String stateKey = "State";
    private static final String viewedValue = "Viewed";
    private static final String closedValue = "Closed";

    private ChatbotViewEvents() {}

    public static String getChatbotViewEvent() {
        return chatbotViewEvent;
    }

    public static String getClosedValue() {
        return closedValue;
    }

    public static String getStateKey() {
        return stateKey;
    }

    public static String getViewedValue() {
        return viewedValue;
    }
}
