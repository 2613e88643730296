/*
 * Supplies the chatbot time-spent event name and its single Time_In_Seconds parameter key through
 * static getters over private final constants.
 */
package app.analytics;

public final class ChatbotTimeEvents {

    public static final ChatbotTimeEvents instance = new ChatbotTimeEvents();

    private static final String chatbotTimeSpentEvent = "Chatbot_Time_Spent";
    private static final String timeInSecondsKey = "Time_In_Seconds";

    private ChatbotTimeEvents() {}

    public static String getChatbotTimeSpentEvent() {
        return chatbotTimeSpentEvent;
    }

    public static String getTimeInSecondsKey() {
        return timeInSecondsKey;
    }
}
