/*
 * Supplies the chatbot redirection event, its type and link keys, and the two type values PDF and
 * Link, all returned by static getters from private final fields.
 */
package app.analytics;

public final class ChatbotRedirectionEvents {

    public static final ChatbotRedirectionEvents instance = new ChatbotRedirectionEvents();

    private static final String chatbotRedirectionEvent = "Chatbot_Redirection";
    /**
     * Same "Redirection_Type" text as the key in AnalyticsConstants.
     */
    private static final String redirectionTypeKey = "Redirection_Type";
    private static final String pdfValue = "PDF";
    private static final String linkValue = "Link";
    private static final String redirectionLinkKey = "Redirection_Link";

    private ChatbotRedirectionEvents() {}

    public static String getChatbotRedirectionEvent() {
        return chatbotRedirectionEvent;
    }

    public static String getLinkValue() {
        return linkValue;
    }

    public static String getPdfValue() {
        return pdfValue;
    }

    public static String getRedirectionLinkKey() {
        return redirectionLinkKey;
    }

    public static String getRedirectionTypeKey() {
        return redirectionTypeKey;
    }
}
