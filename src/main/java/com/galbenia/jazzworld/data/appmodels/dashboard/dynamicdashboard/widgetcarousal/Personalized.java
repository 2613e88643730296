package com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.widgetcarousal;

/**
 * The personalisation settings a banner carries as JSON in its deeplink params: how many words of
 * the user's name to show, "1" for the name on one line, "1" for a bold name. A plain Java class so
 * that a bare Moshi reads it by its fields.
 */
public class Personalized {
    public String showNameWords;
    public String isShowNameNewline;
    public String isToShowBoldName;

    @Override
    public String toString() {
        return "Personalized(showNameWords=" + showNameWords + ", isShowNameNewline=" + isShowNameNewline
                + ", isToShowBoldName=" + isToShowBoldName + ")";
    }
}
